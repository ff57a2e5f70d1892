package calralia.base.layout.handler;

/**
 * A layout step: apply (or handle) lays the graph out, accepts (or isHandling) says whether it
 * can.
 */
public interface LayoutHandler {
   boolean accepts(NodeLayoutBase layout);

   void apply(NodeLayoutBase layout);

   void handle(NodeLayoutBase layout);

   boolean isHandling(NodeLayoutBase layout);
}
