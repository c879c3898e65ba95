/*
 * Joins each point to the next with its own segment; those segments aren't in the applet's
 * drawings, so Path.refresh is what recomputes them, and the path is valid only while all are.
 */
import java.awt.Graphics;

//
// A segment from each point to the next
//
class Path extends Drawing {

  Segment[] segments;

  public void refresh() {
    valid = true;
    for (int i = 0; i < segments.length; i++) {
      segments[i].refresh();
      valid = valid && segments[i].valid;
    }
  }

  public void draw(Graphics g, boolean inAnimation) {
    for (int i = 0; i < segments.length; i++)
      segments[i].draw(g, inAnimation);
  }

  /**
   * An empty array makes the segment array size -1, which throws; one point gives no segments.
   */
  public Path(Point[] p) {
    segments = new Segment[p.length - 1];
    for (int i = 0; i < segments.length; i++)
      segments[i] = new TickSegment(p[i], p[i + 1]);
  }
}
