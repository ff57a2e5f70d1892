/*
 * Routes links whose two ends both lie on the box of one node, as orthogonal detours that leave
 * one side, run outside the box on a lane and re-enter at another side. Per-node lane state lives
 * in a map from vertex to LinkState, which stateOf fills on first use. layoutLinks walks each node
 * that has state and spreads each side's link ends using the LinkSpreader's step and offset. For
 * every link in the state's points list, it resolves the start and end sides and writes the bend
 * points. The lane counts grown while routing feed computeOffsets, which publishes extra left and
 * right room per node as layout properties, and computeMaxSpacing, which widens per-layer gaps.
 */
package calralia.base.hierarchy;

import java.util.HashMap;
import java.util.Map;

import calralia.base.util.VisitState;
import calralia.base.geometry2.Position;
import calralia.base.layout.handler.NodeLayoutBase;
import calralia.base.layout.handler.StateFlag;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.LinkCursor;
import calralia.base.graph.model.NodeLinkedList;
import calralia.base.graph.model.ReadAccessor;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;
import calralia.base.graph.util.Markers;

class OrthogonalLinkRouter {
   /**
    * A single LinkState shared by the class; stateOf never returns it, since it creates its own
    * states.
    */
   public static OrthogonalLinkRouter.LinkState defaultState = new OrthogonalLinkRouter.LinkState();
   private NodeLayoutBase network;
   /**
    * Maps Vertex to LinkState. Entries appear only through stateOf, so hasState is checked first
    * wherever a lookup must not add one.
    */
   private Map states;
   private LinkSpreader styles;
   /**
    * Distance between neighbouring lanes outside a node, and the depth of a one-lane detour; it
    * stays 20 unless setSpacing changes it.
    */
   private double spacing = 20.0D;

   public OrthogonalLinkRouter(NodeLayoutBase network, LinkSpreader styles) {
      this.styles = styles;
      this.network = network;
      this.states = new HashMap();
   }

   public void setSpacing(double spacing) {
      this.spacing = spacing;
   }

   /**
    * Sets the extra link-end counts per side, but only for a node that already has state; for
    * other nodes the call does nothing. Note the argument order: top, bottom, left, right.
    * layoutLinks adds these counts to the links on each side before spacing them.
    */
   public void setLinkOffsets(Vertex node, int top, int bottom, int left, int right) {
      if (this.hasState(node)) {
         OrthogonalLinkRouter.LinkState state = this.stateOf(node);
         state.topCount = top;
         state.rightCount = right;
         state.leftCount = left;
         state.bottomCount = bottom;
      }
   }

   /**
    * Creates and stores an empty state on the first request, so even a plain read makes hasState
    * true from then on.
    */
   public OrthogonalLinkRouter.LinkState stateOf(Vertex node) {
      OrthogonalLinkRouter.LinkState state = (OrthogonalLinkRouter.LinkState)this.states.get(node);
      if (state == null) {
         state = new OrthogonalLinkRouter.LinkState();
         this.states.put(node, state);
      }

      return state;
   }

   public boolean hasState(Vertex node) {
      return this.states.containsKey(node);
   }

   public void computeOffsets() {
      // The arrays are sized by node count, so nodes without state keep 0.0.
      VertexMarks leftOffsets = Markers.forNodeDoubles(new double[this.network.getNodeCount()]);
      VertexMarks rightOffsets = Markers.forNodeDoubles(new double[this.network.getNodeCount()]);
      VertexCursor cursor = this.network.getNodeCursor();

      while(cursor.hasNext()) {
         Vertex node = cursor.currentNode();
         if (this.hasState(node)) {
            OrthogonalLinkRouter.LinkState state = this.stateOf(node);
            // A node whose widest side uses n lanes gets spacing * (n - 1) of extra room. One
            // lane, the reset count, gives 0; three lanes at spacing 20 give 40.
            leftOffsets.setDouble(node, this.spacing * (state.maxLeftLanes() - 1));
            rightOffsets.setDouble(node, this.spacing * (state.maxRightLanes() - 1));
         }

         cursor.next();
      }

      // Stored under these two keys on the layout; clearOffsets removes the same two keys.
      this.network.setLayoutProperty(LayoutSettings.NO_VALUE, leftOffsets);
      this.network.setLayoutProperty(LayoutSettings.SENTINEL, rightOffsets);
   }

