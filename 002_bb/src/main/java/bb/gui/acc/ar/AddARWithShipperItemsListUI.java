/*
 * A Swing dialog that lists shippers with their items in a checkable tree table, lets the user
 * tick items, and sends them to the accounting server either as an AR invoice or, in unbilled
 * mode, as an unbilled GL entry. setVO loads the shippers into the table and copies sales-order
 * prepayment maps onto the shipper nodes as client properties. Every change of a node's "selected"
 * property recomputes the freight and the invoice total and caches them in fields. On OK, addAR
 * checks the selection and terms, fills a MakeInvoiceAgent from the header fields and those cached
 * totals, calls the server, opens the result and disposes the dialog. setVO must run before OK or
 * refresh, since both read the data it stores.
 */
package bb.gui.acc.ar;

import bb.app.lite2.acc.ar.AddARWithShipperItemsPane;
import bb.app.lite2.acc.ar.ARInvoiceActionManager;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.MakeInvoiceAgent;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.RefreshAction;
import bb.gui.swing.RefreshButton;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.browserpane.AddressBrowserPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import calralia.Element;
import calralia.VisibleFilter;

/**
 * One dialog class serves two modes chosen at construction; the unbilled flag decides the title,
 * which header fields are shown, which rows are visible and which server call addAR makes.
 */
public class AddARWithShipperItemsListUI extends ClientUI {

	AddressBrowserPane txtCustomerId = new AddressBrowserPane(Constant.CVAddressType.CUSTOMER);

	JTextField txtCustomerName = new DisplayTextField();

	JDatePicker txtDateInvoice = new JDatePicker();

	TermsBrowsePane txtTerms = new TermsBrowsePane();

	JTextField txtInvoiceTotal = new DisplayTextField();

	DisplayTextField txtFreight = new DisplayTextField();
	
	JCheckBox cbARPrepayApply = new JCheckBox();

	/**
	 * Holds the filters and loaded rows of the last setVO call; it is null until then, and
	 * refresh, findShippers and addAR all dereference it.
	 */
	AddARWithShipperItemsListUIData data = null;

	/**
	 * Created in the constructor rather than here because the tree table needs the unbilled flag.
	 */
	ShipperWithItemsTreeTable table = null;

	JPanel generalPane = new JPanel();

	JPanel mainPane = new JPanel(new BorderLayout());

	JTabbedPane tab = new JTabbedPane();

	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|okWithoutClose,addCancel");
	
	BB2UIButton btnSelectAll = new BB2UIButton(AccountingUtil.getString("ARPaymentRunAddListUI.SelectAll")); //$NON-NLS-1$

	BB2UIButton btnUnSelectAll = new BB2UIButton(AccountingUtil.getString("ARPaymentRunAddListUI.SelectNone")); //$NON-NLS-1$

	/**
	 * One agent is reused for every OK press; addAR overwrites each of its fields before each
	 * server call.
	 */
	MakeInvoiceAgent agent =  new MakeInvoiceAgent(); 
	
	/**
	 * Last result of calculateTotal, including freight; addAR sends this cached value rather than
	 * summing again.
	 */
	private BigDecimal total = BigDecimal.ZERO;
	
	/**
	 * Last result of calculateFreight; like total it is only refreshed by a "selected" property
	 * change.
	 */
	private BigDecimal freight = BigDecimal.ZERO;
	
	private boolean unbilled = false;
	
	private Component parent = null;
	
	private RefreshButton btnRefresh = new RefreshButton(); 
	
	public AddARWithShipperItemsListUI() {
		this(false, null);
	}

