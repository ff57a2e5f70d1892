/*
 * Base for cell editors that show a button in the cell and leave the actual work to subclasses.
 * Starting an edit records the table, value, row and column, plus the data box when the table is a
 * TView (null otherwise), and returns the button. An action command routes to editPerformed or
 * okPerformed followed by editing stopped, or to cancelPerformed followed by editing cancelled.
 * Commands are matched ignoring case, and each is tested separately. The button itself only fires
 * "edit". When editing stops, the table reads back the value field, so a subclass that changes the
 * cell must set value before returning.
 */
package calralia.table.editor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import calralia.TDataBox;
import calralia.TView;

public abstract class ButtonEditor extends javax.swing.AbstractCellEditor implements TableCellEditor, ActionListener {

  public static final String COMMAND_EDIT = "edit";
  public static final String COMMAND_OK = "ok";
  public static final String COMMAND_CANCEL = "cancel";
  protected JTable table;
  protected Object value;
  protected JButton button;
  protected int row;
  protected int column;
  protected TDataBox box;

  public ButtonEditor() {
    button = new JButton();
    button.setActionCommand(COMMAND_EDIT);
    button.addActionListener(this);
    button.setBorderPainted(false);
  }

  public void actionPerformed(ActionEvent e) {
    if (COMMAND_EDIT.equalsIgnoreCase(e.getActionCommand())) {
      editPerformed();
      fireEditingStopped();
    }
    if (COMMAND_OK.equalsIgnoreCase(e.getActionCommand())) {
      okPerformed();
      fireEditingStopped();
    }
    if (COMMAND_CANCEL.equalsIgnoreCase(e.getActionCommand())) {
      cancelPerformed();
      fireEditingCanceled();
    }
  }

  public abstract void editPerformed();

  public abstract void okPerformed();

  public abstract void cancelPerformed();

  public Object getCellEditorValue() {
    return value;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    this.table = table;
    this.value = value;
    this.row = row;
    this.column = column;
    if (table instanceof TView) {
      TView view = (TView)table;
      box = view.getDataBox();
    }
    else {
      box = null;
    }
    return button;
  }
}
