/*
 * Turns the node boxes and link point sequences supplied by a subclass into graph-level geometry:
 * centres, sizes, absolute link ends, paths and overall bounds. Link ends are kept as offsets from
 * the end node's centre at the front and back of the sequence. Absolute ends are rebuilt by adding
 * the current centre, so moving a node moves its link ends with it. A set of routed links and a
 * map of port style maps are per-instance state that the handlers read and swap.
 */
package calralia.base.layout.handler;

import java.awt.Rectangle;
import java.util.Vector;

import calralia.base.core.graph.layout.model.PointPath;
import calralia.base.geometry2.Position;
import calralia.base.geometry2.PointIterator;
import calralia.base.geometry2.PointList;
import calralia.base.graph.geom.Size2;
import calralia.base.graph.model.Cursor2;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeCursor;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.ItemMap;
import calralia.base.graph.model.NodeLinkedList;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;

public abstract class NodeLayoutBase extends Graph implements LayoutHost{

  /**
   * Every centre, size and location method reads through this box, and the setters change it in
   * place, so the box returned must be the one stored for the node.
   */
  public abstract Locatable getNodeBox(Vertex node);
  /**
   * The link setters edit this sequence in place, so it must be the one stored for the link.
   */
  public abstract PointSequence getLinkPoints(Edge link);

  public NodeLayoutBase(){ super();}

  /**
   * Casts the argument, so a node object that is not a Vertex throws ClassCastException.
   */
  public Locatable getNodeBox(Object node){
    return getNodeBox((Vertex)node);
  }

  public PointSequence getLinkPoints(Object link){
    return getLinkPoints((Edge)link);
  }

  /**
   * Left edge plus half the width; a box at x 10 with width 40 gives 30.
   */
  public double getNodeCenterX(Vertex node){
    Locatable nb = getNodeBox(node);
    return nb.getX() + nb.getWidth() * 0.5;
  }

  public double getNodeCenterY(Vertex node){
    Locatable nb = getNodeBox(node);
    return nb.getY() + nb.getHeight() * 0.5;
  }

  public Position getNodeCenter(Vertex node){
    return new Position(getNodeCenterX(node), getNodeCenterY(node));
  }

  public double getNodeX(Vertex node){
    return getNodeBox(node).getX();
  }

  public double getNodeY(Vertex node){
    return getNodeBox(node).getY();
  }

