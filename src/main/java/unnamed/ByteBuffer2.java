/*
 * Plain holder of two byte arrays and seven integer fields, with no methods.
 */
package unnamed;

public class ByteBuffer2 {
   byte[] dataBuffer;
   byte[] backBuffer;
   int offset;
   int length;
   int capacity;
   int tag;
   int marker;
   int count;
   int state;

   ByteBuffer2() {
   }
}
