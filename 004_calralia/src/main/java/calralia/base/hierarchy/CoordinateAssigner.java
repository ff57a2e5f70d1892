/*
 * Computes horizontal x coordinates for vertices that are already split into ordered rows. The
 * work runs four times, once for each combination of left-right and top-bottom mirroring of the
 * rows and edges. Each pass first marks conflicting edges. It then joins each vertex with a median
 * neighbour in the previous row into vertical blocks, places each block as far left as the spacing
 * rules allow, and shifts whole classes of blocks toward their right neighbours. Every pass shares
 * the per-vertex arrays below, which initRoots resets before each pass. The four candidate x
 * arrays are finally centred and merged per vertex by taking the mean of the two middle values.
 */
package calralia.base.hierarchy;

import java.util.Arrays;

import calralia.base.geometry2.Position;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeCursor;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.ListNode;
import calralia.base.graph.model.NodeLinkedList;
import calralia.base.graph.model.ReadAccessor;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;
import calralia.base.layout.handler.NodeLayoutBase;
import calralia.base.layout.handler.PointSequence;
import calralia.base.graph.util.Markers;

public class CoordinateAssigner extends SpacingLayout {
   /**
    * Position of each vertex within its row, indexed by vertex index. It is rebuilt whenever the
    * rows are reversed, and edge sorting and separation both read it.
    */
   private int[] order;

   /**
    * Same-row neighbour on the left of each vertex, or null for the first vertex of a row.
    */
   private Vertex[] leftNode;

   /**
    * Same-row neighbour on the right of each vertex, or null for the last vertex of a row.
    */
   private Vertex[] rightNode;

   /**
    * Per edge index, true when the edge must not be used for vertical alignment.
    */
   private boolean[] conflicts;

   /**
    * Root of the block each vertex belongs to. Only the root's entries in sinks and coordinates
    * drive placement.
    */
   private Vertex[] roots;

   /**
    * Next vertex of the block, forming a cycle that leads from the last member back to the root. A
    * vertex pointing to itself is a single-vertex block.
    */
   private Vertex[] aligns;

   /**
    * Four candidate x arrays, one per mirroring combination, each indexed by vertex index.
    */
   private double[][] coords;

   /**
    * Per sink vertex, the amount its whole class is moved. Double.MAX_VALUE means no shift was
    * found.
    */
   private double[] shifts;

   /**
    * Per root, the sink that identifies the class of blocks placed relative to each other.
    */
   private Vertex[] sinks;

   /**
    * Guards updateSinkShift so each block is handled at most once per pass.
    */
   private boolean[] visited;

   /**
    * Per vertex, the x of the first point of the edge used to align it with the previous row.
    */
   private double[] offsets;

   /**
    * Per aligned neighbour, the x of the last point of that edge. Together with offsets, it lets
    * one block member be offset from the next.
    */
   private double[] widths;

   /**
    * May be null. computeSeparation then skips that side's extra spacing.
    */
   private ReadAccessor leftPenalty;

   private ReadAccessor rightPenalty;

