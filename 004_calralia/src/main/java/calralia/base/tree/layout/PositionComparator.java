/*
 * Orders edges by the horizontal center of their target vertices; the difference is scaled by 100
 * and truncated, so centers under 0.01 apart compare equal.
 */
package calralia.base.tree.layout;

import java.util.Comparator;

import calralia.base.layout.handler.NodeLayoutBase;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.Vertex;

public class PositionComparator implements Comparator {

   @Override
   public int compare(Object o1, Object o2) {
      Vertex v1 = ((Edge)o1).target();
      Vertex v2 = ((Edge)o2).target();
      NodeLayoutBase network = (NodeLayoutBase)v1.graph();
      return (int)(100.0D * (network.getNodeCenterX(v1) - network.getNodeCenterX(v2)));
   }
}
