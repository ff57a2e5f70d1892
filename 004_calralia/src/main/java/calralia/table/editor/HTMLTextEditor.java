/*
 * Table cell editor action that opens a modal HTMLTextEditorUI on the cell's text, owned by the
 * table's window. On confirm it writes the edited text back to the text field and the cell value
 * before ending the edit.
 */
package calralia.table.editor;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;

import calralia.base.util.ComponentUtil;

/**
 * 表格文字HTML编辑器，是一个弹出框，用于编辑HTML文字内容，并即时显示解析后的效果。
 */
public class HTMLTextEditor extends TextActionTableCellEditor
{
    public void actionPerformed(ActionEvent e)
    {
        String displayName = null;
        if (value != null)
        {
            displayName = value.toString();
        }
        HTMLTextEditorUI ui = null;
        Window window = ComponentUtil.getWindow(table);
        // The dialog constructors take a Frame or a Dialog owner; any window that is not a Frame
        // is cast to Dialog.
        if (window instanceof Frame) {
            ui = new HTMLTextEditorUI((Frame) window, displayName);
        } else {
            ui = new HTMLTextEditorUI((Dialog) window, displayName);
        }
        ui.setVisible(true);
        if (!ui.isCanceled())
        {
            displayName = ui.getDisplayName();
            textField.setText(displayName);
            value = displayName;
        }
        // Editing stops whether or not the dialog was canceled; on cancel, value keeps its old
        // content.
        stopCellEditing();
    }
}
