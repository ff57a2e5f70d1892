/*
 * Shows an account-number text field with a pick button that opens a PickerUI over AccountTarget
 * and reads the selection as soon as setVisible returns. In single mode the picked number replaces
 * the field text; in multiple mode the picks are appended with commas, and getTexts splits them
 * back into separate numbers. The static helpers look one account up through
 * AccountingServerActionManager, and any failure is reported with ClientUtil.showException and
 * treated as no account.
 */
package bb.gui.swing;

import bb.common.AccountsChartVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.picker.PickerTarget;
import bb.gui.swing.picker.PickerUI;
import bb.gui.swing.picker.TargetPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import calralia.ElementAttribute;

/**
 * A field for an account number of the chart of accounts, with a button that picks one (or,
 * with multiple picking, several, separated by commas).
 */
public class AccountPickPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private JTextField textField = new JTextField(8);

    private BrowserButton btnPick = new BrowserButton(IconStore.PICK_PN_ICON);

    /**
     * When true, picks are appended to the current text instead of replacing it.
     */
    private boolean canSelectedMultiple = false;

    /**
     * When true, focus returns to the text field after a pick that chose at least one account.
     */
    private boolean isFocus = false;

    public AccountPickPane() {
        // Default: one account per pick and no refocus.
        this(false, false);
    }

    public AccountPickPane(boolean canSelectedMultiple, boolean isFocus) {
        super(new BorderLayout(1, 1));
        this.canSelectedMultiple = canSelectedMultiple;
        this.isFocus = isFocus;
        add(textField, BorderLayout.CENTER);
        add(btnPick, BorderLayout.EAST);
        btnPick.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pick();
            }
        });
    }

    private void pick() {
        // The owner window comes from this component's window, and the multiple flag tells the
        // picker whether several rows may be chosen.
        PickerUI ui = new PickerUI(ClientUtil.getWindowForComponent(this), new AccountTarget(), canSelectedMultiple);
        ui.setVisible(true);
        List<Object> picked = ui.getSelectedObjects();
        // Nothing chosen leaves the text unchanged and skips the refocus.
        if (picked.isEmpty())
            return;
        if (canSelectedMultiple) {
            // Starts from the trimmed text, so an empty field gets no leading comma; e.g. "1000"
            // plus picks 2000 and 3000 gives "1000,2000,3000". Duplicates are not removed.
            StringBuffer buffer = new StringBuffer(getText());
            for (int i = 0; i < picked.size(); i++) {
                if (buffer.length() > 0)
                    buffer.append(",");
                buffer.append(picked.get(i));
            }
            textField.setText(buffer.toString());
        } else {
            // Only the first picked object is used.
            textField.setText(String.valueOf(picked.get(0)));
        }
        if (isFocus)
            textField.requestFocus();
    }

    public String getText() {
        // Trimmed, so surrounding spaces never count as text and the multiple-pick append starts
        // from clean text.
        return textField.getText().trim();
    }

    /**
     * The account numbers in the field, split at the commas.
     */
    public String[] getTexts() {
        String text = getText();
        // An empty field gives an empty array rather than one empty entry.
        if (text.length() == 0)
            return new String[0];
        // e.g. "1000 , 2000" gives "1000" and "2000" after the trim loop; String.split drops
        // trailing empty parts, so "1000," gives just "1000".
        String[] accounts = text.split(",");
        for (int i = 0; i < accounts.length; i++) {
            accounts[i] = accounts[i].trim();
        }
        return accounts;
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

    /**
     * Focus goes to the text field itself, not to the panel.
     */
    public void requestFocus() {
        textField.requestFocus();
    }

    public void setEditable(boolean editable) {
        textField.setEditable(editable);
        // The button follows the field, so a read-only field cannot be filled by picking either.
        btnPick.setEnabled(editable);
    }

    /**
     * The account of that number, or null when there is none.
     */
    public static AccountsChartVO getAccount(String accountNumber) {
        // Null or blank numbers return null without a server call.
        if (accountNumber == null || accountNumber.trim().length() == 0)
            return null;
        try {
            // The number is trimmed before the lookup, matching what getText returns.
            return AccountingServerActionManager.getInstance().getAccountsChartByPk(accountNumber.trim());
        } catch (Exception ex) {
            // Any failure is shown to the user and then handled like a missing account.
            ClientUtil.showException(ex);
            return null;
        }
    }

    /**
     * The description of the account, or an empty text.
     */
    public static String getDescriptionForAccount(String accountNumber) {
        AccountsChartVO vo = getAccount(accountNumber);
        // A missing account and a missing description both give "".
        return vo == null || vo.getDescription() == null ? "" : vo.getDescription();
    }

    /**
     * Picker target for the accounts whose number starts with the typed text; picking gives the
     * account number.
     */
    static class AccountTarget implements PickerTarget {

        public Collection getObjects(String input, int pageCount, int pageSize) throws Exception {
            // pageCount is a page index turned into a row offset, e.g. page 2 with size 20 starts
            // at row 40.
            return AccountingServerActionManager.getInstance().findAccountsChartsById(input, pageCount * pageSize, pageSize);
        }

        public int getObjectsCount(String input) throws Exception {
            return AccountingServerActionManager.getInstance().getAccountsChartsByIdCount(input);
        }

        public String getWindowTitle() {
            return BB2Translator.getString("AccountPickPane.PickAccount");
        }

        public ArrayList<ElementAttribute> getColumns() {
            ArrayList<ElementAttribute> columns = new ArrayList<ElementAttribute>();
            columns.add(PickerUI.createColumn("bb2.accountNumber", BB2Translator.getString("AccountPickPane.Account"), false));
            columns.add(PickerUI.createColumn("bb2.description", BB2Translator.getString("AccountPickPane.Description"), true));
            columns.add(PickerUI.createColumn("bb2.accountType", BB2Translator.getString("AccountPickPane.Type"), false));
            return columns;
        }

        public Object getResult(Object selectedObject) {
            // Any other object type gives null.
            return selectedObject instanceof AccountsChartVO ? ((AccountsChartVO) selectedObject).getAccountNumber() : null;
        }

        public void setupComponent(PickerUI ui) {
            // Asks the pane the picker keeps for this target to load its data.
            ui.getMap().get(this).updateData();
        }
    }
}