   public void clearOffsets() {
      this.network.removeLayoutProperty(LayoutSettings.NO_VALUE);
      this.network.removeLayoutProperty(LayoutSettings.SENTINEL);
   }

   // Bend points are placed around the node's bounds; the lane counters keep parallel links apart.
   public void layoutLinks() {
      VertexCursor cursor = this.network.getNodeCursor();

      while(cursor.hasNext()) {
         Vertex node = cursor.currentNode();
         if (this.hasState(node)) {
            double x = this.network.getNodeX(node);
            double y = this.network.getNodeY(node);
            double width = this.network.getNodeWidth(node);
            double height = this.network.getNodeHeight(node);
            OrthogonalLinkRouter.LinkState state = this.stateOf(node);
            // Link ends per side: the sizes of the lane lists on that side plus the extra count
            // from setLinkOffsets. The sides at y and y + height are spread across width, and the
            // sides at x and x + width across height.
            int lowerSideLinks = state.rightLanes.size() + state.leftLanes.size() + state.bottomCount;
            int upperSideLinks = state.bottomLanes.size() + state.topLanes.size() + state.topCount;
            int leftSideLinks = state.upperLeftLanes.size() + state.lowerLeftLanes.size() + state.leftCount;
            int rightSideLinks = state.lowerRightLanes.size() + state.upperRightLanes.size() + state.rightCount;
            double lowerStep = this.styles.computeStep(width, lowerSideLinks);
            double upperStep = this.styles.computeStep(width, upperSideLinks);
            double rightStep = this.styles.computeStep(height, rightSideLinks);
            double leftStep = this.styles.computeStep(height, leftSideLinks);
            // setMargins also resets every lane counter to count 1 and offset 0, so each run
            // routes from fresh lanes and discards counts from any earlier run.
            state.setMargins(this.styles.computeOffset(width, lowerSideLinks, lowerStep), this.styles.computeOffset(width, upperSideLinks, upperStep), this.styles.computeOffset(height, rightSideLinks, rightStep), this.styles.computeOffset(height, leftSideLinks, leftStep));
            LinkCursor links = state.points.linkCursor();

            while(links.hasNext()) {
               Edge link = links.currentLink();
               StateFlag startStyle = this.resolveStartStyle(link);
               StateFlag endStyle = this.resolveEndStyle(link);
               NodeLinkedList path = new NodeLinkedList();
               // Both ends are on one side, so the link is a U loop reaching out by one spacing,
               // with its two ends one step apart. With x = 100, upperStep = 10, offsetY = 5 and
               // offset 0, the ends land at x = 105 and 115, and offset ends at 2 for the next
               // loop.
               if (startStyle.getCode() == endStyle.getCode()) {
                  // isOne uses the side at y, counting topLanes from the x corner.
                  if (startStyle.isOne()) {
                     path.add(new Position(x + state.topLanes.offset * upperStep + state.offsetY, y));
                     path.add(new Position(x + state.topLanes.offset * upperStep + state.offsetY, y - this.spacing));
                     ++state.topLanes.offset;
                     path.add(new Position(x + state.topLanes.offset * upperStep + state.offsetY, y - this.spacing));
                     path.add(new Position(x + state.topLanes.offset * upperStep + state.offsetY, y));
                     ++state.topLanes.offset;
                     state.topLanes.count = Math.max(state.topLanes.count, 2);
                  } else if (startStyle.isTwo()) {
                     path.add(new Position(x + state.leftLanes.offset * lowerStep + state.offsetX, y + height));
                     path.add(new Position(x + state.leftLanes.offset * lowerStep + state.offsetX, y + height + this.spacing));
                     ++state.leftLanes.offset;
                     path.add(new Position(x + state.leftLanes.offset * lowerStep + state.offsetX, y + height + this.spacing));
                     path.add(new Position(x + state.leftLanes.offset * lowerStep + state.offsetX, y + height));
                     ++state.leftLanes.offset;
                     state.leftLanes.count = Math.max(state.leftLanes.count, 2);
                  } else if (startStyle.isEight()) {
                     path.add(new Position(x, y + state.upperLeftLanes.offset * leftStep + state.offsetX2));
                     path.add(new Position(x - this.spacing, y + state.upperLeftLanes.offset * leftStep + state.offsetX2));
                     ++state.upperLeftLanes.offset;
                     path.add(new Position(x - this.spacing, y + state.upperLeftLanes.offset * leftStep + state.offsetX2));
                     path.add(new Position(x, y + state.upperLeftLanes.offset * leftStep + state.offsetX2));
                     ++state.upperLeftLanes.offset;
                     state.upperLeftLanes.count = Math.max(state.upperLeftLanes.count, 2);
                  } else if (startStyle.isFour()) {
                     path.add(new Position(x + width, y + state.lowerRightLanes.offset * rightStep + state.offsetY2));
                     path.add(new Position(x + width + this.spacing, y + state.lowerRightLanes.offset * rightStep + state.offsetY2));
                     ++state.lowerRightLanes.offset;
                     path.add(new Position(x + width + this.spacing, y + state.lowerRightLanes.offset * rightStep + state.offsetY2));
                     path.add(new Position(x + width, y + state.lowerRightLanes.offset * rightStep + state.offsetY2));
                     ++state.lowerRightLanes.offset;
                     state.lowerRightLanes.count = Math.max(state.lowerRightLanes.count, 2);
                  }

                  // If the shared style is none of the four, the empty path is written.
                  this.network.setLinkPoints(link, path);
               } else if (!startStyle.isOne() && !endStyle.isOne()) {
                  // For an isEight end and an isFour end, the path leaves the side at x, measured
                  // up from y + height. It drops below the box past horizontalLanes lanes,
                  // crosses, and rises to the x + width side. Every counter the detour passes is
                  // incremented, so the next such link runs one lane further out.
                  if (!startStyle.isTwo() && !endStyle.isTwo()) {
                     path.add(new Position(x, y + height - state.lowerLeftLanes.offset * leftStep - state.offsetX2));
                     path.add(new Position(x - this.spacing * state.lowerLeftLanes.count, y + height - state.lowerLeftLanes.offset * leftStep - state.offsetX2));
                     path.add(new Position(x - this.spacing * state.lowerLeftLanes.count, y + height + this.spacing * state.horizontalLanes()));
                     path.add(new Position(x + width + this.spacing * state.upperRightLanes.count, y + height + this.spacing * state.horizontalLanes()));
                     path.add(new Position(x + width + this.spacing * state.upperRightLanes.count, y + height - state.upperRightLanes.offset * rightStep - state.offsetY2));
                     path.add(new Position(x + width, y + height - state.upperRightLanes.offset * rightStep - state.offsetY2));
                     ++state.lowerLeftLanes.offset;
                     ++state.lowerLeftLanes.count;
                     ++state.leftLanes.count;
                     ++state.rightLanes.count;
                     ++state.upperRightLanes.count;
                     ++state.upperRightLanes.offset;
                     // The path is built from the x side, so it is reversed when the end style is
                     // isEight; that puts the first point on the start side.
                     if (endStyle.isEight()) {
                        path.reverse();
                     }

                     this.network.setLinkPoints(link, path);
                  } else if (!startStyle.isFour() && !endStyle.isFour()) {
                     // For an isTwo end with an isEight end, the path leaves y + height from its x
                     // corner (leftLanes) and goes down leftLanes.count lanes. It then runs across
                     // to the x-side lane and up to the x side, measured from y + height. If
                     // neither end is isEight, no points are set.
                     if (startStyle.isEight() || endStyle.isEight()) {
                        path.add(new Position(x + state.leftLanes.offset * lowerStep + state.offsetX, y + height));
                        path.add(new Position(x + state.leftLanes.offset * lowerStep + state.offsetX, y + height + this.spacing * state.leftLanes.count));
                        path.add(new Position(x - this.spacing * state.lowerLeftLanes.count, y + height + this.spacing * state.leftLanes.count));
                        path.add(new Position(x - this.spacing * state.lowerLeftLanes.count, y + height - state.lowerLeftLanes.offset * leftStep - state.offsetX2));
                        path.add(new Position(x, y + height - state.lowerLeftLanes.offset * leftStep - state.offsetX2));
                        ++state.leftLanes.offset;
                        ++state.leftLanes.count;
                        ++state.lowerLeftLanes.offset;
                        ++state.lowerLeftLanes.count;
                        // Built from the y + height end, so it is reversed when that side is the
                        // end style.
                        if (endStyle.isTwo()) {
                           path.reverse();
                        }

                        this.network.setLinkPoints(link, path);
                     }
                  } else {
                     // For isTwo with isFour, the path leaves y + height from its x + width corner
                     // (rightLanes) and goes down. It then runs right past upperRightLanes lanes
                     // and up to the x + width side, measured from y + height. It is reversed when
                     // the end style is isTwo.
                     path.add(new Position(x + width - state.rightLanes.offset * lowerStep - state.offsetX, y + height));
                     path.add(new Position(x + width - state.rightLanes.offset * lowerStep - state.offsetX, y + height + this.spacing * state.rightLanes.count));
                     path.add(new Position(x + width + this.spacing * state.upperRightLanes.count, y + height + this.spacing * state.rightLanes.count));
                     path.add(new Position(x + width + this.spacing * state.upperRightLanes.count, y + height - state.upperRightLanes.offset * rightStep - state.offsetY2));
                     path.add(new Position(x + width, y + height - state.upperRightLanes.offset * rightStep - state.offsetY2));
                     ++state.rightLanes.offset;
                     ++state.rightLanes.count;
                     ++state.upperRightLanes.offset;
                     ++state.upperRightLanes.count;
                     if (endStyle.isTwo()) {
                        path.reverse();
                     }

                     this.network.setLinkPoints(link, path);
                  }
               } else if (!startStyle.isFour() && !endStyle.isFour()) {
                  if (!startStyle.isEight() && !endStyle.isEight()) {
                     // For isOne with isTwo, this is the longest detour. It goes up from the y
                     // side at its x + width corner (bottomLanes), right beyond both right-hand
                     // lane sets (maxRightLanes), down past the box, and back to y + height at its
                     // x + width corner. Both right counters grow, which keeps later right-hand
                     // detours outside this one.
                     if (startStyle.isTwo() || endStyle.isTwo()) {
                        path.add(new Position(x + width - state.bottomLanes.offset * upperStep - state.offsetY, y));
                        path.add(new Position(x + width - state.bottomLanes.offset * upperStep - state.offsetY, y - this.spacing * state.bottomLanes.count));
                        path.add(new Position(x + width + this.spacing * state.maxRightLanes(), y - this.spacing * state.bottomLanes.count));
                        path.add(new Position(x + width + this.spacing * state.maxRightLanes(), y + height + this.spacing * state.rightLanes.count));
                        path.add(new Position(x + width - state.rightLanes.offset * lowerStep - state.offsetX, y + height + this.spacing * state.rightLanes.count));
                        path.add(new Position(x + width - state.rightLanes.offset * lowerStep - state.offsetX, y + height));
                        ++state.bottomLanes.offset;
                        ++state.bottomLanes.count;
                        ++state.upperRightLanes.count;
                        ++state.lowerRightLanes.count;
                        ++state.rightLanes.count;
                        ++state.rightLanes.offset;
                        if (endStyle.isOne()) {
                           path.reverse();
                        }

                        this.network.setLinkPoints(link, path);
                     }
                  } else {
                     // For isOne with isEight, the path goes up from the y side at its x corner
                     // (topLanes), left past upperLeftLanes lanes, and down to the x side measured
                     // from y. It is reversed when the end style is isOne, so it starts on the
                     // start side.
                     path.add(new Position(x + state.topLanes.offset * upperStep + state.offsetY, y));
                     path.add(new Position(x + state.topLanes.offset * upperStep + state.offsetY, y - this.spacing * state.topLanes.count));
                     path.add(new Position(x - this.spacing * state.upperLeftLanes.count, y - this.spacing * state.topLanes.count));
                     path.add(new Position(x - this.spacing * state.upperLeftLanes.count, y + state.upperLeftLanes.offset * leftStep + state.offsetX2));
                     path.add(new Position(x, y + state.upperLeftLanes.offset * leftStep + state.offsetX2));
                     ++state.topLanes.offset;
                     ++state.topLanes.count;
                     ++state.upperLeftLanes.offset;
                     ++state.upperLeftLanes.count;
                     if (endStyle.isOne()) {
                        path.reverse();
                     }

                     this.network.setLinkPoints(link, path);
                  }
               } else {
                  // The remaining case is isOne with isFour. The path goes up from the y side at
                  // its x + width corner (bottomLanes), right past lowerRightLanes lanes, and down
                  // to the x + width side measured from y.
                  path.add(new Position(x + width - state.bottomLanes.offset * upperStep - state.offsetY, y));
                  path.add(new Position(x + width - state.bottomLanes.offset * upperStep - state.offsetY, y - this.spacing * state.bottomLanes.count));
                  path.add(new Position(x + width + this.spacing * state.lowerRightLanes.count, y - this.spacing * state.bottomLanes.count));
                  path.add(new Position(x + width + this.spacing * state.lowerRightLanes.count, y + state.lowerRightLanes.offset * rightStep + state.offsetY2));
                  path.add(new Position(x + width, y + state.lowerRightLanes.offset * rightStep + state.offsetY2));
                  ++state.bottomLanes.offset;
                  ++state.bottomLanes.count;
                  ++state.lowerRightLanes.offset;
                  ++state.lowerRightLanes.count;
                  if (endStyle.isOne()) {
                     path.reverse();
                  }

                  this.network.setLinkPoints(link, path);
               }

               links.next();
            }
         }

         cursor.next();
      }
   }

