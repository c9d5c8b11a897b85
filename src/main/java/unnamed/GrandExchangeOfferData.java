/*
 * Holds one Grand Exchange offer for RuneLite's GrandExchangeOffer interface, decoded from a
 * PacketBuffer2 by the main constructor. A single flags byte carries both a three-bit state (mask
 * 7) and a sell bit (8). Several setters and getters rewrite or read those bits in place. getState
 * combines the flags with the sold and total quantities to pick a GrandExchangeOfferState.
 */
package unnamed;

import net.runelite.api.GrandExchangeOffer;
import net.runelite.api.GrandExchangeOfferState;

public class GrandExchangeOfferData implements GrandExchangeOffer {
   /**
    * Bits 0-2 hold the state and bit 3 the sell flag; getState reads bit 2 as finished and an
    * all-zero byte as an empty slot.
    */
   byte flags;
   /**
    * The int fields are stored multiplied by constants, and each getter multiplies by its own
    * constant, so a raw field can differ from what its getter returns.
    */
   public int itemId;
   public int price;
   public int totalQuantity;
   public int quantitySold;
   public int spent;

   void ignoreCount(Integer value) {
   }

   void setState(int state) {
      // Clearing only the low three bits keeps the sell bit; e.g. flags 0x0B with state 5 becomes
      // 0x08, then 0x0D. A state above 7 is cut to its low bits, so 9 stores as 1.
      this.flags = (byte)(this.flags & -8);
      this.flags = (byte)(this.flags | state & 7);
   }

   public int getItemId() {
      return this.itemId * 1143661643;
   }

   void readExtra(Integer value, int check) {
   }

   public int isSell() {
      return (this.flags & 8) == 8?1:0;
   }

   void setSellChecked(int sell, int check) {
      try {
         // The sell bit is cleared before the check, so a call that throws still leaves it
         // cleared.
         this.flags = (byte)(this.flags & -9);
         if(1 == sell) {
            if(check != -923443826) {
               throw new IllegalStateException();
            }

            this.flags = (byte)(this.flags | 8);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "pu.an(" + ')');
      }

   }

   void setSell(int sell) {
      this.flags = (byte)(this.flags & -9);
      if(1 == sell) {
         this.flags = (byte)(this.flags | 8);
      }

   }

   public int getQuantitySold() {
      return this.quantitySold * -2134705951;
   }

