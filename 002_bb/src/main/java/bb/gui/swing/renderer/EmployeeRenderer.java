package bb.gui.swing.renderer;

/**
 * Opens the employee card it names.
 */
public class EmployeeRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public EmployeeRenderer() {
        // A full "bb." name, used as given without the main package prefix.
        super("bb.gui.hr.EmployeeActionManager", "showEmployeeCard");
    }
}
