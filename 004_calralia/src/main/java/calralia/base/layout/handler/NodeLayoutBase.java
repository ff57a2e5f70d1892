package calralia.base.layout.handler;

import java.awt.Rectangle;
import java.util.Vector;

import calralia.base.graph.model2.Box;
import calralia.base.graph.model2.Point2;
import calralia.base.geometry2.PointIterator;
import calralia.base.geometry2.PointList;
import calralia.base.graph.geom.Size2;
import calralia.base.graph.model.Cursor2;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeCursor;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.NodeLinkedList;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;

/**
 * Layout view over a graph: node geometry comes from getNodeBox and link bends from getLinkPoints,
 * and all derived getters and setters read or write those objects.
 */
public abstract class NodeLayoutBase extends Graph implements LayoutHost{

  public abstract Bounds getNodeBox(Vertex node);
  public abstract PointSequence getLinkPoints(Edge link);

  public NodeLayoutBase(){ super();}

  /**
   * Object overloads satisfy LayoutHost; a node that is not a Vertex fails with
   * ClassCastException.
   */
  public Bounds getNodeBox(Object node){
    return getNodeBox((Vertex)node);
  }

  public PointSequence getLinkPoints(Object link){
    return getLinkPoints((Edge)link);
  }

  /**
   * Center is the box origin plus half the size, e.g. x 10 and width 40 give 30.
   */
  public double getNodeCenterX(Vertex node){
    Bounds nb = getNodeBox(node);
    return nb.getX() + nb.getWidth() * 0.5;
  }

  public double getNodeCenterY(Vertex node){
    Bounds nb = getNodeBox(node);
    return nb.getY() + nb.getHeight() * 0.5;
  }

  public Point2 getNodeCenter(Vertex node){
    return new Point2(getNodeCenterX(node), getNodeCenterY(node));
  }

  public double getNodeX(Vertex node){
    return getNodeBox(node).getX();
  }

  public double getNodeY(Vertex node){
    return getNodeBox(node).getY();
  }

  public Point2 getNodeLocation(Vertex node){
    Bounds nb = getNodeBox(node);
    return new Point2(nb.getX(), nb.getY());
  }

  public double getNodeWidth(Vertex node){
    return getNodeBox(node).getWidth();
  }

  public double getNodeHeight(Vertex node){
    return getNodeBox(node).getHeight();
  }

  public Size2 getNodeSize(Vertex node){
    return new Size2(getNodeWidth(node), getNodeHeight(node));
  }

  public Box getNodeRect(Vertex node){
    return new Box(getNodeLocation(node), getNodeSize(node));
  }

  /**
   * Treats the given point as the center, not the top-left corner, so the box origin ends up half
   * a size away from it.
   */
  public void setNodeLocation(Vertex node, Point2 location){
    setNodeCenter(node, location.getX(), location.getY());
  }

  /**
   * Moves the box so its middle lands on (nx, ny); width and height stay unchanged.
   */
  public void setNodeCenter(Vertex node, double nx, double ny){
    Bounds nb = getNodeBox(node);
    nb.setPosition(nx - nb.getWidth() * 0.5, ny - nb.getHeight() * 0.5);
  }

  /**
   * Despite the name, the two values are written as the box width and height.
   */
  public void setNodeLocationXY(Vertex node, double nx, double ny){
    getNodeBox(node).setSize(nx, ny);
  }

  public void setNodeSize(Vertex node, Size2 nodeSize){
    setNodeLocationXY(node, nodeSize.getWidth(), nodeSize.getHeight());
  }

  /**
   * Despite the name, the two values are written as the box origin.
   */
  public void setNodeSizeXY(Vertex node, double w, double h){
    getNodeBox(node).setPosition(w, h);
  }

  public void setNodeCenterPoint(Vertex node, Point2 center){
    setNodeSizeXY(node, center.getX(), center.getY());
  }

  /**
   * Copies the current bend points into a new PointList, so later edits to the list do not touch
   * the link.
   */
  public PointList getLinkPointVector(Edge link){
    PointSequence lbl = getLinkPoints(link);
    Vector aList = new Vector(lbl.size());
    for(int i = 0; i < lbl.size(); i++)
      aList.addElement(lbl.get(i));
    return new PointList(aList);
  }

  public NodeLinkedList getLinkPointList(Edge link){
    PointSequence lbl = getLinkPoints(link);
    NodeLinkedList pl = new NodeLinkedList();
    for(int i = 0; i < lbl.size(); i++)
      pl.add(lbl.get(i));
    return pl;
  }

  /**
   * Full path is source point, then every bend, then target point, so it always has at least two
   * entries.
   */
  public PointList getLinkPath(Edge link){
    Vector aList = new Vector();
    aList.addElement(getLinkSourcePoint(link));
    for(PointIterator pit = getLinkPointVector(link).iterator(); pit.hasNext(); pit.next())
      aList.addElement(pit.current());
    aList.addElement(getLinkTargetPoint(link));
    return new PointList(aList);
  }

  public NodeLinkedList getLinkPathPoints(Edge link){
    NodeLinkedList pList = new NodeLinkedList();
    pList.add(getLinkSourcePoint(link));
    for(PointIterator pit = getLinkPointVector(link).iterator(); pit.hasNext(); pit.next())
      pList.add(pit.current());
    pList.add(getLinkTargetPoint(link));
    return pList;
  }

