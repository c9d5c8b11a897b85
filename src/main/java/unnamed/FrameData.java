/*
 * Decodes a packed byte array into a list of indexed entries, each holding three int values, and
 * uses the ModelDefinition's faceColors to pick defaults and to add extra entries. The constructor
 * reads the same bytes with two cursors. buffer1 reads a count and then one flag byte per index.
 * buffer2 starts just past those flag bytes and reads one value for each flag bit that is set.
 * Entries are built in static scratch arrays shared by every instance, then copied into
 * per-instance arrays sized to the entry count.
 */
package unnamed;

import javax.net.ssl.SSLEngine;

public class FrameData {
	 static int[] firstValues;

	    int frameCount;

	    static int[] indexBuffer;

	    FrameData(byte[] data, ModelDefinition definitions) {
	        this.frameCount = -1;
	        this.hasSpecialFrame = false;
	        this.definitions = definitions;
	        PacketBuffer2 buffer1 = new PacketBuffer2(data);
	        PacketBuffer2 buffer2 = new PacketBuffer2(data);
	        buffer1.offset = 1183638958;
	        int count = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -62);
	        int lastIndex = -1;
	        int entries = 0;
	        // the value section starts right after the flag bytes
	        buffer2.offset = (count + buffer1.offset * -1399283481) * -1555664169;

	        // Each flagged index adds one entry and may add one extra entry before it, so one
	        // index can use two of the 500 scratch slots; going past 500 throws
	        // ArrayIndexOutOfBoundsException.
	        for (int i = 0; i < count; ++i) {
	            int flags = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -26);
	            if (flags > 0) {
	                if (this.definitions.faceColors[i] != 0) {
	                    // Scans back from i-1 to just past the last flagged index and inserts only
	                    // the nearest skipped index whose faceColors is 0, with all three values
	                    // zero; e.g. lastIndex 0, i 3 and faceColors[2]==0 insert index 2 ahead of
	                    // 3.
	                    for (int j = i - 1; j > lastIndex; --j) {
	                        if (this.definitions.faceColors[j] == 0) {
	                            FrameData.indexBuffer[entries] = j;
	                            FrameData.firstValues[entries] = 0;
	                            FrameData.secondValues[entries] = 0;
	                            FrameData.thirdValues[entries] = 0;
	                            ++entries;
	                            break;
	                        }
	                    }
	                }

	                FrameData.indexBuffer[entries] = i;
	                int defaultValue = 0;

	                // Example: flags 5 with faceColors[i]==3 reads the first and third values from
	                // buffer2 and sets the second to 128.
	                if (this.definitions.faceColors[i] == 3) {
	                    defaultValue = 128;
	                }

	                if ((flags & 1) != 0) {
	                    FrameData.firstValues[entries] = PacketBuffer2.readBigSmartStatic(buffer2, 2032293055);
	                } else {
	                    FrameData.firstValues[entries] = defaultValue;
	                }

	                if ((flags & 2) != 0) {
	                    FrameData.secondValues[entries] = PacketBuffer2.readBigSmartStatic(buffer2, 1847277699);
	                } else {
	                    FrameData.secondValues[entries] = defaultValue;
	                }

	                if ((flags & 4) != 0) {
	                    FrameData.thirdValues[entries] = PacketBuffer2.readBigSmartStatic(buffer2, 1930328812);
	                } else {
	                    FrameData.thirdValues[entries] = defaultValue;
	                }

	                lastIndex = i;
	                ++entries;
	                if (this.definitions.faceColors[i] == 5) {
	                    this.hasSpecialFrame = true;
	                }
	            }
	        }

	        // The value cursor must stop exactly at data.length; if it does not, the input is
	        // rejected before any instance array is built.
	        if (buffer2.offset * -1399283481 != data.length) {
	            throw new RuntimeException();
	        } else {
	            this.frameCount = entries;
	            this.frameIndices = new int[entries];
	            this.primaryValues = new int[entries];
	            this.secondaryValues = new int[entries];
	            this.tertiaryValues = new int[entries];

	            // Only the first entries slots are copied, because the scratch arrays still hold
	            // stale values from earlier parses past that point.
	            for (int i = 0; i < entries; ++i) {
	                this.frameIndices[i] = FrameData.indexBuffer[i];
	                this.primaryValues[i] = FrameData.firstValues[i];
	                this.secondaryValues[i] = FrameData.secondValues[i];
	                this.tertiaryValues[i] = FrameData.thirdValues[i];
	            }

	        }
	    }

	    ModelDefinition definitions = null;

	    int[] tertiaryValues;

	    int[] frameIndices;

	    int[] primaryValues;

	    static int[] secondValues;

	    static int[] thirdValues;

	    int[] secondaryValues;

	    boolean hasSpecialFrame;

	    static {
	        // Scratch storage shared by every constructor call; it caps a single parse at 500
	        // entries.
	        FrameData.indexBuffer = new int[500];
	        FrameData.firstValues = new int[500];
	        FrameData.secondValues = new int[500];
	        FrameData.thirdValues = new int[500];
	    }

	public static void setEngineClientMode(SSLEngine context, boolean clientMode) {
        if(context == null) {
            context.setUseClientMode(clientMode);
            return;
        }
	}

}
