/*
 * Holds a byte payload, a hash and two indices, start and otherEnd, and refreshes them in place
 * from a Resampler. decodeFields, decodeStatic and readRecord run the same order: bytes, then
 * hash, then indices. Equal indices are read once and stay equal, while distinct ones are read
 * separately and pushed apart if they come back equal. decodeSelf forwards to decodeStatic.
 */
package unnamed;

/**
 * Record with a byte payload, a hash and a start/otherEnd index pair, filled in place by the
 * decode methods from a Resampler.
 */
public class SerialRecord extends AbstractEffect
   {

   /**
    * Paired with start; when the two are equal they are decoded as one shared value.
    */
   int otherEnd;
   public byte[] data;
   public int hash;
   public int start;
   public boolean dirty;

   public SerialRecord decodeFields(Resampler stream)
      {
      data = stream.processBytes(data, (byte) 1);
      hash = stream.processInt(hash, -2139017699);
      // Equal ends stay equal: one processIndex call sets both.
      if (start == otherEnd)
         {
         start = otherEnd = stream.processIndex(start, 1601925405);
         }
      else
         {
         start = stream.processIndex(start, 1430479341);
         otherEnd = stream.processIndex(otherEnd, 1952094542);
         // keep the two ends distinct
         if (start == otherEnd)
            {
            // Start moves down by one, so 5 and 5 become 4 and 5.
            start--;
            }
         }
      return this;
      }

   // linear interpolation between (x0, y0) and (x1, y1) at x
   public static int interpolate(Curve curve, int x0, int y0, int x1, int y1, int x)
      {
      if (curve == null)
         {
         return curve.evaluate(x0,x0,x0,x0,x0);
         }
      int dy = y1 - y0;
      // Uses the absolute rise, so integer division truncates toward y0 in both directions. From
      // (0,10) to (4,2) at x=1, delta is 8*1/4=2, giving 8. If x1 equals x0, the division throws
      // ArithmeticException.
      int delta = (dy < 0 ? -dy : dy) * (x - x0) / (x1 - x0);
      return (dy < 0) ? (y0 - delta) : (y0 + delta);
      }

   SerialRecord(int hash, byte[] data, int start, int otherEnd)
      {
      this.hash = hash;
      this.data = data;
      this.start = start;
      this.otherEnd = otherEnd;
      }

   /**
    * Applies the decodeFields steps to the given record and returns it; only the second arguments
    * of the index calls differ.
    */
   public static SerialRecord decodeStatic(SerialRecord serialRecord,Resampler stream)
      {
      if (serialRecord == null)
         {
         return serialRecord.readRecord(stream);
         }
      serialRecord.data = stream.processBytes(serialRecord.data, (byte) 1);
      serialRecord.hash = stream.processInt(serialRecord.hash, -2139017699);
      if (serialRecord.start == serialRecord.otherEnd)
         {
         serialRecord.start = serialRecord.otherEnd = stream.processIndex(serialRecord.start, 1868959261);
         }
      else
         {
         serialRecord.start = stream.processIndex(serialRecord.start, 1473236697);
         serialRecord.otherEnd = stream.processIndex(serialRecord.otherEnd, 1634133413);
         if (serialRecord.start == serialRecord.otherEnd)
            {
            serialRecord.start--;
            }
         }
      return serialRecord;
      }

   /**
    * Hands the definition to Session2.write for the given session.
    */
   public static void sendTo(Session2 session,BaseDefinition definition)
      {
      if (session == null)
         {
         session.clear();
         }
      Session2.write(session, definition);
      }

   /**
    * Like the four-argument constructor but also sets dirty; the other constructor leaves dirty
    * false.
    */
   SerialRecord(int hash,byte[] data,int start,int otherEnd,boolean dirty)
      {
      this.hash = hash;
      this.data = data;
      this.start = start;
      this.otherEnd = otherEnd;
      this.dirty = dirty;
      }

   public SerialRecord decodeSelf(Resampler stream)
      {
      return decodeStatic(this,stream);
      }


   /**
    * Same steps as decodeStatic on this record, with identical arguments to every stream call.
    */
   public SerialRecord readRecord(Resampler stream)
      {
      data = stream.processBytes(data, (byte) 1);
      hash = stream.processInt(hash, -2139017699);
      if (start == otherEnd)
         {
         start = otherEnd = stream.processIndex(start, 1868959261);
         }
      else
         {
         start = stream.processIndex(start, 1473236697);
         otherEnd = stream.processIndex(otherEnd, 1634133413);
         if (start == otherEnd)
            {
            start--;
            }
         }
      return this;
      }

   }
