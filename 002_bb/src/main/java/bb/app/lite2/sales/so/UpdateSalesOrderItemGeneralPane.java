/*
 * Builds the general-information panel for editing one sales-order line. It lays out two columns
 * of labelled fields covering the line's identity, part, dates, status, quantities, prices, costs,
 * tax and reference documents. The constructor takes the line from the parent window, setVO fills
 * the fields from a SalesOrderItemVO, and checkData validates the input before a save. The ship
 * date, day count and arrival date recompute one another through a shared listener, and the
 * isUpdate flag stops that while setVO or a recalculation is writing them. The price, discount and
 * tax fields are wired to an ItemPriceSynchronizer, and cost fields turn red when their value is
 * zero or less.
 */
package bb.app.lite2.sales.so;

import bb.app.lite2.pur.po.PurchaseOrderItemActionManager;
import bb.common.BB2Util;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.RefdocVO;
import bb.common.SalesOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.BB2RefDocListPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.ItemPriceSynchronizer;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartEditBrowersPane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UnderlineBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import calralia.Element;

public class UpdateSalesOrderItemGeneralPane extends JPanel {
	
	/**
	 * Ship-via entries typed or picked in any instance of this pane; being static, it is shared by
	 * every pane in the process, and because it is a TreeSet the entries are sorted and duplicates
	 * collapse.
	 */
	private static final TreeSet cache = new TreeSet();
	
	GridLayout layout = new GridLayout();
	
	JPanel leftPane = new JPanel();
	JPanel rightPane = new JPanel();
	JPanel docPane = new JPanel();
	JPanel addPane = new JPanel();
	TableLayout leftPaneLayout = new TableLayout(10, 0, true);
	TableLayout rightPaneLayout = new TableLayout(10, 0, true);
	JLabel jLabel1 = new JLabel();
	JTextField txtSONumber = new DisplayTextField();
	JLabel jLabel2 = new JLabel();
	JTextField txtItemNumber = new JTextField();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JPanel jPanel1 = new JPanel();
	JLabel jLabel5 = new JLabel();
	JTextArea txtDescription = new JTextArea(3,1);
	JLabel jLabel6 = new JLabel();
	/**
	 * Six columns hold, in order, the ship date, a "+" label, the day count, a days label, an "=
	 * arrival date" label and the arrival date, so the row reads as ship date plus days equals
	 * arrival date.
	 */
	JPanel shipDateAndArrivalDatePane = new JPanel(new TableLayoutEx(new double[]{-1.0,-2.0,-2.0, -2.0, -2.0, -1.0}, new double[]{-2.0}, 2, 0));
	JLabel jLabel7 = new JLabel();
	/**
	 * Placeholder only; the constructor replaces it with a GeneralStatusComboBox before init adds
	 * it to the layout, so listeners must be attached after that replacement.
	 */
	JComboBox txtStatus = new JComboBox(new String[]{"OPEN", "CLOSED"});
	JLabel jLabel8 = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea txtComments = new JTextArea();
	JLabel jLabel9 = new JLabel();
	JTextField txtQtyOrdered = new JTextField();
	JLabel jLabel10 = new JLabel();
	JTextField txtQtyShipped = new JTextField();
	JLabel jLabel11 = new JLabel();
	JTextField txtUnit = new JTextField();
	JLabel lbPriceUnit = new JLabel();
	JPanel discountPane = new JPanel();
	JLabel lbExtPrice = new JLabel();
	JPanel taxPane = new JPanel();
	JLabel jLabel15 = new JLabel();
	JPanel operationPane = new JPanel();
	JLabel jLabel16 = new JLabel();
	JScrollPane jScrollPane2 = new JScrollPane();
	JScrollPane jScrollPane3 = new JScrollPane();
	JTextArea txtPrivateNotes = new JTextArea();
	BorderLayout borderLayout1 = new BorderLayout();
	JTextField txtRevision = new JTextField();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JTextField txtDwg = new JTextField();
	JDatePicker txtShipDate = new JDatePicker();
	JTextField txtDays = new JTextField();
	BorderLayout borderLayout5 = new BorderLayout();
	JTextField txtPricePerUnit = new JTextField();
	JPanel pricePane = new JPanel(new BorderLayout());
	JLabel lbPriceCurrency = new JLabel("   ");
	JPanel discountTotalPane = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JLabel jLabel20 = new JLabel();
	JTextField txtDiscount = new JTextField();
	JTextField txtDiscountTotal = new DisplayTextField();
	BorderLayout borderLayout7 = new BorderLayout();
	JTextField txtExtPrice = new DisplayTextField();
	JTextField txtItemGrandTotal = new DisplayTextField();
	
