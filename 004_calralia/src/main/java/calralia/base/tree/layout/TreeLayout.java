/*
 * Lays out a tree top-down: children keep their current left-to-right order, each subtree is
 * packed beside its siblings using contours, parents are centered over their children, and levels
 * are stacked vertically. applyLayout sorts out-links, builds contours bottom-up into the contours
 * marks, which hold each child's horizontal shift from its parent, then sets x top-down from the
 * root at 0 and finally sets y per level. Edges collected at the start have their points cleared
 * and are removed at the end.
 */
package calralia.base.tree.layout;

import java.util.Comparator;

import calralia.base.graph.algorithm.CentroidFinder;
import calralia.base.layout.handler.LayoutChain;
import calralia.base.impl.graph.core.layout.LayoutUtils;
import calralia.base.layout.handler.NodeLayoutBase;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeList;
import calralia.base.impl.graph.core.model.ListCursor;
import calralia.base.graph.model.NodeLinkedList;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexMarks;

public class TreeLayout extends LayoutChain {

   private TreeHelper helper;
   private NodeLayoutBase network;
   /**
    * Minimum horizontal clearance between neighboring subtrees at every level they share.
    */
   private double siblingGap = 20.0D;
   /**
    * Vertical clearance between the bands of consecutive levels.
    */
   private double levelGap = 40.0D;
   /**
    * Sorting out-links by current x keeps the input's left-to-right child order; a null comparator
    * skips sorting.
    */
   private Comparator comparator = new PositionComparator();
   private VertexMarks contours;

   @Override
   public boolean checkLayout(NodeLayoutBase network) {
      return CentroidFinder.isValidTree(network);
   }

   @Override
   public void applyLayout(NodeLayoutBase network) {
      if(!this.checkLayout(network)) {
         throw new IllegalArgumentException();
      } else {
         EdgeList tmpEdges = CentroidFinder.collectEdges(network);
         this.network = network;
         this.helper = new TreeHelper(network);
         LayoutUtils.prepare(network);
         this.contours = network.createVertexMarks();
         // An empty network skips placement but still has its collected edges removed.
         if(!network.isEmpty()) {
            // Must precede buildContour, which treats the first out-link as the leftmost child.
            this.sortChildren();
            this.buildContour(this.helper.getRoot());
            // placeRoot sets only x; placeLevels afterwards changes only y.
            this.placeRoot(this.helper);
            this.placeLevels(this.helper);
         }

         while(!tmpEdges.isEmpty()) {
            Edge e = tmpEdges.pop();
            LayoutUtils.clearPoints(network.getLinkPoints(e));
            network.removeLink(e);
         }

      }
   }

   private void sortChildren() {
      if(this.comparator != null) {
         for(VertexCursor c = this.network.vertices(); c.valid(); c.next()) {
            Vertex v = c.current();
            v.sortOutLinks(this.comparator);
         }
      }

   }

   private void placeLevels(TreeHelper helper) {
      NodeLinkedList[] levels = this.collectLevels(helper);
      // The first pass records the tallest node of each level.
      double[] maxHeights = new double[levels.length];

      double startPos;
      Vertex v;
      for(int i = 0; i < levels.length; ++i) {
         startPos = 0.0D;

         ListCursor cur1;
         for(cur1 = levels[i].cursor(); cur1.valid(); cur1.next()) {
            v = (Vertex)cur1.current();
            startPos = Math.max(startPos, this.network.getNodeHeight(v));
         }

         maxHeights[i] = startPos;
      }

      // Each band starts levelGap below the previous one and nodes are centered in it; heights 30
      // and 50 give centers 15 and 95, bands 0 to 30 and 70 to 120.
      startPos = -this.levelGap;

      ListCursor cur2;
      for(int i = 0; i < levels.length; ++i) {
         startPos += this.levelGap + maxHeights[i];

         for(cur2 = levels[i].cursor(); cur2.valid(); cur2.next()) {
            v = (Vertex)cur2.current();
            this.network.setNodeCenter(v, this.network.getNodeCenterX(v), startPos - maxHeights[i] / 2.0D);
         }
      }

   }

   private NodeLinkedList[] collectLevels(TreeHelper helper) {
      // Length is the depth in levels, one list per level.
      NodeLinkedList[] levels = new NodeLinkedList[helper.getDepth()];

      for(int v = 0; v < levels.length; ++v) {
         levels[v] = new NodeLinkedList();
      }

      helper.getRoot();
      this.addToLevel(helper.getRoot(), 0, levels);
      return levels;
   }

