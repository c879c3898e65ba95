/*
 * Drives the applet as its user would, calling the mouse handlers directly with synthetic events.
 * It also runs the animation thread briefly and opens the double-click dialog to check both of its
 * buttons. The dialog test replaces the static applet context with a proxy to see which URL would
 * be shown.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.net.URL;
import org.junit.Test;

public class WorkTest {

  static MouseEvent mouse(CabriJava a, int id, int x, int y, int clicks) {
    // Time and modifiers are 0; clicks sets the click count that mousePressed checks for a double
    // click.
    return new MouseEvent(a, id, 0, 0, x, y, clicks, false);
  }

  @Test
  public void dragMovesPointsAndFigureFollows() throws Exception {
    CabriJava a = ReadTest.figure("point 10 10\npoint 110 10\nsegment 1 2\non 3 0.5");
    // (11,12) is about 2.2 from point 1, inside the 4-pixel pick radius.
    a.mousePressed(mouse(a, MouseEvent.MOUSE_PRESSED, 11, 12, 1));
    a.mouseDragged(mouse(a, MouseEvent.MOUSE_DRAGGED, 10, 60, 1));
    a.mouseReleased(mouse(a, MouseEvent.MOUSE_RELEASED, 10, 60, 1));
    ReadTest.assertAt(ReadTest.point(a, 1), 10, 60);
    // Point 4 keeps parameter 0.5, halfway between (10,60) and (110,10).
    ReadTest.assertAt(ReadTest.point(a, 4), 60, 35);
    a.mousePressed(mouse(a, MouseEvent.MOUSE_PRESSED, 60, 35, 1));
    // Dragged far past the end, the point is expected at endPoint with parameter 1.
    a.mouseDragged(mouse(a, MouseEvent.MOUSE_DRAGGED, 300, 0, 1));
    ReadTest.assertAt(ReadTest.point(a, 4), 110, 10);
    assertEquals(1, ReadTest.point(a, 4).getParam(), 0);
  }

  @Test
  public void nameUnderPointer() throws Exception {
    CabriJava a = ReadTest.figure(ReadTest.SEGMENT_AND_VECTOR);
    // 2 pixels from the segment at y = 20, then 2 from the vector at y = 50, then 40 from both.
    a.mouseMoved(mouse(a, MouseEvent.MOUSE_MOVED, 50, 22, 0));
    assertEquals("segment", a.pointed.typeName);
    a.mouseMoved(mouse(a, MouseEvent.MOUSE_MOVED, 50, 52, 0));
    assertEquals("vector", a.pointed.typeName);
    a.mouseMoved(mouse(a, MouseEvent.MOUSE_MOVED, 50, 90, 0));
    assertNull(a.pointed);
  }

  @Test
  public void animationRunsPointAlongSegment() throws Exception {
    CabriJava a = ReadTest.figure("point 0 0\npoint 100 0\nsegment 1 2\nanimate 3 0");
    a.start();
    // At 50 ms per step the thread has made a few steps; the sleep after stop lets it finish its
    // last step and quit.
    Thread.sleep(200);
    a.stop();
    Thread.sleep(100);
    assertTrue(a.stepCount > 0);
    // The line is 100 long, so x equals the last parameter times 100, which is stepCount % 101.
    ReadTest.assertAt(ReadTest.point(a, 4), a.stepCount % 101, 0);
  }

  // Double-clicks on a thread of its own, since the modal dialog holds it, and finds the dialog
  static MessageDialog open(final CabriJava a) throws InterruptedException {
    // Non-zero values, so the test can see either button reset them to 0.
    a.mode = 1;
    a.stepCount = 7;
    new Thread(() -> a.mousePressed(mouse(a, MouseEvent.MOUSE_PRESSED, 5, 5, 2))).start();
    while (true) {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
        if (windows[i] instanceof MessageDialog && windows[i].isShowing())
          return (MessageDialog) windows[i];
      Thread.sleep(50);
    }
  }

  /**
   * The timeout ends the test if the dialog never appears, since open polls forever.
   */
  @Test(timeout = 20000)
  public void dialogCancelsOrShowsFigureFile() throws Exception {
    final URL[] shown = new URL[1];
    // Any call on the context stores its first argument, so shown[0] holds the URL passed to it,
    // if any.
    CabriJava.appletContext = (AppletContext) Proxy.newProxyInstance(
        AppletContext.class.getClassLoader(), new Class[] {AppletContext.class},
        (proxy, method, args) -> shown[0] = (URL) args[0]);
    CabriJava a = ReadTest.figure("point 0 0");
    a.figureUrl = new URL("http://127.0.0.1:8000/example.fig");
    MessageDialog d = open(a);
    d.actionPerformed(new ActionEvent(d.cancelButton, ActionEvent.ACTION_PERFORMED, ""));
    assertNull(shown[0]);
    // Both are non-negative, so a zero sum means each is 0.
    assertEquals(0, a.mode + a.stepCount);
    d = open(a);
    d.actionPerformed(new ActionEvent(d.yesButton, ActionEvent.ACTION_PERFORMED, ""));
    assertEquals(a.figureUrl, shown[0]);
    assertEquals(0, a.mode + a.stepCount);
    assertFalse(d.isShowing());
  }
}
