/*
 * Builds a point-of-sale screen for a receipt or a return, with a header pane at the top, an
 * editable item table in the middle and a function pane at the bottom that shows totals and
 * handles checkout. Subclasses create the three panes and the table, give the title, and decide
 * whether the screen is a return. When a row's quantity, unit, price, discount or duty-free value
 * is edited, a listener recalculates that row's subtotal, discount, tax and margin, and
 * recalculateTotal then writes the sums into the function pane. Choosing a customer reloads the
 * exchange rate, the discounts and the tax flags. The shared customerTax fraction drives every tax
 * figure. Saving by invoice and printing go through the server action managers and the invoice
 * screens.
 */
package pos.receipt;

import bb.app.lite2.acc.ar.ARInvoiceUI;
import bb.common.AccountsReceivableVO;
import bb.common.BB2Util;
import bb.common.CommonPrintTemplateVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.PartPK;
import bb.common.PartUnitPK;
import bb.common.PartUnitVO;
import bb.common.PartVO;
import bb.common.PointOfSaleVO;
import bb.common.PosRefdocVO;
import bb.common.RunningAccountOrderItemPK;
import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.cm.CMInvoiceUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.QtyAndQty;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintDetailSettingUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.EngServerActionManager;

import free.FreeUtil;
import free.MainUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pos.PosUtil;
import pos.report.CashRegisterTable;

import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.Element;
import calralia.CalraLiaUtil;

public abstract class AbstractReceiptUI extends ClientUI{
	
	/**
	 * Discounts are kept as percentages. Dividing by this turns a percentage into a fraction: 15
	 * becomes 0.15, and that fraction is used in every row calculation.
	 */
	private final BigDecimal hundredDicimal  = new BigDecimal(100); //折扣转换常量：除以100
	
	/**
	 * Holds the tax rate as a fraction, not a percentage: a rate of 8.25 is stored as 0.0825.
	 * getReceiptOrder and changeTax set it by moving the decimal point two places left.
	 * setCustomerTax stores its argument unchanged, and clearData resets it to zero.
	 */
	private BigDecimal customerTax = BigDecimal.ZERO;
	/**
	 * Id of the POS default customer, set by initData only when that customer is found, and
	 * otherwise left empty. changeCustomer and the check methods compare against it to pick cash
	 * payment and to skip the terms and tax-exemption checks.
	 */
	private String defaultCustomerId ="";
	
	protected String currency = "";
	/**
	 * Rate loaded by getCurrencyExchangeRate for the current currency. recalculateMargin divides
	 * net totals by it before subtracting costs, so with the default of 1 the net total is used as
	 * is.
	 */
	protected BigDecimal exchange = BigDecimal.ONE;
	/**
	 * Looked up by PartPK in addItemForReturn. When a receipt number is entered, a part missing
	 * from this map cannot be added.
	 */
	protected HashMap<PartPK, RunningAccountOrderItemVO> itemMap = new HashMap<PartPK, RunningAccountOrderItemVO>();
	protected HashMap<PartPK, RunningAccountOrderItemVO> tableMap = new HashMap<PartPK, RunningAccountOrderItemVO>();
	/**
	 * Remaining returnable quantity per part, written by getReturnQuantity. NA parts go in the
	 * next map instead, keyed by a string.
	 */
	protected HashMap<PartPK, BigDecimal> canReturnQuanlityMap = new HashMap<PartPK, BigDecimal>();
	protected HashMap<String, BigDecimal> canReturnQuanlityForNaMap = new HashMap<String, BigDecimal>();
    
	private AbstractGeneralInfoPane  generalInfoPane = null;
	
	private JPanel tablePane = new JPanel(new BorderLayout());
	
	private AbstractFunctionPane functionPane = null;
	
	protected CashRegisterTable table ;
	
	/**
	 * Scratch result of getPartPK. It is cleared at the start of each lookup and can also be
	 * written through setPartPK.
	 */
	private PartPK partPk = null;
	/**
	 * Order loaded by getReceiptOrder. addRunningAccountOrderByInvoice passes its number to return
	 * processing, or an empty string when no order was loaded.
	 */
	protected RunningAccountOrderVO originalVO = null;
	
	protected CustomerVendorAddressVO customerVO = null;
	protected PointOfSaleVO posVO = null;
	protected boolean isSave = false;
	
	/**
	 * The table and both panes are created before init because init lays them out and attaches
	 * listeners to them. initData and updateFont also read the function pane. The factory methods
	 * run before any field initialisers declared in a subclass, so their overrides must not depend
	 * on subclass fields.
	 */
	public AbstractReceiptUI(){
		table = createTable();
		generalInfoPane = createGeneralInfoPane();
		functionPane = createFunctionPane();
    	init();
    	initData();
        ClientUtil.setupWindow(this);
        updateFont(this,PosUtil.getPosFontSize());
	}
	
