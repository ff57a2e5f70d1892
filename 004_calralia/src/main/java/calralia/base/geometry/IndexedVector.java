/*
 * A raw Vector that remembers the index of the last element added through addElement and carries a
 * modified flag for callers. Only addElement and removeLastElement update lastIndex, and modified
 * changes only through setModified.
 */
package calralia.base.geometry;

import java.util.Vector;

public class IndexedVector extends Vector
{
    private int lastIndex = 0;
    private boolean modified = false;

    public void addElement(Object element)
    {
        super.addElement(element);
        this.lastIndex = (size() - 1);
    }

    public int getLastIndex() {
        return this.lastIndex;
    }

    public void removeLastElement() {
        this.lastIndex -= 1;
        remove(size() - 1);
    }

    public boolean isModified() {
        return this.modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
