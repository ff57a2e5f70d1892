/*
 * Modal dialog that copies one set of values onto many order lines at once: ship and arrival dates
 * with delay days, ship via, tax rate and discount. Each of the four groups is switched on by its
 * checkbox, and the checkbox enables or disables that group's input. On OK, btnOK_actionPerformed
 * reads the four boxes and checks every ticked number. It then writes the values into each line of
 * the order that has no AR invoice number and reloads the sales-order item table. The caller
 * supplies the order, its edited item set and the item pane, and all three must be non-null for
 * the sales-order path.
 */
package bb.gui.pur.po;

import bb.gui.sales.so.UWSalesOrderItemPane;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.WindowUtil;
import bb.gui.base.GeneralUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.ShipDateAndArrivalDatePane;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog that applies one ship date, ship via, tax rate or discount to every item of an
 * order. Each change is switched on by its own checkbox.
 */
@SuppressWarnings("serial")
public class TimeChangePane extends JDialog{
	/**
	 * OK does not close the dialog by itself: btnOK_actionPerformed calls dispose only after a
	 * successful run, so a failed check leaves the dialog open.
	 */
	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,addCancel");
	/**
	 * Supplies txtShipDate, txtArrivalDate and txtDays, which are read on OK when the ship-date
	 * box is ticked.
	 */
	ShipDateAndArrivalDatePane datePane = new ShipDateAndArrivalDatePane();
        /**
         * Only the sales-order constructor exists, so items and vo stay null and OK always takes
         * the sales-order branch.
         */
        Set<PurchaseOrderItemVO> items = null;
	PurchaseOrderVO vo = null;
        /**
         * Sales order whose item set is updated on OK.
         */
        SalesOrderVO soVo = null;
        /**
         * Edited item set. On OK it replaces the order's items when the two differ.
         */
        Set<SalesOrderItemVO> soItems = null;
        /**
         * Item pane whose table is reloaded from the order after the changes.
         */
        UWSalesOrderItemPane soItemPane = null;
        /**
         * Default grid for mainPane, which init replaces with a four-row GridLayout.
         */
        double[] rows = {TableLayoutEx.PREFERRED};
	/**
	 * Label column of preferred width and an input column that fills the rest.
	 */
	double[] columns = {TableLayoutEx.PREFERRED, TableLayoutEx.FILL};
        JCheckBox cbShipDate = new JCheckBox();
	JPanel shipViaPane = new JPanel();
	JCheckBox cbShipVia = new JCheckBox();
	JTextField txtShipVia = new JTextField();
	JPanel taxPane = new JPanel();
	public JCheckBox cbTax = new JCheckBox();
	NumberTextField txtTax = new NumberTextField();
	JPanel discPane = new JPanel();
	public JCheckBox cbDisc = new JCheckBox();
	NumberTextField txtDisc = new NumberTextField();
	/**
	 * Used only as mainPane's first layout. init declares a local of the same name for the three
	 * one-row panes.
	 */
	TableLayoutEx layout = new TableLayoutEx(columns, rows, 5, 5);

	public TimeChangePane(SalesOrderVO soVo,Set<SalesOrderItemVO> soItems,UWSalesOrderItemPane soItemPane)
	{
		// Modal and owned by the main window, so the caller blocks until OK or cancel closes it.
		super(AbstractMainUI.getInstance(), true);
		this.soVo = soVo;
		this.soItems = soItems;
		// The fields are set before init, which only builds the widgets.
		this.soItemPane = soItemPane;
		init();
		 // The day offset starts at 0 so the integer check on OK passes when the user leaves it
		 // unchanged.
		 datePane.txtDays.setText("0");
		// Runs after init so the window is set up with all its content already in place.
		ClientUtil.setupWindow(this);
                
	}

