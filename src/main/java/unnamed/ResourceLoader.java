/*
 * Loads a remote JSON configuration, either fetched from a URL through a Fetcher or parsed from a
 * string, and exposes its lists, maps and text through many accessor methods. A load starts by
 * storing a fetch task and a plain state of 0. Repeated calls to advanceFetch then route that
 * state to processFetchFor, which parses the downloaded bytes once the task is done. A second
 * stage, markReadyIfComplete, waits until every ClientLoader listed in the config has finished
 * before it sets a final state. The state and format version are kept in scaled form, so every
 * read multiplies by the matching constant before comparing. A few unrelated static helpers for
 * number formatting, type checks and sending a session update packet share the class.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Most accessors assume configData is non-null; before a load has produced data they fail with a
 * wrapped NullPointerException, so callers can check hasData first.
 */
public class ResourceLoader {

	/**
	 * Plain state values as returned by getState; the state field itself is stored scaled.
	 */
	static final int STATE_IDLE = 0;
	static final int STATE_FETCHING = 1;
	public static final int STATE_READY = 2;
	public static final int STATE_FAILED = 3;
	static final int DEFAULT_MODE = 7;
	static final int MAX_ENTRIES = 38;
	static final int CHANNEL_COUNT = 22;
	static final int STATE_DONE = 4;
	public static final int STATE_NONE = -1;
	/**
	 * Parsed configuration, read by every accessor. Version 2 payloads replace it through
	 * ConfigParser, while older payloads populate whatever instance is already here.
	 */
	RemoteConfig configData;
	// Stored scaled; the plain value is state * 1910697539.
	int state = 1436922261;
	/**
	 * Session replaced on each configureSession call; several getters hand back this same
	 * reference.
	 */
	ConfigSession session;
	String sourceUrl;
	String groupName;
	/**
	 * Key handed to ConfigParser.build for version 2 payloads. It is only overwritten when a
	 * non-empty key is supplied, so an empty key keeps the previous one.
	 */
	String cacheKey;
	// Stored scaled; the plain value is formatVersion * 771654159.
	int formatVersion;
	/**
	 * In-flight download. It is non-null only between a fetch start and the point where the result
	 * is consumed or dropped through clearPending.
	 */
	FetchTask fetchTask;

