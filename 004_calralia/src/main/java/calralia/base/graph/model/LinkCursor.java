package calralia.base.graph.model;

/**
 * Cursor over links; currentLink returns the edge the cursor is on.
 */
public interface LinkCursor extends Cursor2
{

    public abstract Edge currentLink();
}
