/*
 * Loads a figure from the text file named by the applet's "file" parameter, keeps each parsed
 * drawing in drawings in file order, and draws and animates them while the user drags free points.
 * read turns each non-blank, non-# line into one Drawing through parse. Its numeric references are
 * 1-based indexes into the drawings read so far, so every drawing depends only on earlier ones.
 * Because of that order, refresh recomputes drawings front to back after each read, drag and
 * animation step, and then repaint shows them. The animation thread and the mouse handlers share
 * mode, the animated points and the drawings vector.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

//
// The applet: reads a figure file, draws it and lets its user work it
//
public class CabriJava extends Applet
    implements MouseListener, MouseMotionListener, Runnable {

  /**
   * Looked up when the class first loads, so a missing messages bundle fails class initialisation
   * itself.
   */
  static ResourceBundle messages = ResourceBundle.getBundle("messages");
  /**
   * Static and set by init; the tests assign it directly, since they never call init.
   */
  static AppletContext appletContext;

  URL figureUrl;
  /**
   * It is 0 otherwise; run loops only while it is 1, so stop just clears it and the thread ends
   * after its current step.
   */
  int mode = 0; // 1 while the animation runs
  /**
   * Counts animation steps; run turns it into the parameter of every animated point.
   */
  int stepCount = 0;
  /**
   * Position i holds the drawing that file references call i + 1, and refresh relies on this
   * order.
   */
  Vector drawings = new Vector(); // In file order
  /**
   * Points read with "animate"; each is also in drawings, so refresh moves it.
   */
  Vector animated = new Vector();
  /**
   * The free point picked by the last press, or null when the press hit none.
   */
  Point dragged = null;
  /**
   * The drawing under the pointer, whose typeName paint shows beside it.
   */
  Drawing pointed = null;
  int pointerX, pointerY;
  /**
   * Off-screen buffer for update, rebuilt whenever the applet's size changes.
   */
  Image image = null;

  /**
   * Hooks up mouse handling and reads the figure; a failing read is only reported on standard
   * error, keeping whatever drawings were parsed before the bad line.
   */
  public void init() {
    appletContext = getAppletContext();
    addMouseListener(this);
    addMouseMotionListener(this);
    try {
      // The "file" parameter is resolved against the page's URL, so a relative name points beside
      // the page.
      figureUrl = new URL(getDocumentBase(), getParameter("file"));
      read(new InputStreamReader(figureUrl.openStream()));
    }
    catch (IOException e) {
      System.err.println(figureUrl + ": " + e.getMessage());
    }
  }

//
// Reading the figure file
//
  public void read(Reader r) throws IOException {
    // Each line becomes at most one drawing; n counts every physical line, blank and # ones
    // included, so messages name the file line while references count drawings only.
    BufferedReader in = new BufferedReader(r);
    String line;
    int n = 0;
    try {
      while ( (line = in.readLine()) != null) {
        n++;
        // Trimmed so indented comments and lines of spaces are skipped as well.
        line = line.trim();
        if (line.length() > 0 && !line.startsWith("#"))
          try {
            drawings.addElement(parse(new StringTokenizer(line)));
          }
          catch (RuntimeException e) { // Unknown word, bad number, wrong drawing
            throw new IOException("line " + n + ": " + line);
          }
      }
    }
    finally {
      // Runs even when a line fails, so the drawings already read get their positions before
      // anything is shown.
      refresh();
    }
  }

  /**
   * References are 1-based: token "3" yields drawings.elementAt(2), and a reference past the end
   * or a non-number throws a RuntimeException that read reports.
   */
  Drawing get(StringTokenizer st) {
    return (Drawing) drawings.elementAt(Integer.parseInt(st.nextToken()) - 1);
  }

  /**
   * Throws ClassCastException when the reference names a drawing that is not a Point, which fails
   * the line in read.
   */
  Point point(StringTokenizer st) {
    return (Point) get(st);
  }

  /**
   * Accepts forms such as "2", "2.5" or "1e2"; anything else throws NumberFormatException.
   */
  double number(StringTokenizer st) {
    return Double.valueOf(st.nextToken()).doubleValue();
  }

  /**
   * Reads the keyword, then its arguments left to right; Java evaluates call arguments in order,
   * so new Point(number(st), number(st)) takes x before y. Tokens left after a drawing's arguments
   * are not looked at.
   */
  Drawing parse(StringTokenizer st) {
    String word = st.nextToken();

    if (word.equals("point"))
      return new Point(number(st), number(st));
    // A point at (0, 0) tied to the given line; refresh later places it through advance at the
    // given parameter, e.g. 0.25 on (0,0)-(100,0) gives (25,0).
    if (word.equals("on") || word.equals("animate")) {
      Point p = new Point(0, 0);
      p.segment = (Segment) get(st);
      p.setParam(number(st));
      // Animated points are returned as well, so they sit in drawings too.
      if (word.equals("animate"))
        animated.addElement(p);
      return p;
    }
    if (word.equals("line"))
      return new Segment(point(st), point(st));
    if (word.equals("segment")) {
      // The tick count is optional; without it tickCount stays 0.
      TickSegment s = new TickSegment(point(st), point(st));
      if (st.hasMoreTokens())
        s.tickCount = Integer.parseInt(st.nextToken());
      return s;
    }
    if (word.equals("vector"))
      return new ArrowVector(point(st), point(st));
    if (word.equals("circle"))
      return new Circle(point(st), point(st));
    // Two circles and the index of the crossing to use; an optional fourth reference passes a
    // point along as well.
    if (word.equals("intersection")) {
      CircleData c1 = (CircleData) get(st);
      CircleData c2 = (CircleData) get(st);
      long ord = Long.parseLong(st.nextToken());
      if (st.hasMoreTokens())
        return new CircleIntersection(c1, c2, ord, point(st));
      return new CircleIntersection(c1, c2, ord);
    }
    // The mirror is chosen by the runtime type of the second reference; Polygon and Path take one
    // more integer for the side, where 1 picks the second side in the reflections test.
    if (word.equals("symmetric")) {
      Point p = point(st);
      Drawing d = get(st);
      if (d instanceof Point)
        return new DependentPoint(p, (Point) d);
      if (d instanceof Segment)
        return new DependentPoint(p, (Segment) d);
      if (d instanceof Polygon)
        return new DependentPoint(p, (Polygon) d, Integer.parseInt(st.nextToken()));
      // Any other kind of drawing is cast to Path, so a circle here throws ClassCastException and
      // fails the line.
      return new DependentPoint(p, (Path) d, Integer.parseInt(st.nextToken()));
    }
    if (word.equals("polygon") || word.equals("path")) {
      // Every remaining token is a vertex reference; with none, polygon gets an empty array and
      // path fails, as it needs at least one point.
      Point[] p = new Point[st.countTokens()];
      for (int i = 0; i < p.length; i++)
        p[i] = point(st);
      if (word.equals("path"))
        return new Path(p);
      return new Polygon(p);
    }
    // The first reference may be any drawing, the second must be a Circle, and the number picks
    // the crossing.
    if (word.equals("meet"))
      return new LocusIntersection(get(st), (Circle) get(st), Long.parseLong(st.nextToken()));
    // An unknown keyword, which read turns into an IOException naming the line.
    throw new IllegalArgumentException(word);
  }

  /**
   * Front to back: each drawing refers only to earlier ones, so its inputs are already current
   * when it recomputes.
   */
  public void refresh() {
    for (int i = 0; i < drawings.size(); i++)
      ( (Drawing) drawings.elementAt(i)).refresh();
  }

