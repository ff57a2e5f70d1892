package bb.gui.swing.renderer;

/**
 * Opens the company unit it names.
 */
public class CompanyUnitRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public CompanyUnitRenderer() {
        // A full "bb." name, so no main package prefix is added.
        super("bb.gui.company.unit.CompanyUnitActionManager", "showCompanyUnitUI");
    }
}
