/*
 * Orders the vertices inside each layer to reduce link crossings, reading each vertex's layer from
 * the rank marks it is given. partition builds a first order with a depth-first walk from a
 * temporary root. optimize then runs downward barycenter sweeps followed by rounds of chain-block
 * moves, keeping whichever position snapshot gave the fewest counted crossings. While time remains
 * and crossings are above zero, up to 20 further walks with shuffled child order restart the
 * search, and the best snapshot overall is written back into the layer lists. The positions array
 * is the shared state: sweeps, block moves and the crossing counter all read it, and applyOrder
 * copies it into list order.
 */
package calralia.base.hierarchy;

import java.util.Arrays;
import java.util.Comparator;

import calralia.base.graph.algorithm.DfsVisitor;
import calralia.base.graph.model.Cursor2;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.LinkCursor;
import calralia.base.graph.model.ListNode;
import calralia.base.graph.model.NodeLinkedList;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;
import calralia.base.graph.util.Markers;
import calralia.base.graph.util.RangeRandom;
import calralia.base.layout.handler.NodeLayoutBase;
import calralia.base.util.VisitState;

public class CrossingMinimizer implements GroupPartitioner
{
  /**
   * Direction codes handed to LinkOrderComparator when the sorting comparators are built.
   */
  static final byte Back = 0, Forward = 1, Right = 3, Left = 4;

  /**
   * Rank of each vertex, read as its layer index; every rank must lie in [0, lanes) for sweep to
   * file the vertex.
   */
  private VertexMarks nodeIndex;
  /**
   * First chain entry appended for each vertex during the current layer-pair count, so
   * countNodeCrossings knows where to stop its backward scan.
   */
  private ListNode[] chainHeads;
  /**
   * Index of each vertex inside its layer, keyed by Vertex.getIndex(); this is the working order
   * every step reads and writes.
   */
  private int[] positions;
  /**
   * Scratch array for sorting or reordering one layer at a time, sized to the whole graph so any
   * layer fits.
   */
  private Vertex[] nodeBuffer;
  /**
   * Sort keys per vertex: barycenters during sweeps, random keys while shuffling children.
   */
  private double[] barycenters;
  private Comparator barycenterComparator;
  private Graph graph;
  private VertexList[] layers;
  private RangeRandom random;
  /**
   * Budget in milliseconds measured from startTime; left at zero, isTimeLeft holds only while no
   * millisecond has passed.
   */
  private long timeLimit;
  private long startTime;
  private Comparator backwardComparator;
  private Comparator forwardComparator;
  private Comparator leftComparator;
  private Comparator rightComparator;

  public void setTimeLimit(long ms)
  {
    timeLimit = ms;
  }

  /**
   * Returns one list per rank holding that layer's vertices. Restarts run only while time is left
   * and crossings remain, and stop after 20 tries or at a crossing-free order. When restarts run,
   * the best saved positions are restored and applied before the lists are handed back.
   */
  public VertexList[] partition(NodeLayoutBase data, VertexMarks index, int lanes)
  {
    initialize((Graph) data, index, lanes);
    sweep(false);
    int crossings = optimize();
    if (isTimeLeft() && crossings > 0)
    {
      // Snapshot of the best positions so far; each restart that counts fewer crossings overwrites
      // it.
      int[] orders = copyOrder();
      int tries = 0;
      while ((tries++ < 20) && (crossings > 0) && isTimeLeft())
      {
        sweep(true);
        int result = optimize();
        if (result < crossings)
        {
          saveOrder(orders);
          crossings = result;
        }
      }
      restoreOrder(orders);
      applyOrder();
    }
    return finish();
  }

