/*
 * Loads object definitions by id from group 5 of a shared Archive and caches each result in a
 * 64-entry LruCache. Definitions are decoded from a PacketBuffer2 as a stream of opcode bytes
 * ended by 0, where opcode 2 carries a model id. The class also appends scene objects to per-tile
 * queues in SceneState.worldView, classifies object types, and sends a name request packet.
 * setArchive must run before the first cache miss, because a miss reads from archive.
 */
package unnamed;

public class ObjectDefinition extends BaseDefinition {
   /**
    * Holds the product of the read short and a fixed multiplier, not the raw short; it stays 0
    * when no opcode 2 is decoded.
    */
   public int modelId = 0;
   /**
    * Shared by getObjectDef and getObjectDefCopy, and emptied by clearCache, flushCache and
    * flushCacheAll.
    */
   static LruCache cache;
   static LinkedQueue sharedBuffer;
   static Archive archive;
   static int[] lookupTable;

   static {
      cache = new LruCache(64);
   }

   public static ObjectDefinition getObjectDef(int objectId) {
      ObjectDefinition obj = (ObjectDefinition)LruCache.get(cache, objectId);
      if (obj != null) {
         return obj;
      } else {
         byte[] data = archive.getFile(5, objectId, (byte)0);
         obj = new ObjectDefinition();
         // When the archive has no file, an empty definition is still built and cached, so later
         // lookups for that id hit the cache instead of reading the archive again.
         if(null != data) obj.decodeOpcodes(new PacketBuffer2(data), 723135485);
         LruCache.put(cache, obj, objectId);
         return obj;
      }
   }

   ObjectDefinition() {
   }

   /**
    * Builds an ObjectNode from the arguments, appends it to the queue for tile (plane, x, y), then
    * refreshes that tile; sceneX and sceneY add the region base to the given scene coordinates
    * before the stored multiplier is applied.
    */
   static void addSceneObject(int plane, int x, int y, int id, int type, int orientation, int scenex, int sceney, int crawl, boolean isdyn, int check) {
      try {
         ObjectNode sobj = new ObjectNode();
         sobj.id = id * -700327911;
         int typeValue = type * -1489346797;
         sobj.setTypeKey(typeValue * -1292745957);
         sobj.type = typeValue;
         sobj.setOrientation(orientation, -768696378);
         sobj.sceneX = (client.regionBase * -974439007 + scenex) * -1710261947;
         sobj.sceneY = (sceney + client.regionBase * -974439007) * 777307797;
         sobj.crawl = -12548881 * crawl;
         sobj.dynamic = isdyn;
         // Tile queues are created lazily when the first object is placed on a tile.
         if(SceneState.worldView.objects[plane][x][y] == null) {
            if(check >= 1069397885) {
               throw new IllegalStateException();
            }

            SceneState.worldView.objects[plane][x][y] = new LinkedQueue();
         }

         LinkedQueue.addLast(SceneState.worldView.objects[plane][x][y], sobj);
         SceneRenderer.refreshTile(plane, x, y, 408320626);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.kd(" + ')');
      }
   }

   public static void setArchive(Archive shared) {
      archive = shared;
   }

   public static ObjectDefinition getObjectDefCopy(int objectId) {
      ObjectDefinition obj = (ObjectDefinition)LruCache.get(cache, objectId);
      if (obj != null) {
         return obj;
      } else {
         byte[] data = archive.getFile(5, objectId, (byte)0);
         obj = new ObjectDefinition();
         if(null != data) obj.decodeOpcodes(new PacketBuffer2(data), 581584114);
         LruCache.put(cache, obj, objectId);
         return obj;
      }
   }

   /**
    * Reads one unsigned byte at a time and hands it to decodeOpcode until a 0 byte ends the
    * definition; for example, bytes 2, hi, lo, 0 set modelId from the short and stop.
    */
   void decodeOpcodes(PacketBuffer2 buf, int check) {
      try {
         while(true) {
            int code = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-82);
            if(code == 0) {
               if(check <= -173576570) {
                  throw new IllegalStateException();
               }

               return;
            }

            this.decodeOpcode(buf, code, -1952497567);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.az(" + ')');
      }
   }

   /**
    * Treats size as an opcode in the same way as decodeOpcode: only 2 reads a short into modelId.
    */
   void readSizeField(PacketBuffer2 buf, int size) {
      if(size == 2) {
         this.modelId = PacketBuffer2.readUnsignedShortStatic(buf, (byte)55) * 1395825293;
      }

   }

   void decodeLoop(PacketBuffer2 buf) {
      while(true) {
         int code = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-77);
         if(code == 0) {
            return;
         }

         this.decodeOpcode(buf, code, -1273370469);
      }
   }

   void readSizeFieldAlt(PacketBuffer2 buf, int size) {
      if(size == 2) {
         this.modelId = PacketBuffer2.readUnsignedShortStatic(buf, (byte)74) * 1395825293;
      }

   }

   public static void clearCache() {
      LruCache.clear(cache);
   }

   public static void decodeInto(ObjectDefinition objectDef, PacketBuffer2 buf, int size) {
      if(objectDef == null) {
         objectDef.decodeOpcodesAlt(buf, size);
      } else {
         if(size == 2) {
            objectDef.modelId = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 102) * 1395825293;
         }
      }

   }

