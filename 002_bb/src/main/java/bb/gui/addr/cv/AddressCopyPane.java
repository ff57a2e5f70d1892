package bb.gui.addr.cv;

import bb.common.CustomerVendorAddressVO;
import bb.gui.addr.AddressUtil;
import bb.gui.swing.TableLayout;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the ID and the name of the copy of an address; the name starts as the name of the
 * address copied.
 */
public class AddressCopyPane extends JPanel {

    private JTextField txtID = new JTextField();

    private JTextField txtName = new JTextField();

    public AddressCopyPane(CustomerVendorAddressVO vo) {
        super(new TableLayout(10, 5));
        txtID.setPreferredSize(new Dimension(150, 22));
        txtName.setPreferredSize(new Dimension(250, 22));
        // Without a vo, the name starts empty.
        if (vo != null)
            txtName.setText(vo.getName());
        add(new JLabel(AddressUtil.getString("UWCVAddressGeneralPane.ID")));
        add(txtID);
        add(new JLabel(AddressUtil.getString("UWCVAddressGeneralPane.Name")));
        add(txtName);
    }

    public String getID() {
        // The ID is trimmed and upper-cased, e.g. " ab1 " gives "AB1". The name is only trimmed.
        return txtID.getText().trim().toUpperCase();
    }

    public String getName() {
        return txtName.getText().trim();
    }
}
