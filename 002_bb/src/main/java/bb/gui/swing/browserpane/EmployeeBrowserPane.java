/*
 * Shows an employee ID. When the button is clicked with non-blank text, the trimmed ID goes to
 * DocumentHyperRenderer.show with the employee action manager's class name and the method name
 * showEmployeeCard.
 */
package bb.gui.swing.browserpane;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows an employee ID; the button opens the employee card.
 */
public class EmployeeBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public EmployeeBrowserPane() {
        super();
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getText().trim().length() > 0)
                    DocumentHyperRenderer.show(EmployeeBrowserPane.this, "bb.gui.hr.EmployeeActionManager", "showEmployeeCard", getText().trim());
            }
        });
    }

    /**
     * Passes the flag to setButtonEnable and does nothing else.
     */
    public void setEnable(boolean enable) {
        setButtonEnable(enable);
    }
}
