/*
 * A mutable rectangle implementing Bounds: position and size are stored and returned exactly as
 * given, with setLocation forwarding to setPosition and no check on zero or negative sizes.
 */
package calralia.base.layout.handler;

public class BoundsHolder  implements Bounds{

  protected double x,y;
  protected double width,height;


  public void setPosition(double nx, double ny){
    x = nx;
    y = ny;
  }

  public void setLocation(double nx, double ny){
    setPosition(nx, ny);
  }

  public void setSize(double w, double h){
    width = w;
    height = h;
  }

  public double getHeight(){ return height;}

  public double getWidth(){return width;}

  public double getX(){return x;}

  public double getY(){return y;}
}
