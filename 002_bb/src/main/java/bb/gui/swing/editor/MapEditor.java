/*
 * Opens a modal dialog listing the current map as key and value rows plus one blank row, and on OK
 * replaces value with a new map built from the rows. The table model grows itself: a change that
 * leaves a key in the last row appends another blank row. Cancel or closing the window leaves
 * value as it was; subclasses rename the title and columns through getTitle and getColumnName and
 * turn typed text into values through convertValue.
 */
package bb.gui.swing.editor;

import bb.gui.ClientUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import calralia.table.editor.ButtonEditor;

/**
 * Edits a map (such as location to quantity) in a dialog of two columns, key and value; a row
 * whose key is empty is dropped.
 */
public class MapEditor extends ButtonEditor {

    private static final long serialVersionUID = 1L;

    public MapEditor() {
        super();
    }

    public MapEditor(String args) {
        super();
    }

    protected String getTitle() {
        return BB2Translator.getString("MapEditor.Title");
    }

    protected String getColumnName(String column) {
        return BB2Translator.getString("MapEditor." + column);
    }

    public void editPerformed() {
        // A value that is not a Map, including null or text, starts the dialog with only the blank
        // row.
        Map map = value instanceof Map ? (Map) value : new LinkedHashMap();
        final DefaultTableModel model = new DefaultTableModel(new Object[] { getColumnName("Key"), getColumnName("Value") }, 0);
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            model.addRow(new Object[] { entry.getKey(), entry.getValue() });
        }
        model.addRow(new Object[] { "", "" });
        // a key typed in the last row opens the next one
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                // Only the last row is checked, so edits to earlier rows add nothing; the appended
                // row fires this listener again, but its key is empty, so the growth stops after
                // one row.
                Object key = model.getValueAt(model.getRowCount() - 1, 0);
                if (key != null && key.toString().trim().length() > 0)
                    model.addRow(new Object[] { "", "" });
            }
        });
        final JTable editTable = new JTable(model);
        final JDialog dialog = new JDialog(ClientUtil.getWindowForComponent(table), getTitle(), Dialog.ModalityType.APPLICATION_MODAL);
        ButtonPane buttons = ButtonPaneFactory.createButtonPane("|okWithoutClose,cancel");
        // A one-element array lets the anonymous listener set the flag; it stays false unless OK
        // is pressed.
        final boolean[] ok = new boolean[] { false };
        buttons.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Commits a cell still being typed into, so its text reaches the model before the
                // rows are read below.
                if (editTable.isEditing())
                    editTable.getCellEditor().stopCellEditing();
                ok[0] = true;
                dialog.dispose();
            }
        });
        buttons.getCancelButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(new JScrollPane(editTable), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(350, 250);
        dialog.setLocationRelativeTo(table);
        // The dialog is application-modal, so this call blocks until a button disposes it or the
        // window is closed; only then are the rows read.
        dialog.setVisible(true);
        if (!ok[0])
            return;
        Map result = new LinkedHashMap();
        // Keys are trimmed and rows with an empty key are dropped; with a repeated key the later
        // row's value wins, e.g. rows (A,1) and (A ,2) give {A=2}.
        for (int i = 0; i < model.getRowCount(); i++) {
            Object key = model.getValueAt(i, 0);
            if (key != null && key.toString().trim().length() > 0)
                result.put(key.toString().trim(), convertValue(model.getValueAt(i, 1)));
        }
        value = result;
    }

    /**
     * The value of an entry as typed; quantities become numbers.
     */
    protected Object convertValue(Object typed) {
        if (typed == null)
            return null;
        String text = typed.toString().trim();
        // Text accepted by ClientUtil.isDoubleDigit becomes a BigDecimal through
        // getStringBigDeciaml; any other text is kept trimmed.
        if (ClientUtil.isDoubleDigit(text, true))
            return ClientUtil.getStringBigDeciaml(text);
        return text;
    }

    /**
     * Left empty; editPerformed handles OK and Cancel with its own dialog buttons.
     */
    public void okPerformed() {
    }

    public void cancelPerformed() {
    }
}
