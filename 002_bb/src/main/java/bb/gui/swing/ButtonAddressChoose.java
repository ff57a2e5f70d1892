/*
 * Opens an address picker when clicked and copies the ID of the chosen address into the text
 * component given to setTxtComponent.
 */
package bb.gui.swing;

import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.swing.picker.PickerUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.JTextComponent;

/**
 * A pick button that puts the ID of the picked address into its text component.
 */
public class ButtonAddressChoose extends BrowserButton {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setTxtComponent is called; a pick made before then is discarded.
     */
    private JTextComponent txtComponent;

    public ButtonAddressChoose(final boolean canSelectedMultiple, final String type) {
        super(IconStore.PICK_PN_ICON);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The picker is owned by this button's window and uses the address type given to
                // the constructor; its selection is read as soon as setVisible returns.
                PickerUI ui = new PickerUI(ClientUtil.getWindowForComponent(ButtonAddressChoose.this), new CVAddressTarget(type),
                        canSelectedMultiple);
                ui.setVisible(true);
                Object picked = ui.getSelectedObject();
                // Anything other than a CustomerVendorAddressInfoVO, no selection included, leaves
                // the text alone; even when multiple selection is allowed, only getSelectedObject
                // is read.
                if (picked instanceof CustomerVendorAddressInfoVO && txtComponent != null)
                    txtComponent.setText(((CustomerVendorAddressInfoVO) picked).getId());
            }
        });
    }

    public void setTxtComponent(JTextComponent txtComponent) {
        this.txtComponent = txtComponent;
    }
}