   /**
    * Raises each layer's gaps to fit the lanes of its nodes. spacings[i] belongs to layers[i], so
    * spacings must be at least as long as layers. Counts are read as they stand: before any
    * layoutLinks run every count is 1 and adds nothing.
    */
   void computeMaxSpacing(VertexList[] layers, GroupSpacing[] spacings) {
      for(int index = 0; index < layers.length; ++index) {
         VertexList layer = layers[index];
         GroupSpacing layerSpacing = spacings[index];
         VertexCursor cursor = layer.vertexCursor();

         while(cursor.hasNext()) {
            Vertex node = cursor.currentNode();
            if (this.hasState(node)) {
               OrthogonalLinkRouter.LinkState state = this.stateOf(node);
               // Values only grow. For example, spacing 20 with verticalLanes 3 lifts vertical to
               // at least 40.
               layerSpacing.vertical = Math.max(layerSpacing.vertical, this.spacing * (state.verticalLanes() - 1));
               layerSpacing.horizontal = Math.max(layerSpacing.horizontal, this.spacing * (state.horizontalLanes() - 1));
            }

            cursor.next();
         }
      }

   }

   // Without a usable start style, the end style is mirrored to the opposite side.
   StateFlag resolveStartStyle(Edge link) {
      // A missing START_STYLE accessor, a null value and a zero flag all count as no start style.
      ReadAccessor accessor = this.network.getAccessor(VisitState.START_STYLE);
      StateFlag style = null;
      if (accessor != null) {
         style = (StateFlag)accessor.getObject(link);
      }

      if (style == null || style.isZero()) {
         ReadAccessor oppositeAccessor = this.network.getAccessor(VisitState.END_STYLE);
         if (oppositeAccessor == null) {
            // With no style at either end, the start defaults to valueOf(1), which pairs with
            // resolveEndStyle's default of valueOf(8).
            return StateFlag.valueOf((byte)1);
         }

         StateFlag opposite = (StateFlag)oppositeAccessor.getObject(link);
         if (opposite == null || opposite.isZero()) {
            return StateFlag.valueOf((byte)1);
         }

         // Maps isOne to 8, isEight to 1, isTwo to 4 and isFour to 2. A non-zero end style that is
         // none of these falls through, and the null or zero start style is returned.
         if (opposite.isOne()) {
            return StateFlag.valueOf((byte)8);
         } else if (opposite.isEight()) {
            return StateFlag.valueOf((byte)1);
         } else if (opposite.isTwo()) {
            return StateFlag.valueOf((byte)4);
         } else if (opposite.isFour()) {
            return StateFlag.valueOf((byte)2);
         }
      }

      return style;
   }

