package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * What a LazyValue holds: the decoded record once built, or the source it is built from, and the
 * lock the threads that ask for it share.
 */
public class LazyState {

	SerialRecord value;
	CodebookTable source;
	final ReentrantLock lock = new ReentrantLock();

	LazyState(CodebookTable source, SerialRecord value) {
		this.source = source;
		this.value = value;
	}
}
