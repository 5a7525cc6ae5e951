/*
 * Records the pieces of an outline as it is traced. lineTo stores a line segment and its edge
 * angle, inserting an arc edge first when the direction turns by at most 180 degrees. draw replays
 * only the line segments onto a path. reset starts a new shape at (0, radius), facing 270.
 */
package app.ui.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathBuilder {
    public float angle;
    public final ArrayList<ShapeBase> edges = new ArrayList<>();
    public float endAngle;
    public float radius;
    public final ArrayList<PathSegment> segments = new ArrayList<>();
    public float currentX;
    public float currentY;

    public PathBuilder() {
        reset(0, 270, 0);
    }

    public final void reset(final float radius, final float startAngle, final float sweepAngle) {
        this.radius = radius;
        currentX = 0;
        currentY = radius;
        angle = startAngle;
        // For example, startAngle 270 with sweep 180 gives an endAngle of 90.
        endAngle = (startAngle + sweepAngle) % 360;
        segments.clear();
        edges.clear();
    }

    public final void arcTo(float targetAngle) {
        if (angle == targetAngle) return;
        // Turn from the current angle normalized to 0–360, e.g. 270 to 315 gives 45 and 270 to 80
        // gives 170. A turn over 180 returns without recording an arc or changing angle.
        float sweep = (targetAngle - angle + 360) % 360;
        if (sweep > 180) return;

        // The oval is a zero-size rectangle at the current point; the arc goes only into edges, so
        // draw does not add it to the path.
        ArcSegment arc = new ArcSegment(currentX, currentY, currentX, currentY);
        arc.startAngle = angle;
        arc.sweepAngle = sweep;
        edges.add(new ArcEdge(arc));

        angle = targetAngle;
    }

    public final void lineTo(float x, float y) {
        LineSegment line = new LineSegment();
        line.pointX = x;
        line.pointY = y;
        segments.add(line);
        EdgeAngle edgeAngle = new EdgeAngle(line, currentX, currentY);
        arcTo(270 + edgeAngle.getAngle());
        edges.add(edgeAngle);
        // Set again here because arcTo leaves angle unchanged when it skips a turn over 180.
        angle = 270 + edgeAngle.getAngle();
        currentX = x;
        currentY = y;
    }

    public final void draw(Matrix matrix, Path path) {
        for (int i = 0, n = segments.size(); i < n; i++) {
            PathSegment seg = segments.get(i);
            seg.apply(matrix, path);
        }
    }
}
