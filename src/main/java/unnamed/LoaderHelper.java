/*
 * Holds a 64-entry LruCache plus two static helpers. setStamp writes a fixed stamp into an owner's
 * cache. parseWorldSelection turns the typed OtpInput code into a session id and login mode.
 */
package unnamed;

public class LoaderHelper extends BaseDefinition {

	public static LruCache cache = new LruCache(64);

	public static void setStamp(CacheOwner owner) {
		owner.cache.stamp = 1555664169;
	}

	static void parseWorldSelection(byte check) {
		try {
			OtpInput.code = OtpInput.code.trim();
			// Only a trimmed code of exactly six characters is parsed; a non-numeric one throws
			// NumberFormatException, which is rewrapped below.
			if (OtpInput.code.length() == 6) {
				// For "123456", 123456 is scaled into sessionId and the code is cleared. The login
				// mode then depends on rememberDevice, and the game state moves to 20.
				Session.sessionId = 956339231 * Integer.parseInt(OtpInput.code);
				OtpInput.code = "";
				ConfigKeys key;
				if (DateFields.rememberDevice) {
					if (check == 8) {
						throw new IllegalStateException();
					}

					key = ConfigKeys.REMEMBERED;
				} else {
					key = ConfigKeys.DEFAULT;
				}

				client.loginMode = key;
				ConfigKeys.setResponse(GameStrings.worldTitle, GameStrings.worldMessage, GameStrings.worldButton, (byte) 1);
				client.setGameState(20, (byte) 42);
			} else {
				// With check 8, both branches throw.
				if (check == 8) {
					throw new IllegalStateException();
				} else {
					ConfigKeys.setResponse(GameStrings.titleText, GameStrings.messageText, GameStrings.buttonText, (byte) 1);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ib.ad(" + ')');
		}
	}

	LoaderHelper() throws Throwable {
		throw new Error();
	}
}
