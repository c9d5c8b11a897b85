package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the daemon threads skeletal animations load their curves on (MayaAnimation's pool).
 */
public class Integers implements ThreadFactory {
	@Override
	public Thread newThread(Runnable task) {
		Thread thread = new Thread(task, "animation curve loader");
		thread.setDaemon(true);
		return thread;
	}

	// AreaComparator.parseBase - the text as an int in the radix (a leading sign allowed when signed)
	static int parseInt(CharSequence text, int radix, boolean signed, byte guard) {
		String value = text.toString();
		if (!signed && (value.startsWith("-") || value.startsWith("+"))) {
			throw new NumberFormatException(value);
		}
		return Integer.parseInt(value, radix);
	}
}
