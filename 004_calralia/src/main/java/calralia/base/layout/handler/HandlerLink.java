package calralia.base.layout.handler;

/**
 * A layout step that passes the graph on to a next step.
 */
public interface HandlerLink extends LayoutHandler {

    /**
     * The step that receives the graph after this one.
     */
    void setNext(LayoutHandler next);

    LayoutHandler getNext();
}