	private void init(){
		this.setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		generalInfoPane = createGeneralInfoPane();
		add(generalInfoPane,BorderLayout.NORTH);
		add(tablePane,BorderLayout.CENTER);
		add(functionPane,BorderLayout.SOUTH);
		
		tablePane.add(new JScrollPane(table),BorderLayout.CENTER);

		// Runs the shortcuts pane's show-info action so the screen opens with the info view
		// active.
		functionPane.getShortcutsPane().btnShowInfo_Action();
		
		table.setEditable(true);

		// Any row that is added or removed, or a table that is cleared, triggers a new summing of
		// totals, so the function pane follows the table contents.
		table.getDataBox().addDataBoxListener(new DataBoxListener(){
			@Override
			public void elementAdded(DataBoxEvent e) {
				recalculateTotal();
				
			}

			@Override
			public void elementRemoved(DataBoxEvent e) {
				recalculateTotal();
			}

			@Override
			public void elementsCleared(DataBoxEvent e) {
				recalculateTotal();
			}});
		
		table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener(){
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// isUpdate keeps the handler from running again while it is already handling a
				// change, for example if its own setter calls on the row raise further property
				// events. The finally block clears the flag.
				if(isUpdate){
					return;
				}
				isUpdate = true;
				try{
				String name = CalraLiaUtil.getPropertyName(evt);
				String prefix = "bb2.";
				BB2Node node = (BB2Node) evt.getSource();
				RunningAccountOrderItemVO item = (RunningAccountOrderItemVO)node.getUserObject();
				// Edits to quantity, unit price, discount and duty-free lead to a full
				// recalculation of the row. Quantity and price edits first convert the value from
				// the selected unit into the base unit.
				if(name.equals(prefix + CashRegisterTable.QTY_KEY) || name.equals(prefix + "unitPrice") || 
						name.equals(prefix + "discount") || name.equals(prefix + "dutyFree")){
					if(name.equals(prefix + CashRegisterTable.QTY_KEY)){
						String unit = item.getUnit();
						Iterator<PartUnitVO> it = item.getUnits().iterator();
						// The unit multiplier is parsed into two numbers, nums[0] and nums[1].
						// Base quantity is unitQty * nums[0] / nums[1], kept to 4 places. With
						// nums {12, 1} and a unit quantity of 2, the quantity is 24.0000. Stock is
						// also converted into the unit: an on-hand of 120 becomes 120 / 12 = 10,
						// and 10 - 2 leaves 8 as the temporary on-hand.
						if(!"".equals(unit) && !item.getUnits().isEmpty()){
							while(it.hasNext()){
								PartUnitVO unitVO = it.next();
								if(unitVO.getPk().getUnit().equalsIgnoreCase(unit)){
									BigDecimal[] nums   = BB2Util.parseNumber(unitVO.getMultiplier());
									item.setQuantity(item.getUnitQty().multiply(nums[0]).divide(nums[1], 4, RoundingMode.HALF_UP));
									BigDecimal tempOnhand = item.getRealTimeOnhand().multiply(nums[1]).divide(nums[0], 4, RoundingMode.HALF_UP);
									tempOnhand = tempOnhand.subtract(item.getUnitQty());
									item.setTempOnhand(tempOnhand);
								}
							}
						}else{
							item.setQuantity(item.getUnitQty());
						}
					}
					if(name.equals(prefix + "unitPrice")){
						String unit = item.getUnit();
						Iterator<PartUnitVO> it = item.getUnits().iterator();
						// The base price is the per-unit price converted back with the inverse
						// ratio, rounded to the company's decimal length. With nums {12, 1}, a
						// unit price of 24 gives a base price of 2.
						if(!"".equals(unit) && !item.getUnits().isEmpty()){
							while(it.hasNext()){
								PartUnitVO unitVO = it.next();
								if(unitVO.getPk().getUnit().equalsIgnoreCase(unit)){
									BigDecimal[] nums   = BB2Util.parseNumber(unitVO.getMultiplier());
									item.setPrice(item.getUnitPrice().multiply(nums[1]).divide(nums[0], CompanySettingsUtil.getDecimalLength(), RoundingMode.HALF_UP));
								}
							}
						}else{
							item.setPrice(item.getUnitPrice());
						}
					}
					// Worked example with quantity 3, price 10, discount 15 and customerTax 0.08:
					// subtotal 30.00, discount fraction 0.15, discount total 4.50, net 25.50. Tax
					// is 3 * 10 * 0.85 * 0.08 = 2.04, so the tax-inclusive total is 27.54. For a
					// duty-free row, tax stays 0 and the tax-inclusive total equals net.
					BigDecimal subTotal = item.getQuantity().multiply(item.getPrice()).setScale(2,RoundingMode.HALF_UP);
					BigDecimal discount = item.getDiscount().divide(hundredDicimal);
					BigDecimal discountTotal = subTotal.multiply(discount).setScale(2,RoundingMode.HALF_UP);
					BigDecimal netTotal = subTotal.subtract(discountTotal);
					BigDecimal tax = BigDecimal.ZERO;
					if(!item.isDutyFree()){
						tax = item.getQuantity().multiply(item.getPrice()).multiply(BigDecimal.ONE.subtract(discount)).multiply(customerTax).setScale(2,RoundingMode.HALF_UP);
					}
					item.setTaxTotal(netTotal.add(tax));
					item.setTax(tax);
					item.setSubTotal(subTotal);
					item.setNetTotal(netTotal);
					// Margins depend on the new net total, so they are recomputed before the row
					// is repainted and the totals are summed.
					recalculateMargin(item);
					node.updateUI();
					recalculateTotal();
				}else if(name.equals("checkedItem")){
					recalculateTotal();
				}else if(name.equals(prefix + "unit")){
					Iterator<PartUnitVO> it = null;
					String unit = item.getUnit();
					it = item.getUnits().iterator();
					while(it.hasNext()){
						PartUnitVO unitVO = it.next();
						if(unitVO.getPk().getUnit().equalsIgnoreCase(unit)){
							BigDecimal[] nums   = BB2Util.parseNumber(unitVO.getMultiplier());
							item.setQuantity(item.getUnitQty().multiply(nums[0]).divide(nums[1], 4, RoundingMode.HALF_UP));
							item.setUnitPrice(unitVO.getListPrice());
							item.setPrice(unitVO.getListPrice().multiply(nums[1]).divide(nums[0], CompanySettingsUtil.getDecimalLength(),RoundingMode.HALF_UP));
							BigDecimal tempOnhand = item.getRealTimeOnhand().multiply(nums[1]).divide(nums[0], 4, RoundingMode.HALF_UP);
							tempOnhand = tempOnhand.subtract(item.getUnitQty());
							item.setTempOnhand(tempOnhand);
							BigDecimal subTotal = item.getQuantity().multiply(item.getPrice()).setScale(2,RoundingMode.HALF_UP);
							BigDecimal discount = item.getDiscount().divide(hundredDicimal);
							BigDecimal discountTotal = subTotal.multiply(discount).setScale(2,RoundingMode.HALF_UP);
							BigDecimal netTotal = subTotal.subtract(discountTotal);
							BigDecimal tax = BigDecimal.ZERO;
							if(!item.isDutyFree()){
								tax = item.getQuantity().multiply(item.getPrice()).multiply(BigDecimal.ONE.subtract(discount)).multiply(customerTax).setScale(2,RoundingMode.HALF_UP);
							}
							item.setTaxTotal(netTotal.add(tax));
							item.setTax(tax);
							item.setSubTotal(subTotal);
							item.setNetTotal(netTotal);
							recalculateMargin(item);
							node.updateUI();
							recalculateTotal();
						}
					}
				}
				// The flag is cleared however the recalculation above ends.
				}finally{
					isUpdate = false;
				}
			}
		});
		
		table.addKeyListener(new KeyAdapter(){
			@Override
			public void keyPressed(KeyEvent e) {
				int onmask = KeyEvent.SHIFT_DOWN_MASK;
		    	// Delete without Shift, and only while the table is editable, asks for
		    	// confirmation. It then removes the selected row and renumbers the rest so item
		    	// numbers stay in sequence.
		    	if((e.getModifiersEx() & onmask) != onmask && e.getKeyCode() == KeyEvent.VK_DELETE && table.isEditable()){
		    		if(JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(
							AbstractReceiptUI.this,
							CompanySettingsUtil.getString("AbstractReceiptUI.ClearItem"),
							CompanySettingsUtil.getString("AbstractReceiptUI.ClearItemTitle"),
							JOptionPane.YES_NO_OPTION)){

						table.deleteSelectedRow();
						reSortTableItem();
					}
		    	}
			}
        });
		
		// The work is deferred with invokeLater and acts only when exactly one row is selected. A
		// return shows the row's last sale price, which is already a string. A sale shows the
		// formatted PO price in the same field.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e) {
                SwingUtilities.invokeLater(new Runnable(){
                    public void run() 
                    {
                    	List list = table.getDataBox().getSelectionModel().getAllSelectedElement();
                    	if(list != null && list.size() == 1){
                    		BB2Node node = (BB2Node)list.iterator().next();
                    		RunningAccountOrderItemVO itemVo = (RunningAccountOrderItemVO)node.getUserObject();
                    		
                    		if(isReturn()){
                				functionPane.getDataInfoPane().setLastPOPrice(itemVo.getLastSOPrice());
                    		}else{
                    			functionPane.getDataInfoPane().setLastPOPrice(ClientUtil.getNumberString(itemVo.getPoPrice()));
                    		}
                    	}
                    }
                });
            }
        });
	}
	
	/**
	 * Does nothing when the row already has units. Otherwise it loads the part and adds a base
	 * unit with multiplier "1" and the inventory list price, or zero when the part has no
	 * inventory record. This lets the base unit be chosen next to the part's other units. A
	 * missing part leaves the units untouched, and server errors are shown rather than thrown.
	 */
	public void setItemUnits(RunningAccountOrderItemVO itemVO){
		try {
			Collection unitVOs = itemVO.getUnits();
			if(unitVOs != null && !unitVOs.isEmpty()){
				return;
			}
			PartPK partPk = new PartPK(itemVO.getPartNumber(), itemVO.getPartType());
			PartVO part =  EngServerActionManager.getInstance().findPart(partPk);
			if(part != null){
				unitVOs = part.getUnits();
				PartUnitPK pk = new PartUnitPK(partPk,part.getPartUnit());
				PartUnitVO defaultUnit = new PartUnitVO();
				defaultUnit.setPk(pk);
				defaultUnit.setMultiplier("1");
				defaultUnit.setListPrice(part.getPartInventory()==null?BigDecimal.ZERO:part.getPartInventory().getListPrice());
				// A HashSet is used, so units that compare equal are kept only once.
				HashSet units = new HashSet();
				units.addAll(unitVOs);
				units.add(defaultUnit);
				itemVO.setUnits(units);
			}
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
	}
	
	/**
	 * Renumbers every row in the data box's reverse element order, starting at "001". Each next
	 * number comes from ClientUtil.getNextItemNumber with a width of 3. Each node is repainted so
	 * the new number shows.
	 */
	private void reSortTableItem(){
		List<BB2Node> list = table.getDataBox().getAllElementsReverse();
        Iterator<BB2Node> it = list.iterator();
        String oldItemNumber = "001";
        while(it.hasNext()){
        	BB2Node node = it.next();
        	RunningAccountOrderItemVO vo = (RunningAccountOrderItemVO)node.getUserObject();
        	vo.getPk().setRunningAccountOrderItemNumber(oldItemNumber);
        	oldItemNumber=ClientUtil.getNextItemNumber(oldItemNumber, 3, false);
        	node.updateUI();
        }
	}
	
	/**
	 * 计算总计的金额金额包括增加税、打折、没有税。
	 */
	public void recalculateTotal(){
		// In return mode only rows whose element has checkedItem set to TRUE are summed. In sale
		// mode every row in the table is summed.
		Set<RunningAccountOrderItemVO> set = new HashSet<RunningAccountOrderItemVO>();
		if(isReturn()){
			Iterator it = table.getDataBox().iterator();
			while(it.hasNext()){
				Element element = (Element)it.next();
				if(Boolean.TRUE.equals(element.getClientProperty("checkedItem"))){
					set.add((RunningAccountOrderItemVO)element.getUserObject());
				}
			}
		}else{
			set = table.getAllObject();
		}
		Iterator it = set.iterator();
		BigDecimal subTotal = BigDecimal.ZERO;
		BigDecimal netTotal = BigDecimal.ZERO;
		BigDecimal incTaxTotal = BigDecimal.ZERO;
		BigDecimal discTotal = BigDecimal.ZERO;
		BigDecimal tax = BigDecimal.ZERO;
		while(it.hasNext()){
			RunningAccountOrderItemVO vo = (RunningAccountOrderItemVO)it.next();
			subTotal = subTotal.add(vo.getSubTotal());
			netTotal = netTotal.add(vo.getNetTotal());
			incTaxTotal = incTaxTotal.add(vo.getTaxTotal());
			// The discount total is recomputed from each row's subtotal and percentage instead of
			// being stored: a subtotal of 30.00 at 15 adds 4.5000.
			discTotal = discTotal.add(vo.getSubTotal().multiply(vo.getDiscount().movePointLeft(2)));
			// Only rows that are not duty free add to the tax sum. Duty-free rows still add their
			// tax-inclusive total, which equals their net total.
			if(!vo.isDutyFree())
				tax = tax.add(vo.getTax());
		}
		functionPane.getDataInfoPane().setSubTotal(subTotal);
		functionPane.getDataInfoPane().setDiscTotal(discTotal);
		functionPane.getDataInfoPane().setNetTotal(netTotal);
		functionPane.getDataInfoPane().setIncTaxTotal(incTaxTotal);
		functionPane.getDataInfoPane().setTaxTotal(tax);
		// Freight is added only to the checkout total. With 27.54 including tax and 5 of freight,
		// the checkout total is 32.54 while the tax-inclusive total stays 27.54.
		BigDecimal freight = functionPane.getDataInfoPane().getFreight();
		BigDecimal total = incTaxTotal.add(freight);
		
		functionPane.getCheckoutPane().setIncTaxTotal(incTaxTotal);
		functionPane.getCheckoutPane().setTotal(total);
	}
	
	public void getReceiptOrder() {
		try {
			// A blank receipt number does nothing. The number is upper-cased before the lookup,
			// and an unknown number shows a message and clears the field.
			String raoNumber = generalInfoPane.getReceipt().getText();
			if(ClientUtil.stringIsEmpty(raoNumber)){
				return;
			}
			originalVO = CompanySettingServerActionManager.getInstance().getCaneRunningAccountOrder(raoNumber.toUpperCase());
			if (originalVO == null) {
				ClientUtil.showMessage(this,CompanySettingsUtil.getString("CashRegisterUI.DoesNotExist",raoNumber));
				generalInfoPane.getReceipt().setText("");
				return;
			}

			generalInfoPane.getCustomerId().setText(originalVO.getCustomerId());
			functionPane.getDataInfoPane().setTaxId(originalVO.getDutyFreeNumber());
			functionPane.getDataInfoPane().setFreight(originalVO.getFreight());
			functionPane.getDataInfoPane().setTaxRate(originalVO.getTaxRate());
			functionPane.getCheckoutPane().setPaymentMethod(originalVO.getPayableMethod());
			// The order's stored rate is a percentage, and it becomes the shared tax fraction used
			// for any recalculation that follows.
			customerTax = originalVO.getTaxRate().movePointLeft(2);
			HashSet<RunningAccountOrderItemVO> items = 
				(HashSet<RunningAccountOrderItemVO>)originalVO.getRunningAccountOrderItems();
			
			// Each item's units are cleared and then reloaded, so the unit list is rebuilt from
			// the current part data instead of the saved order.
			Iterator<RunningAccountOrderItemVO> it = items.iterator();
		    while(it.hasNext()){
		    	RunningAccountOrderItemVO item = it.next();
		    	item.getUnits().clear();
		    	setItemUnits(item);
		    }
			
			// The table is cleared first so the loaded items replace any rows already entered.
			table.getDataBox().clear();
			table.installTableData(items);
			
			List list = table.getDataBox().getAllElements();
			// The first row is selected, and editing of its quantity cell starts once pending
			// events have run, so the cashier can type the quantity straight away.
			if(list !=null && list.size()>0){
				Element element = (Element)list.iterator().next();
				element.setSelected(true);
				SwingUtilities.invokeLater(new Runnable(){
                    public void run() {
                        setCaretPosition(table.getSelectedRow(),table.getColumnByName("bb2." + CashRegisterTable.QTY_KEY).getModelIndex());
                    }
				});
			}
		} catch (Exception ex) {
			ClientUtil.showException(ex);
		}
	}
	
	/**
	 * Adds a placeholder line with part number "NA", type "P/A" and quantity 1, numbered after the
	 * last row.
	 */
	protected void getItemForNa() {
		RunningAccountOrderItemVO item = new RunningAccountOrderItemVO();
		RunningAccountOrderItemPK itemPK = new RunningAccountOrderItemPK();
		itemPK.setRunningAccountOrderItemNumber(table.getNextItemNumber("pk.runningAccountOrderItemNumber", 3));
		item.setPk(itemPK);
		item.setPartNumber("NA");
		item.setPartType("P/A");
		item.setQuantity(BigDecimal.ONE);
		addItemForTable(item);
	}
	
	public void getRunningAccountOrderItem(String partPK) {
		try {
			String mfgPartNumber = "";
			// Without a part type, the entry is first tried as a manufacturer part number. On a
			// match, that number is kept, the part is picked from the matches, and the existence
			// check is skipped.
			PartPK pk = ClientUtil.getPartPKByPartString(partPK);
			boolean findPart = true;
	    	if(pk.getPartType()==null || "".equals(pk.getPartType())){
				//根据供应商零件号返回零件PK
				List<PartVO> list = EngServerActionManager.getInstance().findPartPKByMpn(pk.getPartNumber());
				if(list !=null && !list.isEmpty()){
					mfgPartNumber = pk.getPartNumber();
					pk = getPartPK(list);
					findPart = false;
				}
			}
			// Otherwise the part must exist. If its type is still blank, the user picks among the
			// parts that share that part number.
			if(findPart){
				boolean found = EngServerActionManager.getInstance().isPartExist(pk);
				if (!found){
					ClientUtil.showMessage(this,CompanySettingsUtil.getString("CashRegisterUI.NotExistPart",pk.getPartNumber()));
					return;
				}
		    	if(pk.getPartType()==null || "".equals(pk.getPartType())){
					Collection<PartVO> list = EngServerActionManager.getInstance().findPartPKByPartNumber(pk.getPartNumber());
					pk = getPartPK(list);
				}
			}
			// getPartPK returns null when there is nothing to pick from or no choice was recorded,
			// and then nothing is added.
			if (pk == null) {
				return;
			}

			addItemForReceipt(pk,mfgPartNumber);
			
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * New rows become the selection, and their quantity cell is put into editing. In return mode
	 * the new row is marked as checked so it counts in the totals.
	 */
	private void addItemForTable(RunningAccountOrderItemVO itemVO){
		BB2Node node = new BB2Node();
		node.setUserObject(itemVO);
		table.getDataBox().addElement(node);
		table.getDataBox().getSelectionModel().setSelection(node);
		setCaretPosition();
		if(isReturn()){
			Element element = (Element)table.getDataBox().getSelectionModel().getAllSelectedElement().iterator().next();
			element.putClientProperty("checkedItem",true);
		}
	}
	
	private void setCaretPosition() {
		// Waits 300 ms on a separate thread and then starts editing the quantity cell of the
		// selected row.
		new Thread(){
			@Override
			public void run() {
				try {
					Thread.sleep(300);
					setCaretPosition(table.getSelectedRow(),table.getColumnByName("bb2." + CashRegisterTable.QTY_KEY).getModelIndex());
				} catch (InterruptedException e) {
					ClientUtil.showException(e);
				}
			}
		}.start();
	}

	/**
	 * With no receipt number entered, any part can be added. With a receipt number, the part must
	 * be found in itemMap, or a message naming the receipt and the part is shown instead.
	 */
	private void addItemForReturn(PartPK pk,String mfgPartNumber) {
		String raoNumber = generalInfoPane.getReceipt().getText();
		if (raoNumber == null || raoNumber.trim().equals("")) {
			addItemForReceipt(pk,mfgPartNumber);

		} else {
			RunningAccountOrderItemVO itemVO = itemMap.get(pk);
			if (itemVO == null) {
				ClientUtil.showMessage(this,CompanySettingsUtil.getString("CashRegisterUI.NoExistPart",new String[]{raoNumber,pk.getPartNumber()+","+pk.getPartType()}));
				return;
			}
			addItemForReceipt(pk,mfgPartNumber);
		}
	}

	private void addItemForReceipt(PartPK pk,String mfgPartNumber) {
		try {
			boolean isHave = false;
			List list = table.getDataBox().getAllElements();
			// A row matches only when both the PartPK and the manufacturer part number are equal.
			// The loop does not stop at the first match, so every matching row gets its unit
			// quantity raised by one.
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				BB2Node node = (BB2Node)iter.next();
				RunningAccountOrderItemVO itemVO = (RunningAccountOrderItemVO)node.getUserObject();
				if (pk.equals(new PartPK(itemVO.getPartNumber(),itemVO.getPartType())) && mfgPartNumber.equals(itemVO.getMfgPartNumber())) {
					isHave = true;
					QtyAndQty oldQty = new QtyAndQty(itemVO.getUnitQty(),itemVO.getQuantity());
					itemVO.setUnitQty(itemVO.getUnitQty().add(BigDecimal.ONE));
					QtyAndQty newQty = new QtyAndQty(itemVO.getUnitQty(),itemVO.getQuantity());
					// Firing the quantity property change hands the row to the table's property
					// listener. That listener converts the new unit quantity into base quantity
					// and recalculates the row's totals.
					node.firePropertyChange("bb2." + CashRegisterTable.QTY_KEY, oldQty, newQty);
					node.updateUI();
					table.getDataBox().getSelectionModel().setSelection(node);
					setCaretPosition();
				}
			}
			if (!isHave) {
				// A part not yet in the table is fetched from the server, priced for the customer
				// id in the header. It gets the next item number and the manufacturer part number
				// that was entered.
				RunningAccountOrderItemVO itemVO = CompanySettingServerActionManager.getInstance().getRunningAccountOrderItemByPartPK(pk,generalInfoPane.getCustomerId().getText(),mfgPartNumber);
				RunningAccountOrderItemPK itemPK = new RunningAccountOrderItemPK();
				itemVO.setTaxTotal(itemVO.getNetTotal().multiply(BigDecimal.ONE.add(customerTax)).setScale(2,RoundingMode.HALF_UP));

				itemPK.setRunningAccountOrderItemNumber(table.getNextItemNumber("pk.runningAccountOrderItemNumber", 3));
				itemVO.setPk(itemPK);
				itemVO.setMfgPartNumber(mfgPartNumber);
				// An item the server marks duty free keeps that flag. Otherwise it takes the
				// current customer's duty-free flag.
				if(!itemVO.isDutyFree()){
					itemVO.setDutyFree(customerVO.isDutyFree());
				}
				// Duty-free rows carry no tax. Other rows use net * (1 + rate): a net of 25.50 at
				// 0.08 gives 27.54, with 2.04 as tax.
				if(itemVO.isDutyFree()){
					itemVO.setTaxTotal(itemVO.getNetTotal());
					itemVO.setTax(BigDecimal.ZERO);
				}else{
					itemVO.setTaxTotal(itemVO.getNetTotal().multiply(BigDecimal.ONE.add(customerTax)).setScale(2,RoundingMode.HALF_UP));
					itemVO.setTax(itemVO.getNetTotal().multiply(customerTax).setScale(2,RoundingMode.HALF_UP));
				}
				addItemForTable(itemVO);
			}
			// The part entry field is cleared after every attempt that reaches this point, so the
			// next scan starts empty.
			generalInfoPane.getTxtPart().setText("");
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}
	
	/**
	 * Starts editing the cell and selects all of the editor's text, so typing replaces the old
	 * value. For an editor built as a panel, each text field inside it gets the focus and
	 * selection.
	 */
	private void setCaretPosition(int row,int col){
		table.editCellAt(row, col);
        Component component = table.getEditorComponent();
        if(component instanceof JTextField){
    		 JTextField editor = (JTextField)component;
             if(editor != null){
            	 editor.selectAll();
                 editor.requestFocus();
                 editor.select(0,editor.getText().length());
             }
        }else if(component instanceof JPanel){
        	int count = ((JPanel)component).getComponentCount();
        	for(int i=0;i<count;i++){
        		Component child = ((JPanel)component).getComponent(i);
        		if(child instanceof JTextField){
        			JTextField editor = (JTextField)child;
                    if(editor != null){
                   	 editor.selectAll();
                        editor.requestFocus();
                        editor.select(0,editor.getText().length());
                    }
        		}
        	}
        }
	}

	/**
	 * Reapplies customerTax to the totals of rows that are not duty free, using net*(1+rate). The
	 * separate tax field is updated to net*rate.
	 */
	public void updateDataTax() {
		List list = table.getDataBox().getAllElements();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Element element = (Element)iter.next();
			RunningAccountOrderItemVO itemVO = (RunningAccountOrderItemVO)element.getUserObject();
			if(!itemVO.isDutyFree()){
				itemVO.setTaxTotal(itemVO.getNetTotal().multiply(BigDecimal.ONE.add(customerTax)).setScale(2,RoundingMode.HALF_UP));
				itemVO.setTax(itemVO.getNetTotal().multiply(customerTax).setScale(2,RoundingMode.HALF_UP));
			}
			// Every row is repainted, duty free or not, so the table shows the values just set.
			element.updateUI();
		}
	}
	
	private void recalculateMargin(RunningAccountOrderItemVO itemVO){
		BigDecimal netTotal = itemVO.getNetTotal();
		BigDecimal qty = itemVO.getQuantity();
		
		// Profit is net / exchange - avgCost * quantity. With net 25.50, exchange 1, avgCost 6 and
		// quantity 3, that is 25.50 - 18.00 = 7.50. The PO-price profit subtracts quantity * PO
		// price from net without the exchange rate.
		BigDecimal profit = (netTotal.divide(exchange,2,RoundingMode.HALF_UP).subtract(itemVO.getAvgCost().multiply(qty).setScale(2,RoundingMode.HALF_UP)));
		BigDecimal poPriceProfit = (netTotal.subtract(itemVO.getQuantity().multiply(itemVO.getPoPrice())).setScale(2,RoundingMode.HALF_UP));
		itemVO.setProfit(profit);
		itemVO.setPoPriceProfit(poPriceProfit);
		// The average-cost percentage is set only for a positive net. 7.50 / 25.5000 = 0.2941,
		// which gives 29.41. The standard-cost and PO-price percentages below are set for any
		// non-zero net. When these conditions fail, the previous percentages are left as they
		// were.
		if(netTotal!=null && netTotal.compareTo(BigDecimal.ZERO) > 0){
			itemVO.setProfitPercent(profit.divide(netTotal.divide(exchange,4,RoundingMode.HALF_UP),4,RoundingMode.HALF_UP).movePointRight(2));
		}
		BigDecimal profitByStdCost = (netTotal.divide(exchange,2,RoundingMode.HALF_UP).subtract(itemVO.getStdCost().multiply(qty).setScale(2,RoundingMode.HALF_UP)));
		itemVO.setProfitByStdCost(profitByStdCost);
		if(netTotal != null && netTotal.compareTo(BigDecimal.ZERO) != 0){
			itemVO.setProfitPercentByStdCost(profitByStdCost.divide(netTotal.divide(exchange,4,RoundingMode.HALF_UP),4,RoundingMode.HALF_UP).movePointRight(2));
			itemVO.setPoPriceProfitPercent(poPriceProfit.divide(netTotal,4,RoundingMode.HALF_UP).movePointRight(2));
		}
	}
	
	/**
	 * 更新前端页面的客户信息
	 */
	public void changeCustomer() {
		// A blank id does nothing. An unknown id shows a message and returns the focus to the
		// field. Only a known customer updates the address, tax id, signature pane, exchange rate
		// and payment settings.
		String customerId = generalInfoPane.getCustomerId().getText().toString().trim();
		if (customerId == null || "".equals(customerId)) {
			return;
		}
		customerVO = PosUtil.getCustomerVendorAddress(customerId);

		if (customerVO == null) {
			ClientUtil.showMessage(this,CompanySettingsUtil.getString("CashRegisterUI.CustomerIdNotExist"));
			generalInfoPane.getCustomerId().requestFocus();
			return;
		}
		generalInfoPane.setAddrInfo(customerVO);
		functionPane.getDataInfoPane().setTaxId(customerVO.getTaxType() + customerVO.getSalesTaxNumber());
		functionPane.getCheckoutPane().showSignPaneOnCashPaymentTab(customerVO.isDutyFree());
		
		//变更汇率
		getCurrencyExchangeRate();

		//检查免税有效期
		if(!isReturn()){
			checkCustomerFaxExemptExpireDate(customerVO);
		}
		//检查客户条款
		checkCutemerTerms(customerVO);

		functionPane.getCheckoutPane().setCustomerID(customerId);
		// The default customer pays cash, and other customers use their default account. The
		// invoice tab appears only for customers other than the default who are billed by invoice.
		functionPane.getCheckoutPane().setPaymentMethod(
				customerVO.getId().equals(defaultCustomerId) ? Constant.PayableMethod.CASH : customerVO.getDefaultAccount());
		functionPane.getCheckoutPane().showInvoiceTab(!customerId.equals(defaultCustomerId)&&customerVO.isByInvoice());

		setTitle(this.getUITitle() + " " + customerId + "," + customerVO.getName());
		//根据客户重新取得各零件的折扣并重算金额
		for (Iterator iter = table.getDataBox().iterator(); iter.hasNext();) {
			Element e = (Element) iter.next();

			RunningAccountOrderItemVO itemVO = (RunningAccountOrderItemVO)e.getUserObject();
			if (itemVO.isDiscountable()) {
				try {
					BigDecimal disc = CompanySettingServerActionManager.getInstance().getDiscountofPartByCustomer(customerId,new PartPK(itemVO.getPartNumber(), itemVO.getPartType()));
					itemVO.setDiscount(disc);
					BigDecimal subTotal = itemVO.getQuantity().multiply(itemVO.getPrice()).setScale(2,RoundingMode.HALF_UP);
					BigDecimal discount = disc.divide(hundredDicimal);
					BigDecimal discountTotal = subTotal.multiply(discount).setScale(2,RoundingMode.HALF_UP);
					BigDecimal netTotal = subTotal.subtract(discountTotal);
					BigDecimal tax = BigDecimal.ZERO;
					if(!itemVO.isDutyFree()){
						tax = itemVO.getQuantity().multiply(itemVO.getPrice()).multiply(BigDecimal.ONE.subtract(discount)).multiply(customerTax).setScale(2,RoundingMode.HALF_UP);
					}
					itemVO.setTaxTotal(netTotal.add(tax));
					itemVO.setTax(tax);
					itemVO.setSubTotal(subTotal);
					itemVO.setNetTotal(netTotal);
					recalculateMargin(itemVO);
					recalculateTotal();
				} catch (ServerActionException e1) {
					ClientUtil.showException(e1);
				}
			}
			if(itemVO.isPartTaxExempt()){
				e.putClientProperty("bb2.dutyFree",true);
			}else{
				e.putClientProperty("bb2.dutyFree",customerVO.isDutyFree());
			}
		}
		recalculateTotal();
	}
	
	private void checkCutemerTerms(CustomerVendorAddressVO customer) {
		
		// The default customer is exempt. For any other customer with blank terms, a message is
		// shown after pending events have run.
		if(customer.getId().equals(defaultCustomerId)){
			return;
		}
		if(customer.getCustomerTerms() == null || "".equals(customer.getCustomerTerms())){
			SwingUtilities.invokeLater(new Runnable(){
                public void run() 
                {
                	ClientUtil.showMessage(AbstractReceiptUI.this,CompanySettingsUtil.getString("AbstractReceiptUI.CustomerTermsRequired"));
                }
			});
		}
	}

	private void checkCustomerFaxExemptExpireDate(CustomerVendorAddressVO customer) {
		
		if(customer.getId().equals(defaultCustomerId)){
			return;
		}
		// Only duty-free customers are checked. A valid date that falls today is moved to the
		// latest time of the day, so the exemption still counts as valid for the rest of today.
		// Only a date before the current time shows the expiry message.
		if(customer.isDutyFree()){
			Date validDate = customerVO.getValidDate();
			if(ClientUtil.getDateLocalString(validDate).equals(ClientUtil.getDateLocalString(new Date()))){
				validDate = BB2Util.getDateWithMaxTime(validDate);
			}
			if(validDate.compareTo(new Date())<0){
				SwingUtilities.invokeLater(new Runnable(){
	                public void run() 
	                {
	                	ClientUtil.showMessage(AbstractReceiptUI.this,CompanySettingsUtil.getString("CashRegisterTableFunctionPane.ValidDateOverDate"));
	                }
				});
			}
		}
	}

	/**
	 * Needs customerVO to be set. If the server call fails, the error is shown and exchange keeps
	 * its previous value.
	 */
	private void getCurrencyExchangeRate() {
		currency = customerVO.getCurrency();
		// A customer with no currency falls back to the company currency; the rate is then
		// reloaded for the chosen currency.
		try {
			if(currency == null || "".equals(currency.trim())){
				currency = CompanySettingServerActionManager.getInstance().getCompanySettings().getCurrency();
			}
			exchange = CompanySettingServerActionManager.getInstance().getCurrencyExchangeRate(new Date(), currency);
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * 改变税率
	 * @param taxRate
	 */
	public void changeTax(BigDecimal taxRate) {
		// The rate arrives as a percentage and is stored as a fraction: 8.25 becomes 0.0825. Rows
		// are retaxed before the totals are summed, so the sums use the new row values.
		customerTax = taxRate.movePointLeft(2);
		functionPane.getDataInfoPane().setTaxRate(taxRate);
		updateDataTax();
		recalculateTotal();
	}
	
	protected boolean checkPrintInfo(){
		// Hands the return flag and the requested number of copies to PosUtil, which decides
		// whether printing can go ahead.
		return PosUtil.checkPrintInfo(this, isReturn(), functionPane.getDataInfoPane().getPrintQuantity());
	}
	
	/**
	 * 初始化零售系统中默认客户信息，从前端页面生成vo，
	 * 零售页面功能控制pane，和前端显示客户页面信息
	 */
	protected void initData(){
		// Without a printer, the POS print amount is set to zero. Only when the default customer
		// is found are defaultCustomerId set and both panes initialised.
		posVO = PosUtil.getPosVO();
		customerVO = PosUtil.getCustomerVendorAddress(posVO.getCustomerID());
		if(!PosUtil.checkPrinterIsExists()){
			posVO.setPrintAmount(0);
		}
		if (customerVO != null) {
			defaultCustomerId = customerVO.getId();
			functionPane.initData(customerVO,posVO);
			generalInfoPane.initData(customerVO);
		}
	}
	
	protected void addRunningAccountOrderByInvoice(RunningAccountOrderVO raVO)throws ServerActionException{
		String customerId = generalInfoPane.getCustomerId().getText();
		// A blank customer, or the POS default customer, cannot be saved by invoice, and a message
		// is shown instead.
		if(customerId == null || customerId.trim().equals(posVO.getCustomerID())){
			ClientUtil.showMessage(this,CompanySettingsUtil.getString("CashRegisterUI.CanNotUseInvoice",posVO.getCustomerID()));
		}else{
			String[] invoices = null;
			// A return produces one document number, linked to the loaded original order when
			// there is one. A sale can produce several numbers.
			if(isReturn()){
				String invoiceNumber = 
					CompanySettingServerActionManager.getInstance().makeAllActionForReturnFromAdding(raVO,originalVO != null ? originalVO.getRunningAccountOrderNumber() : "");
				invoices = new String[]{invoiceNumber};
			}else{
				//receipt 保存的字符串表示的单子
				invoices = CompanySettingServerActionManager.getInstance().makeAllActionForReceiptFromAdding(raVO);
			}
			if(invoices != null && invoices.length > 0){
				// Blank and null numbers are skipped when building the prompt text: {"I1", null,
				// "CM2"} shows as "I1,CM2".
				String numbers = "";
				for(String num:invoices){
					if(num!=null && !"".equals(num))
					if("".equals(numbers)){
						numbers = num;
					}else{
						numbers += "," + num;
					}
				}
				if(JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this,CompanySettingsUtil.getString("CashRegisterUI.PrintInvoiceOrNot",numbers), CompanySettingsUtil.getString("CashRegisterUI.PrintInvoice"),JOptionPane.YES_NO_OPTION)){
					final String[] orders = invoices;
					SwingUtilities.invokeLater(new Runnable(){
    	            public void run() 
    	            {
    	        		// The document type is chosen by prefix: "I" prints an invoice and "CM"
    	        		// prints a return document. Numbers with any other prefix are not printed.
    	        		for(String orderNumber : orders){
    	        			if(orderNumber != null && !"".equals(orderNumber)){
    	        				//如果是I开头，打印发票，CM开头，打印退货单
    	        				if(orderNumber.startsWith("I")){
    	        					printInvoice(orderNumber);
    	        				}else if(orderNumber.startsWith("CM")){
    	        					printCM(orderNumber);
    	        				}
    	        			}
    	        		}
    	            }
	                });
				}
			}
		}
	}

	/**
	 * 获得能够在退货的数量
	 * @param item
	 */
	protected BigDecimal getReturnQuantity(RunningAccountOrderItemVO item) {
		// The quantities of the order items referenced by this item's refDoc entries are added up
		// as the amount already returned. A sold quantity of 5 with 2 returned leaves 3.
		try {
			BigDecimal canReturnQuantity = BigDecimal.ZERO;
			// 已经被退货的数量
			//查找在RA中是否存在
			BigDecimal ReturnQuantity = BigDecimal.ZERO;
			Set set = item.getRefDoc();
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				PosRefdocVO refDoc = (PosRefdocVO) iter.next();

				RunningAccountOrderItemVO itemVO = CompanySettingServerActionManager.getInstance().getRunningAccountOrderItem(
						new RunningAccountOrderItemPK(refDoc.getTorderNumber(), refDoc.getTitemNumber()));
				if (itemVO != null) {
					ReturnQuantity = ReturnQuantity.add(itemVO.getQuantity());
				}
			}
			canReturnQuantity = item.getQuantity().subtract(ReturnQuantity);
			// NA零件按零件号、类型和描述记录，否则按PartPK记录
			if (item.getPartNumber().equalsIgnoreCase("NA")) {
				canReturnQuanlityForNaMap.put(item.getPartNumber() + item.getPartType() + item.getDesc(), canReturnQuantity);
			} else {
				canReturnQuanlityMap.put(new PartPK(item.getPartNumber(), item.getPartType()), canReturnQuantity);
			}
			return canReturnQuantity;
		} catch (ServerActionException e) {
			// On a server error the error is shown, zero is returned, and neither map is updated.
			ClientUtil.showException(e);
			return BigDecimal.ZERO;
		}
	}
	
	public void printInvoice(
			String arNumber){
		try{
			// The checkout signature is attached to the invoice. With direct AR printing, the
			// print settings screen generates the output without further input. Otherwise the
			// invoice screen's print button is clicked.
			AccountsReceivableVO arVO = AccountingServerActionManager.getInstance().findARByPk(arNumber);
			ARInvoiceUI ui = new ARInvoiceUI();
			ui.setVO(arVO);
			ui.setSignature(functionPane.getCheckoutPane().getSignature());
			if(PosUtil.getPosVO().isDirectlyPrintAR()){
				PrintDetailSettingUI settingUI = new PrintDetailSettingUI(ui);
				settingUI.setPrintSettingPane(ui.getConcretSettingPane());
				settingUI.setDirectlyPrint(true);
				settingUI.getBtnGenerate().doClick();
			}else{
				ui.getWindowButtonPane().getPrintButton().doClick();
			}
		}catch(ServerActionException e){
			CommonUI.showException(this, e);
		}
	}
	
	public void printCM(
			String cmNumber){
		try{
			// Same flow as printInvoice, but it loads a credit memo by its number and prints it
			// through the credit memo screen.
			AccountsReceivableVO arVO = AccountingServerActionManager.getInstance().getCMByPk(cmNumber);
			CMInvoiceUI ui = new CMInvoiceUI();
			ui.setVO(arVO);
			ui.setSignature(functionPane.getCheckoutPane().getSignature()); 
			if(PosUtil.getPosVO().isDirectlyPrintAR()){
				PrintDetailSettingUI settingUI = new PrintDetailSettingUI(ui);
				settingUI.setPrintSettingPane(ui.getConcretSettingPane());
				settingUI.setDirectlyPrint(true);
				settingUI.getBtnGenerate().doClick();
			}else{
				ui.getWindowButtonPane().getPrintButton().doClick();
			}
		}catch(ServerActionException e){
			CommonUI.showException(this, e);
		}
	}
	
	public void printTicket(CommonPrintTemplateVO templateVO,RunningAccountOrderVO raVO){
		// The number of copies comes from the data info pane, and a new PosReceiptPrinter is
		// started for each call.
		int printQuantity = functionPane.getDataInfoPane().getPrintQuantity();
		PosReceiptPrinter receiptPrinter = new PosReceiptPrinter(templateVO,raVO,printQuantity);
		receiptPrinter.start();
	}
	
	/**
	 * 根据零件列表返回PartPK，多于一个时弹出选择对话框
	 * 
	 * @param list 零件列表
	 * @return
	 */
	private PartPK getPartPK(Collection<PartVO> list) {
		// partPk is cleared first so a choice from an earlier lookup is never returned. A single
		// part is returned directly. With several parts, the result is whatever partPk holds once
		// the selection dialog's setVisible call returns. A null or empty list gives null.
		partPk = null;
		if(list != null && list.size() == 1){
			partPk = list.iterator().next().getPk();
		}else if(list != null && list.size() > 1){
			SelectPartDialog dialog = new SelectPartDialog(this);
			dialog.setVO(list); 
			dialog.setVisible(true);
		}
    	return partPk;
	}
    
    public void setPartPK(PartPK pk){
    	partPk = pk;
    }
	
	/**
	 * 上下键移动零件列表
	 */
	public void handlePosUIUpDownEvent(KeyEvent e) {
		// Does nothing unless the main window has focus, something owns the focus and the table
		// has rows. A focused combo box keeps its own arrow-key handling.
		if(!MainUI.isInstanced() || !MainUI.getInstance().isFocused()){
			return;
		}
	    Component component = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
	    if(component == null || table.getRowCount() == 0){
	    	return;
	    }else if(component instanceof JComboBox){
	    	return;
	    }
	    // While a cell is being edited, editing moves one row down or up in the same column,
	    // deferred with invokeLater and bounded by the first and last rows.
	    if(table.getEditorComponent() != null){
	    	final int col = table.getEditingColumn();
	    	final int row = table.getEditingRow();
	    	if(e.getKeyCode()==KeyEvent.VK_DOWN){
                SwingUtilities.invokeLater(new Runnable(){
                public void run() 
                {
                	if(row<table.getRowCount()-1)
                		table.setCaretPosition(row+1, col);
                }
                });
            }
            if(e.getKeyCode()==KeyEvent.VK_UP){
                SwingUtilities.invokeLater(new Runnable(){
                public void run() 
                {
                	if(row>0)
                		table.setCaretPosition(row-1, col);
                }
                }); 
            }
	    }else if(component != table){
	    	Rectangle rect = component.getBounds();
			Rectangle tableRect = table.getBounds();
	    	if(e.getKeyCode() == KeyEvent.VK_DOWN && rect.y + rect.height > tableRect.y){
	    		PosUtil.setTableFocus(table,0);
	    	}
	    	if(e.getKeyCode() == KeyEvent.VK_UP && rect.y < tableRect.y + tableRect.height){
	    		PosUtil.setTableFocus(table,0);
	    	}
	    }
	}
    
	/**
	 * 重置客户税率
	 */
	public void clearData(){
		customerTax = BigDecimal.ZERO;
	}
	
	protected abstract String getUITitle();
	
	protected abstract boolean beforeCheckout();
	
	/**
	 * @return 是入库还是出库；true入库，false出库
	 */
	public abstract boolean  isReturn();
	
	protected abstract HashSet getTableSet();

	/**
	 * These factories are called from this class's constructor, so implementations run before the
	 * subclass's own field initialisers have been applied.
	 */
	protected abstract AbstractGeneralInfoPane createGeneralInfoPane();

	protected abstract AbstractFunctionPane createFunctionPane();

	protected abstract CashRegisterTable createTable();
	
    /**
     * 增加RunningAccountOrder
     */
    protected abstract void addRunningAccountOrder();
    
	public CashRegisterTable getTabel() {
		return  table;
	}

	public CashRegisterTable getTable() {
		return  table;
	}

	public BigDecimal getCustomerTax() {
		return customerTax;
	}

	public boolean isSave() {
		return isSave;
	}

	/**
	 * Stores the value unchanged, so callers must pass a fraction such as 0.0825. changeTax takes
	 * a percentage instead.
	 */
	public void setCustomerTax(BigDecimal customerTax) {
		this.customerTax = customerTax;
	}
	
	public AbstractFunctionPane getFunctionPane() {
		return functionPane;
	}

	public AbstractGeneralInfoPane getGeneralInfoPane() {
		return generalInfoPane;
	}
	
	public PointOfSaleVO getPosVO() {
		return posVO;
	}

	public CustomerVendorAddressVO getCustomerVO() {
		return customerVO;
	}
	
	private void updateFont(JComponent parent, int fontSize) {
		// The same POS font size is applied to the whole screen, the table and the checkout pane.
		Font font = FreeUtil.getFont(Font.PLAIN, fontSize);
		PosUtil.updateFont(parent, font);
		table.setFont(font);
		functionPane.getCheckoutPane().setCheckOutFont();
	}
	
	/**
	 * Set and cleared by the table's property listener. Like all field initialisers, it gets its
	 * value before the constructor body calls init.
	 */
	private boolean isUpdate = false;
	
}