   // Without a usable end style, the start style is mirrored to the opposite side.
   StateFlag resolveEndStyle(Edge link) {
      // Same lookup as resolveStartStyle with the two keys swapped; the default here is
      // valueOf(8).
      ReadAccessor accessor = this.network.getAccessor(VisitState.END_STYLE);
      StateFlag style = null;
      if (accessor != null) {
         style = (StateFlag)accessor.getObject(link);
      }

      if (style == null || style.isZero()) {
         ReadAccessor oppositeAccessor = this.network.getAccessor(VisitState.START_STYLE);
         if (oppositeAccessor == null) {
            return StateFlag.valueOf((byte)8);
         }

         StateFlag opposite = (StateFlag)oppositeAccessor.getObject(link);
         if (opposite == null || opposite.isZero()) {
            return StateFlag.valueOf((byte)8);
         }

         // Uses the same mapping as the start side. For example, a start of isOne with no end
         // style yields valueOf(8) here.
         if (opposite.isOne()) {
            return StateFlag.valueOf((byte)8);
         } else if (opposite.isEight()) {
            return StateFlag.valueOf((byte)1);
         } else if (opposite.isTwo()) {
            return StateFlag.valueOf((byte)4);
         } else if (opposite.isFour()) {
            return StateFlag.valueOf((byte)2);
         }
      }

      return style;
   }