	private void init()
	{
		JPanel tabPane = new JPanel(new BorderLayout());

		this.setTitle(PurchasingUtil.getString("TimeChangePane.ChangeAllItem"));
		// mainPane is created with the field layout, and the GridLayout set just below replaces
		// it.
		JPanel mainPane = new JPanel(layout);
		Border border = BorderFactory.createEmptyBorder(10,10,0,10);
		mainPane.setBorder(border);
		// Four equal rows, one per change group, stacked in the order they are added below.
		mainPane.setLayout(new GridLayout(4, 1));

		// 改变日期
		datePane.setBorder(new TitledBorder(PurchasingUtil.getString("TimeChangePane.ChangeAllItemShipDate")));
		// The ticked ship-date box enables the whole date pane through cbDate_ItemListener.
		datePane.add(cbShipDate, BorderLayout.WEST);
		cbShipDate.addItemListener(new ItemListener() {
								   public void itemStateChanged(ItemEvent e)
		{
			TimeChangePane.this.cbDate_ItemListener(cbShipDate.isSelected());
		}
		});

		// 是否改变ShipVia
		TableLayoutEx layout = new TableLayoutEx(new double[]{TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED}, new double[]{TableLayoutEx.PREFERRED}, 2, 0);
		shipViaPane.setBorder(new TitledBorder(PurchasingUtil.getString("TimeChangePane.ChangeAllItemShipVia")));
		shipViaPane.setLayout(layout);
		// The checkbox, label and text field take cells 0, 1 and 2 of the single row.
		shipViaPane.add(cbShipVia, "0,0");
		shipViaPane.add(new JLabel(PurchasingUtil.getString("UWPurchaseOrderItemPane.ShipVia")), "1,0");
		shipViaPane.add(txtShipVia, "2,0");
		// This spacer goes into discPane at the point where its layout is still the default
		// FlowLayout, so the constraint string has no effect.
		discPane.add(new JLabel(" "), "3,0");
		cbShipVia.addItemListener(new ItemListener() {
									  public void itemStateChanged(ItemEvent e)
		{
			TimeChangePane.this.cbshipVia_ItemListener(cbShipVia.isSelected());
		}
		});

		//是否改变Tax
		taxPane.setBorder(new TitledBorder(PurchasingUtil.getString("TimeChangePane.ChangeAllItemTax")));
		taxPane.setLayout(layout);
		taxPane.add(cbTax, "0,0");
		taxPane.add(new JLabel(PurchasingUtil.getString("UWPurchaseOrderItemPane.taxRate")), "1,0");
		taxPane.add(txtTax, "2,0");
		// The percent sign sits in column 3 after the tax field, and the same holds for discount
		// below.
		taxPane.add(new JLabel("%"), "3,0");
		cbTax.addItemListener(new ItemListener() {
								  public void itemStateChanged(ItemEvent e)
		{
			TimeChangePane.this.cbTax_ItemListener(cbTax.isSelected());
		}
		});

		//是否改变Discount
		discPane.setBorder(new TitledBorder(PurchasingUtil.getString("TimeChangePane.ChangeAllItemDisc")));
		discPane.setLayout(layout);
		discPane.add(cbDisc, "0,0");
		discPane.add(new JLabel(PurchasingUtil.getString("UWPurchaseOrderItemPane.DiscountRate")), "1,0");
		discPane.add(txtDisc, "2,0");
		discPane.add(new JLabel("%"), "3,0");
		cbDisc.addItemListener(new ItemListener() {
								   public void itemStateChanged(ItemEvent e)
		{
			TimeChangePane.this.cbDisc_ItemListener(cbDisc.isSelected());
		}
		});

		// The order of these adds sets the top-to-bottom order of the four groups.
		mainPane.add(datePane);
		mainPane.add(shipViaPane);
		mainPane.add(taxPane);
		mainPane.add(discPane);

		tabPane.add(mainPane, BorderLayout.CENTER);
		tabPane.add(buttonPane, BorderLayout.SOUTH);
		add(tabPane, BorderLayout.CENTER);
                WindowUtil.setBackground(mainPane);
		WindowUtil.setBackground(buttonPane);
		// Only OK is wired here. The other buttons come as they are from ButtonPaneFactory.
		buttonPane.getOkButton().addActionListener(new ActionListener() {
													   public void actionPerformed(ActionEvent e)
		{
			TimeChangePane.this.btnOK_actionPerformed(e);
		}
		});
		//初始化状态
		cbShipDate.setSelected(true);
		// The handlers are called directly so each input starts enabled or disabled to match its
		// box, whether or not setSelected fires the listener. Only the ship date starts on.
		cbDate_ItemListener(true);
		cbshipVia_ItemListener(false);
		cbTax_ItemListener(false);
		cbDisc_ItemListener(false);
		// Width is the content's preferred width plus 5. Height is fixed at 300.
		setSize((int) tabPane.getPreferredSize().getWidth() + 5, 300);
	}

