/*
 * Shows one return-authorization item in a window of labelled display fields, two comment tabs and
 * a help/close button bar. The constructor builds the layout and then passes the window to
 * ClientUtil.setupWindow. Callers then pass an item value object to setVO, which writes each value
 * into its field as formatted text. Last of all, setVO sets the part-description button from the
 * text just written. The two cost fields are reached only through PermissionPanel wrappers keyed
 * on VIEW_INVENTORY_COST. No code here reads the fields back into a value object.
 */
package bb.app.lite2.sales.rma;

import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class RmaItemDetailUI extends ClientUI {

	private BorderLayout layout = new BorderLayout();

	private JPanel mainPane = new JPanel();

	/**
	 * The button bar is built from a pipe-separated spec that names two buttons, help and close.
	 */
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|close");

	private JPanel generalInfoPane = new JPanel();

	private BorderLayout mainPaneLayout = new BorderLayout();

	private GridLayout generalInfoPaneLayout = new GridLayout();

	private JPanel leftPane = new JPanel();

	private JPanel rightPane = new JPanel();

	/**
	 * Both column panes use TableLayout(10, 3), and init adds each label immediately before its
	 * field.
	 */
	private TableLayout leftPaneLayout = new TableLayout(10, 3);

	private TableLayout rightPaneLayout = new TableLayout(10, 3);

	private JLabel jLabel1 = new JLabel();

	private JTextField txtDateReq = new DisplayTextField();

	private JLabel jLabel2 = new JLabel();

	private JTextField txtStatus = new DisplayTextField();

	private JLabel jLabel3 = new JLabel();

	private JTextField txtUnit = new DisplayTextField();

	private JLabel jLabel4 = new JLabel();

	private PartPKPane txtPart = new PartPKPane();

	private JLabel jLabel5 = new JLabel();

	private JTextField txtRmaItemNumber = new DisplayTextField();

	private JLabel jLabel6 = new JLabel();

	private JTextField txtRmaNumber = new DisplayTextField();

	private JLabel jLabel7 = new JLabel();

	private JTextField txtQty = new DisplayTextField();

	private JLabel jLabel8 = new JLabel();

	private JTextField txtQtyRec = new DisplayTextField();

	private JLabel jLabel9 = new JLabel();

	private JLabel jLabel10 = new JLabel();

	private JTextField txtPricePerUnit = new DisplayTextField();

	private JTextField txtCurrentCost = new DisplayTextField();

	/**
	 * Both cost panels use the same VIEW_INVENTORY_COST key. init adds the panels to rightPane,
	 * not the text fields, so each cost field appears only inside its panel.
	 */
	private PermissionPanel curCostPerPane = new PermissionPanel("VIEW_INVENTORY_COST", txtCurrentCost);

	private JTextField txtSalesOrderCost = new DisplayTextField();

	private PermissionPanel soCostPerPane = new PermissionPanel("VIEW_INVENTORY_COST", txtSalesOrderCost);

	private JLabel jLabel11 = new JLabel();

	private JTextField txtDiscount = new DisplayTextField();

	private JTextField txtExtPrice = new DisplayTextField();

	/**
	 * Created in init rather than at declaration. It gives mainPane an empty border of 3, 10, 0
	 * and 10 pixels for top, left, bottom and right.
	 */
	private Border border1;

	private JTabbedPane commentPane = new JTabbedPane();

	private JTextAreaLabel txtComment = new JTextAreaLabel();

	private JTextAreaLabel txtNote = new JTextAreaLabel();

	private BorderLayout borderLayout8 = new BorderLayout();

	private JPanel jPanel4 = new JPanel();

	private JLabel lbDescription = new JLabel();

	private JButton btnPartDesc = new BrowserButton();

	private JTextField txtPartDescription = new DisplayTextField();

	/**
	 * A new window shows empty fields until setVO is called; the constructor does not load any
	 * item.
	 */
	public RmaItemDetailUI() {
		init();
		ClientUtil.setupWindow(this);
	}

	private void init() {
		border1 = BorderFactory.createEmptyBorder(3, 10, 0, 10);
		setLayout(layout);
		mainPane.setLayout(mainPaneLayout);
		generalInfoPane.setLayout(generalInfoPaneLayout);
		// GridLayout() defaults to one row, so leftPane and rightPane sit side by side at equal
		// widths, with 10-pixel gaps.
		generalInfoPaneLayout.setColumns(2);
		generalInfoPaneLayout.setHgap(10);
		generalInfoPaneLayout.setVgap(10);
		leftPane.setLayout(leftPaneLayout);
		rightPane.setLayout(rightPaneLayout);
		jLabel1.setText(SalesUtil.getString("RmaItemUI.Rma"));
		jLabel2.setText(SalesUtil.getString("RmaItemUI.DateReq"));
		jLabel3.setText(SalesUtil.getString("RmaItemUI.Unit"));
		jLabel4.setText(SalesUtil.getString("RmaItemUI.Part"));
		jLabel5.setText(SalesUtil.getString("RmaItemUI.RmaItem"));
		jLabel6.setText(SalesUtil.getString("RmaItemUI.Status"));
		jLabel7.setText(SalesUtil.getString("RmaItemUI.Qty"));
		jLabel8.setText(SalesUtil.getString("RmaItemUI.QtyRec"));
		jLabel9.setText(SalesUtil.getString("RmaItemUI.CostUnit"));
		jLabel10.setText(SalesUtil.getString("RmaItemUI.Discount"));
		jLabel11.setText(SalesUtil.getString("RmaItemUI.ExtPrice"));
		// The titled border uses the same insets as border1.
		generalInfoPane.setBorder(ClientUtil.createTitleBorder(SalesUtil.getString("RmaItemUI.GeneralInformation"),
				new Insets(3, 10, 0, 10)));
		mainPane.setBorder(border1);
		jPanel4.setLayout(borderLayout8);
		lbDescription.setText(SalesUtil.getString("RmaItemUI.PartDescription"));
		// The browse button passes the description field to CommonUI.showTextArea.
		// setComponentPropertiesAfterSettingData enables or disables this button.
		btnPartDesc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CommonUI.showTextArea(txtPartDescription);
			}
		});
		this.add(mainPane, BorderLayout.CENTER);
		mainPane.add(generalInfoPane, BorderLayout.NORTH);
		this.add(buttonPane, BorderLayout.SOUTH);

		// Left column order is RMA number, item number, part, description, unit, date required and
		// status.
		leftPane.add(jLabel1, null);
		leftPane.add(txtRmaNumber, null);
		leftPane.add(jLabel5, null);
		leftPane.add(txtRmaItemNumber, null);
		leftPane.add(jLabel4, null);
		leftPane.add(txtPart, null);
		leftPane.add(lbDescription, null);
		// The description row is a nested BorderLayout panel, with the text field in the centre
		// and the browse button on its east edge.
		leftPane.add(jPanel4, null);
		jPanel4.add(txtPartDescription, BorderLayout.CENTER);
		jPanel4.add(btnPartDesc, BorderLayout.EAST);
		leftPane.add(jLabel3, null);
		leftPane.add(txtUnit, null);
		leftPane.add(jLabel2, null);
		leftPane.add(txtDateReq, null);
		leftPane.add(jLabel6, null);
		leftPane.add(txtStatus, null);

		generalInfoPane.add(leftPane, null);
		generalInfoPane.add(rightPane, null);

		rightPane.add(jLabel7, null);
		rightPane.add(txtQty, null);
		rightPane.add(jLabel8, null);
		rightPane.add(txtQtyRec, null);
		rightPane.add(jLabel9, null);
		rightPane.add(txtPricePerUnit, null);
		// These two labels are created inline with no field reference, so their text cannot be
		// changed later from this class.
		rightPane.add(new JLabel(SalesUtil.getString("RmaItemUI.CurrentCost")), null);
		rightPane.add(curCostPerPane, null);
		rightPane.add(new JLabel(SalesUtil.getString("RmaItemUI.CostWhenSold")), null);
		rightPane.add(soCostPerPane, null);

		rightPane.add(jLabel10, null);
		rightPane.add(txtDiscount, null);
		rightPane.add(jLabel11, null);
		rightPane.add(txtExtPrice, null);

		// The comment tabs fill the centre of mainPane, below the general-information block placed
		// at NORTH.
		mainPane.add(commentPane, BorderLayout.CENTER);
		commentPane.add(new JScrollPane(txtComment), SalesUtil.getString("RmaItemUI.Comments"));

		commentPane.add(new JScrollPane(txtNote), SalesUtil.getString("RmaItemUI.PrivateNotes"));
	}

	/**
	 * A null item returns at once, leaving the title and every field unchanged.
	 */
	public void setVO(ReturnMaterialAuthorizationItemVO vo) {
		if (vo == null)
			return;
		// Example: RMA number "1005" and item number "2" give a title of "1005.2", followed by the
		// localized item-properties suffix.
		this.setTitle(vo.getPk().getRmaNumber() + "." + vo.getPk().getRmaItemNumber() + SalesUtil.getString("RmaItemUI.ItemProperties"));
		txtComment.setText(vo.getRmaItemComments());
		txtPricePerUnit.setText(ClientUtil.getNumberString(vo.getCostPerUnit()));
		txtCurrentCost.setText(ClientUtil.getNumberString(vo.getCurrentCost()));
		txtSalesOrderCost.setText(ClientUtil.getNumberString(vo.getSalesCost()));
		txtDateReq.setText(ClientUtil.getDateLocalString(vo.getDelivery()));
		txtDiscount.setText(ClientUtil.getNumberString(vo.getDiscount()));
		// Extended price is the only number here passed a second argument, 2; every other number
		// goes through the one-argument getNumberString.
		txtExtPrice.setText(ClientUtil.getNumberString(vo.getExtendPrice(), 2));
		// The part pane receives part number, type and source as three separate values.
		txtPart.setBB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom());
		txtPartDescription.setText(vo.getDescription());
		txtNote.setText(vo.getRmaItemPrivateNotes());
		txtQty.setText(ClientUtil.getNumberString(vo.getQuantity()));
		txtQtyRec.setText(ClientUtil.getNumberString(vo.getReceivedQuantity()));
		txtRmaItemNumber.setText(vo.getPk().getRmaItemNumber());
		txtRmaNumber.setText(vo.getPk().getRmaNumber());
		txtStatus.setText(vo.getStatus());
		txtUnit.setText(vo.getUnit());
		// This must stay after the description setText above, because the button state is read
		// from that field's current text.
		setComponentPropertiesAfterSettingData();
	}

	/**
	 * Enables the browse button when the description field holds any text and disables it
	 * otherwise, so an item with no description cannot open the viewer.
	 */
	private void setComponentPropertiesAfterSettingData() {
		if (!"".equals(txtPartDescription.getText())) {
			btnPartDesc.setEnabled(true);
		} else {
			btnPartDesc.setEnabled(false);
		}
	}
}