	JPanel taxTaxTotal = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	JLabel jLabel21 = new JLabel();
	JTextField txtTaxRate = new JTextField();
	JTextField txtTaxTotal = new DisplayTextField();
	JLabel lbOriginal = new JLabel();
	JDatePicker txtOriginal = new JDatePicker();
	JLabel lbItemShipVia = new JLabel();
	/**
	 * The model is a Vector copied from the cache when this pane is created, so values added to
	 * the cache later show up only in panes created afterwards.
	 */
	JComboBox txtItemShipVia = new JComboBox(new Vector(cache));
	JTextField txtAvgCost = new JTextField();
	PermissionPanel avgCostPerPane = new PermissionPanel("VIEW_INVENTORY_COST",txtAvgCost);
	JTextField txtStdCost = new JTextField();
	PermissionPanel stdCostPerPane = new PermissionPanel("VIEW_INVENTORY_COST",txtStdCost);
	JLabel lbAvgCostCurrency = new JLabel("   ");
	JLabel lbStdCostCurrency = new JLabel("   ");
	
	/**
	 * Filled by the price synchronizer set up in init, not by setVO.
	 */
	JTextField txtNetPrice = new DisplayTextField("0.0000");
	
	/**
	 * Line being edited; the constructor takes it from the parent, and setVO replaces it. The
	 * status listener and checkData read its shipped and SIP quantities.
	 */
	SalesOrderItemVO vo = null;
	JDatePicker txtArrivalDate = new JDatePicker();
	JButton btnChangeTime = new BB2UIButton(IconStore.REFRESH_ICON);
	JCheckBox cbIncludeTax=new JCheckBox(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.IncludeTax"));
	/**
	 * Created in init by ClientUtil.setupPriceInteraction; it must exist before setVO or the
	 * include-tax checkbox calls setPriceWithTax.
	 */
	private ItemPriceSynchronizer priceSynchronizer=null;
	JTextField txtIncludeTaxCost=new JTextField();
	/**
	 * Clicking the part browser makes the cost fields editable only when the part number text is
	 * "NA", ignoring case; setVO applies the same rule to the loaded line.
	 */
	PartEditBrowersPane txtPart=new PartEditBrowersPane(){
		   public void onClick(){
			   boolean costEditable = "NA".equalsIgnoreCase(txtPart.getTxtPartNumber().getText());
			   setCostEditable(costEditable);
		   }
	};
	
	/**
	 * Switches both cost fields together between editable, with a normal underline and the UI
	 * background, and read-only, with the plain underline and this panel's background; revalidate
	 * makes Swing lay the panel out again.
	 */
	private void setCostEditable(boolean costEditable){
		   txtStdCost.setEditable(costEditable);
		   txtAvgCost.setEditable(costEditable);
		   
		   txtStdCost.setBorder(costEditable?UnderlineBorder.INSTANCE_NORMAL:UnderlineBorder.INSTANCE);
		   txtAvgCost.setBorder(costEditable?UnderlineBorder.INSTANCE_NORMAL:UnderlineBorder.INSTANCE);
		   
		   txtStdCost.setBackground(costEditable?ColorStore.BACKGROUND_ALL_UI:this.getBackground());
		   txtAvgCost.setBackground(costEditable?ColorStore.BACKGROUND_ALL_UI:this.getBackground());
		   
		   this.revalidate();
		}
	
	
	JLabel lbTaxPriceCurrency = new JLabel("  ");

	/**
	 * Field initializers, including refDocOnePane and importantFieldColor declared further down,
	 * run before this body, so they already exist when init is called.
	 */
	public UpdateSalesOrderItemGeneralPane(UpdateSalesOrderItemUI parent) {
		this.parent = parent;
		
		this.vo = parent.vo;

		// The status choices depend on the current status, with the current value listed first. A
		// NOT REVIEWED line may only be cancelled, a CANCELLED line may go back to NOT REVIEWED,
		// and an OPEN line may be closed.
		if (vo.getStatus().equalsIgnoreCase("NOT REVIEWED")) {
			txtStatus = new GeneralStatusComboBox(new String[]{"NOT REVIEWED", "CANCELLED"});
		} else if (vo.getStatus().equalsIgnoreCase("CANCELLED")) {
			txtStatus = new GeneralStatusComboBox(new String[]{"CANCELLED", "NOT REVIEWED"});
		} else if (vo.getStatus().equalsIgnoreCase("OPEN")) {
			txtStatus = new GeneralStatusComboBox(new String[]{"OPEN", "CLOSED"});
		} else {
			// Any other status falls here. If the parent's item pane VO has no reviewed date, it
			// offers a return to NOT REVIEWED; otherwise it offers a return to OPEN.
			if (ClientUtil.isNullObject(parent.itemPane.vo.getReviewedDate())) {
				txtStatus = new GeneralStatusComboBox(new String[]{"CLOSED", "NOT REVIEWED"});
			} else {
				txtStatus = new GeneralStatusComboBox(new String[]{"CLOSED", "OPEN"});
			}
		}
		// Must run after the status combo box is chosen, because init adds txtStatus to the layout
		// and attaches its item listener.
		init();
		
		ClientUtil.setHighlightComponent(txtItemNumber);
	}
	
	/**
	 * Background for the price, cost, tax, part and date fields, obtained from the company
	 * settings.
	 */
	private Color importantFieldColor = CompanySettingsUtil.getChangedApprovalColor(this);
	
	/**
	 * Reference-document list whose delete action can refuse a deletion before removing the
	 * selected rows.
	 */
	BB2RefDocListPane refDocOnePane = new BB2RefDocListPane(true, false, true, false) {
		public void btnDelete_actionPerformed() {
			// An empty or null selection returns at once, so nothing is looked up or removed.
			List list = refDocOnePane.getDataBox().getSelectionModel().getAllSelectedElement();
			if(list==null||list.isEmpty())
				return;
			// The check runs only when PurchaseOrderItemActionManager.isUsePOOfNARel is true;
			// otherwise the selection is removed directly.
			if(PurchaseOrderItemActionManager.isUsePOOfNARel()){
				try {
					Iterator iter = list.iterator();
					PurchaseOrderItemVO item = null;
					while(iter.hasNext()){
						Element element = (Element)iter.next();
						RefdocVO vo = (RefdocVO)element.getUserObject();
						// Only references whose order number starts with "P" are looked up as
						// purchase-order items. If any one of them has part number "NA", a message
						// is shown and no selected row is removed.
						if(vo.getForderNumber().startsWith("P")){
							item = PurchasingServerActionManager.getInstance().getPurchaseOrderItemByPk(new PurchaseOrderItemPK(vo.getForderNumber(),vo.getFitemNumber()));
							if(item.getPartNumber().equals("NA")){
								ClientUtil.showMessage(this,SalesUtil.getString("UpdateSalesOrderItemGeneralPane.DonotDelete"));
								return;
							}
							
						}
					}
					
				} catch (ServerActionException e) {
				    // After a ServerActionException is shown, control leaves the try block and
				    // reaches the removal below.
				    ClientUtil.showException(e);
				}
			}
		
		    refDocOnePane.getDataBox().removeSelectedElements();
		}
	};
	
	UpdateSalesOrderItemUI parent = null;
	/**
	 * Guard read through the synchronized isUpdate accessors; while it is true, the date document
	 * listener does nothing.
	 */
	boolean isUpdate = false;
	private void init() {
		// Hands the description, revision, drawing, price and both cost fields to the part
		// browser, so a part chosen there can fill them.
		txtPart.bindParentComponent(txtDescription,txtRevision,txtDwg,txtPricePerUnit,txtAvgCost,txtStdCost);
		txtItemShipVia.setEditable(true);
		// Each non-empty selection or typed entry is trimmed and added to the shared cache; a null
		// or empty selection adds nothing.
		txtItemShipVia.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if (txtItemShipVia.getSelectedItem()!=null
						&&!txtItemShipVia.getSelectedItem().toString().equals("")){
					cache.add(txtItemShipVia.getSelectedItem().toString().trim());
				}
			}
		});
		lbOriginal.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Original"));
		lbItemShipVia.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.ItemShipVia"));
		// Two grid columns, holding leftPane and rightPane in the order they are added below.
		layout.setColumns(2);
		layout.setHgap(10);
		this.setLayout(layout);
		
		this.leftPane.setLayout(leftPaneLayout);
		this.rightPane.setLayout(rightPaneLayout);
		jLabel1.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.SONumber"));
		txtSONumber.setEditable(false);
		jLabel2.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.ItemNumber"));
		jLabel3.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Part"));
		ClientUtil.setRequisiteLabel(jLabel3);
		jLabel5.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Description"));
		jLabel6.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.ShipDate"));
		ClientUtil.setRequisiteLabel(jLabel6);
		
		jLabel7.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Status"));
		
		jLabel8.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Comments"));
		jLabel9.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.QtyOrdered"));
		ClientUtil.setRequisiteLabel(jLabel9);
		jLabel10.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.QtyShipped"));
		txtQtyShipped.setEditable(false);
		jLabel11.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Unit"));
		lbPriceUnit.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.PriceUnit"));
		ClientUtil.setRequisiteLabel(lbPriceUnit);
		lbExtPrice.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.ExtPrice"));
		jLabel15.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.RefDoc"));
		jLabel16.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.PrivateNotes"));
		
		
		txtComments.setLineWrap(true);
		txtComments.setRows(3);
		txtComments.setWrapStyleWord(true);
		txtPrivateNotes.setLineWrap(true);
		txtPrivateNotes.setRows(3);
		txtPrivateNotes.setWrapStyleWord(true);
		jPanel1.setLayout(borderLayout1);
		jPanel5.setLayout(borderLayout2);
		txtDwg.setPreferredSize(new Dimension(50, 22));
		txtDwg.setEditable(false);
		borderLayout1.setHgap(5);
		borderLayout2.setHgap(5);
		txtDays.setPreferredSize(new Dimension(30, 22));
		txtDays.setHorizontalAlignment(JTextField.RIGHT);
		discountPane.setLayout(borderLayout5);
		discountTotalPane.setLayout(borderLayout6);
		jLabel20.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Disc"));
		txtDiscount.setPreferredSize(new Dimension(60, 22));
		txtDiscount.setHorizontalAlignment(JTextField.RIGHT);
		borderLayout6.setHgap(5);
		borderLayout5.setHgap(5);
		taxPane.setLayout(borderLayout7);
		
		taxTaxTotal.setLayout(borderLayout8);
		jLabel21.setText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Tax"));
		txtTaxRate.setPreferredSize(new Dimension(60, 22));
		txtTaxRate.setHorizontalAlignment(JTextField.RIGHT);
		borderLayout8.setHgap(5);
		borderLayout7.setHgap(5);
		this.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(164, 163, 165)), SalesUtil.getString("UpdateSalesOrderItemGeneralPane.GeneralInformation")), BorderFactory.createEmptyBorder(3, 10, 10, 10)));
		// Labels and their fields are added in pairs, so each label sits beside the component
		// added right after it; changing the order breaks that pairing.
		this.add(leftPane, null);
		leftPane.add(jLabel1, null);
		leftPane.add(txtSONumber, null);
		leftPane.add(jLabel2, null);
		leftPane.add(txtItemNumber, null);
		leftPane.add(jLabel3, null);
		leftPane.add(txtPart, null);
		leftPane.add(jLabel5, null);
		leftPane.add(new JScrollPane(txtDescription), null);
		txtDescription.setLineWrap(true);
		leftPane.add(jLabel6, null);
		leftPane.add(shipDateAndArrivalDatePane, null);
		shipDateAndArrivalDatePane.add(txtShipDate, "0,0");
		shipDateAndArrivalDatePane.add(new JLabel("+"), "1,0");
		shipDateAndArrivalDatePane.add(txtDays, "2,0");
		shipDateAndArrivalDatePane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Days")), "3,0");
		shipDateAndArrivalDatePane.add(new JLabel("= " + PurchasingUtil.getString("PurchaseOrderItemsTable.ArrivalDate") + ":"), "4,0");
		shipDateAndArrivalDatePane.add(txtArrivalDate, "5,0");
		
		
		leftPane.add(lbOriginal);
		JPanel originalPane = new JPanel(new BorderLayout());
		leftPane.add(originalPane);
		originalPane.add(txtOriginal);
		originalPane.add(btnChangeTime, BorderLayout.EAST);
		// The refresh button copies the current ship date into the original date on demand.
		btnChangeTime.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				txtOriginal.setSelectedDate(txtShipDate.getSelectedDate());
			}
			
		});
		// Only while the parent is adding a new line does each change of ship date also overwrite
		// the original date; when an existing line is edited, the original date stays as loaded.
		txtShipDate.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				if(parent.isAdd)
					txtOriginal.setSelectedDate(txtShipDate.getSelectedDate());
			}
			
		});
		btnChangeTime.setToolTipText(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.ChangethisTimetoShipDate"));
		
		leftPane.add(jLabel7, null);
		leftPane.add(txtStatus, null);
		leftPane.add(jLabel8, null);
		leftPane.add(jScrollPane1, null);
		jScrollPane1.getViewport().add(txtComments, null);
		
		this.add(rightPane, null);
		rightPane.add(jLabel9, null);
		rightPane.add(txtQtyOrdered, null);
		rightPane.add(jLabel10, null);
		rightPane.add(txtQtyShipped, null);
		rightPane.add(jLabel11, null);
		rightPane.add(txtUnit, null);
		// An empty label fills the label cell so that the include-tax checkbox sits in the field
		// column.
		rightPane.add(new JLabel(), null);
		
		rightPane.add(cbIncludeTax,null);
		
		rightPane.add(lbPriceUnit, null);
		pricePane.add(PermissionPanel.getPricePanel(txtPricePerUnit));
		pricePane.add(lbPriceCurrency, BorderLayout.EAST);
		rightPane.add(pricePane, null);
	    rightPane.add(new JLabel(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.CostWithTax")),null);
	    JPanel taxPricePane = new JPanel(new BorderLayout());
	    taxPricePane.add(PermissionPanel.getPricePanel(txtIncludeTaxCost));
	    taxPricePane.add(lbTaxPriceCurrency, BorderLayout.EAST);
	    rightPane.add(taxPricePane, null);
		
		rightPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Cost")), null);
		JPanel avgCostPane = new JPanel(new BorderLayout());
		avgCostPane.add(avgCostPerPane);
		avgCostPane.add(lbAvgCostCurrency, BorderLayout.EAST);
		rightPane.add(avgCostPane, null);
		
		// Links quantity, unit price, discount, net price, extended price, tax and the
		// tax-inclusive cost, so editing one of them updates the derived totals.
		priceSynchronizer=ClientUtil.setupPriceInteraction(txtQtyOrdered, txtPricePerUnit, txtDiscount, txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate, txtTaxTotal,txtItemGrandTotal,txtIncludeTaxCost);
		// Toggling the checkbox switches the synchronizer between pricing with and without tax,
		// and then lays the panel out again.
		cbIncludeTax.addItemListener(new ItemListener(){
             public void itemStateChanged(ItemEvent event){
            	 priceSynchronizer.setPriceWithTax(cbIncludeTax.isSelected());
            	 repaintPane();
             }
		});
		
		txtQtyOrdered.setBackground(importantFieldColor);
		txtPricePerUnit.setBackground(importantFieldColor);
		txtDiscount.setBackground(importantFieldColor);
		txtAvgCost.setBackground(importantFieldColor);
		txtStdCost.setBackground(importantFieldColor);
		txtTaxRate.setBackground(importantFieldColor);
		txtPart.getPartEditor().setBackground(importantFieldColor);
		txtShipDate.getEditor().getEditorComponent().setBackground(importantFieldColor);
		txtArrivalDate.getEditor().getEditorComponent().setBackground(importantFieldColor);
		
		rightPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.Discount")), null);
		rightPane.add(discountPane, null);
		discountPane.add(PermissionPanel.getPricePanel(txtDiscount), BorderLayout.CENTER);
		discountPane.add(discountTotalPane, BorderLayout.EAST);
		discountTotalPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.TotalDisc")), BorderLayout.WEST);
		discountTotalPane.add(PermissionPanel.getPricePanel(txtDiscountTotal), BorderLayout.CENTER);
		ClientUtil.setPreferredWidth(txtDiscountTotal, 120);
		rightPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.NetPrice")));
		rightPane.add(PermissionPanel.getPricePanel(txtNetPrice));
		
		rightPane.add(lbExtPrice, null);
		rightPane.add(PermissionPanel.getPricePanel(txtExtPrice), null);
		
		
		rightPane.add(new JLabel(SalesUtil.getString("UpdateRmaItemGeneralPane.TaxRate")), null);
		rightPane.add(taxPane, null);
		taxPane.add(PermissionPanel.getPricePanel(txtTaxRate), BorderLayout.CENTER);
		taxPane.add(taxTaxTotal, BorderLayout.EAST);
		taxTaxTotal.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.TotalTax")), BorderLayout.WEST);
		taxTaxTotal.add(PermissionPanel.getPricePanel(txtTaxTotal), BorderLayout.CENTER);
		ClientUtil.setPreferredWidth(txtTaxTotal, 120);
		rightPane.add(new JLabel(SalesUtil.getString("UpdateQuoteItemGeneralPane.ItemGrandTotal")), null);
		rightPane.add(PermissionPanel.getPricePanel(txtItemGrandTotal), null);
		
		rightPane.add(lbItemShipVia);
		rightPane.add(txtItemShipVia);
		rightPane.add(new JLabel(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.RefDoc1")), null);
		rightPane.add(refDocOnePane, null);
		rightPane.add(jLabel16, null);
		rightPane.add(jScrollPane2, null);
		jScrollPane2.getViewport().add(txtPrivateNotes, null);
		// The only check is on a switch to CLOSED. An unreadable quantity ordered restores the
		// loaded status. So does a quantity that differs from shipped plus SIP quantity. For
		// example, with 10 ordered, 6 shipped and 4 SIP, the line closes; with 3 SIP it reverts.
		txtStatus.addItemListener(new ItemListener() {
		  public void itemStateChanged(ItemEvent e) {
			if ((e.getStateChange()==ItemEvent.SELECTED)&&
				e.getItem().toString().equalsIgnoreCase("CLOSED")){
					
					if (!ClientUtil.isDoubleDigit(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.QtyOrdered"), txtQtyOrdered, UpdateSalesOrderItemGeneralPane.this)){
						txtStatus.getModel().setSelectedItem(vo.getStatus());
						
					}else{
						// Thousands separators are removed before parsing, so "1,000" compares as
						// 1000; compareTo ignores scale, so 10.00 equals 10.
						if (new BigDecimal(txtQtyOrdered.getText().trim().replaceAll(",", "")).
								compareTo(vo.getQuantityShipped().add(vo.getSipQty()))!=0){
						  CommonUI.showMessage(UpdateSalesOrderItemGeneralPane.this,
									  SalesUtil.getString("UpdateRmaItemGeneralPane.Quantityshippeddoesntequalorderedsoitcanbeclosed"));/*'Quantity shipped' doesn't equal 'ordered', so it can't be closed*/
						  txtStatus.getModel().setSelectedItem(vo.getStatus());
						}
					  } 
			  	  }
		  	 }
		 });
		
		// A single listener serves the days, arrival date and ship date documents. The isUpdate
		// check stops the dates it writes from triggering another round of recalculation.
		DocumentListener l = new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				if (isUpdate()) {
					return;
				}
				
				updateArrivalDate(e);
			}

			public void insertUpdate(DocumentEvent e) {
				if (isUpdate()) {
					return;
				}
				
				updateArrivalDate(e);
			}

			public void removeUpdate(DocumentEvent e) {
				if (isUpdate()) {
					return;
				}
				
				updateArrivalDate(e);
			}
			
		};
		
		
		txtDays.getDocument().addDocumentListener(l);
		((JTextField)txtArrivalDate.getEditor()).getDocument().addDocumentListener(l);
		((JTextField)txtShipDate.getEditor()).getDocument().addDocumentListener(l);
		// 验证成本变更
		txtAvgCost.getDocument().addDocumentListener(new DocumentListener(){
			public void changedUpdate(DocumentEvent e) {
				checkCostZero();
			}

			public void insertUpdate(DocumentEvent e) {
				checkCostZero();
			}

			public void removeUpdate(DocumentEvent e) {
				checkCostZero();
			}
			
		});
		txtStdCost.getDocument().addDocumentListener(new DocumentListener(){
			public void changedUpdate(DocumentEvent e) {
				checkCostZero();
			}

			public void insertUpdate(DocumentEvent e) {
				checkCostZero();
			}

			public void removeUpdate(DocumentEvent e) {
				checkCostZero();
			}
			
		});
		
	}
	
	
	/**
	 * Runs on every edit of either cost field. An empty text or a lone minus sign is treated as
	 * unfinished typing and left alone. A parsable value of zero or less turns the field red, and
	 * a positive value turns it white.
	 */
	private void checkCostZero(){
		String avgCostText = txtAvgCost.getText();
		if ("".equals(avgCostText) || "-".equals(avgCostText)) {
			return ;
		}
		// Each early return leaves the whole method, so a blank or unparsable average cost also
		// skips the standard cost check below.
		if(! ClientUtil.isDoubleDigit(
                SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Cost"), avgCostText, this, true)){
 		   return;
    	}
		if(new BigDecimal(ClientUtil.getStringNumber(avgCostText)).compareTo(BigDecimal.ZERO)<=0)
		{
			txtAvgCost.setBackground(Color.red);
		}
		else{
			txtAvgCost.setBackground(Color.white);
		}
		
		String stdCostText = txtStdCost.getText();
		if ("".equals(stdCostText) || "-".equals(stdCostText)) {
			return ;
		}
		if(! ClientUtil.isDoubleDigit(
                SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Cost"), stdCostText, this, true)){
 		   return;
    	}
		if(new BigDecimal(ClientUtil.getStringNumber(stdCostText)).compareTo(BigDecimal.ZERO)<=0)
		{
			txtStdCost.setBackground(Color.red);
		}
		else{
			txtStdCost.setBackground(Color.white);
		}
	}
	
	
	
	/**
	 * Sets the guard first, so that writing the other date does not re-enter through the shared
	 * document listener. Every exit path clears the guard again.
	 */
	private void updateArrivalDate(DocumentEvent e) {
		setUpdate(true);
		int days = 0;
		try {
			// An empty or non-numeric day count ends the recalculation without changing either
			// date.
			days = Integer.parseInt(txtDays.getText().replaceAll(",", ""));
		} catch (NumberFormatException e1) {
			setUpdate(false);
			
			return;
		}
		
		if (e.getDocument().equals(txtDays.getDocument()) || e.getDocument().equals(((JTextField)txtArrivalDate.getEditor()).getDocument())) {
			// 如果改变了txtDays或txtArrivalDate，则修改txtShipDate
			
			if (txtArrivalDate.getSelectedDate() != null) {
				// Example: an arrival date of the 20th with 5 days gives a ship date of the 15th.
				// If no arrival date is selected, nothing changes.
				txtShipDate.setSelectedDate(BB2Util.getDateAfter(txtArrivalDate.getSelectedDate(), 0 - days));
			}
		} else if (e.getDocument().equals(((JTextField)txtShipDate.getEditor()).getDocument())) {
			// 如果改变了txtShipDate，则修改txtArrivalDate
			if (txtShipDate.getSelectedDate() != null) {
				// Example: a ship date of the 15th with 5 days gives an arrival date of the 20th.
				// If no ship date is selected, nothing changes.
				txtArrivalDate.setSelectedDate(BB2Util.getDateAfter(txtShipDate.getSelectedDate(), days));
			}
		}
		setUpdate(false);
	}

	/**
	 * Loads a line into every field and sets the currency labels. A null VO leaves the pane
	 * unchanged. The guard stays on while the dates and days are written, so their listener does
	 * not recompute one from another during loading.
	 */
	public void setVO(SalesOrderItemVO vo, String currency) {
		if (vo == null) {
			return;
		}
		this.vo = vo;
		setUpdate(true);
		txtArrivalDate.setSelectedDate(vo.getArriveDate());
		txtComments.setText(vo.getSalesOrderItemComments());
		txtDays.setText(Integer.toString(vo.getDelayDays()));
		txtDescription.setText(vo.getSalesItemDescription());
		// A missing discount or tax rate is shown as 0.0000, so the price synchronizer always gets
		// a number.
		txtDiscount.setText(ClientUtil.getStringNumber(vo.getDiscount() == null ? "0.0000" : vo.getDiscount().toString()));
		txtDwg.setText(vo.getDwg());
		txtExtPrice.setText(vo.getExtendPrice() == null ? "0.0000" : vo.getExtendPrice().toString());
		txtItemNumber.setText(vo.getPk().getSalesOrderItemNumber());
		txtPart.setBB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom());
		txtPricePerUnit.setText(vo.getPricePerUnit() == null ? "0.0000" : ClientUtil.getNumberStringControlledDecimal(vo.getPricePerUnit()));
		txtPrivateNotes.setText(vo.getSalesOrderItemPrivateNotes());
		txtQtyOrdered.setText(ClientUtil.getNumberString(vo.getQuantityOrdered()));
		txtQtyShipped.setText(vo.getQuantityShipped() == null ? "0.0000" : ClientUtil.getNumberStringControlledDecimal(vo.getQuantityShipped()));
		txtRevision.setText(vo.getRevision());
		txtShipDate.setSelectedDate(vo.getDeliveryDate());
		// A line without an arrival date (one copied from a quote) shows ship date + days, so OK,
		// which works the ship date out of the arrival date, keeps the ship date shown.
		if (vo.getArriveDate() == null) {
			// Example: a delivery date of the 10th with 3 delay days shows an arrival date of the
			// 13th.
			txtArrivalDate.setSelectedDate(BB2Util.getDateAfter(vo.getDeliveryDate(), vo.getDelayDays()));
		}
		txtSONumber.setText(vo.getPk().getSalesOrderNumber());
		txtStatus.setSelectedItem(vo.getStatus());
		txtTaxRate.setText(ClientUtil.getStringNumber(vo.getTaxRate() == null ? "0.0000" : vo.getTaxRate().toString()));
		txtUnit.setText(vo.getUnit());
		
		txtOriginal.setSelectedDate(vo.getOriginal());
		txtItemShipVia.setSelectedItem(vo.getShipVia());
		
		// The cost listeners are not guarded by isUpdate, so these two writes already run
		// checkCostZero; the lines below then mark a cost of exactly zero red.
		txtAvgCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getCost()));
		txtStdCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getStdCost()));
		if(vo.getCost().compareTo(BigDecimal.ZERO)==0){
			txtAvgCost.setBackground(Color.red);
		}
		if(vo.getStdCost().compareTo(BigDecimal.ZERO)==0){
			txtStdCost.setBackground(Color.red);
		}
		
		// The guard is cleared before the currency, cost-edit and reference setup, none of which
		// touches the date documents.
		setUpdate(false);
	 
		// Cost labels use the company currency, while the price labels use the currency argument.
		lbAvgCostCurrency.setText(CompanySettingServerActionManager.getInstance().getCompanyCurrency());
		lbStdCostCurrency.setText( CompanySettingServerActionManager.getInstance().getCompanyCurrency());
		
		lbPriceCurrency.setText(currency);
		// Same "NA" rule as the part browser's click handler; it runs after the red-zero marking
		// above and resets both cost fields' backgrounds.
		boolean costEditable = "NA".equalsIgnoreCase(vo.getPartNumber());
		setCostEditable(costEditable);
		
		// The reference list needs the order and item numbers, its documents, the ordered quantity
		// as its maximum, and the quantity field.
		refDocOnePane.setOrderNumber(vo.getPk().getSalesOrderNumber(), vo.getPk().getSalesOrderItemNumber());
		refDocOnePane.setRefDoc(vo.getRefDocOnes());
		refDocOnePane.setMaxQty(vo.getQuantityOrdered());
		
		refDocOnePane.setTextField(txtQtyOrdered);
		
		txtIncludeTaxCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getCostPerUnitWithTax()));
		lbTaxPriceCurrency.setText(currency);
		// The synchronizer mode is set directly. Selecting the checkbox afterwards fires its item
		// listener only if its state actually changes.
		priceSynchronizer.setPriceWithTax(vo.isUsePriceWithTax());
		cbIncludeTax.setSelected(vo.isUsePriceWithTax());
	}

	
	/**
	 * Returns true only if every check passes. Checks run in order, and the first failure shows
	 * its message and returns false, so later fields are not checked.
	 */
	public boolean checkData() {
		// Trims the window's text fields before any check reads them.
		ClientUtil.trimWindowTextFields(this);
		
		if (txtShipDate.getSelectedDate() == null) {
			CommonUI.showMessage(this, SalesUtil.getString("UpdateSalesOrderItemGeneralPane.ShipDatecanbeempty"));
			txtShipDate.requestFocus();
			
			return false;
		}
		
		if(!ClientUtil.isDoubleDigit(
                StringUtil.removeLastColon(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.QtyOrdered")),
                txtQtyOrdered, this)){
			return false;
		}
		if(!ClientUtil.isDoubleDigit(
                StringUtil.removeLastColon(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.PriceUnit")),
                txtPricePerUnit, this)){
			return false;
		}
		if(!ClientUtil.isInteger(
                StringUtil.removeLastColon(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.Days")),
                txtDays, this)){
			return false;
		}
		if(!ClientUtil.isDoubleDigit(
                StringUtil.removeLastColon(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.TaxRate")),
                txtTaxRate, this)){
			return false;
	    }
		// Zero and one hundred (ten times ten) are passed as the bounds for the discount.
		if  (! ClientUtil.isDoubleDigit(
                StringUtil.removeLastColon(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Disc")),
                txtDiscount, this, false, true, BigDecimal.ZERO, BigDecimal.TEN.multiply(BigDecimal.TEN))){
	    	
	    	return false;
	    }
	    
	    // Both cost checks pass the raw text rather than the field, then move focus to the failing
	    // cost field themselves.
	    if(! ClientUtil.isDoubleDigit(
                StringUtil.removeLastColon(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.Cost")),
                txtAvgCost.getText(), this, true)){
	    	txtAvgCost.requestFocus();
	    	return false;
   	    }
	    if(! ClientUtil.isDoubleDigit(
                StringUtil.removeLastColon(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.StdCost")),
                txtStdCost.getText(), this, true)){
	    	txtStdCost.requestFocus();
	    	return false;
   	    }
	    
	    /*
	     * 验证物料有效性
	     */
	    if (! PartActionManager.isBB2PartExistent(txtPart.getTxtPartNumber(),txtPart.getPartType(),txtPart.getPartFrom(),true)) {
	    	/*
	    	 * 物料无效，原始数据不修改
	    	 */
	    	
	    	return false;
	    }
	    
	    // 验证订货数量不能小于发货数量和备货数量之和
	    BigDecimal qtyOrdered = new BigDecimal(txtQtyOrdered.getText().replaceAll(",", ""));
	    
	    // Example: with 3 shipped and 2 SIP, an order quantity of 4 is rejected and 5 is accepted.
	    if (qtyOrdered.compareTo(vo.getQuantityShipped().add(vo.getSipQty()))<0) {
	    	/*
	    	 * 订货数量小于发货数量与备货数量之和，不允许
	    	 */
	    	CommonUI.showMessage(this, SalesUtil.getString("UpdateSalesOrderItemGeneralPane.QtyLTOrderedPSIP"));
	    	txtQtyOrdered.requestFocus();
	    	
	    	return false;
	    }
	    
		return true;
	}
	

	/**
	 * Synchronized with setUpdate, so every read and write of the guard goes through this object's
	 * monitor.
	 */
	public synchronized boolean isUpdate() {
		return isUpdate;
	}

	public synchronized void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}
	
	/**
	 * Revalidates the parent window and reapplies the window setup to the right column after the
	 * include-tax mode changes.
	 */
	private void repaintPane() {
		parent.revalidate();
		ClientUtil.setupWindow(rightPane);
	}
	
}
