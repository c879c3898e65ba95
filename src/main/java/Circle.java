/*
 * A circle whose center is one point and whose radius is the distance to a second point,
 * recomputed on refresh so both points can move.
 */
import java.awt.Graphics;

//
// The circle about center through a point
//
class Circle extends CircleData {

  Point point;

  public void refresh() {
    // Radius follows the point, e.g. center (100,100) with point (150,100) gives 50.
    valid = center.valid && point.valid;
    radius = center.distanceTo(point.x, point.y);
  }

  public boolean contains(double x, double y) {
    return Math.abs(center.distanceTo(x, y) - radius) < 0.01;
  }

  public void draw(Graphics g, boolean inAnimation) {
    if (valid) {
      g.setColor(color);
      g.drawOval( (int) Math.round(center.x - radius),
                 (int) Math.round(center.y - radius),
                 (int) Math.round(2 * radius), (int) Math.round(2 * radius));
    }
  }

  public Circle(Point center, Point p) {
    super(center, center.distanceTo(p.x, p.y));
    point = p;
  }
}
