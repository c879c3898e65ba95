//
// A point where a drawing crosses a circle
//
class Locus extends Point {

  Drawing drawing;
  CircleData data;
  long descriptor;
  int solutions; // How many crossings the last solve found

  public void updateCircle(CircleData c) {
    solutions = new IntersectionSolver(this, drawing, c, descriptor).solve();
  }

  public Locus(Drawing drawing, CircleData data, long desc) {
    super(0, 0);
    this.free = false;
    this.drawing = drawing;
    this.data = data;
    descriptor = desc;
    updateCircle(data);
  }
}
