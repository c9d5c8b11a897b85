package unnamed;

/**
 * Maps a click on the date of birth screen to one of its 8 digit boxes, which span 305 pixels.
 */
public class PickUtil {

	static int pick(int boxesLeft, int x, int guard) {
		int index = (x - boxesLeft) * 8 / 305;
		return index < 0 ? 0 : index > 7 ? 7 : index;
	}
}
