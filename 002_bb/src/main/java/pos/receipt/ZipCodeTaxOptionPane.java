/*
 * Collects a tax rate for the zip code of one customer/vendor address and stores it on the server
 * as a tax record covering just that zip. The constructor reads the address to decide whether the
 * zip is shown read-only or must be typed. When the zip field loses focus, a server lookup either
 * shows and locks an existing rate or unlocks the rate field at zero. okAction validates and
 * saves, and getTaxRate reads back the entered rate; both are public and both work on the same
 * fields and address object.
 */
package pos.receipt;

import bb.common.CustomerVendorAddressVO;
import bb.common.PosZipCodeTaxPK;
import bb.common.PosZipCodeTaxVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UnderlineBorder;

import free.FreeUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ZipCodeTaxOptionPane extends JPanel {

	/**
	 * Created in init rather than here because its type depends on hasZipCode: a display field
	 * when the address already has a zip, an editable field otherwise.
	 */
	private JTextField txtZipCode;

	private NumberTextField txtTaxRate = new NumberTextField(15);

	private JLabel lbNode = new JLabel();

	private JTextField txtAddrInfo = new DisplayTextField();

	/**
	 * True only when the zip is non-null and non-empty; a zip of only spaces still counts as
	 * present.
	 */
	private boolean hasZipCode = true;

	private CustomerVendorAddressVO vo;

	/**
	 * vo must be non-null, since the constructor calls vo.getZip() before anything else.
	 */
	public ZipCodeTaxOptionPane(CustomerVendorAddressVO vo) {
		this.vo = vo;
		hasZipCode = vo.getZip() != null && !"".equals(vo.getZip());
		// init runs after hasZipCode is set because it uses that flag to pick the zip field type.
		init();
	}

	private void init() {
		setLayout(new BorderLayout());
		if (hasZipCode) {
			txtZipCode = new DisplayTextField();
			txtZipCode.setText(vo.getZip());
		} else {
			txtZipCode = new JTextField();
		}
		lbNode.setText(CompanySettingsUtil
				.getString("ZipCodeTaxDialog.Title", vo.getId()));
		JPanel mainPane = new JPanel(new TableLayout(5, 5));
		JLabel lbZipCode = new JLabel(CompanySettingsUtil
				.getString("ZipCodeTaxDialog.ZipCode"));
		JLabel lbTaxRate = new JLabel(CompanySettingsUtil
				.getString("ZipCodeTaxDialog.TaxRate"));
		ClientUtil.setRequisiteLabel(lbZipCode);
		ClientUtil.setRequisiteLabel(lbTaxRate);
		mainPane.add(new JLabel(CompanySettingsUtil
				.getString("ZipCodeTaxOptionPane.AddrInfo")));
		mainPane.add(txtAddrInfo);
		txtAddrInfo.setText(getAddrInfoText());
		mainPane.add(lbZipCode);
		mainPane.add(txtZipCode);
		mainPane.add(lbTaxRate);
		mainPane.add(txtTaxRate);
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10));
		add(mainPane, BorderLayout.CENTER);
		add(lbNode, BorderLayout.NORTH);
		// look up an existing tax rate once the zip code has been entered
		txtZipCode.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				checkPosZipCodeTax();
			}
		});

	}

	/**
	 * The rate is validated first; if it fails, focus returns to the rate field and nothing is
	 * saved. With a zip from the address, the record is added directly. Otherwise a non-empty zip
	 * is required, written into vo and saved through one of two address calls chosen by a company
	 * setting. A record is then added only if none exists for that zip. Server errors are shown,
	 * not rethrown.
	 */
	public void okAction() {
		try {
			if (ClientUtil.isDoubleDigit(CompanySettingsUtil
					.getString("ZipCodeTaxDialog.TaxRate"), txtTaxRate
					.getText(), this, false)) {
				if (hasZipCode) {
					addPosZipCodeTax();
				} else {
					if (!ClientUtil.isNullString(CompanySettingsUtil
							.getString("ZipCodeTaxDialog.ZipCode"),
							txtZipCode, this)) {
						String zipCode = txtZipCode.getText().trim();
						if (vo != null) {
							// This changes the caller's address object as well as the stored
							// address.
							vo.setZip(zipCode);
							if (CompanySettingsUtil.isSeparateCVAddress(this)) {
								AddressServerActionManager.getInstance()
										.updateCustomer(vo);
							} else {
								AddressServerActionManager.getInstance()
										.updateCustomerVendorAddress(vo);
							}
						}
						// When a record already exists for this zip, it is left as is and the
						// typed rate is not stored.
						boolean isExist = CompanySettingServerActionManager
								.getInstance().isPosZipCodeTaxExistent(zipCode);
						if (!isExist) {
							addPosZipCodeTax();
						}
					} else {
						txtTaxRate.requestFocus();
					}
				}
			} else {
				txtTaxRate.requestFocus();
			}
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}

	}

	/**
	 * The key's start and end are both the trimmed zip, so the record covers a one-zip range; for
	 * example, "12345" gives start "12345" and end "12345".
	 */
	private void addPosZipCodeTax() {
		try {
			PosZipCodeTaxVO ztVO = new PosZipCodeTaxVO();
			PosZipCodeTaxPK pk = new PosZipCodeTaxPK();
			String zipCode = txtZipCode.getText().trim();
			pk.setZipCodeStart(zipCode);
			pk.setZipCodeEnd(zipCode);
			ztVO.setPk(pk);
			ztVO.setTaxRate(ClientUtil.getStringBigDeciaml(txtTaxRate
					.getText().trim()));
			ztVO = CompanySettingServerActionManager
					.getInstance().addPosZipCodeTax(ztVO);
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}

	}

	/**
	 * Looks the rate up by the trimmed zip. If none is found, the rate field becomes editable with
	 * a normal border and white background, is reset to zero and gets focus. If one is found, its
	 * rate is shown and the field is made read-only with the display border and background.
	 */
	private void checkPosZipCodeTax() {
		try {
			PosZipCodeTaxVO ztVO = CompanySettingServerActionManager
					.getInstance().getPosZipCodeTaxByZipCode(
							txtZipCode.getText().trim());
			if (ztVO == null) {
				txtTaxRate.setEditable(true);
				txtTaxRate.setBorder(UnderlineBorder.INSTANCE_NORMAL);
				txtTaxRate.setBackground(Color.white);
				txtTaxRate.setText(BigDecimal.ZERO);
				txtTaxRate.requestFocus();
			} else {
				txtTaxRate.setText(ClientUtil.getNumberString(ztVO.getTaxRate()));
				txtTaxRate.setEditable(false);
				txtTaxRate.setBorder(UnderlineBorder.INSTANCE);
				txtTaxRate.setBackground(FreeUtil.ALL_UI_BACKGROUD_COLOR);
			}
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}

	}

	/**
	 * Joins city and state with a comma, then appends address and address2 only when text is
	 * already non-empty. So street lines appear only when a city or state exists. For example,
	 * city "Springfield", state "IL" and address "1 Main" give "Springfield,IL,1 Main", while an
	 * empty city and state give "" even when an address is set.
	 */
	private String getAddrInfoText() {
		String text = "";
		if (vo.getCity() != null && !"".equals(vo.getCity())) {
			text += vo.getCity();
			if (vo.getState() != null && !"".equals(vo.getState())) {
				text += "," + vo.getState();
			}
		} else if (vo.getState() != null && !"".equals(vo.getState())) {
			text += vo.getState();
		}
		if (vo.getAddress() != null && !"".equals(vo.getAddress())
				&& !"".equals(text)) {
			text += "," + vo.getAddress();
		}
		if (vo.getAddress2() != null && !"".equals(vo.getAddress2())
				&& !"".equals(text)) {
			text += "," + vo.getAddress2();
		}
		return text;
	}

	/**
	 * Returns null for empty or null text. Unlike addPosZipCodeTax, the text is parsed without
	 * trimming.
	 */
	public BigDecimal getTaxRate() {
		if (txtTaxRate.getText() != null && !"".equals(txtTaxRate.getText())) {
			return ClientUtil.getStringBigDeciaml(txtTaxRate.getText());
		}
		return null;
	}
}
