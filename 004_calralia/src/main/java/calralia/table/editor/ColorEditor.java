/*
 * Edits Color cells as text, with an action that opens the standard colour chooser.
 * setComponentValue writes the current colour as a string, or clears the field when the value is
 * not a Color. The chooser starts from the current cell value. Picking a colour writes its string
 * form and stops editing at once, while closing the chooser without a choice leaves the field
 * unchanged. getCellEditorValue gives null when cleared or blank, parses the text back into a
 * Color, and keeps the original value when the text cannot be parsed.
 */
package calralia.table.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JColorChooser;

import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.base.util.StringUtil;

public class ColorEditor extends TextActionTableCellEditor {

  public ColorEditor() {
    this(TUIManager.getString("table.alignment.color"));
  }

  public ColorEditor(String alignment) {
    CalraLiaUtil.setHorizontalAlignment(textField, alignment);
  }

  public void actionPerformed(ActionEvent e) {
    String title = CalraLiaUtil.getString("PICK_COLOR");
    Color color = (Color)value;
    Color selectedColor = JColorChooser.showDialog(getWindow(), title, color);
    if (selectedColor != null) {
      String colorString = StringUtil.colorToString(selectedColor, true);
      textField.setText(colorString);
      stopCellEditing();
    }
  }

  public void setComponentValue() {
    if (value instanceof Color) {
      textField.setText(StringUtil.colorToString((Color)value, true));
    }
    else {
      textField.setText(null);
    }
  }

  public Object getCellEditorValue() {
    if (isClear) {
      return null;
    }
    String text = textField.getText();
    if (text == null || text.trim().equals("")) {
      return null;
    }
    try {
      return StringUtil.stringToColor(text);
    }
    catch (Exception ex) {
      return value;
    }
  }
}
