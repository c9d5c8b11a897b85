/*
 * Keeps the client's option values in memory and moves them to and from a versioned byte record:
 * toBufferStatic and its callers write the record, the PacketBuffer2 constructor reads it back,
 * and the sendSettings variants store the encoded bytes in the preferences cache file. Named
 * integer settings live in an insertion-ordered map keyed by a hash of the lowercased name. The
 * put methods evict the oldest entry when a new key arrives at ten entries. Several volume setters
 * and both constructors announce changes by posting VolumeChanged events through client.instance,
 * so a client instance must exist before any of them run. The class also carries two static
 * routines on global client state: one checks the login fields and picks the login mode from the
 * settings map, the other rebuilds the menu's first entry as the cancel option.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Preferences;
import net.runelite.api.events.VolumeChanged;

/**
 * Holds the player's stored client options: mute, volume levels, remembered username, layout and a
 * small table of per-name integer settings. Most setters call ActiveProjectile.submitPreferences
 * after changing a field. The three Preferences interface setters do not.
 */
public class PreferencesStore implements Preferences {
	/**
	 * Ten, the same cap the settings put methods test against before evicting an entry.
	 */
	static final int MAX_ENTRIES = 10;
	/**
	 * Eleven, the version byte toBufferStatic writes first and also the highest version the
	 * PacketBuffer2 constructor accepts.
	 */
	static final int LATEST_VERSION = 11;
	/**
	 * Maps the Integer hash of a lowercased setting name to its Integer value. As a LinkedHashMap
	 * it iterates in first-insertion order, which fixes the order entries are written and makes
	 * the iterator's first entry the oldest, the one evicted when the table is full.
	 */
	final Map settingsMap;
	/** Game option 1 (script ops 3203/3204), saved as the first flag; ::toggleroof flips it (its messages say roofs): nothing in the first commit draws by it. */
	boolean muted;
	int soundEffectVolume;
	boolean effectsEnabled;
	int drawDistance;
	int musicVolume;
	int ambientVolume;
	int areaSoundEffectVolume;
	int voiceVolume;
	boolean rememberUsername;
	boolean hideUsername = false;
	/**
	 * Null until set or loaded from a record of version 5 or later; the writers put an empty
	 * string in its place when it is null.
	 */
	String rememberedUsername;
	/**
	 * Master volume as a fraction; it defaults to 0.8 and is written as a whole percentage, so 0.8
	 * goes out as 80.
	 */
	double volume;
	/**
	 * Written as one byte right after the two flags; records older than version 4 leave the
	 * constructor's default in place.
	 */
	int layoutId;

	double getVolumeValue() {
		return this.volume;
	}

	@Override
	public void setSoundEffectVolume(int value) {
		// Uses the same factor the PacketBuffer2 constructor applies when reading this field, so a
		// value set here and one loaded from the file are held alike.
		this.soundEffectVolume = -503576087 * value;
	}

	void setVolume(double value) {
		try {
			this.volume = value;
			ActiveProjectile.submitPreferences(1261264665);
		} catch (RuntimeException e) {
			// Any RuntimeException from the assignment or the submit comes back wrapped by
			// ErrorWrapper with this method's tag.
			throw ErrorWrapper.wrap(e, "dq.aa(" + ')');
		}
	}

	@Override
	public boolean getHideUsername() {
		return this.hideUsername;
	}

	public boolean isEffectsOn() {
		return this.effectsEnabled;
	}

