/*
 * Holds static helpers that empty caches, pack keys and build PCM audio players. createStream
 * checks for a nonzero output rate and a slot of 0 or 1, sizes the player's buffers and clamps its
 * capacity. It then registers the player in a slot of a shared task, which a one-thread scheduler
 * runs every 10 ms once started.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CacheManager extends BaseDefinition {

	static final int CONSTANT_5 = 5;
	static LruCache cache = new LruCache(64);
	public static int[] table;
	static final int CONSTANT_1 = 1;

	public static void clearAllCaches(int dammy) {
		try {
			// Empties the four LocDefinition2 caches in order; any failure is rewrapped through
			// ErrorWrapper.
			LruCache.clear(LocDefinition2.primaryCache);
			LruCache.clear(LocDefinition2.secondaryCache);
			LruCache.clear(LocDefinition2.tertiaryCache);
			LruCache.clear(LocDefinition2.quaternaryCache);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jp.aa(" + ')');
		}
	}

	/**
	 * clearMain, clearAux and clearOverflow all empty this same 64-entry cache.
	 */
	public static void clearMain() {
		LruCache.clear(cache);
	}

	public static void clearAux() {
		LruCache.clear(cache);
	}

	public static void clearOverflow() {
		LruCache.clear(cache);
	}

	public static boolean isDefault(OptionType option) {
		if(option == null) {
			option.isPrimaryType();
		}

		// Only OptionType.FIRST counts as the default.
		return option == OptionType.FIRST;
	}

	public static int packKey(int high, int low, int extra) {
		try {
			// extra is not used; high 3 and low 5 give 768 + 5 = 773, and a low value above 255
			// spills into the high bits.
			return (high << 8) + low;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jp.ay(" + ')');
		}
	}

	CacheManager() throws Throwable {
		// Always throws, so the class is used only through its statics.
		throw new Error();
	}

	public static final PcmPlayer createStream(Source source, int slot, int size, byte dammy) {
		try {
			if(0 == 323263577 * PcmPlayer.rate) {
				throw new IllegalStateException();
			} else if(slot >= 0) {
				if(dammy != 0) {
					throw new IllegalStateException();
				}

				if(slot < 2) {
					// Sizes below 256 are raised, so 100 becomes 256 before the capacity is
					// derived.
					if(size < 256) {
						size = 256;
					}

					try {
						PcmPlayer buffer = StreamConfig.factory.create(70280008);
						int arrSize;
						if(PcmPlayer.stereo) {
							if(dammy != 0) {
								throw new IllegalStateException();
							}

							arrSize = 2;
						} else {
							arrSize = 1;
						}

						// 256 ints per channel, which gives 512 in stereo and 256 in mono.
						buffer.samples = new int[arrSize * 256];
						buffer.requestedSize = size * 392557099;
						buffer.init(-934813238);
						// Rounds the capacity up to the next multiple of 1024.
						buffer.capacity = (1024 + (size & -1024)) * 988203383;
						// Capacities above 16384 are replaced with a fixed value.
						if(buffer.capacity * -1048911801 > 16384) {
							if(dammy != 0) {
								throw new IllegalStateException();
							}

							buffer.capacity = -1302478848;
						}

						// An occupied slot is rejected before the player is opened, and it is
						// checked again once the task exists.
						if(null != ModeFlag.cache && null != ModeFlag.cache.buffers[slot]) {
							throw new IllegalArgumentException();
						}

						buffer.open(buffer.capacity * -1048911801, 1312433174);
						if(ClientHelper.counter * 656922949 > 0) {
							if(dammy != 0) {
								throw new IllegalStateException();
							}

							// The task and its executor are created only once and reused for later
							// players.
							if(ModeFlag.cache == null) {
								ModeFlag.cache = new Task();
								PcmPlayer.executor = Executors.newScheduledThreadPool(1);
								PcmPlayer.executor.scheduleAtFixedRate(ModeFlag.cache, 0L, 10L, TimeUnit.MILLISECONDS);
							}
						}

						if(null != ModeFlag.cache) {
							if(null != ModeFlag.cache.buffers[slot]) {
								if(dammy != 0) {
									throw new IllegalStateException();
								}

								throw new IllegalArgumentException();
							}

							ModeFlag.cache.buffers[slot] = buffer;
						}

						return buffer;
					} catch (Throwable e) {
						client.reportError(e);
						return new PcmPlayer();
					}
				} else {
					if(dammy != 0) {
						throw new IllegalStateException();
					}
				}
			}

			// A negative slot or a slot of 2 or more ends here and is rewrapped by the outer
			// catch.
			throw new IllegalArgumentException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jp.ar(" + ')');
		}
	}

    /** The y offsets of the sprites the sprite decoder read last, one per sprite (ModelLoader2.decodeArchive). */
    static int[] offsets;

	// the client-script archive ClientScript.loadScript reads (group = script id, file 0)
	static Archive fileStore;
}
