/*
 * Maps an index to a Quad, extending past either end of the list by shifting the nearest end
 * quad's four x coordinates by its getStep() times the distance, with y values unchanged.
 */
package galsavio.background_changer_photos;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PointExtrapolator {

    // Returns the quad at position, or one shifted along x from the nearest end of the list.
    public static Quad extrapolate(List<Quad> points, int position) {
        // In-range positions return the list's own instance, not a new Quad.
        if (position >= 0 && position <= points.size() - 1) {
            return points.get(position);
        }

        Quad extrapolated = new Quad();

        int step, reference;
        if (position < 0) {
            // For example, position -2 gives step -2, shifting two steps left of the first quad.
            step = position;
            reference = 0;
        } else { // position is greater that the last point's index
            // For example, size 5 and position 7 gives step 3 from index 4.
            step = position - points.size() + 1;
            reference = points.size() - 1;
        }

        // An empty list fails here for any position.
        Quad referencePoint = points.get(reference);

        extrapolated.x1 = referencePoint.x1 + referencePoint.getStep() * step;
        extrapolated.y1 = referencePoint.y1;

        extrapolated.x2 = referencePoint.x2 + referencePoint.getStep() * step;
        extrapolated.y2 = referencePoint.y2;

        extrapolated.x3 = referencePoint.x3 + referencePoint.getStep() * step;
        extrapolated.y3 = referencePoint.y3;

        extrapolated.x4 = referencePoint.x4 + referencePoint.getStep() * step;
        extrapolated.y4 = referencePoint.y4;

        return extrapolated;

    }
}
