/*
 * A detail window for a part's on-order quantity, with a header showing part, description and
 * total, a purchase-order table, and an audit button. setVO fills the header and the table from a
 * BB2PartTotalOnorderDetailResult. It then sums the on-order quantities of the work-order,
 * purchase-order and swap-shipper details and compares that sum with the reported total. Only on a
 * mismatch does the total field get the warning color and the audit button appear. retrieveVO
 * refetches by part, and the print methods pass the held result to PartOnOrderUIPrintGenerator.
 * All of these share the info field, which is null until setVO or retrieveVO stores a result.
 */
package bb.app.lite2.pur.mrp;

import bb.app.lite2.eng.part.PartOnOrderPurchaseOrderTable;
import bb.common.BB2Part;
import bb.common.BB2PartTotalOnorderDetailResult;
import bb.common.PurchaseOrderOnOrderResult;
import bb.common.SwapShipperOnOrderResult;
import bb.common.WorkOrderOnOrderResult;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.DefaultPrintSettingPane;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.browserpane.MRPButton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Part在订数量明细窗口
 */
public class PartOnOrderDetailUI extends ClientUI implements DetailUI, PrintableDetailUI {
	BorderLayout layout = new BorderLayout();
	JPanel mainPane = new JPanel();
	ButtonPane buttonPane = ButtonPaneFactory.createStandardDetailUIButtonPaneWithoutAddEditButton(this);
	BorderLayout mainPaneLayout = new BorderLayout();
	JTabbedPane tab = new JTabbedPane();
	JPanel pane = new JPanel();
	BorderLayout paneLayout = new BorderLayout();
	JPanel tablePane = new JPanel();
	/**
	 * Three columns and three rows. The constraint strings in init address cells as column,row,
	 * and the four-number forms such as "1,0,2,0" span from the first cell to the second.
	 */
	JPanel generalPane = new JPanel(new TableLayoutEx(new double[] { -2.0, -1.0, -2.0 }, new double[] { -2.0, -2.0,
			-2.0 }, 5, 0));
	JLabel jLabel1 = new JLabel();
	DisplayTextField txtTotal = new DisplayTextField();
	JLabel jLabel2 = new JLabel();
	JTextAreaLabel txtDescription = new JTextAreaLabel();
	JLabel jLabel3 = new JLabel();
	PartPKPane txtPart = new PartPKPane();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
    PartOnOrderPurchaseOrderTable poTable = new PartOnOrderPurchaseOrderTable();
	JPanel jPanel1 = new JPanel();
	JLabel lbPOTableTitle = new JLabel();
	JScrollPane scroll = new JScrollPane();
	GridLayout gridLayout1 = new GridLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	MRPButton btnMrp = new MRPButton();
	BB2UIButton btnAudit = new BB2UIButton(EngineeringUtil.getString("PartOnOrderUI.Audit"), null);

	/**
	 * The last result stored by setVO or retrieveVO. It is read by the audit action, getLookUpPK,
	 * the print generator and getTemplatePrintData.
	 */
	BB2PartTotalOnorderDetailResult info = null;

	public PartOnOrderDetailUI() {
		init();
		setTitle(EngineeringUtil.getString("PartOnOrderUI.Title"));
		ClientUtil.setupWindow(this);
	}

