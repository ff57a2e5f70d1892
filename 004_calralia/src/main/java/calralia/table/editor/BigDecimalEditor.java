/*
 * Edits table cells as BigDecimal values typed as text. Empty input gives null, and text that
 * BigDecimal cannot parse is returned unchanged as the raw editor value. validInputValue accepts
 * only BigDecimal results, so such unparsed text fails it. The alignment comes from the argument
 * or from the table.alignment.number UI setting.
 */
package calralia.table.editor;

import java.math.BigDecimal;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

public class BigDecimalEditor extends AbstractCellEditor {

  public BigDecimalEditor() {
    this(TUIManager.getString("table.alignment.number"));
  }

  public BigDecimalEditor(String alignment) {
    CalraLiaUtil.setHorizontalAlignment(getComponent(), alignment);
  }

  public Object getCellEditorValue() {
    Object value = super.getCellEditorValue();
    if (value == null || "".equals(value)) {
      return null;
    }
    if (value instanceof java.math.BigDecimal) {
      return value;
    }
    try {
      return new java.math.BigDecimal(value.toString());
    }
    catch (Exception ex) {
      return value;
    }
  }

  public boolean validInputValue(Object inputValue) {
    return (inputValue instanceof java.math.BigDecimal);
  }
}
