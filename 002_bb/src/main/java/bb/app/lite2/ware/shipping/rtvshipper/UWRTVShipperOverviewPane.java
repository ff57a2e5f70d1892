/*
 * Wizard step showing the general fields of an RTV shipper in a four-column grid of labels and
 * fields, and writing the editable fields back. The constructor builds the grid, then copies the
 * numbers, date, status, vendor, salesman, shipped-by, language, currency, terms and account from
 * the shipper object into the widgets. beforeLeave trims the text fields and validates the vendor
 * ID through CVAddressActionManager.checkName. Only if that check passes does it store the vendor
 * ID, status, PO number, shipped-by, terms, company unit and debit account in the object. Fields
 * such as the date, vendor name, salesman and currency are shown but never copied back.
 */
package bb.app.lite2.ware.shipping.rtvshipper;

import bb.common.Constant;
import bb.common.RtvShipperVO;
import bb.gui.ClientUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.browserpane.RefDocBrowserPane;
import bb.gui.swing.browserpane.ShipperBrowserPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWRTVShipperOverviewPane extends JPanel implements UpdateStep {

	private ShipperBrowserPane txtShipperNumber = new ShipperBrowserPane();

	/**
	 * Status choices are limited to the two strings SHIPPED and CLOSED, and beforeLeave stores the
	 * toString of the selected one.
	 */
	private JComboBox txtShipperStatus = new GeneralStatusComboBox(new String[] { "SHIPPED", "CLOSED" });

	private JTextField txtDate = new DisplayTextField();

	private RefDocBrowserPane txtRTVNumber = new RefDocBrowserPane();

	/**
	 * Vendor picker restricted to vendor addresses; its text field is the one checkName validates.
	 */
	private AddressBrowserAndPickPane txtVendorID = new AddressBrowserAndPickPane(true, Constant.CVAddressType.VENDOR);

	private JTextField txtPONumber = new JTextField();

	private JTextField txtVendorName = new DisplayTextField();

	private RtvShipperVO vo = null;

	BorderLayout layout = new BorderLayout();

	JPanel leftPane = new JPanel();

	BorderLayout leftPaneLayout = new BorderLayout();

	JLabel jLabel1 = new JLabel();

	JTextField txtSalesman = new DisplayTextField();

	JTextField txtShippedBy = new JTextField();

	JLabel jLabel2 = new JLabel();

	JTextField txtLanguage = new LanguageTextField();

	JLabel jLabel15 = new JLabel();

	JLabel jLabel14 = new JLabel();

	JTextField txtCurrency = new DisplayTextField();

	TermsBrowsePane txtTerms = new TermsBrowsePane();

	JLabel jLabel16 = new JLabel();

	JLabel jLabel8 = new JLabel();

	CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();

    JPanel panel1 = new JPanel();

    JPanel panel2 = new JPanel();

    JPanel panel3 = new JPanel();

    GridLayout layout1 = new GridLayout(1,2);
    
    TableLayout layout2 = new TableLayout(10,0);
    
	public UWRTVShipperOverviewPane(RtvShipperVO vo) {
		init();
		this.vo = vo;
		// With a null vo every widget keeps its initial content, and beforeLeave writes nothing.
		if (vo != null) {
			txtShipperNumber.setText(vo.getRtvShipperNumber());
			txtRTVNumber.setText(vo.getRtvNumber());
			txtDate.setText(ClientUtil.getTimeLocalString(vo.getDateShipped()));
			txtShipperStatus.setSelectedItem(vo.getStatus());

			txtPONumber.setText(vo.getPoNumber());
			txtVendorID.setText(vo.getVendorId());
			// The vendor name is filled only when address info is present; otherwise it stays
			// empty.
			if (vo.getVendorAddressInfo() != null) {
				txtVendorName.setText(vo.getVendorAddressInfo().getName());
			}
			txtSalesman.setText(vo.getSalesman());
			txtShippedBy.setText(vo.getShippedBy());
			txtLanguage.setText(vo.getLanguage());
			txtCurrency.setText(vo.getCurrency());
			txtTerms.setText(vo.getTerms());
			// The company unit and the debit account load into the same picker, and beforeLeave
			// reads them back through getCompanyUnitID and getText.
			txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
			txtChartOfAccount.setChartOfAccount(vo.getDebitAccount());
		}
	}

	private void init() {
        // Four columns and seven rows: labels go in columns 0 and 2 and fields in columns 1 and 3.
        // Constraints are "column,row" strings, so "3,5" puts the account picker in the fourth
        // column, sixth row.
        setLayout(new TableLayoutEx(new double[]{-2.0, 
              -1.0, 
              -2.0,
              -1.0
        },new double[]{-2.0
                ,-2.0
                ,-2.0
                ,-2.0
                ,-2.0
                ,-2.0
                ,-2.0
        },5,0));
        add(new JLabel(
        		WareHouseUtil.getString("RTVShipperUIGeneralPane.RTVShipper")
        		),"0,0");
        add(txtShipperNumber,"1,0");
        add(new JLabel(PurchasingUtil.getString("RTVUIGeneralInfoPane.RTV")),"0,1");
        add(txtRTVNumber,"1,1");
        add(new JLabel(WareHouseUtil.getString("UWShipperOverviewPane.Date")),"0,2");
        add(txtDate,"1,2");
        add(new JLabel(WareHouseUtil.getString("UWShipperOverviewPane.ShipperStatus")),"0,3");
        add(txtShipperStatus,"1,3");

        add(new JLabel(WareHouseUtil.getString("UWRTVShipperOverviewPane.OurPO")),"0,4");
        add(txtPONumber,"1,4");
        add(new JLabel(WareHouseUtil.getString("UWShipperGeneralPane.Salesman")),"0,5");
        add(txtSalesman,"1,5");
        add(new JLabel(WareHouseUtil.getString("UWShipperGeneralPane.ShippedBy")),"0,6");
        add(txtShippedBy,"1,6");
        
        // Only the vendor ID label is marked as required, through getRequisiteLabelString, which
        // matches the single check in beforeLeave.
        add(new JLabel(ClientUtil.getRequisiteLabelString(
        		WareHouseUtil.getString("UWRTVShipperOverviewPane.VendorID")
        		)),"2,0");
        add(txtVendorID,"3,0");
        add(new JLabel(WareHouseUtil.getString("UWRTVShipperOverviewPane.VendorName")),"2,1");
        add(txtVendorName,"3,1");
        add(new JLabel(WareHouseUtil.getString("UWShipperGeneralPane.Language")),"2,2");
        add(txtLanguage,"3,2");
        add(new JLabel(WareHouseUtil.getString("UWShipperGeneralPane.Currency")),"2,3");
        add(txtCurrency,"3,3");
        add(new JLabel(WareHouseUtil.getString("UWShipperGeneralPane.Terms")),"2,4");
        add(txtTerms,"3,4");
        add(new JLabel(WareHouseUtil.getString("UWShipperGeneralPane.CreditAccount")),"2,5");
        add(txtChartOfAccount,"3,5");
        
        ClientUtil.setHighlightComponent(txtShipperNumber.getTextField());
	}

	public void afterActive() {

	}

	public boolean beforeFinish() {
		return true;
	}

	public String getDescription() {
		// Needs a non-null vo, since the description embeds its shipper number.
		return WareHouseUtil.getString("UWShipperOverviewPane.Description", vo.getRtvShipperNumber());
	}

	public String getTitle() {
		return WareHouseUtil.getString("UWShipperOverviewPane.ReturnText");
	}

	public void doHelp() {

	}

	public boolean isCancelable() {
		return true;
	}

	public boolean isFinishable() {
		return true;
	}

	public boolean beforeLeave() {
		ClientUtil.trimWindowTextFields(this);
		if (vo != null) {
			// checkName receives the object, its "vendorId" property name and the vendor name
			// field. When it returns false the user stays on this step and none of the fields
			// below are written.
			if (!CVAddressActionManager.checkName(this, WareHouseUtil.getString("UWRTVShipperOverviewPane.VendorID"),
					txtVendorID.getTxtTextField(), Constant.CVAddressType.VENDOR, vo, "vendorId", txtVendorName)) {
				return false;
			}
			vo.setVendorId(txtVendorID.getText());
			// The combo box must have a selection here, otherwise calling toString on a null item
			// throws.
			vo.setStatus(txtShipperStatus.getSelectedItem().toString());
			vo.setPoNumber(txtPONumber.getText());
			vo.setShippedBy(txtShippedBy.getText());
			vo.setTerms(txtTerms.getText());
			vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
			vo.setDebitAccount(txtChartOfAccount.getText());
		}
		return true;
	}
}
