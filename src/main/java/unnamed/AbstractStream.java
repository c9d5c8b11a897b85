package unnamed;

/**
 * Static holder: Level keeps its cache store here (Level.cacheStore); others add their statics.
 */
public class AbstractStream {

	AbstractStream() throws Throwable {
		throw new Error();
	}
}