   /**
    * Per-node routing state. points lists the links layoutLinks routes for the node. Each
    * LaneCounter is both a link list, whose size counts toward a side's spacing, and the running
    * lane count and offset used while routing.
    */
   static class LinkState {
      EdgeList points = new EdgeList();
      OrthogonalLinkRouter.LaneCounter topLanes = new OrthogonalLinkRouter.LaneCounter();
      OrthogonalLinkRouter.LaneCounter bottomLanes = new OrthogonalLinkRouter.LaneCounter();
      OrthogonalLinkRouter.LaneCounter leftLanes = new OrthogonalLinkRouter.LaneCounter();
      OrthogonalLinkRouter.LaneCounter rightLanes = new OrthogonalLinkRouter.LaneCounter();
      OrthogonalLinkRouter.LaneCounter lowerRightLanes = new OrthogonalLinkRouter.LaneCounter();
      OrthogonalLinkRouter.LaneCounter upperRightLanes = new OrthogonalLinkRouter.LaneCounter();
      OrthogonalLinkRouter.LaneCounter upperLeftLanes = new OrthogonalLinkRouter.LaneCounter();
      OrthogonalLinkRouter.LaneCounter lowerLeftLanes = new OrthogonalLinkRouter.LaneCounter();
      /**
       * Extra link ends per side from setLinkOffsets, added to the lane list sizes in layoutLinks.
       */
      int topCount;
      int bottomCount;
      int leftCount;
      int rightCount;
      /**
       * Start offsets along each side from the LinkSpreader, set by setMargins: offsetY on the
       * side at y, offsetX on y + height, offsetY2 on x + width and offsetX2 on x.
       */
      double offsetY;
      double offsetX;
      double offsetY2;
      double offsetX2;

