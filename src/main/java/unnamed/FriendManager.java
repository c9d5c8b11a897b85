/*
 * Keeps the player's friend list and ignore list, both built on one shared context, and turns name
 * requests into list checks, chat notices and outgoing packets. Add paths validate the name, test
 * capacity (200 friends or 100 ignores unless the account type product is 1), reject the local
 * player and names already listed, and then send a packet or pass the name to a helper. Remove
 * paths drop the name locally, may send a remove packet, and refresh chat; friend changes also
 * refresh every active player node and the active Session2 members. Pending login notices held by
 * the friend list expire after five seconds, each leaving a chat line. Static routines for
 * painting minimap tiles, blitting clipped sprites, reading map region packets and 16.16
 * fixed-point maths sit alongside.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;

/**
 * Owns one FriendList and one DescriptorReader used as the ignore list, plus a state int that the
 * connection checks read. The list helpers reach client, Selection, ChatManager and Session2
 * statics directly, so they expect a live connection and a local player to exist.
 */
public class FriendManager {

   static final int FRIEND_MAX_SIZE_FACTOR = 1076101504;
   static final int STATE_ONE = 1;
   static final int STATE_TWO = 2;
   /**
    * Passed to both lists and to every Label built from a raw username, so names are keyed the
    * same way in all lookups.
    */
   final Definition3 context;
   /**
    * Besides its entries, it holds the pendingLogins queue that the timer methods walk and trim.
    */
   public final FriendList friendList;
   static final int STATE_NONE = 0;
   /**
    * Writers store raw constants and readers only test whether the product with 1560136083 equals
    * 2; zero is written by the reset methods.
    */
   int state = 0;
   /**
    * Membership checks here go through contains(name, byte) and removal through remove(name, int);
    * loadIgnoreList fills it from a packet.
    */
   public final DescriptorReader ignoreList;
   static LoadedEntry[] sprites;
   static int spriteCount;
   static final int FRIEND_SEND_INTERVAL = 6;
   static final int FLAG_ALT = 91;
   static final int IGNORE_CLEAR_INTERVAL = 5;

   /**
    * True only when the entry returned for the name exists and reports isWorldSet; a null entry
    * yields false without touching the world flag.
    */
   final boolean hasFriend(Label name) {
      FriendEntry entry = (FriendEntry)NameableSet.getOrAdd(this.friendList, name, (byte)1);
      return null != entry && entry.isWorldSet((byte)-42);
   }

   /**
    * The guard is only consulted once the state test passes, so with the state not at 2 it returns
    * false whatever the guard; in the matching case a guard at or below 1589081876 throws instead
    * of returning true.
    */
   boolean isStateTwo(int guard) {
      try {
         if(2 == this.state * 1560136083) {
            if(guard <= 1589081876) {
               throw new IllegalStateException();
            }

            return true;
         }

         return false;
      } catch (RuntimeException e) {
         // Any RuntimeException in the body is rethrown through ErrorWrapper.wrap with a short
         // method tag, and the same pattern recurs in the other guarded methods.
         throw ErrorWrapper.wrap(e, "cd.ay(" + ')');
      }
   }

