/*
 * Checks reading: the drawing kinds a file yields, how a bad line is reported, and which pixels
 * paint marks. figure builds an applet without calling init, so nothing is fetched. point and
 * assertAt are shared with the other tests.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.StringReader;
import org.junit.Test;

public class ReadTest {

  /**
   * Segment 1-2 at y = 20 with tick count 2, and a vector from (0,50) to (100,50).
   */
  static final String SEGMENT_AND_VECTOR =
      "point 0 20\npoint 100 20\nsegment 1 2 2\npoint 0 50\npoint 100 50\nvector 4 5";

  static CabriJava figure(String text) throws IOException {
    CabriJava a = new CabriJava();
    a.read(new StringReader(text));
    return a;
  }

  static Point point(CabriJava a, int n) {
    // n counts drawings from 1, like references in the file.
    return (Point) a.drawings.elementAt(n - 1);
  }

  static void assertAt(Point p, double x, double y) {
    assertTrue(p.valid);
    assertEquals(x, p.x, 1e-6);
    assertEquals(y, p.y, 1e-6);
  }

  @Test
  public void readsDrawingsInOrderRefreshed() throws IOException {
    // The comment line and the blank line add no drawing, and point 4 reflects (10,20) in (30,30)
    // to give (50,40).
    CabriJava a = figure("# a figure\npoint 10 20\n\npoint 30 30\nline 1 2\nsymmetric 1 2\ncircle 1 2\n");
    String kinds = "";
    for (int i = 0; i < a.drawings.size(); i++)
      kinds += a.drawings.elementAt(i).getClass().getName() + " ";
    assertEquals("Point Point Segment DependentPoint Circle ", kinds);
    assertAt(point(a, 4), 50, 40);
  }

  @Test
  public void badLineThrowsNamingIt() {
    // An unknown keyword, and a reference to drawing 3 when only one exists.
    String[] lines = {"square 1", "line 1 3"};
    for (int i = 0; i < lines.length; i++) {
      CabriJava a = new CabriJava();
      try {
        a.read(new StringReader("point 1 1\n" + lines[i]));
        fail(lines[i]);
      }
      catch (IOException e) {
        assertEquals("line 2: " + lines[i], e.getMessage());
      }
      assertEquals(1, a.drawings.size());
    }
  }

  @Test
  public void paintDrawsTicksAndArrowWings() throws IOException {
    // A fresh TYPE_INT_ARGB image is all 0, so a non-zero pixel means something was drawn there.
    BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_ARGB);
    figure(SEGMENT_AND_VECTOR).paint(image.getGraphics());
    int[][] marks = { {51, 23}, {48, 23}, {96, 54}, {96, 46}};
    for (int i = 0; i < marks.length; i++)
      assertTrue(image.getRGB(marks[i][0], marks[i][1]) != 0);
    assertEquals(0, image.getRGB(50, 23));
  }
}