  private void initialize(Graph data, VertexMarks index, int lanes)
  {
    // Starts the clock that isTimeLeft and every later loop check.
    startTime = System.currentTimeMillis();
    graph = data;
    nodeIndex = index;
    // Orders vertices by ascending barycenter; equal keys return 0, so the stable Arrays.sort in
    // sortLayer keeps their earlier order.
    barycenterComparator = new Comparator() {
      public int compare(Object o, Object p)
      {
        double s = barycenters[((Vertex) o).getIndex()]
            - barycenters[((Vertex) p).getIndex()];
        if (s > 0.0)
        {
          return 1;
        }
        return s >= 0.0 ? 0 : -1;
      }
    };
    random = new RangeRandom();
    layers = new VertexList[lanes];
    for (int i = 0; i < layers.length; i++)
    {
      layers[i] = new VertexList();
    }
    positions = new int[graph.countNodes()];
    nodeBuffer = new Vertex[graph.countNodes()];
    barycenters = new double[graph.countNodes() + 1];

    forwardComparator = new LinkOrderComparator(positions, Forward);
    backwardComparator = new LinkOrderComparator(positions, Back);
    leftComparator = new LinkOrderComparator(positions, Left);
    rightComparator = new LinkOrderComparator(positions, Right);
    // Sorts every adjacency list with the left and right comparators before sweep runs the first
    // walk.
    graph.sortAdjacency(leftComparator, rightComparator);
  }

  /**
   * Drops references to the graph and scratch state and hands the layer lists to the caller, so
   * each partition call starts over in initialize.
   */
  private VertexList[] finish()
  {
    nodeIndex = null;
    chainHeads = null;
    barycenters = null;
    barycenterComparator = null;
    nodeBuffer = null;
    backwardComparator = forwardComparator = null;
    graph = null;
    VertexList[] result = layers;
    layers = null;
    return result;
  }

  private boolean isTimeLeft()
  {
    // Elapsed time equal to the limit still counts as time left; a negative limit fails at once.
    return System.currentTimeMillis() - startTime <= timeLimit;
  }

  /**
   * Gives each out-neighbor a random key and sorts the current vertex's out-links by it right
   * away, so a neighbor shared by several parents is ordered by a fresh key for each parent.
   */
  private void shuffleChildren()
  {
    for (VertexCursor nodes = graph.getNodeCursor(); nodes.hasNext(); nodes
        .next())
    {
      for (VertexCursor outNodes = nodes.currentNode().getOutNeighborCursor(); outNodes
          .hasNext(); outNodes.next())
      {
        barycenters[outNodes.currentNode().getIndex()] = random.nextInt();
      }
      nodes.currentNode().sortOutLinks(new Comparator() {
        public int compare(Object o, Object p)
        {
          return (int) barycenters[((Edge) o).getTo().getIndex()]
              - (int) barycenters[((Edge) p).getTo().getIndex()];
        }
      });
    }
  }

  /**
   * Rebuilds the layer lists from scratch. A temporary root at level 0 is linked to every vertex
   * without in-links, so one iterative DFS from it reaches every vertex reachable from such a
   * source, and each vertex is appended to the layer of its rank in the order the walk visits it.
   * With randomize set, child order is shuffled first, which gives a different starting order.
   */
  private void sweep(boolean randomize)
  {
    for (int i = 0; i < layers.length; i++)
    {
      layers[i].clear();
    }
    if (randomize)
    {
      shuffleChildren();
      // Positions are zeroed before the right comparator re-sorts adjacency; updateIndices
      // renumbers them after the walk.
      Arrays.fill(positions, 0);
      graph.sortAdjacency(null, rightComparator);
    }
    // The root gets level 0 so the visitor files it like any other vertex.
    Vertex root = graph.createNode();
    nodeIndex.setInt(root, 0);
    for (VertexCursor nodes = graph.getNodeCursor(); nodes.hasNext(); nodes
        .next())
    {
      // The new root has no in-links itself, so it is skipped to avoid linking it to itself.
      if (nodes.currentNode().getInDegree() == 0
          && nodes.currentNode() != root)
      {
        graph.createLink(root, nodes.currentNode());
      }
    }
    DfsVisitor spreader = new DfsVisitor() {
      public void visit(Vertex node, int index)
      {
        int level = nodeIndex.getInt(node);
        layers[level].append(node);
      }
    };
    spreader.setIterative(true);
    spreader.traverse(graph, root);
    // The root was filed in layers[0]; it leaves the list and the graph before positions are
    // numbered, so no position counts it.
    layers[0].removeFirst();
    graph.removeNode(root);
    updateIndices();
  }

