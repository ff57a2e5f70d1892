/*
 * Shows a dialog that edits one sales order line, or fills in a new one, bound to a tree node
 * whose user object is a SalesOrderItemVO. The constructor reads the license flag, loads the VO
 * into the general pane and the manufacturer table, and then locks fields according to invoice
 * state, license and company settings. The OK button runs checkData and canCloseWithOK, then
 * confirmAction. confirmAction rejects duplicate item numbers, warns when the net price is below
 * cost, and writes every field back into the same VO. It then derives the extended price and
 * margin, and finally appends the node to the parent table or refreshes it.
 */
package bb.gui.sales.so;

import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.CompanyVO;
import bb.common.RefdocVO;
import bb.common.SalesOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingConst;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.license.LicenseUtil;
import bb.gui.eng.part.UWPartInventoryPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DefaultItemUPdatePane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.apache.commons.lang.NumberUtils;

public class UpdateSalesOrderItemUI extends DefaultItemUPdatePane      {
	BorderLayout layout = new BorderLayout();
	JPanel mainPane = new JPanel();
	ButtonPane buttonPane = ButtonPaneFactory.createStandardEditWithoutCloseUIButtonPane();
	BorderLayout mainPaneLayout = new BorderLayout();
	UpdateSalesOrderItemGeneralPane generalInfoPane = null;
	JTabbedPane tab = new JTabbedPane();
	JPanel pane = new JPanel();
	BorderLayout paneLayout = new BorderLayout();
	JScrollPane scroll = new JScrollPane();
	SOItemMfgTable table = new SOItemMfgTable();
	
	BB2Node node = null;
	SalesOrderItemVO vo =  null;
	UWSalesOrderItemPane itemPane = null;
	boolean isAdd;
	/**
	 * Defaults to false and is set by setIsEditable, which runs before any field lock is applied;
	 * it controls the price, discount, tax rate and tax radio fields.
	 */
	boolean isPriceDicTaxEditable = false;
	
	/**
	 * Stays 1 unless a positive rate is passed in, so the divisions by exchange in confirmAction
	 * never divide by zero.
	 */
	BigDecimal exchange = new BigDecimal(1);

	JLabel lbNote = new JLabel(GeneralUtil.getString("OrderItemPane.onlychangehighligthneedtoapprove"));
	/**
	 * Read once per dialog; chooses whether confirmAction takes the price from the combo boxes or
	 * from the text fields.
	 */
	private boolean multiListPrice = UWPartInventoryPane.isExist();
	
