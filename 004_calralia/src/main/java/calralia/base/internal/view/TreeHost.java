package calralia.base.internal.view;

import calralia.TView;

/**
 * A tree of the elements of a data box.
 */
public interface TreeHost extends TView {
}
