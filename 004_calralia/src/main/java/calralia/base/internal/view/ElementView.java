package calralia.base.internal.view;

import calralia.TView;

/**
 * A table of the elements of a data box.
 */
public interface ElementView extends TView {
}
