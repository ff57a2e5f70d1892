package calralia.base.graph.model;

/**
 * A cursor over a sequence: it stands on one element (current) and moves forward or back. The
 * short names (ok, valid, advance, retreat, reset) are the same moves under the names the layout
 * code uses.
 */
public interface Cursor2
{

    /**
     * True while current() is valid, not whether a later element exists.
     */
    public abstract boolean hasNext();

    public abstract void next();

    public abstract void previous();

    public abstract void toFirst();

    public abstract void toLast();

    public abstract Object current();

    public abstract int size();

    /** Same as hasNext. */
    public abstract boolean ok();

    /** Same as hasNext. */
    public abstract boolean valid();

    /** Same as next. */
    public abstract void advance();

    /** Same as previous. */
    public abstract void retreat();

    /** Same as toFirst. */
    public abstract void reset();
}
