/*
 * Collects the company's name and office address on a wizard page and writes them back to the
 * server, as company settings and as an address record. initUIData fills the fields from the
 * settings and from the address whose ID equals the company ID, fetching the settings only when
 * setVO gave none. saveUIData reloads the settings, adds or updates that address record, then
 * stores the name and points any empty bill-to, ship-to or return address ID at the company ID.
 * The address field kept by initUIData decides whether saveUIData adds or updates, so without a
 * prior load a new record is added. checkError needs a name only when moving forward; checkWaring
 * only warns about a missing street or city.
 */
package bb.app.lite2.company.init;

import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.init.WizardPage;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The page of the initialization wizard for the company's name and address. The address is the
 * department address whose ID is the company's ID, the company's bill-to, ship-to and return
 * address (as the company settings screen keeps them); the name is kept with the company settings
 * too.
 */
public class InitCompanyAddressPane extends JPanel implements WizardPage {
	private static final long serialVersionUID = 1L;

	public static final String INIT_STEP = "InitCompanyAddress";

	private final JTextField txtID = new DisplayTextField();
	private final JTextField txtName = new JTextField(30);
	private final JTextField txtAddress = new JTextField();
	private final JTextField txtAddress2 = new JTextField();
	private final JTextField txtCity = new JTextField();
	private final JTextField txtState = new JTextField();
	private final JTextField txtZip = new JTextField();
	private final JTextField txtCountry = new JTextField();
	private final JTextField txtPhone = new JTextField();
	private final JTextField txtFax = new JTextField();
	private final JTextField txtEmail = new JTextField();

	private CompanyVO vo;

	private CustomerVendorAddressVO address;

	/**
	 * Defaults to true, so unless setIsNext says otherwise an empty name is an error.
	 */
	private boolean isNext = true;

	public InitCompanyAddressPane() {
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		setLayout(new TableLayout(10, 5));
		addRow(CompanySettingsUtil.getString("CompanyUI.ID"), txtID);
		addRow(CompanySettingsUtil.getString("CompanyUI.CompanyName"), txtName);
		addRow(AddressUtil.getString("CVAddressUIGeneralPane.Address1"), txtAddress);
		addRow(AddressUtil.getString("CVAddressUIGeneralPane.Address2"), txtAddress2);
		addRow(AddressUtil.getString("CVAddressUIGeneralPane.City"), txtCity);
		addRow(AddressUtil.getString("CVAddressUIGeneralPane.State"), txtState);
		addRow(AddressUtil.getString("CVAddressUIGeneralPane.Zip"), txtZip);
		addRow(AddressUtil.getString("CVAddressUIGeneralPane.Country"), txtCountry);
		addRow(AddressUtil.getString("CVAddressUIGeneralPane.OfficePhone"), txtPhone);
		addRow(AddressUtil.getString("CVAddressUIGeneralPane.OfficeFax"), txtFax);
		addRow(AddressUtil.getString("CVAddressUIGeneralPane.OfficeEmail"), txtEmail);
	}

	private void addRow(String label, JTextField field) {
		add(new JLabel(label));
		add(field);
	}

	/**
	 * The company settings the page starts from.
	 */
	public void setVO(CompanyVO vo) {
		this.vo = vo;
	}

	/**
	 * Whether the user is moving on to the next page (true) or back (false); going back does not
	 * require the name.
	 */
	public void setIsNext(boolean isNext) {
		this.isNext = isNext;
	}

	public String getInitStep() {
		return INIT_STEP;
	}

