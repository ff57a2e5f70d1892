/*
 * Orders links or vertices for sorting, using a per-vertex rank array indexed by Vertex.getIndex()
 * and a mode byte fixed at construction. Modes 0 and 1 compare links by the rank of one end, then
 * by a side-and-position key for that end, then by the same two keys for the other end. Mode 0
 * starts from the target and mode 1 from the source. Mode 2 compares vertices by rank alone, and
 * modes 3 and 4 compare links only by the source or the target key.
 */
package calralia.base.hierarchy;

import java.util.Comparator;

import calralia.base.geometry2.Position;
import calralia.base.layout.handler.NodeLayoutBase;
import calralia.base.layout.handler.StateFlag;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.Vertex;

class LinkOrderComparator implements Comparator {
   /**
    * Rank per vertex, read at each vertex's getIndex(), so it must cover every index of the
    * vertices compared. The constructor keeps the array reference, so later writes to it change
    * the order.
    */
   protected int[] ranks;
   /**
    * Selects the comparison in compare; any value outside 0 to 4 makes compare throw
    * IllegalStateException.
    */
   protected byte mode;

   public LinkOrderComparator(int[] ranks, byte mode) {
      this.ranks = ranks;
      this.mode = mode;
   }

   public int compare(Object first, Object second) {
      int result;
      switch(this.mode) {
      case 0: {
         Edge firstLink = (Edge)first;
         Edge secondLink = (Edge)second;
         // The layout comes from the first link's network, which must be a NodeLayoutBase; the
         // second link's styles and points are read through this same layout.
         NodeLayoutBase layout = (NodeLayoutBase)firstLink.getNetwork();
         Vertex firstTarget = firstLink.getTo();
         Vertex secondTarget = secondLink.getTo();
         int firstRank = this.ranks[firstTarget.getIndex()];
         int secondRank = this.ranks[secondTarget.getIndex()];
         result = firstRank - secondRank;
         // Equal target ranks fall back to the target-side key. For example, a link entering where
         // endKey yields -10000 sorts before one where it yields 10000.
         if (result == 0) {
            StateFlag firstStyle = StateFlag.findTargetStyle(layout, firstLink);
            StateFlag secondStyle = StateFlag.findTargetStyle(layout, secondLink);
            Position firstPoint = layout.getLinkLastPoint(firstLink);
            Position secondPoint = layout.getLinkLastPoint(secondLink);
            int firstKey = this.endKey(firstStyle, firstPoint);
            int secondKey = this.endKey(secondStyle, secondPoint);
            result = firstKey - secondKey;
            // Next comes the source rank and last the source-side key, so two links tie only when
            // all four keys agree.
            if (result == 0) {
               int firstSourceRank = this.ranks[firstLink.getFrom().getIndex()];
               int secondSourceRank = this.ranks[secondLink.getFrom().getIndex()];
               result = firstSourceRank - secondSourceRank;
               if (result == 0) {
                  StateFlag firstSourceStyle = StateFlag.findSourceStyle(layout, firstLink);
                  StateFlag secondSourceStyle = StateFlag.findSourceStyle(layout, secondLink);
                  Position firstSourcePoint = layout.getLinkFirstPoint(firstLink);
                  Position secondSourcePoint = layout.getLinkFirstPoint(secondLink);
                  firstKey = this.startKey(firstSourceStyle, firstSourcePoint);
                  secondKey = this.startKey(secondSourceStyle, secondSourcePoint);
                  result = firstKey - secondKey;
               }
            }
         }
         break;
      }
      // Same chain as mode 0 with the ends swapped: source rank, source key, target rank, target
      // key.
      case 1: {
         Edge firstLink = (Edge)first;
         Edge secondLink = (Edge)second;
         NodeLayoutBase layout = (NodeLayoutBase)firstLink.getNetwork();
         Vertex firstSource = firstLink.getFrom();
         Vertex secondSource = secondLink.getFrom();
         int firstRank = this.ranks[firstSource.getIndex()];
         int secondRank = this.ranks[secondSource.getIndex()];
         result = firstRank - secondRank;
         if (result == 0) {
            StateFlag firstStyle = StateFlag.findSourceStyle(layout, firstLink);
            StateFlag secondStyle = StateFlag.findSourceStyle(layout, secondLink);
            Position firstPoint = layout.getLinkFirstPoint(firstLink);
            Position secondPoint = layout.getLinkFirstPoint(secondLink);
            int firstKey = this.startKey(firstStyle, firstPoint);
            int secondKey = this.startKey(secondStyle, secondPoint);
            result = firstKey - secondKey;
            if (result == 0) {
               int firstTargetRank = this.ranks[firstLink.getTo().getIndex()];
               int secondTargetRank = this.ranks[secondLink.getTo().getIndex()];
               result = firstTargetRank - secondTargetRank;
               if (result == 0) {
                  StateFlag firstTargetStyle = StateFlag.findTargetStyle(layout, firstLink);
                  StateFlag secondTargetStyle = StateFlag.findTargetStyle(layout, secondLink);
                  Position firstTargetPoint = layout.getLinkLastPoint(firstLink);
                  Position secondTargetPoint = layout.getLinkLastPoint(secondLink);
                  firstKey = this.endKey(firstTargetStyle, firstTargetPoint);
                  secondKey = this.endKey(secondTargetStyle, secondTargetPoint);
                  result = firstKey - secondKey;
               }
            }
         }
         break;
      }
      case 2:
         // In this mode the arguments are vertices, and the result is just their rank difference.
         result = this.ranks[((Vertex)first).getIndex()] - this.ranks[((Vertex)second).getIndex()];
         break;
      case 3: {
         Edge firstLink = (Edge)first;
         Edge secondLink = (Edge)second;
         NodeLayoutBase layout = (NodeLayoutBase)firstLink.getNetwork();
         // Only the source-side key counts, so links with different targets can compare as equal.
         result = this.startKey(StateFlag.findSourceStyle(layout, firstLink), layout.getLinkFirstPoint(firstLink)) - this.startKey(StateFlag.findSourceStyle(layout, secondLink), layout.getLinkFirstPoint(secondLink));
         break;
      }
      case 4: {
         Edge firstLink = (Edge)first;
         Edge secondLink = (Edge)second;
         NodeLayoutBase layout = (NodeLayoutBase)firstLink.getNetwork();
         result = this.endKey(StateFlag.findTargetStyle(layout, firstLink), layout.getLinkLastPoint(firstLink)) - this.endKey(StateFlag.findTargetStyle(layout, secondLink), layout.getLinkLastPoint(secondLink));
         break;
      }
      default:
         throw new IllegalStateException();
      }

      return result;
   }

