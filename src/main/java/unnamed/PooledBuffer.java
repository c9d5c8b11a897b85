/*
 * Hands out outgoing packet buffers from a shared static stack of up to 300 recycled objects.
 * acquireSelf pops one or makes a new one, a create method resets its fields and attaches a fresh
 * BitBuffer, and release, releaseSelf or releaseAt push it back while the stack has room. For a
 * typed packet, create sizes the buffer from the type's length, attaches the cipher and writes the
 * opcode as the first byte. canAccess separately decides from client.accessFlags whether a scene
 * node qualifies.
 */
package unnamed;

public class PooledBuffer extends Node3 {
   public static final int TYPE_ID = 99;
   int size;
    public int slot;
   PacketType source;
   /**
    * Recycled packets, filled from index 0 upward; poolSize holds how many are stored.
    */
   static PooledBuffer[] pool = new PooledBuffer[300];
   static int poolSize = 0;
    public static final int MAX_POOLED = 10000;
    public static final int INITIAL_CAPACITY = 20;
   public BitBuffer buffer;

    public static void release(PooledBuffer packet) {
        if (packet == null) {
            packet.releaseSelf();
        } else if (790177349 * poolSize < pool.length) {
            // Pushes: the count moves up and the packet goes into the slot just below it, so
            // acquireSelf hands back the most recently released packet first.
            pool[(poolSize -= 1003291507) * 790177349 - 1] = packet;
        }
    }

   public void releaseAt(int guard) {
      try {
         if(790177349 * poolSize >= pool.length) {
            if(guard > 688799447) {
               return;
            }

            throw new IllegalStateException();
         }

         pool[(poolSize -= 1003291507) * 790177349 - 1] = this;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mb.ao(" + ')');
      }
   }

   static PooledBuffer acquire() {
      if(poolSize * -151078363 == 0) {
         return new PooledBuffer();
      } else {
         return pool[(poolSize -= -1003291507) * 790177349];
      }
   }

   public static PooledBuffer createBuffer() {
      PooledBuffer packet = acquireSelf();
      packet.source = null;
      packet.size = 0;
      // A new 5000-byte BitBuffer is made on every call, so a reused object never carries an
      // earlier buffer.
      packet.buffer = new BitBuffer(5000);
      return packet;
   }

   PooledBuffer() {
   }

   public static PooledBuffer create(PacketType type, Buffer3 cipher) {
      PooledBuffer packet = acquireSelf();
      packet.source = type;
      // The type's length picks the capacity. -1 and -2 are checked first and get 260 and
      // MAX_POOLED bytes, then a length of 18 or less gets 20, up to 98 gets 100, and larger gets
      // 260; a length of 40 gives 100.
      packet.size = -2067898441 * type.length;
      if(1977829057 * packet.size == -1) {
         packet.buffer = new BitBuffer(260);
      } else if(packet.size * 1977829057 == -2) {
         packet.buffer = new BitBuffer(MAX_POOLED);
      } else if(1977829057 * packet.size <= 18) {
         packet.buffer = new BitBuffer(20);
      } else if(1977829057 * packet.size <= 98) {
         packet.buffer = new BitBuffer(100);
      } else {
         packet.buffer = new BitBuffer(260);
      }

      packet.buffer.setCipher(cipher, -2076469418);
      // The opcode is always the first byte, and slot goes back to 0 because the object may be a
      // reused one.
      packet.buffer.writeByte(-616177221 * packet.source.opcode, -1221158456);
      packet.slot = 0;
      return packet;
   }

   /**
    * The form the packet senders call: every caller passes 18.
    */
   public static PooledBuffer create(PacketType type, Buffer3 cipher, byte guard) {
      return create(type, cipher);
   }

    public void releaseSelf() {
        if (790177349 * poolSize >= pool.length) {
            return;
        }
        pool[(poolSize -= 1003291507) * 790177349 - 1] = this;
    }

   public static PooledBuffer createEmpty() {
      PooledBuffer packet = acquireSelf();
      packet.source = null;
      packet.size = 0;
      packet.buffer = new BitBuffer(INITIAL_CAPACITY);
      return packet;
   }

   static PooledBuffer acquireSelf() {
      // Pops the most recently released packet; with an empty stack a new object is made.
      if(poolSize * 790177349 == 0) {
         return new PooledBuffer();
      } else {
         return pool[(poolSize -= -1003291507) * 790177349];
      }
   }

    static boolean canAccess(SceneNode node, int guard) {
        try {
            // With no bits set in accessFlags, no node is allowed.
            if (client.accessFlags * -845287713 == 0) {
                if (guard == 347634042) {
                    throw new IllegalStateException();
                }

                return false;
            } else if (node == Selection.current) {
                return (client.accessFlags * -845287713 & 8) != 0;
            } else {
                if (guard == 347634042) {
                    throw new IllegalStateException();
                }

                // Any other node passes if MapRegion2's flag check holds, or if bit 1 is set and
                // matchesPrimary agrees, or if bit 2 is set and matchesSecondary agrees. Each
                // later test runs only when the earlier ones failed.
                boolean allowed = MapRegion2.isFlagSet(891741750);
                if (!allowed) {
                    if (guard == 347634042) {
                        throw new IllegalStateException();
                    }

                    int primaryBit;
                    if ((client.accessFlags * -845287713 & 1) != 0) {
                        if (guard == 347634042) {
                            throw new IllegalStateException();
                        }

                        primaryBit = 1;
                    } else {
                        primaryBit = 0;
                    }

                    int primarySet = primaryBit;
                    boolean primaryMatch;
                    if (primarySet != 0 && node.matchesPrimary(-1634081297)) {
                        if (guard == 347634042) {
                            throw new IllegalStateException();
                        }

                        primaryMatch = true;
                    } else {
                        primaryMatch = false;
                    }

                    allowed = primaryMatch;
                }

                if (!allowed) {
                    if (guard == 347634042) {
                        throw new IllegalStateException();
                    }

                    boolean secondaryMatch;
                    if ((client.accessFlags * -845287713 & 2) != 0) {
                        if (guard == 347634042) {
                            throw new IllegalStateException();
                        }

                        if (node.matchesSecondary((byte) -48)) {
                            if (guard == 347634042) {
                                throw new IllegalStateException();
                            }

                            secondaryMatch = true;
                        } else {
                            secondaryMatch = false;
                        }
                    } else {
                        secondaryMatch = false;
                    }

                    allowed = secondaryMatch;
                }

                return allowed;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mb.je(" + ')');
        }
    }
}
