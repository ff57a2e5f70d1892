package calralia.base.internal.view;

import calralia.TView;

/**
 * A property sheet of the selected elements of a data box.
 */
public interface SheetHost extends TView {
}
