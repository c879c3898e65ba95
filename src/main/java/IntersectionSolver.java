//
// Follows a drawing by its parameter from 0 to 1 and finds where it crosses a circle
//
class IntersectionSolver {

  Point point;
  Drawing drawing;
  CircleData circle;
  long descriptor;

  // Puts point at parameter t of drawing; answers whether it lies inside the circle
  boolean inside(double t) {
    point.setParam(t);
    drawing.advance(point);
    return point.distanceTo(circle.center.x, circle.center.y) < circle.radius;
  }

  // Counts the crossings in the order of t, and leaves point on crossing number descriptor, else
  // at t = 1
  public int solve() {
    int count = 0;
    double found = 1;
    boolean last = inside(0);

    for (int i = 1; i <= 100; i++) {
      boolean now = inside(i / 100.0);
      if (now != last) {
        double a = (i - 1) / 100.0;
        double b = i / 100.0;
        for (int k = 0; k < 40; k++) {
          double m = (a + b) / 2;
          if (inside(m) == last)
            a = m;
          else
            b = m;
        }
        if (count++ == descriptor)
          found = (a + b) / 2;
      }
      last = now;
    }
    inside(found);
    return count;
  }

  public IntersectionSolver(Point p, Drawing d, CircleData c, long desc) {
    point = p;
    drawing = d;
    circle = c;
    descriptor = desc;
  }
}
