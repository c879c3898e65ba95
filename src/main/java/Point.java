/*
 * A point drawn as a 5 by 5 square, either standing at x, y or tied to a line by segment; when
 * tied, param places it on each refresh, 0 at the line's start and 1 at its end.
 */
import java.awt.Graphics;

class Point extends Drawing {

  double x, y;
  boolean free = true;
  double param;
  Segment segment = null; // The straight drawing the point lies on

  public void setParam(double t) {
    param = t;
  }

  public double getParam() {
    return param;
  }

  public double distanceTo(double x, double y) {
    return Math.sqrt( (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y));
  }

  /**
   * When its line is invalid the point is marked invalid, and Segment.advance then leaves its
   * coordinates as they were.
   */
  public void refresh() {
    if (segment != null) {
      valid = segment.valid;
      segment.advance(this);
    }
  }

  public void draw(Graphics g, boolean inAnimation) {
    if (valid) {
      g.setColor(color);
      g.fillRect( (int) Math.round(x) - 2, (int) Math.round(y) - 2, 5, 5);
    }
  }

  public boolean isNear(int x, int y, double s) {
    return valid && distanceTo(x, y) < s;
  }

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
    typeName = "point";
  }
}
