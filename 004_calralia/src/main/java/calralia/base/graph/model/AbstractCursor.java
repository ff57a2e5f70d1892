package calralia.base.graph.model;

/**
 * Gives a cursor the short names of its moves (ok, valid, advance, retreat, reset).
 */
public abstract class AbstractCursor implements Cursor2
{

    /**
     * ok and valid make the same test, hasNext, so they never differ.
     */
    public boolean ok()
    {
        return hasNext();
    }

    public boolean valid()
    {
        return hasNext();
    }

    public void advance()
    {
        next();
    }

    public void retreat()
    {
        previous();
    }

    public void reset()
    {
        toFirst();
    }
}
