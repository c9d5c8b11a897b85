/*
 * Runs one slice of a shared CurveStoreTask array as a Callable. Jobs from workStart up to but not
 * including workEnd are called in index order, so tasks given separate ranges can share one array.
 * Two static helpers, a chat state check and a date cutoff test, sit alongside.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

class CurveLoadTask implements Callable {
    final CurveStoreTask[] curveLoadJobs;
    final int             workEnd;
    final MayaAnimation            grid;
    final int             workStart;

    @Override
    public Object call() {
        // An exception from a job stops the rest of the range and is rethrown through
        // ErrorWrapper.wrap. An empty range, where workStart equals workEnd, runs nothing and
        // returns null.
        try {
            for (int i = this.workStart; i < this.workEnd; ++i) {
                this.curveLoadJobs[i].call();
            }
            return null;
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "fx.call(" + ')');
        }
    }

    CurveLoadTask(final MayaAnimation grid, final int workStart, final int workEnd, final CurveStoreTask[] curveLoadJobs) {
        this.grid = grid;
        this.workStart = workStart;
        this.workEnd = workEnd;
        this.curveLoadJobs = curveLoadJobs;
    }

    public static boolean isActive(final ChatMessage2 octreeNode) {
        if (octreeNode == null) {
            return octreeNode.isStateActive();
        }
        // A NONE state is first passed to updateSenderState, and state is read again afterwards,
        // so any change that call makes counts in the ON test.
        if (octreeNode.state == ChatState.NONE) {
            octreeNode.updateSenderState((byte) 0);
        }
        return ChatState.ON == octreeNode.state;
    }



    public Object runJobs() {
        for (int i = this.workStart; i < this.workEnd; ++i) {
            this.curveLoadJobs[i].call();
        }
        return null;
    }

    public Object runAllJobs() {
        for (int i = this.workStart; i < this.workEnd; ++i) {
            this.curveLoadJobs[i].call();
        }
        return null;
    }



    // True if the date lies before the start of tomorrow, thirteen years ago
    static boolean isBeforeThirteenYearCutoff(final Date date, final int unused) {
        try {
            final Calendar instance = Calendar.getInstance();
            // Calendar fields 1, 5 and 11 to 14 are YEAR, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE,
            // SECOND and MILLISECOND. The default calendar is lenient, so adding a day at month
            // end rolls into the next month.
            instance.set(1, instance.get(1) - 13);
            instance.set(5, instance.get(5) + 1);
            instance.set(11, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(14, 0);
            return date.before(instance.getTime());
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "fx.at(" + ')');
        }
    }


}
