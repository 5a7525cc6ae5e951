/*
 * Holds a line's end point and its start point; getAngle returns the slope in degrees from atan,
 * between -90 and 90, e.g. (0,0) to (1,1) gives 45.
 */
package app.ui.shape;

public final class EdgeAngle extends ShapeBase {
    public final LineSegment point;
    public final float startX;
    public final float startY;

    public EdgeAngle(LineSegment point, float startX, float startY) {
        this.point = point;
        this.startX = startX;
        this.startY = startY;
    }

    public final float getAngle() {
        return (float) Math.toDegrees(Math.atan((point.pointY - startY) / (point.pointX - startX)));
    }
}
