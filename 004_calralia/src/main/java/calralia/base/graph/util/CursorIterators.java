/*
 * Adapts a Cursor2, which exposes a current element and a separate advance step, to
 * java.util.Iterator. next throws NoSuchElementException once the cursor is exhausted, and remove
 * is unsupported.
 */
package calralia.base.graph.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import calralia.base.graph.model.Cursor2;

public final class CursorIterators {

    public static Iterator asIterator(Cursor2 source) {
        return new AdapterIterator(source);
    }

    private static final class AdapterIterator implements Iterator {

        private Cursor2 source;

        public AdapterIterator(Cursor2 source) {
            this.source = source;
        }

        @Override
        public boolean hasNext() {
            return source.hasNext();
        }

        @Override
        public Object next() {
            if (!source.hasNext()) {
                throw new NoSuchElementException();
            }
            // The element is read before advancing, because after next the cursor points at the
            // following element.
            Object c = source.current();
            source.next();
            return c;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