   // Computes four candidate alignments (rows and sides mirrored in turn) and balances them.
   protected void doLayout(VertexList[] rowList, ReadAccessor vertexLayer) {
      // The four passes run in order 0, 1, 2, 3. Pass 1 runs on left-right reversed rows, pass 2
      // on reversed edges and row order, and pass 3 on both.
      NodeLayoutBase graph = this.graph;
      this.leftPenalty = graph.getAccessor(LayoutSettings.NO_VALUE);
      this.rightPenalty = graph.getAccessor(LayoutSettings.SENTINEL);
      this.layoutGroups(graph, rowList);
      // Must run before the conflict marking, because that step reads order and writes into
      // conflicts, both of which are created here.
      this.initNodes((Graph) graph, rowList);
      markTypeOneConflicts(rowList, Markers.forElementBooleans(this.conflicts), this.linkFilter, this.order);
      this.initRoots(graph, this.coords[0]);
      this.alignVertically(rowList);
      this.placeBlocks(graph, this.coords[0], rowList);
      // After pass 0, the rows are reversed. Pass 1 therefore places blocks from the right side,
      // using x values that are mirrored.
      this.mirrorRows(rowList);
      this.initRoots(graph, this.coords[1]);
      this.alignVertically(rowList);
      this.placeBlocks(graph, this.coords[1], rowList);
      this.mirrorRows(rowList);
      // The second mirrorRows restored the rows, so negating turns pass 1's mirrored x values back
      // into the original direction.
      this.negate(this.coords[1]);
      // Reversing the edges and row order makes the alignment in passes 2 and 3 look at the
      // neighbours on the other side.
      this.unmirrorRows(rowList);
      this.initRoots(graph, this.coords[2]);
      this.alignVertically(rowList);
      this.placeBlocks(graph, this.coords[2], rowList);
      this.mirrorRows(rowList);
      this.initRoots(graph, this.coords[3]);
      this.alignVertically(rowList);
      this.placeBlocks(graph, this.coords[3], rowList);
      this.mirrorRows(rowList);
      // Undoes pass 3's mirroring, as for pass 1. The next call then restores the edge direction
      // and row order for later users.
      this.negate(this.coords[3]);
      this.unmirrorRows(rowList);
      this.balanceCoordinates(graph);
      // The per-pass arrays are dropped only after balancing, which still reads coords.
      this.clearArrays();
   }

   /**
    * Flips the sign of each entry in place. For example, {-5, 2} becomes {5, -2}.
    */
   void negate(double[] array) {
      for (int i = 0; i < array.length; ++i) {
         array[i] = -array[i];
      }

   }

   // Reverses every row, swaps the side penalties and mirrors edge points horizontally.
   void mirrorRows(VertexList[] rowList) {
      int i;
      // Reversing the row lists alone leaves order, leftNode and rightNode stale. The loop below
      // rebuilds them from the new sequence.
      for (i = 0; i < rowList.length; ++i) {
         rowList[i].reverse();
      }

      for (i = 0; i < rowList.length; ++i) {
         int index = 0;
         Vertex left = null;
         VertexCursor vCrs = rowList[i].nodes();

         while (vCrs.ok()) {
            Vertex vertex = vCrs.node();
            int vIndex = vertex.index();
            this.order[vIndex] = index++;
            this.leftNode[vIndex] = left;
            this.rightNode[vIndex] = null;
            if (left != null) {
               this.rightNode[left.index()] = vertex;
            }

            left = vertex;
            vCrs.next();
         }
      }

      // After the reversal, a vertex's old right side faces left, so the two penalties swap to
      // stay attached to the same physical sides.
      ReadAccessor tmp = this.leftPenalty;
      this.leftPenalty = this.rightPenalty;
      this.rightPenalty = tmp;
      EdgeCursor eCrs = this.graph.edges();

      while (eCrs.ok()) {
         Edge edge = eCrs.edge();
         Position srcPoint = this.graph.getSourcePoint(edge);
         // Edge end points are negated in x only, so that ports mirror together with the row
         // order.
         this.graph.setSourcePoint(edge, new Position(-srcPoint.getX(), srcPoint.getY()));
         Position tgtPoint = this.graph.getTargetPoint(edge);
         this.graph.setTargetPoint(edge, new Position(-tgtPoint.getX(), tgtPoint.getY()));
         eCrs.next();
      }

      // Edges are re-sorted by the new order so that the median search in alignVertically walks
      // neighbours in their current row order.
      EdgeOrdering.EdgeComparator sourceOrder = new EdgeOrdering.EdgeComparator(this.order, true);
      EdgeOrdering.EdgeComparator targetOrder = new EdgeOrdering.EdgeComparator(this.order, false);
      this.graph.sortEdges(sourceOrder, targetOrder);
   }

