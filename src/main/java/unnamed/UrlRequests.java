package unnamed;

/**
 * The client's HTTP fetcher: the world list and the remote config download through it.
 */
public class UrlRequests {
	static final UrlLoader urlRequester = new UrlLoader(true, UrlLoader.defaultPriority);

	UrlRequests() {
	}
}
