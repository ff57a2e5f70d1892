/*
 * Lays out a graph in layers. applyLayout ranks vertices, swaps the end points of the links the
 * ranker lists, and splits every link spanning several layers into a chain of dummy vertices one
 * layer apart. It then orders each layer with the partitioner under whatever remains of the time
 * limit and lets the spreader and the placer assign positions. Afterwards each dummy chain is
 * merged back into its original link as bend points, dummies are deleted, nearly straight bends
 * are dropped, and the listed links get their routes and end offsets reversed. The marks created
 * at the start are shared by these steps and released at the end.
 */
package calralia.base.hierarchy;

import java.util.Vector;

import calralia.base.geometry2.Position;
import calralia.base.geometry2.PointList;
import calralia.base.graph.model.Cursor2;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.LinkCursor;
import calralia.base.graph.model.NodeLinkedList;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;
import calralia.base.layout.handler.LayoutChain;
import calralia.base.layout.handler.LayoutUtil;
import calralia.base.layout.handler.NodeLayoutBase;
import calralia.base.layout.handler.PointSequence;
import calralia.base.util.VisitState;

public class HierarchicLayouter extends LayoutChain
{
  private long startTime;
  /**
   * Milliseconds for the whole layout; orderLayers hands the crossing minimizer only what is left
   * after the earlier steps.
   */
  private long timeLimit = Integer.MAX_VALUE;
  private double maxSpacing = 60;
  private double minNodeSpacing = 20;
  private double layerSpacing = 20;
  private double bendSpacing = 20;

  private LinkRanker ranker;
  private GroupPartitioner sorter;
  private LayoutSettings placer;

  public HierarchicLayouter()
  {
    super();
    setEnabled(false);
    ranker = new LayerAssigner();
    sorter = new CrossingMinimizer();
    placer = new CoordinateAssigner();
  }

  public double getLayerSpacing()
  {
    return layerSpacing;
  }

  public boolean checkLayout(NodeLayoutBase data)
  {
    return true;
  }

  public void applyLayout(NodeLayoutBase data)
  {
    startTime = System.currentTimeMillis();
    LayoutUtil.setEdgeStyles(data, false);
    // nodeRank holds each vertex's layer; dummyMapper maps each dummy to the link it replaces and
    // also serves as the placer's link filter; linkMapper flags the links in linkList.
    VertexMarks nodeRank = data.createNodeMarks();
    VertexMarks dummyMapper = data.createNodeMarks();
    VertexIntMap linkMapper = data.linkAccessor();
    EdgeList linkList = new EdgeList();
    LinkSpreader swimmingLayers = new LinkSpreader(data, nodeRank, dummyMapper,
        linkMapper);
    swimmingLayers.setSpacing(getLayerSpacing());
    placer.setRowSpacing(minNodeSpacing);
    placer.setNodeSpacing(maxSpacing);
    placer.setColumnSpacing(layerSpacing);
    placer.setMargin(bendSpacing);
    placer.setLinkFilter(dummyMapper);

    // The ranker fills nodeRank and collects into linkList the links whose ends are swapped below
    // and swapped back in applyRoutes.
    int layerCount = ranker.rank(data, nodeRank, linkList);

    LinkCursor linkInfo = linkList.linkCursor();
    while (linkInfo.hasNext())
    {
      Edge link = linkInfo.currentLink();
      linkMapper.setBoolean(link, true);
      Position firstPos = data.getLinkFirstPoint(link);
      data.setLinkFirstPoint(link, data.getLinkLastPoint(link));
      data.setLinkLastPoint(link, firstPos);
      linkInfo.next();
    }

    // Runs after ranking, since dummy ranks derive from nodeRank, and before ordering, so every
    // link joins adjacent layers.
    insertDummyNodes(data, nodeRank, dummyMapper);

    VertexList[] rows = orderLayers(data, nodeRank,
        swimmingLayers.prepareSides(layerCount));
    rows = swimmingLayers.spreadEdges(rows);
    rows = swimmingLayers.layoutNodes(rows);
    VertexList[] lanes = swimmingLayers.finishLanes(rows);
    placer.layout(data, rows, nodeRank);
    swimmingLayers.finalizeLayout(lanes);

    restoreEdges(data, dummyMapper);
    simplifyBends(data);
    applyRoutes(data, linkList);

    swimmingLayers.dispose();
    data.releaseLinkAccessor(linkMapper);
    data.releaseNodeAccessor(dummyMapper);
    data.releaseNodeAccessor(nodeRank);
  }