   // Reverses all edges, swapping their end points, and reverses the row order.
   void unmirrorRows(VertexList[] rows) {
      EdgeCursor eCrs = this.graph.edges();

      while (eCrs.ok()) {
         Edge edge = eCrs.edge();
         // reverseEdge swaps source and target, so the stored end points are swapped as well to
         // stay with their vertices.
         this.graph.reverseEdge(edge);
         Position srcPoint = this.graph.getSourcePoint(edge);
         Position tgtPoint = this.graph.getTargetPoint(edge);
         this.graph.setTargetPoint(edge, srcPoint);
         this.graph.setSourcePoint(edge, tgtPoint);
         eCrs.next();
      }

      // The rows array is refilled in place from a list built from it, popping one row per slot.
      NodeLinkedList rowLists = new NodeLinkedList(rows);

      for (int i = 0; i < rows.length; ++i) {
         rows[i] = (VertexList) rowLists.pop();
      }

      // order itself is left unchanged here, because each vertex keeps its position inside its
      // row.
      EdgeOrdering.EdgeComparator sourceOrder = new EdgeOrdering.EdgeComparator(this.order, true);
      EdgeOrdering.EdgeComparator targetOrder = new EdgeOrdering.EdgeComparator(this.order, false);
      this.graph.sortEdges(sourceOrder, targetOrder);
   }

   protected void initNodes(Graph graph, VertexList[] rowList) {
      // Arrays are sized by node and edge capacity rather than count, because they are indexed by
      // vertex and edge index.
      int nodeCount = graph.nodeCapacity();
      int edgeCount = graph.edgeCapacity();
      this.order = new int[nodeCount];
      this.leftNode = new Vertex[nodeCount];
      this.rightNode = new Vertex[nodeCount];
      this.roots = new Vertex[nodeCount];
      this.aligns = new Vertex[nodeCount];
      this.sinks = new Vertex[nodeCount];
      this.coords = new double[4][nodeCount];
      this.shifts = new double[nodeCount];
      this.offsets = new double[nodeCount];
      this.widths = new double[nodeCount];
      this.visited = new boolean[nodeCount];
      this.conflicts = new boolean[edgeCount];

      for (int index = 0; index < rowList.length; ++index) {
         int ix = 0;
         Vertex left = null;
         VertexCursor vCrs = rowList[index].nodes();

         while (vCrs.ok()) {
            Vertex vertex = vCrs.node();
            int vIndex = vertex.index();
            this.order[vIndex] = ix++;
            this.leftNode[vIndex] = left;
            this.rightNode[vIndex] = null;
            if (left != null) {
               this.rightNode[left.index()] = vertex;
            }

            left = vertex;
            vCrs.next();
         }
      }

      // Sorting each vertex's edges by the row position of both ends gives the ordered neighbour
      // lists used by the median search.
      graph.sortEdges(new EdgeOrdering.EdgeComparator(this.order, true), new EdgeOrdering.EdgeComparator(this.order, false));
   }

   protected void initRoots(Graph graph, double[] coordinates) {
      VertexCursor vCrs = graph.nodes();

      while (vCrs.ok()) {
         Vertex vertex = vCrs.node();
         int index = vertex.index();
         // Each vertex starts as its own single-member block and its own class, with no
         // coordinate, shift or port offsets.
         this.roots[index] = vertex;
         this.aligns[index] = vertex;
         // Double.MAX_VALUE marks a coordinate as unplaced. placeBlock relies on it to place each
         // block only once.
         coordinates[index] = Double.MAX_VALUE;
         this.sinks[index] = vertex;
         this.shifts[index] = Double.MAX_VALUE;
         this.visited[index] = false;
         this.widths[index] = this.offsets[index] = 0.0D;
         vCrs.next();
      }

   }

