/*
 * Shows the line items of a quote and lets the user add, edit and remove them while keeping the
 * totals panel in step with the table. The constructor fills the totals and the table from the
 * quote, then attaches a TotalCalculate that recomputes totals from the table. Items come in
 * through three paths: the part picker opens an edit tab for one new item, the BOM picker puts
 * each selected part straight into the table, and batch add opens its own dialog. Edits stay in
 * the table until beforeLeave copies the freight and all table rows back into the quote.
 */
package bb.app.lite2.sales.quote;

import bb.app.lite2.sales.AddA2BomItemPane;
import bb.common.PartPK;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common.RefdocVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.base.TotalNumbersPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.AddPartItemPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddButton;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DefaultUIUpdateItemPane;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.ItemTotalObject;
import bb.gui.swing.OrderUtil;
import bb.gui.swing.TotalCalculate;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class UWQuoteItemPane extends DefaultUIUpdateItemPane{
	private JPanel mainPane = new JPanel();
	private JPanel addPane = new JPanel();

	private JTabbedPane tab = new JTabbedPane();
	private BorderLayout borderLayout1 = new BorderLayout();

	private JPanel tablePane = new JPanel();
	private BorderLayout tablePaneLayout = new BorderLayout(0,2);
	private GridLayout addPaneLayout = new GridLayout();
	private JPanel addPartItem = null;
	private JPanel addBomItem = null;
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel southPane = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();

	private JButton btnEdit = new BB2UIButton();
	private JButton btnRemove = new BB2UIButton();
	private JPanel operationPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

	/**
	 * Summary panel for subtotal, tax, freight, grand total and margins; it is seeded from the
	 * quote's stored totals and later rewritten by the TotalCalculate hook.
	 */
	private TotalNumbersPane numberPane = new TotalNumbersPane(true, false, false, 1);

	private AddButton btnBatchAdd = new AddButton();

	/**
	 * Holds one QuoteItemVO per row as the user object of its element; the add, edit and remove
	 * handlers and beforeLeave all read and write items through this table.
	 */
	private HyperElementTable table = new QuoteItemsTable();

	/**
	 * Set only after init() returns, so the anonymous add panes must read it when their buttons
	 * are used, not while they are built.
	 */
	private QuoteVO vo=null;

	public UWQuoteItemPane(QuoteVO vo) {
		super();
		this.init();
		this.vo=vo;
		if(vo!=null){
			// A missing stored total shows as "0.00" rather than failing on toString of null.
			numberPane.setSubTotal(vo.getSubTotal()==null?"0.00":vo.getSubTotal().toString());
			numberPane.setTax(vo.getTotalTax()==null?"0.00":vo.getTotalTax().toString());
			numberPane.setFreight(vo.getTotalFreight()==null?"0.00":vo.getTotalFreight().toString());
			numberPane.setGrantTotal(vo.getGrantTotal()==null?"0.00":vo.getGrantTotal().toString());
			numberPane.setMarginByAvgCost(vo.getMargin(), vo.getMarginPercent());
			numberPane.setMarginByStdCost(vo.getMarginByStdCost(), vo.getMarginPercentByStdCost());
			// Loaded before TotalCalculate is attached, so the totals shown first come from the
			// quote's stored values rather than from a recalculation.
			table.installTableData(vo.getQuoteItems());

			new TotalCalculate(table,"SO"){
				@Override
				public String getQuantityOrdered() {
					// Names the item property read as the quantity, since quote items keep it
					// under quoteQuantity.
					return "quoteQuantity";
				}

				@Override
				public void doSetTotal(ItemTotalObject total) {
					// Each recalculation rewrites the grand total, tax and subtotal with two
					// decimals, then derives freight again from the new figures.
					numberPane.setGrantTotal(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal()));
					numberPane.setTax(ClientUtil.getNumberStringWithTwoDigits(total.getTaxTotal()));
					numberPane.setSubTotal(ClientUtil.getNumberStringWithTwoDigits(total.getSubTotal()));
					numberPane.reCalculateFreight();
				}

			};
		}
	}


	private void init() {
		this.setLayout(new BorderLayout(0,10));
		mainPane.setLayout(this.borderLayout1);
		tablePane.setLayout(tablePaneLayout);
		addPane.setLayout(new BorderLayout());
		addPaneLayout.setColumns(2);
		addPaneLayout.setHgap(10);
		southPane.setLayout(borderLayout6);
		btnEdit.setText(SalesUtil.getString("UWQuoteItemPane.Edit"));
		btnEdit.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnEdit_actionPerformed(e);
			}

		});
		btnRemove.setText(SalesUtil.getString("UWQuoteItemPane.Remove"));
		btnRemove.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnRemove_actionPerformed(e);
			}

		});
		borderLayout6.setHgap(5);
		this.add(mainPane,  java.awt.BorderLayout.CENTER);
		this.add(addPane,  java.awt.BorderLayout.SOUTH);

		this.btnBatchAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BatchAddQuoteItemPane batchAddPane =
					new BatchAddQuoteItemPane(UWQuoteItemPane.this);
				batchAddPane.setVisible();
			}
		});

		addPartItem = new AddPartItemPane(this, false, true, false, false) {
			@Override
			public void operationAfterCheck() throws Exception {
				// The server builds the new item from the quote, the chosen part, its quantity and
				// the tool flag.
				QuoteItemVO item = SalesServerActionManager.
					getInstance().initQuoteItem(vo, getPartPK(), getQuantity(), isTool());
				//quote原有item为空时，从表格最后一行复制发货方式、税率和交货期
				if(ClientUtil.isNullObject(vo.getQuoteItems()) && table.getRowCount() > 0) {
					QuoteItemVO last = (QuoteItemVO)table.
						getElementByRowIndex(table.getRowCount() - 1).getUserObject();
					item.setShipVia(last.getShipVia());
					item.setTaxRate(last.getTaxRate());
					item.setDelivery(last.getDelivery());
				}

				//把item的partDescription根据vo的地址链接化重新设置一遍
				OrderUtil.restItemPartDescription(vo, item);

				// The item gets a new detached node and opens in an edit tab with the new-item
				// flag set; it is not put into the table here.
				BB2Node node = new BB2Node();
				node.setUserObject(item);
				UpdateQuoteItemUI editUI = new UpdateQuoteItemUI(item, node, UWQuoteItemPane.this, true);
				AbstractMainUI.getInstance().showTab(editUI);
			}
		};

		addBomItem = new AddA2BomItemPane(this, false) {
			public void operationAfterCheck() throws Exception{
				// Keys are part keys and values are quantities, so each entry becomes one quote
				// item.
				Map map = this.getSelectedItem();
				for (Iterator it = map.keySet().iterator(); it.hasNext();) {
					PartPK pk = (PartPK) it.next();
					BigDecimal qty = (BigDecimal) map.get(pk);

					QuoteItemVO item = SalesServerActionManager.getInstance().
						initQuoteItem(vo, pk, qty, false);

					// A null or empty item number from the server is replaced with the table's
					// next free number, so each added row gets a number.
					if (item.getPk().getQuoteItemNumber() == null ||
						item.getPk().getQuoteItemNumber().equals("")) {
						item.getPk().setQuoteItemNumber(table.getNextItemNumber(
							"pk.quoteItemNumber", 3));
					}
					//把item的partDescription根据vo的地址链接化重新设置一遍
					OrderUtil.restItemPartDescription(vo, item);

					table.addElement(item);
				}
			}
		};
		addPane.add(addPartItem,  java.awt.BorderLayout.CENTER);
		addPane.add(addBomItem,    java.awt.BorderLayout.EAST);

		mainPane.add(tab, java.awt.BorderLayout.CENTER);

		tab.add(tablePane,  SalesUtil.getString("UWQuoteItemPane.Items"));
		tablePane.add(new JScrollPane(table), java.awt.BorderLayout.CENTER);
		tablePane.add(southPane,  java.awt.BorderLayout.SOUTH);
		operationPane.add(btnBatchAdd, null);
		btnBatchAdd.setText(GeneralUtil.getString("General.2BatchAdd"));
		operationPane.add(btnEdit, null);
		operationPane.add(btnRemove, null);
		southPane.add(numberPane, java.awt.BorderLayout.CENTER);
		southPane.add(operationPane,  java.awt.BorderLayout.EAST);

		// Links the edit and remove buttons to the table's selection.
		table.setUpdateButton(btnEdit);
		table.setDeleteButton(btnRemove);
	}

	void btnRemove_actionPerformed(ActionEvent e) {
		//此处校验,是否存在refDocTwoes
		QuoteItemVO item = (QuoteItemVO)this.table.getSelectedObject();

		if (item.getRefDocTwoes() != null &&
			item.getRefDocTwoes().size() != 0) {
			String relatedOrders = "";
			for (Iterator i = item.getRefDocTwoes().iterator(); i.hasNext(); ) {
				RefdocVO vo = (RefdocVO) i.next();
				boolean refDocExist = false;
				try {
					refDocExist = ClientUtil.isRefDocLinkedToExistOrder(vo);
				}
				catch (ServerActionException e1) {
					ClientUtil.showException(e1);
				}
				if (refDocExist) {
					relatedOrders = relatedOrders + vo.getTorderNumber() + " ";
				}
			}

			if (!relatedOrders.equalsIgnoreCase("")) {
				CommonUI.showWarning(this, PurchasingUtil.getString(
					"UWPurchaseOrderItemPane.ItemLinkedCannotDelete",
					relatedOrders));
				return;
			}
		}

		table.getTableModel().removeSelectedRows();
	}

	void btnEdit_actionPerformed(ActionEvent e) {
		// A null selection shows a prompt instead of opening the editor.
		QuoteItemVO item = (QuoteItemVO)(table.getSelectedObject());
		if (item == null) {
			CommonUI.showMessage(this, SalesUtil.getString("UWQuoteItemPane.Selectarowfirst"));
			return;
		}
		// The selected node is passed along with the item so the editor opens the existing row,
		// with the new-item flag off.
		BB2Node node = (BB2Node)this.table.getDataBox().getLastSelectedElement();
		AbstractMainUI.getInstance().showTab(
			new UpdateQuoteItemUI(item, node, this, false));
	}

	public void afterActive() {

	}

	public String getDescription() {
		return SalesUtil.getString("UWQuoteItemPane.HeaderDescriptionMessage",vo.getQuoteNumber());
	}

	public String getTitle() {
		return SalesUtil.getString("UWQuoteItemPane.ReturnText");
	}

	public void doHelp() {
	}

	public boolean isCancelable() {
		return true;
	}

	public boolean isFinishable() {
		return true;
	}

	/**
	 * Returning false keeps the user on this step. The quote is updated only after the totals
	 * panel accepts its input, and then gets the entered freight and every row now in the table.
	 */
	public boolean beforeLeave() {
		ClientUtil.trimWindowTextFields(this);
		if(this.vo!=null){

			if(!numberPane.checkInput())
				return false;
			vo.setTotalFreight(this.numberPane.getFreight());
			this.vo.setQuoteItems(table.getAllObject());

		}
		return true;
	}

	public HyperElementTable getQuoteItemTable(){
		return table;
	}

	public QuoteVO getQuoteVO(){
		return this.vo;
	}
}
