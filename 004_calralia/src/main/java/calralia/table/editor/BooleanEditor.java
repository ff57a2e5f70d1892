/*
 * Edits boolean cells with a check box, aligned by the given string or by the
 * table.alignment.boolean UI setting.
 */
package calralia.table.editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

public class BooleanEditor extends DefaultCellEditor {

  public BooleanEditor() {
    this(TUIManager.getString("table.alignment.boolean"));
  }

  public BooleanEditor(String alignment) {
    super(new JCheckBox());
    CalraLiaUtil.setHorizontalAlignment(getComponent(), alignment);
  }
}
