package unnamed;

/**
 * The target Streamable records write themselves to: it keeps the last values each kind of record
 * wrote (one value, a short, a pair, a rectangle, an int with a long, a string with an int).
 */
public class BitWriter
{
	int value;
	int shortValue;
	int pairX;
	int pairY;
	int left;
	int top;
	int width;
	int height;
	int count;
	long timestamp;
	String text;

	BitWriter()
	{
	}

	void writeValue(int value, int guard)
	{
		this.value = value;
	}

	void writeShort(int value, int guard)
	{
		this.shortValue = value & 0xffff;
	}

	void writePair(int x, int y, byte guard)
	{
		this.pairX = x;
		this.pairY = y;
	}

	void writeRect(int left, int top, int width, int height, byte guard)
	{
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	void writeLong(int count, long timestamp)
	{
		this.count = count;
		this.timestamp = timestamp;
	}

	static void writeFields(BitWriter writer, int left, int top, int width, int height, byte guard)
	{
		writer.writeRect(left, top, width, height, guard);
	}

	static void writeString(BitWriter writer, int value, String text, int guard)
	{
		writer.value = value;
		writer.text = text;
	}

	// the byte row LevelCode.markBoundaries marks (its highest byte's index, read
	// x-2066897607, and the index of the first 125, read x505072089)
	byte[] bytes;
	int lastIndex;
	int endMarker;

	// the archive handle UiController.shutdown releases
	static Archive archive;

	// client-script ops 3700-3799, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, int guard)
	{
		return 2;
	}
}
