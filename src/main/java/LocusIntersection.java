/**
 * Tracks a locus against a circle. refresh copies the circle's centre and radius into data and
 * runs updateCircle, then marks the point invalid when it lies outside the circle. The constructor
 * builds solutions with IntersectionSolver.
 */
class LocusIntersection extends Locus {

  Circle circle;

  public void refresh() {
    if (!circle.valid || !drawing.valid)
      valid = false;
    else {
      data.center = circle.center;
      data.radius = circle.radius;
      updateCircle(circle);
      if (valid && !circle.contains(x, y))
        valid = false;
    }
  }

  public LocusIntersection(Drawing drawing, Circle circle, long desc) {
    super(drawing, new CircleData(circle.center, circle.radius), desc);
    this.drawing = drawing;
    this.circle = circle;
    if (circle.contains(x, y))
      valid = true;
    else
      valid = false;
    solutions = new IntersectionSolver(this, drawing, circle, descriptor).solve();
  }
}
