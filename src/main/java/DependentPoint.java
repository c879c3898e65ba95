/**
 * Places a point at the mirror image of anchor. When target is set, the pivot is target; otherwise
 * it is the point that projector.hitTest returns for the anchor. projector is a new segment over a
 * given segment's ends, or over a polygon's edge n to n+1, wrapping to vertex 0 after the last.
 * refresh leaves the point invalid only when the target, segment and polygon sources all fail.
 * Otherwise it sets x = 2·pivot − anchor and marks the point valid.
 */
public class DependentPoint extends Point {

  Point anchor;
  Segment line = null;
  Point target = null;
  Polygon polygon = null;
  int index;
  Segment projector = null;

  public void computePosition() {

    double a, b;

    if (target != null) {
      a = target.x - anchor.x;
      b = target.y - anchor.y;
      this.x = target.x + a;
      this.y = target.y + b;
    }
    else {
      Point inter = projector.hitTest(anchor.x, anchor.y);
      a = inter.x - anchor.x;
      b = inter.y - anchor.y;
      this.x = inter.x + a;
      this.y = inter.y + b;
    }
    valid = true;
  }

  public void refresh() {

    if ( (target == null || !target.valid || !anchor.valid) &&
        (line == null || !line.valid || !anchor.valid) &&
        (polygon == null || !polygon.valid) ) {
      valid = false;
    }
    else
      computePosition();
  }

  public DependentPoint(Point p, Segment l) {
    super(0, 0);
    this.free = false;
    anchor = p;
    line = l;
    projector = new Segment(l.startPoint, l.endPoint);
  }

  public DependentPoint(Point p, Polygon f, int n) {
    super(0, 0);
    this.free = false;
    anchor = p;
    polygon = f;
    projector = new Segment(f.vertices[n], f.vertices[ (n + 1) % f.vertices.
                            length]);
    index = n;
  }

  public DependentPoint(Point p, Point q) {
    super(0, 0);
    this.free = false;
    anchor = p;
    target = q;
  }

  public DependentPoint(Point p, Path f, int n) {
    this(p, f.segments[n]);
  }
}
