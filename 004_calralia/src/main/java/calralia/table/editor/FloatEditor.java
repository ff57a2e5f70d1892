/*
 * Edits table cells as Float values. Empty input gives null, other Number objects are converted
 * with floatValue (so a Double 0.1 becomes the nearest float), and text goes through
 * Float.parseFloat. Unparsable text is returned unchanged and fails validInputValue, which accepts
 * only Float.
 */
package calralia.table.editor;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

public class FloatEditor extends AbstractCellEditor {
  
  public FloatEditor() {
    this(TUIManager.getString("table.alignment.number"));
  }

  public FloatEditor(String alignment) {
    CalraLiaUtil.setHorizontalAlignment(getComponent(), alignment);
  }

  public Object getCellEditorValue() {
    Object value = super.getCellEditorValue();
    if (value == null || "".equals(value)) {
      return null;
    }
    if (value instanceof Float) {
      return value;
    }
    if (value instanceof Number) {
      return new Float(((Number)value).floatValue());
    }
    try {
      return new Float(Float.parseFloat(value.toString()));
    }
    catch (Exception ex) {
      return value;
    }
  }

  public boolean validInputValue(Object inputValue) {
    return (inputValue instanceof Float);
  }
}