  public Position getNodeLocation(Vertex node){
    Locatable nb = getNodeBox(node);
    return new Position(nb.getX(), nb.getY());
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

  public java.awt.geom.Rectangle2D.Double getNodeRect(Vertex node){
    return new java.awt.geom.Rectangle2D.Double(getNodeX(node), getNodeY(node), getNodeWidth(node), getNodeHeight(node));
  }

  /**
   * The position is taken as the centre, not the top-left corner: the box is moved so its middle
   * lands there.
   */
  public void setNodeLocation(Vertex node, Position location){
    setNodeCenter(node, location.getX(), location.getY());
  }

  /**
   * Subtracts half the size from the centre; centre (50,50) with a 20x10 box puts the top-left
   * corner at (40,45).
   */
  public void setNodeCenter(Vertex node, double nx, double ny){
    Locatable nb = getNodeBox(node);
    nb.setLocation(nx - nb.getWidth() * 0.5, ny - nb.getHeight() * 0.5);
  }

  public void setNodeLocationXY(Vertex node, double nx, double ny){
    getNodeBox(node).setSize(nx, ny);
  }

  public void setNodeSize(Vertex node, Size2 nodeSize){
    setNodeLocationXY(node, nodeSize.getWidth(), nodeSize.getHeight());
  }

  public void setNodeSizeXY(Vertex node, double w, double h){
    getNodeBox(node).setLocation(w, h);
  }

  public void setNodeCenterPoint(Vertex node, Position center){
    setNodeSizeXY(node, center.getX(), center.getY());
  }

  /**
   * Copies the points in order into a new Vector, so adding to or removing from the result leaves
   * the link's sequence as it is.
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
   * Source point, then every stored point of the sequence, then target point; both ends are
   * absolute and computed from the current node centres.
   */
  public PointPath getLinkPath(Edge link){
    PointPath path = new PointPath();
    path.addLast(getLinkSourcePoint(link));
    for(PointIterator pit = getLinkPointVector(link).pointIterator(); pit.hasNext(); pit.next())
      path.addLast(pit.nextPoint());
    path.addLast(getLinkTargetPoint(link));
    return path;
  }

  public NodeLinkedList getLinkPathPoints(Edge link){
    NodeLinkedList pList = new NodeLinkedList();
    pList.add(getLinkSourcePoint(link));
    for(PointIterator pit = getLinkPointVector(link).pointIterator(); pit.hasNext(); pit.next())
      pList.add(pit.current());
    pList.add(getLinkTargetPoint(link));
    return pList;
  }

  /**
   * The first element becomes the source offset and the last becomes the target offset, both made
   * relative to the current node centres; the elements in between are added as bends. The loop
   * stops at the first element that is the same object as the last one, so that reference must not
   * appear earlier in the list.
   */
  public void setLinkPoints(Edge link, NodeLinkedList points){
    PointSequence lbl = getLinkPoints(link);
    lbl.clear();
    Cursor2 ntr = points.cursor();
    setLinkSourceOffset(link, (Position)ntr.current());
    Position gp = (Position)points.last();
    for(ntr.next(); ntr.current() != gp; ntr.next()){
      Position bend = (Position)ntr.current();
      lbl.add(bend.getX(), bend.getY());
    }
    setLinkTargetOffset(link, gp);
  }

  /**
   * Clears the sequence and adds each point of the list; unlike setLinkPoints, it records no end
   * offsets.
   */
  public void setLinkPointVector(Edge link, PointList points){
    PointSequence lbl = getLinkPoints(link);
    lbl.clear();
    for(PointIterator pit = points.pointIterator(); pit.hasNext();){
      Position bend = pit.nextPoint();
      lbl.add(bend.getX(), bend.getY());
      pit.next();
    }
  }

  /**
   * Replaces rather than appends: the sequence is cleared first, then each element is added by its
   * coordinates, with no end offsets.
   */
  public void appendLinkPoints(Edge link, NodeLinkedList points){
    PointSequence lbl = getLinkPoints(link);
    lbl.clear();
    for(Cursor2 ntr = points.cursor(); ntr.hasNext(); ntr.next()){
      Position bend = (Position)ntr.current();
      lbl.add(bend.getX(), bend.getY());
    }
  }

  /**
   * Stores the location relative to the source centre at the front; location (110,60) with the
   * centre at (100,50) stores (10,10).
   */
  public void setLinkSourceOffset(Edge link, Position location){
    Position sp = new Position(location.getX() - getNodeCenterX(link.getSource()), location.getY() - getNodeCenterY(link.getSource()));
    getLinkPoints(link).addFirst(sp);
  }

  public void setLinkTargetOffset(Edge link, Position location){
    Position tp = new Position(location.getX() - getNodeCenterX(link.getTarget()), location.getY() - getNodeCenterY(link.getTarget()));
    getLinkPoints(link).addLast(tp);
  }

  public void setLinkEndpoints(Edge link, Position sourcePoint, Position targetPoint){
    setLinkSourceOffset(link, sourcePoint);
    setLinkTargetOffset(link, targetPoint);
  }

  public void setLinkFirstPoint(Edge link, Position position){
    getLinkPoints(link).addFirst(position);
  }

  public void setLinkLastPoint(Edge link, Position position){
    getLinkPoints(link).addLast(position);
  }

  public Position getLinkFirstPoint(Edge link){
    return getLinkPoints(link).first();
  }

  public Position getLinkLastPoint(Edge link){
    return getLinkPoints(link).last();
  }

  /**
   * When first returns null the source centre is used. Otherwise the stored offset is added to the
   * current centre, so offset (10,10) and centre (100,50) give (110,60).
   */
  public Position getLinkSourcePoint(Edge link){
    Position firstP = getLinkPoints(link).first();
    if(firstP == null) return getNodeCenter(link.getSource());
    return new Position(getNodeCenterX(link.getSource()) + firstP.getX(), getNodeCenterY(link.getSource()) + firstP.getY());
  }

  public Position getLinkTargetPoint(Edge link){
    Position lastP = getLinkPoints(link).last();
    if(lastP == null) return getNodeCenter(link.getTarget());
    return new Position(getNodeCenterX(link.getTarget()) + lastP.getX(), getNodeCenterY(link.getTarget()) + lastP.getY());
  }

  public EdgeList getAllLinks(){
    EdgeList linkList = new EdgeList();
    for(EdgeCursor lcr = getEdges(); lcr.hasNext(); lcr.next()) linkList.add(lcr.current());
    return linkList;
  }

  /**
   * Unions the node boxes with every stored link point, treating the points as absolute
   * coordinates; the int casts truncate toward zero. With no nodes and no points the extremes stay
   * at plus or minus Double.MAX_VALUE, and the result has x and y of Integer.MAX_VALUE and a width
   * and height of Integer.MIN_VALUE.
   */
  public Rectangle getBounds(){
    double left = Double.MAX_VALUE;
    double top = Double.MAX_VALUE;
    double right = -Double.MAX_VALUE;
    double bottom = -Double.MAX_VALUE;

    VertexCursor ncr = getVertices();
    while(ncr.hasNext()){
      Position toplft = getNodeLocation(ncr.current());
      Size2 nsize = getNodeSize(ncr.current());
      left = Math.min(toplft.getX(), left);
      top = Math.min(toplft.getY(), top);
      right = Math.max(toplft.getX() + nsize.getWidth(), right);
      bottom = Math.max(toplft.getY() + nsize.getHeight(), bottom);
      ncr.next();
    }

    EdgeCursor lcr = getEdges();
    while(lcr.hasNext()){
      Position bend;
      for(Cursor2 bcr = getLinkPointVector(lcr.current()).iterator(); bcr.hasNext(); bcr.next()){
        bend = (Position)bcr.current();
        left = Math.min(bend.getX(), left);
        top = Math.min(bend.getY(), top);
        right = Math.max(bend.getX(), right);
        bottom = Math.max(bend.getY(), bottom);
      }
      lcr.next();
    }

    return new Rectangle((int)left, (int)top, (int)(right - left), (int)(bottom - top));
  }

  // ---- the names the layouts use ----

  /**
   * Reattaches the edge to other end nodes.
   */
  public void setLinkEndpoints(Edge link, Vertex source, Vertex target){
    setLinkEnds(link, source, target);
  }

  public PointPath getPath(Edge link){
    return getLinkPath(link);
  }

  /**
   * Sets the route: the first position is the source point, the last the target point, the others
   * the bends (all absolute).
   */
  public void setPath(Edge link, PointPath path){
    // A path of fewer than two positions leaves the link unchanged. Otherwise the middle positions
    // become bends first, and the two ends are then stored relative to the node centres; a
    // four-position path gives two bends.
    if(path.size() < 2){
      return;
    }
    PointSequence points = getLinkPoints(link);
    points.clear();
    for(int i = 1; i < path.size() - 1; i++){
      Position p = path.get(i);
      points.add(p.getX(), p.getY());
    }
    setSourcePort(link, path.first());
    setTargetPort(link, path.last());
  }

  public void setLinkPath(Edge link, PointPath path){
    setPath(link, path);
  }

  /** The bends of the link, as a new list. */
  public PointList getLinkRoute(Edge link){
    return getLinkPointVector(link);
  }

  public PointSequence getEdgePoints(Edge link){
    return getLinkPoints(link);
  }

  public void clearLinkPoints(Edge link){
    getLinkPoints(link).clear();
  }

  /**
   * Per-instance set of links the layout has finished with; membership follows Edge equality and
   * hashing, and resetLink removes links one at a time.
   */
  private java.util.Set routedLinks = new java.util.HashSet();

  /**
   * Marks the link as routed: the layout is done with it.
   */
  public void releaseLinkMark(Edge link){
    routedLinks.add(link);
  }

  public boolean isLinkRouted(Edge link){
    return routedLinks.contains(link);
  }

  /**
   * Drops the bends of the link and its routed mark, so it is routed again.
   */
  public void resetLink(Edge link){
    clearLinkPoints(link);
    routedLinks.remove(link);
  }

  /**
   * Removes a helper node the layout no longer needs (with its edges).
   */
  public void clearNodeState(Vertex node){
    // A node not in the graph is ignored, so a second call for the same node does nothing.
    if(containsNode(node)){
      removeNode(node);
    }
  }

  /** The source point relative to the source centre. */
  public Position getSourcePoint(Edge link){
    // A null first point counts as offset (0,0), which is the source node's centre.
    Position p = getLinkPoints(link).first();
    return p == null ? new Position(0, 0) : p;
  }

  /**
   * Goes through addFirst, so the value is taken as relative to the source centre; setSourcePort
   * converts from absolute.
   */
  public void setSourcePoint(Edge link, Position relative){
    getLinkPoints(link).addFirst(relative);
  }

  public Position getTargetPoint(Edge link){
    Position p = getLinkPoints(link).last();
    return p == null ? new Position(0, 0) : p;
  }

  public void setTargetPoint(Edge link, Position relative){
    getLinkPoints(link).addLast(relative);
  }

  /**
   * Relative source point plus the current source centre; offset (0,0) yields the centre itself.
   */
  public Position getSourcePointAbs(Edge link){
    Position p = getSourcePoint(link);
    return new Position(getNodeCenterX(link.getSource()) + p.getX(), getNodeCenterY(link.getSource()) + p.getY());
  }

  public Position getTargetPointAbs(Edge link){
    Position p = getTargetPoint(link);
    return new Position(getNodeCenterX(link.getTarget()) + p.getX(), getNodeCenterY(link.getTarget()) + p.getY());
  }

  /** Sets the source point from an absolute position. */
  public void setSourcePort(Edge link, Position absolute){
    // Inverse of getSourcePointAbs: subtracts the current source centre before storing.
    setSourcePoint(link, new Position(absolute.getX() - getNodeCenterX(link.getSource()), absolute.getY() - getNodeCenterY(link.getSource())));
  }

  public void setTargetPort(Edge link, Position absolute){
    setTargetPoint(link, new Position(absolute.getX() - getNodeCenterX(link.getTarget()), absolute.getY() - getNodeCenterY(link.getTarget())));
  }

  /**
   * The target end of the link, to move it to an absolute location.
   */
  public LinkPort getTargetPort(Edge link){
    return new LinkPort(link, false);
  }

  public LinkPort getSourcePort(Edge link){
    return new LinkPort(link, true);
  }

  /**
   * One end of a link of this layout.
   */
  public class LinkPort {
    private Edge link;
    private boolean source;

    LinkPort(Edge link, boolean source){
      this.link = link;
      this.source = source;
    }

    /**
     * Recomputed on every call from the stored offset and the current node centre, so it follows
     * the node when the node moves.
     */
    public double getX(){
      return (source ? getSourcePointAbs(link) : getTargetPointAbs(link)).getX();
    }

    public double getY(){
      return (source ? getSourcePointAbs(link) : getTargetPointAbs(link)).getY();
    }

    /**
     * Takes absolute coordinates and stores them as an offset from the end node's centre.
     */
    public void setLocation(double x, double y){
      if(source){
        setSourcePort(link, new Position(x, y));
      }else{
        setTargetPort(link, new Position(x, y));
      }
    }
  }

  /** The top left corner of the node. */
  public Position getLocation(Vertex node){
    return new Position(getNodeX(node), getNodeY(node));
  }

  /**
   * Moves the box's top-left corner to the position, whereas setNodeLocation moves its centre
   * there.
   */
  public void setLocation(Vertex node, Position location){
    getNodeBox(node).setLocation(location.getX(), location.getY());
  }

  public double getWidth(Vertex node){
    return getNodeWidth(node);
  }

  public double getHeight(Vertex node){
    return getNodeHeight(node);
  }

  public Locatable getNodeBounds(Vertex node){
    return getNodeBox(node);
  }

  /** Half the diagonal of the node box. */
  public double getNodeRadius(Vertex node){
    // A 6 by 8 box gives sqrt(36 + 64) / 2 = 5.
    double w = getNodeWidth(node);
    double h = getNodeHeight(node);
    return Math.sqrt(w * w + h * h) / 2;
  }

  public void setNodeSize(Vertex node, double width, double height){
    getNodeBox(node).setSize(width, height);
  }

  /**
   * Port style maps by key; LayoutCommand swaps the SOURCE and TARGET entries in and out around
   * the next handler.
   */
  private java.util.Map styleMaps = new java.util.HashMap();

  /**
   * The map of port styles under the key (see VisitState.SOURCE and TARGET), or null.
   */
  public ItemMap getStyleMap(Object key){
    return (ItemMap) styleMaps.get(key);
  }

  public void setStyleMap(Object key, ItemMap map){
    // A null map removes the key, so getStyleMap then returns null rather than an empty map.
    if(map == null){
      styleMaps.remove(key);
    }else{
      styleMaps.put(key, map);
    }
  }

  /**
   * Sets the link points from a point list (first the source point, last the target point).
   */
  public void setLinkPoints(Edge link, PointList points){
    // Copies the list into a NodeLinkedList and delegates, so the same end-offset and same-object
    // stop rules apply.
    NodeLinkedList list = new NodeLinkedList();
    for(Cursor2 c = points.iterator(); c.hasNext(); c.next()){
      list.add(c.current());
    }
    setLinkPoints(link, list);
  }
}
