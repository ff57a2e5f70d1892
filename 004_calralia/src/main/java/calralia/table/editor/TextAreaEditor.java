/*
 * Edits long text in a cell with a word-wrapping JTextArea inside a borderless JScrollPane. The
 * DefaultCellEditor constructor needs a component, so a JTextField is passed first. The protected
 * editorComponent and delegate are then replaced, and the new delegate moves text in and out of
 * the area, showing a null cell as empty.
 */
package calralia.table.editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TextAreaEditor extends DefaultCellEditor {
    JTextArea textArea = new JTextArea();

    public TextAreaEditor() {
        super(new JTextField());
        this.textArea.setWrapStyleWord(true);
        this.textArea.setLineWrap(true);
        JScrollPane scrollPane = new JScrollPane(this.textArea);
        scrollPane.setBorder(null);
        this.editorComponent = scrollPane;
        this.delegate = new DefaultCellEditor.EditorDelegate() {
            public void setValue(Object value) {
                TextAreaEditor.this.textArea.setText(value != null ? value.toString() : "");
            }

            public Object getCellEditorValue() {
                return TextAreaEditor.this.textArea.getText();
            }
        };
    }
}
