package unnamed;

/**
 * The exception ErrorWrapper.wrap builds around a caught one: the cause, and a message that each
 * frame on the way up adds its tag to.
 */
public class WrappedException extends RuntimeException {

	String message;

	WrappedException(Throwable cause, String message) {
		super(cause);
		this.message = message;
	}

	@Override
	public String getMessage() {
		return this.message;
	}
}
