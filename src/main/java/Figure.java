//
// A straight drawing bounded at startPoint
//
class Figure extends Segment {

  /**
   * With start (0,0) and end (100,0), x = -2 gives (-100)(-2) = 200, above 0.01, so false; x = 50
   * gives -5000, so true.
   */
  public boolean containsPoint(double x, double y) {
    return valid && (startPoint.x - endPoint.x) * (x - startPoint.x) +
        (startPoint.y - endPoint.y) * (y - startPoint.y) <= 0.01;
  }

  /**
   * dirX and dirY read here were just set by super.hitTest.
   */
  public Point hitTest(double x, double y) {
    Point pt = super.hitTest(x, y);
    if (dirX * (pt.x - startPoint.x) + dirY * (pt.y - startPoint.y) <= 0.01)
      return pt;
    return null;
  }

  public Figure(Point p1, Point p2) {
    super(p1, p2);
  }
}