	/**
	 * Static form of hasData(int): true when configData exists, but only when guard equals
	 * -106981991; any other guard with data present throws, and the exception is wrapped.
	 */
	public static boolean isDataPresent(final ResourceLoader resourceLoader, final int guard) {
		if (resourceLoader == null) {
			return resourceLoader.hasData(guard);
		}
		try {
			if (null != resourceLoader.configData) {
				if (guard != -106981991) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.an(" + ')');
		}
	}
	/**
	 * Second stage of loading. It returns early while any loader that has a state is not yet done,
	 * so it must be polled until all of them finish.
	 */
	public static void checkFetchComplete(final ResourceLoader r) {
		for (final ClientLoader clientLoader : (ArrayList<ClientLoader>) r.configData.loaders) {
			if (clientLoader.state != null && !clientLoader.state.isDone(2064838121)) {
				return;
			}
		}

		// Once every loader is done, the first one that yields a non-empty byte array decides the
		// state. Only when none does is the pending fetch dropped and the other state stored.
		for (final ClientLoader clientLoader : (ArrayList<ClientLoader>) r.configData.loaders) {
			if (null != clientLoader.state) {
				byte[] bytes = clientLoader.state.getBytes((byte) 42);
				if (null != bytes && bytes.length > 0) {
					r.state = 1421122774;
					return;
				}
			}
		}

		r.clearPending(759361992);
		r.state = 1405323287;
	}
	/**
	 * Builds a fresh ConfigSession keyed by group name, replacing any earlier session and not
	 * reusing it.
	 */
	public static void configureSession(final ResourceLoader r, final String groupName, final String channel, final String variant, final int dummy) {
		if (r == null) {
			r.configureSessionWithKey(groupName, groupName, groupName, dummy);
			return;
		}
		try {
			r.session = new ConfigSession();
			r.groupName = groupName;
			ConfigSession.configure(r.session, r.groupName, channel, variant, 1012227368);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.az(" + ')');
		}
	}
	public ArrayList getEntries(final int dummy) {
		try {
			return this.configData.entries;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ac(" + ')');
		}
	}

	public ResourceLoader() {
		this.formatVersion = 0;
	}

	/**
	 * Copies references, not contents: the new loader shares session and configData with the
	 * source and sees any later change to them. A null source leaves the defaults in place.
	 */
	public ResourceLoader(final ResourceLoader other) {
		this.formatVersion = 0;
		if (other == null) {
			return;
		}
		this.session = other.session;
		this.configData = other.configData;
		this.state = other.state * 1;
		this.sourceUrl = other.sourceUrl;
		this.groupName = other.groupName;
		this.cacheKey = other.cacheKey;
		// The in-flight fetch is not carried over, so only the source instance keeps polling it.
		this.fetchTask = null;
		this.formatVersion = other.formatVersion * 1;
	}
	public ConfigSession getSession4() {
		return this.session;
	}

	/**
	 * One polling step. Plain state 0 (a fetch in flight) parses the download when it is ready,
	 * plain state 1 waits on the loaders, and every other state is left untouched.
	 */
	public void advanceFetchOnce(final Fetcher fetcher, final byte dummy) {
		try {
			// Multiplying by 1910697539 turns the stored field back into the plain state; stored 0
			// stays plain 0.
			switch (this.state * 1910697539) {
				case 0: {
					processFetchFor(this, fetcher, -1659335661);
					break;
				}
				case 1: {
					markReadyIfComplete(1762713959);
					break;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ao(" + ')');
		}
	}
	public ArrayList getEntriesAlt() {
		return this.configData.entries;
	}

	/**
	 * Returns -1 for a missing key, so a stored value of -1 cannot be told apart from an absent
	 * one. Throws when guard is 5 and the key exists.
	 */
	public int getIntValue(final String key, final byte guard) {
		try {
			if (this.configData.intValues.containsKey(key)) {
				if (guard == 5) {
					throw new IllegalStateException();
				}
				return (Integer) this.configData.intValues.get(key);
			}
			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ae(" + ')');
		}
	}
	public ArrayList getSources2() {
		return this.configData.loaders;
	}
	public static int getIntValue(final ResourceLoader r, final String key) {
			return (r.configData.intValues.containsKey(key)) ? ((Integer) r.configData.intValues.get(key)) : -1;
		}
	/**
	 * Acts only after fetchTask reports done, so it is safe to call on every poll. Until then it
	 * returns without changing state.
	 */
	public static void parseFetched(final ResourceLoader r, final Fetcher fetcher) {
		if ((null == r.fetchTask) || !r.fetchTask.isDone(2064838121)) {
			return;
		}
		byte[] bytes = r.fetchTask.getBytes((byte) 15);
		if (null != bytes) {
			try {
				// A null JSON root returns early without clearing fetchTask, so the next call
				// parses the same bytes again.
				JSONObject root = (new JsonContent(bytes)).getJsonObjectChecked(2122631404);
				if (null == root) {
					return;
				}
				try {
					// A missing or non-integer "version" drops the fetch and sets a failure state.
					// The version is stored in the same scaled form as the field.
					r.formatVersion = root.getInt("version") * 1616260335;
				} catch (Exception e) {
					r.clearPending(260784489);
					r.state = -31598974;
					return;
				}
				// Versions below 2 fill the existing configData in place. For example, version 1
				// goes to RemoteConfig.populate, and a false result from it marks failure.
				if (r.formatVersion * 771654159 < 2) {
					if (!RemoteConfig.populate(r.configData, root, 771654159 * r.formatVersion, fetcher, (byte) -8)) {
						r.state = -31598974;
					}
				} else if (771654159 * r.formatVersion == 2) {
					ConfigParser parser = ConfigParser.INSTANCE;
					parser.parse(root, 771654159 * r.formatVersion, fetcher, 325593091);
					r.configData = parser.build(r.cacheKey, (byte) 62);
					if (null != r.configData) {
						r.markReadyIfComplete(2014510974);
						r.state = -1436922261;
					} else {
						r.state = -1468521235;
					}
				}
			} catch (UnsupportedEncodingException e) {
				r.clearPending(2066875934);
				r.state = -31598974;
				return;
			}
			// Whenever configData exists, the loader count decides the final state here, replacing
			// any state set above. Loaders present lead to plain state 1, so the next poll waits
			// on them.
			if (null != r.configData) {
				r.state = (r.configData.loaders.size() > 0 ? 1 : 2) * -1436922261;
			}
			// Clearing the task marks the download as consumed; later polls then return at the
			// first check.
			r.fetchTask = null;
		} else {
			// A finished task with no bytes counts as a failed download.
			r.clearPending(-80431607);
			r.state = -1452721748;
		}
	}
	/**
	 * Returns null for a missing key. Throws when guard is at most -522980871 and the key exists.
	 */
	public String getStringValue(final String key, final int guard) {
		try {
			if (this.configData.stringValues.containsKey(key)) {
				if (guard <= -522980871) {
					throw new IllegalStateException();
				}
				return (String) this.configData.stringValues.get(key);
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ax(" + ')');
		}
	}

	public static ConfigSession getSession(final ResourceLoader r) {
			return r.session;
		}
	/**
	 * When HudChecker.check passes, requests a refresh and zeroes both DateFields counters;
	 * otherwise it changes nothing.
	 */
	static void resetHudState(int v1) {
		try {
			if (HudChecker.check(1327755477)) {
				DateFields.refreshRequested = true;
				DateFields.primaryCounter = 0;
				DateFields.secondaryCounter = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.am(" + ')');
		}
	}
	public ArrayList getRecords(final byte dummy) {
		try {
			return this.configData.records;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.au(" + ')');
		}
	}
	public String getDisplayText(final byte dummy) {
		try {
			return RemoteConfig.describe(this.configData, -2061482577);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.af(" + ')');
		}
	}

	/**
	 * Drops the reference to the pending download; the result of that download is never read
	 * afterwards.
	 */
	void clearPending(final int dummy) {
		try {
			this.fetchTask = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.aa(" + ')');
		}
	}
	public String getLabel(final int dummy) {
		try {
			return this.configData.label;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.as(" + ')');
		}
	}
	/**
	 * Synchronous load from a JSON string, with no fetch task involved. String.getBytes uses the
	 * platform default charset.
	 */
	public boolean loadFromString(final String jsonStr, final Fetcher fetcher, final int guard) {
		try {
			try {
				JSONObject root = (new JsonContent(jsonStr.getBytes())).getJsonObjectChecked(1873162648);
				try {
					this.formatVersion = root.getInt("version") * 1616260335;
				} catch (Exception e) {
					this.clearPending(-1233842790);
					this.state = -31598974;
					return false;
				}
				// Fills the existing configData, so configData must already be non-null before
				// this call.
				if (!RemoteConfig.populate(this.configData, root, 771654159 * this.formatVersion, fetcher, (byte) -30)) {
					this.state = -31598974;
				}
				// Plain state 1 when loaders must still finish and plain state 2 otherwise. With
				// loaders present, guard must be 2043188933 or the call throws.
				int multiplier;
				if (this.configData.loaders.size() > 0) {
					if (guard != 2043188933) {
						throw new IllegalStateException();
					}
					multiplier = 1;
				} else {
					multiplier = 2;
				}
				this.state = multiplier * -1436922261;
			} catch (UnsupportedEncodingException e) {
				this.state = -31598974;
			}
			// Plain states below 3, the value of STATE_FAILED, count as a successful load.
			if (this.state * 1910697539 < 3) {
				if (guard != 2043188933) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.av(" + ')');
		}
	}

	/**
	 * Formats an amount inside a colour tag: under 100000 it is printed whole, under 10000000 it
	 * is shown in thousands, and otherwise in millions. The first two ranges need guard
	 * 1684634399.
	 */
	static final String formatAmount(final int value, final int guard) {
		try {
			if (value < 100000) {
				if (guard != 1684634399) {
					throw new IllegalStateException();
				}
				return "<col=ffff00>" + value + "</col>";
			} else if (value < 10000000) {
				if (guard != 1684634399) {
					throw new IllegalStateException();
				}
				// Integer division truncates the value. For example, 250999 / 1000 gives 250
				// followed by the thousand suffix.
				return "<col=ffffff>" + value / 1000 + Constants3.thousandSuffix + "</col>";
			} else {
				// For example, 12345678 / 1000000 gives 12 followed by the million suffix.
				// Negative values fall into the first branch and are printed whole.
				return "<col=00ff80>" + value / 1000000 + Constants3.millionSuffix + "</col>";
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.af(" + ')');
		}
	}
	public ConfigSession getSession3() {
			return this.session;
		}
	/**
	 * Builds a session update packet using the connection's cipher, writes index as an int
	 * followed by value as a byte, and hands the packet to PacketSender.
	 */
	static void sendUpdate(int index, int value, int extra) {
		try {
			PooledBuffer packet = PooledBuffer.create(PacketType.SESSION_UPDATE, client.connection.cipher, (byte) 18);
			packet.buffer.writeInt(index);
			packet.buffer.writeByte(value, 603985369);
			PacketSender.send(client.connection, packet, 1594371474);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.lm(" + ')');
		}
	}

	/**
	 * Returns false for a null or empty URL or a null fetcher, and true once a fetch has started.
	 * Guard must be -545197436 on most paths.
	 */
	public boolean loadUrl(final String url, final String cacheKey, final Fetcher fetcher, final int guard) {
		try {
			if (null != url) {
				if (guard != -545197436) {
					throw new IllegalStateException();
				}
				if (!url.isEmpty()) {
					if (null == fetcher) {
						if (guard != -545197436) {
							throw new IllegalStateException();
						}
						return false;
					}
					// Any earlier download is dropped before the new one starts, so only one fetch
					// is ever tracked.
					this.clearPending(-369548121);
					try {
						this.sourceUrl = url;
						// Plain state 0 makes advanceFetch poll this task. A malformed URL instead
						// drops the task and stores a failure state.
						this.fetchTask = fetcher.fetch(new URL(this.sourceUrl), (byte) -45);
						this.state = 0;
					} catch (MalformedURLException ex) {
						this.clearPending(-159244329);
						this.state = -1452721748;
						return false;
					}
					// Only a non-empty key replaces cacheKey, so passing an empty key reuses the
					// earlier one for version 2 builds.
					if (!cacheKey.isEmpty()) {
						if (guard != -545197436) {
							throw new IllegalStateException();
						}
						this.cacheKey = cacheKey;
					}
					return true;
				}
				if (guard != -545197436) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ah(" + ')');
		}
	}

	public int getIntValue2(final String key) {
		return (this.configData.intValues.containsKey(key)) ? ((Integer) this.configData.intValues.get(key)) : -1;
	}
	/**
	 * Same steps as loadUrl without the guard checks.
	 */
	public boolean beginFetch(final String url, final String cacheKey, final Fetcher fetcher) {
		if (null == url || url.isEmpty()) {
			return false;
		}
		if (null == fetcher) {
			return false;
		}
		this.clearPending(-31030487);
		try {
			this.sourceUrl = url;
			this.fetchTask = fetcher.fetch(new URL(this.sourceUrl), (byte) -15);
			this.state = 0;
		} catch (MalformedURLException ex) {
			this.clearPending(378102510);
			this.state = -1452721748;
			return false;
		}
		if (!cacheKey.isEmpty()) {
			this.cacheKey = cacheKey;
		}
		return true;
	}
	/**
	 * Another copy of beginFetch; it differs only in the byte passed to Fetcher.fetch.
	 */
	public boolean requestFetch(final String url, final String cacheKey, final Fetcher fetcher) {
		if (null == url || url.isEmpty()) {
			return false;
		}
		if (null == fetcher) {
			return false;
		}
		this.clearPending(999705012);
		try {
			this.sourceUrl = url;
			this.fetchTask = fetcher.fetch(new URL(this.sourceUrl), (byte) -104);
			this.state = 0;
		} catch (MalformedURLException ex) {
			this.clearPending(-1953417946);
			this.state = -1452721748;
			return false;
		}
		if (!cacheKey.isEmpty()) {
			this.cacheKey = cacheKey;
		}
		return true;
	}
	public void configureSession(final String groupName, final String channel, final String variant) {
		this.session = new ConfigSession();
		this.groupName = groupName;
		ConfigSession.configure(this.session, this.groupName, channel, variant, -2017505069);
	}
	/**
	 * Must be called repeatedly, since each call moves the load forward by at most one stage.
	 */
	public void advanceFetch(final Fetcher fetcher) {
		switch (this.state * 1910697539) {
			case 0: {
				processFetchFor(this, fetcher, -1806381748);
				break;
			}
			case 1: {
				this.markReadyIfComplete(518850017);
				break;
			}
		}
	}
	public void advanceFetchAlt(final Fetcher fetcher) {
		switch (this.state * 1910697539) {
			case 0: {
				processFetchFor(this, fetcher, -1905173862);
				break;
			}
			case 1: {
				this.markReadyIfComplete(1815575358);
				break;
			}
		}
	}
	/**
	 * Plain state, recovered by the same multiplication used in advanceFetch.
	 */
	public int getState() {
		return this.state * 1910697539;
	}

	public boolean hasData() {
		return null != this.configData;
	}
	/**
	 * Guarded copy of checkFetchComplete. Guard must exceed 246688503; at or below that it throws
	 * or returns without setting a final state.
	 */
	void markReadyIfComplete(final int guard) {
		try {
			Iterator iterator = this.configData.loaders.iterator();
			while (iterator.hasNext()) {
				if (guard <= 246688503) {
					throw new IllegalStateException();
				}
				ClientLoader clientLoader = (ClientLoader) iterator.next();
				if (clientLoader.state != null) {
					if (guard <= 246688503) {
						throw new IllegalStateException();
					}
					if (!clientLoader.state.isDone(2064838121)) {
						return;
					}
				}
			}

			// Runs only after the first loop has confirmed that every loader with a state is done.
			Iterator secondIterator = this.configData.loaders.iterator();
			while (secondIterator.hasNext()) {
				if (guard <= 246688503) {
					return;
				}
				ClientLoader clientLoader = (ClientLoader) secondIterator.next();
				if (null != clientLoader.state) {
					if (guard <= 246688503) {
						throw new IllegalStateException();
					}
					byte[] bytes = clientLoader.state.getBytes((byte) 22);
					if (null != bytes) {
						if (guard <= 246688503) {
							return;
						}
						if (bytes.length > 0) {
							this.state = 1421122774;
							return;
						}
					}
				}
			}

			// Reached when no loader returned bytes, which includes the case of an empty loaders
			// list.
			this.clearPending(-2068036171);
			this.state = 1405323287;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.al(" + ')');
		}
	}
	public ConfigSession getSession(final int dummy) {
		try {
			return this.session;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ay(" + ')');
		}
	}
	public int getIntValue3(final String key) {
		return (this.configData.intValues.containsKey(key)) ? ((Integer) this.configData.intValues.get(key)) : -1;
	}
	public ConfigSession getSession2() {
		return this.session;
	}
	public String getStringValue(final String key) {
		return (this.configData.stringValues.containsKey(key)) ? ((String) this.configData.stringValues.get(key)) : null;
	}
	public String getStringValue2(final String key) {
		return (this.configData.stringValues.containsKey(key)) ? ((String) this.configData.stringValues.get(key)) : null;
	}
	public ArrayList getSources() {
		return this.configData.loaders;
	}

	/**
	 * Static form of processFetch. It parses a finished download and picks the next state, or
	 * returns without change while the task is missing or still running.
	 */
	public static void processFetchFor(final ResourceLoader r, final Fetcher fetcher, final int guard) {
		if (r == null) {
			r.processFetch(fetcher, guard);
			return;
		}
		try {
			if (null != r.fetchTask) {
				// Guard -77804253 returns early or throws along every path, so it never lets a
				// parse go ahead.
				if (guard == -77804253) { return; }
				if (r.fetchTask.isDone(2064838121)) {
					byte[] bytes = r.fetchTask.getBytes((byte) 65);
					if (null == bytes) {
						if (guard == -77804253) {
							throw new IllegalStateException();
						}
						r.clearPending(275632040);
						r.state = -1452721748;
						return;
					}
					try {
						JSONObject root = (new JsonContent(bytes)).getJsonObjectChecked(2029396306);
						// A null root leaves the task in place, so the next poll tries to parse
						// again.
						if (null == root) {
							if (guard == -77804253) { return; }
							return;
						}
						try {
							r.formatVersion = root.getInt("version") * 1616260335;
						} catch (Exception e) {
							r.clearPending(-1160070354);
							r.state = -31598974;
							return;
						}
						if (r.formatVersion * 771654159 < 2) {
							if (guard == -77804253) {
								throw new IllegalStateException();
							}
							if (!RemoteConfig.populate(r.configData, root, r.formatVersion * 771654159, fetcher, (byte) -10)) {
								if (guard == -77804253) {
									throw new IllegalStateException();
								}
								r.state = -31598974;
							}
						} else if (771654159 * r.formatVersion == 2) {
							if (guard == -77804253) {
								throw new IllegalStateException();
							}
							ConfigParser parser = ConfigParser.INSTANCE;
							parser.parse(root, 771654159 * r.formatVersion, fetcher, 325593091);
							r.configData = parser.build(r.cacheKey, (byte) 42);
							if (null != r.configData) {
								if (guard == -77804253) {
									throw new IllegalStateException();
								}
								r.markReadyIfComplete(875894095);
								r.state = -1436922261;
							} else {
								r.state = -1468521235;
							}
						}
					} catch (UnsupportedEncodingException e) {
						r.clearPending(1330432233);
						r.state = -31598974;
						return;
					}
					// Whenever configData exists, the final plain state is 1 when loaders remain
					// and 2 otherwise, replacing the state set inside the version branches.
					if (null != r.configData) {
						if (guard == -77804253) { return; }
						int multiplier;
						if (r.configData.loaders.size() > 0) {
							if (guard == -77804253) {
								throw new IllegalStateException();
							}
							multiplier = 1;
						} else {
							multiplier = 2;
						}
						r.state = multiplier * -1436922261;
					}
					// The task is cleared only after a parse attempt; the early failure returns
					// above drop it through clearPending.
					r.fetchTask = null;
					return;
				}
				if (guard == -77804253) { return; }
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ak(" + ')');
		}
	}

	/**
	 * Replaces the session and group name, then configures the new session for the given channel
	 * and variant.
	 */
	public static void configureSessionOrNull(final ResourceLoader r, final String groupName, final String channel, final String variant) {
		if (r == null) { r.hasData(); }
		r.session = new ConfigSession();
		r.groupName = groupName;
		ConfigSession.configure(r.session, r.groupName, channel, variant, 997391240);
	}

	public String getLabel3() {
		return this.configData.label;
	}
	public ConfigSession getSessionRef() {
		return this.session;
	}
	public ArrayList getEntries2() {
		return this.configData.entries;
	}
	public ArrayList getRecords2() {
		return this.configData.records;
	}
	public ArrayList getRecords3() {
		return this.configData.records;
	}
	public ArrayList getRecords4() {
		return this.configData.records;
	}
	public String getLabel2() {
		return this.configData.label;
	}
	public String getLabel1() {
		return this.configData.label;
	}
	public String getLabel4() {
		return this.configData.label;
	}
	public String getDisplayText2() {
		return RemoteConfig.describe(this.configData, -2144747141);
	}
	public String getDisplayText() {
		return RemoteConfig.describe(this.configData, -1947256979);
	}
	public int getIntValue4(final String key) {
		return (this.configData.intValues.containsKey(key)) ? ((Integer) this.configData.intValues.get(key)) : -1;
	}
	void clearPendingFetch() {
		this.fetchTask = null;
	}
	/**
	 * Instance copy of parseFetched, with the same early returns and state rules.
	 */
	void parseFetchedInstance(final Fetcher fetcher) {
		if ((null == this.fetchTask) || !this.fetchTask.isDone(2064838121)) {
			return;
		}
		byte[] bytes = this.fetchTask.getBytes((byte) 113);
		if (null != bytes) {
			try {
				JSONObject root = (new JsonContent(bytes)).getJsonObjectChecked(1708801744);
				if (null == root) {
					return;
				}
				try {
					this.formatVersion = root.getInt("version") * 1616260335;
				} catch (Exception e) {
					this.clearPending(724457384);
					this.state = -31598974;
					return;
				}
				if (this.formatVersion * 771654159 < 2) {
					if (!RemoteConfig.populate(this.configData, root, 771654159 * this.formatVersion, fetcher, (byte) 68)) {
						this.state = -31598974;
					}
				} else if (771654159 * this.formatVersion == 2) {
					ConfigParser parser = ConfigParser.INSTANCE;
					parser.parse(root, this.formatVersion * 771654159, fetcher, 325593091);
					this.configData = parser.build(this.cacheKey, (byte) -80);
					if (null != this.configData) {
						this.markReadyIfComplete(1391279057);
						this.state = -1436922261;
					} else {
						this.state = -1468521235;
					}
				}
			} catch (UnsupportedEncodingException e) {
				this.clearPending(1911693597);
				this.state = -31598974;
				return;
			}
			if (null != this.configData) {
				this.state = (this.configData.loaders.size() > 0 ? 1 : 2) * -1436922261;
			}
			this.fetchTask = null;
		} else {
			this.clearPending(-961044617);
			this.state = -1452721748;
		}
	}
	/**
	 * Returns configData's float array itself, so changes made through it reach the loaded config.
	 */
	public static float[] getValues(final ResourceLoader r, final byte dummy) {
		if (r == null) {
			r.getValues(dummy);
		}
		try {
			return r.configData.values;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.aq(" + ')');
		}
	}
	/**
	 * Unguarded string load. Unlike loadFromString, it throws a NullPointerException when the
	 * payload has no JSON root.
	 */
	public boolean parseJsonString(final String jsonStr, final Fetcher fetcher) {
		try {
			JSONObject root = (new JsonContent(jsonStr.getBytes())).getJsonObjectChecked(1921007606);
			try {
				this.formatVersion = root.getInt("version") * 1616260335;
			} catch (Exception e) {
				this.clearPending(742689551);
				this.state = -31598974;
				return false;
			}
			if (!RemoteConfig.populate(this.configData, root, 771654159 * this.formatVersion, fetcher, (byte) -46)) {
				this.state = -31598974;
			}
			// This assignment runs even after a populate failure and replaces that failure state
			// with one based on the loader count.
			this.state = (this.configData.loaders.size() > 0 ? 1 : 2) * -1436922261;
		} catch (UnsupportedEncodingException e) {
			this.state = -31598974;
		}
		// True for plain states below 3.
		return this.state * 1910697539 < 3;
	}
	public ArrayList getSources(final int dummy) {
		try {
			return this.configData.loaders;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.at(" + ')');
		}
	}
	public int getState(final byte dummy) {
		try {
			return this.state * 1910697539;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ad(" + ')');
		}
	}

	public int getIntValue5(final String key) {
		return (this.configData.intValues.containsKey(key)) ? ((Integer) this.configData.intValues.get(key)) : -1;
	}
	/**
	 * True for types 1 and 2, the range 3 to 6, and 1001; false for all others. For example, 7 and
	 * 0 both give false.
	 */
	static final boolean isValidType(final int type, final int guard) {
		try {
			if (1 != type) {
				if (guard != 1891123145) {
					throw new IllegalStateException();
				}
				if (2 != type) {
					if (guard != 1891123145) {
						throw new IllegalStateException();
					}
					if (type >= 3) {
						if (guard != 1891123145) {
							throw new IllegalStateException();
						}
						// Types 3 to 6 return here without reaching the 1001 check.
						if (type <= 6) {
							return true;
						}
						if (guard != 1891123145) {
							throw new IllegalStateException();
						}
					}
					// For any type outside 1 to 6, only 1001 goes on to return true.
					if (1001 != type) {
						return false;
					}
					if (guard != 1891123145) {
						throw new IllegalStateException();
					}
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ay(" + ')');
		}
	}
	/**
	 * Same steps as parseJsonString; it differs only in the byte passed to populate.
	 */
	public boolean parseJsonStringAlt(final String jsonStr, final Fetcher fetcher) {
		try {
			JSONObject root = (new JsonContent(jsonStr.getBytes())).getJsonObjectChecked(1900519364);
			try {
				this.formatVersion = root.getInt("version") * 1616260335;
			} catch (Exception e) {
				this.clearPending(-1794620448);
				this.state = -31598974;
				return false;
			}
			if (!RemoteConfig.populate(this.configData, root, 771654159 * this.formatVersion, fetcher, (byte) 90)) {
				this.state = -31598974;
			}
			this.state = (this.configData.loaders.size() > 0 ? 1 : 2) * -1436922261;
		} catch (UnsupportedEncodingException e) {
			this.state = -31598974;
		}
		return this.state * 1910697539 < 3;
	}
	/**
	 * Unlike configureSession, it stores the key in cacheKey rather than groupName, so later
	 * version 2 builds use it.
	 */
	public void configureSessionWithKey(final String resourceKey, final String channel, final String variant, final int dummy) {
		try {
			this.session = new ConfigSession();
			this.cacheKey = resourceKey;
			ConfigSession.configure(this.session, this.cacheKey, channel, variant, 1012227368);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.az(" + ')');
		}
	}
	/**
	 * True only when configData is set and guard is -106981991; otherwise it throws.
	 */
	public boolean hasData(final int guard) {
		try {
			if (null != this.configData) {
				if (guard != -106981991) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.an(" + ')');
		}
	}
	public float[] getValues(final byte dummy) {
		try {
			return this.configData.values;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.aq(" + ')');
		}
	}
	/**
	 * Instance form of processFetchFor with the same guard rules and state choices.
	 */
	void processFetch(final Fetcher fetcher, final int guard) {
		try {
			if (null != this.fetchTask) {
				if (guard == -77804253) { return; }
				if (this.fetchTask.isDone(2064838121)) {
					byte[] bytes = this.fetchTask.getBytes((byte) 65);
					if (null == bytes) {
						if (guard == -77804253) {
							throw new IllegalStateException();
						}
						this.clearPending(275632040);
						this.state = -1452721748;
						return;
					}
					try {
						JSONObject root = (new JsonContent(bytes)).getJsonObjectChecked(2029396306);
						if (null == root) {
							if (guard == -77804253) { return; }
							return;
						}
						try {
							this.formatVersion = root.getInt("version") * 1616260335;
						} catch (Exception e) {
							this.clearPending(-1160070354);
							this.state = -31598974;
							return;
						}
						if (this.formatVersion * 771654159 < 2) {
							if (guard == -77804253) {
								throw new IllegalStateException();
							}
							if (!RemoteConfig.populate(this.configData, root, this.formatVersion * 771654159, fetcher, (byte) -10)) {
								if (guard == -77804253) {
									throw new IllegalStateException();
								}
								this.state = -31598974;
							}
						} else if (771654159 * this.formatVersion == 2) {
							if (guard == -77804253) {
								throw new IllegalStateException();
							}
							ConfigParser parser = ConfigParser.INSTANCE;
							parser.parse(root, this.formatVersion * 771654159, fetcher, 325593091);
							this.configData = parser.build(this.cacheKey, (byte) 42);
							if (null != this.configData) {
								if (guard == -77804253) {
									throw new IllegalStateException();
								}
								// After a version 2 build this path drops the pending task
								// directly, where processFetchFor calls markReadyIfComplete
								// instead.
								this.clearPending(875894095);
								this.state = -1436922261;
							} else {
								this.state = -1468521235;
							}
						}
					} catch (UnsupportedEncodingException e) {
						this.clearPending(1330432233);
						this.state = -31598974;
						return;
					}
					if (null != this.configData) {
						if (guard == -77804253) { return; }
						int multiplier;
						if (this.configData.loaders.size() > 0) {
							if (guard == -77804253) {
								throw new IllegalStateException();
							}
							multiplier = 1;
						} else {
							multiplier = 2;
						}
						this.state = multiplier * -1436922261;
					}
					this.fetchTask = null;
					return;
				}
				if (guard == -77804253) { return; }
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ak(" + ')');
		}
	}

}
