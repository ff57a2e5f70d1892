/*
 * Finds and caches the first vertex with no incoming links, in vertex iteration order, as the tree
 * root, and measures depth as a count of levels below it.
 */
package calralia.base.tree.layout;

import calralia.base.layout.handler.NodeLayoutBase;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;

class TreeHelper {

   NodeLayoutBase network;
   Vertex root;

   public TreeHelper(NodeLayoutBase network) {
      this.network = network;
      this.findRoot();
   }

   public Vertex getRoot() {
      // The root stays null when every vertex has an in-link or the network is empty, so each call
      // retries the search.
      if(this.root == null) {
         this.findRoot();
      }

      return this.root;
   }

   public int getDepth() {
      // A lone root has depth 1; unlike getRoot this does not retry, giving -1 while root is null.
      return this.root == null?-1:this.computeDepth(this.root);
   }

   private int computeDepth(Vertex vertex) {
      int maxChildDepth = 0;

      for(VertexCursor c = vertex.children(); c.valid(); c.next()) {
         Vertex child = c.current();
         maxChildDepth = Math.max(maxChildDepth, this.computeDepth(child));
      }

      return maxChildDepth + 1;
   }

   public boolean isLeaf(Vertex vertex) {
      return vertex.outDegree() == 0;
   }

   private void findRoot() {
      for(VertexCursor c = this.network.vertices(); c.valid(); c.next()) {
         if(c.current().inDegree() == 0) {
            this.root = c.current();
            return;
         }
      }

   }
}
