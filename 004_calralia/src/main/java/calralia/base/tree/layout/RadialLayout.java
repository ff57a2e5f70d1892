/*
 * Places a tree radially around the vertex returned by findRoot, with that root at the origin and
 * each subtree filling an angular wedge around its parent. applyLayout first gives every vertex a
 * RadialNode with a starting radius. layoutSubtrees then works bottom-up, fitting each vertex's
 * children into its angle span, rotating their outline shapes into place and storing each child's
 * center as an offset from its parent. positionChildren then walks top-down, turning those offsets
 * to face away from the grandparent and writing absolute centers. The nodes array is the state
 * these passes share, and the edges collected at the start are removed at the end.
 */
package calralia.base.tree.layout;

import java.util.Arrays;
import java.util.Comparator;

import calralia.base.graph.algorithm.CentroidFinder;
import calralia.base.impl.graph.core.geom.Point;
import calralia.base.layout.handler.LayoutChain;
import calralia.base.impl.graph.core.layout.LayoutUtils;
import calralia.base.layout.handler.NodeLayoutBase;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeCursor;
import calralia.base.graph.model.EdgeList;
import calralia.base.impl.graph.core.model.ListCursor;
import calralia.base.graph.model.ListNode;
import calralia.base.graph.model.NodeLinkedList;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.util.VisitState;

public class RadialLayout extends LayoutChain {

   /**
    * Angle span in degrees for the children of a non-root vertex; a vertex of degree 2 gets at
    * most 180 instead (see getAngleSpan).
    */
   private double maxAngle = 340.0D;
   private double fullAngle = 360.0D;
   /**
    * Gap added beyond the parent's own radius when a child's starting distance is set.
    */
   private double leafRadius = 40.0D;
   /**
    * Each failed fit in spreadChildren multiplies the child radii of that vertex by 1 +
    * spreadFactor, so by 1.5 with the default.
    */
   private double spreadFactor = 0.5D;
   /**
    * Indexed by Vertex.index() and sized to vertexCount, so indices are expected in
    * 0..vertexCount-1.
    */
   private RadialLayout.RadialNode[] nodes;
   protected NodeLayoutBase network;

   public int getFullAngle() {
      return (int)this.fullAngle;
   }

   public int getMaxAngle() {
      return (int)this.maxAngle;
   }

   public double getSpreadFactor() {
      return this.spreadFactor;
   }

   @Override
   public void applyLayout(NodeLayoutBase network) {
      if(!CentroidFinder.isValidTree(network)) {
         throw new IllegalArgumentException();
      } else {
         this.network = network;
         Vertex root = this.findRoot();
         // The returned edges are removed once placement is done; the loop below relies on every
         // non-root vertex having a parent edge whose source is its parent.
         EdgeList tmpEdges = CentroidFinder.collectEdges(network, root);
         LayoutUtils.prepare(network);
         this.nodes = new RadialLayout.RadialNode[network.vertexCount()];
         VertexCursor it = network.vertices();

         while(it.valid()) {
            Vertex v = it.current();
            // The starting radius reads only the parent's size through getRadius, not its
            // RadialNode, so iteration order does not matter; a 20 by 20 parent gives 40 + 14.1 =
            // 54.1.
            if(v != root) {
               this.setInfo(v, new RadialLayout.RadialNode(this.leafRadius + this.getRadius(v.parentEdge().source())));
            } else {
               this.setInfo(v, new RadialLayout.RadialNode(this.leafRadius));
            }

            it.next();
         }

         // Shapes and offsets must be complete bottom-up before positionChildren turns them into
         // absolute centers top-down.
         this.layoutSubtrees(root);
         network.setNodeCenter(root, 0.0D, 0.0D);
         this.positionChildren(root);

         while(!tmpEdges.isEmpty()) {
            network.removeLink(tmpEdges.pop());
         }

      }
   }

   @Override
   public boolean checkLayout(NodeLayoutBase network) {
      return CentroidFinder.isValidTree(network);
   }

   protected RadialLayout.RadialNode getInfo(Vertex v) {
      return this.nodes[v.index()];
   }

   protected Vertex findRoot() {
      return CentroidFinder.findCentroid(this.network);
   }

