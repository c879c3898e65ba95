/*
 * Defaults every drawing inherits: valid, black, one pixel thick, drawing nothing, never near the
 * pointer and unable to carry a point.
 */
import java.awt.Color;
import java.awt.Graphics;

//
// The base of everything drawn
//
class Drawing {

  boolean valid = true;
  Color color = Color.black;
  int thickness = 1;
  String typeName;

  public void draw(Graphics g, boolean inAnimation) {
  }

  public void refresh() {
  }

  public boolean isNear(int x, int y, double s) {
    return false;
  }

  public boolean advance(Point p) {
    return false;
  }
}