	void setAmbientVolume(int value, int guard) {
		try {
			// Same factor the PacketBuffer2 constructor uses when it loads ambientVolume.
			this.ambientVolume = -1533793293 * value;
			ActiveProjectile.submitPreferences(2033751274);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ab(" + ')');
		}
	}

	void setMusicVolume(int value, int guard) {
		try {
			// Same factor the PacketBuffer2 constructor uses when it loads the four-byte music
			// level.
			this.musicVolume = -1763353337 * value;
			ActiveProjectile.submitPreferences(1273078978);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.aq(" + ')');
		}
	}

	int getAreaVolumeValue() {
		return this.areaSoundEffectVolume * -990493507;
	}

	/**
	 * Closes the open menu and rebuilds entry 0 as the cancel option: identifier -1, empty target
	 * text, type 1006, no forced left click and no entry data, then sets the entry count and
	 * refreshes. It touches only client.menu.
	 */
	static void resetNpcState(byte guard) {
		try {
			Menu2.close(client.menu, (byte) 0);
			client.menu.identifiers[0] = -1;
			client.menu.options[0] = Constants3.cancelText;
			client.menu.targets[0] = "";
			client.menu.types[0] = 1006;
			client.menu.forceLeftClicks[0] = false;
			client.menu.entryData[0] = null;
			client.menu.count = 1028331329;
			// refresh runs only after every field of entry 0 has been set, so it sees the whole
			// cancel entry.
			client.menu.refresh(-1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.kw(" + ')');
		}
	}

	String getUsernameAlt() {
		return this.rememberedUsername;
	}

	int getAreaVolumeAlt() {
		return this.areaSoundEffectVolume * -2046819031;
	}

	void noopEffects(boolean flag) {
	}

	/**
	 * Unlike the other layout setters it does not submit the preferences. The no-argument
	 * constructor calls it last, so its value replaces the layoutId assigned earlier there.
	 */
	public void setDefaultLayout() {
		this.layoutId = 2 * -1519937369;
	}

	/**
	 * Builds the default options without reading any file: default volumes, an empty settings
	 * table, no remembered username, and finally the default layout.
	 */
	PreferencesStore() {
		this.effectsEnabled = false;
		this.volume = 0.8D;
		this.voiceVolume = 618333203;
		// Posting here means client.instance and its callbacks must already exist when a store is
		// constructed.
		this.postMusicVolumeChanged(-1);
		this.soundEffectVolume = 470346391;
		this.postEffectsVolumeChanged(-1);
		this.areaSoundEffectVolume = 556168171;
		this.postAreaChanged(-1);
		this.ambientVolume = 1533793293;
		this.rememberedUsername = null;
		this.layoutId = -1519937369;
		this.drawDistance = -502879567;
		// Starts empty; only the put methods and the buffer constructor fill it.
		this.settingsMap = new LinkedHashMap();
		this.reportInvalid(true, -2087838146);
		this.setDefaultLayout();
	}

	String getUsernameRaw(int guard) {
		try {
			return this.rememberedUsername;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ap(" + ')');
		}
	}

	void setVoiceVolumeAlt2(int value) {
		this.voiceVolume = value * -96587155;
		ActiveProjectile.submitPreferences(652229566);
	}

	void setEffectsEnabled(boolean enabled) {
		this.effectsEnabled = enabled;
		ActiveProjectile.submitPreferences(-757552902);
	}

	/**
	 * Applies the same factor toBufferStatic uses when it writes the draw distance byte.
	 */
	int getDrawDistance() {
		return this.drawDistance * -971491863;
	}

	void setDrawDistanceAlt(int value) {
		// Same factor as the PacketBuffer2 constructor; frame processing runs after the new value
		// is stored and before the submit.
		this.drawDistance = value * 323482201;
		FrameManager.processFrame(737624929);
		ActiveProjectile.submitPreferences(-564727565);
	}

	void setDrawDistanceAlt2(int value) {
		this.drawDistance = value * 323482201;
		FrameManager.processFrame(737624929);
		ActiveProjectile.submitPreferences(1744120064);
	}

	boolean isRememberUsername() {
		return this.rememberUsername;
	}

	int getVoiceVolumeRaw() {
		return -1053727429 * this.voiceVolume;
	}

	int getMusicVolumeAlt() {
		return this.musicVolume * 963388196;
	}

	void setHideUsernameFlag(boolean hide) {
		this.hideUsername = hide;
		ActiveProjectile.submitPreferences(141421512);
	}

	/**
	 * Writes version 11 and then each field in exactly the order the PreferencesStore(PacketBuffer2)
	 * constructor reads them. Adding or reordering a field here needs the matching change there.
	 */
	public static PacketBuffer2 toBufferStatic(PreferencesStore prefs, int guard) {
		if(prefs == null) {
			return prefs.toBufferChecked(guard);
		} else {
			try {
				PacketBuffer2 buffer = new PacketBuffer2(418, true);
				// Version byte first, so the reader can decide which later fields the record
				// holds.
				buffer.putByte(11, (short) -12964);
				int mutedFlag;
				if(prefs.muted) {
					// Each true flag, and each settings entry, checks guard: at or below 65536 the
					// call throws IllegalStateException, so callers must pass a larger value, as
					// every caller in this class does.
					if(guard <= 65536) {
						throw new IllegalStateException();
					}

					mutedFlag = 1;
				} else {
					mutedFlag = 0;
				}

				buffer.putByte(mutedFlag, (short) -22107);
				int rememberFlag;
				if(prefs.rememberUsername) {
					if(guard <= 65536) {
						throw new IllegalStateException();
					}

					rememberFlag = 1;
				} else {
					rememberFlag = 0;
				}

				buffer.putByte(rememberFlag, (short) -13538);
				buffer.putByte(prefs.layoutId * -1867215081, (short) -22442);
				// The count goes before the entries so the reader knows how many pairs of two ints
				// follow.
				buffer.putByte(prefs.settingsMap.size(), (short) -9092);
				Iterator iterator = prefs.settingsMap.entrySet().iterator();

				while(iterator.hasNext()) {
					if(guard <= 65536) {
						throw new IllegalStateException();
					}

					Map.Entry entry = (Map.Entry) iterator.next();
					// Each entry is its key int followed by its value int, in the map's insertion
					// order.
					PacketBuffer2.putIntBEChecked(buffer, ((Integer) entry.getKey()).intValue(), -1069045942);
					PacketBuffer2.putIntBEChecked(buffer, ((Integer) entry.getValue()).intValue(), -182394942);
				}

				// A null username is written as an empty string, so putCStringSafe is never handed
				// null.
				buffer.putCStringSafe(prefs.rememberedUsername != null?prefs.rememberedUsername:"", (byte) -95);
				buffer.putBooleanInt(prefs.hideUsername, -2095383927);
				// Volume goes out as a whole percentage: 100.0 × 0.8 = 80. The int cast truncates
				// rather than rounds, so 0.29 gives 28.999999999999996 and is written as 28.
				buffer.putByte((int) (100.0D * prefs.volume), (short) -19383);
				// Each level from here on is multiplied by the same factor its public getter uses
				// (getVoiceVolumeValue, getSoundEffectVolume, getAreaSoundEffectVolume,
				// getAmbientVolume), so each byte carries the getter's value.
				buffer.putByte(prefs.voiceVolume * 171288421, (short) -2437);
				buffer.putByte(prefs.soundEffectVolume * -1833607591, (short) -27872);
				buffer.putByte(prefs.areaSoundEffectVolume * -990493507, (short) -9659);
				buffer.putByte(prefs.ambientVolume * -1053727429, (short) -19840);
				int effectsFlag;
				if(prefs.effectsEnabled) {
					if(guard <= 65536) {
						throw new IllegalStateException();
					}

					effectsFlag = 1;
				} else {
					effectsFlag = 0;
				}

				buffer.putByte(effectsFlag, (short) -1783);
				// Music is the one level written as a four-byte int; the reader takes it with
				// readInt only for versions above 9.
				PacketBuffer2.putIntBEChecked(buffer, prefs.musicVolume * 360808631, -1437739200);
				// Draw distance is written last and is read only from version 11 records.
				buffer.putByte(prefs.drawDistance * -971491863, (short) -29612);
				return buffer;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "dq.ah(" + ')');
			}
		}
	}

	PacketBuffer2 toBufferChecked(int guard) {
		try {
			PacketBuffer2 buffer = new PacketBuffer2(418, true);
			buffer.putShortLE(11, (short) -12964);
			int firstFlag;
			if(this.rememberUsername) {
				if(guard <= 65536) {
					throw new IllegalStateException();
				}

				firstFlag = 1;
			} else {
				firstFlag = 0;
			}

			buffer.putByte(firstFlag, (short) -22107);
			int secondFlag;
			if(this.rememberUsername) {
				if(guard <= 65536) {
					throw new IllegalStateException();
				}

				secondFlag = 1;
			} else {
				secondFlag = 0;
			}

			buffer.putShortLE(secondFlag, (short) -13538);
			buffer.putShortLE(-1867215081 * this.soundEffectVolume, (short) -22442);
			buffer.putByte(this.settingsMap.size(), (short) -9092);
			Iterator iterator = this.settingsMap.entrySet().iterator();

			while(iterator.hasNext()) {
				if(guard <= 65536) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry) iterator.next();
				PacketBuffer2.putIntBEChecked(buffer, ((Integer) entry.getKey()).intValue(), -1069045942);
				PacketBuffer2.putIntBEChecked(buffer, ((Integer) entry.getValue()).intValue(), -182394942);
			}

			buffer.putCStringSafe(this.rememberedUsername != null?this.rememberedUsername:"", (byte) -95);
			buffer.putBooleanInt(this.rememberUsername, -2095383927);
			buffer.putShortLE((int) (100.0D * this.volume), (short) -19383);
			buffer.putShortLE(171288421 * this.drawDistance, (short) -2437);
			buffer.putByte(-1833607591 * this.drawDistance, (short) -27872);
			buffer.putShortLE(this.ambientVolume * -990493507, (short) -9659);
			buffer.putShortLE(-1053727429 * this.drawDistance, (short) -19840);
			int mutedFlag;
			if(this.muted) {
				if(guard <= 65536) {
					throw new IllegalStateException();
				}

				mutedFlag = 1;
			} else {
				mutedFlag = 0;
			}

			buffer.putShortLE(mutedFlag, (short) -1783);
			PacketBuffer2.putIntBEChecked(buffer, this.areaSoundEffectVolume * 360808631, -1437739200);
			buffer.putByte(-971491863 * this.layoutId, (short) -29612);
			return buffer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ah(" + ')');
		}
	}

	/**
	 * Writes the same fields in the same order and through the same factors as toBufferStatic, but
	 * takes no guard, so none of its branches throw IllegalStateException.
	 */
	PacketBuffer2 createBuffer() {
		PacketBuffer2 buffer = new PacketBuffer2(418, true);
		buffer.putByte(11, (short) -26280);
		buffer.putByte(this.muted?1:0, (short) -6096);
		buffer.putByte(this.rememberUsername?1:0, (short) -12178);
		buffer.putByte(-1867215081 * this.layoutId, (short) -1948);
		buffer.putByte(this.settingsMap.size(), (short) -25198);
		for(Map.Entry entry : (Set<Map.Entry>) this.settingsMap.entrySet()) {
			PacketBuffer2.putIntBEChecked(buffer, ((Integer) entry.getKey()).intValue(), -1768087345);
			PacketBuffer2.putIntBEChecked(buffer, ((Integer) entry.getValue()).intValue(), 484259687);
		}

		buffer.putCStringSafe(this.rememberedUsername != null?this.rememberedUsername:"", (byte) -38);
		buffer.putBooleanInt(this.hideUsername, -50064384);
		buffer.putByte((int) (100.0D * this.volume), (short) -774);
		buffer.putByte(171288421 * this.voiceVolume, (short) -32573);
		buffer.putByte(-1833607591 * this.soundEffectVolume, (short) -1180);
		buffer.putByte(this.areaSoundEffectVolume * -990493507, (short) -18374);
		buffer.putByte(-1053727429 * this.ambientVolume, (short) -11716);
		buffer.putByte(this.effectsEnabled?1:0, (short) -29857);
		PacketBuffer2.putIntBEChecked(buffer, this.musicVolume * 360808631, 1411951177);
		buffer.putByte(-971491863 * this.drawDistance, (short) -29558);
		return buffer;
	}

	String getUsernameText() {
		return this.rememberedUsername;
	}

	/**
	 * Flips effectsEnabled through setEffectsEnabledFlag, which also submits the preferences.
	 */
	void toggleEffects() {
		this.setEffectsEnabledFlag(!this.effectsEnabled, -2062602969);
	}

	public int getVoiceVolumeValue() {
		return this.voiceVolume * 171288421;
	}

	void setVoiceVolumeAlt(int value) {
		this.voiceVolume = value * -96587155;
		ActiveProjectile.submitPreferences(284995893);
	}

	int getAreaVolumeAlt2() {
		return this.areaSoundEffectVolume * -990493507;
	}

	public boolean getRememberUsername() {
		return this.rememberUsername;
	}

	int getMusicVolumeValue() {
		return this.musicVolume * 360808631;
	}

	void setRememberUsername(boolean remember, byte guard) {
		try {
			this.rememberUsername = remember;
			ActiveProjectile.submitPreferences(782752250);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ax(" + ')');
		}
	}

	/**
	 * Returns 0 both when the name has no entry and when its stored value is 0; hasSetting tells
	 * the two apart. Case is ignored because the key hashes the lowercased name, so "Player" and
	 * "PLAYER" read the same entry.
	 */
	int getSettingValue(String name) {
		int key = hashSettingKey(this, name, 1438663447);
		return !this.settingsMap.containsKey(Integer.valueOf(key))?0:((Integer) this.settingsMap.get(Integer.valueOf(key))).intValue();
	}

	int getSettingAlt(String name) {
		int key = hashSettingKey(this, name, 1258391559);
		return !this.settingsMap.containsKey(Integer.valueOf(key))?0:((Integer) this.settingsMap.get(Integer.valueOf(key))).intValue();
	}

	boolean isHideUsernameChecked(byte guard) {
		try {
			return this.hideUsername;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ae(" + ')');
		}
	}

	public int getMusicVolumeLevel() {
		return this.musicVolume * 360808631;
	}

	/**
	 * Stores the level with the reader's factor, posts an AREA VolumeChanged event, then submits,
	 * in that order.
	 */
	void setAreaVolume(int value, int guard) {
		try {
			this.areaSoundEffectVolume = value * -2126195051;
			this.postAreaChanged(-1);
			ActiveProjectile.submitPreferences(309217896);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ai(" + ')');
		}
	}

	void noopUsername(boolean flag) {
	}

	int hashKeyAlt(String name) {
		return StringHashing.hash(name.toLowerCase(), -2026072678);
	}

	public boolean isMutedFlag() {
		return this.muted;
	}

	void setAmbientVolumeAlt(int value) {
		this.ambientVolume = -1533793293 * value;
		ActiveProjectile.submitPreferences(-580053147);
	}

	@Override
	public String getRememberedUsername() {
		return this.rememberedUsername;
	}

	/**
	 * Stores with the reader's factor but neither posts an event nor submits.
	 */
	public void setVoiceVolumePublic(int value) {
		this.voiceVolume = -96587155 * value;
	}

	boolean isRememberUsernameFlag() {
		return this.rememberUsername;
	}

	int getVoiceVolumeAlt() {
		return -2015340480 * this.voiceVolume;
	}

	int getVoiceVolume(byte guard) {
		try {
			return 171288421 * this.voiceVolume;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.av(" + ')');
		}
	}

	int getAmbientVolumeAlt() {
		return -1053727429 * this.ambientVolume;
	}

	int getAmbientVolumeAlt2() {
		return -1053727429 * this.ambientVolume;
	}

	void setMuted(boolean mute) {
		this.muted = mute;
		ActiveProjectile.submitPreferences(-175789445);
	}

	void setLayoutIdAlt2(int value) {
		this.layoutId = value * -1519937369;
		ActiveProjectile.submitPreferences(-183038980);
	}

	void toggleEffectsState() {
		this.setEffectsEnabledFlag(!this.effectsEnabled, -1911695650);
	}

	boolean isEffectsAlt(int guard) {
		try {
			return this.effectsEnabled;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.as(" + ')');
		}
	}

	void setMutedChecked(boolean mute, byte guard) {
		try {
			this.muted = mute;
			ActiveProjectile.submitPreferences(256716661);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ao(" + ')');
		}
	}

	boolean isHideUsername() {
		return this.hideUsername;
	}

	boolean checkRememberUsername(byte guard) {
		try {
			return this.rememberUsername;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.at(" + ')');
		}
	}

	void noopMuted(boolean flag) {
	}

	void setAmbientVolumeRaw(int value, byte guard) {
		try {
			this.ambientVolume = -503576087 * value;
			this.postEffectsVolumeChanged(-1);
			ActiveProjectile.submitPreferences(-471411500);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ag(" + ')');
		}
	}

	boolean isMutedState() {
		return this.muted;
	}

	public double getVolume() {
		return this.volume;
	}

	int getMusicVolumeRaw() {
		return this.musicVolume * 360808631;
	}

	/**
	 * Tells listeners on the client's callback bus that the area level changed; the guard argument
	 * is not used.
	 */
	public void postAreaChanged(int guard) {
		client.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.AREA));
	}

	int getLayoutIdAlt() {
		return this.layoutId * -1867215081;
	}

	public int getLayoutIdValue() {
		return this.layoutId * -1867215081;
	}

	void reportInvalid(boolean invalid, int guard) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ay(" + ')');
		}
	}

	/**
	 * Checks the login fields in DateFields and either shows a prompt or starts connecting: an
	 * empty username asks for the username, an empty password asks for the password, and otherwise
	 * the connecting text is shown, loginMode is chosen and the game state becomes 20.
	 */
	static void applyLogin(int guard) {
		try {
			// Trimming first makes a username of only spaces count as empty, and the trimmed name
			// is stored back and later looked up in the settings table; the password is not
			// trimmed.
			DateFields.username = DateFields.username.trim();
			client.updateLoginState(-1);
			if(DateFields.username.length() == 0) {
				// With guard equal to 1095080517 an empty username returns without setting any
				// response.
				if(guard == 1095080517) {
					return;
				}

				ConfigKeys.setResponse(Constants3.enterUsernameLine1, Constants3.enterUsernameLine2, Constants3.enterUsernameLine3, (byte) 1);
				return;
			}

			if(DateFields.password.length() == 0) {
				ConfigKeys.setResponse(Constants3.enterPasswordLine1, Constants3.enterPasswordLine2, Constants3.enterPasswordLine3, (byte) 1);
				return;
			}

			ConfigKeys.setResponse(Constants3.connectingLine1, Constants3.connectingLine2, Constants3.connectingLine3, (byte) 1);
			Object mode;
			// a username with a stored entry gets the remembered login mode
			if(GameContext.preferences.hasSetting(DateFields.username, -1224910991)) {
				// The same guard value makes a name with a stored entry throw instead, so a call
				// that reaches the lookup must pass another value.
				if(guard == 1095080517) {
					throw new IllegalStateException();
				}

				mode = ConfigKeys.REMEMBERED;
			} else {
				mode = ConfigKeys.DEFAULT;
			}

			client.loginMode = (ConfigKeys) mode;
			client.setGameState(20, (byte) 120);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.an(" + ')');
		}
	}

	/**
	 * Inserts or overwrites the entry for the name's key. A re-put key keeps its original place in
	 * insertion order, so a setting updated often can still be the one evicted. With ten entries,
	 * an eleventh name removes the first inserted and the size stays ten, while one of the ten
	 * existing names only replaces its value.
	 */
	void putSettingAlt(String name, int value) {
		int key = hashSettingKey(this, name, -168844131);
		// once full, the oldest entry makes room for a new key
		if(this.settingsMap.size() >= 10 && !this.settingsMap.containsKey(Integer.valueOf(key))) {
			Iterator iterator = this.settingsMap.entrySet().iterator();
			// next() must come before remove(); the iterator's first element is the oldest
			// insertion.
			iterator.next();
			iterator.remove();
		}

		this.settingsMap.put(Integer.valueOf(key), Integer.valueOf(value));
		ActiveProjectile.submitPreferences(-733199078);
	}

	void setRememberedUsernameAlt(String username) {
		this.rememberedUsername = username;
		ActiveProjectile.submitPreferences(1840379569);
	}

	void assignRememberedUsername(String username) {
		this.rememberedUsername = username;
		ActiveProjectile.submitPreferences(-197340354);
	}

	int getVoiceVolumeAlt2() {
		return 171288421 * this.voiceVolume;
	}

	int hashString(String name, int guard) {
		try {
			return StringHashing.hash(name.toLowerCase(), 1866255552);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.bd(" + ')');
		}
	}

	/**
	 * Same insert-or-evict rule as putSettingAlt; a guard of 708932332 also throws
	 * IllegalStateException when a new key would need an eviction.
	 */
	void putSettingChecked(String name, int value, int guard) {
		try {
			int key = hashSettingKey(this, name, -576826144);
			if(this.settingsMap.size() >= 10 && !this.settingsMap.containsKey(Integer.valueOf(key))) {
				if(guard == 708932332) {
					throw new IllegalStateException();
				}

				Iterator iterator = this.settingsMap.entrySet().iterator();
				iterator.next();
				iterator.remove();
			}

			this.settingsMap.put(Integer.valueOf(key), Integer.valueOf(value));
			ActiveProjectile.submitPreferences(1204821686);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.bw(" + ')');
		}
	}

	public static void putSettingStatic(PreferencesStore prefs, String name, int value, int guard) {
		if(prefs == null) {
			prefs.putSettingChecked(name, value, value);
			return;
		}

		try {
			// Static copy of putSettingChecked for the given store, with the same eviction and
			// guard rules.
			int key = hashSettingKey(prefs, name, -576826144);
			if(prefs.settingsMap.size() >= 10 && !prefs.settingsMap.containsKey(Integer.valueOf(key))) {
				if(guard == 708932332) {
					throw new IllegalStateException();
				}

				Iterator iterator = prefs.settingsMap.entrySet().iterator();
				iterator.next();
				iterator.remove();
			}

			prefs.settingsMap.put(Integer.valueOf(key), Integer.valueOf(value));
			ActiveProjectile.submitPreferences(1204821686);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.bw(" + ')');
		}
	}

	public int getAmbientVolume() {
		return this.ambientVolume * -1053727429;
	}

	int getAmbientVolumeRaw(int guard) {
		try {
			return -1053727429 * this.ambientVolume;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.aj(" + ')');
		}
	}

	/**
	 * Unlike setAreaVolume this also posts no AREA event.
	 */
	@Override
	public void setAreaSoundEffectVolume(int value) {
		this.areaSoundEffectVolume = -2126195051 * value;
	}

	void setLayoutId(int value, int guard) {
		try {
			this.layoutId = -1519937369 * value;
			ActiveProjectile.submitPreferences(-593599834);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.bu(" + ')');
		}
	}

	void setLayoutIdAlt(int value) {
		this.layoutId = value * -1519937369;
		ActiveProjectile.submitPreferences(-8233126);
	}

	boolean isEffectsFlag() {
		return this.effectsEnabled;
	}

	boolean isMuted() {
		return this.muted;
	}

	int getAreaVolumeRaw(int guard) {
		try {
			return this.areaSoundEffectVolume * -990493507;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ar(" + ')');
		}
	}

	/**
	 * Enabling requires a negative guard: with guard 0 or above, turning effects on throws
	 * IllegalStateException, while turning them off never checks it.
	 */
	void toggleEffectsEnabled(byte guard) {
		try {
			boolean enabled;
			if(!this.effectsEnabled) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				enabled = true;
			} else {
				enabled = false;
			}

			this.setEffectsEnabledFlag(enabled, -677436636);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.au(" + ')');
		}
	}

	void setAreaVolumeRaw(int value) {
		this.areaSoundEffectVolume = -2126195051 * value;
		ActiveProjectile.submitPreferences(1304128552);
	}

	String getUsernameCopy() {
		return this.rememberedUsername;
	}

	boolean isRememberUsernameState() {
		return this.rememberUsername;
	}

	/**
	 * Delegates with a guard above 65536, so the guard checks in toBufferStatic pass.
	 */
	public PacketBuffer2 toBufferAlt() {
		return toBufferStatic(this, 1462724230);
	}

	@Override
	public int getAreaSoundEffectVolume() {
		return this.areaSoundEffectVolume * -990493507;
	}

	int hashKey(String name) {
		return StringHashing.hash(name.toLowerCase(), 315649308);
	}

	public static int getVoiceVolumeStatic(PreferencesStore prefs) {
		if(prefs == null) {
			prefs.getVoiceVolumeRaw();
		}

		return 171288421 * prefs.voiceVolume;
	}

	void setMusicVolumeRaw(int value) {
		this.musicVolume = -1763353337 * value;
		ActiveProjectile.submitPreferences(1159745791);
	}

	public static boolean isMutedStatic(PreferencesStore prefs, int guard) {
		if(prefs == null) {
			prefs.isRememberUsernameChecked(guard);
		}

		try {
			return prefs.muted;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ad(" + ')');
		}
	}

	public static double getVolumeStatic(PreferencesStore prefs, byte guard) {
		if(prefs == null) {
			return prefs.getVolumeRaw(guard);
		} else {
			try {
				return prefs.volume;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "dq.ak(" + ')');
			}
		}
	}

	/**
	 * Writes the current GameContext.preferences record to the preferences cache file opened for
	 * DefinitionLoader2.current.name. Any exception from opening, encoding or writing is
	 * swallowed, and the caller gets no sign of failure.
	 */
	static void sendSettings() {
		CacheFile file = null;

		try {
			// If opening throws, file stays null and the close step below is skipped.
			file = AppUtils.openPreferences("", DefinitionLoader2.current.name, true, (byte) -85);
			PacketBuffer2 buffer = toBufferStatic(GameContext.preferences, 1390167230);
			file.write(buffer.data, 0, buffer.offset * -1399283481, 833290154);
		} catch (Exception e) {
			;
		}

		try {
			// Closing runs in its own block so a failed write still closes the file; close errors
			// are ignored too.
			if(null != file) {
				CacheFile.close(file, true, -1237143800);
			}
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Same steps as sendSettings; only the guard arguments passed differ.
	 */
	static void sendSettingsTwo() {
		CacheFile file = null;

		try {
			file = AppUtils.openPreferences("", DefinitionLoader2.current.name, true, (byte) 73);
			PacketBuffer2 buffer = toBufferStatic(GameContext.preferences, 836605899);
			file.write(buffer.data, 0, buffer.offset * -1399283481, 833290154);
		} catch (Exception e) {
			;
		}

		try {
			if(null != file) {
				CacheFile.close(file, true, 590348310);
			}
		} catch (Exception e) {
			;
		}

	}

	int getDrawDistance(int guard) {
		try {
			return this.drawDistance * -971491863;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.bz(" + ')');
		}
	}

	public void postMusicVolumeChanged(int guard) {
		client.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.MUSIC));
	}

	double getVolumeAlt2() {
		return this.volume;
	}

	int getLayoutIdCopy() {
		return this.layoutId * -1867215081;
	}

	double getVolumeAlt() {
		return this.volume;
	}

	void setVoiceVolumeRaw(int value) {
		this.voiceVolume = value * 773363096;
		ActiveProjectile.submitPreferences(436956749);
	}

	void setSoundEffectVolumeAlt(int value, int guard) {
		try {
			this.soundEffectVolume = value * -96587155;
			this.setVoiceVolumePublic(-1);
			ActiveProjectile.submitPreferences(-124457055);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.al(" + ')');
		}
	}

	int getSoundEffectVolumeRaw(int guard) {
		try {
			return this.soundEffectVolume * -1833607591;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.aw(" + ')');
		}
	}

	int getSoundEffectVolumeValue() {
		return this.soundEffectVolume * -1833607591;
	}

	public static void setAreaVolumeStatic(PreferencesStore prefs, int value) {
		if(prefs == null) {
			prefs.setVoiceVolumePublic(value);
		}

		// Same factor as setAreaVolume, but no AREA event is posted before the submit.
		prefs.areaSoundEffectVolume = -2126195051 * value;
		ActiveProjectile.submitPreferences(1620502199);
	}

	void setRememberedUsernameRaw(String username, byte guard) {
		try {
			this.rememberedUsername = username;
			ActiveProjectile.submitPreferences(453517910);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.am(" + ')');
		}
	}

	@Override
	public int getSoundEffectVolume() {
		return this.soundEffectVolume * -1833607591;
	}

	/**
	 * The setter the three toggle methods route through, so each toggle also submits.
	 */
	void setEffectsEnabledFlag(boolean enabled, int guard) {
		try {
			this.effectsEnabled = enabled;
			ActiveProjectile.submitPreferences(-809307130);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ac(" + ')');
		}
	}

	public void postEffectsVolumeChanged(int guard) {
		client.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.EFFECTS));
	}

	void setAreaVolumeAlt(int value) {
		this.areaSoundEffectVolume = value * 615400626;
		ActiveProjectile.submitPreferences(1982989473);
	}

	boolean isEffectsState() {
		return this.effectsEnabled;
	}

	@Override
	public void setRememberedUsername(String username) {
		this.rememberedUsername = username;
	}

	public static void setSoundEffectVolumeStatic(PreferencesStore prefs, int value, byte guard) {
		if(prefs == null) {
			prefs.setAmbientVolumeRaw(value, guard);
		}

		try {
			// Stores with the reader's factor, posts an EFFECTS event, then submits.
			prefs.soundEffectVolume = -503576087 * value;
			prefs.postEffectsVolumeChanged(-1);
			ActiveProjectile.submitPreferences(-471411500);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ag(" + ')');
		}
	}

	/**
	 * Starts from the same defaults as the no-argument constructor, without setDefaultLayout, then
	 * overwrites fields from the record. A null buffer, null data or a version outside 0 to 11
	 * leaves every default in place.
	 */
	PreferencesStore(PacketBuffer2 buffer) {
		this.effectsEnabled = false;
		this.volume = 0.8D;
		this.voiceVolume = 618333203;
		this.postMusicVolumeChanged(-1);
		this.soundEffectVolume = 470346391;
		this.postEffectsVolumeChanged(-1);
		this.areaSoundEffectVolume = 556168171;
		this.postAreaChanged(-1);
		this.ambientVolume = 1533793293;
		this.rememberedUsername = null;
		this.layoutId = -1519937369;
		this.drawDistance = -502879567;
		this.settingsMap = new LinkedHashMap();
		if(null != buffer && null != buffer.data) {
			int version = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -87);
			// each later version appends fields; older data keeps the defaults
			if(version >= 0 && version <= 11) {
				// muted is read for every accepted version, including 0.
				this.muted = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -93) == 1;
				// A version 3 record holds muted, rememberUsername and the settings table;
				// layoutId keeps its default because its byte appears only from version 4, where
				// it sits before the table just as toBufferStatic writes it.
				if(version > 1) {
					this.rememberUsername = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -125) == 1;
				}

				if(version > 3) {
					this.layoutId = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -38) * -1519937369;
				}

				int count;
				int i;
				if(version > 2) {
					count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -72);

					// No cap is applied here, so the table takes every entry the record lists;
					// later puts of new keys each evict one, so the size does not grow past that.
					for(i = 0; i < count; ++i) {
						int key = buffer.readInt((short) -19618);
						int value = buffer.readInt((short) -11656);
						this.settingsMap.put(Integer.valueOf(key), Integer.valueOf(value));
					}
				}

				if(version > 4) {
					this.rememberedUsername = buffer.readNullableString((byte) 1);
				}

				if(version > 5) {
					this.hideUsername = buffer.readBoolean((byte) 54);
				}

				if(version > 6) {
					// The stored percentage becomes a fraction: a byte of 80 gives 80 / 100.0 =
					// 0.8.
					this.volume = (double) PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -40) / 100.0D;
					this.voiceVolume = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -26) * -96587155;
					this.postMusicVolumeChanged(-1);
					this.soundEffectVolume = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -11) * -503576087;
					this.postEffectsVolumeChanged(-1);
					this.areaSoundEffectVolume = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 7) * -2126195051;
					this.postAreaChanged(-1);
				}

				if(version > 7) {
					this.ambientVolume = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -47) * -1533793293;
				}

				if(version > 8) {
					this.effectsEnabled = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -106) == 1;
				}

				if(version > 9) {
					this.musicVolume = buffer.readInt((short) -31648) * -1763353337;
				}

				if(version > 10) {
					this.drawDistance = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -17) * 323482201;
				}
			} else {
				this.reportInvalid(true, 1780924117);
			}
		} else {
			this.reportInvalid(true, -838437212);
		}

	}

	/**
	 * Stores the level, hands the caller's raw value to MusicPlayer.apply, posts a MUSIC event,
	 * then submits.
	 */
	void setVoiceVolume(int value, int guard) {
		try {
			this.voiceVolume = value * -96587155;
			MusicPlayer.apply(value);
			this.postMusicVolumeChanged(-1);
			ActiveProjectile.submitPreferences(-124457055);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.al(" + ')');
		}
	}

	boolean isEffectsAlt2() {
		return this.effectsEnabled;
	}

	boolean isRememberUsernameChecked(int guard) {
		try {
			return this.rememberUsername;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.as(" + ')');
		}
	}

	/**
	 * Stores with the reader's factor and submits without posting an event.
	 */
	void setSoundEffection(int value) {
		this.soundEffectVolume = -503576087 * value;
		ActiveProjectile.submitPreferences(2096844026);
	}

	public static void setDrawDistance(PreferencesStore prefs, int value, int guard) {
		if(prefs == null) {
			prefs.setSoundEffectVolumeAlt(value, value);
		}

		try {
			// Same factor as the reader; processFrame runs between storing and submitting, as in
			// the instance draw distance setters.
			prefs.drawDistance = 323482201 * value;
			FrameManager.processFrame(737624929);
			ActiveProjectile.submitPreferences(-518111929);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.bi(" + ')');
		}
	}

	/**
	 * Keeps the low seven bits of value, giving 0 to 127: 300 becomes 300 & 127 = 44. The >>> 0
	 * shift changes nothing.
	 */
	public static int toHashBits(long value) {
		try {
			return (int) (value >>> 0 & 127L);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ao(" + ')');
		}
	}

	public static void setLayoutIdStatic(PreferencesStore prefs, int value) {
		if(prefs == null) {
			prefs.isEffectsOn();
		}

		prefs.layoutId = value * 708060596;
		ActiveProjectile.submitPreferences(735944306);
	}

	static void sendSettingsAlt() {
		CacheFile file = null;

		try {
			file = AppUtils.openPreferences("", DefinitionLoader2.current.name, true, (byte) 13);
			PacketBuffer2 buffer = toBufferStatic(GameContext.preferences, 78480141);
			file.write(buffer.data, 0, buffer.offset * -1399283481, 833290154);
		} catch (Exception e) {
			;
		}

		try {
			if(null != file) {
				CacheFile.close(file, true, -194620494);
			}
		} catch (Exception e) {
			;
		}

	}

	double getVolumeRaw(byte guard) {
		try {
			return this.volume;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ak(" + ')');
		}
	}

	public static String usernameOf(PreferencesStore prefs, int guard) {
		if(prefs == null) {
			return prefs.getUsernameRaw(guard);
		}

		try {
			return prefs.rememberedUsername;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.ap(" + ')');
		}
	}

	void setEffectsEnabledState(boolean enabled) {
		this.effectsEnabled = enabled;
		ActiveProjectile.submitPreferences(237455510);
	}

	void setHideUsername(boolean hide, int guard) {
		try {
			this.hideUsername = hide;
			ActiveProjectile.submitPreferences(619181794);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.an(" + ')');
		}
	}

	void setEffectsEnabledRaw(boolean enabled) {
		this.effectsEnabled = enabled;
		ActiveProjectile.submitPreferences(1389421382);
	}

	/**
	 * Same insert-or-evict rule as putSettingAlt.
	 */
	void putSettingRaw(String name, int value) {
		int key = hashSettingKey(this, name, 133762539);
		if(this.settingsMap.size() >= 10 && !this.settingsMap.containsKey(Integer.valueOf(key))) {
			Iterator iterator = this.settingsMap.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		this.settingsMap.put(Integer.valueOf(key), Integer.valueOf(value));
		ActiveProjectile.submitPreferences(619605398);
	}

	boolean isHideUsernameAlt() {
		return this.hideUsername;
	}

	int getMusicVolumeScaled() {
		return this.musicVolume * -817368848;
	}

	/**
	 * Lowercases before hashing so setting names are case-insensitive, and distinct names whose
	 * lowercased forms hash alike share one entry. A null name throws NullPointerException from
	 * toLowerCase, which comes back wrapped by ErrorWrapper.
	 */
	public static int hashSettingKey(PreferencesStore prefs, String name, int guard) {
		if(prefs == null) {
			prefs.hashString(name, guard);
		}

		try {
			return StringHashing.hash(name.toLowerCase(), 1866255552);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.bd(" + ')');
		}
	}

	int getMusicVolume(int guard) {
		try {
			return this.musicVolume * 360808631;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.af(" + ')');
		}
	}

	int getLayoutIdAlt2() {
		return this.layoutId * -1867215081;
	}

	/**
	 * Same lookup as getSettingValue, returning 0 for an absent name, with exceptions wrapped.
	 */
	int getSetting(String name, byte guard) {
		try {
			int key = hashSettingKey(this, name, 370313994);
			return !this.settingsMap.containsKey(Integer.valueOf(key))?0:((Integer) this.settingsMap.get(Integer.valueOf(key))).intValue();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.bx(" + ')');
		}
	}

	int getLayoutId(byte guard) {
		try {
			return this.layoutId * -1867215081;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.bh(" + ')');
		}
	}

	/**
	 * True when an entry exists for the name's key, even if its value is 0; applyLogin relies on
	 * this to choose the login mode.
	 */
	boolean hasSetting(String name, int guard) {
		try {
			int key = hashSettingKey(this, name, 1633726234);
			return this.settingsMap.containsKey(Integer.valueOf(key));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dq.bb(" + ')');
		}
	}

	// the settings the chat box's :: commands switch (ClientScript.runDebugCommand)
	boolean displayFps;

	/**
	 * Flips the flag without submitting; toBufferStatic never writes it, so it is not part of the
	 * saved record.
	 */
	void toggleDisplayFps(byte guard) {
		this.displayFps = !this.displayFps;
	}

	void setDisplayFps(boolean display, int guard) {
		this.displayFps = display;
	}

	// ActiveProjectile.submitPreferences encodes the options before saving them
	/** The options encoded as the preferences file holds them (toBufferStatic). */
	PacketBuffer2 encode() {
		// Guard 1390167230 exceeds 65536, so a set flag or a non-empty settings table does not
		// make toBufferStatic throw.
		return toBufferStatic(this, 1390167230);
	}
}