	public void initUIData() {
		try {
			// A VO handed in through setVO is used as it is; only when there is none are the
			// settings fetched.
			if (vo == null)
				vo = CompanySettingServerActionManager.getInstance().getCompanySettings();
			// With no settings the fields stay empty and address stays null, so a later save would
			// add a new record.
			if (vo == null)
				return;
			txtID.setText(vo.getId());
			txtName.setText(vo.getCompanyName());
			// The result, null when there is no such record, is kept so saveUIData can choose
			// between adding and updating.
			address = AddressServerActionManager.getInstance().getCustomerVendorAddressById(vo.getId());
			if (address != null) {
				// A name already in the settings wins; the address record's name only fills an
				// empty one.
				if (ClientUtil.isNullString(txtName.getText()))
					txtName.setText(address.getName());
				txtAddress.setText(address.getAddress());
				txtAddress2.setText(address.getAddress2());
				txtCity.setText(address.getCity());
				txtState.setText(address.getState());
				txtZip.setText(address.getZip());
				txtCountry.setText(address.getCountry());
				txtPhone.setText(address.getPhone());
				txtFax.setText(address.getFax());
				txtEmail.setText(address.getEmail());
			}
		}
		catch (ServerActionException e) {
			// On a server error the fields filled so far keep their text.
			ClientUtil.showException(this, e);
		}
	}

	/**
	 * Saves the name with the company settings and the address: the company's own address record
	 * (added when there is none yet), which the company's empty bill-to and ship-to then name.
	 */
	public boolean saveUIData() {
		// Runs before the length test below, which has no trim of its own, unlike checkError.
		ClientUtil.trimWindowTextFields(this);
		// An empty name saves nothing yet still returns true, as when moving back, where
		// checkError does not require the name.
		if (txtName.getText().length() == 0)
			return true;
		try {
			// Clearing the cache makes the next call return the stored settings rather than a
			// cached copy, so the update below starts from them.
			CompanySettingServerActionManager.clearCache();
			vo = CompanySettingServerActionManager.getInstance().getCompanySettings();
			if (vo == null)
				return true;
			// No record was loaded, so a new department address is built with the company ID as
			// its ID.
			boolean added = address == null;
			if (added) {
				address = new CustomerVendorAddressVO();
				address.setId(vo.getId());
				address.setType(Constant.CVAddressType.DEPARTMENT);
			}
			address.setName(txtName.getText());
			address.setAddress(txtAddress.getText());
			address.setAddress2(txtAddress2.getText());
			address.setCity(txtCity.getText());
			address.setState(txtState.getText());
			address.setZip(txtZip.getText());
			address.setCountry(txtCountry.getText());
			address.setPhone(txtPhone.getText());
			address.setFax(txtFax.getText());
			address.setEmail(txtEmail.getText());
			// The server's reply replaces the local record, so a second save updates it instead of
			// adding it again.
			address = added ? AddressServerActionManager.getInstance().addDepartment(address)
					: AddressServerActionManager.getInstance().updateCustomerVendorAddress(address);
			vo.setCompanyName(txtName.getText());
			// Only empty IDs are pointed at the company's own address; IDs already set are kept.
			if (ClientUtil.isNullString(vo.getBillToId()))
				vo.setBillToId(vo.getId());
			if (ClientUtil.isNullString(vo.getShipToId()))
				vo.setShipToId(vo.getId());
			if (ClientUtil.isNullString(vo.getReturnAddressId()))
				vo.setReturnAddressId(vo.getId());
			CompanyVO saved = CompanySettingServerActionManager.getInstance().updateCompanySettings(vo);
			// A null reply keeps the local VO.
			if (saved != null)
				vo = saved;
			// Cleared again so later reads of the settings see this update.
			CompanySettingServerActionManager.clearCache();
			return true;
		}
		catch (ServerActionException e) {
			ClientUtil.showException(this, e);
			// False reports the failed save to the caller after the error is shown.
			return false;
		}
	}

	public Vector<String> checkError() {
		Vector<String> errors = new Vector<String>();
		// Moving back with an empty name gives no error.
		if (isNext && txtName.getText().trim().length() == 0)
			errors.add(CompanySettingsUtil.getString("InitCompanyAddressPane.NoName"));
		return errors;
	}

	public Vector<String> checkWaring() {
		Vector<String> warnings = new Vector<String>();
		// A warning rather than an error: either the street or the city being blank is enough to
		// raise it.
		if (txtAddress.getText().trim().length() == 0 || txtCity.getText().trim().length() == 0)
			warnings.add(CompanySettingsUtil.getString("InitCompanyAddressPane.NoAddress"));
		return warnings;
	}

	public boolean showErrorMessage() {
		// True when at least one error is listed.
		return !checkError().isEmpty();
	}
}