   // Grows the child radii until the children fit into the available angle, then spreads the remaining angle evenly.
   protected void spreadChildren(Vertex v) {
      // layoutSubtrees calls this only for vertices with out-links, so the outDegree divisor below
      // is positive.
      double maxSpan = this.getAngleSpan(v);

      while(true) {
         // sumAngles also stores each child's left and right angles for the current radii, which
         // the code below and layoutSubtrees read.
         double prev = this.sumAngles(v);
         if(prev <= maxSpan) {
            // Each child gets extra on both sides, so the children together grow by exactly
            // maxSpan - prev; span 360 with three children summing 300 gives extra 10, each child
            // 20 more, filling 360.
            double extra = (maxSpan - prev) / (2 * v.outDegree());
            double total = 0.0D;

            for(VertexCursor it = v.children(); it.valid(); it.next()) {
               RadialLayout.RadialNode ni = this.getInfo(it.current());
               ni.leftAngle += extra;
               ni.rightAngle += extra;
               total += ni.leftAngle + ni.rightAngle;
            }

            this.placeAlternating(v);
            return;
         }

         // Moving every child farther out narrows the angles their shapes subtend, so the next
         // pass sums to less.
         for(VertexCursor nodeInfo = v.children(); nodeInfo.valid(); nodeInfo.next()) {
            this.getInfo(nodeInfo.current()).radius *= 1.0D + this.spreadFactor;
         }
      }
   }

   // Reorders the out-links so that the smallest subtrees lie at both ends and the largest in the middle.
   protected void placeAlternating(Vertex v) {
      Edge[] outEdges = new Edge[v.outDegree()];
      EdgeCursor ec = v.outEdges();

      int edgeCount;
      for(edgeCount = 0; ec.valid(); ++edgeCount) {
         outEdges[edgeCount] = ec.edge();
         ec.next();
      }

      // Ascending by total angle, so index 0 is the narrowest child.
      Arrays.sort(outEdges, new RadialLayout.AngleComparator());

      for(edgeCount = 0; edgeCount < outEdges.length; ++edgeCount) {
         this.network.moveLinkFirst(outEdges[edgeCount]);
      }

      // Even-indexed edges go to the end in ascending order.
      for(edgeCount = 0; edgeCount < outEdges.length; edgeCount += 2) {
         this.network.moveLinkLast(outEdges[edgeCount]);
      }

      // Starts at the largest odd index, so odd-indexed edges follow in descending order; five
      // sorted edges a0..a4 end as a0, a2, a4, a3, a1.
      edgeCount = outEdges.length - 1;
      if(edgeCount % 2 == 0) {
         --edgeCount;
      }

      while(edgeCount > 0) {
         this.network.moveLinkLast(outEdges[edgeCount]);
         edgeCount -= 2;
      }

   }

   protected double getAngleSpan(Vertex v) {
      // Root gets fullAngle; a degree-2 vertex gets min(180, maxAngle), 180 with defaults; all
      // others get maxAngle, 340 by default.
      return v.inDegree() == 0?this.fullAngle:(v.degree() == 2?Math.min(180.0D, this.maxAngle):this.maxAngle);
   }

   // Computes for each child the angles of the two tangents from the parent to the child's shape.
   protected double sumAngles(Vertex v) {
      double total = 0.0D;
      EdgeCursor it = v.outEdges();

      while(it.valid()) {
         RadialLayout.RadialNode info = this.getInfo(it.edge().target());
         // The parent sits at (-radius, offsetY) in the child's shape frame, level with the
         // child's center, so both angles are measured from the line joining the two centers.
         double originX = -info.radius;
         double originY = info.offsetY;
         NodeLinkedList side = info.shape;
         // Starting slopes 0 and 1 force at least one step; the walk then follows the outline from
         // its head while the ray to the current point is steeper than the edge reaching it,
         // stopping at the tangent point.
         double edgeSlope = 0.0D;
         double raySlope = edgeSlope + 1.0D;
         ListNode ln = side.getHead();
         Point bPos = (Point)ln.data();

         Point aPos;
         for(; raySlope > edgeSlope; edgeSlope = (bPos.y() - aPos.y()) / (bPos.x() - aPos.x()), raySlope = (aPos.y() - originY) / (aPos.x() - originX)) {
            aPos = bPos;
            ln = side.next(ln);
            bPos = (Point)ln.data();
         }

         // For a leaf of side d at distance r both angles come out as atan(d / (2r)); a 20 by 20
         // leaf at radius 54.1 gives about 14.6 degrees per side.
         info.leftAngle = -Math.toDegrees(Math.atan(raySlope));
         double lowerEdgeSlope = 0.0D;
         double lowerRaySlope = lowerEdgeSlope - 1.0D;
         ListNode rn = side.getHead();
         Point cPos = (Point)rn.data();

         // Skips forward past points sharing the head's x, then walks backward with starting
         // slopes 0 and -1 for the other tangent.
         while(((Point)rn.next().data()).x() == cPos.x()) {
            rn = rn.next();
            cPos = (Point)rn.data();
         }

         Point dPos;
         for(; lowerRaySlope < lowerEdgeSlope; lowerEdgeSlope = (cPos.y() - dPos.y()) / (cPos.x() - dPos.x()), lowerRaySlope = (dPos.y() - originY) / (dPos.x() - originX)) {
            dPos = cPos;
            rn = side.previous(rn);
            cPos = (Point)rn.data();
         }

         info.rightAngle = Math.toDegrees(Math.atan(lowerRaySlope));
         total += info.leftAngle + info.rightAngle;
         it.next();
      }

      return total;
   }

