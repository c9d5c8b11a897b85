/*
 * Downloads the URL of a FetchTask over HTTP or HTTPS for the Fetcher base class. load, fetch and
 * loadChecked each pick a connection by protocol, hand it to readResponse, and mark the task
 * failed for any other protocol or any IOException. A finally block disconnects HttpURLConnection
 * instances whether or not reading succeeded. HTTPS connections get the shared SslFactoryHolder
 * socket factory unless trustDefaultSsl is set, and every connection passes through
 * Fetcher.configureConnection before use. The class also carries static helpers for camera angle
 * wrapping, flag tests and matrix access.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class UrlLoader extends Fetcher {

	static final int defaultPriority = 43;

	/**
	 * trustDefaultSsl decides for the loader's lifetime whether HTTPS keeps the platform default
	 * socket factory, and priority goes to Fetcher.
	 */
	public UrlLoader(boolean trustDefaultSsl, int priority) {
		super(priority);
		this.trustDefaultSsl = trustDefaultSsl;
	}

	@Override
	void load(FetchTask task) throws IOException {
		// This is declared outside the try so the finally block can see it; it stays null when no
		// connection was opened, and then the finally skips the disconnect.
		URLConnection urlConnection = null;
		try {
			String protocol = task.url.getProtocol();
			if (protocol.equals("http")) {
				urlConnection = openHttpConnection(task, (short) 14988);
			} else if (protocol.equals("https")) {
				urlConnection = openHttpsConnection(this, task, (byte) -111);
			} else {
				// неизвестный URL
				task.state = FetchTask.failedState * -701394605;
				return;
			}
			readResponse(urlConnection, task, 1141012850);
		} catch (IOException e) {
			// Opening or reading errors end here: the task is marked failed and the exception does
			// not reach the caller.
			task.state = FetchTask.failedState * -701394605;
			return;
		} finally {
			// HttpsURLConnection extends HttpURLConnection, so connections for both supported
			// protocols are disconnected here.
			if (urlConnection != null && urlConnection instanceof HttpURLConnection) {
				((HttpURLConnection) urlConnection).disconnect();
			}
		}
	}

	public static URLConnection openSecureConnection(UrlLoader urlLoader, FetchTask task) throws IOException {
		if (urlLoader == null)
			urlLoader.connectSecure(task);
		HttpsURLConnection httpsURLConnection = (HttpsURLConnection) task.url.openConnection();
		if (!urlLoader.trustDefaultSsl) {
			// The factory is created lazily on first use and then shared by every loader that does
			// not trust the default SSL setup.
			if (SslFactoryHolder.instance == null)
				SslFactoryHolder.instance = new SslFactoryHolder();
			httpsURLConnection.setSSLSocketFactory(SslFactoryHolder.instance);
		}
		Fetcher.configureConnection(urlLoader, httpsURLConnection, (byte) -28);
		return httpsURLConnection;
	}

	@Override
	void loadChecked(FetchTask task, int x) throws IOException {
		try {
			URLConnection urlConnection = null;
			try {
				String protocol = task.url.getProtocol();
				if (protocol.equals("http")) {
					// Any x at or above this threshold stops an http fetch before a connection
					// opens and makes an https fetch throw IllegalStateException, which the outer
					// catch wraps. Since urlConnection is only assigned after these checks pass,
					// the checks in the finally block never fire.
					if(x >= -134232954)
						return;
					urlConnection = openHttpConnection(task, (short) 24310);
				} else if (protocol.equals("https")) {
					if(x >= -134232954)
						throw new IllegalStateException();
					urlConnection = openHttpsConnection(this, task, (byte) -103);
				} else {
					// неизвестный URL
					task.state = FetchTask.failedState * -701394605;
					return;
				}
				readResponse(urlConnection, task, 1573162555);
			} catch (IOException e) {
				// IllegalStateException is not an IOException, so guard failures skip this handler
				// and leave task.state unchanged.
				task.state = FetchTask.failedState * -701394605;
				return;
			} finally {
				if (urlConnection != null) {
					if(x >= -134232954)
						throw new IllegalStateException();
					if (urlConnection instanceof HttpURLConnection) {
						if(x >= -134232954)
							throw new IllegalStateException();
						((HttpURLConnection) urlConnection).disconnect();
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("eb.ay(").append(')').toString());
		}
	}

	public static URLConnection openHttpsConnection(UrlLoader urlLoader, FetchTask task, byte guard) throws IOException {
		if (urlLoader == null)
			urlLoader.openHttpsConnectionChecked(task, guard);
		try {
			HttpsURLConnection httpsURLConnection = (HttpsURLConnection) task.url.openConnection();
			// This is the same lazy shared-factory setup as connectSecure, with guard values of 1
			// or more rejected; the callers in this class pass negative bytes.
			if (!urlLoader.trustDefaultSsl) {
				if (guard >= 1)
					throw new IllegalStateException();
				if (SslFactoryHolder.instance == null) {
					if (guard >= 1)
						throw new IllegalStateException();
					SslFactoryHolder.instance = new SslFactoryHolder();
				}
				httpsURLConnection.setSSLSocketFactory(SslFactoryHolder.instance);
			}
			Fetcher.configureConnection(urlLoader, httpsURLConnection, (byte) 22);
			return httpsURLConnection;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("eb.aw(").append(')').toString());
		}
	}

	public static void clearSlot(ResourceLoader resourceLoader) {
		if (resourceLoader == null) {
			resourceLoader.clearPendingFetch();
			return;
		}
		// Drops the loader's reference to its current fetch task.
		resourceLoader.fetchTask = null;
	}

	@Override
	void fetch(FetchTask task) throws IOException {
		URLConnection urlConnection = null;
		try {
			String protocol = task.url.getProtocol();
			if (protocol.equals("http")) {
				urlConnection = openHttpConnection(task, (short) 8616);
			} else if (protocol.equals("https")) {
				urlConnection = openHttpsConnection(this, task, (byte) -67);
			} else {
				// неизвестный URL
				task.state = FetchTask.failedState * -701394605;
				return;
			}
			readResponse(urlConnection, task, 2134724694);
		} catch (IOException e) {
			task.state = FetchTask.failedState * -701394605;
			return;
		} finally {
			if (urlConnection != null && urlConnection instanceof HttpURLConnection) {
				((HttpURLConnection) urlConnection).disconnect();
			}
		}

	}

	public static URLConnection openSecureConnectionAlt(UrlLoader urlLoader, FetchTask task) throws IOException {
		if (urlLoader == null)
			urlLoader.load(task);
		HttpsURLConnection httpsURLConnection = (HttpsURLConnection) task.url.openConnection();
		if (!urlLoader.trustDefaultSsl) {
			if (SslFactoryHolder.instance == null)
				SslFactoryHolder.instance = new SslFactoryHolder();
			httpsURLConnection.setSSLSocketFactory(SslFactoryHolder.instance);
		}
		Fetcher.configureConnection(urlLoader, httpsURLConnection, (byte) -82);
		return httpsURLConnection;

	}

	URLConnection openHttpConnection(FetchTask task, short guard) throws IOException {
		try {
			// For a plain http connection only configureConnection is applied, with no SSL setup.
			URLConnection urlConnection = task.url.openConnection();
			Fetcher.configureConnection(this, urlConnection, (byte) -22);
			return urlConnection;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("eb.ag(").append(')').toString());
		}
	}

	URLConnection connectSecure(FetchTask task) throws IOException {
		// The cast assumes an https URL; an http URL would raise ClassCastException here.
		HttpsURLConnection httpsURLConnection = (HttpsURLConnection) task.url.openConnection();
		if (!trustDefaultSsl) {
			if (SslFactoryHolder.instance == null)
				SslFactoryHolder.instance = new SslFactoryHolder();
			httpsURLConnection.setSSLSocketFactory(SslFactoryHolder.instance);
		}
		Fetcher.configureConnection(this, httpsURLConnection, (byte) 28);
		return httpsURLConnection;
	}

	URLConnection connectSecureAlt(FetchTask task) throws IOException {
		HttpsURLConnection httpsURLConnection = (HttpsURLConnection) task.url.openConnection();
		if (!trustDefaultSsl) {
			if (SslFactoryHolder.instance == null)
				SslFactoryHolder.instance = new SslFactoryHolder();
			httpsURLConnection.setSSLSocketFactory(SslFactoryHolder.instance);
		}

		Fetcher.configureConnection(this, httpsURLConnection, (byte) -3);
		return httpsURLConnection;
	}

	/**
	 * Set once in the constructor; false means HTTPS connections use SslFactoryHolder.instance.
	 */
	final boolean trustDefaultSsl;

	static final int maxRetries = 100;

	public static boolean isFlagSet(WorldEntry worldHost) {
		if (worldHost == null)
			worldHost.getAddress();

		// Returns true when the client's scaled flag word and the world's scaled type mask share
		// at least one set bit.
		return ((client.clientFlags * 731808139 & worldHost.typeMask * 950082965) != 0 ? true : false);
	}

	public static final int timeoutSeconds = 30;

	// shifts x by a full turn so that it lies within half a turn of the camera angle
	static final int nearestOffset(int x, byte mask) {
		try {
			// Example: a yaw term of 100 and x of 1500 differ by 1400, which is over 1024; x is
			// not below 100, so i is -1 and the result is -548, now 648 away. Only one 2048 shift
			// is applied, and a difference of exactly 1024 is left as is.
			if (Math.abs(x - 433204117 * Camera.yaw) > 1024) {
				// A mask of 16 makes this path throw, and the wrapper below reports it.
				if(mask == 16)
					throw new IllegalStateException();
				
				int i = -1;
				if (x < Camera.yaw * 433204117) {
					if(mask == 16)
						throw new IllegalStateException();
					
					i = 1;
				}

				return x + i * 2048;
			} else {
				return x;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("eb.hl(").append(')').toString());
		}
	}

	public static int[] getMatrix(Matrix matrix) {
		// Returns the matrix's own array, so writes through the result change the matrix.
		return matrix.values;
	}

	URLConnection openHttpsConnectionChecked(FetchTask task, byte guard) {
		// This is a checked variant of openHttpsConnection with no throws clause. Runtime failures
		// are wrapped as there, and the outer catch passes every throwable, including an
		// IOException from openConnection, to rethrow.
		try {
			try {
				HttpsURLConnection httpsURLConnection = (HttpsURLConnection) task.url.openConnection();
				if (!trustDefaultSsl) {
					if (guard >= 1)
						throw new IllegalStateException();
					if (SslFactoryHolder.instance == null) {
						if (guard >= 1)
							throw new IllegalStateException();
						SslFactoryHolder.instance = new SslFactoryHolder();
					}
					httpsURLConnection.setSSLSocketFactory(SslFactoryHolder.instance);
				}
				Fetcher.configureConnection(this, httpsURLConnection, (byte) 22);
				return httpsURLConnection;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, (new StringBuilder()).append("eb.aw(").append(')').toString());
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so nothing is checked at run time and the original throwable
		// leaves unchanged; the RuntimeException return type only lets callers write throw
		// rethrow(...).
		throw (T) thrown;
	}
}