   private void addToLevel(Vertex v, int level, NodeLinkedList[] levels) {
      // Preorder, so each level lists vertices in left-to-right child order.
      levels[level].addLast(v);

      for(VertexCursor c = v.children(); c.valid(); c.next()) {
         this.addToLevel(c.current(), level + 1, levels);
      }

   }

   private void placeRoot(TreeHelper helper) {
      Vertex root = helper.getRoot();
      this.network.setNodeCenter(root, 0.0D, this.network.getNodeCenterY(root));
      this.placeChildren(root);
   }

   private void placeChildren(Vertex vertex) {
      for(VertexCursor c = vertex.children(); c.valid(); c.next()) {
         Vertex child = c.current();
         TreeLayout.SubtreeContour sc = (TreeLayout.SubtreeContour)this.contours.getObject(child);
         // The shift is relative to the parent's x, so the parent is placed before its children.
         this.network.setNodeCenter(child, this.network.getNodeCenterX(vertex) + sc.shift, this.network.getNodeCenterY(child));
         this.placeChildren(child);
      }

   }

   // Builds the left and right contours of the subtree and the horizontal shift of each child relative to its parent.
   private void buildContour(Vertex vertex) {
      if(this.helper.isLeaf(vertex)) {
         // A leaf contour is one point on each side: half its width, position 0.
         this.contours.setObject(vertex, new TreeLayout.SubtreeContour(vertex));
      } else {
         VertexCursor c = vertex.children();
         Vertex firstChild = c.current();
         c.next();
         this.buildContour(firstChild);
         TreeLayout.SubtreeContour mergeSc = (TreeLayout.SubtreeContour)this.contours.getObject(firstChild);
         // The combined contour starts as the first child's own lists, shared rather than copied,
         // so later appends and prepends also change that child's contour; the first child keeps
         // shift 0.
         TreeLayout.SubtreeContour vsc = new TreeLayout.SubtreeContour(mergeSc.leftContour, mergeSc.rightContour, 0.0D);
         TreeLayout.SubtreeContour cnt = mergeSc;
         if(!c.valid()) {
            // An only child stays directly below with shift 0; the parent's point is prepended to
            // both sides.
            vsc.leftContour.addFirst(new TreeLayout.ContourPoint(this.network.getNodeWidth(vertex) / 2.0D, 0.0D));
            vsc.rightContour.addFirst(new TreeLayout.ContourPoint(this.network.getNodeWidth(vertex) / 2.0D, 0.0D));
            this.contours.setObject(vertex, vsc);
         } else {
            while(c.valid()) {
               Vertex curCld = c.current();
               c.next();
               this.buildContour(curCld);
               cnt = (TreeLayout.SubtreeContour)this.contours.getObject(curCld);
               // The right side of siblings placed so far is compared with the left side of the
               // new child, tried at shift 0.
               ListCursor firstC = vsc.rightContour.cursor();
               ListCursor secondC = cnt.leftContour.cursor();
               double minDist = 2.147483647E9D;
               double pos1 = 0.0D;

               // walk both contours level by level and find the smallest horizontal distance
               double pos2;
               TreeLayout.ContourPoint cp1;
               TreeLayout.ContourPoint cp2;
               for(pos2 = 0.0D; firstC.valid() && secondC.valid(); minDist = Math.min(minDist, pos1 - pos2 - cp1.spacing - cp2.spacing)) {
                  cp1 = (TreeLayout.ContourPoint)firstC.current();
                  firstC.next();
                  cp2 = (TreeLayout.ContourPoint)secondC.current();
                  secondC.next();
                  // Positions are offsets from the point above, so the running sums give x per
                  // level; the right side's sum starts from the previous child's shift.
                  pos2 += cp1.position;
                  pos1 += cp2.position;
               }

               // Chosen so the closest level has exactly siblingGap clearance: leaves 30 and 50
               // wide give minDist 0 - 0 - 15 - 25 = -40 and shift 20 + 40 = 60.
               cnt.shift = this.siblingGap - minDist;
               pos1 += cnt.shift;
               ((TreeLayout.ContourPoint)cnt.rightContour.first()).position = cnt.shift;
               double offset;
               TreeLayout.ContourPoint scp;
               // When older siblings reach deeper, their remaining right points extend the new
               // child's right contour; only the first needs offset, to measure it from that
               // contour's last point instead of from pos2.
               if(firstC.valid() && !secondC.valid()) {
                  offset = pos2 - this.totalOffset(cnt.rightContour);

                  while(firstC.valid()) {
                     scp = (TreeLayout.ContourPoint)firstC.current();
                     firstC.next();
                     cnt.rightContour.addLast(new TreeLayout.ContourPoint(scp.spacing, scp.position + offset));
                     offset = 0.0D;
                  }
               } else if(!firstC.valid() && secondC.valid()) {
                  // When the new child reaches deeper, its remaining left points extend the
                  // combined left side, offset the same way from pos1.
                  offset = pos1 - this.totalOffset(vsc.leftContour);

                  while(secondC.valid()) {
                     scp = (TreeLayout.ContourPoint)secondC.current();
                     secondC.next();
                     vsc.leftContour.addLast(new TreeLayout.ContourPoint(scp.spacing, scp.position + offset));
                     offset = 0.0D;
                  }
               }

               // The new child's right contour, possibly extended, becomes the combined right side
               // for the next sibling.
               vsc.rightContour = cnt.rightContour;
            }

            this.contours.setObject(vertex, vsc);
            // cnt is the last child, whose shift is its distance from the first child, so
            // subtracting half centers the parent; shifts 0 and 60 become -30 and 30.
            double halfShift = -cnt.shift / 2.0D;

            // center the children below the parent
            for(VertexCursor it = vertex.children(); it.valid(); it.next()) {
               Vertex child = it.current();
               TreeLayout.SubtreeContour ccs = (TreeLayout.SubtreeContour)this.contours.getObject(child);
               // Both contours' first points move with the shift so they stay relative to the
               // parent.
               ccs.shift += halfShift;
               ((TreeLayout.ContourPoint)ccs.rightContour.first()).position += halfShift;
               ((TreeLayout.ContourPoint)ccs.leftContour.first()).position += halfShift;
            }

            // The parent's point goes first at position 0, and each child's first point is then an
            // offset from it.
            vsc.leftContour.addFirst(new TreeLayout.ContourPoint(this.network.getNodeWidth(vertex) / 2.0D, 0.0D));
            vsc.rightContour.addFirst(new TreeLayout.ContourPoint(this.network.getNodeWidth(vertex) / 2.0D, 0.0D));
         }
      }

   }

