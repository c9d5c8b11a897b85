/*
 * Creates daemon threads for REST requests, each named after the owner with a rising counter, and
 * also holds static client routines. The three thread methods share one atomic counter, so numbers
 * stay unique across threads, and all of them place threads in one group chosen at construction.
 * The static routines walk a view's pending events, clear two LRU caches, compute a model's
 * bounding radius, reset widget scroll offsets, build sprite entries from shared decode arrays and
 * drop a shared buffer. Methods that catch a RuntimeException rethrow it wrapped with a short tag
 * naming the method.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class RestThreadFactory implements ThreadFactory {

	final ThreadGroup threadGroup;
	static final int maxThreads = 32;
	/**
	 * Starts at 1 and is read with getAndIncrement, so concurrent calls never get the same number.
	 */
	final AtomicInteger threadCounter;
	final ClientOwner owner;
	static Sorter sharedBuffer;
	static final int MODE_READY = 2;

	// Walks the pending requests of the view, unlinking finished ones and submitting those that are due.
	static final void drainQueue(WorldView worldViewInstance, int ignoredFlags) {
		try {
			PendingEvent request = (PendingEvent) worldViewInstance.events.first();
			while (null != request) {
				// ignoredFlags must be above 65280. Otherwise the first request found throws
				// IllegalStateException, while an empty queue returns normally.
				if (ignoredFlags <= 65280) {
					throw new IllegalStateException();
				}
				// Requests whose level differs from the view's are unlinked. Both levels are
				// compared after each is multiplied by a fixed constant.
				if (2049252501 * worldViewInstance.level != request.level * -2147325297) {
					request.unlink();
				} else if (ignoredFlags <= 65280) {
					return;
				} else if (request.finished) {
					if (ignoredFlags <= 65280) {
						return;
					}
					request.unlink();
				} else if (-449024203 * client.cycle >= -1926961565 * request.startCycle) {
					if (ignoredFlags <= 65280) {
						throw new IllegalStateException();
					}
					// update may finish the request, and a finished request is unlinked instead of
					// submitted. Otherwise the request goes to the scene at its level and
					// position.
					request.update(client.cycleStep * 903298571, -437976859);
					if (request.finished) {
						if (ignoredFlags <= 65280) {
							throw new IllegalStateException();
						}
						request.unlink();
					} else {
						ClientCache.submit(worldViewInstance.scene, request.level * -2147325297, request.posX * 1275497143, request.posY * -89883695, request.posZ * 1175477221, 60, request, 0, -1L, false);
					}
				}
				request = (PendingEvent) worldViewInstance.events.next();
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "al.ia(" + ')');
		}
	}

	public static void flushAll(int ignoredFlags) {
		try {
			LruCache.clear(CacheKey.primary);
			LruCache.clear(CacheKey.secondary);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "al.ae(" + ')');
		}
	}

	/**
	 * Threads are daemons, so they do not keep the JVM alive. They run at normal priority 5, and a
	 * stack size of 0 lets the JVM choose. For example, the first thread for an owner named "main"
	 * is "main-rest-request-1".
	 */
	public Thread createThread(Runnable task) {
		Thread thread = new Thread(this.threadGroup, task, this.owner.name + "-rest-request-" + this.threadCounter.getAndIncrement(), 0L);
		thread.setDaemon(true);
		thread.setPriority(5);
		return thread;
	}

	/**
	 * Computes the bounding radius only once. boundsType is set to MODE_READY before the work, and
	 * later calls return at once until something else changes it.
	 */
	public static void computeBounds(Model2 model) {
		if (model == null) {
			model.resetBounds();
		} else if (model.boundsType != MODE_READY) {
			model.boundsType = MODE_READY;
			float maxDistSq = 0.0F;
			for (int i = 0; i < model.vertexCount; i++) {
				float x = model.vertexX[i];
				float y = model.vertexY[i];
				float z = model.vertexZ[i];
				float distSq = x * x + z * z + y * y;
				if (distSq > maxDistSq) {
					maxDistSq = distSq;
				}
			}
			// For example, a farthest vertex at (3, 0, 4) gives 25, so the radius is ceil(5) = 5
			// and the diameter is 10; a model with no vertices gets radius 0.
			model.radius = (int) Math.ceil(Math.sqrt(maxDistSq));
			model.extent = model.radius;
			model.diameter = model.radius + model.radius;
		}
	}

	/**
	 * The thread group comes from the security manager when one is installed, otherwise from the
	 * constructing thread, and it is fixed for every thread this factory makes.
	 */
	RestThreadFactory(ClientOwner owner) {
		this.owner = owner;
		this.threadCounter = new AtomicInteger(1);
		SecurityManager securityManager = System.getSecurityManager();
		this.threadGroup = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
	}

	/**
	 * Zeroes scrollX and scrollY of each non-null widget stored for entityIndex, but only after
	 * ensureLoaded reports that entry loaded.
	 */
	static final void resetEntries(int entityIndex, int ignoredFlags) {
		try {
			if (!ModelCache2.ensureLoaded(ClanChannelImpl.sharedState, entityIndex, -1827124017)) {
				return;
			}
			Widget2[] widgetArray = ClanChannelImpl.sharedState.models[entityIndex];
			for (int i = 0; i < widgetArray.length; i++) {
				// Any ignoredFlags other than 1734456775 returns before the first widget is
				// touched.
				if (ignoredFlags != 1734456775) {
					return;
				}
				Widget2 widget = widgetArray[i];
				if (null == widget) {
					if (ignoredFlags != 1734456775) {
						throw new IllegalStateException();
					}
				} else {
					widget.scrollX = 0;
					widget.scrollY = 0;
				}
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "al.ma(" + ')');
		}
	}

	/**
	 * Same naming and settings as createThread. This is the ThreadFactory entry point an executor
	 * calls, and a RuntimeException from thread creation is wrapped.
	 */
	@Override
	public Thread newThread(Runnable task) {
		try {
			Thread thread = new Thread(this.threadGroup, task, this.owner.name + "-rest-request-" + this.threadCounter.getAndIncrement(), 0L);
			thread.setDaemon(true);
			thread.setPriority(5);
			return thread;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "al.newThread(" + ')');
		}
	}

	/**
	 * Identical in effect to createThread, without the wrapping done in newThread.
	 */
	public Thread createRequestThread(Runnable task) {
		Thread requestThread = new Thread(this.threadGroup, task, this.owner.name + "-rest-request-" + this.threadCounter.getAndIncrement(), 0L);
		requestThread.setDaemon(true);
		requestThread.setPriority(5);
		return requestThread;
	}

	/**
	 * Builds one entry per slot from the arrays filled by loadSpriteData and returns null when
	 * that load fails.
	 */
	public static LoadedEntry[] loadEntries(Archive archive, int groupId, int fileId, int ignoredFlags) {
		try {
			if (!SpriteLoader.loadSpriteData(archive, groupId, fileId, 242372883)) {
				if (ignoredFlags == -1706679302) {
					throw new IllegalStateException();
				}
				return null;
			}
			// The entry count is groupCount times a fixed constant, the same bound the loop uses.
			LoadedEntry[] entries = new LoadedEntry[ModelLoader2.groupCount * -1406881477];
			for (int i = 0; i < -1406881477 * ModelLoader2.groupCount; i++) {
				if (ignoredFlags == -1706679302) {
					throw new IllegalStateException();
				}
				LoadedEntry entry = entries[i] = new LoadedEntry();
				// The size limits and the palette array reference are shared by all entries.
				// Offsets, sizes and pixels come from slot i of each array, so every array must
				// have at least as many slots as there are entries.
				entry.maxWidth = 632319681 * ModelLoader2.revision;
				entry.maxHeight = -1718739607 * LongEntry.counter;
				entry.offsetY = CacheManager.offsets[i];
				entry.offsetX = ModelLoader2.offsetsX[i];
				entry.height = ModelLoader2.heights[i];
				entry.width = OffsetDefaults.widths[i];
				entry.palette = Settings.palette;
				entry.pixels = ParamUtil.tables[i];
			}

			// The shared decode buffers are released once copied into the entries.
			CacheManager.offsets = null;
			ModelLoader2.offsetsX = null;
			ModelLoader2.heights = null;
			OffsetDefaults.widths = null;
			Settings.palette = null;
			ParamUtil.tables = (byte[][]) null;
			return entries;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "al.ay(" + ')');
		}
	}

	// UiController.shutdown drops the shared buffer
	static void clear(int guard) {
		// The field is static, so this drops the buffer for every user of the class.
		sharedBuffer = null;
	}
}