	public UpdateSalesOrderItemUI(UWSalesOrderItemPane parent, BB2Node node, BigDecimal exchangeRate, String currency, UWSalesOrderItemPane itemPane, boolean addFlag) {
		super(parent);
		isAdd = addFlag;
		// Must run before setComponentEditable, which reads isPriceDicTaxEditable.
		setIsEditable();
		this.itemPane = itemPane;
		this.node = node;
		
		ClientUtil.getRelativeHeightForNode(itemPane.table, node);
		
		// The VO is the node's own object, so confirmAction's setters change the row data
		// directly; a null user object skips loading and locking.
		vo = (SalesOrderItemVO) node.getUserObject();
		// A null, zero or negative rate leaves exchange at 1.
		if(exchangeRate != null && exchangeRate.compareTo(BigDecimal.ZERO) > 0 )
			exchange = exchangeRate;
		
		generalInfoPane = new UpdateSalesOrderItemGeneralPane(this, addFlag);
		// Binds the part field to the manufacturer table, so a part change there can drive the
		// table's contents.
		generalInfoPane.txtPart.bindMfgTable(table);
		generalInfoPane.txtPart.setLanguageCode(parent.vo.getLanguage());
		
		init();
		setTitle(SalesUtil.getString("UpdateSalesOrderItemUI.Title"));
		if(vo != null){
			generalInfoPane.setVO(vo, currency);
			table.initData(new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom()), vo);
			
			// The approval note is hidden for any status other than OPEN; it only appears at all
			// when init added it under the order change approval setting.
			if(!vo.getStatus().equalsIgnoreCase("OPEN")){
				lbNote.setVisible(false);
			}
			
			if( CompanySettingsUtil.isUseChangedApproval(this)){
				try {
					// Under changed approval, an OPEN item not yet stored on the server gets
					// column 0 of the manufacturer table locked. A server error is shown, but the
					// dialog still opens.
					if ( !SalesServerActionManager.getInstance().isSalesOrderItemExist(vo.getPk()) && vo.getStatus().equalsIgnoreCase("OPEN") ){
						table.getColumnByIndex(0).setEditable(false);
					}
				} catch (ServerActionException e) {
					ClientUtil.showException(e);
				}
			}
			// Runs after setVO so these locks override whatever the general pane set while
			// loading.
			setComponentEditable();
		}
		ClientUtil.setupWindow(this);
	}
	
	private void init() {
		setLayout(layout);
		mainPane.setLayout(mainPaneLayout);
		pane.setLayout(paneLayout);
		mainPane.setBorder(BorderFactory.createEmptyBorder(3,10, 0, 10));
		add(mainPane, BorderLayout.CENTER);
		mainPane.add(generalInfoPane, BorderLayout.NORTH);
		add(buttonPane, BorderLayout.SOUTH);
		mainPane.add(tab, BorderLayout.CENTER);
		
		if(CompanySettingServerActionManager.getInstance().isUseOrderChangeApproval()){
			mainPane.add(lbNote, BorderLayout.SOUTH);
		}
		
		tab.add(pane, SalesUtil.getString("UpdateSalesOrderItemUI.Manufacturer"));
		pane.add(scroll, BorderLayout.CENTER);
		scroll.getViewport().add(table, null);
		buttonPane.getOkButton().addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Short-circuit order: canCloseWithOK is asked only when checkData passes, and
				// nothing is saved unless both return true.
				if (generalInfoPane.checkData() && canCloseWithOK()) {
					confirmAction();
				}
			}
		});
	}
    
	private void setComponentEditable() {
		String arInvoiceNumber = vo.getArInvoiceNumber();
		// b is true while the item has no AR invoice number (null or empty); once invoiced,
		// quantity, cost and part are locked.
		boolean b = arInvoiceNumber == null || arInvoiceNumber.isEmpty();
		
		generalInfoPane.txtQtyOrdered.setEditable(b);
		generalInfoPane.txtAvgCost.setEditable(b);
		generalInfoPane.txtDiscount.setEditable(isPriceDicTaxEditable);
		generalInfoPane.rbWithTax.setEnabled(b);
		generalInfoPane.rbWithoutTax.setEnabled(b);
		generalInfoPane.txtIncludeTaxCost.setEditable(b);
		generalInfoPane.txtPricePerUnit.setEditable(isPriceDicTaxEditable);
		// These later calls override the earlier b-based settings, so the tax radios, the
		// include-tax cost and the price end up following isPriceDicTaxEditable rather than
		// invoice state.
		generalInfoPane.rbWithTax.setEnabled(isPriceDicTaxEditable);
		generalInfoPane.rbWithoutTax.setEnabled(isPriceDicTaxEditable);
		generalInfoPane.txtIncludeTaxCost.setEditable(isPriceDicTaxEditable);
		generalInfoPane.txtPricePerUnit.setEditable(isPriceDicTaxEditable);

		// With the radios enabled, the include-tax cost is editable only when the with-tax mode is
		// selected; otherwise it is locked.
		if (generalInfoPane.rbWithTax.isEnabled()) {
			if (generalInfoPane.rbWithTax.isSelected()) {
				generalInfoPane.txtIncludeTaxCost.setEditable(true);
				generalInfoPane.txtPricePerUnit.setEditable(isPriceDicTaxEditable);
			}
			else {
				generalInfoPane.txtPricePerUnit.setEditable(isPriceDicTaxEditable);
				generalInfoPane.txtIncludeTaxCost.setEditable(false);
			}
		}
		
		generalInfoPane.txtTaxRate.setEditable(isPriceDicTaxEditable);
		//Allow to edit the part of Sales order
		generalInfoPane.txtPart.setEditable(b);
		generalInfoPane.txtPart.getPartRefreshButton().setEnabled(b);
		
		// When include-tax cost is not used, the item is forced to without-tax pricing and both
		// radios are disabled, whatever was set above.
		if(!CompanySettingsUtil.isUseIncludeTaxCostforPO()) {
			generalInfoPane.rbWithoutTax.setSelected(true);
			generalInfoPane.rbWithTax.setSelected(false);
			generalInfoPane.rbWithoutTax.setEnabled(false);
			generalInfoPane.rbWithTax.setEnabled(false);
			generalInfoPane.txtPricePerUnit.setEditable(isPriceDicTaxEditable);
		}
		
		//控制SO的USD/KG Sales Weight Basis价格
		String isShowWeightPerUnit="";
		try {
			// A failure reading the license is printed and leaves the weight price pane at its
			// current selection.
			isShowWeightPerUnit = LicenseUtil.getLicenseProperty("enable_weight_uom_so");
			if(BB2Util.isNotEmptyString(isShowWeightPerUnit) && isShowWeightPerUnit.equalsIgnoreCase("TRUE")) {
				//设置Weight Price默认值
				generalInfoPane.allWeightPricePane.rbWithoutTax.setSelected(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	private void confirmAction() {
		boolean usePriceWithTaxDefault = CompanySettingConst.getCompanySettings().isUsePriceWithTaxDefault();
		boolean useIncludeTaxCostforPO = CompanySettingConst.getCompanySettings().isUseIncludeTaxCostforPO();
		
		// Trims the text fields before any of them is parsed or compared.
		ClientUtil.trimWindowTextFields(generalInfoPane);
		
		if (vo != null) {
			//##Check order item number duplication
			if(checkExist(generalInfoPane.txtItemNumber.getText())){
				CommonUI.showMessage(this,
						AddressUtil.getString("AddCVAddressMultilingualItemUI.DuplicateItem") + " " + generalInfoPane.txtItemNumber.getText());
				return;
			}
			
			// Commas are stripped as thousands separators before the text is parsed.
			BigDecimal netPrice = new BigDecimal(generalInfoPane.txtNetPrice.getText().replaceAll(",", ""));
			CompanyVO companyVo = null;
			BigDecimal netPriceToExchange = new BigDecimal(0);
			BigDecimal rrate = new BigDecimal(ClientUtil.getExchangeRateNumberString(exchange));
			try {
				companyVo = CompanySettingServerActionManager.getInstance().getCompanySettings();
			} catch (ServerActionException e) {
				e.printStackTrace();
			}
			
			// Converts the net price by the company's rate mode. With a net price of 100 and a
			// rate of 2, the indirect mode gives 50 and the direct mode gives 200. With no
			// settings or another mode, the value stays 0.
			if(companyVo != null){
				String exchangeRate = companyVo.getExchangeRate();
				if("INDIRECTEXCHANGERATE".equalsIgnoreCase(exchangeRate)){
					netPriceToExchange = netPrice.divide(exchange, 10, BigDecimal.ROUND_HALF_UP);
				}else if("DIRECTEXCHANGERATE".equalsIgnoreCase(exchangeRate)){
					netPriceToExchange = netPrice.multiply( rrate );
				}
			}
			// Warns if the converted price is below either the average or the standard cost; any
			// answer but Yes returns before the VO is changed.
			if (netPriceToExchange.compareTo(new BigDecimal(generalInfoPane.txtAvgCost.getText().replaceAll(",", ""))) < 0
					|| netPriceToExchange.compareTo(new BigDecimal(generalInfoPane.txtStdCost.getText().replaceAll(",", ""))) < 0) {
				if( CommonUI.showWarningConfirm(this,
						SalesUtil.getString("UpdateSalesOrderItemUI.NetPriceIsLoweThanTheAvgCost"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION ){
					return;
				}
			}
			
			vo.setPartNumber(generalInfoPane.txtPart.getPartNumber());
			vo.setPartType(generalInfoPane.txtPart.getPartType());
			vo.setPartFrom(generalInfoPane.txtPart.getPartFrom());
			vo.getPk().setSalesOrderItemNumber(generalInfoPane.txtItemNumber.getText());
			vo.setRevision(generalInfoPane.txtRevision.getText());
			vo.setDwg(generalInfoPane.txtDwg.getText());
			vo.setSalesItemDescription(generalInfoPane.txtDescription.getText());
			vo.setArriveDate(generalInfoPane.txtArrivalDate.getSelectedDate());
			vo.setDelayDays(Integer.parseInt(generalInfoPane.txtDays.getText()));
			// The delivery date is the arrival date minus the delay days, e.g. an arrival on day
			// 20 with 5 days of delay gives day 15.
			vo.setDeliveryDate(BB2Util.getDateAfter(vo.getArriveDate(), 0 - vo.getDelayDays()));
			vo.setStatus(generalInfoPane.txtStatus.getSelectedItem().toString());
			vo.setSalesOrderItemComments(generalInfoPane.txtComments.getText());
			vo.setQuantityOrdered(new BigDecimal(generalInfoPane.txtQtyOrdered.getText().replaceAll(",", "")));
			vo.setQuantityShipped(new BigDecimal(generalInfoPane.txtQtyShipped.getText().replaceAll(",", "")));
			vo.setUnit(generalInfoPane.txtUnit.getText());
			vo.setUsePriceWithTax(generalInfoPane.rbWithTax.isSelected());
			
			// There are three price sources. With multiple list prices and not both with-tax
			// defaults, the price comes from the combo. With multiple list prices and a with-tax
			// default, the include-tax cost comes from the combo. Otherwise both come from the
			// text fields.
			if (multiListPrice && !(usePriceWithTaxDefault && useIncludeTaxCostforPO)) {
				vo.setPricePerUnit(ClientUtil.getDecimalControlledString((String) generalInfoPane.cbPricePerUnit.getSelectedItem()));
				vo.setCostPerUnitWithTax(NumberUtils.createBigDecimal(generalInfoPane.txtIncludeTaxCost.getText().replaceAll(",", "")));
			} else {
				if (multiListPrice && usePriceWithTaxDefault) {
					vo.setCostPerUnitWithTax(ClientUtil.getDecimalControlledString((String) generalInfoPane.cbIncludeTaxCost.getSelectedItem()));
					vo.setPricePerUnit(ClientUtil.getDecimalControlledString(generalInfoPane.txtPricePerUnit.getText()));
				} else {
					vo.setPricePerUnit(ClientUtil.getDecimalControlledString(generalInfoPane.txtPricePerUnit.getText()));
					vo.setCostPerUnitWithTax(NumberUtils.createBigDecimal(generalInfoPane.txtIncludeTaxCost.getText().replaceAll(",", "")));
				}
			}

			// An empty discount or tax rate is stored as 0.
			vo.setDiscount(!"".equals(generalInfoPane.txtDiscount.getText())?new BigDecimal(generalInfoPane.txtDiscount.getText()):new BigDecimal(0.0));
			// Extended price = price × quantity × (100 − discount) / 100. For example, price 10,
			// quantity 5 and discount 20 give 10 × (5 × 80 / 100) = 40.
			BigDecimal extendPrice = vo.getPricePerUnit().multiply(vo.getQuantityOrdered().multiply(new BigDecimal(100).subtract(vo.getDiscount())).divide(new BigDecimal(100)));
			vo.setExtendPrice(extendPrice);
			vo.setTaxRate(!"".equals(generalInfoPane.txtTaxRate.getText())?new BigDecimal(generalInfoPane.txtTaxRate.getText()):new BigDecimal(0.0));
			vo.setCost(new BigDecimal(ClientUtil.getStringNumber(generalInfoPane.txtAvgCost.getText())));
			vo.setStdCost( new BigDecimal(ClientUtil.getStringNumber(generalInfoPane.txtStdCost.getText())) );
			vo.setSalesOrderItemPrivateNotes(generalInfoPane.txtPrivateNotes.getText());
			vo.setShipVia(generalInfoPane.txtItemShipVia.getSelectedItem().toString().trim());
			vo.setOriginal(generalInfoPane.txtOriginal.getSelectedDate());

			// Margin = extended price / exchange (10 places) − cost × quantity (rounded to 2
			// places). For example, 40 / 2 = 20 and 3 × 5 = 15.00 give a margin of 5.
			BigDecimal margin =  extendPrice.divide(exchange ,10,BigDecimal.ROUND_HALF_UP).subtract(vo.getCost().multiply(vo.getQuantityOrdered()).setScale(2, BigDecimal.ROUND_HALF_UP));
			vo.setMargin(margin);
			// The percent is set only for an extended price above zero, which avoids division by
			// zero. For example, 5 / 20 = 0.2500 becomes 25.00.
			if(vo.getExtendPrice() != null && vo.getExtendPrice().compareTo(BigDecimal.ZERO) > 0)
				vo.setMarginPercent( margin.divide( vo.getExtendPrice().divide(exchange, 10,BigDecimal.ROUND_HALF_UP) ,4, BigDecimal.ROUND_HALF_UP).movePointRight(2) );
			
			// Only the checked manufacturer rows are stored on the item.
			vo.setSalesOrderItemManufacturer(table.getCheckedData());
			vo.getPk().setSalesOrderItemNumber(generalInfoPane.txtItemNumber.getText());
			
			// 设置接口文件信息
			Iterator it = generalInfoPane.refDocOnePane.getRefDocs().iterator();
			// The reference document list is rebuilt from the pane, and each entry is stamped with
			// this item's number and its order number.
			vo.getRefDocOnes().clear();
			while(it.hasNext()) {
				RefdocVO refdocVO = (RefdocVO)it.next();
				refdocVO.setTitemNumber(vo.getPk().getSalesOrderItemNumber());
				refdocVO.setTorderNumber(vo.getPk().getSalesOrderNumber());		
				vo.getRefDocOnes().add(refdocVO);
			}
			
			//控制SO的USD/KG Sales Weight Basis价格
			String isShowWeightPerUnit="";
			try {
				isShowWeightPerUnit = LicenseUtil.getLicenseProperty("enable_weight_uom_so");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The weight fields are read and stored only when the license enables weight pricing
			// for sales orders.
			if(BB2Util.isNotEmptyString(isShowWeightPerUnit) && isShowWeightPerUnit.equalsIgnoreCase("TRUE")) {
				vo.setWeightPerUnit(new BigDecimal(generalInfoPane.weightPerUnit.getText().replace(",", "")));
				vo.setWeightUom(generalInfoPane.weightUnit.getText());
				vo.setPricePerWeight(new BigDecimal(generalInfoPane.allWeightPricePane.txtPricePerUnit.getText().replace(",", "")));
				vo.setPricePerWeightWithTax(new BigDecimal(generalInfoPane.allWeightPricePane.txtIncludeTaxCost.getText().replace(",", "")));
				vo.setAllWeight(new BigDecimal(generalInfoPane.txtAllWeight.getText().replace(",", "")));
				
			}
			
			// Once the dialog closes, a new item's node is appended to the parent table; an edited
			// node only needs a refresh, since its VO was changed in place.
			dispose();
			if(isAdd)
				itemPane.table.getDataBox().addElement(node);
			else
				node.updateUI();
			ClientUtil.scrollToLastEditRow(itemPane.table);
		}
	}
	
	private boolean checkExist(String itemNumber){
		// In add mode every row is compared, because the node is appended only after confirmAction
		// succeeds. In edit mode the dialog's own node is skipped, so keeping the same number is
		// not reported as a duplicate.
		Iterator it = itemPane.table.getDataBox().getAllElementsReverse().iterator();
		if(isAdd){
			while (it.hasNext()){
				BB2Node node = (BB2Node)it.next();
				SalesOrderItemVO vo = (SalesOrderItemVO)node.getUserObject();
				
				if( vo.getPk().getSalesOrderItemNumber().equalsIgnoreCase(itemNumber)){
					return true;
				}
			}
		}else {
			while (it.hasNext()){
				BB2Node node = (BB2Node)it.next();
				if(node == this.node){
					continue;
				}
				SalesOrderItemVO vo = (SalesOrderItemVO)node.getUserObject();
				
				if( vo.getPk().getSalesOrderItemNumber().equalsIgnoreCase(itemNumber)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 
	 * @return Cost Textfield
	 */
	public JTextField getCostTextField() {
		// Gives callers the average cost field of the general pane.
		return generalInfoPane.txtAvgCost;
	}

	/**
	 * 
	 * 判断价格折扣税金是否可编辑
	 */
	public void setIsEditable()
	{
		// When there are no license bytes, data stays empty and the fields are editable. If
		// reading the license throws, the flag keeps its value, which is false on first use.
		String data = "";
		try {
			if ( LicenseUtil.getLicenseData() != null )
			{
				data = new String( LicenseUtil.getLicenseData(), "UTF8" );
			}
			
			if ( BB2Util.isNotEmptyString(data) && data.contains("price_discount_tax_editable=false") )
			{
				this.isPriceDicTaxEditable = false;
			}
			else
			{
				this.isPriceDicTaxEditable = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
