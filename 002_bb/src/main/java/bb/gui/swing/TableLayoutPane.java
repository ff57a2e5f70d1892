package bb.gui.swing;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel of label and field pairs, one pair a row, in the order of the two arrays.
 */
public class TableLayoutPane extends JPanel {

    private static final long serialVersionUID = 1L;

    public TableLayoutPane(JComponent[] labels, JComponent[] fields) {
        super(new TableLayout(10, 2));
        // The labels set the number of rows. Extra fields are left out, and a missing field
        // becomes an empty panel so label and field still alternate.
        for (int i = 0; i < labels.length; i++) {
            add(labels[i]);
            add(i < fields.length ? fields[i] : new JPanel());
        }
    }
}
