package bb.gui.swing;

/**
 * Shows an account of a company unit, as "unit.account".
 */
public class CompanyUnitAccountBrowserPane extends DisplayTextField {

    private static final long serialVersionUID = 1L;

    public CompanyUnitAccountBrowserPane() {
        super();
    }
}