   // Marks edges that cross an inner segment between two marked vertices.
   public static void markTypeOneConflicts(VertexList[] vertexList, VertexIntMap vertexIntMap, VertexMarks vertexMarks, int[] ixs) {
      int end = vertexList.length;

      // Only rows 2 up to the second to last are scanned, each against row i - 1 through the
      // vertex's edges.
      for (int i = 2; i < end - 1; ++i) {
         int prevK1 = -1;
         int k0 = 0;
         int l = 0;
         VertexCursor crs0 = vertexList[i].nodes();
         VertexCursor crsl = vertexList[i].nodes();

         while (crsl.ok()) {
            Vertex vertexl = crsl.node();
            Vertex vertex0 = null;
            boolean typeOne = false;
            // A vertex of degree 1 with both ends marked in vertexMarks is treated as an inner
            // segment that fixes a boundary position k1 in the previous row.
            if (vertexl.degree() == 1) {
               vertex0 = vertexl.firstEdge().endNode();
               if (vertexMarks.getObject(vertex0) != null && vertexMarks.getObject(vertexl) != null) {
                  typeOne = true;
               }
            }

            int k1;
            // At an inner segment, or at the row's last vertex, all vertices from k0 up to l are
            // checked. An edge whose end lies outside [prevK1, k1] crosses a boundary. For
            // example, with prevK1 = 1 and k1 = 3, an edge ending at position 4 is marked.
            if (l == vertexList[i].size() - 1 || typeOne) {
               if (typeOne) {
                  k1 = ixs[vertex0.index()];
               } else {
                  // At the row's end the upper bound is the previous row's size, so only edges
                  // left of prevK1 can still be marked.
                  k1 = vertexList[i - 1].size();
               }

               // crs0 advances together with k0, so each vertex of the row is scanned in exactly
               // one segment.
               for (; k0 <= l; ++k0) {
                  Vertex vertexk = crs0.node();
                  EdgeCursor ecrsk = vertexk.edges();

                  while (ecrsk.ok()) {
                     int k = ixs[ecrsk.edge().endNode().index()];
                     if (k < prevK1 || k > k1) {
                        vertexIntMap.setBoolean(ecrsk.edge(), true);
                     }

                     ecrsk.next();
                  }

                  crs0.next();
               }

               prevK1 = k1;
            }

            ++l;
            crsl.next();
         }
      }

   }

   // Aligns each vertex with its median neighbours in the previous row.
   public void alignVertically(VertexList[] rowList) {
      for (int i = 1; i < rowList.length; ++i) {
         // Right-most position already taken in the previous row. A new alignment must lie to its
         // right, so block edges never cross.
         int prevOrder = -1;

         for (ListNode lNode = rowList[i].firstNode(); lNode != null; lNode = lNode.getNext()) {
            Vertex vertex = (Vertex) lNode.getValue();
            int vIndex = vertex.index();
            int deg = vertex.degree();
            if (deg != 0) {
               // These are the one-based positions of the median edges. Degree 4 gives edges 2 and
               // 3, and degree 3 gives edge 2 twice.
               int firstK = (int) Math.floor((deg + 1.0D) / 2.0D);
               int lastK = (int) Math.ceil((deg + 1.0D) / 2.0D);

               int k = 1;
               Edge edge = vertex.firstEdge();
               while (k < firstK) {
                  ++k;
                  edge = edge.nextEdge();
               }

               boolean found = false;

               for (; k <= lastK && !found; ++k) {
                  PointSequence pointArray = this.graph.getEdgePoints(edge);
                  int wIndex = edge.endNode().index();
                  // The link is made only if the vertex is not yet aligned, the edge is not a
                  // conflict, and the neighbour lies right of prevOrder. Only the first median
                  // that passes is used, because found stops the loop.
                  if (this.aligns[vIndex] == vertex && !this.conflicts[edge.index()] && prevOrder < this.order[wIndex]) {
                     prevOrder = this.order[wIndex];
                     // Links the vertex after its neighbour in the block cycle. The vertex
                     // inherits the neighbour's root, and its aligns entry is pointed back to that
                     // root to close the cycle.
                     this.aligns[wIndex] = vertex;
                     this.roots[vIndex] = this.roots[wIndex];
                     this.aligns[vIndex] = this.roots[vIndex];
                     found = true;
                     // If the point x values are offsets from each vertex, the later formula next
                     // = prev + widths[prev] - offsets[next] puts both ends of the edge at one x.
                     this.widths[wIndex] = pointArray.last().getX();
                     this.offsets[vIndex] = pointArray.first().getX();
                  }

                  edge = edge.nextEdge();
               }
            }
         }
      }

   }

