/*
 * Global AWT event listener that turns a Ctrl+E key press into a click on the edit button of the
 * screen in the main window's selected tab. eventDispatched filters the events and edit finds and
 * presses the button. Nothing happens while HotKeySetupTextField.onEdit is set, while the main
 * window is inactive, or when the selected tab holds no ClientUI.
 */
package bb.gui.swing;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.company.HotKeySetupTextField;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

public class EditKeyListener implements AWTEventListener {

    public EditKeyListener() {
    }



    public void eventDispatched(AWTEvent event) {
        if(HotKeySetupTextField.onEdit){
            return;
        }
        if (event instanceof KeyEvent) {
            KeyEvent e = (KeyEvent) event;
            if (e.getID() != KeyEvent.KEY_PRESSED) {
                return;
            }
            String text = KeyEvent.getModifiersExText(e.getModifiersEx());
            String code = KeyEvent.getKeyText(e.getKeyCode());
            // The text form of the keys is compared, so an extra modifier such as Shift changes it
            // and stops the match.
            if ((text + "+" + code).equals("Ctrl+E")) {
                this.edit();
                return;
            }
        }
    }

    private void edit() {
        JTabbedPane tab = AbstractMainUI.getInstance().getTabbedPane();
        if (tab.getSelectedComponent() instanceof ClientUI) {
            JButton btnEdit = null;
            ClientUI ui = (ClientUI) tab.getSelectedComponent();
            if (AbstractMainUI.getInstance().isActive()) {
                if (ui instanceof AbstractListUI) {
                    AbstractListUI listUI = (AbstractListUI) ui;
                    btnEdit = listUI.getOperationPane().getEditButton();
                } else {
                    btnEdit = ClientUtil.getUpdateButton(ui);
                }
                if (btnEdit != null) {
                    btnEdit.doClick();
                }
            }
        }
    }
}
