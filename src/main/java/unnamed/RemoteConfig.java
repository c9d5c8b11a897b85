package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * The values of a remote JSON config document (ResourceLoader): each top-level int or string
 * member by name, "version" aside, and the "label" string.
 */
public class RemoteConfig {
	final ArrayList loaders = new ArrayList();
	final ArrayList entries = new ArrayList();
	final ArrayList records = new ArrayList();
	final HashMap intValues = new HashMap();
	final HashMap stringValues = new HashMap();
	float[] values;
	String label;

	/**
	 * Adds root's values to config. False, with nothing added, when there is no config to fill.
	 */
	static boolean populate(RemoteConfig config, JSONObject root, int version, Fetcher fetcher, byte guard) {
		if (config == null) {
			return false;
		}

		for (Iterator keys = root.keys(); keys.hasNext();) {
			String key = (String) keys.next();
			Object value = root.get(key);
			if (value instanceof Integer && !key.equals("version")) {
				config.intValues.put(key, value);
			} else if (value instanceof String) {
				config.stringValues.put(key, value);
			}
		}

		config.label = root.optString("label", config.label);
		return true;
	}

	static String describe(RemoteConfig config, int guard) {
		return config.label;
	}
}
