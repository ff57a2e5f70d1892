package calralia.base.graph.model;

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
}
