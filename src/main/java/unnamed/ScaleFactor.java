/*
 * Defines a fixed set of ScaleFactor constants, each carrying a small byte code that both
 * Layoutable methods return, with NONE holding -1 and the rest 0 through 7. The static block
 * builds the constants, fills VALUES in a mixed order and then calls ClientInit.initClient, so
 * first use of the class also runs that call. Two helpers join the codes of VALUES into a comma
 * list, and refreshWidget takes an actor through prepare, movement, animation and finish steps.
 */
package unnamed;

public class ScaleFactor implements Layoutable {

	public static final ScaleFactor THREE_HALF;
	public static final ScaleFactor HALF;
	public static final ScaleFactor ONE;
	public static final ScaleFactor TWO;
	public static final ScaleFactor ONE_HALF;
	public static final ScaleFactor NONE = new ScaleFactor((byte) -1, 0);
	public static final ScaleFactor TWO_HALF;
	public static final ScaleFactor THREE;
	public static final ScaleFactor FOUR;
	final byte value;
	/**
	 * Holds all nine constants in an order unrelated to their codes; both join helpers print the
	 * codes in this order.
	 */
	static ScaleFactor[] VALUES;

	// The scale argument is not stored.
	ScaleFactor(byte i, float scale) {
		this.value = i;
	}

	@Override
	public int computeValue(byte b) {
		try {
			return this.value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "kq.ah(" + ')');
		}
	}

	@Override
	public int getCount() {
		return value;
	}

	static {
		HALF = new ScaleFactor((byte) 0, 0.5F);
		ONE = new ScaleFactor((byte) 1, 1);
		TWO = new ScaleFactor((byte) 2, 2);
		ONE_HALF = new ScaleFactor((byte) 3, 1.5F);
		TWO_HALF = new ScaleFactor((byte) 4, 2.5F);
		THREE = new ScaleFactor((byte) 5, 3);
		THREE_HALF = new ScaleFactor((byte) 6, 3.5F);
		FOUR = new ScaleFactor((byte) 7, 4);
		VALUES = (new ScaleFactor[]{TWO_HALF, ONE_HALF, NONE, HALF, ONE, FOUR, THREE, THREE_HALF, TWO});
		ClientInit.initClient(-130295306);
	}

	/**
	 * Appends each code plus ", " and cuts the last two characters, giving "4, 3, -1, 0, 1, 7, 5,
	 * 6, 2" for the current VALUES; an empty array would make substring fail.
	 */
	static String describeValues() {
		StringBuilder stringbuilder = new StringBuilder();
		ScaleFactor[] values = VALUES;
		for (int i = 0; i < values.length; i++) {
			ScaleFactor factor = values[i];
			stringbuilder.append(factor.value).append(", ");
		}
		String string = stringbuilder.toString();
		return string.substring(0, string.length() - 2);
	}

	static String formatValues() {
		StringBuilder stringbuilder = new StringBuilder();
		ScaleFactor[] values = VALUES;
		for (int i = 0; i < values.length; i++) {
			ScaleFactor factor = values[i];
			stringbuilder.append(factor.value).append(", ");
		}
		String string = stringbuilder.toString();
		return string.substring(0, string.length() - 2);
	}

	/**
	 * prepareActor runs before the try, so only failures in the later three steps are wrapped;
	 * movement is updated before animation, and finishActor comes last.
	 */
	static final void refreshWidget(WorldView view, Actor3 actor2, int i, int dummy) {
		Actor2.prepareActor(view, actor2, i);
		try {
			ActorUtils.updateMovement(view, actor2, -498840566);
			ModelDefinition2.updateActorAnimation(actor2, -401614943);
			Actor2.finishActor(view, actor2, i);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "kq.iz(" + ')');
		}
	}
}
