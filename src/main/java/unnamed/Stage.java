/*
 * Declares fourteen Stage constants, ZERO through THIRTEEN, each keeping its number in code
 * multiplied by a fixed constant rather than as is.
 */
package unnamed;

public class Stage {

	static final Stage TWO;
	static final Stage ONE;
	public static final Stage TEN;
	static final Stage THIRTEEN;
	public final int code;
	static final Stage ZERO = new Stage(0);
	public static final Stage FIVE;
	public static final Stage SIX;
	public static final Stage SEVEN;
	public static final Stage EIGHT;
	public static final Stage NINE;
	public static final Stage THREE;
	public static final Stage FOUR;
	public static final Stage ELEVEN;
	static final Stage TWELVE;

	Stage(int id) {
		// The product may overflow int, but the constant is odd, so distinct ids still get
		// distinct codes.
		this.code = id * -1026959637;
	}

	static {
		ONE = new Stage(1);
		TWO = new Stage(2);
		THREE = new Stage(3);
		FOUR = new Stage(4);
		FIVE = new Stage(5);
		SIX = new Stage(6);
		SEVEN = new Stage(7);
		EIGHT = new Stage(8);
		NINE = new Stage(9);
		TEN = new Stage(10);
		ELEVEN = new Stage(11);
		TWELVE = new Stage(12);
		THIRTEEN = new Stage(13);
	}
}
