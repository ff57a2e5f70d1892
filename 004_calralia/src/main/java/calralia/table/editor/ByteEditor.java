/*
 * Edits table cells as Byte values. Empty input gives null, and other Number objects are narrowed
 * with byteValue, so an Integer 300 becomes 44. Text is parsed with Byte.parseByte; out-of-range
 * text such as "300" throws inside parseByte and is returned unchanged, which validInputValue then
 * rejects because it is not a Byte.
 */
package calralia.table.editor;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

public class ByteEditor extends AbstractCellEditor {

  public ByteEditor() {
    this(TUIManager.getString("table.alignment.number"));
  }

  public ByteEditor(String alignment) {
    CalraLiaUtil.setHorizontalAlignment(getComponent(), alignment);
  }

  public Object getCellEditorValue() {
    Object value = super.getCellEditorValue();
    if (value == null || "".equals(value)) {
      return null;
    }
    if (value instanceof Byte) {
      return value;
    }
    if (value instanceof Number) {
      return new Byte(((Number)value).byteValue());
    }
    try {
      return new Byte(Byte.parseByte(value.toString()));
    }
    catch (Exception ex) {
      return value;
    }
  }

  public boolean validInputValue(Object inputValue) {
    return (inputValue instanceof Byte);
  }
}