   /**
    * Summing the offsets gives the x of a contour's deepest point relative to its start.
    */
   private double totalOffset(NodeLinkedList s) {
      double totalPos = 0.0D;

      for(ListCursor c = s.cursor(); c.valid(); c.next()) {
         TreeLayout.ContourPoint cp = (TreeLayout.ContourPoint)c.current();
         totalPos += cp.position;
      }

      return totalPos;
   }

   class ContourPoint {

      /**
       * Half the width of the node forming this side of the contour at this level.
       */
      double spacing;
      /**
       * x offset from the previous point in the list; for the first point, from the parent once
       * the parent is built.
       */
      double position;

      ContourPoint(double spacing, double position) {
         this.spacing = spacing;
         this.position = position;
      }
   }

   class SubtreeContour {

      /**
       * x of the subtree root relative to its parent's center, read by placeChildren.
       */
      double shift;
      NodeLinkedList rightContour;
      NodeLinkedList leftContour;

      SubtreeContour() {
         this(new NodeLinkedList(), new NodeLinkedList(), 0.0D);
      }

      SubtreeContour(Vertex v) {
         this();
         TreeLayout.ContourPoint lp = TreeLayout.this.new ContourPoint(TreeLayout.this.network.getNodeWidth(v) / 2.0D, 0.0D);
         this.leftContour.addFirst(lp);
         TreeLayout.ContourPoint rp = TreeLayout.this.new ContourPoint(TreeLayout.this.network.getNodeWidth(v) / 2.0D, 0.0D);
         this.rightContour.addFirst(rp);
      }

      SubtreeContour(NodeLinkedList leftContour, NodeLinkedList rightContour, double shift) {
         this.leftContour = leftContour;
         this.rightContour = rightContour;
         this.shift = shift;
      }
   }
}
