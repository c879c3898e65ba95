/**
 * Holds a center point and a radius for circles and for crossing computations.
 */
class CircleData extends Drawing {

  Point center;
  double radius;

  public CircleData(Point center, double radius) {
    this.center = center;
    this.radius = radius;
  }
}