      /**
       * Deepest lane use below the box. It sets how far below the box the x to x + width detour
       * runs, and it feeds the horizontal gap in computeMaxSpacing.
       */
      int horizontalLanes() {
         return Math.max(this.rightLanes.count, this.leftLanes.count);
      }

      /**
       * Deepest lane use on the side at y, which feeds the vertical gap in computeMaxSpacing.
       */
      int verticalLanes() {
         return Math.max(this.bottomLanes.count, this.topLanes.count);
      }

      /**
       * Widest lane use on the x + width side, used by computeOffsets and by the isOne-isTwo
       * detour.
       */
      int maxRightLanes() {
         return Math.max(this.upperRightLanes.count, this.lowerRightLanes.count);
      }

      /**
       * Widest lane use on the side at x, used by computeOffsets.
       */
      int maxLeftLanes() {
         return Math.max(this.lowerLeftLanes.count, this.upperLeftLanes.count);
      }

      /**
       * Parameter order is lower, upper, right, left, matching the call in layoutLinks.
       */
      void setMargins(double lowerOffset, double upperOffset, double rightOffset, double leftOffset) {
         this.offsetY = upperOffset;
         this.offsetX2 = leftOffset;
         this.offsetX = lowerOffset;
         this.offsetY2 = rightOffset;
         this.topLanes.reset();
         this.bottomLanes.reset();
         this.leftLanes.reset();
         this.rightLanes.reset();
         this.upperRightLanes.reset();
         this.lowerRightLanes.reset();
         this.lowerLeftLanes.reset();
         this.upperLeftLanes.reset();
      }
   }

   /**
    * A link list that also carries lane data. count starts at 1, so a side with no detours still
    * needs one lane; offset is the next slot index along the side, scaled by that side's step.
    */
   static class LaneCounter extends EdgeList {
      int count;
      double offset;
      double extent;

      /**
       * Touches only count and offset. The inherited list keeps its links, so the side sizes used
       * in layoutLinks are unchanged.
       */
      void reset() {
         this.count = 1;
         this.offset = 0.0D;
      }

      LaneCounter() {
         this.reset();
      }
   }
}