   // Sort key by port side; the point's coordinates only count for marked styles.
   private final int startKey(StateFlag style, Position point) {
      // A missing style gets 0, the same key as an unmarked style that is none of isFour, isEight
      // or isOne.
      if (style == null) {
         return 0;
      } else {
         int px = style.isMarked() ? (int)point.x : 0;
         int py = style.isMarked() ? (int)point.y : 0;
         // Sides sit in bands 10000 apart. Unmarked, isOne gives -20000, isEight -10000, other
         // styles 0 and isFour 10000. A marked isFour start at y = 30 gives 9970, so a larger y
         // sorts earlier on that side. Coordinates are truncated to int, and the bands stay apart
         // only while those coordinates stay under 10000 in size.
         if (style.isFour()) {
            return 10000 - py;
         } else if (style.isEight()) {
            return -10000 + py;
         } else {
            return style.isOne() ? -20000 - px : px;
         }
      }
   }

   /**
    * Mirror of startKey for the target end. Here isFour gives 10000 + y and isEight -10000 - y, so
    * the y order on those sides is the reverse of startKey's, and the -20000 band belongs to isTwo
    * instead of isOne.
    */
   private final int endKey(StateFlag style, Position point) {
      if (style == null) {
         return 0;
      } else {
         int px = style.isMarked() ? (int)point.x : 0;
         int py = style.isMarked() ? (int)point.y : 0;
         if (style.isFour()) {
            return 10000 + py;
         } else if (style.isEight()) {
            return -10000 - py;
         } else {
            return style.isTwo() ? -20000 - px : px;
         }
      }
   }

   /**
    * Equal when the other comparator holds the very same ranks array (identity, not contents) and
    * the same mode.
    */
   public boolean equals(Object other) {
      if (!(other instanceof LinkOrderComparator)) {
         return false;
      } else {
         return this == other || this.ranks == ((LinkOrderComparator)other).ranks && this.mode == ((LinkOrderComparator)other).mode;
      }
   }
}