  protected VertexList[] orderLayers(NodeLayoutBase data, VertexMarks nodeRank,
      int lanes)
  {
    if (sorter instanceof CrossingMinimizer)
    {
      CrossingMinimizer crossings = (CrossingMinimizer) sorter;
      // Remaining budget is the limit minus the time since applyLayout started; if that is zero or
      // less, the minimizer skips its optional work.
      long elapsedTime = System.currentTimeMillis() - startTime;
      crossings.setTimeLimit(timeLimit - elapsedTime);
    }
    return sorter.partition(data, nodeRank, lanes);
  }

  /**
   * For each listed link, the route is stored reversed and the source and target offsets are
   * swapped, undoing the end swap made after ranking.
   */
  private void applyRoutes(NodeLayoutBase data, EdgeList linkList)
  {
    LinkCursor linkInfo = linkList.linkCursor();
    while (linkInfo.hasNext())
    {
      Edge link = linkInfo.currentLink();
      Position start = data.getLinkSourcePoint(link);
      Position end = data.getLinkTargetPoint(link);
      PointList route = data.getLinkRoute(link);
      data.clearLinkPoints(link);
      data.setLinkPointVector(link, route.reversed());
      data.setLinkTargetOffset(link, start);
      data.setLinkSourceOffset(link, end);
      linkInfo.next();
    }
  }

  /**
   * For each dummy whose original link is not yet routed, climbs in-links to the first dummy after
   * the real source, then walks the segments from the source down to the one ending at a real
   * vertex. It collects each segment's source point, bends and target point, keeping the target
   * only if it differs from the source, and the collected points become the original link's
   * points. Dummies are deleted in a second pass because the walks need them.
   */
  private void restoreEdges(NodeLayoutBase data, VertexMarks dummyMapper)
  {
    VertexCursor nodes = data.getNodeCursor();
    while (nodes.hasNext())
    {
      Vertex winner = nodes.currentNode();
      Edge link = (Edge) dummyMapper.getObject(winner);
      if (link != null && !data.isLinkRouted(link))
      {
        Vertex dummy = winner;
        winner = winner.getInLinkCursor().currentLink().getFrom();
        while (dummyMapper.getObject(winner) != null)
        {
          dummy = winner;
          winner = winner.getInLinkCursor().currentLink().getFrom();
        }
        data.resetLink(link);
        Edge linkTo = dummy.getFirstInLink();
        NodeLinkedList pl = new NodeLinkedList();
        while (dummyMapper.getObject(linkTo.getTo()) != null)
        {
          Position pos = data.getLinkSourcePoint(linkTo);
          pl.add(pos);
          pl.addAll(data.getLinkPointList(linkTo));
          Position end = data.getLinkTargetPoint(linkTo);
          if (!end.equals(pos))
          {
            pl.add(end);
          }
          linkTo = linkTo.getTo().getFirstOutLink();
        }
        Position pos = data.getLinkSourcePoint(linkTo);
        pl.add(pos);
        pl.addAll(data.getLinkPointList(linkTo));
        Position end = data.getLinkTargetPoint(linkTo);
        if (!end.equals(pos))
        {
          pl.add(end);
        }
        data.setLinkPoints(link, pl);
      }
      nodes.next();
    }
    nodes = data.getNodeCursor();
    while (nodes.hasNext())
    {
      if (dummyMapper.getObject(nodes.currentNode()) != null)
      {
        data.removeNode(nodes.currentNode());
      }
      nodes.next();
    }
  }

