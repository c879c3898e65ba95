/*
 * Draws a vector as a segment with an arrowhead at its end point, valid only while both endpoints
 * are valid; the constructor tags it "vector".
 */
import java.awt.Graphics;

class ArrowVector extends TickSegment {

  public void draw(Graphics g, boolean inAnimation) {

    int length = 3 + thickness;

    if (startPoint.valid && endPoint.valid)
      valid = true;
    else
      valid = false;

    if (valid) {
      g.setColor(color);
      drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, thickness,
               true, g);

      // Draw the vector's arrow

      int a1 = (int) Math.round(startPoint.x);
      int a2 = (int) Math.round(endPoint.x);
      int b1 = (int) Math.round(startPoint.y);
      int b2 = (int) Math.round(endPoint.y);

      // Compute the unit vector in direction (a1a2) and then b1b2
      // and multiply by the length
      double d = Math.sqrt( (a1 - a2) * (a1 - a2) + (b1 - b2) * (b1 - b2));
      // Each arm is 3 plus the thickness long. For thickness 1 and a vector from (0,0) to (10,0),
      // d = 10, r1 = 4 and r2 = 0, so the arms run from (10,0) to (6,4) and to (6,-4).
      int r1 = (int) (length * (a2 - a1) / d);
      int r2 = (int) (length * (b2 - b1) / d);

      drawLine(a2, b2, a2 - r1 - r2, b2 - r2 + r1,
               thickness, true, g);
      drawLine(a2, b2, a2 - r1 + r2, b2 - r2 - r1,
               thickness, true, g);
    }
  }

  public ArrowVector(Point p1, Point p2) {
    super(p1, p2);
    typeName = "vector";
  }
}
