/**
 * Holds a point at an intersection of two circles, recomputed by refresh only while both circles
 * are valid. The constructors mark it not free, keep the low seven bits of ord as orientation, and
 * set upper when ord is even. computeIntersection takes the offset (x, y) = first centre minus
 * second centre and its squared length d. With a 1e-7 tolerance it sorts the pair into crossing,
 * internal tangency, external tangency or invalid, which includes coinciding centres. Each valid
 * case starts at first.center + k(x, y), the foot of the radical axis. For crossing circles it
 * adds l(y, -x), but subtracts it when the sum lands within 0.01 of hint; with no hint it adds
 * only when upper is set.
 */
class CircleIntersection extends Point {

  CircleData first;
  CircleData second;
  Point hint = null;
  long orientation;
  boolean upper;
  int mode;

  public void computeIntersection() {

    double r1 = first.radius;
    double r2 = second.radius;
    double x = first.center.x - second.center.x;
    double y = first.center.y - second.center.y;
    double d = x * x + y * y;
    double r = r1 + r2;
    double s = r1 - r2;
    double m = Math.sqrt(d);
    double e=0.0000001;

    if (!first.valid || !second.valid || m < e)
      valid = false;
    else if (r * r - d > -e || (r * r - d) / 2 * Math.abs(2 * r - m) > -e) {

      if (d - s * s > -e || (d - s * s) / (2 * Math.abs(m - 2 * s)) > -e) {
        // Circles cross each other
        double k = -r * s / (2 * d) - 0.5; // Multiply point by the parameter
                                           // on the radical axis
        double l = Math.sqrt(r1 * r1 / d - k * k);

        this.x = first.center.x + k * x;
        this.y = first.center.y + k * y;

        if (hint != null) { // Choose the solution that differs from hint
          if (Math.abs(this.x + l * y - hint.x) < 0.01 &&
              Math.abs(this.y - l * x - hint.y) < 0.01) {
            this.x -= l * y;
            this.y += l * x;
          }
          else {
            this.x += l * y;
            this.y -= l * x;
          }
        }
        else // Choose the solution from the orientation
          if (upper) {
            this.x += l * y;
            this.y -= l * x;
          }
          else {
            this.x -= l * y;
            this.y += l * x;
          }

        valid = true;
      }
      else if (Math.abs(m - Math.abs(s)) < e || 
                 (Math.abs(m - Math.abs(s))/(10*(m+Math.abs(s)))<e)) {
        // Circles are tangent internally

        double k = -r * s / (2 * d) - 0.5;
        this.x = first.center.x + k * x;
        this.y = first.center.y + k * y;

        valid = true;
      }
      else
        valid = false;

    }
    else if (m - r < e ||
              (m - r) / (10 * (m + r)) < e) {
      // Circles are tangent externally

      double k = -r * s / (2 * d) - 0.5;
      this.x = first.center.x + k * x;
      this.y = first.center.y + k * y;

      valid = true;

    }
    else
      valid = false;

  }

  public void refresh() {

    if (!first.valid || !second.valid)
      valid = false;
    else {
      valid = true;
      computeIntersection();
    }
  }

  public CircleIntersection() {
    super(0, 0);
    this.free = false;
  }

  public CircleIntersection(CircleData c1, CircleData c2, long ord) {
    this();
    first = c1;
    second = c2;
    orientation = ord & 0x7f;
    upper = (ord % 2) == 0;
    computeIntersection();
  }

  public CircleIntersection(CircleData c1, CircleData c2, long ord, Point h) {

    this();
    first = c1;
    second = c2;
    orientation = ord & 0x7f;
    upper = (ord % 2) == 0;
    hint = h;

    computeIntersection();
  }
}
