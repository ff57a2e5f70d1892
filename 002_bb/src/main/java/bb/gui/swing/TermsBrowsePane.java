/*
 * A text field holding a payment-terms identifier with a pick button beside it. The button fetches
 * all terms from the company settings server, offers them in a modal choice dialog, and writes the
 * chosen entry's identifier into the field; typing directly is also allowed. getText trims, and
 * requestFocus sends focus to the field rather than the panel.
 */
package bb.gui.swing;

import bb.common.BB2DoubleString;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.CompanySettingServerActionManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The payment terms of an order, typed or chosen from the company's terms.
 */
public class TermsBrowsePane extends JPanel {

    private static final long serialVersionUID = 1L;

    private JTextField textField = new JTextField(10);

    private BrowserButton btnPick = new BrowserButton(IconStore.PICK_PN_ICON);

    public TermsBrowsePane() {
        super(new BorderLayout(1, 1));
        add(textField, BorderLayout.CENTER);
        add(btnPick, BorderLayout.EAST);
        btnPick.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pick();
            }
        });
    }

    private void pick() {
        try {
            Collection terms = CompanySettingServerActionManager.getInstance().getAllTerms();
            // The array gives JOptionPane its list of choices, which it shows in a selection
            // control using each entry's toString.
            Object[] choices = terms.toArray(new BB2DoubleString[terms.size()]);
            Object chosen = JOptionPane.showInputDialog(this, BB2Translator.getString("TermsBrowsePane.PickTerms"), null,
                    JOptionPane.QUESTION_MESSAGE, null, choices, null);
            // A cancelled dialog returns null, which fails the instanceof check and leaves the
            // field unchanged; any exception from the server call is shown to the user instead.
            if (chosen instanceof BB2DoubleString)
                textField.setText(((BB2DoubleString) chosen).getIdentifier());
        } catch (Exception ex) {
            ClientUtil.showException(this, ex);
        }
    }

    public String getText() {
        return textField.getText().trim();
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public JTextField getTextField() {
        return textField;
    }

    public JButton getButton() {
        return btnPick;
    }

    public void requestFocus() {
        textField.requestFocus();
    }
}
