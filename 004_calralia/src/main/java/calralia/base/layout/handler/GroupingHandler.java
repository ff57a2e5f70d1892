/*
 * Hides parallel links from the next handler and restores them after it. collectNodes keeps the
 * first link met between two nodes, files the others in linkMap under it, stacks them on
 * pathPoints and removes them from the graph. releasePoints puts them back, and spreadLinks then
 * hands each kept link, its list and gap to LayoutUtil.smoothEdges. isHandling repeats the removal
 * around the successor's test but does no spreading.
 */
package calralia.base.layout.handler;

import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeCursor;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexMarks;

public class GroupingHandler extends ChainedHandler{

  protected EdgeList pathPoints = new EdgeList();
  public VertexIntMap linkMap;
  protected double gap = 10;

  public GroupingHandler(){super();}

  public void handle(NodeLayoutBase layoutGraph){
    linkMap = layoutGraph.createVertexIntMap();
    collectNodes(layoutGraph);
    forward(layoutGraph);
    releasePoints(layoutGraph);
    spreadLinks(layoutGraph, linkMap);
    layoutGraph.releaseVertexIntMap(linkMap);
  }

  public boolean isHandling(NodeLayoutBase layoutGraph){
    if(getNext() == null) return true;
    linkMap = layoutGraph.createVertexIntMap();
    collectNodes(layoutGraph);
    boolean isOk = test(layoutGraph);
    releasePoints(layoutGraph);
    layoutGraph.releaseVertexIntMap(linkMap);
    return isOk;
  }

  protected void spreadLinks(NodeLayoutBase layoutGraph, VertexIntMap linkMap){
    for(EdgeCursor lcr = layoutGraph.getEdges(); lcr.hasNext(); lcr.next()){
      Edge representative = lcr.current();
      if(linkMap.getObject(representative) != null)
        LayoutUtil.smoothEdges(layoutGraph, representative, (EdgeList)linkMap.getObject(representative), gap);
    }
  }

  protected void collectNodes(Graph layoutGraph){
    VertexMarks nodeMarks = layoutGraph.getVertexMarks();
    for(VertexCursor ncr = layoutGraph.getVertices(); ncr.hasNext(); ncr.next()){
      Vertex anchor = ncr.current();
      for(EdgeCursor lcr = anchor.getEdges(); lcr.hasNext(); lcr.next()){
        Edge sl = lcr.current();
        Vertex sn = sl.getOpposite(anchor);
        // The mark on a neighbour is the first link seen from this anchor. For example, links e1,
        // e2 and e3 from A to B leave e1 as B's mark, while e2 and e3 join e1's list and are
        // removed.
        Edge minl = (Edge)nodeMarks.getObject(sn);
        if(minl != sl){
          if(minl == null){
            nodeMarks.setObject(sn, sl);
          }else{
            if(linkMap.getObject(minl) == null)
              linkMap.setObject(minl, new EdgeList()); 
            ((EdgeList)linkMap.getObject(minl)).add(sl);
            pathPoints.push(sl);
            layoutGraph.removeEdge(sl);
          }
        }
      }

      // Resets the marks this anchor set, so the next anchor starts from null marks.
      for(EdgeCursor lcr = anchor.getEdges(); lcr.hasNext(); lcr.next())
        nodeMarks.setObject(lcr.current().getOpposite(anchor), null); 
    }
    layoutGraph.setVertexMarks(nodeMarks);
  }

  protected void releasePoints(Graph layoutGraph){
    while(!pathPoints.isEmpty())
      layoutGraph.addEdge(pathPoints.pop());
  }
}