	private void init() {
		setLayout(layout);
		mainPane.setLayout(mainPaneLayout);
		pane.setLayout(paneLayout);
		mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
		jLabel1.setText(EngineeringUtil.getString("PartOnOrderUI.Part"));
		jLabel2.setText(EngineeringUtil.getString("PartOnOrderUI.Total"));
		jLabel3.setToolTipText("");
		jLabel3.setText(EngineeringUtil.getString("PartOnOrderUI.Description"));
		pane.setBorder(ClientUtil.createGeneralTitleBorder());
		tablePane.setLayout(gridLayout1);
		paneLayout.setVgap(5);
		this.jPanel2.setLayout(borderLayout1);
		this.jPanel1.setLayout(borderLayout3);
		this.lbPOTableTitle.setHorizontalAlignment(SwingConstants.LEFT);
		this.lbPOTableTitle.setText(EngineeringUtil.getString("PartOnOrderUI.POOnOrder"));
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		gridLayout1.setVgap(5);
		txtTotal.setEditable(false);
		add(mainPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		mainPane.add(pane, BorderLayout.NORTH);
		mainPane.add(jPanel2, BorderLayout.CENTER);
		jPanel1.add(lbPOTableTitle, BorderLayout.CENTER);
		jPanel2.add(scroll, BorderLayout.CENTER);
		// The purchase-order rows are shown by poTable inside the scroll pane's viewport, and that
		// scroll pane fills the centre of mainPane.
		scroll.getViewport().add(poTable, null);
		pane.add(generalPane, BorderLayout.NORTH);
		generalPane.add(jLabel1, "0,0");
		generalPane.add(txtPart, "1,0,2,0");
		generalPane.add(jLabel3, "0,1,l,t");
		generalPane.add(txtDescription, "1,1,2,1");
		generalPane.add(jLabel2, "0,2");
		generalPane.add(txtTotal, "1,2");
		// The audit button starts in column 2, but setVO removes it and adds it back only when the
		// detail sum disagrees with the total.
		generalPane.add(btnAudit, "2,2");

		btnAudit.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					// Asks the server to audit the on-order figure for the part now shown, then
					// presses the button pane's refresh button in code so the window is reloaded;
					// a server failure is shown against this window.
					WarehouseServerActionManager.getInstance().auditOnOrder(info.getPart());
					buttonPane.getRefreshButton().doClick();
				} catch (ServerActionException ex) {
					ClientUtil.showException(PartOnOrderDetailUI.this, ex);
				}
			}

		});
	}

	/* (non-Javadoc)
	 * @see bb.gui.base.DetailUI#retrieveVO(java.lang.Object)
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		BB2Part pk = null;
		// A null key means reload the part already held in info; a non-null key must be a BB2Part,
		// or the cast fails.
		if (key == null) {
			pk = info.getPart();
		} else {
			pk = (BB2Part)key;
		}
		BB2PartTotalOnorderDetailResult tempvo = WarehouseServerActionManager.getInstance().getTotalOnorderDetail(pk);
		// A null answer from the server leaves info unchanged and returns null, so the previously
		// held result stays in place.
		if (tempvo != null) {
			info = tempvo;
			return info;
		} else {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see bb.gui.base.DetailUI#getLookUpPK(java.lang.String)
	 */
	public Object getLookUpPK(String text) {
		// The typed text becomes the part number, and the part type and source are copied from the
		// part currently shown.
		return new BB2Part(text, info.getPart().getPartPk().getPartType(), info.getPart().getPartFrom());
	}

	public void setVO(BB2PartTotalOnorderDetailResult info) {
		// A null result is ignored, and the current display and info stay as they were.
		if (info == null) {
			return;
		}
		this.info = info;
		this.buttonPane.getLookUpPane().setLookupText(info.getPart().getPartPk().getPartNumber());
		setTitle(EngineeringUtil.getString("PartOnOrderUI.PartOnOrderTitle", info.getPart().getPartPk().getPartNumber()));
		this.txtDescription.setText(info.getDescription());
		this.txtPart.setBB2Part(info.getPart());
		// When there are no purchase-order details, the table is not loaded; tablePane is cleared
		// and gets a centred bold no-data label instead.
		if (info.getPoDetails() != null && !info.getPoDetails().isEmpty()) {
			poTable.installTableData(info.getPoDetails());
		} else {
			tablePane.removeAll();
			tablePane.setLayout(null);
			JLabel lb = new JLabel(GeneralUtil.getString("HyperTable.NoData"), SwingConstants.CENTER);
			ClientUtil.setBoldFont(lb);
			tablePane.add(lb);
		}
		this.txtTotal.setText(info.getTotalOnorder());
		btnMrp.setBB2Part(info.getPart());
		// Sums quantityOnOrder over all three detail lists, skipping any list that is null and
		// casting each element to its list's result type. For example, WO 5, PO 3 and swap-shipper
		// 2 give 10, which is then compared with getTotalOnorder.
		BigDecimal total = BigDecimal.ZERO;
		if (info.getWoDetails() != null) {
			for (Object o : info.getWoDetails()) {
				WorkOrderOnOrderResult item = (WorkOrderOnOrderResult)o;
				total = total.add(item.getQuantityOnOrder());
			}
		}
		if (info.getPoDetails() != null) {
			for (Object o : info.getPoDetails()) {
				PurchaseOrderOnOrderResult item = (PurchaseOrderOnOrderResult)o;
				total = total.add(item.getQuantityOnOrder());
			}
		}
		if (info.getSwsDetails() != null) {
			for (Object o : info.getSwsDetails()) {
				SwapShipperOnOrderResult item = (SwapShipperOnOrderResult)o;
				total = total.add(item.getQuantityOnOrder());
			}
		}
		// Both components are removed first so that repeated setVO calls never add them twice.
		// compareTo is used because it treats 10 and 10.00 as equal, which equals would not. With
		// 10 against 10, txtTotal spans columns 1 to 2 and no audit button is shown. With 10
		// against 12, txtTotal stays in column 1, gets the warning background, and the audit
		// button returns to column 2.
		generalPane.remove(txtTotal);
		generalPane.remove(btnAudit);
		if (total.compareTo(info.getTotalOnorder()) == 0) {
			generalPane.add(txtTotal, "1,2,2,2");
		} else {
			generalPane.add(txtTotal, "1,2");
			txtTotal.setBackground(ColorStore.BACKGROUND_WARNING_FIELD);
			generalPane.add(btnAudit, "2,2");
		}
	}

	/* (non-Javadoc)
	 * @see bb.gui.print.PrintableDetailUI#getConcretGenerator()
	 */
	public TemplateGenerator getConcretGenerator() {
		// The generator copies info when it is built, so it prints whichever result is held at the
		// moment printing starts.
		return new PartOnOrderUIPrintGenerator(this);
	}

	/* (non-Javadoc)
	 * @see bb.gui.print.PrintableDetailUI#getConcretSettingPane()
	 */
	public PrintSettingPane getConcretSettingPane() {
		return new DefaultPrintSettingPane(this);
	}

	/* (non-Javadoc)
	 * @see bb.gui.print.PrintableDetailUI#getTemplatePrintData()
	 */
	public Object[] getTemplatePrintData() {
		// A one-element data array holding the current result, which is null before any result has
		// been loaded.
		return new Object[] { info };
	}

}