   public GrandExchangeOfferData(PacketBuffer2 buffer, boolean hasExtra) {
      // Reads, in order: the flags byte, an unsigned short item id, then four ints for price,
      // total quantity, quantity sold and spent.
      this.flags = buffer.readByteAt(-1190134073);
      this.itemId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)2) * 934593891;
      this.price = buffer.readInt((short) -26539) * 1443647435;
      this.totalQuantity = buffer.readInt((short) -5161) * -287283015;
      this.quantitySold = buffer.readInt((short) -740) * -1032565983;
      this.spent = buffer.readInt((short) -8858) * -2008579573;
      // The trailing optional int is read only when hasExtra is set, and readExtra discards it.
      if(hasExtra) {
         Integer extra = ChatLineList.readOptionalInt(buffer, (byte) 120);
         this.readExtra(extra, -2074765767);
      }

   }

   void ignoreIndex(Integer value) {
   }

   void ignoreSlot(Integer value) {
   }

   /**
    * A 255 marker ends the stream, returning the value or null if none was seen. A 0 marker opens
    * a group of entries that ends at a 255 byte, and any other marker throws. Each entry needs key
    * 0 and may appear only once across all groups. For example, 0, an entry with key 0 and int 42,
    * 255, 255 yields 42, while a lone 255 yields null.
    */
   static Integer readOptionalInt(PacketBuffer2 buffer) {
      int value = 0;
      int found = 0;

      while(true) {
         int marker = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -69);
         if(255 == marker) {
            return found != 0?Integer.valueOf(value):null;
         }

         if(0 != marker) {
            throw new IllegalStateException("");
         }

         while(255 != PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -8)) {
            buffer.offset -= -1555664169;
            int key = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 127);
            if(key != 0) {
               throw new IllegalStateException("");
            }

            if(found != 0) {
               throw new IllegalStateException("");
            }

            value = buffer.readInt((short) -5579);
            found = 1;
         }
      }
   }

   public int getPrice() {
      return this.price * 708435427;
   }

   public byte getFlags() {
      return this.flags;
   }

   /**
    * Parses the same layout as readOptionalInt, with the same rules on markers, keys and
    * duplicates.
    */
   static Integer readSparseInt(PacketBuffer2 buffer) {
      int value = 0;
      int found = 0;

      while(true) {
         int marker = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 2);
         if(255 == marker) {
            return found != 0?Integer.valueOf(value):null;
         }

         if(0 != marker) {
            throw new IllegalStateException("");
         }

         while(255 != PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -65)) {
            buffer.offset -= -1555664169;
            int key = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 58);
            if(key != 0) {
               throw new IllegalStateException("");
            }

            if(found != 0) {
               throw new IllegalStateException("");
            }

            value = buffer.readInt((short) -12965);
            found = 1;
         }
      }
   }

   public static double getSin(int angle, int check) {
      try {
         // Masking with 2047 wraps any angle into 0..2047, so -1 reads entry 2047.
         return (double)TrigTable.SIN_TABLE[angle & 2047] / 65536.0D;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "pu.ah(" + ')');
      }
   }

   public static int getStateOf(GrandExchangeOfferData offer, int check) {
      if(offer == null) {
         offer.getStateBits(check);
      }

      try {
         return offer.flags & 7;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "pu.az(" + ')');
      }
   }

   public GrandExchangeOfferData() {
   }

   public int getSellFlagAt(int check) {
      try {
         // Returns 1 when bit 3 is set, else 0, like isSell and getSellFlag.
         return (this.flags & 8) == 8?1:0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "pu.ao(" + ')');
      }
   }

   void setSellAlt(int sell) {
      this.flags = (byte)(this.flags & -9);
      if(1 == sell) {
         this.flags = (byte)(this.flags | 8);
      }

   }

   void setSellAlt2(int sell) {
      this.flags = (byte)(this.flags & -9);
      if(1 == sell) {
         this.flags = (byte)(this.flags | 8);
      }

   }

   public int getSellFlag() {
      return (this.flags & 8) == 8?1:0;
   }

   public static void setStateOf(GrandExchangeOfferData offer, int state, int check) {
      if(offer == null) {
         offer.setStateBits(state, state);
         return;
      }

      try {
         offer.flags = (byte)(offer.flags & -8);
         offer.flags = (byte)(offer.flags | state & 7);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "pu.ad(" + ')');
      }
   }

   void ignoreTotal(Integer value) {
   }

   public int getStateBits(int check) {
      try {
         return this.flags & 7;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "pu.az(" + ')');
      }
   }

   public int getSpent() {
      return this.spent * -2086438493;
   }

   void setStateBits(int state, int check) {
      try {
         this.flags = (byte)(this.flags & -8);
         this.flags = (byte)(this.flags | state & 7);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "pu.ad(" + ')');
      }
   }

   public int getTotalQuantity() {
      return this.totalQuantity * -219996791;
   }

   public GrandExchangeOfferState getState() {
      byte offerFlags = this.getFlags();
      boolean selling = (offerFlags & 8) == 8;
      boolean finished = (offerFlags & 4) == 4;
      // A zero flags byte is EMPTY before any other test, whatever the quantities.
      if(offerFlags == 0) {
         return GrandExchangeOfferState.EMPTY;
      } else if(finished && this.getQuantitySold() < this.getTotalQuantity()) {
         return selling?GrandExchangeOfferState.CANCELLED_SELL:GrandExchangeOfferState.CANCELLED_BUY;
      } else if(selling) {
         return finished?GrandExchangeOfferState.SOLD:GrandExchangeOfferState.SELLING;
      } else {
         // Without the sell bit the offer is a buy: bit 2 set gives BOUGHT, clear gives BUYING.
         return finished?GrandExchangeOfferState.BOUGHT:GrandExchangeOfferState.BUYING;
      }
   }

   public int getItemIdRaw() {
      return this.itemId * 1143661643;
   }
}
