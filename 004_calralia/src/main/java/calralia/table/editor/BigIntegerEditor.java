/*
 * Edits table cells as BigInteger values typed as text. Empty input gives null, and text that
 * BigInteger cannot parse, such as "1.5", is returned unchanged as the raw editor value.
 * validInputValue accepts only BigInteger results, so that raw text fails it. The alignment comes
 * from the argument or the numeric default.
 */
package calralia.table.editor;

import java.math.BigInteger;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

public class BigIntegerEditor extends AbstractCellEditor {

  public BigIntegerEditor() {
    this(TUIManager.getString("table.alignment.number"));
  }

  public BigIntegerEditor(String alignment) {
    CalraLiaUtil.setHorizontalAlignment(getComponent(), alignment);
  }

  public Object getCellEditorValue() {
    Object value = super.getCellEditorValue();
    if (value == null || "".equals(value)) {
      return null;
    }
    if (value instanceof java.math.BigInteger) {
      return value;
    }
    try {
      return new java.math.BigInteger(value.toString());
    }
    catch (Exception ex) {
      return value;
    }
  }

  public boolean validInputValue(Object inputValue) {
    return (inputValue instanceof java.math.BigInteger);
  }
}
