/*
 * Edits a cell through a combo box filled from the EnumTypeManager entries registered under
 * enumTypeName. The combo is cleared and refilled each time editing starts, so changes to the name
 * or to nullability take effect on the next edit. If no entries exist, only the current value is
 * offered; otherwise an optional null item comes first, followed by every entry. The cell value is
 * mapped to its EnumType so the matching item is selected, and getCellEditorValue unwraps a chosen
 * EnumType back to its raw value. As a result, the table stores plain values rather than EnumType
 * objects. The nullable flag is true only when the string is "true", ignoring case; any other
 * text, including null, turns it off.
 */
package calralia.table.editor;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import calralia.EnumType;
import calralia.EnumTypeManager;
import calralia.TUIManager;
import calralia.base.util.swing.AlignmentListCellRenderer;
import calralia.swing.TComboBox;

/**
 * Enum Type Editor for CalraLia Table Grid
 */
public class EnumTypeEditor extends DefaultCellEditor {

  private String enumTypeName = null;
  private boolean nullable = true;

  public String getEnumTypeName() {
    return enumTypeName;
  }

  public void setEnumTypeName(String enumTypeName) {
    this.enumTypeName = enumTypeName;
  }

  public boolean isNullable() {
    return nullable;
  }

  public void setNullable(boolean isNullable) {
    this.nullable = isNullable;
  }

  public EnumTypeEditor(String enumTypeName) {
    this(enumTypeName, "true");
  }

  public EnumTypeEditor(String enumTypeName, String nullable) {
    this(enumTypeName, nullable, TUIManager.getString("table.alignment.enumtype"));
  }

  public EnumTypeEditor(String enumTypeName, String nullable, String alignment) {
    super(new TComboBox());
    this.enumTypeName = enumTypeName;
    this.nullable = "true".equalsIgnoreCase(nullable);
    JComboBox comboBox = (JComboBox)getComponent();
    comboBox.setRenderer(new AlignmentListCellRenderer(alignment));
  }

  public Object getCellEditorValue() {
    Object value = super.getCellEditorValue();
    if (value instanceof EnumType) {
      return ((EnumType)value).getValue();
    }
    else {
      return value;
    }
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    JComboBox comboBox = (JComboBox)getComponent();
    comboBox.removeAllItems();
    Object objects[] = EnumTypeManager.getInstance().getEnumTypes(enumTypeName);
    if (objects == null) {
      comboBox.addItem(value);
    }
    else {
      if (nullable) {
        comboBox.addItem(null);
      }
      for (int i = 0; i < objects.length; i++) {
        comboBox.addItem(objects[i]);
      }
    }
    if (objects != null) {
      value = EnumTypeManager.getInstance().getEnumType(enumTypeName, value);
    }
    return super.getTableCellEditorComponent(table, value, isSelected, row, column);
  }
}
