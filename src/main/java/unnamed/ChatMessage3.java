package unnamed;

/**
 * What a TextBuffer insert gives back: the index just past the inserted text, and whether the
 * text was cut short by the buffer's length or line limit.
 */
public class ChatMessage3 {

	final int position;
	final boolean truncated;

	ChatMessage3(int position, boolean truncated) {
		this.position = position;
		this.truncated = truncated;
	}

	int getPosition(int guard) {
		return this.position;
	}

	int valueAt(int guard) {
		return this.position;
	}
}