//
// Drawing
//
  public void paint(Graphics g) {
    // The flag tells each drawing whether the animation is running.
    for (int i = 0; i < drawings.size(); i++)
      ( (Drawing) drawings.elementAt(i)).draw(g, mode == 1);
    // The label sits 8 pixels right of and above the pointer.
    if (pointed != null) {
      g.setColor(Color.black);
      g.drawString(pointed.typeName, pointerX + 8, pointerY - 8);
    }
  }

  /**
   * Replaces the default clear-then-paint with drawing into an off-screen image first, so repaints
   * during a drag or animation don't flicker.
   */
  public void update(Graphics g) {
    Dimension d = getSize();
    // Rebuilt only when missing or when the applet's size changed.
    if (image == null || image.getWidth(this) != d.width || image.getHeight(this) != d.height)
      image = createImage(d.width, d.height);
    Graphics ig = image.getGraphics();
    ig.setColor(getBackground());
    ig.fillRect(0, 0, d.width, d.height);
    paint(ig);
    ig.dispose();
    g.drawImage(image, 0, 0, this);
  }

//
// Animation
//
  public void start() {
    // Starts no second thread while one runs, and none at all when no point is animated.
    if (animated.size() > 0 && mode == 0) {
      mode = 1;
      new Thread(this).start();
    }
  }

  public void stop() {
    mode = 0;
  }

  /**
   * Every 50 ms it moves the animated points, refreshes and repaints, until mode leaves 1 or the
   * thread is interrupted.
   */
  public void run() {
    while (mode == 1) {
      stepCount++;
      for (int i = 0; i < animated.size(); i++)
        ( (Point) animated.elementAt(i)).setParam( (stepCount % 101) / 100.0);
      refresh();
      repaint();
      try {
        Thread.sleep(50);
      }
      catch (InterruptedException e) {
        return;
      }
    }
  }

//
// Mouse
//
  public void mousePressed(MouseEvent e) {
    // A double click opens the dialog instead of picking a point.
    if (e.getClickCount() == 2) {
      Component c = this;
      // Climbs parents to the first Frame to own the dialog; if there is none, c ends up null and
      // is passed as the owner.
      while (c != null && ! (c instanceof Frame))
        c = c.getParent();
      MessageDialog d = new MessageDialog( (Frame) c, messages.getString("open"), 2, this);
      d.pack();
      d.setVisible(true);
      return;
    }
    dragged = null;
    // Only points with free set qualify; when several lie within 4 pixels the last in file order
    // wins, as the loop keeps going after a match.
    for (int i = 0; i < drawings.size(); i++) {
      Object d = drawings.elementAt(i);
      if (d instanceof Point && ( (Point) d).free &&
          ( (Point) d).distanceTo(e.getX(), e.getY()) < 4)
        dragged = (Point) d;
    }
  }

  public void mouseDragged(MouseEvent e) {
    if (dragged != null) {
      // Points read with on or animate stay on their line: the pointer is projected onto it and
      // the point's parameter updated, so later refreshes keep it there.
      if (dragged.segment != null)
        dragged.segment.projectOnto(e.getX(), e.getY(), dragged);
      else {
        // Any other free point jumps to the pointer.
        dragged.x = e.getX();
        dragged.y = e.getY();
      }
      // Dependents of the moved point recompute before the repaint.
      refresh();
      repaint();
    }
  }

  public void mouseReleased(MouseEvent e) {
    dragged = null;
  }

  public void mouseMoved(MouseEvent e) {
    pointerX = e.getX();
    pointerY = e.getY();
    pointed = null;
    for (int i = 0; i < drawings.size(); i++)
      if ( ( (Drawing) drawings.elementAt(i)).isNear(pointerX, pointerY, 4))
        pointed = (Drawing) drawings.elementAt(i);
    // Repaints on every move, so the label follows the pointer and vanishes once nothing lies
    // within 4 pixels; the last near drawing in file order wins.
    repaint();
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }
}