   public static void flushCache() {
      LruCache.clear(cache);
   }

   public static void flushCacheAll() {
      LruCache.clear(cache);
   }

   public static void initLoader(Archive shared, int isValid) {
      try {
         Definition.archive = shared;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.ay(" + ')');
      }
   }

   /**
    * Builds a nameRequest packet with the connection's cipher and sends it on client.connection.
    * The packet holds a length byte equal to the encoded name length plus one, then the value,
    * then the name as a C string.
    */
   static final void sendNameRequest(String name, int value, int type) {
      try {
         PooledBuffer buf = PooledBuffer.create(PacketType.nameRequest, client.connection.cipher, (byte)18);
         buf.buffer.putByte(Codec.encodedLength(name, 273683458) + 1, (short) -27213);
         buf.buffer.putByteOffset128D(value, 1891519201);
         buf.buffer.putCStringSafe(name, (byte)-49);
         PacketSender.send(client.connection, buf, 852435549);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.ai(" + ')');
      }
   }

   /**
    * Only opcode 2 is understood; any other code reads no bytes, so the next read takes the
    * following byte as an opcode.
    */
   void decodeOpcode(PacketBuffer2 buf, int code, int check) {
      try {
         if(code == 2) {
            if(check == -238204699) {
               throw new IllegalStateException();
            }

            this.modelId = PacketBuffer2.readUnsignedShortStatic(buf, (byte)55) * 1395825293;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.ao(" + ')');
      }
   }

   /**
    * Returns true for types 10 through 17, tested in groups; for example, 13 passes the second
    * test, while 9 or 18 returns false.
    */
   public static boolean isSpecialType(int type, byte check) {
      try {
         if(10 != type && 11 != type) {
            if(check != 16) {
               throw new IllegalStateException();
            }

            if(12 != type && 13 != type) {
               if(check != 16) {
                  throw new IllegalStateException();
               }

               if(type != 14 && 15 != type && type != 16) {
                  if(check != 16) {
                     throw new IllegalStateException();
                  }

                  if(17 != type) {
                     return false;
                  }

                  if(check != 16) {
                     throw new IllegalStateException();
                  }
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.ay(" + ')');
      }
   }

   void decodeOpcodesAlt(PacketBuffer2 buf, int check) {
      try {
         while(true) {
            int code = PacketBuffer2.readUnsignedByteStatic(buf, (byte)-82);
            if(code == 0) {
               if(check <= -173576570) {
                  throw new IllegalStateException();
               }

               return;
            }

            this.decodeOpcode(buf, code, -1952497567);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.az(" + ')');
      }
   }
}