  /**
   * Sums crossings over each pair of adjacent layers. Adjacency lists are first re-sorted with the
   * forward and backward comparators built on positions, so the per-layer count sees each vertex's
   * links in that order.
   */
  private int countCrossings()
  {
    graph.sortAdjacency(forwardComparator, backwardComparator);
    int sum = 0;
    for (int i = 1; i < layers.length; i++)
    {
      sum += countLayerCrossings(layers[i - 1], layers[i]);
    }
    return sum + 0;
  }

  /**
   * Walks both layers from the head in step, alternating an upper and a lower vertex. An upper
   * vertex appends its lower neighbors to lowerChain, and a lower vertex appends its upper
   * neighbors to upperChain. When a vertex is reached later, its pending entries are removed and
   * counted against entries still open. Once one layer runs out, the rest of the other is
   * processed alone.
   */
  private int countLayerCrossings(NodeLinkedList upper, NodeLinkedList lower)
  {
    Cursor2 upperCursor = upper.cursor();
    Cursor2 lowerCursor = lower.cursor();
    NodeLinkedList upperChain = new NodeLinkedList();
    NodeLinkedList lowerChain = new NodeLinkedList();
    // Fresh for each layer pair, since a first-entry record only means something within this
    // pair's chains.
    chainHeads = new ListNode[graph.countNodes()];
    int sum = 0;
    while (upperCursor.hasNext() && lowerCursor.hasNext())
    {
      sum += countNodeCrossings((Vertex) upperCursor.current(), upperChain,
          lowerChain, true)
          + countNodeCrossings((Vertex) lowerCursor.current(), lowerChain,
              upperChain, false);
      upperCursor.next();
      lowerCursor.next();
    }
    while (upperCursor.hasNext())
    {
      sum += countNodeCrossings((Vertex) upperCursor.current(), upperChain,
          lowerChain, true);
      upperCursor.next();
    }
    while (lowerCursor.hasNext())
    {
      sum += countNodeCrossings((Vertex) lowerCursor.current(), lowerChain,
          upperChain, false);
      lowerCursor.next();
    }
    return sum;
  }

  /**
   * Removes the vertex's own pending entries from chain by scanning back from the tail to its
   * first entry: each removed entry adds the number of other entries already passed, and each
   * removal also adds crossed.size(). Example: chain v, x, v, y with the first v as its head
   * entry; y makes rightCount 1, the later v adds 1, x makes 2, the first v adds 2, for 3 plus 2
   * times crossed.size(). Upper vertices then append out-neighbors at the same or a later position
   * to crossed; lower vertices append in-neighbors at a strictly later position.
   */
  private int countNodeCrossings(
      Vertex node, NodeLinkedList chain, NodeLinkedList crossed, boolean spread)
  {
    int removedCount = 0;
    int rightCount = 0;
    int sum = 0;
    if (chainHeads[node.getIndex()] != null)
    {
      ListNode end = chainHeads[node.getIndex()].getPrev();
      for (ListNode tail = chain.tail(); tail != end; tail = tail.getPrev())
      {
        if ((Vertex) chain.valueOf(tail) == node)
        {
          removedCount++;
          sum += rightCount;
          chain.remove(tail);
        }
        else
        {
          rightCount++;
        }
      }
    }
    sum += removedCount * crossed.size();

    if (spread)
    {
      for (Edge link = node.getFirstOutLink(); link != null; link = link
          .getNextFrom())
      {
        Vertex alignedAdjacent = link.getTo();
        if (positions[alignedAdjacent.getIndex()] >= positions[node.getIndex()])
        {
          ListNode entry = crossed.append(alignedAdjacent);
          if (chainHeads[alignedAdjacent.getIndex()] == null)
          {
            chainHeads[alignedAdjacent.getIndex()] = entry;
          }
        }
      }
    }
    else
    {
      for (Edge link = node.getFirstInLink(); link != null; link = link
          .getNextTo())
      {
        Vertex adjacent = link.getFrom();
        if (positions[adjacent.getIndex()] > positions[node.getIndex()])
        {
          ListNode entry = crossed.append(adjacent);
          if (chainHeads[adjacent.getIndex()] == null)
          {
            chainHeads[adjacent.getIndex()] = entry;
          }
        }
      }
    }
    return sum;
  }

