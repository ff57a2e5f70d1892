package bb.gui.swing;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An account of a company unit: the unit's ID (shown before the account where wanted) and the
 * account number, which can be picked.
 */
public class CompanyUnitAccountPickPane extends JPanel implements HomePageBrowsePane {

    private static final long serialVersionUID = 1L;

    private AccountPickPane accountPane = new AccountPickPane();

    private JLabel lbCompanyUnit = new JLabel();

    /**
     * Starts as "0", so a new pane shows "0." before the account until a unit is set.
     */
    private String companyUnitID = "0";

    public CompanyUnitAccountPickPane() {
        this(true);
    }

    public CompanyUnitAccountPickPane(boolean showCompanyUnit) {
        super(new BorderLayout(2, 0));
        add(lbCompanyUnit, BorderLayout.WEST);
        add(accountPane, BorderLayout.CENTER);
        // A hidden label still holds the unit ID, and getValue still returns it.
        lbCompanyUnit.setVisible(showCompanyUnit);
        // Run once here so the label shows the starting ID with its trailing dot.
        setCompanyUnitID(companyUnitID);
    }

    public String getCompanyUnitID() {
        return companyUnitID;
    }

    public void setCompanyUnitID(String companyUnitID) {
        // Null becomes empty, so the label then shows only ".".
        this.companyUnitID = companyUnitID == null ? "" : companyUnitID;
        lbCompanyUnit.setText(this.companyUnitID + ".");
    }

    public String getChartOfAccount() {
        return accountPane.getText();
    }

    public void setChartOfAccount(String account) {
        accountPane.setText(account);
    }

    public String getText() {
        return accountPane.getText();
    }

    public void setText(String text) {
        accountPane.setText(text);
    }

    /**
     * The company unit and the account, as the searches read them.
     */
    public Object getValue() {
        // Index 0 is the unit ID and index 1 the account, the same order setValue reads.
        return new String[] { getCompanyUnitID(), getChartOfAccount() };
    }

    public void setValue(Object value) {
        // An array must hold at least two elements: the unit ID, then the account.
        if (value instanceof String[]) {
            setCompanyUnitID(((String[]) value)[0]);
            setChartOfAccount(((String[]) value)[1]);
        } else {
            // Any other value sets only the account text and keeps the unit ID; null clears the
            // account.
            setText(value == null ? "" : value.toString());
        }
    }

    public JTextField getTextField() {
        return accountPane.getTextField();
    }

    /**
     * Whether the company unit may be changed; it is changed by typing "unit." before the
     * account.
     */
    public void setCompanyUnitEditable(boolean editable) {
        // Only greys the label out; the unit ID stays as it was set.
        lbCompanyUnit.setEnabled(editable);
    }

    /**
     * Turns editing of the account on or off; the pane itself stays enabled.
     */
    public void setEnable(boolean enable) {
        accountPane.setEditable(enable);
    }
}
