package calralia.base.graph.model;

/**
 * Cursor over links; current, currentLink and edge return the edge the cursor is on.
 */
public interface LinkCursor extends Cursor2
{

    public abstract Edge current();

    public abstract Edge currentLink();

    public abstract Edge edge();
}
