/*
 * Lays out eight display fields for the id, name, two address lines, city, state, zip and country
 * of a party on a grid of four columns, and fills them from an address value. setValue copies
 * every field from the value, and the getters hand out the fields themselves, so callers can read
 * them or set text on them directly.
 */
package bb.gui.ware.receiving;

import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;
import bb.gui.ware.WareHouseUtil;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The address of the other party of a receiver (the vendor of a purchase order, the customer of
 * an RMA): id and name, the address lines, city, state, zip and country.
 */
public class ReceiverUIOrganizationPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	private JTextField txtId = new DisplayTextField();

	private JTextField txtName = new DisplayTextField();

	private JTextField txtAddress = new DisplayTextField();

	private JTextField txtAddress2 = new DisplayTextField();

	private JTextField txtCity = new DisplayTextField();

	private JTextField txtState = new DisplayTextField();

	private JTextField txtZip = new DisplayTextField();

	private JTextField txtCountry = new DisplayTextField();

	public ReceiverUIOrganizationPane()
	{
		// Columns alternate label and field: the label columns take their preferred width and the
		// two field columns share the rest; all five rows take their preferred height.
		double p = TableLayoutEx.PREFERRED;
		double f = TableLayoutEx.FILL;
		setLayout(new TableLayoutEx(new double[] { p, f, p, f }, new double[] { p, p, p, p, p }, 5, 5));
		add(new JLabel(WareHouseUtil.getString("ReceiverUIOrganizationPane.ID")), "0,0");
		add(txtId, "1,0");
		add(new JLabel(WareHouseUtil.getString("ReceiverUIOrganizationPane.Name")), "2,0");
		add(txtName, "3,0");
		add(new JLabel(WareHouseUtil.getString("ReceiverUIOrganizationPane.Address")), "0,1");
		// Constraints give column and row, or first and last column and row; the two address lines
		// span columns 1 to 3, as wide as the id and name fields together, and the second line has
		// no label of its own.
		add(txtAddress, "1,1,3,1");
		add(txtAddress2, "1,2,3,2");
		add(new JLabel(WareHouseUtil.getString("ReceiverUIOrganizationPane.City")), "0,3");
		add(txtCity, "1,3");
		add(new JLabel(WareHouseUtil.getString("ReceiverUIOrganizationPane.State")), "2,3");
		add(txtState, "3,3");
		add(new JLabel(WareHouseUtil.getString("ReceiverUIOrganizationPane.Zip")), "0,4");
		add(txtZip, "1,4");
		add(new JLabel(WareHouseUtil.getString("ReceiverUIOrganizationPane.Country")), "2,4");
		add(txtCountry, "3,4");
	}

	/**
	 * Shows the address; null leaves the fields as they are.
	 */
	public void setValue(CustomerVendorAddressInfoVO vo)
	{
		if (vo == null)
			return;
		// Each field takes the string of the value as it is, so the next value shown replaces all
		// eight texts together.
		txtId.setText(vo.getId());
		txtName.setText(vo.getName());
		txtAddress.setText(vo.getAddress());
		txtAddress2.setText(vo.getAddress2());
		txtCity.setText(vo.getCity());
		txtState.setText(vo.getState());
		txtZip.setText(vo.getZip());
		txtCountry.setText(vo.getCountry());
	}

	/**
	 * The field itself is returned, not a copy, so text a caller puts in it shows in the pane and
	 * is overwritten by the next setValue with a non-null value.
	 */
	public JTextField getIDField()
	{
		return txtId;
	}

	public JTextField getNameField()
	{
		return txtName;
	}

	public JTextField getAddressField()
	{
		return txtAddress;
	}

	public JTextField getAddress2Field()
	{
		return txtAddress2;
	}

	public JTextField getCityField()
	{
		return txtCity;
	}

	public JTextField getStateField()
	{
		return txtState;
	}

	public JTextField getZipField()
	{
		return txtZip;
	}

	public JTextField getCountryField()
	{
		return txtCountry;
	}
}
