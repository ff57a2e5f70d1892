/*
 * Builds a Swing panel for RTV header data: a titled general-info block of three label/field
 * columns, a row of three titled address panes, and a tabbed area of three text panes. No method
 * here fills the fields, so their values are set from outside the class. The constructor runs init
 * once, and any exception during layout is shown to the user instead of thrown, so a partly built
 * panel can still be returned.
 */
package bb.app.lite2.pur.rtv;

import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.base.OrderAddressPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.quality.car.LabelAreaPane;
import bb.gui.swing.TableLayoutPane;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class RTVInfoPane extends JPanel {
	/**
	 * BorderLayout with 5-pixel gaps; init puts the upper block in NORTH and the tabs in CENTER,
	 * so the tabbed area takes whatever height is left over.
	 */
	BorderLayout layout = new BorderLayout(5, 5);

	JPanel infoPane = new JPanel();

	GridLayout infoPaneLayout = new GridLayout(1, 3, 5, 0);

	JPanel addrPane = new JPanel();

	GridLayout addrPaneLayout = new GridLayout(1, 3, 5, 0);

	JTabbedPane areaTab = new JTabbedPane();

	JPanel upperPane = new JPanel();

	/**
	 * Two rows and one column, so the general-info block and the address row each get half of the
	 * upper block's height.
	 */
	GridLayout upperPaneLayout = new GridLayout(2, 1, 5, 0);

	JLabel lbRtv = new JLabel(PurchasingUtil.getString("RTVInfoPane.RTV")); //$NON-NLS-1$

	JTextField txtRtv = new JTextField();

	JLabel lbContact = new JLabel(PurchasingUtil.getString("RTVInfoPane.Contact")); //$NON-NLS-1$

	JTextField txtContact = new JTextField();

	JLabel lbCO = new JLabel(PurchasingUtil.getString("RTVInfoPane.CO")); //$NON-NLS-1$

	JTextField txtCO = new JTextField();

	JLabel lbBuyer = new JLabel(PurchasingUtil.getString("RTVInfoPane.Buyer")); //$NON-NLS-1$

	JTextField txtBuyer = new JTextField();

	JLabel lbOldPO = new JLabel(PurchasingUtil.getString("RTVInfoPane.OldPO")); //$NON-NLS-1$

	JTextField txtOldPO = new JTextField();

	JLabel lbRequestor = new JLabel(PurchasingUtil.getString("RTVInfoPane.Requestor")); //$NON-NLS-1$

	JTextField txtRequestor = new JTextField();

	/**
	 * Labels and fields are paired by position (lbRtv with txtRtv, lbContact with txtContact, and
	 * so on), so add to or reorder both arrays together.
	 */
	JLabel[] leftLabels = new JLabel[] { lbRtv, lbContact, lbCO, lbBuyer, lbOldPO, lbRequestor };

	JTextField[] leftFields = new JTextField[] { txtRtv, txtContact, txtCO, txtBuyer, txtOldPO, txtRequestor };

	JLabel lbStatus = new JLabel(PurchasingUtil.getString("RTVInfoPane.Status")); //$NON-NLS-1$

	JTextField txtStatus = new JTextField();

	JLabel lbApproved = new JLabel(PurchasingUtil.getString("RTVInfoPane.Approved")); //$NON-NLS-1$

	JTextField txtApproved = new JTextField();

	JLabel lbApprovedBy = new JLabel(PurchasingUtil.getString("RTVInfoPane.ApprovedBy")); //$NON-NLS-1$

	JTextField txtApprovedBy = new JTextField();

	JLabel lbIncoterm = new JLabel(PurchasingUtil.getString("RTVInfoPane.Incoterm")); //$NON-NLS-1$

	JTextField txtIncoterm = new JTextField();

	JLabel lbIncotermPlacePort = new JLabel(PurchasingUtil.getString("RTVInfoPane.IncotermPlacePort")); //$NON-NLS-1$

	JTextField txtIncotermPlacePort = new JTextField();

	JLabel lbShipVia = new JLabel(PurchasingUtil.getString("RTVInfoPane.ShipVia")); //$NON-NLS-1$

	JTextField txtShipVia = new JTextField();

	/**
	 * Pairs the center column's labels and fields in the same way: status, approval, incoterm and
	 * ship-via.
	 */
	JLabel[] centerLabels = new JLabel[] { lbStatus, lbApproved, lbApprovedBy, lbIncoterm, lbIncotermPlacePort, lbShipVia };

	JTextField[] centerFields = new JTextField[] { txtStatus, txtApproved, txtApprovedBy, txtIncoterm, txtIncotermPlacePort,
			txtShipVia };

	JLabel lbCurrency = new JLabel(PurchasingUtil.getString("RTVInfoPane.Currency")); //$NON-NLS-1$

	JTextField txtCurrency = new JTextField();

	JLabel lbLanguage = new JLabel(PurchasingUtil.getString("RTVInfoPane.Language")); //$NON-NLS-1$

	JTextField txtLanguage = new JTextField();

	JLabel lbDebitChange = new JLabel(PurchasingUtil.getString("RTVInfoPane.DebitChange")); //$NON-NLS-1$

	JTextField txtDebitChange = new JTextField();

	JLabel lbCarrier = new JLabel(PurchasingUtil.getString("RTVInfoPane.Carrier")); //$NON-NLS-1$

	JTextField txtCarrier = new JTextField();

	JLabel lbCarrierAccount = new JLabel(PurchasingUtil.getString("RTVInfoPane.CarrierAccount")); //$NON-NLS-1$

	JTextField txtCarrierAccount = new JTextField();

	JLabel lbTerms = new JLabel(PurchasingUtil.getString("RTVInfoPane.Terms")); //$NON-NLS-1$

	JTextField txtTerms = new JTextField();

	/**
	 * Pairs the right column's labels and fields: currency, language, debit, carrier, carrier
	 * account and terms.
	 */
	JLabel[] rightLabels = new JLabel[] { lbCurrency, lbLanguage, lbDebitChange, lbCarrier, lbCarrierAccount, lbTerms };

	JTextField[] rightFields = new JTextField[] { txtCurrency, txtLanguage, txtDebitChange, txtCarrier, txtCarrierAccount,
			txtTerms };

	/**
	 * init gives each of the three address panes its own titled border and adds them to addrPane
	 * in the order vendor, ship-to, bill-to.
	 */
	OrderAddressPane vendor = new OrderAddressPane(Constant.CVAddressType.VENDOR);

	OrderAddressPane shipTo = new OrderAddressPane(Constant.CVAddressType.VENDOR);

	OrderAddressPane billTo = new OrderAddressPane(Constant.CVAddressType.VENDOR);

	/**
	 * The JLabels paired with the three text areas are created without text; each area is named
	 * only by its tab title.
	 */
	JLabel lbComments = new JLabel();

	JTextArea areaComments = new JTextArea();

	LabelAreaPane comments = new LabelAreaPane(lbComments, areaComments);

	JLabel lbNotes = new JLabel();

	JTextArea areaNotes = new JTextArea();

	LabelAreaPane notes = new LabelAreaPane(lbNotes, areaNotes);

	JLabel lbBp = new JLabel();

	JTextArea areaBp = new JTextArea();

	LabelAreaPane bp = new LabelAreaPane(lbBp, areaBp);

	/**
	 * Package-private, so only code in bb.app.lite2.pur.rtv can create this panel. Catching
	 * Exception means a resource or layout failure in init shows a dialog and still returns the
	 * panel.
	 */
	RTVInfoPane() {
		try {
			init();
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
	}

	private void init() {
		this.setLayout(layout);

		// The outer titled border names the section, and the 3-pixel empty inner border pads its
		// contents away from the title line.
		infoPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(PurchasingUtil
				.getString("RTVInfoPane.GeneralInfo")), BorderFactory.createEmptyBorder(3, 3, 3, 3))); //$NON-NLS-1$

		// Each TableLayoutPane receives one label array together with its matching field array.
		TableLayoutPane leftPane = new TableLayoutPane(leftLabels, leftFields);

		TableLayoutPane centerPane = new TableLayoutPane(centerLabels, centerFields);

		TableLayoutPane rightPane = new TableLayoutPane(rightLabels, rightFields);

		// The three columns are added in left, center, right order.
		infoPane.add(leftPane, null);
		infoPane.add(centerPane, null);
		infoPane.add(rightPane, null);

		this.vendor.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(PurchasingUtil
				.getString("RTVInfoPane.Vendor")), BorderFactory.createEmptyBorder(3, 3, 3, 3))); //$NON-NLS-1$
		this.shipTo.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(PurchasingUtil
				.getString("RTVInfoPane.ShipTo")), BorderFactory.createEmptyBorder(3, 3, 3, 3))); //$NON-NLS-1$
		this.billTo.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(PurchasingUtil
				.getString("RTVInfoPane.BillTo")), BorderFactory.createEmptyBorder(3, 3, 3, 3))); //$NON-NLS-1$
		addrPane.add(vendor, null);
		addrPane.add(shipTo, null);
		addrPane.add(billTo, null);

		// Tabs appear in the order they are added: comments, private notes, then the BP area.
		areaTab.add(PurchasingUtil.getString("RTVInfoPane.Comments"), this.comments); //$NON-NLS-1$
		areaTab.add(PurchasingUtil.getString("RTVInfoPane.PrivateNotes"), this.notes); //$NON-NLS-1$
		areaTab.add(PurchasingUtil.getString("RTVInfoPane.BP"), this.bp); //$NON-NLS-1$

		// infoPane takes the first grid row and addrPane the second.
		upperPane.setLayout(upperPaneLayout);
		upperPane.add(infoPane, null);
		upperPane.add(addrPane, null);

		this.add(upperPane, BorderLayout.NORTH);
		this.add(areaTab, BorderLayout.CENTER);
	}

}