  /**
   * Mean position of the vertex's neighbors across links, taking whichever end is not the vertex.
   * A vertex without links gets its own position scaled to the other layer: position 2 in a layer
   * of 4 above a layer of 6 gives 6 * 2 / 4 = 3.0.
   */
  private double barycenter(Vertex node, int laneSize, LinkCursor links,
      int otherLaneSize)
  {
    double tally = 0;
    if (links.size() == 0)
    {
      return (double) (otherLaneSize * positions[node.getIndex()]) / laneSize;
    }
    while (links.hasNext())
    {
      Edge link = links.currentLink();
      if (link.getFrom() == node)
      {
        tally += positions[link.getTo().getIndex()];
      }
      else
      {
        tally += positions[link.getFrom().getIndex()];
      }
      links.next();
    }
    return tally / (double) links.size();
  }

  /**
   * Rank difference, not position difference: the number of layers from node2 down to node1.
   */
  private int comparePosition(Vertex node1, Vertex node2)
  {
    return nodeIndex.getInt(node1) - nodeIndex.getInt(node2);
  }

  /**
   * Snapshot copies use order.length, which copyOrder makes equal to positions.length.
   */
  private void saveOrder(int[] order)
  {
    System.arraycopy(positions, 0, order, 0, order.length);
  }

  private void restoreOrder(int[] order)
  {
    System.arraycopy(order, 0, positions, 0, order.length);
  }

  private int[] copyOrder()
  {
    int[] order = new int[positions.length];
    saveOrder(order);
    return order;
  }

  /**
   * Numbers each layer from 0 starting at its head, following the current list order.
   */
  private void updateIndices()
  {
    for (int i = 0; i < layers.length; i++)
    {
      int pos = 0;
      for (Cursor2 nodes = layers[i].cursor(); nodes.hasNext(); nodes.next())
      {
        positions[((Vertex) nodes.current()).getIndex()] = pos++;
      }
    }
  }

  /**
   * Rewrites each layer list to match positions. Vertices are bucketed by position into
   * nodeBuffer, then written back starting at the tail, so the vertex with position 0 ends up at
   * the tail. Positions within a layer must be distinct values in 0..size-1.
   */
  private void applyOrder()
  {
    for (int i = 0; i < layers.length; i++)
    {
      VertexList layer = layers[i];
      for (ListNode tail = layer.tail(); tail != null; tail = tail.getPrev())
      {
        Vertex node = (Vertex) tail.getValue();
        nodeBuffer[positions[node.getIndex()]] = node;
      }
      int pos = 0;
      for (ListNode tail = layer.tail(); tail != null; tail = tail.getPrev())
      {
        tail.setValue(nodeBuffer[pos++]);
      }
    }
  }

  /**
   * Sorts one layer by the comparator and writes the result from the tail backward, so the
   * smallest key lands at the tail with position 0; positions is updated in the same pass, keeping
   * list order and positions in agreement.
   */
  private void sortLayer(NodeLinkedList layer, Comparator comparator)
  {
    Cursor2 nodes = layer.cursor();
    for (int i = 0; i < layer.size(); i++)
    {
      nodeBuffer[i] = (Vertex) nodes.current();
      nodes.next();
    }
    Arrays.sort(nodeBuffer, 0, layer.size(), comparator);
    int pos = 0;
    for (ListNode tail = layer.tail(); tail != null; tail = tail.getPrev())
    {
      tail.setValue(nodeBuffer[pos++]);
      positions[nodeBuffer[pos - 1].getIndex()] = pos - 1;
    }
  }

  /**
   * One top-down pass: every layer below the first is re-sorted by the barycenter of its
   * in-neighbors in the layer above, and the resulting crossing count is returned. Adding position
   * / (3 * size of the layer above) keeps near-ties in the current order: position 2 under a layer
   * of 4 adds 2 / 12, about 0.17.
   */
  private int sweepBarycenter()
  {
    for (int i = 1; i < layers.length; i++)
    {
      VertexList layer = layers[i];
      for (Cursor2 nodes = layer.cursor(); nodes.hasNext(); nodes.next())
      {
        Vertex node = (Vertex) nodes.current();
        barycenters[node.getIndex()] = barycenter(node, layer.size(),
            node.getInLinkCursor(), layers[i - 1].size());
        barycenters[node.getIndex()] += (double) positions[node.getIndex()]
            / (double) (layers[i - 1].size() * 3);
      }
      sortLayer(layer, barycenterComparator);
    }
    return countCrossings();
  }

