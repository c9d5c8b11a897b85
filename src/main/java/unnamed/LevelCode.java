/*
 * Defines three fixed instances, each pairing a code with a level stored multiplied by constants.
 * getCount and computeValue both return the stored level times another constant. The values
 * methods each build a new array ordered FIRST, ZERO, SECOND. A static helper marks the largest
 * byte of a BitWriter.
 */
package unnamed;

public class LevelCode implements Layoutable {


	final int level;

	public final int code;

	public static final LevelCode ZERO;

	final static LevelCode FIRST;

	final static LevelCode SECOND;

	static final int LIMIT = 100;

	final static int COUNT = 3;

	@Override
	public int getCount() {
		return this.level * -218930385;
	}

	@Override
	public int computeValue(byte check) {
		try {
			return this.level * -218930385;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vb.ah(" + ')');
		}
	}


	public static LevelCode[] values() {
		return new LevelCode[] {FIRST, ZERO, SECOND};
	}

	public static LevelCode[] valuesCopy() {
		return new LevelCode[] {FIRST, ZERO, SECOND};
	}

	LevelCode(int codeValue, int levelValue) {
		this.code = 204269443 * codeValue;
		this.level = levelValue * 1346028495;
	}

	static {
		FIRST = new LevelCode(1, 1);
		SECOND = new LevelCode(2, 2);
		ZERO = new LevelCode(0, 0);
	}

	/**
	 * Overwrites the first largest byte among the first count bytes with 126. endMarker takes the
	 * old maximum's index when a larger byte replaces a 125, or the index of a non-maximum 125
	 * while it is still unset. For {3, 125, 7, 200} endMarker becomes 1 and bytes[3] becomes 126.
	 */
	public static void markBoundaries(BitWriter writer) {
		if (0 == -1201920345 * writer.count) {
			writer.lastIndex = -576174345;
			writer.endMarker = 397072791;
		} else {
			writer.lastIndex = -576174345;
			writer.endMarker = 397072791;
			int maxIndex = 0;
			byte maxValue = writer.bytes[0];

			for (int index = 1; index < -1201920345 * writer.count; ++index) {
				if (writer.bytes[index] > maxValue) {
					if (125 == maxValue) {
						writer.endMarker = maxIndex * -397072791;
					}

					maxIndex = index;
					maxValue = writer.bytes[index];
				} else if (writer.endMarker * 505072089 == -1 && writer.bytes[index] == 125) {
					writer.endMarker = index * -397072791;
				}
			}

			writer.lastIndex = maxIndex * 576174345;
			if (-1 != -2066897607 * writer.lastIndex) {
				writer.bytes[-2066897607 * writer.lastIndex] = 126;
			}

		}
	}

	public static LevelCode[] valuesAll() {
		return new LevelCode[] {FIRST, ZERO, SECOND};
	}

}
