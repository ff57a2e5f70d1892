/*
 * Edits a table cell's reference documents through a modal dialog: editPerformed builds a
 * BB2RefDocListPane, fills it from the cell value, waits until the dialog closes, and writes the
 * pane's references back to value only when OK was pressed on an editable editor.
 */
package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.i18n.BB2Translator;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JDialog;

import calralia.table.editor.ButtonEditor;

/**
 * Edits the reference documents of a row (a collection of RefdocVO) in a dialog with the
 * reference document pane; with the argument "false" they are only shown.
 */
public class BB2RefDocEditor extends ButtonEditor {

    private static final long serialVersionUID = 1L;

    /**
     * Decides whether the pane's add, change and delete buttons show and whether OK stores the
     * result.
     */
    private boolean editable = true;

    public BB2RefDocEditor() {
        this("true");
    }

    public BB2RefDocEditor(String editable) {
        super();
        // Only the text "false", in any case and after trimming, makes the editor read-only; null,
        // empty or any other text leaves it editable, so " FALSE " gives false and "no" gives
        // true.
        this.editable = !"false".equalsIgnoreCase(editable == null ? "" : editable.trim());
    }

    protected BB2RefDocListPane createPane() {
        // Reference document one, with all three buttons shown exactly when the editor is
        // editable; subclasses override this to adjust the pane before it is shown.
        return new BB2RefDocListPane(true, editable, editable, editable);
    }

    public void editPerformed() {
        final BB2RefDocListPane pane = createPane();
        // A value that is not a collection, null included, opens the pane empty.
        pane.setRefDoc(value instanceof Collection ? (Collection) value : new ArrayList());
        final JDialog dialog = new JDialog(ClientUtil.getWindowForComponent(table), BB2Translator.getString("BB2RefDocEditor.Title"),
                Dialog.ModalityType.APPLICATION_MODAL);
        ButtonPane buttons = ButtonPaneFactory.createButtonPane("|okWithoutClose,cancel");
        // A one-element array, because the listener can capture only final locals and must still
        // record that OK was pressed.
        final boolean[] ok = new boolean[] { false };
        buttons.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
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
        dialog.getContentPane().add(pane, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(500, 300);
        dialog.setLocationRelativeTo(table);
        // The dialog is application modal, so this call returns only after it is disposed or
        // hidden.
        dialog.setVisible(true);
        // Closing by Cancel, by the window's close box, or by OK on a read-only editor leaves
        // value unchanged.
        if (ok[0] && editable)
            value = pane.getRefDocs();
    }

    /**
     * Empty: the result is decided inside editPerformed, once the dialog has closed.
     */
    public void okPerformed() {
    }

    public void cancelPerformed() {
    }
}