  /**
   * Barycenter sweeps repeat until three of them in total have failed to improve, time runs out or
   * no crossings remain, and then the best order is restored. After that, forward and backward
   * block moves run as a pair as long as each pair lowers the count, and the best order is
   * restored again. Returns the crossing count of the order left in place.
   */
  private int optimize()
  {
    VisitState.reset();
    int[] order = copyOrder();
    int crossings = countCrossings();
    boolean fixedY = true;
    int fruitless = 0;
    while (fruitless < 3 && isTimeLeft() && crossings > 0)
    {
      int result = sweepBarycenter();
      if (result < crossings)
      {
        saveOrder(order);
        crossings = result;
      }
      else
      {
        fruitless++;
      }
      fixedY = !fixedY;
    }
    restoreOrder(order);
    applyOrder();
    if (crossings > 0)
    {
      int direction = 1;
      while (direction == 1 && crossings > 0)
      {
        moveBlocksForward();
        moveBlocksBackward();
        int result = countCrossings();
        if (result < crossings)
        {
          direction = 1;
          saveOrder(order);
          crossings = result;
        }
        else
        {
          direction = -1;
        }
      }
      restoreOrder(order);
      applyOrder();
    }
    return crossings;
  }

  /**
   * Aligns chains of vertices with exactly one in-link and one out-link that fan out from a common
   * root found by findLeftChains. A bottom-up pass allocates an array of link lists per root, one
   * slot per layer below it. A top-down pass files each chain link into the slot of the layer it
   * enters. Finally, chains are taken from the slots, and each chain vertex gets the original
   * position of the vertex in the same layer taken from the head of the matching slot. Positions
   * come from orderCopy, so moves in this call do not feed each other.
   */
  private void moveBlocksForward()
  {
    VertexIntMap roots = findLeftChains();
    int[] orderCopy = copyOrder();
    NodeLinkedList[][] lexicon = new NodeLinkedList[graph.countNodes()][];
    for (int i = layers.length - 1; i >= 0; i--)
    {
      for (Cursor2 nodes = layers[i].cursor(); nodes.hasNext();)
      {
        Vertex node = (Vertex) nodes.current();
        if (node.getInDegree() == 1 && node.getOutDegree() == 1)
        {
          Vertex root = (Vertex) roots.getObject(node.getFirstOutLink());
          if (root != null && lexicon[root.getIndex()] == null)
          {
            int length = comparePosition(node, root);
            // Bottom-up order makes the first chain vertex met for a root the lowest one; at d
            // layers below the root it needs slots 0..d, where slot d holds its out-link.
            lexicon[root.getIndex()] = new NodeLinkedList[length + 1];
            for (int j = lexicon[root.getIndex()].length - 1; j >= 0; j--)
            {
              lexicon[root.getIndex()][j] = new NodeLinkedList();
            }
          }
        }
        nodes.next();
      }
    }

    for (int i = 0; i < layers.length; i++)
    {
      for (Cursor2 nodes = layers[i].cursor(); nodes.hasNext();)
      {
        Vertex node = (Vertex) nodes.current();
        if (node.getInDegree() == 1 && node.getOutDegree() == 1)
        {
          Vertex root = (Vertex) roots.getObject(node.getFirstOutLink());
          if (root != null)
          {
            // Slot k holds links entering the layer k + 1 below the root; top-down layer order and
            // list order fix the order inside each slot.
            lexicon[root.getIndex()][comparePosition(node, root) - 1]
                .append(node.getFirstInLink());
          }
        }
        else
        {
          Edge link = node.getFirstInLink();
          while (link != null)
          {
            Vertex root = (Vertex) roots.getObject(link);
            if (root != null)
            {
              lexicon[root.getIndex()][comparePosition(node, root) - 1]
                  .append(link);
            }
            link = link.getNextTo();
          }
        }
        nodes.next();
      }
    }

    for (VertexCursor nodes = graph.getNodeCursor(); nodes.hasNext();)
    {
      Vertex node = nodes.currentNode();
      if (lexicon[node.getIndex()] != null)
      {
        for (Edge link = node.getFirstOutLink(); link != null; link = link
            .getNextFrom())
        {
          Vertex root = (Vertex) roots.getObject(link);
          if (root != null)
          {
            NodeLinkedList[] collection = lexicon[root.getIndex()];
            // Descends while the head link of each slot ends at another chain vertex, stopping at
            // the first slot whose head link leaves the chain. That link's source is the bottom
            // vertex to move, and the loop below climbs its chain one layer per step.
            while (collection[0].size() > 0)
            {
              int index = 0;
              Edge link1 = (Edge) collection[index].first();
              Vertex sink = link1.getTo();
              while (sink.getInDegree() == 1 && sink.getOutDegree() == 1)
              {
                index++;
                link1 = (Edge) collection[index].first();
                sink = link1.getTo();
              }
              sink = ((Edge) collection[index].removeFirst()).getTo();
              index--;

              Vertex right = link1.getFrom();
              Vertex left = ((Edge) collection[index].removeFirst()).getTo();

              while (index >= 0)
              {
                // Writes only where the snapshot positions differ.
                if (orderCopy[right.getIndex()] != orderCopy[left.getIndex()])
                {
                  positions[right.getIndex()] = orderCopy[left.getIndex()];
                }
                right = right.getFirstInLink().getFrom();
                index--;
                if (index >= 0)
                {
                  left = ((Edge) collection[index].removeFirst()).getTo();
                }
              }
            }
          }
        }
      }
      nodes.next();
    }
    applyOrder();
    graph.releaseLinkAccessor(roots);
  }