  /**
   * The first point is stored as an offset from the source center and the last as an offset from
   * the target center; bends in between go in as given. The loop stops when it reaches the last
   * point by identity, so the list needs two or more entries, and an inner entry that is the same
   * object as the last one ends the bends early.
   */
  public void setLinkPoints(Edge link, NodeLinkedList points){
    PointSequence lbl = getLinkPoints(link);
    lbl.clear();
    Cursor2 ntr = points.cursor();
    setLinkSourceOffset(link, (Point2)ntr.current());
    Point2 gp = (Point2)points.last();
    // Calls next once before the test, which skips the first point already used as the source
    // offset.
    for(ntr.next(); ntr.current() != gp; ntr.next()){
      Point2 bend = (Point2)ntr.current();
      lbl.add(bend.getX(), bend.getY());
    }
    setLinkTargetOffset(link, gp);
  }

  public void setLinkPointVector(Edge link, PointList points){
    PointSequence lbl = getLinkPoints(link);
    lbl.clear();
    for(PointIterator pit = points.iterator(); pit.hasNext();){
      Point2 bend = pit.currentPoint();
      lbl.add(bend.getX(), bend.getY());
      pit.next();
    }
  }

  public void appendLinkPoints(Edge link, NodeLinkedList points){
    PointSequence lbl = getLinkPoints(link);
    lbl.clear();
    for(Cursor2 ntr = points.cursor(); ntr.hasNext(); ntr.next()){
      Point2 bend = (Point2)ntr.current();
      lbl.add(bend.getX(), bend.getY());
    }
  }

  /**
   * Stores the point relative to the source node center and prepends it, e.g. point (50,20) with
   * center (40,10) stores (10,10).
   */
  public void setLinkSourceOffset(Edge link, Point2 location){
    Point2 sp = new Point2(location.getX() - getNodeCenterX(link.getSource()), location.getY() - getNodeCenterY(link.getSource()));
    getLinkPoints(link).addFirst(sp);
  }

  public void setLinkTargetOffset(Edge link, Point2 location){
    Point2 tp = new Point2(location.getX() - getNodeCenterX(link.getTarget()), location.getY() - getNodeCenterY(link.getTarget()));
    getLinkPoints(link).addLast(tp);
  }

  public void setLinkEndpoints(Edge link, Point2 sourcePoint, Point2 targetPoint){
    setLinkSourceOffset(link, sourcePoint);
    setLinkTargetOffset(link, targetPoint);
  }

  public void setLinkFirstPoint(Edge link, Point2 position){
    getLinkPoints(link).addFirst(position);
  }

  public void setLinkLastPoint(Edge link, Point2 position){
    getLinkPoints(link).addLast(position);
  }

  public Point2 getLinkFirstPoint(Edge link){
    return getLinkPoints(link).first();
  }

  public Point2 getLinkLastPoint(Edge link){
    return getLinkPoints(link).last();
  }

  /**
   * Reads the first stored point as an offset from the source center; with no points the link
   * starts at the center itself.
   */
  public Point2 getLinkSourcePoint(Edge link){
    Point2 firstP = getLinkPoints(link).first();
    if(firstP == null) return getNodeCenter(link.getSource());
    return new Point2(getNodeCenterX(link.getSource()) + firstP.getX(), getNodeCenterY(link.getSource()) + firstP.getY());
  }

  /**
   * Mirrors getLinkSourcePoint, using the last stored point and the target center.
   */
  public Point2 getLinkTargetPoint(Edge link){
    Point2 lastP = getLinkPoints(link).last();
    if(lastP == null) return getNodeCenter(link.getTarget());
    return new Point2(getNodeCenterX(link.getTarget()) + lastP.getX(), getNodeCenterY(link.getTarget()) + lastP.getY());
  }

  public EdgeList getAllLinks(){
    EdgeList linkList = new EdgeList();
    for(EdgeCursor lcr = getEdges(); lcr.hasNext(); lcr.next()) linkList.add(lcr.current());
    return linkList;
  }

  /**
   * Box around every node rectangle and every bend point. With no nodes and no bends the extremes
   * stay at plus and minus Double.MAX_VALUE before the int cast.
   */
  public Rectangle getBounds(){
    double left = Double.MAX_VALUE;
    double top = Double.MAX_VALUE;
    double right = -Double.MAX_VALUE;
    double bottom = -Double.MAX_VALUE;

    VertexCursor ncr = getVertices();
    while(ncr.hasNext()){
      Point2 toplft = getNodeLocation(ncr.current());
      Size2 nsize = getNodeSize(ncr.current());
      left = Math.min(toplft.getX(), left);
      top = Math.min(toplft.getY(), top);
      right = Math.max(toplft.getX() + nsize.getWidth(), right);
      bottom = Math.max(toplft.getY() + nsize.getHeight(), bottom);
      ncr.next();
    }

    EdgeCursor lcr = getEdges();
    while(lcr.hasNext()){
      Point2 bend;
      for(Cursor2 bcr = getLinkPointVector(lcr.current()).cursor(); bcr.hasNext(); bcr.next()){
        bend = (Point2)bcr.current();
        left = Math.min(bend.getX(), left);
        top = Math.min(bend.getY(), top);
        right = Math.max(bend.getX(), right);
        bottom = Math.max(bend.getY(), bottom);
      }
      lcr.next();
    }

    // The int casts drop the fractional part of each value.
    return new Rectangle((int)left, (int)top, (int)(right - left), (int)(bottom - top));
  }
}
