package calralia;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * An action performed with the mouse on an element, or on the view itself, of a view; a table
 * also tells the column and row.
 */
public class MouseActionEvent extends ActionEvent {

    private MouseEvent mouseEvent;
    private Object view;
    /**
     * Stays -1 unless the event comes from a table cell, through the second constructor.
     */
    private int columnIndex = -1;
    private int rowIndex = -1;

    public MouseActionEvent(Object source, MouseEvent mouseEvent, Object view) {
        // No action command in the non-table case.
        super(source, ActionEvent.ACTION_PERFORMED, null);
        this.mouseEvent = mouseEvent;
        this.view = view;
    }

    public MouseActionEvent(Object source, int columnIndex, String command, MouseEvent mouseEvent, Object view, int rowIndex) {
        super(source, ActionEvent.ACTION_PERFORMED, command);
        this.columnIndex = columnIndex;
        this.mouseEvent = mouseEvent;
        this.view = view;
        this.rowIndex = rowIndex;
    }

    public MouseEvent getMouseEvent() {
        return mouseEvent;
    }

    public Object getView() {
        return view;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getClickCount() {
        // 0 when the event has no mouse event.
        return mouseEvent == null ? 0 : mouseEvent.getClickCount();
    }
}