	public AddARWithShipperItemsListUI(boolean unbilled, Component parent) {
			
		this.unbilled = unbilled;
			
		this.parent = parent;
		
		// The table must exist before the listeners and the visible filter below are attached to
		// it.
		table = new ShipperWithItemsTreeTable(unbilled);
		
		if (unbilled)
			setTitle(WareHouseUtil.getString("MakeUnbilledOrInvoiceDialog.MakeUnbilled"));
		else
			setTitle(AddARWithShipperItemsPane.getAddTitle());

		setLayout(new BorderLayout());

		add(mainPane);
		
		mainPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));

		buttonPane.getLeftButtonPane().add(btnRefresh);
		buttonPane.getLeftButtonPane().add(btnSelectAll);
		buttonPane.getLeftButtonPane().add(btnUnSelectAll);
		
		ButtonGroup group = new ButtonGroup();
		group.add(btnSelectAll);
		group.add(btnUnSelectAll);


		add(buttonPane, BorderLayout.SOUTH);

		mainPane.add(generalPane, BorderLayout.NORTH);
		mainPane.add(tab);

		
		tab.addTab(AccountingUtil.getString("UWApPrepayItemPane.Items"), new JScrollPane(table));

		// -2 = preferred size, -1 = fill
		TableLayoutEx layout2 = new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL },
				new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }, 5, 5);

		generalPane.setBorder(ClientUtil.createGeneralTitleBorder());
		generalPane.setLayout(layout2);

		generalPane.add(new JLabel(WareHouseUtil.getString("UWShipperGeneralPane.DateInvoiced")), "0,1"); //$NON-NLS-1$
		generalPane.add(txtDateInvoice, "1,1"); //$NON-NLS-1$
		// Terms and the prepay check box appear only in invoice mode, matching addAR, which
		// demands terms only when not unbilled.
		if (!unbilled) {
			generalPane.add(new JLabel(ClientUtil.getRequisiteLabelString(WareHouseUtil
					.getString("UWShipperGeneralPane.Terms"))), "2,1"); //$NON-NLS-1$
			generalPane.add(txtTerms, "3,1"); //$NON-NLS-1$
		}

		generalPane.add(new JLabel(WareHouseUtil.getString("AddARWithShipperItemsListUI.InvoiceTotal")), //$NON-NLS-1$
				"0,2"); //$NON-NLS-1$
		generalPane.add(txtInvoiceTotal, "1,2"); //$NON-NLS-1$
		generalPane.add(new JLabel(BB2Translator.getString("TotalNumbersPane.Freight")), "2,2");
		generalPane.add(txtFreight, "3,2");
		if (!unbilled) {
			generalPane.add(new JLabel(WareHouseUtil.getString("AddARWithShipperItemsListUI.ARPrepayApply")), //$NON-NLS-1$
					"0,3"); //$NON-NLS-1$
			generalPane.add(cbARPrepayApply, "1,3"); //$NON-NLS-1$
		}

		buttonPane.getOkButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					addAR();
				} catch (Exception ex) {
					ClientUtil.showException(ex);
				}
			}
		});
		
		// Only "selected" changes matter, because both totals are derived purely from which nodes
		// are ticked; calculateTotal itself also calls calculateFreight.
		table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if ("selected".equalsIgnoreCase(evt.getPropertyName())) {
					calculateTotal();
					calculateFreight();
				}
			}
		});

		// In unbilled mode items whose status is already UNBILLED (compared without case) are
		// hidden, so they cannot be ticked and billed as unbilled again.
		if (unbilled) {
			table.addVisibleFilter(new VisibleFilter() {
				public boolean isVisible(Element element) {
					Object userObject = element.getUserObject();
					if (userObject instanceof ShipperItemVO) {
						ShipperItemVO itemVO = (ShipperItemVO) userObject;
						if (itemVO.getStatus().equalsIgnoreCase("UNBILLED"))
							return false;
					}
					return true;
				}
			});
		}
	
		cbARPrepayApply.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				checkPrepayApply();
			}
		});
		
		btnSelectAll.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				selectAll();
			}
		});
		
		btnUnSelectAll.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				unSelectAll();
			}
		});
		
		btnRefresh.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		
		ClientUtil.setupWindow(this);
	}

	/**
	 * Walks the visible rows; a row is ticked when the tree has no checkable filter or the filter
	 * accepts it, and its children are then ticked one by one, skipping any child the filter
	 * rejects.
	 */
	private void selectAll() {
		for(int i = 0; i < table.getRowCount(); i++) {
			BB2Node node = (BB2Node) table.getElementByRowIndex(i);
			if (table.getTree().getCheckableFilter() == null ||
					table.getTree().getCheckableFilter().isCheckable(node)) {
				node.setSelected(true);
				Iterator iter = node.children();
				while(iter.hasNext()) {
					BB2Node childrenNode = (BB2Node)iter.next();
					if (table.getTree().getCheckableFilter() != null &&
							!table.getTree().getCheckableFilter().isCheckable(childrenNode)) {
						continue;
					}
					childrenNode.setSelected(true);	
				}
			}
		}
	}
	/**
	 * Unlike selectAll, clears every visible row and all of its children without consulting the
	 * checkable filter.
	 */
	private void unSelectAll() {
		for(int i = 0; i < table.getRowCount(); i++) {
			table.getElementByRowIndex(i).setSelected(false);
			Iterator iter = table.getElementByRowIndex(i).children();
			while(iter.hasNext()) {
				BB2Node childrenNode = (BB2Node)iter.next();
				childrenNode.setSelected(false);	
			}
		}
	}
	/**
	 * Same rule as the visible filter installed in the constructor: only an item with status
	 * UNBILLED in unbilled mode is reported as invisible.
	 */
	private boolean isNodeVisible(BB2Node element) {
		Object userObject = element.getUserObject();
		if (userObject instanceof ShipperItemVO) {
			ShipperItemVO itemVO = (ShipperItemVO) userObject;
			if (unbilled && itemVO.getStatus().equalsIgnoreCase("UNBILLED"))
				return false;
		}
		return true;
	}
	
	/**
	 * True only for item nodes whose status equals SHIPPED ignoring case; shipper nodes and other
	 * statuses give false.
	 */
	private boolean isNodeShipped(BB2Node element) {
		Object userObject = element.getUserObject();
		if (userObject instanceof ShipperItemVO) {
			ShipperItemVO itemVO = (ShipperItemVO) userObject;
			if (itemVO.getStatus().equalsIgnoreCase("SHIPPED"))
				return true;
		}
		return false;
	}
	/**
	 * True only for item nodes whose status equals UNBILLED ignoring case.
	 */
	private boolean isNodeUnbilled(BB2Node element) {
		Object userObject = element.getUserObject();
		if (userObject instanceof ShipperItemVO) {
			ShipperItemVO itemVO = (ShipperItemVO) userObject;
			if (itemVO.getStatus().equalsIgnoreCase("UNBILLED"))
				return true;
		}
		return false;
	}
	/**
	 * Copies the check box state into "prepayApplyCheck" on every node that has a shipper, an ARP
	 * number, a nonzero prepay, and an applied amount that is missing or differs from the GL
	 * amount; e.g. prepay 500 with applied 200 and GL 300 is flagged, while applied 300 with GL
	 * 300 is left unchanged.
	 */
	private void checkPrepayApply() {
		boolean check = cbARPrepayApply.isSelected();

		// Covers all elements, not just ticked ones, so ticking shippers later still picks up the
		// flag in getPrepayApplySoNumbers.
		Iterator<BB2Node> it = table.getDataBox().getAllElementsReverse().iterator();
		while(it.hasNext()) {
			BB2Node node = it.next();
			
			ShipperVO vo = (ShipperVO) node.getClientProperty("shipper");
			String arpNumber = (String) node.getClientProperty("arpNumber");
			BigDecimal arPrepayGl = (BigDecimal) node.getClientProperty("arPrepayGl");
			BigDecimal arPrepay = (BigDecimal) node.getClientProperty("arPrepay");
			BigDecimal arPrepayApply = (BigDecimal) node.getClientProperty("arPrepayApply");
			
			if (vo != null
					&& arpNumber != null
					&& !arpNumber.isEmpty()
					&& arPrepay != null && arPrepay.compareTo(BigDecimal.ZERO) != 0
					&& (arPrepayApply == null
							|| arPrepayApply.compareTo(arPrepayGl) != 0)) {
				
				node.putClientProperty("prepayApplyCheck", check);
			}
		}
		
	}
	
	/**
	 * Sums getArTotal over ticked item nodes only, then adds freight; e.g. ticked items of 100.00
	 * and 50.25 with 10.00 freight give 160.25, shown with two decimals.
	 */
	private BigDecimal calculateTotal() {
		BigDecimal total = BigDecimal.ZERO;
		
		Iterator <BB2Node> it = table.getDataBox().getSelectionModel().getAllSelectedElement().iterator();
		while(it.hasNext()) {
			BB2Node node = it.next();
			if (node.getUserObject() instanceof ShipperItemVO) {
				ShipperItemVO item = (ShipperItemVO) node.getUserObject();
				BigDecimal subTotal = item.getArTotal();
				
				total = total.add(subTotal);
			}
		}
		total = total.add(calculateFreight());
		this.total = total;
		
		txtInvoiceTotal.setText(ClientUtil.getNumberStringWithTwoDigits(total));
		
		return total;
	}
	
	/**
	 * Freight of a root shipper node counts only when it is nonzero and the node's children pass
	 * the checks below; the sum over root shippers is cached and shown.
	 */
	private BigDecimal calculateFreight(){
		BigDecimal totalFreight = BigDecimal.ZERO;
		Iterator <BB2Node> it = table.getDataBox().getRootElementsReverse().iterator();
		while(it.hasNext()) {
			BB2Node node = it.next();
			BigDecimal freight = (BigDecimal) node.getClientProperty("freight");
			if(freight != null && freight.compareTo(BigDecimal.ZERO)!=0){
				Iterator<BB2Node> childIt = node.children();
				boolean calculate = true;
				boolean allUnbilled = true;
				boolean allUnSelect = true;
				// Any SHIPPED child left unticked drops that shipper's freight; e.g. freight 20
				// with children A SHIPPED ticked and B SHIPPED unticked adds 0, while both ticked
				// adds 20.
				while(childIt.hasNext()){
					BB2Node child = childIt.next();
					if(!child.isSelected() && isNodeShipped(child)){
						calculate = false;
						break;
					}
					if(isNodeShipped(child)){
						allUnbilled = false;
					}
				}
				// allUnbilled stays true when no child is SHIPPED, and also when the loop broke at
				// the first child; in that second case calculate is already false and this branch
				// can only clear it further, so the result is unchanged.
				if(allUnbilled){
					Iterator<BB2Node> childs = node.children();
					while(childs.hasNext()){
						BB2Node child2 = childs.next();
						if(child2.isSelected()){
							allUnSelect = false;
							Object childObject2 = child2.getUserObject();
							if(childObject2 instanceof ShipperItemVO){
								ShipperItemVO shipperItemVo = (ShipperItemVO) childObject2;
								String shipperNumber = shipperItemVo.getPk().getShipperNumber();
								// For each ticked child the shipper is fetched again from the
								// server, and any item on it with status CLOSED stops the freight
								// from counting; a server error is only printed, leaving calculate
								// as it was.
								WarehouseServerActionManager manager = new WarehouseServerActionManager();
								try {
									ShipperVO shipperVO = manager.getShipperById(shipperNumber);
									Set shipperItems = shipperVO.getShipperItems();
									Iterator shipperItemsIt = shipperItems.iterator();
									while(shipperItemsIt.hasNext()){
										ShipperItemVO shipperItemVO = (ShipperItemVO)shipperItemsIt.next();
										if(shipperItemVO.getStatus().equalsIgnoreCase("CLOSED")){
											calculate = false;
										}
									}
								} catch (ServerActionException e) {
									e.printStackTrace();
								}
							}
						}
					}
					// With no SHIPPED children, freight counts only if at least one child is
					// ticked.
					if(allUnSelect){
						calculate = false;
					}
				}
				if(calculate){
					totalFreight = totalFreight.add(freight);
				}
				
			}
		}
		this.freight = totalFreight;
		
		txtFreight.setText(ClientUtil.getNumberStringWithTwoDigits(totalFreight));
		
		return totalFreight;
	}
	
	/**
	 * Returns the keys of ticked item nodes and, for ticked non-item nodes, compares their
	 * "customer" property with the first one seen, throwing as soon as two differ; e.g. ticked
	 * shippers for customers C1 and C2 raise the message instead of returning.
	 */
	private ArrayList<ShipperItemPK> getSelectItemPks() throws Exception {
		String customer = "";
		
		ArrayList<ShipperItemPK> itemPks = new ArrayList<ShipperItemPK>();
		
		Iterator<BB2Node> it = table.getDataBox().getSelectionModel().getAllSelectedElement().iterator();
		while(it.hasNext()) {
			BB2Node node = it.next();
			if (node.getUserObject() instanceof ShipperItemVO) {
				ShipperItemVO item = (ShipperItemVO) node.getUserObject();
				
				itemPks.add(item.getPk());
			} else {
				String currentCustomer = (String) node.getClientProperty("customer");
				if ("".equals(customer))
					customer = currentCustomer;
				else if (!customer.equals(currentCustomer))
					throw new Exception(AccountingUtil.getString("AddARWithShipperItemsListUI.Cannotselectmorethanonecustomersshipper"));
			}
		}			
		return itemPks;
	}
	
	/**
	 * Returns the "customer" property of the first ticked node that has one, or an empty string
	 * when no ticked node carries it.
	 */
	private String getCustomerID() {
		
		Iterator <BB2Node> it = table.getDataBox().getSelectionModel().getAllSelectedElement().iterator();
		while(it.hasNext()) {
			BB2Node node = it.next();
			
			String id = (String) node.getClientProperty("customer");
			
			if (id != null)
				return id;
		}
		
		return "";
	}
	
	/**
	 * Collects the sales order number of each ticked shipper node flagged by checkPrepayApply; two
	 * flagged shippers of one order add that number twice.
	 */
	private ArrayList<String> getPrepayApplySoNumbers() {
		ArrayList<String> list = new ArrayList<String>();
		
		Iterator<BB2Node> it = table.getDataBox().getSelectionModel().getAllSelectedElement().iterator();
		while(it.hasNext()) {
			BB2Node node = it.next();
			
			ShipperVO vo = (ShipperVO) node.getClientProperty("shipper");
			Boolean prepayApplyCheck = (Boolean) node.getClientProperty("prepayApplyCheck");
			
			if (vo != null
					&& prepayApplyCheck != null && prepayApplyCheck) {
				
				list.add(vo.getSalesOrderNumber());
			}
		}
		
		return list;
	}

	private void addAR() throws Exception {
		// getSelectItemPks runs twice here and once more below; each run re-walks the selection
		// and may throw the mixed-customer exception, which the OK listener shows to the user.
		if (getSelectItemPks() != null && !getSelectItemPks().isEmpty()) {
			if (!unbilled) {
				String terms = txtTerms.getText();
				if (terms == null || terms.isEmpty()) {
					CommonUI.showInputRequied(txtTerms, WareHouseUtil.getString("UWReceiverGeneralPane.Terms"));
					txtTerms.requestFocus();
					return;
				}
			}
			
			// Totals come from the cached fields, so they reflect the selection as of the last
			// "selected" change.
			agent.setSubTotal(total);
			agent.setCurrency(data.getCurrency());
			agent.setDateInvoiced(txtDateInvoice.getDate());
			agent.setTerms(txtTerms.getText());
			agent.setFreight(freight);
			agent.setCustomId(getCustomerID());
			agent.setShipperItemPks(getSelectItemPks());
			if (!unbilled)
				agent.setPrepayApplySoNumbers(getPrepayApplySoNumbers());
			
			if (unbilled) {
				// The GL number is opened through a refresh of the parent's client UI, and only
				// when a parent component was given and maps to a client UI.
				final String glNumber = AccountingServerActionManager.getInstance().makeUnbilledWithShipperItems(agent);
				if (parent != null) {
					ClientUI ui = ClientUtil.getClientUIForComponent(parent);
					if (ui != null)
						ClientUtil.invokeRefresh(ui, new RefreshAction() {
							public void actionPerformed() {
								GLActionManager.showGLDetailUI(parent, glNumber);
							}
						});
				}
			} else {
				final String arNumber = AccountingServerActionManager.getInstance().addARWithShipperItems(agent);
				
				ARInvoiceActionManager.showARInvoice(this, arNumber);
			}
			
			// Reached only after a successful server call; any exception above leaves the dialog
			// open with the user's selection intact.
			dispose();
		} else {
			CommonUI.showMessage(this, AccountingUtil.getString("APAddWithReceiverItemsListUI.Noitemchecked"));
		}
	}

	/**
	 * Queries with the customer id, currency and date range from data; the shippedBy and salesMan
	 * filters kept in data are not passed.
	 */
	protected Collection<ShipperVO> findShippers() throws Exception {
		return AccountingServerActionManager.getInstance().findShipperWithItemsWithOutInvoice(
				data.getId(), "", "", data.getCurrency(), data.getDateFrom(), data.getDateTo(), "", 0, Integer.MAX_VALUE);
	}
	
	/**
	 * Builds one sales order number per shipper, duplicates included, and asks the sales server
	 * for their prepays; null or empty input returns an empty list without a call, and a server
	 * error is shown and also yields an empty list.
	 */
	public Collection<Map> findSalesOrderPrepay(Collection<ShipperVO> shippers) {
		try {
			if (shippers == null || shippers.isEmpty())
				return new ArrayList<Map>();
			
			Iterator <ShipperVO> it = shippers.iterator();
			String soNumbers[] = new String[shippers.size()];
			int i=0;
			while(it.hasNext()) {
				ShipperVO vo = it.next();
				soNumbers[i] = vo.getSalesOrderNumber();
				i++;
			}
			return SalesServerActionManager.getInstance().findSalesOrderArPrepays(soNumbers);
		}catch(ServerActionException e) {
			ClientUtil.showException(e);
		}
		return new ArrayList<Map>();
	}
	
	/**
	 * Builds a fresh data object carrying over the current filters, so it requires a prior setVO;
	 * prepays are fetched only in invoice mode, and in unbilled mode the default empty list leaves
	 * node prepay properties untouched.
	 */
	private void refresh(){
		try {
			AddARWithShipperItemsListUIData data = new AddARWithShipperItemsListUIData();
			data.setCurrency(this.data.getCurrency());
			data.setDateFrom(this.data.getDateFrom());
			data.setDateTo(this.data.getDateTo());
			data.setShippedBy(this.data.getShippedBy());
			data.setSalesMan(this.data.getSalesMan());
			Collection<ShipperVO> shippers = findShippers();
			data.setShippers(shippers);
			if (!unbilled) {
				data.setArPrepays(findSalesOrderPrepay(shippers));
			}
			data.setId(this.data.getId());
			setVO(data);
			table.updateUI();
			
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
	}
	
	/**
	 * Loads the shippers into the table, shows the customer id and, when the address lookup finds
	 * it, the name, then attaches prepay maps to shipper nodes.
	 */
	public void setVO(AddARWithShipperItemsListUIData data) throws Exception {
		this.data = data;

		if (this.data != null) {
			table.setVO(data.getShippers());
			
			txtCustomerId.setText(data.getId());
			CustomerVendorAddressVO cvvo = CVAddressActionManager.getAddressVO(this, Constant.CVAddressType.CUSTOMER, data.getId());
			if (cvvo != null)
				txtCustomerName.setText(cvvo.getName());
		}
		
		Collection<Map> arPrepays = data.getArPrepays();
		//check prepay and  apply
		Map<String, Map> arPrepayMap = new HashMap<String, Map>();
		Iterator<Map> mapIt = arPrepays.iterator();
		while(mapIt.hasNext()) {
			Map map = mapIt.next();
			String soNumber = (String) map.get("salesOrderNumber");
			if (soNumber != null && !"".equalsIgnoreCase(soNumber))
				arPrepayMap.put(soNumber, map);
		}
		
		// Each node is reset to an unflagged prepay state, then every entry of its order's map
		// becomes a client property, which is where checkPrepayApply reads the ARP number and
		// prepay amounts from.
		if (arPrepays != null && !arPrepays.isEmpty()) {
			Iterator<BB2Node> it = table.getDataBox().iterator();
			while(it.hasNext()) {
				BB2Node node = it.next();
				node.putClientProperty("prepayApplyCheck", false);
				
				
				ShipperVO vo = (ShipperVO) node.getClientProperty("shipper");
				if (vo == null)
					continue;
				
				String soNumber = vo.getSalesOrderNumber();
				
				Map map = arPrepayMap.get(soNumber);
				
				if (map != null) {				
					Iterator <String> keyIt = map.keySet().iterator();
					while(keyIt.hasNext()) {
						String key = keyIt.next();
						node.putClientProperty(key, map.get(key));
					}
				}
			}
		}
	}

	/**
	 * Carries the search filters and the shippers and prepay maps found for them from the caller
	 * into setVO and through refresh.
	 */
	public static class AddARWithShipperItemsListUIData {
		String id = ""; //customer Id

		String currency = "";

		Date dateFrom = null; // shipper date From

		Date dateTo = null; // shipper date To
		
		String  shippedBy = "";
		
		String  salesMan = "";

		/**
		 * Starts empty so setVO can load a table even when no shippers were set.
		 */
		Collection<ShipperVO> shippers = new ArrayList<ShipperVO>();

		/**
		 * Starts empty so setVO's map loop runs without prepays, as in unbilled mode where refresh
		 * never sets them.
		 */
		Collection<Map> arPrepays = new ArrayList<Map>();
		
		public String getCurrency() {
			return currency;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		public Date getDateFrom() {
			return dateFrom;
		}

		public void setDateFrom(Date dateFrom) {
			this.dateFrom = dateFrom;
		}

		public Date getDateTo() {
			return dateTo;
		}

		public void setDateTo(Date dateTo) {
			this.dateTo = dateTo;
		}

		public Collection<ShipperVO> getShippers() {
			return shippers;
		}

		public void setShippers(Collection<ShipperVO> shippers) {
			this.shippers = shippers;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getSalesMan() {
			return salesMan;
		}

		public void setSalesMan(String salesMan) {
			this.salesMan = salesMan;
		}

		public String getShippedBy() {
			return shippedBy;
		}

		public void setShippedBy(String shippedBy) {
			this.shippedBy = shippedBy;
		}

		public Collection<Map> getArPrepays() {
			return arPrepays;
		}

		public void setArPrepays(Collection<Map> arPrepays) {
			this.arPrepays = arPrepays;
		}

	}

}
