package unnamed;

/**
 * A listener the client's helpers check before use; each check is made only on a null listener,
 * where the call itself throws.
 */
interface ChatListener {

	void validate();

	void clear();

	void invalidate();
}
