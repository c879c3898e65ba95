/*
 * Models the unbounded straight line through two points, parameterised so that t = 0 is at
 * startPoint and t = 1 at endPoint. foot projects a position onto it; hitTest, isNear and
 * projectOnto rely on that projection, while advance goes the other way and places a point from
 * its parameter. refresh makes the line valid only while both end points are.
 */
import java.awt.Graphics;

//
// The whole line through startPoint and endPoint
//
class Segment extends Drawing {

  Point startPoint, endPoint;
  /**
   * Direction from endPoint to startPoint, written by hitTest for Figure's test.
   */
  double dirX, dirY;
  int tickCount, pointCount;
  Point[] points = new Point[2];

  // The foot of the perpendicular from (x, y), its parameter 0 at startPoint and 1 at endPoint
  private Point foot(double x, double y) {
    double ux = endPoint.x - startPoint.x;
    double uy = endPoint.y - startPoint.y;
    double d = ux * ux + uy * uy;
    // t = (q - start)·u / |u|²; e.g. start (0,0), end (100,0) and q (40,10) give 4000 / 10000 =
    // 0.4 and foot (40,0). A zero-length line puts every foot at startPoint with t = 0.
    double t = d == 0 ? 0 : ( (x - startPoint.x) * ux + (y - startPoint.y) * uy) / d;
    Point pt = new Point(startPoint.x + t * ux, startPoint.y + t * uy);
    pt.setParam(t);
    return pt;
  }

//
// Hit test
//
  public Point hitTest(double x, double y) {
    dirX = startPoint.x - endPoint.x;
    dirY = startPoint.y - endPoint.y;
    // Unbounded here, so the result is never null.
    return foot(x, y);
  }

  public boolean isNear(int x, int y, double s) {
    // An invalid line is never near; otherwise near means the perpendicular distance is under s.
    Point pt = valid ? hitTest(x, y) : null;
    return pt != null && pt.distanceTo(x, y) < s;
  }

//
// Project points on segments
//
  public void projectOnto(double x, double y, Point p) {
    Point pt = foot(x, y);
    p.x = pt.x;
    p.y = pt.y;
    // The parameter is copied as well, so the point's next refresh through advance keeps it at the
    // projected spot; validity is left as it was.
    p.setParam(pt.getParam());
  }

//
// Advancing points
//
  public boolean advance(Point p) {
    if (valid) {
      p.valid = true;
      p.x = startPoint.x + p.getParam() * (endPoint.x - startPoint.x);
      p.y = startPoint.y + p.getParam() * (endPoint.y - startPoint.y);
    }
    // True even when the line is invalid, in which case the point keeps its old coordinates.
    return true;
  }

  public void refresh() {
    valid = startPoint.valid && endPoint.valid;
  }

  public void draw(Graphics g, boolean inAnimation) {
    if (valid) {
      g.setColor(color);
      drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, thickness,
               false, g);
    }
  }

  // A line with round ends, thickness pixels wide; unbounded, it runs on 3000 pixels past both ends
  public void drawLine(double x1, double y1, double x2, double y2,
                       int thickness, boolean bounded, Graphics g) {
    double d = Math.sqrt( (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    if (!bounded && d > 0) {
      // Stretches both ends along the unit direction: for (0,0)-(100,0), ex = 3000 and the line
      // runs from (-3000,0) to (3100,0). A zero-length line is drawn as it is.
      double ex = (x2 - x1) * 3000 / d;
      double ey = (y2 - y1) * 3000 / d;
      x1 -= ex;
      y1 -= ey;
      x2 += ex;
      y2 += ey;
    }
    // Integer halving: thickness 1 gives r = 0 and one line; thickness 2 or 3 gives r = 1 and five
    // offsets, (0,0), (±1,0) and (0,±1).
    int r = thickness / 2;
    for (int i = -r; i <= r; i++)
      for (int j = -r; j <= r; j++)
        if (i * i + j * j <= r * r)
          g.drawLine( (int) Math.round(x1) + i, (int) Math.round(y1) + j,
                     (int) Math.round(x2) + i, (int) Math.round(y2) + j);
  }

  public Segment(Point p1, Point p2) {
    startPoint = p1;
    endPoint = p2;
    points[0] = p1;
    pointCount = 1;
    typeName = "line";
  }
}