   public static boolean isFriendOf(FriendManager manager, Label name) {
      if(manager == null) {
         manager.canAddIgnore();
      }

      // A null name returns false before the ignore list is touched; otherwise the result is
      // exactly the ignore list's contains answer.
      if(null == name) {
         return false;
      } else if(manager.ignoreList.contains(name, (byte)-122)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Despite the add in its name, this drops the name from the friend list and sends a
    * friend-remove packet when the removal succeeds. The node, chat and Session2 refresh below
    * runs for any name that normalizes, even one that was not listed.
    */
   final void addFriend(String username) {
      if(username == null) {
         return;
      }

      Label name = new Label(username, this.context);
      // A name that yields no normalized key stops the method here, so an empty or unusable name
      // sends no packet and refreshes nothing.
      if(!name.hasNormalizedKey((short)-10589)) {
         return;
      }

      if(this.friendList.remove(name, -1197176717)) {
         // The display refresh and the packet only happen when remove reports that the entry was
         // really there.
         ClientHelper.refreshDisplay((byte)-25);
         PooledBuffer packet = PooledBuffer.create(PacketType.FRIEND_REMOVE, client.connection.cipher, (byte)18);
         // The packet body is one size byte from encodedLength followed by the string written by
         // putCStringSafe; the same two-part layout is used by every single-name packet in this
         // class.
         packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-9618);
         packet.buffer.putCStringSafe(username, (byte)-48);
         PacketSender.send(client.connection, packet, 1686037038);
      }

      // Every world view is visited, and in each one only the slots named by playerSync.activeIds
      // are refreshed, so players outside the active set keep their old state.
      Iterator views = client.worldViews.iterator();

      while(views.hasNext()) {
         WorldView view = (WorldView)views.next();

         // The bound is activeCount scaled by a constant factor; activeIds[i] indexes the view's
         // node array, and empty slots are skipped rather than treated as errors.
         for(int i = 0; i < client.playerSync.activeCount * -424710833; ++i) {
            SceneNode node = view.nodes[client.playerSync.activeIds[i]];
            if(node != null) {
               node.refresh((byte)103);
            }
         }
      }

      ChatManager.refresh(-182526047);
      // Session2.active may be absent, in which case only the nodes and chat are refreshed.
      if(Session2.active != null) {
         Session2.active.resetMembers((byte)111);
      }

   }

   /**
    * Reads size entries from the packet into the friend list, sets the state, then runs the same
    * node, chat and Session2 refresh as the remove path. The guard checks sit inside the loops, so
    * a guard at or below -599499236 throws only after the list has been read and the state set.
    */
   final void loadFriends(PacketBuffer2 packet, int size, int guard) {
      try {
         // The entries are read before the state changes, so a failing read propagates through the
         // catch below and leaves the state as it was.
         this.friendList.readEntriesChecked(packet, size, (short)4608);
         this.state = -1280607946;
         Iterator views = client.worldViews.iterator();

         while(views.hasNext()) {
            if(guard <= -599499236) {
               throw new IllegalStateException();
            }

            WorldView view = (WorldView)views.next();

            for(int i = 0; i < client.playerSync.activeCount * -424710833; ++i) {
               if(guard <= -599499236) {
                  throw new IllegalStateException();
               }

               SceneNode node = view.nodes[client.playerSync.activeIds[i]];
               if(node != null) {
                  node.refresh((byte)92);
               }
            }
         }

         ChatManager.refresh(-171463991);
         if(null != Session2.active) {
            if(guard <= -599499236) {
               throw new IllegalStateException();
            }

            Session2.active.resetMembers((byte)95);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.az(" + ')');
      }
   }

   /**
    * Expires pending login notices: each queued request older than five seconds posts one chat
    * line and is removed, and newer ones are left for a later pass. A guard of -596920653 makes it
    * return at the first stale entry without posting or removing anything.
    */
   final void pruneStaleEntries(int guard) {
      try {
         PendingLoginRequest request = (PendingLoginRequest)this.friendList.pendingLogins.first();

         while(null != request) {
            // The cutoff is Clock.now divided by 1000, minus 5. Example: if Clock.now returns
            // 100000 the cutoff is 95, so a request whose scaled timestamp is 94 expires while one
            // at 95 stays.
            if(932590219 * request.timestamp < Clock.now(-373546867) / 1000L - 5L) {
               if(guard == -596920653) {
                  return;
               }

               // A positive world posts the logged-in line and world 0 posts the logged-out line;
               // a negative world posts nothing but the request is still removed below.
               if(request.world > 0) {
                  if(guard == -596920653) {
                     throw new IllegalStateException();
                  }

                  ChatManager.addMessage(5, "", new StringBuilder().append(request.nameKey).append(Constants3.loggedInSuffix).toString(), -1931393022);
               }

               if(request.world == 0) {
                  if(guard == -596920653) {
                     throw new IllegalStateException();
                  }

                  ChatManager.addMessage(5, "", new StringBuilder().append(request.nameKey).append(Constants3.loggedOutSuffix).toString(), -1351874930);
               }

               request.remove();
            }

            request = (PendingLoginRequest)this.friendList.pendingLogins.next();
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.ao(" + ')');
      }
   }

   /**
    * Null gives false and the local player's own name gives true before the friend list is
    * consulted; otherwise the answer is FriendList.hasEntryChecked with the caller's strict flag.
    * Any non-zero guard throws on the null and listed paths.
    */
   final boolean isFriendOrSelf(Label name, boolean strict, byte guard) {
      try {
         if(null == name) {
            if(guard != 0) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(name.equals(Selection.localPlayer.nameLabel)) {
            return true;
         } else {
            boolean listed = FriendList.hasEntryChecked(this.friendList, name, strict, -1389788629);
            if(listed) {
               if(guard != 0) {
                  throw new IllegalStateException();
               } else {
                  return true;
               }
            } else {
               return false;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.an(" + ')');
      }
   }

   public boolean checkFriend(Label name, boolean strict) {
      // Guard 0 passes every guard test in isFriendOrSelf, so this wrapper returns the plain
      // membership answer.
      return this.isFriendOrSelf(name, strict, (byte)0);
   }

   /**
    * The lookup goes to the ignore list, not the friend list: true when ignoreList contains the
    * name. Only guard -1904294072 throws, and no call in this class passes that value.
    */
   final boolean isFriendByName(Label name, int guard) {
      try {
         if(null == name) {
            if(guard == -1904294072) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(this.ignoreList.contains(name, (byte)-71)) {
            if(guard == -1904294072) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.ae(" + ')');
      }
   }

   /**
    * Full means NameableSet.isFull, or at least 200 entries when the account type product is not
    * 1. Example: with 200 entries and product 0 it returns true; with product 1 it returns false
    * unless isFull already holds. Guard 407956219 throws on the non-full path.
    */
   final boolean isFriendListFull(int guard) {
      try {
         if(!NameableSet.isFull(this.friendList, 653055413)) {
            if(guard == 407956219) {
               throw new IllegalStateException();
            }

            // The 200 cap only counts for account types whose product differs from 1; for type 1
            // only NameableSet.isFull can mark the list full.
            if(this.friendList.getCountRaw(-1657712133) >= 200) {
               if(guard == 407956219) {
                  throw new IllegalStateException();
               }

               if(-1787460219 * client.accountType != 1) {
                  if(guard == 407956219) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.aq(" + ')');
      }
   }

   /**
    * Runs the ignore-add checks in order: ignore list full, the name is the local player, the name
    * is already ignored, the name is a friend, and otherwise hands the name to
    * ActionUtils.sendNameAction. Each earlier match ends the chain with its own chat notice or
    * helper call.
    */
   final void tryAddFriend(String username, int guard) {
      try {
         if(null == username) {
            if(guard <= -1245008550) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            Label name = new Label(username, this.context);
            if(!name.hasNormalizedKey((short)-9105)) {
               if(guard <= -1245008550) {
                  throw new IllegalStateException();
               } else {
                  return;
               }
            } else if(this.isIgnoreListFull(78734807)) {
               if(guard <= -1245008550) {
                  throw new IllegalStateException();
               } else {
                  sendListFullMessage();
               }
            } else if(Selection.localPlayer.nameLabel.equals(name)) {
               if(guard <= -1245008550) {
                  throw new IllegalStateException();
               } else {
                  Constants3 textRef = (Constants3)null;
                  ChatManager.addMessage(30, "", Constants3.ignoreSelfText, -677662218);
               }
            } else if(this.isFriendByName(name, 150909458)) {
               if(guard <= -1245008550) {
                  return;
               }

               HelperUtils.sendChatMessage(username, -1071217045);
            } else if(this.isFriendOrSelf(name, false, (byte)0)) {
               StringBuilder builder = new StringBuilder();
               Constants3 prefixRef = (Constants3)null;
               StringBuilder prefixed = builder.append(Constants3.ignoreFriendPrefix).append(username);
               Constants3 suffixRef = (Constants3)null;
               ChatManager.addMessage(30, "", prefixed.append(Constants3.ignoreFriendSuffix).toString(), -543474074);
            } else {
               ActionUtils.sendNameAction(username, 175783721);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.af(" + ')');
      }
   }

   /**
    * Same rule as the friend-list test but with a cap of 100 entries, again lifted when the
    * account type product is 1. Any guard at or above 973100439 throws on the non-full path; every
    * call in this class passes a smaller value.
    */
   final boolean isIgnoreListFull(int guard) {
      try {
         if(!NameableSet.isFull(this.ignoreList, 653055413)) {
            if(guard >= 973100439) {
               throw new IllegalStateException();
            }

            if(this.ignoreList.getCountRaw(-1657712133) >= 100) {
               if(guard >= 973100439) {
                  throw new IllegalStateException();
               }

               if(-1787460219 * client.accountType != 1) {
                  if(guard >= 973100439) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.av(" + ')');
      }
   }

   /**
    * Posts the RuneLite removal event through removeIgnore first, then drops the name from the
    * ignore list. The packet is only sent when notifyServer is set and the entry existed, while
    * ChatManager.refresh runs for any name that normalizes.
    */
   public final void removeFriendAndNotify(String username, boolean notifyServer, byte guard) {
      this.removeIgnore(username, notifyServer);

      try {
         if(username == null) {
            return;
         }

         Label name = new Label(username, this.context);
         if(!name.hasNormalizedKey((short)-24479)) {
            return;
         }

         // A false result from remove means the name was not listed, so neither the display
         // refresh nor the packet happens.
         if(this.ignoreList.remove(name, -605591244)) {
            ClientHelper.refreshDisplay((byte)-63);
            if(notifyServer) {
               PooledBuffer packet = PooledBuffer.create(PacketType.IGNORE_REMOVE, client.connection.cipher, (byte)18);
               packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-23182);
               packet.buffer.putCStringSafe(username, (byte)-123);
               PacketSender.send(client.connection, packet, 1107519430);
            }
         }

         ChatManager.refresh(-12210);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.aw(" + ')');
      }
   }

   /**
    * Static form of the friend capacity test: false only when the set is not full and either the
    * count is below 200 or the account type product is 1; every other case returns true.
    */
   public static boolean isFriendListFullStatic(FriendManager manager) {
      return !NameableSet.isFull(manager.friendList, 653055413) && (manager.friendList.getCountRaw(-1657712133) < 200 || client.accountType * -1787460219 == 1)?false:true;
   }

   /**
    * Reports the same condition as isActive and isStateTwo, minus the guard: the scaled state
    * equals 2.
    */
   boolean isConnected() {
      return 2 == this.state * 1560136083;
   }

   boolean isActive() {
      return 2 == this.state * 1560136083;
   }

   /**
    * Writes a raw constant; its effect is only visible through the scaled comparison used by the
    * state checks.
    */
   final void resetState() {
      this.state = -640303973;
   }

   /**
    * Sends a type-30 chat line framed by messagePrefix and messageSuffix; the add-friend paths
    * call it when the name is already ignored.
    */
   static final void sendPrefixedMessage(String text) {
      StringBuilder builder = new StringBuilder();
      Constants3 prefixRef = (Constants3)null;
      StringBuilder prefixed = builder.append(Constants3.messagePrefix).append(text);
      Constants3 suffixRef = (Constants3)null;
      ChatManager.addMessage(30, "", prefixed.append(Constants3.messageSuffix).toString(), -89654806);
   }

   /**
    * Only posts a RemovedFriend event for a name found in the friend list; the list itself is not
    * changed here, and an unknown name posts nothing.
    */
   public void removeFriend(String username) {
      Friend friend = (Friend)this.getFriendList().findByName(username);
      if(friend != null) {
         client.instance.getCallbacks().post(new RemovedFriend(friend));
      }

   }

   /**
    * Removes the name from the ignore list, not adds it; notifyServer only decides whether the
    * ignore-remove packet goes out after a successful removal.
    */
   public final void addIgnore(String username, boolean notifyServer) {
      if(username == null) {
         return;
      }

      Label name = new Label(username, this.context);
      if(!name.hasNormalizedKey((short)-31905)) {
         return;
      }

      if(this.ignoreList.remove(name, -1749466645)) {
         ClientHelper.refreshDisplay((byte)-29);
         if(notifyServer) {
            PooledBuffer packet = PooledBuffer.create(PacketType.IGNORE_REMOVE, client.connection.cipher, (byte)18);
            packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-5074);
            packet.buffer.putCStringSafe(username, (byte)-128);
            PacketSender.send(client.connection, packet, 1409808333);
         }
      }

      // Chat is refreshed for every valid name, whether or not an entry was removed.
      ChatManager.refresh(-29062);
   }

   /**
    * Static counterpart of addFriend: removes the name from the friend list, sends the
    * friend-remove packet on success, and refreshes active player nodes, chat and Session2
    * members.
    */
   public static void addFriendToList(FriendManager manager, String username) {
      if(manager == null) {
         manager.handleFriendRequest(username);
      }

      if(username == null) {
         return;
      }

      Label name = new Label(username, manager.context);
      if(!name.hasNormalizedKey((short)-23751)) {
         return;
      }

      if(manager.friendList.remove(name, -701624000)) {
         ClientHelper.refreshDisplay((byte)-31);
         PooledBuffer packet = PooledBuffer.create(PacketType.FRIEND_REMOVE, client.connection.cipher, (byte)18);
         packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-18160);
         packet.buffer.putCStringSafe(username, (byte)-9);
         PacketSender.send(client.connection, packet, 1268480998);
      }

      Iterator views = client.worldViews.iterator();

      while(views.hasNext()) {
         WorldView view = (WorldView)views.next();

         for(int i = 0; i < client.playerSync.activeCount * -424710833; ++i) {
            SceneNode node = view.nodes[client.playerSync.activeIds[i]];
            if(node != null) {
               node.refresh((byte)54);
            }
         }
      }

      ChatManager.refresh(-224170859);
      if(Session2.active != null) {
         Session2.active.resetMembers((byte)53);
      }

   }

   /**
    * Builds a NAME_WITH_VALUE packet whose body is one value byte followed by the name string.
    */
   static final void sendFriendUpdate(String username, int value) {
      PooledBuffer packet = PooledBuffer.create(PacketType.NAME_WITH_VALUE, client.connection.cipher, (byte)18);
      // The size byte adds 1 to the encoded name length to count the value byte written before the
      // string; for a name encoding to 7 bytes the size is 8.
      packet.buffer.putByte(PacketBuffer2.encodedLength(username) + 1, (short)-5005);
      packet.buffer.putByteOffset128(value, 76701742);
      packet.buffer.putCStringSafe(username, (byte)-108);
      PacketSender.send(client.connection, packet, 1434398945);
   }

   /**
    * Converts world coordinates to indexes in the map's flag grid by subtracting the scaled base,
    * then ORs in bit 21 (2097152) while leaving the other flags set. Coordinates outside the grid
    * throw ArrayIndexOutOfBoundsException.
    */
   public static void setBlockedTile(CollisionMap2 map, int x, int y) {
      int localX = x - 1758642504 * map.baseX;
      int localY = y - map.baseY * 1832021928;
      map.flags[localX][localY] |= 2097152;
   }

   /**
    * Same five-second expiry as pruneStaleEntries but with no guard: stale requests post the
    * logged-in or logged-out line by world sign and are removed.
    */
   final void updateFriendTimers() {
      for(PendingLoginRequest request = (PendingLoginRequest)this.friendList.pendingLogins.first(); null != request; request = (PendingLoginRequest)this.friendList.pendingLogins.next()) {
         if(932590219 * request.timestamp < Clock.now(-373546867) / 1000L - 5L) {
            if(request.world > 0) {
               ChatManager.addMessage(5, "", new StringBuilder().append(request.nameKey).append(Constants3.loggedInSuffix).toString(), -2024559272);
            }

            if(request.world == 0) {
               ChatManager.addMessage(5, "", new StringBuilder().append(request.nameKey).append(Constants3.loggedOutSuffix).toString(), 1956803551);
            }

            request.remove();
         }
      }

   }

   /**
    * Zeroes the state and empties both lists; the state checks then stop returning true until a
    * load writes the state again.
    */
   final void resetLists() {
      this.state = 0;
      this.friendList.clearEntries(485163327);
      this.ignoreList.clearEntries(403611331);
   }

   public boolean isFriendName(Label name) {
      // Guard -1462398022 never matches the one throwing value, so this returns the ignore-list
      // membership answer.
      return this.isFriendByName(name, -1462398022);
   }

   /**
    * Paints the minimap marks for one tile in three passes: wall, then decoration, then ground
    * decoration, each read from the scene at (planeX, tileY, tileX). A type with a map scene id
    * draws that sprite; otherwise walls and diagonal decorations are drawn as pixel strokes. The
    * guard must be 10, since any other value throws or returns partway through.
    */
   static final void renderLocTiles(int planeX, int tileY, int tileX, int zOffset, int tint, byte guard) {
      try {
         ClientCache cache = SceneState.worldView.scene;
         long boundaryTag = cache.wallTag(planeX, tileY, tileX);
         // A zero tag means no wall on this tile, so the whole wall pass is skipped.
         if(0L != boundaryTag) {
            if(guard != 10) {
               throw new IllegalStateException();
            }

            int flags = cache.getTagInfo(planeX, tileY, tileX, boundaryTag);
            // The tag info packs rotation in bits 6-7 (0-3) and shape in the low 5 bits. Example:
            // info 0x42 gives rotation 1 and shape 2.
            int rotation = flags >> 6 & 3;
            int shape = flags & 31;
            int color = zOffset;
            boolean hasTag;
            if(boundaryTag != 0L) {
               if(guard != 10) {
                  throw new IllegalStateException();
               }

               hasTag = true;
            } else {
               hasTag = false;
            }

            // The tint replaces zOffset only when the tag is non-zero and bit 16 of the tag is
            // clear; a tag with bit 16 set keeps zOffset as the colour.
            int useTint = hasTag?1:0;
            if(useTint != 0) {
               boolean interactive;
               if((int)(boundaryTag >>> 16 & 1L) == 1) {
                  if(guard != 10) {
                     throw new IllegalStateException();
                  }

                  interactive = true;
               } else {
                  interactive = false;
               }

               useTint = interactive?0:1;
            }

            if(useTint != 0) {
               if(guard != 10) {
                  return;
               }

               color = tint;
            }

            int[] pixels = LongEntry.cache.pixels;
            // Tiles are 4 by 4 pixels with rows 512 apart: 2048 is four rows, and 24624 is 48 rows
            // plus 48 pixels, so the grid starts at (48, 48). The row is mirrored from tileX.
            // Example: tileX 103 and tileY 0 give offset 24624, the pixel at (48, 48); tileX 102
            // moves it four rows down.
            int offset = 2048 * (103 - tileX) + (24624 + tileY * 4);
            LocDefinition2 definition = LocDefinitions.get(ObjectIdCodec.idOf(boundaryTag), 1251669781);
            // A type with a map scene id draws its sprite instead of the stroke, so the shape and
            // rotation below only matter when the id is -1.
            if(definition.mapSceneId * 1336208653 != -1) {
               if(guard != 10) {
                  throw new IllegalStateException();
               }

               LoadedEntry sprite = FourIntEntry.tagArray[definition.mapSceneId * 1336208653];
               if(sprite != null) {
                  if(guard != 10) {
                     throw new IllegalStateException();
                  }

                  int width = -1768608548 * definition.sizeX;
                  int height = 259973812 * definition.sizeY;
                  // Centres the sprite in the footprint by splitting the size difference in half;
                  // the y position uses 104 minus tileX minus the height so the footprint's top
                  // row is mirrored like the strokes.
                  int offsetX = (width - sprite.width) / 2;
                  int offsetY = (height - sprite.height) / 2;
                  drawSprite(sprite, 48 + tileY * 4 + offsetX, 48 + (104 - tileX - definition.sizeY * 64993453) * 4 + offsetY);
               }
            } else {
               // Shapes 0 and 2 reach the four-pixel stroke below, while any other shape breaks
               // out of the labelled block and skips it.
               shapeCheck: {
                  if(shape != 0) {
                     if(guard != 10) {
                        throw new IllegalStateException();
                     }

                     if(2 != shape) {
                        break shapeCheck;
                     }

                     if(guard != 10) {
                        throw new IllegalStateException();
                     }
                  }

                  // Strokes step by 512 for a column and by 1 for a row: rotation 0 is the left
                  // column, 1 the top row, 2 the right column (offset + 3) and 3 the bottom row
                  // (offset + 1536).
                  if(rotation == 0) {
                     if(guard != 10) {
                        throw new IllegalStateException();
                     }

                     pixels[offset] = color;
                     pixels[offset + 512] = color;
                     pixels[offset + 1024] = color;
                     pixels[offset + 1536] = color;
                  } else if(rotation == 1) {
                     if(guard != 10) {
                        return;
                     }

                     pixels[offset] = color;
                     pixels[1 + offset] = color;
                     pixels[2 + offset] = color;
                     pixels[offset + 3] = color;
                  } else if(2 == rotation) {
                     pixels[3 + offset] = color;
                     pixels[512 + offset + 3] = color;
                     pixels[1024 + offset + 3] = color;
                     pixels[offset + 3 + 1536] = color;
                  } else if(rotation == 3) {
                     if(guard != 10) {
                        throw new IllegalStateException();
                     }

                     pixels[offset + 1536] = color;
                     pixels[1 + (offset + 1536)] = color;
                     pixels[2 + (offset + 1536)] = color;
                     pixels[1536 + offset + 3] = color;
                  }
               }

               // Shape 3 marks a single corner pixel, turning clockwise from top-left at rotation
               // 0 to bottom-left at rotation 3.
               if(shape == 3) {
                  if(guard != 10) {
                     throw new IllegalStateException();
                  }

                  if(0 == rotation) {
                     if(guard != 10) {
                        return;
                     }

                     pixels[offset] = color;
                  } else if(1 == rotation) {
                     if(guard != 10) {
                        return;
                     }

                     pixels[3 + offset] = color;
                  } else if(2 == rotation) {
                     if(guard != 10) {
                        throw new IllegalStateException();
                     }

                     pixels[3 + offset + 1536] = color;
                  } else if(3 == rotation) {
                     if(guard != 10) {
                        throw new IllegalStateException();
                     }

                     pixels[1536 + offset] = color;
                  }
               }

               // Shape 2 adds a second side one rotation behind the first, so the tile shows an L.
               // Example: rotation 0 drew the left column above, and here it adds the top row.
               if(2 == shape) {
                  if(rotation == 3) {
                     if(guard != 10) {
                        throw new IllegalStateException();
                     }

                     pixels[offset] = color;
                     pixels[offset + 512] = color;
                     pixels[offset + 1024] = color;
                     pixels[offset + 1536] = color;
                  } else if(rotation == 0) {
                     pixels[offset] = color;
                     pixels[1 + offset] = color;
                     pixels[2 + offset] = color;
                     pixels[offset + 3] = color;
                  } else if(rotation == 1) {
                     if(guard != 10) {
                        return;
                     }

                     pixels[offset + 3] = color;
                     pixels[512 + offset + 3] = color;
                     pixels[offset + 3 + 1024] = color;
                     pixels[1536 + offset + 3] = color;
                  } else if(rotation == 2) {
                     if(guard != 10) {
                        throw new IllegalStateException();
                     }

                     pixels[offset + 1536] = color;
                     pixels[1 + (offset + 1536)] = color;
                     pixels[2 + (offset + 1536)] = color;
                     pixels[1536 + offset + 3] = color;
                  }
               }
            }
         }

         // The decoration pass reads its own tag and runs even when the wall pass drew nothing;
         // break decoration leaves it once a diagonal is drawn.
         long decorationTag = cache.objectTag(planeX, tileY, tileX);
         decoration: {
            if(0L != decorationTag) {
               if(guard != 10) {
                  throw new IllegalStateException();
               }

               int flags = cache.getTagInfo(planeX, tileY, tileX, decorationTag);
               int rotation = flags >> 6 & 3;
               int shape = flags & 31;
               LocDefinition2 definition = LocDefinitions.get(ObjectIdCodec.idOf(decorationTag), 927509273);
               if(-1 != 1336208653 * definition.mapSceneId) {
                  LoadedEntry sprite = FourIntEntry.tagArray[1336208653 * definition.mapSceneId];
                  if(null != sprite) {
                     int width = -1768608548 * definition.sizeX;
                     int height = 259973812 * definition.sizeY;
                     int offsetX = (width - sprite.width) / 2;
                     int offsetY = (height - sprite.height) / 2;
                     drawSprite(sprite, 48 + 4 * tileY + offsetX, 48 + (104 - tileX - definition.sizeY * 64993453) * 4 + offsetY);
                  }
               } else if(9 == shape) {
                  // Starts from the first colour and switches to the second one below under the
                  // same tag rule as the wall tint: non-zero tag with bit 16 clear.
                  int color = 15658734;
                  boolean hasTag;
                  if(decorationTag != 0L) {
                     if(guard != 10) {
                        throw new IllegalStateException();
                     }

                     hasTag = true;
                  } else {
                     hasTag = false;
                  }

                  boolean useAlt = hasTag;
                  if(useAlt) {
                     if(guard != 10) {
                        return;
                     }

                     boolean interactive;
                     if(1 == (int)(decorationTag >>> 16 & 1L)) {
                        if(guard != 10) {
                           return;
                        }

                        interactive = true;
                     } else {
                        interactive = false;
                     }

                     useAlt = interactive?false:true;
                  }

                  if(useAlt) {
                     if(guard != 10) {
                        throw new IllegalStateException();
                     }

                     color = 15597568;
                  }

                  int[] pixels = LongEntry.cache.pixels;
                  int offset = tileY * 4 + 24624 + 2048 * (103 - tileX);
                  // Rotations 1 and 3 draw top-left to bottom-right (offset, +513, +1026, +1539);
                  // rotations 0 and 2 fall through to the opposite diagonal, bottom-left to
                  // top-right.
                  if(0 != rotation) {
                     if(guard != 10) {
                        throw new IllegalStateException();
                     }

                     if(rotation != 2) {
                        pixels[offset] = color;
                        pixels[512 + offset + 1] = color;
                        pixels[1024 + offset + 2] = color;
                        pixels[3 + (offset + 1536)] = color;
                        break decoration;
                     }

                     if(guard != 10) {
                        throw new IllegalStateException();
                     }
                  }

                  pixels[offset + 1536] = color;
                  pixels[1 + (offset + 1024)] = color;
                  pixels[2 + (offset + 512)] = color;
                  pixels[offset + 3] = color;
               }
            }
         }

         // Ground decorations are drawn only as sprites; a type whose map scene id is -1 leaves no
         // mark.
         long groundTag = cache.groundDecorTag(planeX, tileY, tileX);
         if(0L != groundTag) {
            if(guard != 10) {
               return;
            }

            LocDefinition2 definition = LocDefinitions.get(ObjectIdCodec.idOf(groundTag), 1853115130);
            if(definition.mapSceneId * 1336208653 != -1) {
               if(guard != 10) {
                  throw new IllegalStateException();
               }

               LoadedEntry sprite = FourIntEntry.tagArray[definition.mapSceneId * 1336208653];
               if(null != sprite) {
                  if(guard != 10) {
                     return;
                  }

                  int width = definition.sizeX * -1768608548;
                  int height = 259973812 * definition.sizeY;
                  int offsetX = (width - sprite.width) / 2;
                  int offsetY = (height - sprite.height) / 2;
                  drawSprite(sprite, 48 + tileY * 4 + offsetX, 48 + (104 - tileX - 64993453 * definition.sizeY) * 4 + offsetY);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.jz(" + ')');
      }
   }

   /**
    * Same rule as isFriendOrSelf without the guard: null is false, the local player's own name is
    * true, otherwise the friend-list hasEntryChecked answer under the given strict flag.
    */
   final boolean isIgnoredA(Label name, boolean strict) {
      if(null == name) {
         return false;
      } else if(name.equals(Selection.localPlayer.nameLabel)) {
         return true;
      } else {
         boolean listed = FriendList.hasEntryChecked(this.friendList, name, strict, -1389788629);
         return listed?true:false;
      }
   }

   final boolean isIgnoredB(Label name, boolean strict) {
      if(null == name) {
         return false;
      } else if(name.equals(Selection.localPlayer.nameLabel)) {
         return true;
      } else {
         boolean listed = FriendList.hasEntryChecked(this.friendList, name, strict, -1389788629);
         return listed?true:false;
      }
   }

   final boolean isIgnoredC(Label name, boolean strict) {
      if(null == name) {
         return false;
      } else if(name.equals(Selection.localPlayer.nameLabel)) {
         return true;
      } else {
         boolean listed = FriendList.hasEntryChecked(this.friendList, name, strict, -1389788629);
         return listed?true:false;
      }
   }

   /**
    * Looks only at the ignore list; a null name returns false before any lookup.
    */
   final boolean isIgnoredName(Label name) {
      if(null == name) {
         return false;
      } else if(this.ignoreList.contains(name, (byte)-43)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Walks the friend list's pending login queue and drops every request older than five seconds,
    * first posting the logged-in line for a positive world or the logged-out line for world 0.
    */
   public static void pruneExpiredFriends(FriendManager manager) {
      if(manager == null) {
         manager.expireFriendTimers();
         return;
      }

      PendingLoginRequest request = (PendingLoginRequest)manager.friendList.pendingLogins.first();

      while(null != request) {
         if(932590219 * request.timestamp < Clock.now(-373546867) / 1000L - 5L) {
            if(request.world > 0) {
               ChatManager.addMessage(5, "", new StringBuilder().append(request.nameKey).append(Constants3.loggedInSuffix).toString(), 1885565731);
            }

            if(request.world == 0) {
               ChatManager.addMessage(5, "", new StringBuilder().append(request.nameKey).append(Constants3.loggedOutSuffix).toString(), -960548071);
            }

            request.remove();
         }

         request = (PendingLoginRequest)manager.friendList.pendingLogins.next();
      }

   }

   /**
    * Despite its name it trims the friend list's pending login queue with the same five-second
    * rule and messages as pruneExpiredFriends; the ignore list is not read.
    */
   public static void pruneExpiredIgnores(FriendManager manager) {
      if(manager == null) {
         manager.disconnectLists();
         return;
      }

      PendingLoginRequest request = (PendingLoginRequest)manager.friendList.pendingLogins.first();

      while(null != request) {
         if(932590219 * request.timestamp < Clock.now(-373546867) / 1000L - 5L) {
            if(request.world > 0) {
               ChatManager.addMessage(5, "", new StringBuilder().append(request.nameKey).append(Constants3.loggedInSuffix).toString(), -2034394739);
            }

            if(request.world == 0) {
               ChatManager.addMessage(5, "", new StringBuilder().append(request.nameKey).append(Constants3.loggedOutSuffix).toString(), -512536954);
            }

            request.remove();
         }

         request = (PendingLoginRequest)manager.friendList.pendingLogins.next();
      }

   }

   final boolean isIgnoredBy(Label name) {
      if(null == name) {
         return false;
      } else if(this.ignoreList.contains(name, (byte)-71)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Static form of hasFriend: true only for a non-null entry that reports isWorldSet.
    */
   public static boolean hasFriendName(FriendManager manager, Label name) {
      FriendEntry entry = (FriendEntry)NameableSet.getOrAdd(manager.friendList, name, (byte)1);
      return null != entry && entry.isWorldSet((byte)17);
   }

   /**
    * Returns true when the friend list is full by the same rule as isFriendListFull, and false
    * when there is still room.
    */
   final boolean canAddFriend() {
      return !NameableSet.isFull(this.friendList, 653055413) && (this.friendList.getCountRaw(-1657712133) < 200 || -1787460219 * client.accountType == 1)?false:true;
   }

   /**
    * Friend-add checks in order: full list reported through TextRange.reportError, the player's
    * own name, an existing friend, a name on the ignore list, and otherwise a FRIEND_ADD packet
    * carrying the name. The first match returns, so at most one notice or packet results per call.
    */
   final void handleFriendRequest(String username) {
      if(null == username) {
         return;
      }

      Label name = new Label(username, this.context);
      if(!name.hasNormalizedKey((short)151)) {
         return;
      }

      if(this.isFriendListFull(227702433)) {
         TextRange.reportError(244777010);
         return;
      }

      if(Selection.localPlayer.nameLabel.equals(name)) {
         sendErrorMessage();
         return;
      }

      // The friend test precedes the ignore test, so a name on both lists gets the friend status
      // notice rather than the prefixed one.
      if(this.isFriendOrSelf(name, false, (byte)0)) {
         sendStatusMessage(username);
         return;
      }

      if(this.isFriendByName(name, 691153569)) {
         sendPrefixedMessage(username);
         return;
      }

      PooledBuffer packet = PooledBuffer.create(PacketType.FRIEND_ADD, client.connection.cipher, (byte)18);
      packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-28262);
      packet.buffer.putCStringSafe(username, (byte)-84);
      PacketSender.send(client.connection, packet, 1757500691);
   }

   /**
    * Posts the given text followed by nameSuffix as a type-30 chat line; the three methods below
    * build the identical line.
    */
   static final void sendStatusMessage(String text) {
      StringBuilder builder = new StringBuilder().append(text);
      Constants3 textRef = (Constants3)null;
      ChatManager.addMessage(30, "", builder.append(Constants3.nameSuffix).toString(), -610310207);
   }

   static final void sendNoticeMessage(String text) {
      StringBuilder builder = new StringBuilder().append(text);
      Constants3 textRef = (Constants3)null;
      ChatManager.addMessage(30, "", builder.append(Constants3.nameSuffix).toString(), -612800118);
   }

   static final void sendInfoMessage(String text) {
      StringBuilder builder = new StringBuilder().append(text);
      Constants3 textRef = (Constants3)null;
      ChatManager.addMessage(30, "", builder.append(Constants3.nameSuffix).toString(), 384271805);
   }

   static final void sendWarningMessage(String text) {
      StringBuilder builder = new StringBuilder().append(text);
      Constants3 textRef = (Constants3)null;
      ChatManager.addMessage(30, "", builder.append(Constants3.nameSuffix).toString(), -324328765);
   }

   /**
    * Returns true when the ignore list is full by the same rule as isIgnoreListFull (set full, or
    * 100 entries for account types whose product is not 1).
    */
   final boolean canAddIgnore() {
      return !NameableSet.isFull(this.ignoreList, 653055413) && (this.ignoreList.getCountRaw(-1657712133) < 100 || -1787460219 * client.accountType == 1)?false:true;
   }

   /**
    * Posts the fixed errorText line; the friend-add paths use it when the name is the local
    * player's own.
    */
   static final void sendErrorMessage() {
      Constants3 textRef = (Constants3)null;
      ChatManager.addMessage(30, "", Constants3.errorText, 913398373);
   }

   /**
    * True only when the friend-list entry exists and reports isWorldSet; a guard at or below
    * -1855463874 throws as soon as an entry is found.
    */
   public static boolean isFriendChecked(FriendManager manager, Label name, int guard) {
      if(manager == null) {
         manager.isFriendNameCheck(name, guard);
      }

      try {
         FriendEntry entry = (FriendEntry)NameableSet.getOrAdd(manager.friendList, name, (byte)1);
         if(entry != null) {
            if(guard <= -1855463874) {
               throw new IllegalStateException();
            }

            if(entry.isWorldSet((byte)11)) {
               if(guard <= -1855463874) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.ar(" + ')');
      }
   }

   /**
    * Removes the name from the ignore list, sending the ignore-remove packet only if notifyServer
    * is set and the entry existed, then refreshes chat.
    */
   public final void addFriendFromName(String username, boolean notifyServer) {
      if(username == null) {
         return;
      }

      Label name = new Label(username, this.context);
      if(!name.hasNormalizedKey((short)-17211)) {
         return;
      }

      if(this.ignoreList.remove(name, -821041818)) {
         ClientHelper.refreshDisplay((byte)12);
         if(notifyServer) {
            PooledBuffer packet = PooledBuffer.create(PacketType.IGNORE_REMOVE, client.connection.cipher, (byte)18);
            packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-14011);
            packet.buffer.putCStringSafe(username, (byte)-81);
            PacketSender.send(client.connection, packet, 1184282069);
         }
      }

      ChatManager.refresh(-18499);
   }

   /**
    * Identical to addFriendFromName: an ignore-list removal with an optional server notice and a
    * chat refresh.
    */
   public final void addIgnoreFromName(String username, boolean notifyServer) {
      if(username == null) {
         return;
      }

      Label name = new Label(username, this.context);
      if(!name.hasNormalizedKey((short)-32306)) {
         return;
      }

      if(this.ignoreList.remove(name, -754424716)) {
         ClientHelper.refreshDisplay((byte)-7);
         if(notifyServer) {
            PooledBuffer packet = PooledBuffer.create(PacketType.IGNORE_REMOVE, client.connection.cipher, (byte)18);
            packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-9259);
            packet.buffer.putCStringSafe(username, (byte)-117);
            PacketSender.send(client.connection, packet, 1596701146);
         }
      }

      ChatManager.refresh(-23989);
   }

   /**
    * Unguarded version of the ignore-add chain in tryAddFriend, with the same order and the same
    * notices, ending in ActionUtils.sendNameAction for a fresh name.
    */
   final void addIgnoreChecked(String username) {
      if(null == username) {
         return;
      }

      Label name = new Label(username, this.context);
      if(!name.hasNormalizedKey((short)-11339)) {
         return;
      }

      // The full-list message is the same listFullText line used by the other full-list helpers.
      if(this.isIgnoreListFull(-1922374247)) {
         sendListFullMessage();
         return;
      }

      if(Selection.localPlayer.nameLabel.equals(name)) {
         Constants3 textRef = (Constants3)null;
         ChatManager.addMessage(30, "", Constants3.ignoreSelfText, 172792361);
         return;
      }

      if(this.isFriendByName(name, -911391813)) {
         HelperUtils.sendChatMessage(username, -1773916410);
         return;
      }

      if(this.isFriendOrSelf(name, false, (byte)0)) {
         StringBuilder builder = new StringBuilder();
         Constants3 prefixRef = (Constants3)null;
         StringBuilder prefixed = builder.append(Constants3.ignoreFriendPrefix).append(username);
         Constants3 suffixRef = (Constants3)null;
         ChatManager.addMessage(30, "", prefixed.append(Constants3.ignoreFriendSuffix).toString(), -1685789917);
         return;
      }

      ActionUtils.sendNameAction(username, -1226088950);
   }

   /**
    * Posts the fixed listFullText line as a type-30 message; sendListFullMessage and
    * sendBlockedMessage post the same line.
    */
   static final void sendFullListMessage() {
      Constants3 textRef = (Constants3)null;
      ChatManager.addMessage(30, "", Constants3.listFullText, 50027699);
   }

   public static void resetFriendState(FriendManager manager, int guard) {
      if(manager == null) {
         manager.clearStateInt(guard);
         return;
      } else {
         try {
            // Writes the same raw constant as resetState and clearStateInt.
            manager.state = -640303973;

         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cd.ah(" + ')');
         }
      }
   }

   static final void sendListFullMessage() {
      Constants3 textRef = (Constants3)null;
      ChatManager.addMessage(30, "", Constants3.listFullText, -231285388);
   }

   /**
    * Posts a RemovedFriend event carrying the Ignore found for the name; it does not change the
    * ignore list, and notifyServer is not read.
    */
   public void removeIgnore(String username, boolean notifyServer) {
      Ignore ignore = (Ignore)this.getIgnoreList().findByName(username);
      if(ignore != null) {
         client.instance.getCallbacks().post(new RemovedFriend(ignore));
      }

   }

   static final void sendBlockedMessage() {
      Constants3 textRef = (Constants3)null;
      ChatManager.addMessage(30, "", Constants3.listFullText, -671734559);
   }

   public static void resetAll(FriendManager manager, byte guard) {
      if(manager == null) {
         manager.resetFriends(guard);
         return;
      } else {
         try {
            // Zeroes the state before clearing both lists, matching resetFriends and
            // disconnectLists.
            manager.state = 0;
            manager.friendList.clearEntries(1394017379);
            manager.ignoreList.clearEntries(300651944);

         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cd.ad(" + ')');
         }
      }
   }

   /**
    * Unguarded form of loadFriends: reads size entries through readEntriesChecked, sets the state,
    * then refreshes active player nodes in every world view, chat and Session2 members.
    */
   final void loadFriendList(PacketBuffer2 packet, int size) {
      this.friendList.readEntriesChecked(packet, size, (short)4608);
      this.state = -1280607946;

      Iterator views = client.worldViews.iterator();

      while(views.hasNext()) {
         WorldView view = (WorldView)views.next();

         for(int i = 0; i < client.playerSync.activeCount * -424710833; ++i) {
            SceneNode node = view.nodes[client.playerSync.activeIds[i]];
            if(node != null) {
               node.refresh((byte)59);
            }
         }
      }

      ChatManager.refresh(-2137039440);
      if(null != Session2.active) {
         Session2.active.resetMembers((byte)59);
      }

   }

   public FriendList getFriendList() {
      return this.friendList;
   }

   /**
    * Posts text followed by chatLineSuffix as a type-30 line; sendChatLineB builds the same line.
    */
   static final void sendChatLineA(String text) {
      StringBuilder builder = new StringBuilder().append(text);
      Constants3 textRef = (Constants3)null;
      ChatManager.addMessage(30, "", builder.append(Constants3.chatLineSuffix).toString(), -2055917337);
   }

   /**
    * Sends a NAME_LOOKUP packet holding just the size byte and the name; sendLookupB, C and D
    * produce the same bytes.
    */
   static final void sendLookupA(String username) {
      PooledBuffer packet = PooledBuffer.create(PacketType.NAME_LOOKUP, client.connection.cipher, (byte)18);
      packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-1640);
      packet.buffer.putCStringSafe(username, (byte)-109);
      PacketSender.send(client.connection, packet, 1304066230);
   }

   static final void sendLookupB(String username) {
      PooledBuffer packet = PooledBuffer.create(PacketType.NAME_LOOKUP, client.connection.cipher, (byte)18);
      packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-18380);
      packet.buffer.putCStringSafe(username, (byte)-125);
      PacketSender.send(client.connection, packet, 1847425563);
   }

   static final void sendLookupC(String username) {
      PooledBuffer packet = PooledBuffer.create(PacketType.NAME_LOOKUP, client.connection.cipher, (byte)18);
      packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-5256);
      packet.buffer.putCStringSafe(username, (byte)-41);
      PacketSender.send(client.connection, packet, 1635360326);
   }

   /**
    * Static form of isFriendOrSelf without a guard: null is false, the local player is true,
    * otherwise the friend-list check under strict.
    */
   public static boolean isFriendOrIgnored(FriendManager manager, Label name, boolean strict) {
      if(manager == null) {
         manager.disconnectLists();
      }

      if(null == name) {
         return false;
      } else if(name.equals(Selection.localPlayer.nameLabel)) {
         return true;
      } else {
         boolean listed = FriendList.hasEntryChecked(manager.friendList, name, strict, -1389788629);
         return listed?true:false;
      }
   }

   public DescriptorReader getIgnoreList() {
      return this.ignoreList;
   }

   static final void sendLookupD(String username) {
      PooledBuffer packet = PooledBuffer.create(PacketType.NAME_LOOKUP, client.connection.cipher, (byte)18);
      packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-19293);
      packet.buffer.putCStringSafe(username, (byte)-67);
      PacketSender.send(client.connection, packet, 798472465);
   }

   /**
    * Guarded form of the friend-add chain in handleFriendRequest, in the same order. A guard of 8
    * or more throws on most branches and returns silently on a full list; the already-friend
    * branch and the packet send ignore the guard.
    */
   final void addFriendOrIgnore(String username, byte guard) {
      try {
         if(null == username) {
            if(guard >= 8) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            Label name = new Label(username, this.context);
            if(!name.hasNormalizedKey((short)-20694)) {
               if(guard >= 8) {
                  throw new IllegalStateException();
               } else {
                  return;
               }
            } else if(this.isFriendListFull(-752792445)) {
               if(guard >= 8) {
                  return;
               }

               TextRange.reportError(244777010);
            } else if(Selection.localPlayer.nameLabel.equals(name)) {
               if(guard >= 8) {
                  throw new IllegalStateException();
               }

               sendErrorMessage();
            } else if(this.isFriendOrSelf(name, false, (byte)0)) {
               sendStatusMessage(username);
            } else if(this.isFriendByName(name, -2028396118)) {
               if(guard >= 8) {
                  throw new IllegalStateException();
               }

               sendPrefixedMessage(username);
            } else {
               PooledBuffer packet = PooledBuffer.create(PacketType.FRIEND_ADD, client.connection.cipher, (byte)18);
               packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-1870);
               packet.buffer.putCStringSafe(username, (byte)-128);
               PacketSender.send(client.connection, packet, 1182360943);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.ax(" + ')');
      }
   }

   /**
    * Unguarded copy of handleFriendRequest with the same checks, notices and FRIEND_ADD packet.
    */
   final void addFriendSafe(String username) {
      if(null == username) {
         return;
      }

      Label name = new Label(username, this.context);
      if(!name.hasNormalizedKey((short)983)) {
         return;
      }

      if(this.isFriendListFull(-733987092)) {
         TextRange.reportError(244777010);
         return;
      }

      if(Selection.localPlayer.nameLabel.equals(name)) {
         sendErrorMessage();
         return;
      }

      if(this.isFriendOrSelf(name, false, (byte)0)) {
         sendStatusMessage(username);
         return;
      }

      if(this.isFriendByName(name, -1432823383)) {
         sendPrefixedMessage(username);
         return;
      }

      PooledBuffer packet = PooledBuffer.create(PacketType.FRIEND_ADD, client.connection.cipher, (byte)18);
      packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-11384);
      packet.buffer.putCStringSafe(username, (byte)-2);
      PacketSender.send(client.connection, packet, 1834562411);
   }

   /**
    * Fills the ignore list from the packet with readEntries rather than the checked reader used
    * for friends, sets the state, and runs the same node, chat and Session2 refresh.
    */
   final void loadIgnoreList(PacketBuffer2 packet, int size) {
      this.ignoreList.readEntries(packet, size);
      this.state = -1280607946;

      Iterator views = client.worldViews.iterator();

      while(views.hasNext()) {
         WorldView view = (WorldView)views.next();

         for(int i = 0; i < client.playerSync.activeCount * -424710833; ++i) {
            SceneNode node = view.nodes[client.playerSync.activeIds[i]];
            if(node != null) {
               node.refresh((byte)20);
            }
         }
      }

      ChatManager.refresh(-1164825988);
      if(null != Session2.active) {
         Session2.active.resetMembers((byte)13);
      }

   }

   /**
    * Another ignore-list removal with an optional IGNORE_REMOVE packet and a chat refresh,
    * matching addIgnore.
    */
   public final void addFriendSilently(String username, boolean notifyServer) {
      if(username == null) {
         return;
      }

      Label name = new Label(username, this.context);
      if(!name.hasNormalizedKey((short)-1180)) {
         return;
      }

      if(this.ignoreList.remove(name, -916798619)) {
         ClientHelper.refreshDisplay((byte)-63);
         if(notifyServer) {
            PooledBuffer packet = PooledBuffer.create(PacketType.IGNORE_REMOVE, client.connection.cipher, (byte)18);
            packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-31000);
            packet.buffer.putCStringSafe(username, (byte)-93);
            PacketSender.send(client.connection, packet, 1397086132);
         }
      }

      ChatManager.refresh(-16457);
   }

   /**
    * Both lists and every Label built in this class share the same context.
    */
   FriendManager(Definition3 context) {
      this.context = context;
      this.friendList = new FriendList(context);
      this.ignoreList = new DescriptorReader(context);
   }

   /**
    * Posts the RemovedFriend event first, then removes the name from the friend list, sending
    * FRIEND_REMOVE on success and refreshing nodes, chat and Session2. Any guard other than
    * 866716320 throws or returns early, in some cases after the event was already posted.
    */
   public static void addFriendStatic(FriendManager manager, String username, int guard) {
      if(manager == null) {
         manager.addFriendByName(username, guard);
      }

      manager.removeFriend(username);

      try {
         if(username == null) {
            if(guard != 866716320) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            Label name = new Label(username, manager.context);
            if(!name.hasNormalizedKey((short)-19591)) {
               if(guard != 866716320) {
                  throw new IllegalStateException();
               } else {
                  return;
               }
            } else {
               if(manager.friendList.remove(name, -2073961097)) {
                  if(guard != 866716320) {
                     throw new IllegalStateException();
                  }

                  ClientHelper.refreshDisplay((byte)-59);
                  PooledBuffer packet = PooledBuffer.create(PacketType.FRIEND_REMOVE, client.connection.cipher, (byte)18);
                  packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-20366);
                  packet.buffer.putCStringSafe(username, (byte)-28);
                  PacketSender.send(client.connection, packet, 1436203988);
               }

               Iterator views = client.worldViews.iterator();

               while(views.hasNext()) {
                  if(guard != 866716320) {
                     throw new IllegalStateException();
                  }

                  WorldView view = (WorldView)views.next();

                  for(int i = 0; i < client.playerSync.activeCount * -424710833; ++i) {
                     if(guard != 866716320) {
                        throw new IllegalStateException();
                     }

                     SceneNode node = view.nodes[client.playerSync.activeIds[i]];
                     if(node != null) {
                        if(guard != 866716320) {
                           return;
                        }

                        node.refresh((byte)108);
                     }
                  }
               }

               ChatManager.refresh(-112141464);
               if(Session2.active != null) {
                  Session2.active.resetMembers((byte)40);
               }

            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.ag(" + ')');
      }
   }

   /**
    * Same packet as sendFriendUpdate: NAME_WITH_VALUE with a size of encoded name length plus one,
    * then the value byte and the name.
    */
   static final void sendFriendUpdateB(String username, int value) {
      PooledBuffer packet = PooledBuffer.create(PacketType.NAME_WITH_VALUE, client.connection.cipher, (byte)18);
      packet.buffer.putByte(PacketBuffer2.encodedLength(username) + 1, (short)-22078);
      packet.buffer.putByteOffset128(value, -1742449496);
      packet.buffer.putCStringSafe(username, (byte)-19);
      PacketSender.send(client.connection, packet, 1790434005);
   }

   static final void sendChatLineB(String text) {
      StringBuilder builder = new StringBuilder().append(text);
      Constants3 textRef = (Constants3)null;
      ChatManager.addMessage(30, "", builder.append(Constants3.chatLineSuffix).toString(), 394090705);
   }

   static final void sendFriendUpdateC(String username, int value) {
      PooledBuffer packet = PooledBuffer.create(PacketType.NAME_WITH_VALUE, client.connection.cipher, (byte)18);
      packet.buffer.putByte(PacketBuffer2.encodedLength(username) + 1, (short)-2730);
      packet.buffer.putByteOffset128(value, 1417233235);
      packet.buffer.putCStringSafe(username, (byte)-69);
      PacketSender.send(client.connection, packet, 1881271380);
   }

   /**
    * Same line as sendPrefixedMessage: messagePrefix, the text, then messageSuffix.
    */
   static final void sendPrefixedMessageB(String text) {
      StringBuilder builder = new StringBuilder();
      Constants3 prefixRef = (Constants3)null;
      StringBuilder prefixed = builder.append(Constants3.messagePrefix).append(text);
      Constants3 suffixRef = (Constants3)null;
      ChatManager.addMessage(30, "", prefixed.append(Constants3.messageSuffix).toString(), 1298199283);
   }

   /**
    * Another reset to state 0 with both lists cleared, identical to resetLists.
    */
   final void resetBits() {
      this.state = 0;
      this.friendList.clearEntries(2013501410);
      this.ignoreList.clearEntries(1283776856);
   }

   /**
    * Static copy of handleFriendRequest: full, self, friend and ignore checks in that order, then
    * a FRIEND_ADD packet.
    */
   public static void handleFriendRequestStatic(FriendManager manager, String username) {
      if(manager == null) {
         manager.isActive();
      }

      if(null == username) {
         return;
      }

      Label name = new Label(username, manager.context);
      if(!name.hasNormalizedKey((short)-10429)) {
         return;
      }

      if(manager.isFriendListFull(-875262844)) {
         TextRange.reportError(244777010);
         return;
      }

      if(Selection.localPlayer.nameLabel.equals(name)) {
         sendErrorMessage();
         return;
      }

      if(manager.isFriendOrSelf(name, false, (byte)0)) {
         sendStatusMessage(username);
         return;
      }

      if(manager.isFriendByName(name, -105755988)) {
         sendPrefixedMessage(username);
         return;
      }

      PooledBuffer packet = PooledBuffer.create(PacketType.FRIEND_ADD, client.connection.cipher, (byte)18);
      packet.buffer.putByte(PacketBuffer2.encodedLength(username), (short)-30757);
      packet.buffer.putCStringSafe(username, (byte)-73);
      PacketSender.send(client.connection, packet, 1844344009);
   }

   static final int computeMix(int x, int y, int xFactor, int yFactor, int extra) {
      try {
         // A 16.16 fixed-point dot product: the two products are summed and then shifted right by
         // 16. Example: x 100 with xFactor 65536 and y 0 gives 100; the extra argument is not
         // read.
         return y * yFactor + x * xFactor >> 16;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.ah(" + ')');
      }
   }

   public static boolean isFriendListFullCheck(FriendManager manager) {
      return !NameableSet.isFull(manager.friendList, 653055413) && (manager.friendList.getCountRaw(-1657712133) < 200 || client.accountType * -1787460219 == 1)?false:true;
   }

   /**
    * Another unguarded ignore-add chain identical to addIgnoreChecked.
    */
   final void tryAddIgnore(String username) {
      if(null == username) {
         return;
      }

      Label name = new Label(username, this.context);
      if(!name.hasNormalizedKey((short)-31646)) {
         return;
      }

      if(this.isIgnoreListFull(685767023)) {
         sendListFullMessage();
         return;
      }

      if(Selection.localPlayer.nameLabel.equals(name)) {
         Constants3 textRef = (Constants3)null;
         ChatManager.addMessage(30, "", Constants3.ignoreSelfText, -1684823843);
         return;
      }

      if(this.isFriendByName(name, 804718927)) {
         HelperUtils.sendChatMessage(username, -1924530267);
         return;
      }

      if(this.isFriendOrSelf(name, false, (byte)0)) {
         StringBuilder builder = new StringBuilder();
         Constants3 prefixRef = (Constants3)null;
         StringBuilder prefixed = builder.append(Constants3.ignoreFriendPrefix).append(username);
         Constants3 suffixRef = (Constants3)null;
         ChatManager.addMessage(30, "", prefixed.append(Constants3.ignoreFriendSuffix).toString(), 714002027);
         return;
      }

      ActionUtils.sendNameAction(username, 1276952591);
   }

   /**
    * Reads a map region packet between client.beforeRegionLoad and client.afterRegionLoad after
    * clearing locs in the current world view. Both branches read centre coordinates and four int
    * keys per region, then fill the region id and map/loc archive id arrays by index. The fixed
    * branch covers a square of regions around the centre; the dynamic branch builds the list from
    * a per-chunk template.
    */
   static final void readMapRegions(boolean dynamic, BitBuffer packet, int guard) {
      client.beforeRegionLoad(dynamic, packet);
      NavigationData.clearLocs(SceneState.worldView);

      try {
         client.dynamicRegion = dynamic;
         // The dynamic flag is stored on the client before parsing, so code run from loadRegion
         // sees the branch that filled the arrays.
         if(!client.dynamicRegion) {
            int realY = packet.readUShortAdd((byte)-4);
            int realX = PacketBuffer2.readUnsignedShortStatic(packet, (byte)104);
            // This byte is read and discarded, only to keep the stream position aligned with the
            // fields that follow.
            packet.readUnsignedByteNeg((byte)37);
            int regionCount = PacketBuffer2.readUnsignedShortStatic(packet, (byte)61);
            // regionCount comes from the packet and sizes every per-region array, and the key loop
            // reads exactly four ints for each region.
            NavigationData.regionKeys = new int[regionCount][4];

            for(int region = 0; region < regionCount; ++region) {
               for(int key = 0; key < 4; ++key) {
                  NavigationData.regionKeys[region][key] = packet.readInt((short)-1790);
               }
            }

            TextureCache.buffer = new int[regionCount];
            NavigationData.mapArchiveIds = new int[regionCount];
            NavigationData.locArchiveIds = new int[regionCount];
            NavigationData.mapFiles = new byte[regionCount][];
            NavigationData.locFiles = new byte[regionCount][];
            int index = 0;

            // Regions span (centre - 6) / 8 to (centre + 6) / 8 on each axis. Example: realX 400
            // gives 49 to 50 and realY 400 the same, so four ids are filled, from (49 << 8) + 49 =
            // 12593 upward, with x in the high byte.
            for(int regionX = (realX - 6) / 8; regionX <= (realX + 6) / 8; ++regionX) {
               if(guard != 1634524342) {
                  throw new IllegalStateException();
               }

               for(int regionY = (realY - 6) / 8; regionY <= (realY + 6) / 8; ++regionY) {
                  if(guard != 1634524342) {
                     throw new IllegalStateException();
                  }

                  TextureCache.buffer[index] = (regionX << 8) + regionY;
                  // Archive groups are looked up by the names "m" and "l" followed by regionX, an
                  // underscore and regionY, giving map and loc group ids for the same region.
                  NavigationData.mapArchiveIds[index] = Current.archive.getGroupId(new StringBuilder().append("m").append(regionX).append("_").append(regionY).toString(), (byte)-41);
                  NavigationData.locArchiveIds[index] = Current.archive.getGroupId(new StringBuilder().append("l").append(regionX).append("_").append(regionY).toString(), (byte)-107);
                  ++index;
               }
            }

            HelperUtils2.loadRegion(realX, realY, true, -947724231);
         } else {
            int realY = packet.readUShortAdd((byte)-85);
            int realX = PacketBuffer2.readUnsignedShortStatic(packet, (byte)110);
            int flag;
            if(packet.readUnsignedByte(2143280892) == 1) {
               if(guard != 1634524342) {
                  throw new IllegalStateException();
               }

               flag = 1;
            } else {
               flag = 0;
            }

            int regionCount = PacketBuffer2.readUnsignedShortStatic(packet, (byte)66);
            // From here the packet is read bit by bit until alignToByteStatic, so the byte reads
            // for the keys only start after re-alignment.
            packet.markBitPosition((byte)92);

            // Reads a 4 by 13 by 13 chunk grid: a 1 bit is followed by a 26-bit chunk value, and a
            // 0 bit stores -1 for an empty chunk.
            for(int plane = 0; plane < 4; ++plane) {
               if(guard != 1634524342) {
                  client.afterRegionLoad(dynamic, packet);
                  return;
               }

               for(int chunkX = 0; chunkX < 13; ++chunkX) {
                  if(guard != 1634524342) {
                     throw new IllegalStateException();
                  }

                  for(int chunkY = 0; chunkY < 13; ++chunkY) {
                     if(1 == packet.readBits(1, (byte)7)) {
                        if(guard != 1634524342) {
                           throw new IllegalStateException();
                        }

                        client.regionChunks[plane][chunkX][chunkY] = packet.readBits(26, (byte)7);
                     } else {
                        client.regionChunks[plane][chunkX][chunkY] = -1;
                     }
                  }
               }
            }

            BitBuffer.alignToByteStatic(packet, -905653401);
            NavigationData.regionKeys = new int[regionCount][4];

            for(int region = 0; region < regionCount; ++region) {
               if(guard != 1634524342) {
                  throw new IllegalStateException();
               }

               for(int key = 0; key < 4; ++key) {
                  if(guard != 1634524342) {
                     client.afterRegionLoad(dynamic, packet);
                     return;
                  }

                  NavigationData.regionKeys[region][key] = packet.readInt((short)-19440);
               }
            }

            TextureCache.buffer = new int[regionCount];
            NavigationData.mapArchiveIds = new int[regionCount];
            NavigationData.locArchiveIds = new int[regionCount];
            NavigationData.mapFiles = new byte[regionCount][];
            NavigationData.locFiles = new byte[regionCount][];
            int index = 0;

            for(int plane = 0; plane < 4; ++plane) {
               if(guard != 1634524342) {
                  throw new IllegalStateException();
               }

               for(int chunkX = 0; chunkX < 13; ++chunkX) {
                  if(guard != 1634524342) {
                     client.afterRegionLoad(dynamic, packet);
                     return;
                  }

                  for(int chunkY = 0; chunkY < 13; ++chunkY) {
                     int chunk = client.regionChunks[plane][chunkX][chunkY];
                     if(chunk != -1) {
                        if(guard != 1634524342) {
                           throw new IllegalStateException();
                        }

                        // The chunk's x field sits in bits 14-23 and its y field in bits 3-13;
                        // each is divided by 8 to get region coordinates. Example: x field 400 and
                        // y field 392 give (50 << 8) + 49 = 12849.
                        int regionId = (chunk >> 3 & 2047) / 8 + ((chunk >> 14 & 1023) / 8 << 8);

                        // A linear scan over ids already stored drops duplicates, so several
                        // chunks from the same region add only one entry and index counts unique
                        // regions.
                        for(int previous = 0; previous < index; ++previous) {
                           if(guard != 1634524342) {
                              client.afterRegionLoad(dynamic, packet);
                              return;
                           }

                           if(regionId == TextureCache.buffer[previous]) {
                              regionId = -1;
                              break;
                           }
                        }

                        if(-1 != regionId) {
                           if(guard != 1634524342) {
                              throw new IllegalStateException();
                           }

                           TextureCache.buffer[index] = regionId;
                           int regionX = (regionId >> 8) & 255;
                           int regionY = regionId & 255;
                           NavigationData.mapArchiveIds[index] = Current.archive.getGroupId(new StringBuilder().append("m").append(regionX).append("_").append(regionY).toString(), (byte)-111);
                           NavigationData.locArchiveIds[index] = Current.archive.getGroupId(new StringBuilder().append("l").append(regionX).append("_").append(regionY).toString(), (byte)-24);
                           ++index;
                        }
                     }
                  }
               }
            }

            boolean flagUnset;
            // loadRegion receives true when the flag byte read earlier was not 1.
            if(flag == 0) {
               if(guard != 1634524342) {
                  throw new IllegalStateException();
               }

               flagUnset = true;
            } else {
               flagUnset = false;
            }

            HelperUtils2.loadRegion(realX, realY, flagUnset, 301765734);
         }

         client.afterRegionLoad(dynamic, packet);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.jp(" + ')');
      }
   }

   /**
    * Blits a palette-indexed sprite into the shared raster after shifting by the sprite's own
    * offsets and clipping to the clip rectangle. Edge clipping moves the start offsets and widens
    * the per-row skips so each row still lands on the right pixels. Nothing is drawn when clipping
    * leaves no width or height.
    */
   public static void drawSprite(LoadedEntry sprite, int x, int y) {
      if(sprite == null) {
         sprite.draw(x, x);
      }

      x += sprite.offsetX;
      y += sprite.offsetY;
      // Raster offsets are row-major: x plus y times rasterWidth.
      int destOffset = x + y * LoadedEntry.rasterWidth;
      int srcOffset = 0;
      int height = sprite.height;
      int width = sprite.width;
      int destStep = LoadedEntry.rasterWidth - width;
      int srcStep = 0;
      int clipped;
      // Clipping at the top skips whole source rows, so both offsets advance by the clipped row
      // count times their own row width.
      if(y < LoadedEntry.clipTop) {
         clipped = LoadedEntry.clipTop - y;
         height -= clipped;
         y = LoadedEntry.clipTop;
         srcOffset += clipped * width;
         destOffset += clipped * LoadedEntry.rasterWidth;
      }

      // Bottom clipping only shortens the height; the start offsets stay put because the dropped
      // rows come last.
      if(y + height > LoadedEntry.clipBottom) {
         height -= y + height - LoadedEntry.clipBottom;
      }

      // Clipping at the left moves both starts right and adds the clipped count to both row skips.
      // Example: raster 512 wide, sprite 10 wide, x 3 left of clipLeft: width 7, srcStep 3,
      // destStep 505, so each row advances 10 in the source and 512 in the raster.
      if(x < LoadedEntry.clipLeft) {
         clipped = LoadedEntry.clipLeft - x;
         width -= clipped;
         x = LoadedEntry.clipLeft;
         srcOffset += clipped;
         destOffset += clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      // Right clipping trims the width and adds the overhang to both row skips without moving the
      // starts.
      if(x + width > LoadedEntry.clipRight) {
         clipped = x + width - LoadedEntry.clipRight;
         width -= clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      if(width > 0 && height > 0) {
         LoadedEntry.blit(LoadedEntry.rasterPixels, sprite.pixels, sprite.palette, srcOffset, destOffset, width, height, destStep, srcStep);
      }
   }

   /**
    * Guarded duplicate of resetAll's body: state to 0, then both lists cleared.
    */
   final void resetFriends(byte guard) {
      try {
         this.state = 0;
         this.friendList.clearEntries(1394017379);
         this.ignoreList.clearEntries(300651944);

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.ad(" + ')');
      }
   }

   /**
    * Mirrors the ignore-add chain of tryAddFriend, but tests friend-list capacity, matches the
    * player's own name with equalsKey, and posts the ignoreNotice texts. A guard at or below
    * -1245008550 throws or returns on each branch except the final sendNameAction.
    */
   final void addFriendByName(String username, int guard) {
      try {
         if(null == username) {
            if(guard <= -1245008550) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            Label name = new Label(username, this.context);
            if(!name.hasNormalizedKey((short)-9105)) {
               if(guard <= -1245008550) {
                  throw new IllegalStateException();
               } else {
                  return;
               }
            } else if(this.isFriendListFull(78734807)) {
               if(guard <= -1245008550) {
                  throw new IllegalStateException();
               } else {
                  sendListFullMessage();
               }
            } else if(Selection.localPlayer.nameLabel.equalsKey(name)) {
               if(guard <= -1245008550) {
                  throw new IllegalStateException();
               } else {
                  Constants3 textRef = (Constants3)null;
                  ChatManager.addMessage(30, "", Constants3.ignoreNoticeText, -677662218);
               }
            } else if(this.isFriendByName(name, 150909458)) {
               if(guard <= -1245008550) {
                  return;
               }

               HelperUtils.sendChatMessage(username, -1071217045);
            } else if(this.isFriendOrSelf(name, false, (byte)0)) {
               StringBuilder builder = new StringBuilder();
               Constants3 prefixRef = (Constants3)null;
               StringBuilder prefixed = builder.append(Constants3.ignoreNoticePrefix).append(username);
               Constants3 suffixRef = (Constants3)null;
               ChatManager.addMessage(30, "", prefixed.append(Constants3.ignoreNoticeText).toString(), -543474074);
            } else {
               ActionUtils.sendNameAction(username, 175783721);
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.af(" + ')');
      }
   }

   /**
    * Writes a raw state constant that differs from the ones written by the load and reset paths.
    */
   final void setStateDefault() {
      this.state = 314992423;
   }

   /**
    * Clears the state and both lists, matching resetLists.
    */
   final void disconnectLists() {
      this.state = 0;
      this.friendList.clearEntries(485163327);
      this.ignoreList.clearEntries(403611331);
   }

   /**
    * Same five-second expiry as updateFriendTimers, but posts the online or offline suffix lines
    * and detaches each stale request with unlink instead of remove.
    */
   final void expireFriendTimers() {
      PendingLoginRequest request = (PendingLoginRequest)this.friendList.pendingLogins.first();

      while(null != request) {
         if(932590219 * request.timestamp < Clock.now(-373546867) / 1000L - 5L) {
            if(request.world > 0) {
               ChatManager.addMessage(5, "", new StringBuilder().append(request.nameKey).append(Constants3.onlineSuffix).toString(), 1885565731);
            }

            if(request.world == 0) {
               ChatManager.addMessage(5, "", new StringBuilder().append(request.nameKey).append(Constants3.offlineSuffix).toString(), -960548071);
            }

            request.unlink();
         }

         request = (PendingLoginRequest)this.friendList.pendingLogins.next();
      }

   }

   final void clearStateInt(int guard) {
      try {
         // Writes the same raw constant as resetState; the guard is not read.
         this.state = -640303973;

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.ah(" + ')');
      }
   }

   /**
    * Same check as isFriendByName: true when the ignore list holds the name, and guard -1904294072
    * throws instead of answering.
    */
   final boolean isFriendNameCheck(Label name, int guard) {
      try {
         if(null == name) {
            if(guard == -1904294072) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(this.ignoreList.contains(name, (byte)-71)) {
            if(guard == -1904294072) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cd.ae(" + ')');
      }
   }

   // the pick box's rotations (ItemAction.updateCamera): a point (y, depth) turned by the
   // pitch's sine and cosine (65536 = 1), its new y here and its new depth in DeviceOption.projectY
   static int projectX(int y, int depth, int sin, int cos, int guard) {
      // Fixed-point rotation, y times cos minus depth times sin, shifted right by 16. Example:
      // with cos 65536 and sin 0, y 100 stays 100; with sin 65536 and cos 0, depth 50 gives -50.
      return y * cos - depth * sin >> 16;
   }
}
