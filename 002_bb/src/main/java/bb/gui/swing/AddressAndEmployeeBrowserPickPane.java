package bb.gui.swing;

import bb.gui.swing.picker.EmployeeTarget;
import bb.gui.swing.picker.PickerTarget;

/**
 * A pick pane for the ID of an address of the given types or of an employee (one picker tab
 * each).
 */
public class AddressAndEmployeeBrowserPickPane extends AddressBrowserPickPane {

    private static final long serialVersionUID = 1L;

    public AddressAndEmployeeBrowserPickPane(String[] types) {
        this(false, types);
    }

    public AddressAndEmployeeBrowserPickPane(boolean canSelectedMultiple, String[] types) {
        // Focus is not moved to the field after a pick.
        super(canSelectedMultiple, false, types);
    }

    protected PickerTarget[] createTargets() {
        PickerTarget[] addressTargets = super.createTargets();
        PickerTarget[] targets = new PickerTarget[addressTargets.length + 1];
        System.arraycopy(addressTargets, 0, targets, 0, addressTargets.length);
        // The employee tab comes last, after one tab per address type.
        targets[addressTargets.length] = new EmployeeTarget(true);
        return targets;
    }
}