   void setInfo(Vertex v, RadialLayout.RadialNode ni) {
      this.nodes[v.index()] = ni;
   }

   void setLeafShape(Vertex v) {
      // A square of side d, twice getRadius, with a corner at the origin, so the vertex center
      // lies at (d/2, d/2).
      RadialLayout.RadialNode ni = this.getInfo(v);
      NodeLinkedList sl = new NodeLinkedList();
      double d = 2.0D * this.getRadius(v);
      sl.add(new Point(0.0D, 0.0D));
      sl.add(new Point(0.0D, d));
      sl.add(new Point(d, d));
      sl.add(new Point(d, 0.0D));
      ni.shape = sl;
      ni.offsetX = d / 2.0D;
      ni.offsetY = d / 2.0D;
   }

   void setParentShape(Vertex v) {
      if(v.outDegree() == 0) {
         this.setLeafShape(v);
      } else {
         RadialLayout.RadialNode ni = this.getInfo(v);
         double rc = this.getRadius(v);
         // The vertex's own square centered on the origin, plus every child's shape, which
         // layoutSubtrees has already rotated into coordinates relative to this vertex's center.
         NodeLinkedList sl = new NodeLinkedList();
         sl.add(new Point(-rc, -rc));
         sl.add(new Point(-rc, rc));
         sl.add(new Point(rc, -rc));
         sl.add(new Point(rc, rc));

         for(VertexCursor it = v.children(); it.valid(); it.next()) {
            Vertex child = it.current();
            sl.addAll(this.getInfo(child).shape);
         }

         NodeLinkedList hull = VisitState.convexHull(sl);
         double min_x = Double.MAX_VALUE;
         double min_y = Double.MAX_VALUE;
         double max_x = -1.7976931348623157E308D;
         double max_y = -1.7976931348623157E308D;

         for(ListCursor c = hull.cursor(); c.valid(); c.next()) {
            Point p = (Point)c.current();
            if(p.x() < min_x) {
               min_x = p.x();
            }

            if(p.x() > max_x) {
               max_x = p.x();
            }

            if(p.y() < min_y) {
               min_y = p.y();
            }

            if(p.y() > max_y) {
               max_y = p.y();
            }
         }

         // The outline is shifted so its bounding box starts at (0, 0); offsetX and offsetY then
         // locate this vertex's center inside it, so min_x of -50 puts the center at x 50.
         NodeLinkedList shifted = new NodeLinkedList();

         for(ListCursor c = hull.cursor(); c.valid(); c.next()) {
            Point p = (Point)c.current();
            shifted.add(new Point(p.x() - min_x, p.y() - min_y));
         }

         ni.shape = shifted;
         ni.offsetX = -min_x;
         ni.offsetY = -min_y;
      }
   }