  /**
   * Mirror of moveBlocksForward for chains that converge into a vertex with several in-links,
   * found by findRightChains. Slots count upward from that vertex, links are filed bottom-up, and
   * chains are followed downward through out-links.
   */
  private void moveBlocksBackward()
  {
    VertexIntMap roots = findRightChains();
    int[] original = copyOrder();
    NodeLinkedList[][] lexicon = new NodeLinkedList[graph.countNodes()][];
    for (int i = 0; i < layers.length; i++)
    {
      for (Cursor2 nodes = layers[i].cursor(); nodes.hasNext();)
      {
        Vertex node = (Vertex) nodes.current();
        if (node.getInDegree() == 1 && node.getOutDegree() == 1)
        {
          Vertex root = (Vertex) roots.getObject(node.getFirstInLink());
          if (root != null && lexicon[root.getIndex()] == null)
          {
            int length = comparePosition(root, node);
            lexicon[root.getIndex()] = new NodeLinkedList[length + 1];
            for (int j = lexicon[root.getIndex()].length - 1; j >= 0; j--)
            {
              lexicon[root.getIndex()][j] = new NodeLinkedList();
            }
          }
        }
        nodes.next();
      }
    }
    for (int i = layers.length - 1; i >= 0; i--)
    {
      for (Cursor2 nodes = layers[i].cursor(); nodes.hasNext();)
      {
        Vertex node = (Vertex) nodes.current();
        if (node.getInDegree() == 1 && node.getOutDegree() == 1)
        {
          Vertex root = (Vertex) roots.getObject(node.getFirstInLink());
          if (root != null)
          {
            lexicon[root.getIndex()][comparePosition(root, node) - 1]
                .append(node.getFirstOutLink());
          }
        }
        else
        {
          Edge link = node.getFirstOutLink();
          while (link != null)
          {
            Vertex root = (Vertex) roots.getObject(link);
            if (root != null)
            {
              lexicon[root.getIndex()][comparePosition(root, node) - 1]
                  .append(link);
            }
            link = link.getNextFrom();
          }
        }
        nodes.next();
      }
    }
    for (VertexCursor nodes = graph.getNodeCursor(); nodes.hasNext();)
    {
      Vertex node = nodes.currentNode();
      if (lexicon[node.getIndex()] != null)
      {
        for (Edge link = node.getFirstInLink(); link != null; link = link
            .getNextTo())
        {
          Vertex root = (Vertex) roots.getObject(link);
          if (root != null)
          {
            NodeLinkedList[] collection = lexicon[root.getIndex()];
            while (collection[0].size() > 0)
            {
              int index = 0;
              Edge link1 = (Edge) collection[index].first();
              Vertex sink = link1.getFrom();
              while (sink.getInDegree() == 1 && sink.getOutDegree() == 1)
              {
                index++;
                link1 = (Edge) collection[index].first();
                sink = link1.getFrom();
              }
              sink = ((Edge) collection[index].removeFirst()).getFrom();
              index--;

              Vertex right = link1.getTo();
              Vertex left = ((Edge) collection[index].removeFirst()).getFrom();

              while (index >= 0)
              {
                if (original[right.getIndex()] != original[left.getIndex()])
                {
                  positions[right.getIndex()] = original[left.getIndex()];
                }
                right = right.getFirstOutLink().getTo();
                index--;
                if (index >= 0)
                {
                  left = ((Edge) collection[index].removeFirst()).getFrom();
                }
              }
            }
          }
        }
      }
      nodes.next();
    }
    applyOrder();
    graph.releaseLinkAccessor(roots);
  }

