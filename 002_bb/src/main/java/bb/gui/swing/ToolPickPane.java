/*
 * A text field for a tool's part number sits next to a pick button. The button opens the
 * manufacturing tool picker, and a pick that carries a part key writes its part number into the
 * field. getText, setText and requestFocus all work on that single field.
 */
package bb.gui.swing;

import bb.common.ToolBasicInfo;
import bb.gui.IconStore;
import bb.gui.man.ManufacturingUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A tool number, typed or picked from the tool room.
 */
public class ToolPickPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private JTextField textField = new JTextField(8);

    private BrowserButton btnPick = new BrowserButton(IconStore.PICK_PN_ICON);

    public ToolPickPane() {
        super(new BorderLayout(1, 1));
        add(textField, BorderLayout.CENTER);
        add(btnPick, BorderLayout.EAST);
        btnPick.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The picker is owned by this pane and gives null when nothing was chosen.
                ToolBasicInfo info = ManufacturingUtil.pickToolBasicInfo(ToolPickPane.this);
                // A cancelled pick, or a tool without a part key, leaves the typed text as it was.
                if (info != null && info.getPartPk() != null)
                    textField.setText(info.getPartPk().getPartNumber());
            }
        });
    }

    public String getText() {
        // Surrounding spaces are dropped, so "  T12 " comes back as "T12".
        return textField.getText().trim();
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public JTextField getTextField() {
        return textField;
    }

    /**
     * Focus goes to the field, not the panel, so the caret lands where typing happens.
     */
    public void requestFocus() {
        textField.requestFocus();
    }
}
