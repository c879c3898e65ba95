/*
 * Draws a segment between two points, with an optional tickCount of short cross marks near its
 * middle. It narrows the inherited hit tests by comparing against the end point, and snaps
 * projections that fail containsPoint to the nearer endpoint. advance places a point at a fraction
 * of the segment's length, taken from the point's parameter. Validity follows both endpoints, in
 * refresh and on every draw.
 */
import java.awt.Color;
import java.awt.Graphics;

class TickSegment extends Figure {

  public void draw(Graphics g, boolean inAnimation) {

    if (startPoint.valid && endPoint.valid)
      valid = true;
    else
      valid = false;

    if (valid) {
      g.setColor(color);
      drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, thickness,
               true, g);


//
// Tick marks
//

      if (tickCount != 0) { // If there are any ticks
        int length = thickness + 2;
        int a1 = (int) Math.round(startPoint.x);
        int a2 = (int) Math.round(endPoint.x);
        int b1 = (int) Math.round(startPoint.y);
        int b2 = (int) Math.round(endPoint.y);

        // Compute the unit vector in direction (a1a2) and then b1b2
        // and multiply by the length
        double d = Math.sqrt( (a1 - a2) * (a1 - a2) + (b1 - b2) * (b1 - b2));
        int r1 = (int) Math.round(length * (a2 - a1) / d);
        int r2 = (int) Math.round(length * (b2 - b1) / d);
        g.setColor(Color.black);

        // Compute the approximate middle of the vector
        int localX = (a1 + a2 + r1 * (tickCount + 1)) / 2;
        int localY = (b1 + b2 + r2 * (tickCount + 1)) / 2;

        // Draw the marks at the middle of the vector
        for (int i = tickCount; i > 0; i--) {
          // Each one-pixel mark crosses the segment through (localX - r1, localY - r2), offset by
          // (-r2, r1) and (r2, -r1).
          drawLine(localX - r1 - r2, localY - r2 + r1,
                   localX - r1 + r2, localY - r2 - r1,
                   1, true, g);
          localX -= r1;
          localY -= r2;
        }
      }
    }
  }

//
// Hit test
//
  public Point hitTest(double x, double y) {

    Point pt = super.hitTest(x, y);
    if (pt != null) {
      // The first of dirX and dirY whose magnitude exceeds 0.01 (x is checked first) picks which
      // coordinate of the hit is compared with the end point, with 0.01 slack. For example, with
      // dirX = -1 and endPoint.x = 5, a hit at x = 5.005 is accepted but one at 5.02 is not. When
      // both are near zero, nothing is hit.
      if (dirX < -0.01) {
        if (pt.x - endPoint.x < 0.01)
        return pt;
        else
        return null;
      }
      else if (Math.abs(dirX) > 0.01) {
        if (endPoint.x - pt.x < 0.01)
        return pt;
        else
        return null;
      }
      else if (dirY < -0.01) {
        if (pt.y - endPoint.y < 0.01)
        return pt;
        else
        return null;
      }
      else if (Math.abs(dirY) > 0.01) {
        if (endPoint.y - pt.y < 0.01)
        return pt;
        else
        return null;
      }
      else
      return null;
    }
    return null;
  }

//
// Hit test
//
  public boolean containsPoint(double x, double y) {

    boolean res = super.containsPoint(x, y);
    if (res) {
      double dx = startPoint.x - endPoint.x;
      double dy = startPoint.y - endPoint.y;
      // A degenerate segment contains nothing. Otherwise the dot product of (start − end) with
      // (end − point) exceeds 0.01 only beyond the end point: start (0,0), end (10,0) and point
      // (12,0) give 20, so the point is rejected.
      if ( (dx == 0.0) && (dy == 0.0) ||
          dx * (endPoint.x - x) + dy * (endPoint.y - y) > 0.01)
        res = false;
    }
    return res;
  }

//
// Hit test
//
  public boolean isNear(int x, int y, double s) {
    boolean res = super.isNear(x, y, s);

    if (res)
      res = containsPoint(x, y);
    return res;
  }

//
// Project points on segments
//
  public void projectOnto(double x, double y, Point p) {

    if (valid) {
      // Points failing containsPoint go to the nearer endpoint with parameter 0 or 1; equal
      // distances pick the end point.
      if (!containsPoint(x, y))
        if (startPoint.distanceTo(x, y) >= endPoint.distanceTo(x, y)) {
          p.x = endPoint.x;
          p.y = endPoint.y;
          p.setParam(1.0);
        }
        else {
          p.x = startPoint.x;
          p.y = startPoint.y;
          p.setParam(0.0);
        }
      else
        super.projectOnto(x, y, p);
    }
  }

//
// Advancing points
//
  public boolean advance(Point p) {

    if (valid) {
      p.valid = true;

      if (startPoint != endPoint) {

        double x1 = startPoint.x;
        double y1 = startPoint.y;
        double x2 = endPoint.x;
        double y2 = endPoint.y;
        double lambda = startPoint.distanceTo(x2, y2);

        if (p.getParam() > 1.0) {
          // Clear the low 10 bits of the integer part before scaling
          int dropped = ( (int) p.getParam()) >> 10;
          dropped = dropped << 10;
          lambda *= (p.getParam() - dropped);
        }
        else
          lambda *= p.getParam();
        double r = x1 - x2;
        double s = y1 - y2;
        double a, b;

        if (s == 0) {
          b = 0;
          if (r <= 0)
            a = lambda;
          else
            a = -lambda;
        }
        else if (r == 0) {
          a = 0;
          if (s < 0)
            b = lambda;
          else
            b = -lambda;
        }
        else {
          // The x step is lambda over sqrt(1 + slope²), signed toward the end point, and b follows
          // the slope, so p moves exactly lambda from the start.
          double slope = s / r;
          a = lambda / Math.sqrt(1 + slope * slope);
          if (r > 0)
            a = -a;
          b = slope * a;
        }

        p.x = x1 + a;
        p.y = y1 + b;

      }
      else {
        p.x = startPoint.x;
        p.y = startPoint.y;
      }
    }

    // Always reports true; an invalid segment leaves p unchanged.
    return true;
  }

//
// Refresh
//
  public void refresh() {

    if (startPoint.valid && endPoint.valid)
      valid = true;
    else
      valid = false;
  }

  public TickSegment(Point p1, Point p2) {
    super(p1, p2);
    pointCount = 2;
    points[1] = p2;
    typeName = "segment";
  }
}
