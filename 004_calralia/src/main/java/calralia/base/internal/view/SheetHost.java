/*
 * Declares what a property sheet needs from its view: the selection and data box, the bean infos
 * of an element, which attributes are visible, editability, and the sorting, indent, category and
 * description options. Every member only returns a value, so implementers answer queries and keep
 * any state themselves.
 */
package calralia.base.internal.view;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.TDataBox;
import calralia.TPropertyDescriptor;
import calralia.TView;

/**
 * A property sheet of the selected elements of a data box: what its model asks of it.
 */
public interface SheetHost extends TView {

    Iterator getSelection();

    Element getLastSelectedElement();

    TDataBox getDataBox();

    List getAllBeanInfo(Element element);

    boolean isVisible(ElementAttribute attribute);

    boolean isEditable();

    int getMode();

    boolean isSortingCategories();

    boolean isSortingProperties();

    boolean isSortingAscending();

    Comparator getCategorySortingComparator();

    Comparator getPropertySortingComparator();

    boolean isRestoreCategoryState();

    boolean isPropertyExtraIndent();

    boolean isSingleRootCategoryVisible();

    boolean isShowDescriptionColumn();

    Object getDescription(Element element, TPropertyDescriptor propertyDescriptor);
}
