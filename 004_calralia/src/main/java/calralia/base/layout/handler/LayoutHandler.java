package calralia.base.layout.handler;

/**
 * A layout step that can decline a layout through accepts.
 */
public interface LayoutHandler {
   boolean accepts(NodeLayoutBase layout);

   void apply(NodeLayoutBase layout);
}
