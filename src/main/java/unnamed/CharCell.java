package unnamed;

/**
 * One character of a TextBuffer with the position layout gave it: x is read as x * 1702317789,
 * y as y * -1974958435.
 */
public class CharCell {

	char character;
	int x;
	int y;

	CharCell() {
	}
}
