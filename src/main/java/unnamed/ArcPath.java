/*
 * Moves a point along a circular arc through three integer points, where p1 is the start, p2 the
 * end and p3 a point the arc passes through, while a separate integer value is interpolated in a
 * straight line alongside it. The constructor solves the circle once. Every getter then asks
 * progress for a fraction t. The position getters turn the angle startAngle + t·(endAngle −
 * startAngle) into rounded cartesian coordinates.
 */
package unnamed;

public class ArcPath extends PathSegment {

    double centerX;
    double centerY;
    double radius;
    double startAngle;
    double endAngle;
    int segments = 0;
    int startValue = 0;

    public ArcPath(int p1x, int p1y, int p1value, int p2x, int p2y, int p2value, int p3x, int p3y,
                   int p3value, int segmentsValue) {
        super(p3value, segmentsValue);
        centerX = 0.0D;
        centerY = 0.0D;
        radius = 0.0D;
        startAngle = 0.0D;
        endAngle = 0.0D;
        // startValue and segments hold the p1 and p2 values, each multiplied by a constant. The
        // value getters multiply them by other constants before interpolating between them.
        startValue = p1value * -1430651141;
        segments = p2value * 39487329;

        // collinear points: no circle through them
        if ((p3y - p1y) * (p2x - p3x) == (p2y - p3y) * (p3x - p1x)) {
            // With collinear points the radius and both angles stay 0, so every position getter
            // returns p2 for any t.
            centerX = p2x;
            centerY = p2y;
        } else {
            double xMidPoint1 = (float) (p1x + p3x) / 2.0F;
            double yMidPoint1 = (float) (p1y + p3y) / 2.0F;
            double xMidPoint2 = (float) (p2x + p3x) / 2.0F;
            double yMidPoint2 = (float) (p3y + p2y) / 2.0F;
            // Each slope is the negative reciprocal of a chord's slope, which gives that chord's
            // perpendicular bisector through its midpoint. A horizontal chord gives an infinite
            // slope, so the next two branches avoid using it. Both chords can't be horizontal
            // here, because that case is collinear.
            double slope1 = (double) (p3x - p1x) * -1.0D / (double) (p3y - p1y);
            double slope2 = (double) (p2x - p3x) * -1.0D / (double) (p2y - p3y);
            if (p3y == p1y) {
                // chord p1-p3 is horizontal, so its bisector is the vertical line through its midpoint
                centerX = xMidPoint1;
                centerY = slope2 * (centerX - xMidPoint2) + yMidPoint2;
            } else if (p2y == p3y) {
                // chord p3-p2 is horizontal, so its bisector is the vertical line through its midpoint
                centerX = xMidPoint2;
                centerY = slope1 * (centerX - xMidPoint1) + yMidPoint1;
            } else {
                // Intersects the two bisectors. Example: p1=(0,0), p3=(1,1), p2=(2,0) give
                // midpoints (0.5,0.5) and (1.5,0.5) and slopes -1 and 1. So centerX = (0.5 − 0.5 −
                // 1.5 − 0.5)/(−2) = 1 and centerY = 0, giving centre (1,0) and radius 1.
                centerX = (yMidPoint2 + (xMidPoint1 * slope1 - slope2 * xMidPoint2) - yMidPoint1) / (slope1 - slope2);
                centerY = slope1 * (centerX - xMidPoint1) + yMidPoint1;
            }
            radius = Math.sqrt(Math.pow(centerX - (double) p1x, 2.0D) + Math
                    .pow(centerY - (double) p1y, 2.0D));
            // In that example startAngle is π, midAngle π/2 and endAngle 0, so the mid point
            // already lies between them and the arc sweeps from π down to 0.
            startAngle = Math.atan2((double) p1y - centerY, (double) p1x - centerX);
            double midAngle = Math.atan2((double) p3y - centerY, (double) p3x - centerX);
            endAngle = Math.atan2((double) p2y - centerY, (double) p2x - centerX);
            boolean between = startAngle <= midAngle && midAngle <= endAngle || endAngle <= midAngle && midAngle <= startAngle;
            if (!between) {
                // atan2 angles lie in (−π, π], so when the mid angle falls outside the start–end
                // range the end moves a full turn the other way. Example: start π, end −π/2 and
                // mid −3π/4 give end 3π/2, and the sweep then passes the mid point at 5π/4.
                endAngle += 3.141592653589793D * (startAngle - endAngle > 0.0D ? 2.0D : -2.0D);
            }
        }
    }

    @Override
    public int currentY(int _ignored) {
        try {
        double t = progress(1203830536);
        // t = 0 gives the start angle and t = 1 the end angle; sine yields y here, and cosine
        // yields x in the x getters.
        double angle = startAngle + t * (endAngle - startAngle);
        return (int) Math.round(centerY + radius * Math.sin(angle));
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ti.ah(" + ')');
        }
    }

    @Override
    public int currentXB() {
        double t = progress(1510432629);
        double angle = (endAngle - startAngle) * t + startAngle;
        return (int) Math.round(centerX + radius * Math.cos(angle));
    }

    @Override
    public int currentValueB() {
        double interpRatio = progress(879812234);
        // Interpolates linearly from the first stored product to the second: t = 0 yields the
        // first and t = 1 the second.
        return (int) Math.round((double) (startValue * 787504179) + interpRatio *
                (double) (segments * -693478239 - startValue * 787504179));
    }

    @Override
    public int currentValue(byte x) {
        try {
        double interpRatio = progress(-531405954);
        return (int) Math.round((double) (startValue * 787504179) + interpRatio *
                (double) (segments * -693478239 - startValue * 787504179));
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ti.az(" + ')');
        }
    }

    @Override
    public int currentX(int _ignored) {
        try {
            // Same computation as currentXB and currentXC; only the constant passed to progress
            // differs.
            double t = progress(2145106480);
            double angle = (endAngle - startAngle) * t + startAngle;
            return (int) Math.round(centerX + radius * Math.cos(angle));
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ti.ay(" + ')');
        }
    }

    @Override
    public int currentXC() {
        double t = progress(1757042086);
        double angle = (endAngle - startAngle) * t + startAngle;
        return (int) Math.round(centerX + radius * Math.cos(angle));
    }

    @Override
    public int currentYB() {
        double t = progress(924508102);
        double angle = startAngle + t * (endAngle - startAngle);
        return (int) Math.round(centerY + radius * Math.sin(angle));
    }

    @Override
    public int currentValueC() {
        double t = progress(-396776410);
        return (int) Math.round((double) (startValue * 787504179) + t *
                (double) (segments * -693478239 - startValue * 787504179));
    }
}