   void layoutSubtrees(Vertex v) {
      if(v.outDegree() == 0) {
         this.setParentShape(v);
      } else {
         VertexCursor it = v.children();

         // Children are finished first, since spreadChildren and the rotation below read their
         // shapes and offsets.
         while(it.valid()) {
            Vertex child = it.current();
            this.layoutSubtrees(child);
            it.next();
         }

         this.spreadChildren(v);
         double used = 0.0D;
         it = v.children();

         // rotate each child's shape into its angular slot around the parent
         while(it.valid()) {
            RadialLayout.RadialNode info = this.getInfo(it.current());
            // The unused part of the span is split evenly, leaving a gap centered on 180 degrees,
            // and children take slots in decreasing angle; with span 360, a first child of right
            // angle 20 and left 20 gets 160, and a second with right 15 gets 180 - 40 - 15 = 125.
            double angle = 180.0D - (360.0D - this.getAngleSpan(v)) / 2.0D - used - (info.rightAngle + info.extraAngle);
            used += info.getTotalAngle();
            double rad = Math.toRadians(angle);
            double sin = Math.sin(rad);
            double cos = Math.cos(rad);

            for(ListNode ln = info.shape.getHead(); ln != null; ln = ln.next()) {
               Point p = (Point)ln.data();
               // Adding radius and subtracting offsetY moves the parent, at (-radius, offsetY) in
               // the child's frame, to the origin before the rotation.
               double x = p.x() + info.radius;
               double y = p.y() - info.offsetY;
               ln.setData(new Point(x * cos - sin * y, x * sin + cos * y));
            }

            // The child center lands at distance offsetX + radius along the rotated axis, so the
            // offsets now hold its position relative to this vertex.
            double dist = info.offsetX + info.radius;
            info.offsetX = dist * cos;
            info.offsetY = dist * sin;
            it.next();
         }

         // Rebuilt last so this vertex's outline includes its rotated children for its own
         // parent's pass.
         this.setParentShape(v);
      }
   }

   void positionChildren(Vertex v) {
      Point center = new Point(this.network.getNodeCenterX(v), this.network.getNodeCenterY(v));
      double theta = 0.0D;
      // For a non-root vertex theta points from its parent through it, so the frame's gap at 180
      // degrees faces the parent; the root keeps theta 0 and no rotation.
      if(v.inDegree() > 0) {
         Vertex p = v.parentEdge().source();
         Point pc = new Point(this.network.getNodeCenterX(p), this.network.getNodeCenterY(p));
         theta = Math.PI + Math.atan2(pc.y() - center.y(), pc.x() - center.x());
      }

      VertexCursor it = v.children();

      while(it.valid()) {
         Vertex ct = it.current();
         RadialLayout.RadialNode info = this.getInfo(ct);
         if(theta != 0.0D) {
            double cst = Math.cos(theta);
            double snt = Math.sin(theta);
            // The rotated offset is written back into the RadialNode, so each child's offset is
            // turned once per run.
            double px = info.offsetX * cst - snt * info.offsetY;
            double py = info.offsetX * snt + cst * info.offsetY;
            info.offsetX = px;
            info.offsetY = py;
         }

         // The child's center is set before recursing, because its own theta reads it together
         // with this vertex's center.
         this.network.setNodeCenter(ct, center.x() + info.offsetX, center.y() + info.offsetY);
         this.positionChildren(ct);
         it.next();
      }

   }

   /**
    * Half the larger side scaled by 1.41; a 20 by 30 node gives 1.41 * 15 = 21.15.
    */
   double getRadius(Vertex v) {
      return 1.41D * (Math.max(this.network.getNodeWidth(v), this.network.getNodeHeight(v)) / 2.0D);
   }

   class AngleComparator implements Comparator {

      @Override
      public int compare(Object obj1, Object obj2) {
         Vertex v1 = ((Edge)obj1).target();
         Vertex v2 = ((Edge)obj2).target();
         // Returns the sign of the total-angle difference, so even tiny differences order the
         // edges.
         double d = RadialLayout.this.getInfo(v1).getTotalAngle() - RadialLayout.this.getInfo(v2).getTotalAngle();
         return d > 0.0D?1:(d >= 0.0D?0:-1);
      }
   }

   public static class RadialNode {

      /**
       * Outline in a local frame whose bounding box starts at (0, 0); the parent's layoutSubtrees
       * later rotates it into coordinates relative to the parent's center.
       */
      NodeLinkedList shape;
      public double leftAngle;
      public double rightAngle;
      /**
       * Added to the slot width by getTotalAngle and to the axis offset in layoutSubtrees.
       */
      public double extraAngle;
      /**
       * Distance from the parent's center to the left edge of this vertex's shape frame; grown by
       * spreadChildren until siblings fit.
       */
      public double radius;
      /**
       * After setParentShape, the center inside the shape; after the parent's layoutSubtrees, the
       * center relative to the parent; positionChildren then rotates it into drawing directions.
       */
      double offsetX;
      double offsetY;

      public double getTotalAngle() {
         return this.leftAngle + this.rightAngle + this.extraAngle;
      }

      RadialNode(double radius) {
         this.radius = radius;
         this.shape = new NodeLinkedList();
      }
   }
}
