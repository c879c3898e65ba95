/*
 * A closed outline through the vertex points, valid only while all vertices are.
 */
import java.awt.Graphics;

class Polygon extends Drawing {

  Point[] vertices;

  public void refresh() {
    valid = true;
    for (int i = 0; i < vertices.length; i++)
      valid = valid && vertices[i].valid;
  }

  public void draw(Graphics g, boolean inAnimation) {
    if (valid) {
      g.setColor(color);
      for (int i = 0; i < vertices.length; i++) {
        Point a = vertices[i];
        // The modulo wraps the last vertex back to the first; a single vertex draws a line from
        // itself to itself.
        Point b = vertices[ (i + 1) % vertices.length];
        g.drawLine( (int) Math.round(a.x), (int) Math.round(a.y),
                   (int) Math.round(b.x), (int) Math.round(b.y));
      }
    }
  }

  public Polygon(Point[] vertices) {
    this.vertices = vertices;
  }
}
