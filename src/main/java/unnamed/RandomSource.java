/*
 * Builds a SecureRandom on its own single background thread and hands it out once it is ready. The
 * constructor submits a RandomTask to the executor and keeps the Future. The isDone-style methods
 * poll that Future without blocking, while the getters block on it and, if the wait fails, build a
 * SecureRandom on the calling thread instead. Static helpers also route a version string to a
 * config handler, clear a cache task and set a client flag.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RandomSource {
    public static final int BUILD_FLAGS = 5;
    static short[][][] sceneHeights;
    static final int PLANE_COUNT = 3;
    static final int MASK = 31;
    protected static boolean debugMode;
    /**
     * Result of the RandomTask submitted at construction; the polling and fetching methods all
     * read it.
     */
    Future pending;
    ExecutorService executor = Executors.newSingleThreadExecutor();

    RandomSource() {
        this.pending = this.executor.submit(new RandomTask());
    }

    boolean isReady(int check) {
        try {
            return this.pending.isDone();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dc.ah(" + ')');
        }
    }

    public static boolean hasResult(Label str) {
        return null != str.normalized;
    }

    // Versions starting with "1." take the legacy path.
    public static void applyJavaVersion(ConfigHandler handler, String version) {
        {
            if (handler == null) {
                handler.applyVersion(version);
                return;
            }
            // "1.8.0" goes to the legacy handler, while "11.0.2" and "17" go to the modern one
            // because their second character is not a dot.
            if (version.startsWith("1.")) {
                handler.applyLegacyVersion(version, -42340497);
            } else {
                handler.applyModernVersion(version, -1937445887);
            }
        }
    }

    public static void resetTask(ClientCache cache) {
        {
            if (cache == null) {
                cache.reset();
            }
            // Leaves the cache with no active task: index -1 and the flag cleared.
            cache.taskIndex = -1;
            cache.taskActive = false;
        }
    }

    void stopExecutor() {
        // shutdown still lets the already submitted task finish, so pending can be fetched
        // afterwards. The executor is then nulled, so a second call on the same instance throws
        // NullPointerException.
        this.executor.shutdown();
        this.executor = null;
    }

    void shutdownExecutor(int check) {
        try {
            this.executor.shutdown();
            this.executor = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dc.ay(" + ')');
        }
    }

    static void setClientFlag(boolean flag, int check) {
        try {
            client.flagEnabled = flag;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dc.mo(" + ')');
        }
    }

    boolean isCompleteAlt() {
        return this.pending.isDone();
    }

    public static SecureRandom getRandom(RandomSource source, int check) {
        {
            if (source == null) {
                return source.getRandomChecked(check);
            }
            try {
                try {
                    // Blocks until the task finishes. Any exception from get, including a failed
                    // cast, drops to a SecureRandom built on the calling thread. The outer catch
                    // therefore only sees failures thrown by createSecureRandom itself.
                    return (SecureRandom) source.pending.get();
                } catch (Exception e) {
                    return RandomTask.createSecureRandom();
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "dc.az(" + ')');
            }
        }
    }

    boolean isComplete() {
        return this.pending.isDone();
    }

    SecureRandom fetchRandom() {
        try {
            // Same fallback as getRandom, without the error wrapping.
            return (SecureRandom) this.pending.get();
        } catch (Exception e) {
            return RandomTask.createSecureRandom();
        }
    }

    SecureRandom getRandomChecked(int check) {
        try {
            try {
                return (SecureRandom) this.pending.get();
            } catch (Exception e) {
                return RandomTask.createSecureRandom();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dc.az(" + ')');
        }
    }

    boolean checkDone() {
        return this.pending.isDone();
    }

    SecureRandom getRandomOrDefault() {
        try {
            return (SecureRandom) this.pending.get();
        } catch (Exception e) {
            return RandomTask.createSecureRandom();
        }
    }
}
