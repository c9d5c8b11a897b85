/*
 * Produces a newly seeded SecureRandom when run as a Callable. Three static factories offer the
 * same construction, each creating a generator and drawing one int before returning it, and
 * produce repeats call's body. compareByCost orders two offers by their scaled total quantity; the
 * other statics are constants and a tile array.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

public class RandomTask implements Callable {
    static final int HEIGHT_LEVELS = 6;
    public static final int LEVEL_COUNT = 6;
    static final int MAX_AGE = 100;
    static short[][][] tiles;
    public static final int PRIORITY = 3;
    public static final int CAPACITY = 32768;

    public static int compareByCost(final SortHelper helper, final OfferEntry a, final OfferEntry b) {
        if(helper == null) {
            helper.compare(a, a);
        }
        // Gives -1, 0 or 1 by comparing each offer's info.totalQuantity multiplied by -219996791.
        return a.info.totalQuantity * -219996791 < -219996791 * b.info.totalQuantity ? -1 : (-219996791 * a.info.totalQuantity == b.info.totalQuantity * -219996791 ? 0 : 1);
    }

    @Override
    public Object call() {
        try {
            return newSecureRandom();
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "dr.call(" + ')');
        }
    }

    RandomTask() {}

    static SecureRandom newSecureRandom() {
        final SecureRandom random = new SecureRandom();
        // Drawing one int makes the generator seed itself now, inside the task, instead of on the
        // caller's first use.
        random.nextInt();
        return random;
    }

    static SecureRandom createSecureRandom() {
        final SecureRandom random = new SecureRandom();
        random.nextInt();
        return random;
    }

    static SecureRandom seedRandom() {
        final SecureRandom random = new SecureRandom();
        random.nextInt();
        return random;
    }

    public Object produce() {
        try {
            return newSecureRandom();
        }
        catch(RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "dr.call(" + ')');
        }
    }
}
