/*
 * Text field that shows a customer or vendor address reference. A click opens that address
 * read-only, using the address type given at construction, which defaults to customer.
 */
package bb.app.lite2.swing;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.Constant;
import bb.gui.swing.HtmlStyleTextField;

import free.FreeUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class AddressBrowserTextField extends HtmlStyleTextField {

    String type = Constant.CVAddressType.CUSTOMER;

    public AddressBrowserTextField() {
        this(Constant.CVAddressType.CUSTOMER);
    }

    public AddressBrowserTextField(String type) {
        super();
        this.type = type;
        this.setColor(FreeUtil.ALL_UI_BACKGROUD_COLOR);
        this.setMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // The field's current text is used as the address key, and the view is always
                // opened as not editable.
                CVAddressActionManager.showCustomerVendorAddress(AddressBrowserTextField.this, getText(), false, AddressBrowserTextField.this.type);
            }
        });
    }
}
