/*
 * Shows the general details of one customer/vendor address as display fields and lets the user
 * toggle its active/inactive state. The owning detail UI is shared state: it supplies the address
 * type and the current address object, and it is asked to refresh after a change. init lays out
 * label/field pairs plus extra rows for the customer or vendor type, and puts that column beside
 * the multilingual pane. setVO copies an address object into the fields and uses the same type
 * test, so it only fills rows that init added. The delete button asks for confirmation, refuses
 * when the address is the company's own ID, then sends the inverted deleted flag to the server.
 */
package bb.app.lite2.addr;

import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.addr.cv.CVAddressUIMultilingualPane;
import bb.gui.base.TermBrowserPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.EmailButton;
import bb.gui.swing.TableLayout;
import bb.gui.swing.browserpane.AddressBrowserPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CVAddressUIGeneralPane extends JPanel {
	private JPanel mainPane = new JPanel();
	private TableLayout mainPaneLayout = new TableLayout(2, 0, true);
	private BorderLayout layout = new BorderLayout();
	private JLabel jLabel9 = new JLabel();
	private JLabel jLabel10 = new JLabel();
	private JTextField txtAddress = new DisplayTextField();
	private JLabel jLabel12 = new JLabel();
	private DisplayTextField txtID = new DisplayTextField(true);
	/**
	 * Package-visible so other code can reach it; it toggles the deleted flag through deleteAction
	 * rather than removing the record.
	 */
	DeleteButton btnDelete = new DeleteButton();
	private JLabel lbRemidID = new JLabel();
	private JTextField txtRemidID = new DisplayTextField();
	private JLabel jLabel14 = new JLabel();
	private JTextField txtName = new DisplayTextField();

	private JTextField txtAddress2 = new DisplayTextField();
	private JLabel jLabel1 = new JLabel();
	private JTextField txtCity = new DisplayTextField();
	private JLabel jLabel2 = new JLabel();
	private JTextField txtState = new DisplayTextField();
	private JLabel jLabel3 = new JLabel();
	private JTextField txtZip = new DisplayTextField();
	private JLabel jLabel4 = new JLabel();
	private JTextField txtCountry = new DisplayTextField();
	private JLabel jLabel5 = new JLabel();
	private JLabel jLabel6 = new JLabel();
	private JTextField txtWeightUnit = new DisplayTextField();
	private JLabel lbOfficePhone2 = new JLabel();
	private JTextField txtOfficePhone2 = new DisplayTextField();
	private JTextField txtOfficePhone = new DisplayTextField();
	private JLabel jLabel11 = new JLabel();
	private JTextField txtOfficeFax = new DisplayTextField();
	private JLabel jLabel13 = new JLabel();
	private JPanel emailPane = new JPanel(new BorderLayout());
	private JTextField txtOfficeEmail = new DisplayTextField();
	private EmailButton btnEmail = new EmailButton();
	private JLabel jLabel15 = new JLabel();
	private JTextField txtTaxIDNumber = new DisplayTextField();
	private JLabel jLabel17 = new JLabel();
	private JTextField txtCurrency = new DisplayTextField();

	private JPanel wholePane = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();

	private JLabel lbComment = new JLabel();

	private JScrollPane scrollComment = new JScrollPane();
	private JTextArea txtComments = new JTextArea();

	private JLabel lbWebsite = new JLabel(AddressUtil.getString("UWCVAddressGeneralPane.Website"));
	private DisplayTextField txtWebsite = new DisplayTextField();

	/**
	 * Created with the ALL address type, so it is not limited to customers or vendors.
	 */
	private AddressBrowserPane txtParent = new AddressBrowserPane(Constant.CVAddressType.ALL);

	/**
	 * One row, two columns: the label/field column on the left and the multilingual pane on the
	 * right.
	 */
	JPanel dataPane = new JPanel(new GridLayout(1, 2));

	CVAddressUIMultilingualPane multilingualPane = new CVAddressUIMultilingualPane();

	/**
	 * Must be non-null before init runs, because init reads its address type to choose which rows
	 * to add.
	 */
	private CVAddressDetailUI ui = null;

	// customer address
	private JLabel lbCustomer = new JLabel(AddressUtil.getString("CVAddressUICustomerPane.CustomerAccountNoForUs"));
	/**
	 * These customer-only components are added to the layout only when the address type is
	 * CUSTOMER.
	 */
	private JTextField txtCustomerAccountNumber = new DisplayTextField();
	private JLabel lbCustomerTerms = new JLabel(AddressUtil.getString("CVAddressUICustomerPane.CustomerTerms"));
	private TermBrowserPane txtCustomerTerms = new TermBrowserPane();

	// vendor address
	private DisplayTextField txtDepositBank = new DisplayTextField();

	private JTextField txtVendorAccountNumber = new DisplayTextField();

	// vendor info
	private JTextField txtTerms = new DisplayTextField();

	public CVAddressUIGeneralPane(CVAddressDetailUI ui) {
		this.ui = ui;
		init();
	}

	public void setVO(CustomerVendorAddressVO vo) {
		// The deleted flag goes to the ID field together with the ID.
		txtID.setText(vo.getId(), vo.isDeleted());
		txtRemidID.setText(vo.getRemitId());
		txtName.setText(vo.getName());
		txtAddress.setText(vo.getAddress());
		txtAddress2.setText(vo.getAddress2());
		txtCity.setText(vo.getCity());
		txtState.setText(vo.getState());
		txtZip.setText(vo.getZip());
		txtCountry.setText(vo.getCountry());
		txtWeightUnit.setText(vo.getWeightUnit());
		txtOfficePhone.setText(vo.getPhone());
		txtOfficePhone2.setText(vo.getPhone2());
		txtOfficeFax.setText(vo.getFax());
		txtOfficeEmail.setText(vo.getEmail());
		// The email button receives the same address as the field so it can act on it.
		btnEmail.setEmail(vo.getEmail());
		txtWebsite.setText(vo.getWebSite());
		txtTaxIDNumber.setText(vo.getTaxId());
		txtParent.setText(vo.getParent());
		// This type test must stay the same as the one in init; an address of any other type, such
		// as ALL, fills neither the customer fields nor the vendor fields.
		if (ui.getAdType().equals(Constant.CVAddressType.CUSTOMER)) {
			txtCustomerAccountNumber.setText(vo.getCustomerAccount());
			txtCustomerTerms.setText(vo.getCustomerTerms());
		} else if (ui.getAdType().equals(Constant.CVAddressType.VENDOR)) {
			txtVendorAccountNumber.setText(vo.getVendorId());
			txtDepositBank.setText(vo.getVendorDepositBank());
			txtTerms.setText(vo.getVendorTerms());
		}

	}

	private void init() {
		this.setLayout(layout);
		lbOfficePhone2.setText(AddressUtil.getString("CVAddressUIGeneralPane.OfficePhone2"));
		lbRemidID.setText(AddressUtil.getString("CVAddressUIGeneralPane.RemitID"));
		jLabel9.setText(AddressUtil.getString("CVAddressUIGeneralPane.Address1"));
		jLabel10.setText(AddressUtil.getString("CVAddressUIGeneralPane.Address2"));
		jLabel12.setText(AddressUtil.getString("CVAddressUIGeneralPane.ID"));
		jLabel14.setText(AddressUtil.getString("CVAddressUIGeneralPane.Name"));
		jLabel1.setText(AddressUtil.getString("CVAddressUIGeneralPane.City"));
		jLabel2.setText(AddressUtil.getString("CVAddressUIGeneralPane.State"));
		jLabel3.setText(AddressUtil.getString("CVAddressUIGeneralPane.Zip"));
		jLabel4.setText(AddressUtil.getString("CVAddressUIGeneralPane.Country"));
		jLabel5.setText(AddressUtil.getString("CVAddressUIGeneralPane.WeightUnit"));
		jLabel6.setText(AddressUtil.getString("CVAddressUIGeneralPane.OfficePhone"));
		jLabel11.setText(AddressUtil.getString("CVAddressUIGeneralPane.OfficeFax"));
		jLabel13.setText(AddressUtil.getString("CVAddressUIGeneralPane.OfficeEmail"));
		jLabel15.setText(AddressUtil.getString("CVAddressUIGeneralPane.TaxID"));
		jLabel17.setText(AddressUtil.getString("CVAddressUIGeneralPane.Currency"));
		wholePane.setLayout(borderLayout3);
		lbComment.setText(AddressUtil.getString("CVAddressUIGeneralPane.Comments"));

		// Comments are display-only; line wrap and two rows keep long text inside the column
		// width.
		txtComments.setEditable(false);
		txtComments.setLineWrap(true);
		txtComments.setRows(2);
		mainPane.setLayout(mainPaneLayout);
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		// Components are added strictly as label, then value, so each added pair forms one row; a
		// new row needs both adds, in that order.
		mainPane.add(jLabel12, null);

		// The ID row is a small panel with the ID field in the centre and the delete button on the
		// east side.
		JPanel idPane = new JPanel();
		idPane.setLayout(new BorderLayout());
		idPane.add(txtID);
		btnDelete.setText("");
		idPane.add(btnDelete, BorderLayout.EAST);
		// Gives the button the ID field's height, keeping its own width, so the button does not
		// make the ID row taller.
		btnDelete.setPreferredSize(new Dimension(btnDelete.getPreferredSize().width, txtID.getPreferredSize().height));
		mainPane.add(idPane, null);

		mainPane.add(lbRemidID, null);
		mainPane.add(txtRemidID, null);

		mainPane.add(jLabel14, null);
		mainPane.add(txtName, null);

		mainPane.add(jLabel9, null);
		mainPane.add(txtAddress, null);
		mainPane.add(jLabel10, null);
		mainPane.add(txtAddress2, null);
		mainPane.add(jLabel1, null);
		mainPane.add(txtCity, null);
		mainPane.add(jLabel2, null);
		mainPane.add(txtState, null);
		mainPane.add(jLabel3, null);
		mainPane.add(txtZip, null);
		mainPane.add(jLabel4, null);
		mainPane.add(txtCountry, null);
		mainPane.add(jLabel5, null);
		mainPane.add(txtWeightUnit, null);
		mainPane.add(jLabel6, null);
		mainPane.add(txtOfficePhone, null);
		mainPane.add(lbOfficePhone2, null);
		mainPane.add(txtOfficePhone2, null);
		mainPane.add(jLabel11, null);
		mainPane.add(txtOfficeFax, null);
		mainPane.add(jLabel13, null);
		mainPane.add(emailPane, null);
		emailPane.add(txtOfficeEmail, BorderLayout.CENTER);
		emailPane.add(btnEmail, BorderLayout.EAST);
		mainPane.add(lbWebsite);
		mainPane.add(txtWebsite);
		mainPane.add(jLabel15, null);
		mainPane.add(txtTaxIDNumber, null);
		mainPane.add(jLabel17, null);
		mainPane.add(txtCurrency, null);
		// The type-specific rows come after the common rows. A CUSTOMER address gets two extra
		// pairs, a VENDOR address gets three, and any other type gets none.
		if (ui.getAdType().equals(Constant.CVAddressType.CUSTOMER)) {
			mainPane.add(lbCustomer, null);
			mainPane.add(txtCustomerAccountNumber, null);
			mainPane.add(lbCustomerTerms, null);
			mainPane.add(txtCustomerTerms, null);
		} else if (ui.getAdType().equals(Constant.CVAddressType.VENDOR)) {
			mainPane.add(new JLabel(AddressUtil.getString("UWCVAddressVendorInfoPane.Terms")), null);
			mainPane.add(txtTerms, null);
			mainPane.add(new JLabel(AddressUtil.getString("CVAddressUIVendorPane.VendorAccountforus")), null);
			mainPane.add(txtVendorAccountNumber, null);
			mainPane.add(new JLabel(AddressUtil.getString("CVAddressUIVendorPane.DepositBank")), null);
			mainPane.add(txtDepositBank, null);
		}

		mainPane.add(lbComment, BorderLayout.NORTH);
		mainPane.add(scrollComment, BorderLayout.CENTER);
		scrollComment.getViewport().add(txtComments, null);
		// The nesting is this pane, then wholePane in the centre, then dataPane, which holds
		// mainPane and multilingualPane.
		this.add(wholePane, BorderLayout.CENTER);

		dataPane.add(mainPane, null);

		dataPane.add(multilingualPane, null);
		wholePane.add(dataPane, BorderLayout.CENTER);

		btnDelete.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				deleteAction();
			}
		});
	}

	private void deleteAction() {
		try {
			// The question depends on the current state: a deleted record asks to activate the ID,
			// any other asks to inactivate it. Any answer other than YES stops here.
			if (CommonUI.showWarningConfirm(this,
					ui.getCVAddressVO().isDeleted() ? AddressUtil.getString("CVAddressUI.ActivethisID") + "?"
							: AddressUtil.getString("CVAddressUI.InactivethisID") + "?", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				return;
			}
			// The company settings are fetched on each click so the company's own ID can be
			// protected: an address whose ID equals it is never toggled.
			CompanyVO companyVO = CompanySettingServerActionManager.getInstance().getCompanySettings();
			if (companyVO.getId().equals(ui.getCVAddressVO().getId())) {
				CommonUI.showExceptionDialog(this, AddressUtil
						.getString("CVAddressUIGeneralPane.ThisDepartmendIsCompanyId", ui.getCVAddressVO().getId()),
						null, "");
				return;
			}
			// When addresses are not kept separate, or the type is ALL, a single combined flag is
			// updated. Otherwise the call is chosen by type, and any type other than customer or
			// vendor goes to the department update. The value sent is the inverse of the current
			// state, so an active record (isDeleted false) is sent true.
			if (!CompanySettingsUtil.isSeparateCVAddress(this)
					|| ui.getAdType().equals(Constant.CVAddressType.ALL)) {
				AddressServerActionManager.getInstance().updateCustomerVendorDeletedFlag(
						ui.getCVAddressVO().getId(), !ui.getCVAddressVO().isDeleted());
			} else {
				if (ui.getAdType().equals(Constant.CVAddressType.CUSTOMER)) {
					AddressServerActionManager.getInstance().updateCustomerDeletedFlag(
							ui.getCVAddressVO().getId(), !ui.getCVAddressVO().isDeleted());
				} else if (ui.getAdType().equals(Constant.CVAddressType.VENDOR)) {
					AddressServerActionManager.getInstance().updateVendorDeletedFlag(
							ui.getCVAddressVO().getId(), !ui.getCVAddressVO().isDeleted());
				} else {
					AddressServerActionManager.getInstance().updateDepartmentDeletedFlag(
							ui.getCVAddressVO().getId(), !ui.getCVAddressVO().isDeleted());
				}
			}
			// Runs only after a successful update; a ServerActionException skips the refresh and
			// is shown to the user instead.
			ui.refresh();
		} catch (ServerActionException e) {
			ClientUtil.showException(this, e);
		}
	}

	/**
	 * These getters hand out the live components, so callers can change the layout or fields
	 * directly.
	 */
	public JPanel getMainPane() {
		return mainPane;
	}

	public DisplayTextField getTxtID() {
		return txtID;
	}

	public JTextField getTxtCurrency() {
		return txtCurrency;
	}

	public JTextArea getTxtComments() {
		return txtComments;
	}
}