   protected void placeBlocks(NodeLayoutBase graph, double[] coordinates, VertexList[] rowList) {
      VertexCursor vCrs = graph.nodes();

      Vertex v;
      while (vCrs.ok()) {
         v = vCrs.node();
         // Placement starts from roots only. placeBlock recurses into left neighbours, so every
         // block is placed before any block to its right depends on it.
         if (this.roots[v.index()] == v) {
            this.placeBlock(graph, v, coordinates);
         }

         vCrs.next();
      }

      int im;
      for (im = 0; im < rowList.length; ++im) {
         // Class shifts are computed from the first vertex of each row whose block's class sink is
         // that vertex.
         if (rowList[im].nodes().ok()) {
            v = rowList[im].nodes().node();
            if (this.sinks[this.roots[v.index()].index()] == v) {
               this.updateSinkShift(graph, v, coordinates);
            }
         }
      }

      vCrs = graph.nodes();

      while (vCrs.ok()) {
         im = vCrs.node().index();
         // Each vertex takes the shift of its root's class. A shift still at Double.MAX_VALUE
         // means the class stays where placeBlock put it.
         double shift = this.shifts[this.sinks[this.roots[im].index()].index()];
         if (shift < Double.MAX_VALUE) {
            coordinates[im] += shift;
         }

         vCrs.next();
      }

   }

   protected void placeBlock(NodeLayoutBase graph, Vertex vertex, double[] coordinates) {
      int index = vertex.index();
      // Blocks are placed once per pass. Later calls return immediately once the root has a
      // coordinate.
      if (coordinates[index] == Double.MAX_VALUE) {
         coordinates[index] = 0.0D;
         Vertex w = vertex;
         double wx = 0.0D;

         do {
            int wIndex = w.index();
            if (wIndex != index) {
               // wx is the x of member w relative to the root, built from the port offsets of the
               // aligning edges.
               wx -= this.offsets[wIndex];
            }

            // A member that has a left neighbour must clear it. The neighbour's block is placed
            // first, and its sink is adopted if this block still has none of its own.
            if (this.order[wIndex] > 0) {
               Vertex v = this.leftNode[wIndex];
               Vertex u = this.roots[v.index()];
               int uIndex = u.index();
               this.placeBlock(graph, u, coordinates);
               if (this.sinks[index] == vertex) {
                  this.sinks[index] = this.sinks[uIndex];
               }

               if (this.sinks[index] == this.sinks[uIndex]) {
                  // The root moves right until w lies at least one separation from v. For example,
                  // v at 40, separation 35 and wx 5 give a root x of at least 70.
                  coordinates[index] = Math.max(coordinates[index], coordinates[v.index()] + this.computeSeparation(graph, v, w) - wx);
               }
            }

            wx += this.widths[wIndex];
            w = this.aligns[wIndex];
         } while (w != vertex);

         double pos = 0.0D;
         w = vertex;

         do {
            int wx2 = w.index();
            if (wx2 != index) {
               pos -= this.offsets[wx2];
            }

            // Every member gets the root's x plus its accumulated port offset, using the same sum
            // as the first loop.
            coordinates[wx2] = coordinates[index] + pos;
            pos += this.widths[wx2];
            w = this.aligns[wx2];
         } while (w != vertex);
      }

   }

   protected void updateSinkShift(NodeLayoutBase graph, Vertex vertex, double[] coordinates) {
      int index = vertex.index();
      if (!this.visited[index]) {
         this.visited[index] = true;
         Vertex w = vertex;

         do {
            int wIndex = w.index();
            // Only right neighbours are inspected. A neighbour in another class gives a candidate
            // shift equal to the free gap, plus that class's own shift if it has one.
            Vertex v = this.rightNode[wIndex];
            if (v != null) {
               int vIndex = v.index();
               Vertex v2 = this.sinks[this.roots[vIndex].index()];
               if (v2 != this.sinks[index]) {
                  double separation = coordinates[vIndex] - coordinates[wIndex] - this.computeSeparation(graph, w, v);
                  if (this.shifts[v2.index()] != Double.MAX_VALUE) {
                     separation += this.shifts[v2.index()];
                  }

                  // The class moves by the smallest gap found, so no block ends up closer than the
                  // separation to its right neighbour.
                  this.shifts[this.sinks[index].index()] = Math.min(this.shifts[this.sinks[index].index()], separation);
               } else {
                  // A right neighbour in the same class is processed first through its own root,
                  // so its class is handled as well.
                  this.updateSinkShift(graph, this.roots[vIndex], coordinates);
               }
            }

            w = this.aligns[wIndex];
         } while (w != vertex);
      }

   }

