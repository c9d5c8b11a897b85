/*
 * Holds one chat line (type, sender name, sender, text, world, id and timestamp) and exposes it
 * through the MessageNode accessors. The constructor, reinitialize and populate each stamp a fresh
 * id from MessageIds and the current world, rebuild the Label used as the sender key, and reset
 * both cached statuses to NONE, so a reused object keeps nothing from the previous sender. Friend
 * and ignore status are computed lazily: state and pendingState start as NONE and are filled from
 * SocialState's friend and ignore lists the first time a query needs them. Clan text may carry a
 * leading '|' that getType, getValue and setValue hide or keep.
 */
package unnamed;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;

public class ChatMessage2 extends BaseDefinition implements MessageNode {

   static final int MESSAGE_LIMIT = 57;

   int world;

   int typeId;

   /**
    * Seconds since the Unix epoch as an int; setDetails restamps it with the same formula.
    */
   public int timestamp = (int) (System.currentTimeMillis() / 1000L);

   String name;

   int messageId;

   /**
    * Cached friend status of senderNode: NONE means not yet computed, ON means the sender is on
    * the friend list, OFF means it is not.
    */
   ChatState state = ChatState.NONE;

   public String runeLiteFormatMessage;

   String value;

   /**
    * Cached ignore status with the same three values as state, filled from the ignore list by
    * updatePendingState.
    */
   ChatState pendingState = ChatState.NONE;

   /**
    * Key used for friend and ignore list lookups; null whenever the name it was built from is
    * null.
    */
   Label senderNode;

   static Resampler cachedFormat;

   String sender;

   static int nextCounter;

   @Override
   public void setName(String newName) {
      // The full name is stored, but senderNode is keyed only on the part after any markup, so
      // "<x>Bob" is looked up as "Bob"; a null name clears the key.
      this.setNameRaw(newName);
      if (newName != null) {
         // drop any markup up to the last '>'
         int tagEnd = newName.lastIndexOf(62);
         if (tagEnd != -1) {
            newName = newName.substring(tagEnd + 1);
         }

         this.setSenderNode(new Label(newName, Definition3.DEFAULT));
      } else {
         this.setSenderNode(null);
      }

   }

   @Override
   public String getRuneLiteFormatMessage() {
      return this.runeLiteFormatMessage;
   }

   @Override
   public void setRuneLiteFormatMessage(String runeLiteFormatMessage) {
      this.runeLiteFormatMessage = runeLiteFormatMessage;
   }

