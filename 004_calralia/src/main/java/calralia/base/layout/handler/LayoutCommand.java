/*
 * Brackets the next handler's run. Before it, layoutNodes re-places every node at its own centre,
 * rewrites every link's point sequence, and swaps each non-null SOURCE and TARGET style map for a
 * StyleWrapper. After it, layoutLinks repeats the node and point passes and puts the saved maps
 * back. The saved and wrapper maps live in fields between the two halves, so one instance must not
 * serve two graphs at once.
 */
package calralia.base.layout.handler;

import calralia.base.geometry2.Position;
import calralia.base.graph.mapping.ValueMapper;
import calralia.base.graph.model.EdgeCursor;
import calralia.base.graph.model.ItemMap;
import calralia.base.graph.model.VertexCursor;
import calralia.base.util.VisitState;

/**
 * Re-applies node centers and link points before and after the next handler runs,
 * and wraps the source and target style maps meanwhile.
 */
public class LayoutCommand extends ChainedHandler{

  /**
   * Original maps saved by replaceStyles; null when the graph had none under that key, which makes
   * restoreStyles skip that key.
   */
  ItemMap sourceStyle, targetStyle;
  ItemMap sourceWrapper, targetWrapper;

  public boolean isHandling(NodeLayoutBase grf){
    return test(grf);
  }


  public void handle(NodeLayoutBase grf){
    layoutNodes(grf);
    // forward already ignores a missing successor, so with none the node and link passes simply
    // run back to back.
    if(getNext() != null) forward(grf);
    layoutLinks(grf);
  }

  protected void layoutNodes(NodeLayoutBase grf){
    alignNodes(grf);
    alignLinkPoints(grf);
    replaceStyles(grf);
  }

  /**
   * setNodeLocation centres the box on the given position, so with an unchanged size each box
   * stays where it was. For example, a box at (10,20) sized 40x30 has centre (30,35) and is put
   * back at (10,20).
   */
  private void alignNodes(NodeLayoutBase grf){
    for(VertexCursor ncr = grf.getVertices(); ncr.hasNext(); ncr.next()){
      Position nodeCenter = grf.getNodeCenter(ncr.current());
      grf.setNodeLocation(ncr.current(), nodeCenter);
    }
  }

  protected void layoutLinks(NodeLayoutBase grf){
    adjustNodes(grf);
    resetLinkPoints(grf);
    restoreStyles(grf);
  }

  private void adjustNodes(NodeLayoutBase grf){
    for(VertexCursor ncr = grf.getVertices(); ncr.hasNext(); ncr.next()){
      Position nodeCenter = grf.getNodeCenter(ncr.current());
      grf.setNodeLocation(ncr.current(), nodeCenter);
    }
  }

  private void resetLinkPoints(NodeLayoutBase grf){
    for(EdgeCursor lcr = grf.getEdges(); lcr.hasNext(); lcr.next()){
      PointSequence points = grf.getLinkPoints((Object)lcr.current());
      points.addFirst(points.first());
      points.addLast(points.last());
      for(int i = 0; i < points.size(); i++){
        Position pt = points.get(i);
        points.set(i, pt.getX(), pt.getY());
      }
    }
  }

  private void alignLinkPoints(NodeLayoutBase grf){
    for(EdgeCursor lcr = grf.getEdges(); lcr.hasNext(); lcr.next()){
      PointSequence points = grf.getLinkPoints((Object)lcr.current());
      points.addFirst(points.first());
      points.addLast(points.last());
      for(int i = 0; i < points.size(); i++){
        Position pt = points.get(i);
        points.set(i, pt.getX(), pt.getY());
      }
    }
  }

  private void restoreStyles(NodeLayoutBase grf){
    if(sourceStyle != null){
      grf.setStyleMap(VisitState.SOURCE, sourceStyle);
      sourceStyle = null;
      sourceWrapper = null;
    }
    if(targetStyle != null){
      grf.setStyleMap(VisitState.TARGET, targetStyle);
      targetStyle = null;
      targetWrapper = null;
    }

  }

  private void replaceStyles(NodeLayoutBase grf){
    sourceStyle = grf.getStyleMap(VisitState.SOURCE);
    if(sourceStyle != null){
      sourceWrapper = new StyleWrapper(sourceStyle);
      grf.setStyleMap(VisitState.SOURCE, sourceWrapper);
    }
    targetStyle = grf.getStyleMap(VisitState.TARGET);
    if(targetStyle != null){
      targetWrapper = new StyleWrapper(targetStyle);
      grf.setStyleMap(VisitState.TARGET, targetWrapper);
    }
  }

  private class StyleWrapper extends ValueMapper{
    ItemMap itemMap;

    public Object map(Object key){
      // Because of the cast, a stored value that is not a StateFlag fails here with
      // ClassCastException instead of being returned.
      return (StateFlag)itemMap.get(key);
    }


    StyleWrapper(ItemMap smap){ itemMap = smap;}
  }

}
