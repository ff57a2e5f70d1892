/*
 * Edits table cells as Double values. Empty input gives null, other Number objects are widened
 * with doubleValue (an Integer 5 becomes 5.0), and text goes through Double.parseDouble, so "1e3"
 * gives 1000.0. Unparsable text is returned unchanged and fails validInputValue, which accepts
 * only Double.
 */
package calralia.table.editor;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

public class DoubleEditor extends AbstractCellEditor {
  
  public DoubleEditor() {
    this(TUIManager.getString("table.alignment.number"));
  }

  public DoubleEditor(String alignment) {
    CalraLiaUtil.setHorizontalAlignment(getComponent(), alignment);
  }

  public Object getCellEditorValue() {
    Object value = super.getCellEditorValue();
    if (value == null || "".equals(value)) {
      return null;
    }
    if (value instanceof Double) {
      return value;
    }
    if (value instanceof Number) {
      return new Double(((Number)value).doubleValue());
    }
    try {
      return new Double(Double.parseDouble(value.toString()));
    }
    catch (Exception ex) {
      return value;
    }
  }

  public boolean validInputValue(Object inputValue) {
    return (inputValue instanceof Double);
  }
}