  /**
   * For a link whose target rank exceeds its source rank by more than 1, creates one dummy per
   * skipped layer: a span of 3 from rank 2 gives dummies at ranks 3 and 4 and segments 2-3, 3-4,
   * 4-5. Each dummy maps to the original link, the first segment's last point is set to the
   * original's first point, the final segment's first point to the original's last point, and the
   * original is removed.
   */
  private void insertDummyNodes(NodeLayoutBase graph, VertexMarks nodeRank,
      VertexMarks dummyMapper)
  {
    LinkCursor linkInfo = graph.getAllLinks().linkCursor();
    linkInfo.toFirst();
    while (linkInfo.hasNext())
    {
      Vertex src = linkInfo.currentLink().getFrom();
      Vertex trg = linkInfo.currentLink().getTo();
      int levels = nodeRank.getInt(trg) - nodeRank.getInt(src);
      if (levels > 1)
      {
        Vertex src2 = null;
        Vertex trg2 = null;
        Object winner = null;
        src2 = src;
        while (levels > 1)
        {
          trg2 = graph.createNode();
          graph.setNodeLocationXY(trg2, 1, 1);
          graph.setNodeSize(trg2, VisitState.DEFAULT_SIZE);
          Edge link = graph.createLink(src2, trg2);
          if (src2 == src)
          {
            Position pos = graph
                .getLinkFirstPoint(linkInfo.currentLink());
            graph.setLinkLastPoint(link, pos);
          }
          nodeRank.setInt(trg2, nodeRank.getInt(src2) + 1);
          dummyMapper.setObject(trg2, linkInfo.currentLink());
          src2 = trg2;
          levels--;
        }
        graph.setLinkFirstPoint(graph.createLink(trg2, trg), graph
            .getLinkLastPoint(linkInfo.currentLink()));
        graph.removeLink(linkInfo.currentLink());
      }
      linkInfo.advance();
    }
  }

  /**
   * Drops bends lying less than one unit horizontally from the line through the last kept point
   * and the next point. Between (0,0) and (10,20), a bend at (5,10) gives xx = -10 * -10 / -20 +
   * 10 - 5 = 0 and is dropped, while (8,10) gives -3 and is kept. The first and last path points
   * never enter temp, and the link is rewritten only when temp ends up smaller than its point
   * list.
   */
  private void simplifyBends(NodeLayoutBase data)
  {
    LinkCursor linkInfo = data.linkCursor();
    while (linkInfo.hasNext())
    {
      Edge link = linkInfo.currentLink();
      PointSequence pp = data.getLinkPoints(link);
      if (pp.size() > 0)
      {
        Vector temp = new Vector(pp.size());
        Cursor2 points = data.getLinkPath(link).iterator();
        Position p0 = (Position) points.current();
        points.next();
        double x0 = p0.getX();
        double y0 = p0.getY();
        if (points.hasNext())
        {
          Position p1 = (Position) points.current();
          double x1 = p1.getX();
          double y1 = p1.getY();
          points.next();
          while (points.hasNext())
          {
            Position p2 = (Position) points.current();
            double x2 = p2.getX();
            double y2 = p2.getY();
            double xx = (x0 - x2) * (y1 - y2) / (y0 - y2) + x2 - x1;
            // keep p1 only where it is not on the line from the last kept point to p2
            if (Math.abs(xx) >= 1)
            {
              temp.add(p1);
              x0 = x1;
              y0 = y1;
            }
            p1 = p2;
            x1 = x2;
            y1 = y2;
            points.next();
          }
        }
        if (temp.size() < pp.size())
        {
          data.setLinkPointVector(link, new PointList(temp));
        }
      }
      linkInfo.next();
    }
  }
}
