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
}
