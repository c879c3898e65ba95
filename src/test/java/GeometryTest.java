/*
 * Checks the geometry of derived drawings by reading small figures through ReadTest's helpers and
 * comparing coordinates. In two cases it also moves a point, calls refresh and expects the
 * dependent points to become invalid.
 */
import static org.junit.Assert.*;

import java.io.IOException;
import org.junit.Test;

public class GeometryTest {

  static Point point(CabriJava a, int n) {
    return ReadTest.point(a, n);
  }

  static void assertAt(Point p, double x, double y) {
    ReadTest.assertAt(p, x, y);
  }

  @Test
  public void circlesMeetUntilDraggedApart() throws IOException {
    // Both circles have radius 50 with centers (100,100) and (180,100), so they cross at x = 140,
    // y = 100 ± 30; drawing 9, given point 7, is expected at the other crossing, and (100,100)
    // reflected in the line x = 140 is (180,100).
    CabriJava a = ReadTest.figure("point 100 100\npoint 150 100\ncircle 1 2\npoint 180 100\n"
        + "point 180 150\ncircle 4 5\nintersection 3 6 0\nintersection 3 6 1\nintersection 3 6 0 7\n"
        + "line 7 8\nsymmetric 1 10");
    assertAt(point(a, 7), 140, 130);
    assertAt(point(a, 8), 140, 70);
    assertAt(point(a, 9), 140, 70);
    assertAt(point(a, 11), 180, 100);
    // Center (180,140) now has radius 10 and lies about 89 away, so the circles no longer meet;
    // the reflection, built on the line through point 7, goes invalid too.
    point(a, 4).y = 140;
    a.refresh();
    assertFalse(point(a, 7).valid);
    assertFalse(point(a, 11).valid);
  }

  @Test
  public void circlesTouchOrMiss() throws IOException {
    // Centers (100,100) and (200,100) with radius 50 touch at (150,100); centers 300 apart miss.
    CabriJava a = ReadTest.figure("point 100 100\npoint 150 100\ncircle 1 2\npoint 200 100\n"
        + "circle 4 2\npoint 400 100\npoint 450 100\ncircle 6 7\nintersection 3 5 0\n"
        + "intersection 3 8 0");
    assertAt(point(a, 9), 150, 100);
    assertFalse(point(a, 10).valid);
  }

  @Test
  public void reflections() throws IOException {
    // Point 1 (10,20) reflected in point 2 gives (50,40); in the x-axis, (10,-20); in the
    // polygon's side 1, from (100,0) to (100,100), (190,20); in the path's side 1, from (100,0) to
    // (0,0), (10,-20) again.
    CabriJava a = ReadTest.figure("point 10 20\npoint 30 30\npoint 0 0\npoint 100 0\npoint 100 100\n"
        + "symmetric 1 2\nline 3 4\nsymmetric 1 7\npolygon 3 4 5\nsymmetric 1 9 1\npath 5 4 3\n"
        + "symmetric 1 11 1");
    assertAt(point(a, 6), 50, 40);
    assertAt(point(a, 8), 10, -20);
    assertAt(point(a, 10), 190, 20);
    assertAt(point(a, 12), 10, -20);
  }

  @Test
  public void pointOnSegment() throws IOException {
    CabriJava a = ReadTest.figure("point 0 0\npoint 100 0\nsegment 1 2\non 3 0.25");
    TickSegment s = (TickSegment) a.drawings.elementAt(2);
    Point p = point(a, 4);
    assertAt(p, 25, 0);
    // Each row holds pointer x, y, then the expected x and parameter; a pointer past either end is
    // expected at that end with parameter 1 or 0.
    double[][] cases = { {40, 10, 40, 0.4}, {150, 5, 100, 1}, {-20, 5, 0, 0}};
    for (int i = 0; i < cases.length; i++) {
      s.projectOnto(cases[i][0], cases[i][1], p);
      assertAt(p, cases[i][2], 0);
      assertEquals(cases[i][3], p.getParam(), 1e-9);
    }
  }

  @Test
  public void segmentHoldsOnlyBetweenItsEnds() throws IOException {
    CabriJava a = ReadTest.figure("point 0 0\npoint 100 0\nsegment 1 2\nsegment 1 1\non 3 1025.5");
    TickSegment s = (TickSegment) a.drawings.elementAt(2);
    TickSegment zero = (TickSegment) a.drawings.elementAt(3);
    assertNotNull(s.hitTest(50, 3));
    assertTrue(s.isNear(50, 3, 4));
    // Before its start, past its end, and a zero-length segment
    TickSegment[] segments = {s, s, zero};
    int[] xs = {-2, 102, 0};
    for (int i = 0; i < xs.length; i++) {
      assertNull(segments[i].hitTest(xs[i], 0));
      assertFalse(segments[i].containsPoint(xs[i], 0));
      assertFalse(segments[i].isNear(xs[i], 0, 4));
    }
    assertAt(point(a, 5), 150, 0);
  }

  @Test
  public void segmentCrossesCircle() throws IOException {
    // The circle centered at (100,130) with radius 50 meets y = 100 where (x - 100)² = 2500 - 900,
    // at x = 60 and 140, in that order from the segment's start.
    CabriJava a = ReadTest.figure("point 0 100\npoint 200 100\nsegment 1 2\npoint 100 130\n"
        + "point 100 180\ncircle 4 5\nmeet 3 6 0\nmeet 3 6 1");
    assertAt(point(a, 7), 60, 100);
    assertAt(point(a, 8), 140, 100);
    assertEquals(2, ( (Locus) point(a, 8)).solutions);
    // Center (100,300) with radius 120 stays 200 from the segment, so both crossings are expected
    // to be invalid.
    point(a, 4).y = 300;
    a.refresh();
    assertFalse(point(a, 7).valid);
    assertFalse(point(a, 8).valid);
  }
}
