/*
 * Builds a panel for entering one purchase-order or tool order line. The top row holds type,
 * source, number, quantity and an add button; the second holds tax rate, discount, optional ship
 * via, ship date and delay days. The constructor reads the license flag through setIsEditable,
 * then lays out both rows according to isPO and isShowShipVia and wires the add button and Enter
 * key. Pressing add runs checkInput, then the subclass's operationAfterCheck, which can read the
 * entries through the getters. The number and quantity fields are cleared only when that call
 * returns normally.
 */
package bb.gui.swing;

import bb.common.BB2Util;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.StringUtil;
import bb.gui.WindowUtil;
import bb.gui.base.PartFromComboBox;
import bb.gui.company.license.LicenseUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.i18n.BB2Translator;
import bb.gui.pur.PurchasingUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class AbstractPOSOItemAddPane extends JPanel {

	private JLabel partfromLabel;
	private JComboBox txtPF;
	private NumberTextField txtDelayDays;
	private JLabel delaydaysLabel;
	private JDatePicker txtShipDate;
	private JLabel shipDateLabel;
	private JTextField txtShipVia;
	private JLabel shipViaLabel;
	private NumberTextField txtDis;//Discount
	private JLabel discountLabel;
	private NumberTextField txtRate;//Tax rate
	private JLabel txtrateLabel;
	private JTextField txtQty;//Qty
	private JLabel lbqty;
	private JPanel qtyDownPane;
	private JLabel partOrLabel;
	private JComboBox txtPartType;


	private JPanel partFromPane;
	private JPanel partTypePane;
	private JPanel partQtyPane;
	private JPanel partTypeandFromPane;
	private JPanel partNumPane;

	private JPanel numberPane = new JPanel();
	private JButton button = new BrowserButton();
	private JPanel partPane = new JPanel();
	/**
	 * Optional lower bound for the ship date; when null, checkInput skips the date comparison.
	 */
	private Date orderDate	=	null;


	JLabel lbType = new JLabel();
	private boolean isPriceDicTaxEditable = true;

	public AbstractPOSOItemAddPane() {
		this(false, true);
	}

	boolean isPO = false;
	PartNumberBrowsePane partPKPane = new PartNumberBrowsePane();
	ToolPickPane toolPKPane = new ToolPickPane();
	/**
	 * Number stored by the most recent checkInput call; getPartPK reads it, so it is empty or
	 * stale until checkInput has run.
	 */
	String pn = "";

	public AbstractPOSOItemAddPane(boolean isPFAdd, boolean isPO) {
		this.isPO = isPO;
		// Runs before any layout so isPriceDicTaxEditable is settled when the tax and discount
		// fields are made editable or read-only at the end.
		setIsEditable();
		// -1.0 = fill, -2.0 = preferred size
		setLayout(new TableLayoutEx(new double[] { TableLayoutEx.FILL },
				new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }));
		// Row 0 holds the part controls; row 1, added near the end, holds the numeric and shipping
		// fields.
		add(partPane, "0,0");

		BorderLayout bb = new BorderLayout();
		bb.setHgap(5);

		partPane.setLayout(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
				TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL }, new double[] {
				TableLayoutEx.PREFERRED, }));
		//part number text field and its Label
		partNumPane = new JPanel(new BorderLayout());
		// The number field spans the two FILL columns 2 and 3, so it gets the widest share; type
		// and source take the PREFERRED columns 0 and 1, and quantity takes columns 4 and 5.
		partPane.add(partNumPane, "2,0,3,0");
		partOrLabel = new JLabel();
		partNumPane.add(partOrLabel,BorderLayout.NORTH);

		//part from and part type
		partfromLabel = new JLabel();//Label
		partTypeandFromPane = new JPanel();
		BorderLayout bb1 = new BorderLayout();
		bb1.setHgap(5);
		partTypeandFromPane.setLayout(bb1);

		partPane.add(partTypeandFromPane, "0,0,1,0,c,c");

		partTypePane = new JPanel();
		partTypePane.setLayout(new BorderLayout());
		partTypeandFromPane.add(partTypePane);

		//part type
		txtPartType = new PartTypeComboBox();
		partTypePane.add(txtPartType);
		partTypePane.add(lbType, BorderLayout.NORTH);
		
		//part from
		partFromPane = new JPanel();
		partFromPane.setLayout(new BorderLayout());
		partTypeandFromPane.add(partFromPane,BorderLayout.EAST);
		partFromPane.add(partfromLabel, BorderLayout.NORTH);

		txtPF = new PartFromComboBox();
		partFromPane.add(txtPF);

		if (isPO) {
			setBorder(ClientUtil.createTitleBorder(PurchasingUtil.getString	("UWPurchaseOrderItemPane.AddPart"), new Insets(0, 5, 0, 5)));
			partfromLabel.setText(PurchasingUtil.getString("UWPurchaseOrderItemPane.PartFrom"));
			partOrLabel.setText(PurchasingUtil.getString("UWPurchaseOrderItemPane.PartorNA"));
			lbType.setText(PurchasingUtil.getString("UWPurchaseOrderItemPane.PartType"));
			partNumPane.add(partPKPane);
		} else {
			setBorder(ClientUtil.createTitleBorder(PurchasingUtil.getString	("UWPurchaseOrderItemPane.AddTool"), new Insets(0, 5, 0, 5)));
			partfromLabel.setText(PurchasingUtil.getString("UWPurchaseOrderItemPane.ToolFrom"));			
			lbType.setText(PurchasingUtil.getString("UWPurchaseOrderItemPane.ToolType"));
			// In tool mode the source is fixed to the tool room and locked, so checkInput always
			// checks the tool against that source.
			txtPF.setSelectedItem("TOOL ROOM");
			txtPF.setEnabled(false);
			partNumPane.add(toolPKPane);
			partOrLabel.setText(PurchasingUtil.getString("UWPurchaseOrderItemPane.ToolorNA"));
		}

		// The source combo is still read by checkInput when hidden, so its default selection still
		// takes part in the existence check.
		if(!isPFAdd)partFromPane.setVisible(false);  //显式指定part from的显示

		//qty
		partQtyPane = new JPanel();
		partQtyPane.setLayout(new BorderLayout());
		partPane.add(partQtyPane, "4,0,5,0");
		qtyDownPane = new JPanel();
		qtyDownPane.setLayout(new BorderLayout());
		partQtyPane.add(qtyDownPane);
		txtQty = new JTextField();
		txtQty.setColumns(10);
		qtyDownPane.add(txtQty);
		button.setIcon(IconStore.ADD_ICON);
		button.setToolTipText(BB2Translator.getString("AddButton.Add"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Fields are cleared only after operationAfterCheck returns; if it throws, the
				// exception is shown and the typed number and quantity stay for correction.
				if (checkInput()) {
					try{
					operationAfterCheck();
					if (isPO)
						partPKPane.setText(null);
					else
						toolPKPane.setText(null);
					txtQty.setText(null);
					}catch(Exception ex){
						ClientUtil.showException(ex);
					}
				}
			}
		});
		qtyDownPane.add(button, BorderLayout.EAST);
		lbqty = new JLabel();
		lbqty.setText(PurchasingUtil.getString("UWPurchaseOrderItemPane.Qty"));
		partQtyPane.add(lbqty, BorderLayout.NORTH);

		double[] rows = { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED};
		double[] columns = { TableLayoutEx.FILL,TableLayoutEx.FILL,TableLayoutEx.FILL,TableLayoutEx.FILL,TableLayoutEx.FILL };
		// Without ship via the grid has four columns, so ship date and delay days below move one
		// column left (2 and 3 instead of 3 and 4).
		if (!isShowShipVia()) {
			columns = new double[] { TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.FILL };
		}

		TableLayoutEx generalPaneLayout = new TableLayoutEx(columns, rows);
		generalPaneLayout.setHGap(5);
		numberPane.setLayout(generalPaneLayout);
		//tax rate
		txtrateLabel = new JLabel();
		txtrateLabel.setText(PurchasingUtil.getString("UWPurchaseOrderItemPane.taxRate"));
		numberPane.add(txtrateLabel, "0,0");
		txtRate = new NumberTextField();
		txtRate.setColumns(2);
		numberPane.add(txtRate, "0,1");

		//discount

		discountLabel = new JLabel();
		discountLabel.setText(PurchasingUtil.getString("UWPurchaseOrderItemPane.Discount"));
		numberPane.add(discountLabel, "1,0");
		txtDis = new NumberTextField();
		txtDis.setColumns(2);
		numberPane.add(txtDis, "1,1");

		//ship via
		shipViaLabel = new JLabel();
		shipViaLabel.setText(PurchasingUtil.getString("UWPurchaseOrderItemPane.ShipVia"));
		txtShipVia=new JTextField();
		txtShipVia.setColumns(5);

		//ship date
		shipDateLabel = new JLabel();
		shipDateLabel.setText(PurchasingUtil.getString("UWPurchaseOrderItemPane.ShipDate"));
		txtShipDate = new JDatePicker(null);
		//delay days
		txtDelayDays = new NumberTextField(  );
		txtDelayDays.setColumns(2);

		JLabel dayLb	=	new JLabel();	//	build the label for "Days"
		dayLb.setText(" + "+PurchasingUtil.getString("UWPurchaseOrderItemPane.Days"));

		if (isShowShipVia()) {
			numberPane.add(shipViaLabel,  "2,0");
			numberPane.add(txtShipVia, "2,1");
			numberPane.add(shipDateLabel, "3,0");
			numberPane.add(txtShipDate, "3,1");
			numberPane.add(dayLb, "4,0");
			numberPane.add(txtDelayDays,"4,1");

		} else {
			numberPane.add(shipDateLabel, "2,0");
			numberPane.add(txtShipDate, "2,1");
			numberPane.add(dayLb, "3,0");
			numberPane.add(txtDelayDays,"3,1");
		}


		// number pane
		add(numberPane, "0,1");

		// listener for the enter key
		ClientUtil.setupEnterKey(this, button);

		txtPartType.setPreferredSize(new Dimension(140, txtPartType.getPreferredSize().height));
		partPKPane.getTextField().setColumns(28);
		WindowUtil.setBackgroundColor(this, ColorStore.BACKGROUND_ADD_PANE);
		// the license may forbid editing discount and tax rate
		if(!isPriceDicTaxEditable){
			txtDis.setEditable(false);
			txtRate.setEditable(false);
		}else{
			txtDis.setEditable(true);
			txtRate.setEditable(true);
		}

	}

	/**
	 * Validates in a fixed order and stops at the first failure with a message: number present,
	 * quantity numeric, part existing for the selected type and source, ship date not before order
	 * date, and delay days an integer if given. As a side effect it stores the entered number in
	 * pn for getPartPK.
	 */
	protected boolean checkInput() {

		ClientUtil.trimWindowTextFields(this);
		if (isPO)
			pn = partPKPane.getText();
		else
			pn = toolPKPane.getText();

		String pa = txtPartType.getSelectedItem().toString();

		if (ClientUtil.stringIsEmpty(pn)) {
			CommonUI.showMessage(this, PurchasingUtil.getString("UWPurchaseOrderItemPane.Missingpartnumberpleaseinputit"));
			if (isPO)
				partPKPane.getTextField().requestFocus();
			else
				toolPKPane.getTextField().requestFocus();

			return false;
		}

		if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil.getString("UWPurchaseOrderItemPane.Qty")), txtQty, this)) {
			return false;
		}
		if (isPO) {
			if (!PartActionManager.isBB2PartExistent(partPKPane.getTextField(), pa,txtPF.getSelectedItem().toString(),true)) {
				return false;
			}
		} else {
			if (!PartActionManager.isBB2PartExistent(toolPKPane.getTextField(), pa,txtPF.getSelectedItem().toString(),true)) {
				return false;
			}
		}
		// the ship date must not be earlier than the order date
		if ((getShipDate() != null) && (this.orderDate != null) && (this.orderDate.compareTo(getShipDate())  > 0)) {
			CommonUI.showMessage(this, PurchasingUtil.getString("AbstractPOSOItemAddPane.EarlyDate")+"\""+ClientUtil.getDateLocalString(this.orderDate)+"\"");
			txtShipDate.requestFocus();
			return false;
		}

		if(ClientUtil.isNullObject(txtDelayDays.getText()))
		{
			// delay days may be left empty
		}else
		{
			if(!ClientUtil.isInteger("Delay Days",txtDelayDays,this))
				return false;
		}

		return true;
	}

	/**
	 * Combines the number saved by checkInput with the current type selection, so the result only
	 * matches the entry after a successful checkInput, for example inside operationAfterCheck.
	 */
	public PartPK getPartPK() {
		PartPK pk = new PartPK();
		pk.setPartNumber(pn);
		pk.setPartType(txtPartType.getSelectedItem().toString());
		return pk;
	}

	/**
	 * Relies on checkInput having accepted the quantity as a number; the text is passed through
	 * ClientUtil.getStringNumber before parsing.
	 */
	public BigDecimal getQuantity() {
		return new BigDecimal(ClientUtil.getStringNumber(txtQty.getText()));
	}

	/**
	 * Called from the add button only after checkInput passes; an exception thrown here is shown
	 * to the user and leaves the entry fields filled.
	 */
	public abstract void operationAfterCheck()throws Exception;

	public BigDecimal getTax() {
		return txtRate.getTextNumberNull();
	}

	public BigDecimal getDiscount() {
		return txtDis.getTextNumberNull();
	}

	public BigDecimal getDelayDays(){
		return txtDelayDays.getTextNumberNull();
	}

	public String getShipVia() {
		return txtShipVia.getText();
	}

	public Date getShipDate() {
		return	txtShipDate.getSelectedDate();
	}

	public Date getOrderDate(){
		return orderDate;
	}

	public void setOrderDate(Date orderDate){
		this.orderDate	=	orderDate;
	}

	/**
	 * Called from the constructor; a subclass returning false drops the ship via column. Because
	 * it runs during construction, an override cannot depend on the subclass's own field values.
	 */
	public boolean isShowShipVia() {
		return true;
	}

	/**
	 * Decodes the license bytes as UTF-8 and turns editing off only when the text contains
	 * price_discount_tax_editable=false; missing license data or any other content leaves editing
	 * on. If reading fails, the stack trace is printed and the flag keeps its current value. Only
	 * the constructor applies the flag to the fields, so a later call does not change them.
	 */
	public void setIsEditable(){
		String data = "";
		try {
			if(LicenseUtil.getLicenseData()!=null){
				data = new String(LicenseUtil.getLicenseData(),"UTF8");
			}
			if(BB2Util.isNotEmptyString(data) && data.contains("price_discount_tax_editable=false")){
				this.isPriceDicTaxEditable = false;
			}else{
				this.isPriceDicTaxEditable = true;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