   /**
    * Order matters: name is set before refreshSenderNode, which reads it, and setDetails runs last
    * so its tag-stripped Label replaces the stripPrefix one whenever the name contains '>'.
    */
   void initialize(int type, String name, String sender, String value, byte guard) {
      try {
         this.messageId = MessageIds.next(1060073835) * -1833745301;
         this.world = client.currentWorld * -597309067;
         this.typeId = -1215683267 * type;
         this.name = name;
         this.refreshSenderNode((byte)0);
         this.sender = sender;
         this.value = value;
         // Both cached statuses go back to NONE so the next friend or ignore query recomputes them
         // for the new sender.
         this.resetState(367336722);
         clearPending(this, -1451357777);
         this.setDetails(type, name, sender, value);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ct.ay(" + ')');
      }
   }

   /**
    * Recomputes the friend status every time, unlike isStateActive which only fills it when it is
    * NONE; refreshStateStatic does the same for a given message.
    */
   void refreshState() {
      this.state = SocialState.instance.friendList.contains(this.senderNode, (byte)-78) ? ChatState.ON : ChatState.OFF;
   }

   public void setSenderNode(Label node) {
      this.senderNode = node;
   }

   /**
    * Same resets as initialize but without setDetails, so runeLiteFormatMessage and timestamp keep
    * their old values and senderNode comes only from stripPrefix.
    */
   public static void populate(ChatMessage2 message, int type, String name, String sender, String value) {
      if (message == null) {
         message.getTimestamp();
      }

      message.messageId = MessageIds.next(-1339434143) * -1833745301;
      message.world = client.currentWorld * -597309067;
      message.typeId = -1215683267 * type;
      message.name = name;
      message.refreshSenderNode((byte)0);
      message.sender = sender;
      message.value = value;
      message.resetState(845867570);
      clearPending(message, 339344953);
   }

   /**
    * Fills state from the friend list on first use, then reports whether the sender is a friend;
    * later calls reuse the cached value until resetState or clearState sets it back to NONE.
    */
   final boolean isActive(byte guard) {
      try {
         if (this.state == ChatState.NONE) {
            if (guard >= 8) {
               throw new IllegalStateException();
            }

            this.updateSenderState((byte)-65);
         }

         return this.state == ChatState.ON;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ct.az(" + ')');
      }
   }

   @Override
   public void setValue(String newValue) {
      // For clan chat or clan message types whose stored text starts with '|', the marker is put
      // back in front of the new text so getType still reports the group variant; raw "|hi" set to
      // "yo" stores "|yo".
      String rawValue = this.getRawValue();
      ChatMessageType type = ChatMessageType.of(this.getTypeId());
      if ((type == ChatMessageType.CLAN_CHAT || type == ChatMessageType.CLAN_MESSAGE) && rawValue != null && rawValue.startsWith("|")) {
         this.setRawValue("|" + newValue);
      } else {
         this.setRawValue(newValue);
      }

   }

   void updateSenderState(byte guard) {
      try {
         ChatState newState;
         // With guard 1 or more, a sender on the friend list leaves state untouched; the callers
         // here pass negative guards, so a friend yields ON.
         if (SocialState.instance.friendList.contains(this.senderNode, (byte)-110)) {
            if (guard >= 1) {
               return;
            }

            newState = ChatState.ON;
         } else {
            newState = ChatState.OFF;
         }

         this.state = newState;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ct.ao(" + ')');
      }
   }

   /**
    * Fills pendingState from the ignore list on first use, then reports whether the sender is
    * ignored.
    */
   final boolean isPending(int guard) {
      try {
         if (ChatState.NONE == this.pendingState) {
            if (guard == -92662397) {
               throw new IllegalStateException();
            }

            this.updatePendingState(-929945081);
         }

         boolean result;
         if (this.pendingState == ChatState.ON) {
            if (guard == -92662397) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ct.an(" + ')');
      }
   }

   void resetState(int guard) {
      try {
         this.state = ChatState.NONE;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ct.ah(" + ')');
      }
   }

   @Override
   public int getTimestamp() {
      return this.timestamp;
   }

   @Override
   public void setSender(String sender) {
      this.sender = sender;
   }

   /**
    * A non-null name with a nonzero guard returns without rebuilding, leaving the previous key in
    * place.
    */
   final void refreshSenderNode(byte guard) {
      try {
         if (null != this.name) {
            if (guard != 0) {
               return;
            }

            this.senderNode = new Label(ComponentCanvas.stripPrefix(this.name, 1750262477), Definition3.DEFAULT);
         } else {
            this.senderNode = null;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ct.ax(" + ')');
      }
   }

   @Override
   public String getName() {
      return this.name;
   }

   /**
    * Same effect as populate applied to this object: timestamp and runeLiteFormatMessage are left
    * as they were.
    */
   void reinitialize(int type, String name, String sender, String value) {
      this.messageId = MessageIds.next(1376231433) * -1833745301;
      this.world = client.currentWorld * -597309067;
      this.typeId = -1215683267 * type;
      this.name = name;
      this.refreshSenderNode((byte)0);
      this.sender = sender;
      this.value = value;
      this.resetState(448229681);
      clearPending(this, -1537728187);
   }

   @Override
   public void setTimestamp(int timestamp) {
      this.timestamp = timestamp;
   }

   ChatMessage2(int type, String name, String sender, String value) {
      this.initialize(type, name, sender, value, (byte)-29);
   }

   public void setDetails(int type, String name, String sender, String value) {
      // Clears the formatted text and restamps the time, so each initialization starts with a
      // fresh timestamp.
      this.runeLiteFormatMessage = null;
      this.timestamp = (int) (System.currentTimeMillis() / 1000L);
      // Only names containing '>' replace senderNode here; other names keep the Label built from
      // stripPrefix.
      if (name != null) {
         int tagEnd = name.lastIndexOf(62);
         if (tagEnd != -1) {
            this.setSenderNode(new Label(name.substring(tagEnd + 1), Definition3.DEFAULT));
         }
      }

   }

   /**
    * Same as refreshSenderNode with guard 0, without the exception wrapping.
    */
   final void refreshNameNode() {
      if (null != this.name) {
         this.senderNode = new Label(ComponentCanvas.stripPrefix(this.name, 2085340463), Definition3.DEFAULT);
      } else {
         this.senderNode = null;
      }

   }

   /**
    * Same lazy friend check as isActive, without the guard or exception wrapping.
    */
   final boolean isStateActive() {
      if (this.state == ChatState.NONE) {
         this.updateSenderState((byte)-30);
      }

      return this.state == ChatState.ON;
   }

   public String getRawValue() {
      return this.value;
   }

   void clearState() {
      this.state = ChatState.NONE;
   }

   /**
    * typeId is stored scaled by a constant and read back through a second multiplication; the type
    * checks in this class go through this method, not the field.
    */
   public int getTypeId() {
      return this.typeId * 119134741;
   }

   public void setRawValue(String value) {
      this.value = value;
   }

   /**
    * Resets only the ignore status; clearPendingState and clearAckState do the same on an
    * instance.
    */
   public static void clearPending(ChatMessage2 message, int guard) {
      if (message == null) {
         message.setStateActive(guard);
      }

      try {
         message.pendingState = ChatState.NONE;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ct.ad(" + ')');
      }
   }

   // a leading '|' marks group variants of clan chat and clan messages
   @Override
   public ChatMessageType getType() {
      // Types other than the two clan kinds come back unchanged, as does clan text that is null or
      // has no marker.
      ChatMessageType type = ChatMessageType.of(this.getTypeId());
      if (type == ChatMessageType.CLAN_CHAT) {
         String rawValue = this.getRawValue();
         if (rawValue != null && rawValue.startsWith("|")) {
            return ChatMessageType.CLAN_GIM_CHAT;
         }
      } else if (type == ChatMessageType.CLAN_MESSAGE) {
         String rawValue = this.getRawValue();
         if (rawValue != null && rawValue.startsWith("|")) {
            return ChatMessageType.CLAN_GIM_MESSAGE;
         }
      }
      return type;
   }

   @Override
   public String getSender() {
      return this.sender;
   }

   void clearPendingState() {
      this.pendingState = ChatState.NONE;
   }

   @Override
   public String getValue() {
      // Strips one leading '|' only for the two clan types, so "|hello" in clan chat reads "hello"
      // while other types return the raw text, marker included.
      String rawValue = this.getRawValue();
      if (rawValue != null && rawValue.startsWith("|")) {
         ChatMessageType type = ChatMessageType.of(this.getTypeId());
         if (type == ChatMessageType.CLAN_CHAT || type == ChatMessageType.CLAN_MESSAGE) {
            return rawValue.substring(1);
         }
      }
      return rawValue;
   }

   public void setNameRaw(String name) {
      this.name = name;
   }

   void clearAckState() {
      this.pendingState = ChatState.NONE;
   }

   /**
    * Sets pendingState to ON when senderNode is on the ignore list and OFF otherwise, recomputing
    * on every call regardless of the cached value.
    */
   void updatePendingState(int guard) {
      try {
         ChatState newState;
         if (SocialState.instance.ignoreList.contains(this.senderNode, (byte)-62)) {
            if (guard <= -1594046948) {
               throw new IllegalStateException();
            }

            newState = ChatState.ON;
         } else {
            newState = ChatState.OFF;
         }

         this.pendingState = newState;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ct.ae(" + ')');
      }
   }

   public static void refreshStateStatic(ChatMessage2 message) {
      message.state = SocialState.instance.friendList.contains(message.senderNode, (byte)-74) ? ChatState.ON : ChatState.OFF;
   }

   @Override
   public int getId() {
      return this.messageId * -45791165;
   }

   /**
    * Looks up index among the six Phase values with DefinitionLoader2.find and falls back to
    * Phase.FIRST when nothing matches, so no null is returned.
    */
   static Phase fromIndex(int index, int guard) {
      try {
         Phase phase = (Phase)DefinitionLoader2.find(new Phase[]{Phase.FIRST, Phase.SECOND, Phase.THIRD, Phase.FOURTH, Phase.FIFTH, Phase.SIXTH}, index, -1742326428);
         if (null == phase) {
            if (guard <= -196186156) {
               throw new IllegalStateException();
            }

            phase = Phase.FIRST;
         }

         return phase;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ct.ay(" + ')');
      }
   }

   /**
    * Marks the sender as a friend without consulting the friend list.
    */
   void setStateActive(int guard) {
      try {
         this.state = ChatState.ON;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ct.ad(" + ')');
      }
   }

   /**
    * Static form of isPending's lazy ignore check, with no guard.
    */
   public static boolean isPendingAck(ChatMessage2 message) {
      if (message == null) {
         message.isHidden();
      }

      if (ChatState.NONE == message.pendingState) {
         message.updatePendingState(-452094234);
      }

      return message.pendingState == ChatState.ON;
   }

   /**
    * Recomputes pendingState only when it is already ON; the result depends only on state, true
    * when the sender is known not to be a friend and false while state is still NONE.
    */
   final boolean isHidden() {
      if (ChatState.ON == this.pendingState) {
         this.updatePendingState(-452094234);
      }

      return this.state == ChatState.OFF;
   }
}
