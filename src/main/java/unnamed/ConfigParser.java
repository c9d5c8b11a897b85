package unnamed;

import org.json.JSONObject;

/**
 * Turns a version 2 config document into a new RemoteConfig: parse keeps the document, build makes
 * the config from it.
 */
public class ConfigParser {
	static final ConfigParser INSTANCE = new ConfigParser();
	JSONObject root;
	int version;
	Fetcher fetcher;

	void parse(JSONObject root, int version, Fetcher fetcher, int guard) {
		this.root = root;
		this.version = version;
		this.fetcher = fetcher;
	}

	/**
	 * The config of the last parsed document, or null when none was parsed.
	 */
	RemoteConfig build(String cacheKey, byte guard) {
		if (root == null) {
			return null;
		}

		RemoteConfig config = new RemoteConfig();
		RemoteConfig.populate(config, root, version, fetcher, guard);
		root = null;
		return config;
	}
}
