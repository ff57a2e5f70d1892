/*
 * Describes something that happened on a TPropertySheet, which is the event source. The type code
 * says what happened, and the constructor used decides which extra fields are filled.
 */
package calralia.table;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.EventObject;

public class PropertySheetEvent extends EventObject {
    /**
     * Type codes passed to the constructors and returned by getType.
     */
    public static final int VALUE_CHANGED = 1;
    public static final int MODEL_PUBLISHED = 2;
    public static final int CATEGORY_EXPANDED = 3;
    public static final int CATEGORY_COLLAPSED = 4;
    public static final int ROW_CLICKED = 5;
    public static final int ROW_DOUBLE_CLICKED = 6;

    /**
     * Any field a constructor does not set keeps its default here: -1 for the type and row, and
     * null for the objects.
     */
    private int type = -1;
    private int rowIndex = -1;
    private Category category = null;
    private MouseEvent mouseEvent = null;
    private PropertyChangeEvent propertyChangeEvent;

    public PropertySheetEvent(TPropertySheet propertySheet, int type) {
        super(propertySheet);
        this.type = type;
    }

    /**
     * Carries a category; the row index stays -1 and the property change stays null.
     */
    public PropertySheetEvent(TPropertySheet propertySheet, int type, Category category) {
        super(propertySheet);
        this.type = type;
        this.category = category;
    }

    /**
     * Carries the underlying property change and the row it applies to.
     */
    public PropertySheetEvent(TPropertySheet propertySheet, int type, PropertyChangeEvent event, int rowIndex) {
        super(propertySheet);
        this.type = type;
        this.propertyChangeEvent = event;
        this.rowIndex = rowIndex;
    }

    /**
     * Row-only form; the category and property change stay null.
     */
    public PropertySheetEvent(TPropertySheet propertySheet, int type, int rowIndex) {
        super(propertySheet);
        this.type = type;
        this.rowIndex = rowIndex;
    }

    public int getType() {
        return type;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public Category getCategory() {
        return category;
    }

    public MouseEvent getMouseEvent() {
        return mouseEvent;
    }

    public PropertyChangeEvent getPropertyChangeEvent() {
        return propertyChangeEvent;
    }
}