	void btnOK_actionPerformed(ActionEvent e)
	{
		// The four boxes are read once and decide every later step.
		boolean isChangeShipDate = cbShipDate.isSelected();
		boolean isChangeShipVia = cbShipVia.isSelected();
		boolean isChangeTax = cbTax.isSelected();
		boolean isChangeDisc = cbDisc.isSelected();

		// With nothing ticked, OK just closes the dialog without touching any items.
		if(!isChangeShipDate && !isChangeShipVia && !isChangeTax && !isChangeDisc)
		{
			dispose();
			return;
		}

		// Every selected input is checked before any item changes, so a bad value leaves all items
		// as they were.
		if(isChangeShipDate && !ClientUtil.isInteger(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Days"), datePane.txtDays, this))
			return;
		if(isChangeTax && !ClientUtil.isDoubleDigit(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Tax"), txtTax, this))
			return;
		if(isChangeDisc && !ClientUtil.isDoubleDigit(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Disc"), txtDisc, this))
			return;
                if(vo != null){
                    // poItems collects every visited line. purchaseOrderItem is replaced by the
                    // order's own set a few lines below.
                    Set<PurchaseOrderItemVO> purchaseOrderItem = new HashSet<PurchaseOrderItemVO>();
                    
                    Set<PurchaseOrderItemVO> poItems = new HashSet<PurchaseOrderItemVO>();
                    
                    // Syncs the order with the edited item set before iterating over it.
                    if(!items.equals(vo.getPurchaseOrderItem())){
                        vo.setPurchaseOrderItem(items);
                    }
                    purchaseOrderItem = vo.getPurchaseOrderItem();
                    
                    Iterator it = purchaseOrderItem.iterator();
                    while(it.hasNext()){
                        PurchaseOrderItemVO item = (PurchaseOrderItemVO)it.next();
                        if(isChangeShipDate){
                            item.setDateRequired(datePane.txtShipDate.getSelectedDate());
                            item.setArriveDate(datePane.txtArrivalDate.getSelectedDate());
                            // txtDays is parsed without a try, which relies on the isInteger check
                            // above having passed.
                            item.setDelayDays(Integer.valueOf(datePane.txtDays.getText()));
                        }
                        // An empty ship via text leaves each line's ship via as it was.
                        if(isChangeShipVia && txtShipVia.getText().length() > 0){
                            item.setShipVia(txtShipVia.getText());
                        }
                        if(isChangeTax){
                            // The tax check above has already passed when this value is set.
                            item.setTaxRate(txtTax.getTextNumberNull());
                        }
                        if(isChangeDisc){
                            // The discount is checked again here against the range 0 to 100.
                            // Failing after earlier items were updated leaves a partial change and
                            // keeps the dialog open.
                            if(!ClientUtil.isDoubleDigit(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.Discount"), txtDisc.getText(), this, false, true, BigDecimal.ZERO, new BigDecimal(100), false))
                            {
                                ClientUtil.showMessage(this,GeneralUtil.getString("DiscountTextField.Needtoinputdiscountnumber"));
                                return;
                            }

                            item.setDiscount(txtDisc.getTextNumberNull());
                        }
                        // Every line is collected, whether or not a change was written to it.
                        poItems.add(item);
                    }
                    // Replaces the item set with a new HashSet holding the same items.
                    vo.setPurchaseOrderItem(poItems);
                }else if(soVo != null){
                    // Only replaces the order's set when the edited set differs, so later reads of
                    // getSalesOrderItems see the dialog's items.
                    if(!soItems.equals(soVo.getSalesOrderItems())){
                        soVo.setSalesOrderItems(soItems);
                    }
                    Set<SalesOrderItemVO> soItem = soVo.getSalesOrderItems();
                    Iterator it = soItem.iterator();
                    while(it.hasNext()){
                        SalesOrderItemVO item = (SalesOrderItemVO)it.next();
                        // Items that already have an AR invoice number are skipped and keep their
                        // values.
                        if(item.getArInvoiceNumber() ==null || "".equals(item.getArInvoiceNumber())){
                            // The fields are set in a fixed order on each line: dates, then ship
                            // via, then tax, then discount.
                            if(isChangeShipDate){
                                item.setDeliveryDate(datePane.txtShipDate.getSelectedDate());
                                item.setArriveDate(datePane.txtArrivalDate.getSelectedDate());
                                // Safe to parse here because the same text passed isInteger before
                                // the loop.
                                item.setDelayDays(Integer.valueOf(datePane.txtDays.getText()));
                            }
                            // A blank ship via never overwrites an item's existing value, even
                            // when its box is ticked.
                            if(isChangeShipVia && txtShipVia.getText().length() > 0){
                                item.setShipVia(txtShipVia.getText());
                            }
                            if(isChangeTax){
                                item.setTaxRate(txtTax.getTextNumberNull());
                            }
                            if(isChangeDisc){
                                // With a discount of "150", the check fails on the first line
                                // without an invoice number. That line's dates, ship via and tax
                                // are already set, no other line is touched, and the dialog stays
                                // open.
                                if(!ClientUtil.isDoubleDigit(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.Discount"), txtDisc.getText(), this, false, true, BigDecimal.ZERO, new BigDecimal(100), false))
                                {
                                    ClientUtil.showMessage(this,GeneralUtil.getString("DiscountTextField.Needtoinputdiscountnumber"));
                                    return;
                                }

                                item.setDiscount(txtDisc.getTextNumberNull());
                            }
                        
                        }
                        
                    }
                    
                    // Reloads the sales-order table so the edited items show up at once.
                    soItemPane.getTable().installTableData(soVo.getSalesOrderItems());
                }
		
        
		// Reached only when every check passed or nothing was ticked at the start.
		dispose();
	}

	private void cbDate_ItemListener(boolean isSelect)
	{
		// Enables or disables the date pane as a whole. The checkbox itself stays usable.
		datePane.setEnabled(isSelect);
	}

	private void cbshipVia_ItemListener(boolean isSelect)
	{
		// Only the input follows the box, so the user can always tick it again.
		txtShipVia.setEnabled(isSelect);
	}

	private void cbTax_ItemListener(boolean isSelect)
	{
		// The tax field is enabled only while cbTax is ticked, which is also when OK checks it.
		txtTax.setEnabled(isSelect);
	}

	private void cbDisc_ItemListener(boolean isSelect)
	{
		// The discount field is enabled only while cbDisc is ticked, which is also when OK checks
		// it.
		txtDisc.setEnabled(isSelect);
	}
}