   // Sets each x coordinate to the average of the two median candidates.
   protected void balanceCoordinates(NodeLayoutBase graph) {
      double[] coords = new double[4];
      double[] centers = new double[4];
      VertexCursor vCrs = graph.nodes();

      while (vCrs.ok()) {
         int vIndex = vCrs.node().index();
         // Each candidate's mean x is subtracted later, so the four layouts are compared around a
         // common centre.
         centers[0] += this.coords[0][vIndex];
         centers[1] += this.coords[1][vIndex];
         centers[2] += this.coords[2][vIndex];
         centers[3] += this.coords[3][vIndex];
         vCrs.next();
      }

      centers[0] /= (double) graph.nodeCount();
      centers[1] /= (double) graph.nodeCount();
      centers[2] /= (double) graph.nodeCount();
      centers[3] /= (double) graph.nodeCount();
      vCrs = graph.nodes();

      while (vCrs.ok()) {
         Vertex vertex = vCrs.node();
         int index = vertex.index();
         Position pos = graph.getLocation(vertex);
         coords[0] = this.coords[0][index] - centers[0];
         coords[1] = this.coords[1][index] - centers[1];
         coords[2] = this.coords[2][index] - centers[2];
         coords[3] = this.coords[3][index] - centers[3];
         // After the four centred values are sorted, the two middle ones are averaged. For
         // example, -3, 1, 2 and 10 give 1.5. The y coordinate is kept.
         Arrays.sort(coords);
         double x = (coords[1] + coords[2]) / 2.0D;
         graph.setLocation(vertex, new Position(x, pos.getY()));
         vCrs.next();
      }
   }

   protected double computeSeparation(NodeLayoutBase graph, Vertex vertex, Vertex neighbor) {
      double sep2 = graph.getWidth(vertex);
      double sep3 = graph.getWidth(neighbor);
      double separation;
      // rowSpacing is used only when both widths exceed 1, and columnSpacing otherwise. Half of
      // each width is always added, so widths 30 and 20 with spacing 10 give 35.
      if (sep2 > 1.0D && sep3 > 1.0D) {
         separation = this.rowSpacing + (sep2 + sep3) / 2.0D;
      } else {
         separation = this.columnSpacing + (sep2 + sep3) / 2.0D;
      }

      // The vertex with the lower order is on the left, so the left penalty comes from the
      // right-hand vertex and the right penalty from the left-hand one.
      if (this.order[vertex.index()] < this.order[neighbor.index()]) {
         if (this.leftPenalty != null) {
            separation += this.leftPenalty.getDouble(neighbor);
         }

         if (this.rightPenalty != null) {
            separation += this.rightPenalty.getDouble(vertex);
         }
      } else {
         if (this.leftPenalty != null) {
            separation += this.leftPenalty.getDouble(vertex);
         }

         if (this.rightPenalty != null) {
            separation += this.rightPenalty.getDouble(neighbor);
         }
      }

      return separation;
   }

   protected void clearArrays() {
      // Releases all per-run arrays. doLayout must call initNodes again before they are used.
      this.order = null;
      this.leftNode = null;
      this.rightNode = null;
      this.conflicts = null;
      this.roots = null;
      this.aligns = null;
      this.coords = (double[][]) null;
      this.shifts = null;
      this.sinks = null;
      this.visited = null;
      this.widths = null;
      this.offsets = null;
   }
}