  /**
   * Maps links to a root vertex. For each vertex with more than one out-neighbor that is a chain
   * vertex (exactly one in-link and one out-link), every link along each such chain maps to it,
   * from the root's own link to the link entering the first non-chain vertex. Links of other
   * vertices stay unmapped, and callers release the map with releaseLinkAccessor.
   */
  private VertexIntMap findLeftChains()
  {
    VertexIntMap result = Markers.forElementObjects(new Vertex[graph
        .countLinks()]);
    for (VertexCursor nodes = graph.getNodeCursor(); nodes.hasNext();)
    {
      Vertex node = nodes.currentNode();
      if (node.getOutDegree() > 1)
      {
        int pivots = 0;
        for (Edge link = node.getFirstOutLink(); link != null; link = link
            .getNextFrom())
        {
          Vertex adjacent = link.getTo();
          if (adjacent.getInDegree() == 1 && adjacent.getOutDegree() == 1)
          {
            pivots++;
          }
        }
        if (pivots > 1)
        {
          for (Edge link = node.getFirstOutLink(); link != null; link = link
              .getNextFrom())
          {
            Edge thread = link;
            Vertex adjacent = thread.getTo();
            if (adjacent.getInDegree() == 1 && adjacent.getOutDegree() == 1)
            {
              while (adjacent.getInDegree() == 1
                  && adjacent.getOutDegree() == 1)
              {
                result.setObject(thread, node);
                thread = adjacent.getFirstOutLink();
                adjacent = thread.getTo();
              }
              result.setObject(thread, node);
            }
          }
        }
      }
      nodes.next();
    }
    return result;
  }

  /**
   * Mirror of findLeftChains over in-links: chains that end at a vertex with more than one chain
   * vertex among its in-neighbors map their links to that vertex.
   */
  private VertexIntMap findRightChains()
  {
    VertexIntMap result = Markers.forElementObjects(new Vertex[graph
        .countLinks()]);
    for (VertexCursor nodes = graph.getNodeCursor(); nodes.hasNext();)
    {
      Vertex node = nodes.currentNode();
      if (node.getInDegree() > 1)
      {
        int pivots = 0;
        for (Edge link = node.getFirstInLink(); link != null; link = link
            .getNextTo())
        {
          Vertex adjacent = link.getFrom();
          if (adjacent.getInDegree() == 1 && adjacent.getOutDegree() == 1)
          {
            pivots++;
          }
        }
        if (pivots > 1)
        {
          for (Edge link = node.getFirstInLink(); link != null; link = link
              .getNextTo())
          {
            Edge thread = link;
            Vertex adjacent = thread.getFrom();
            if (adjacent.getInDegree() == 1 && adjacent.getOutDegree() == 1)
            {
              while (adjacent.getInDegree() == 1
                  && adjacent.getOutDegree() == 1)
              {
                result.setObject(thread, node);
                thread = adjacent.getFirstInLink();
                adjacent = thread.getFrom();
              }
              result.setObject(thread, node);
            }
          }
        }
      }
      nodes.next();
    }
    return result;
  }
}
