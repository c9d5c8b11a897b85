package unnamed;

import java.net.URL;

/**
 * One download a Fetcher runs on its thread: the URL, the bytes read, and the state (pending,
 * done or failed), kept in an encoded form.
 */
public class FetchTask {
	static final int pendingState = 0;
	static final int doneState = 1;
	static final int failedState = 2;
	final URL url;
	volatile int state;
	volatile byte[] bytes;

	FetchTask(URL url) {
		this.url = url;
		this.state = pendingState * -701394605;
	}

	/**
	 * True once the download has ended, read or failed.
	 */
	boolean isDone(int guard) {
		return state * 1204345563 != pendingState;
	}

	/**
	 * The bytes read, or null while pending or after a failure.
	 */
	byte[] getBytes(byte guard) {
		return state * 1204345563 == doneState ? bytes : null;
	}

	String describe() {
		return url.toString();
	}
}
