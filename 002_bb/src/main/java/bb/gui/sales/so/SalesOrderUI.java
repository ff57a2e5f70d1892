/*
 * Shows one sales order in a detail window and runs the follow-up actions on it. setVO copies a
 * SalesOrderVO into the general pane, its address, comment and item tables and the totals pane.
 * Along the way it asks the server for print-list state, default accounts, shipper lines and GL
 * transactions, then enables buttons by status and item count. init runs once from the
 * constructor: it builds the button bar and copy popup and wires listeners to private actions.
 * Those actions read the shared vo field, so an order must be loaded by setVO or retrieveVO before
 * any button is used.
 */
package bb.gui.sales.so;

import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.app.lite2.sales.so.SalesOrderAddPane;
import bb.common.AccountingSettingsVO;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.PurchaseWorkSheetVO;
import bb.common.SO2WOAgent;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.MessageGlassPane;
import bb.gui.base.NoticeableUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.base.UpdateableUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.pur.rfq.RfqAddPane;
import bb.gui.pur.ws.PurchaseWorkSheetUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.BB2UIToggleButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CustomerVendorContactListUI;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JPopupButton;
import bb.gui.ware.picklist.PickListForSOUI;
import bb.gui.wo.WorkOrderUtil;
import bb.gui.wo.workorder.WorkOrderAddPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import calralia.Element;
import calralia.VisibleFilter;

/**
 * The single field vo is the state shared by every action and by the interface hooks for lookup,
 * update, notices and template printing.
 */
public class SalesOrderUI extends ClientUI implements UpdateableUI,
										      		  NoticeableUI,
										      		  TemplatePrintableDetailUI,
										      		  CustomerVendorContactListUI
{
	BorderLayout layout = new BorderLayout();
    /**
     * Created during field initialization with this as argument, before init runs; setVO and the
     * actions use its lookup, refresh, update and left button panes.
     */
    ButtonPane windowButtonPane = ButtonPaneFactory.createStandardDetailUIButtonPaneWithNotice(this);
	BorderLayout buttonPaneLayout = new BorderLayout();
	/**
	 * Stays null until setVO or retrieveVO; most action methods dereference it without a check.
	 */
	SalesOrderVO vo = null;
	SalesOrderUIGeneralPane generalPane = new SalesOrderUIGeneralPane();
	BB2UIToggleButton btnOnHand = new BB2UIToggleButton();
	BB2UIToggleButton btnShortage = new BB2UIToggleButton();
	BB2UIButton btnPickList = new BB2UIButton();
	/**
	 * The PO, WO, RFQ and worksheet copy items start disabled in init and are enabled only by
	 * setUIComponentPropertiesAfterSettingData; the SO copy item is never disabled here.
	 */
	JMenuItem btnCopyToPO = new JMenuItem(SalesUtil.getString("SalesOrderActionManager.2CopytoPO"), IconStore.COPY_ICON);
	JMenuItem btnCopyToSO = new JMenuItem(BB2Translator.getString("CopyButton.Copy"), IconStore.COPY_ICON);
	JMenuItem btnCopyToWO = new JMenuItem(SalesUtil.getString("SalesOrderActionManager.2CopytoWO"), IconStore.COPY_ICON);
	private JMenuItem btnCopyToRFQ = new JMenuItem(SalesUtil.getString("QuoteUI.CopytoRfq"),IconStore.COPY_ICON);
	private JMenuItem btnCopyToPOWS = new JMenuItem(SalesUtil.getString("SalesOrderUI.2CopyToPOWS"),IconStore.COPY_ICON);
	BB2UIButton btnAddToMyPrintList = new BB2UIButton();
	/**
	 * Assigned only by getConcretSettingPane; until that runs, getConcretGenerator hands the
	 * generator null.
	 */
	SalesOrderPrintSettingPane printSettingPane = null;
	JPopupButton copyMenu = new JPopupButton(btnCopyToSO.getText());
	/**
	 * Both listeners are kept as fields so setVO can remove exactly these instances before adding
	 * them again on each reload.
	 */
	ActionListener browserListener = null;
	ActionListener addListener = null;
	/**
	 * Placed in the button bar only by setVO, and only for orders whose status is OPEN or NOT
	 * REVIEWED.
	 */
	BB2UIButton btnCancel = new BB2UIButton();
	
	
	/**
	 * A new setting pane is built on every call and remembered, so the generator uses whichever
	 * pane was created last.
	 */
	public PrintSettingPane getConcretSettingPane() {
		printSettingPane = new SalesOrderPrintSettingPane(this);
		return printSettingPane;
	}

	public TemplateGenerator getConcretGenerator() {
		return new SalesOrderPrintGenerator(printSettingPane);
	}

	/**
	 * init must run before setupWindow so the layout and buttons exist; the window holds no order
	 * until setVO is called.
	 */
	public SalesOrderUI()
	{
		init();
		ClientUtil.setupWindow(this);
	}

	/**
	 * With a null vo the field-filling block is skipped, but the comment panes are still added and
	 * the number field is highlighted.
	 */
	public void setVO(SalesOrderVO vo)
	{
		this.vo = vo;
		if (vo != null) {
			// The lookup text holds the order number; getLookUpPK passes that text through
			// unchanged as the key for retrieveVO.
			windowButtonPane.getLookUpPane().setLookupText(vo.getSalesOrderNumber());
			
			try {
				// When the order is already in the user's print list, the add button is hidden. A
				// server error is shown in a dialog and the rest of the form is still filled.
				if (SalesServerActionManager.getInstance().isSalesOrderInMyPrintList(vo.getSalesOrderNumber())) {
					btnAddToMyPrintList.setVisible(false);
				}
			} catch (ServerActionException e) {
				ClientUtil.showException(this, e);
			}
			
			setTitle(vo.getSalesOrderNumber() + " " + SalesUtil.getString("QuoteItemUI.Properties"));
			((DisplayTextField) generalPane.txtSONumber.getTextField()).setText(vo.getSalesOrderNumber(),vo.getStatus().equals("CANCELLED"));
			generalPane.txtSaleman.setText(vo.getSalesman());
			// A null sales code shows as an empty field rather than the text "null".
			if(vo.getSalesCodeId() == null){
				generalPane.txtSalesCode.setText("");
			}else{
				generalPane.txtSalesCode.setText(vo.getSalesCodeId().toString());
			}
			generalPane.txtRequester.setText(vo.getRequester());
			generalPane.txtProject.setText(vo.getProjectName());
			generalPane.txtCustomerPO.setText(vo.getCustomerPo());
			generalPane.txtIncoterm.setText(vo.getIncoterm());
			generalPane.txtIncotermPlacePort.setText(vo.getIncotermPlacePort());
			generalPane.txtCarrier.setText(vo.getCarrier());
			generalPane.txtCarrierAccount.setText(vo.getCarrierAccount());
			generalPane.txtSalesOrderDate.setText(ClientUtil.getDateLocalString(vo.getSalesOrderDate()));
			
			generalPane.txtChangeOrder.setText(vo.getChangeOrder());
			generalPane.txtChangeOrder.setCOComment(vo.getCoComments());
			
			generalPane.txtStatus.setText(vo.getStatus());
			generalPane.txtHold.setValue(vo.isHold());
			generalPane.txtReviewedBy.setText(vo.getReviewedBy());
			generalPane.txtReviewDate.setText(ClientUtil.getTimeLocalString(vo.getReviewedDate()));
			generalPane.txtRefSO.setText(vo.getReferenceSalesOrder());
			generalPane.txtContact.setText(vo.getContact());
			generalPane.txtLanguage.setText(vo.getLanguage());
			// Shows the currency code and the formatted exchange rate joined by " / ".
			generalPane.txtCurrency.setText(vo.getCurrency() + " / " + ClientUtil.getExchangeRateNumberString(vo.getExchange()));
			
			// Account shown as unit and credit account joined by a dot, e.g. unit 10 and account
			// 4000 give "10.4000".
			generalPane.txtChartOfAccount.setText(vo.getCompanyUnitId() + "." + vo.getCreditAccount());
			generalPane.txtTerms.setText(vo.getTerms());
			generalPane.txtRelateDoc.setText(vo.getRelatedDocument());
			generalPane.txtPrepay.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getArPrepay()));
			generalPane.makePrepay.setText(vo.getArpNumber(),
											SalesUtil.getString("SalesOrderUIGeneralPane.MakeARP"));
			generalPane.txtLastChanged.setText(ClientUtil.getTimeLocalString(vo.getLastChangeDate()));
			generalPane.txtLastChangedBy.setText(vo.getLastUser());
			generalPane.txtCreateDate.setText(ClientUtil.getTimeLocalString(vo.getAdate()));
			generalPane.txtOrigin.setText(vo.getOrigin());
			// Starts as an empty settings object so the freight fallback below does not
			// dereference null when the fetch fails.
			AccountingSettingsVO asVo = new AccountingSettingsVO();
			try {
				asVo = CompanySettingServerActionManager.getInstance().getAccountingSettings();
			} catch (ServerActionException e) {
				e.printStackTrace();
			}
			// A null or empty freight account is replaced by the company outbound-freight account
			// and written back into vo, so later actions on this order see the default.
			if(vo.getAccountFreight()==null||"".equalsIgnoreCase(vo.getAccountFreight())){
				vo.setAccountFreight(asVo.getGaOutboundFreight());
				generalPane.txtAccountFreight.setText(asVo.getGaOutboundFreight());
			}
			else{
				generalPane.txtAccountFreight.setText(vo.getAccountFreight());
			}
			// Same fallback for the tax account, fetched with a zero argument. If the fetch fails,
			// both the field and vo stay unset and only a stack trace is printed.
			if((vo.getAccountTax()==null)||("".equalsIgnoreCase(vo.getAccountTax()))){
			
				try {
					generalPane.txtAccountTax.setText(CompanySettingServerActionManager.getInstance().getSalesTaxAccount(BigDecimal.ZERO));
					vo.setAccountTax(CompanySettingServerActionManager.getInstance().getSalesTaxAccount(BigDecimal.ZERO));
				} catch (ServerActionException e) {
					e.printStackTrace();
				}
			}else{
				generalPane.txtAccountTax.setText(vo.getAccountTax());
			}
			
			// Make-prepay is disabled only when there is no ARP number and the status is CANCELLED
			// or NOT REVIEWED; in every other case its enabled state is left as it was.
			if (ClientUtil.isNullObject(vo.getArpNumber())
				&& ("CANCELLED".equalsIgnoreCase(vo.getStatus())
					|| "NOT REVIEWED".equalsIgnoreCase(vo.getStatus()))) {
				generalPane.makePrepay.setButtonEnable(false);
			}
			// Removing both listeners before adding them keeps each reload from registering them a
			// second time.
			generalPane.makePrepay.removeActionListener(browserListener);
			generalPane.makePrepay.removeActionListener(addListener);
			generalPane.makePrepay.addActionListener(browserListener,addListener);
			generalPane.txtArPrepayApply.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getArPrepayApply()));

			generalPane.customerPane.setVO(vo.getCustomerAddressInfo());
			generalPane.billToPane.setVO(vo.getBillToAddressInfo());
			generalPane.shipToPane.setVO(vo.getShipToAddressInfo());
			generalPane.commentsPane.setComments(vo.getSalesOrderComments());
			generalPane.commentsPane.setPrivateNote(vo.getSalesOrderPrivateNotes());
			generalPane.commentsPane.setBP(vo.getBoilerplates());
			generalPane.commentspaneCI.setCI(vo.getCiDescribeSet());

			// The item table gets the raw item list; the lower pane then receives the whole order.
			generalPane.lowerPane.itemTable.installTableData(vo.getSalesOrderItems());
			generalPane.lowerPane.setVO(vo);

			//for opinion
			generalPane.lowerPane.opinionPane.setVO(vo);
			generalPane.lowerPane.opinionPane.setOpinions(vo.getOpinion());

			// Review data is installed only when the company uses change approval.
			if (CompanySettingsUtil.isUseChangedApproval(this))
				generalPane.lowerPane.installReviewData(vo.getSalesOrderNumber(),vo.isHold());

			TotalNumbersPane pane = generalPane.lowerPane.totalNumbersPane;
			// Totals are passed as toString of each BigDecimal, so these four values must be
			// non-null.
			pane.setSubTotal(vo.getSubTotal().toString());
			pane.setTax(vo.getTotalTax().toString());
			pane.setFreight(vo.getTotalFreight().toString());
			pane.setGrantTotal(vo.getGrantTotal().toString());
			pane.setMarginByAvgCost(vo.getMargin(),vo.getMarginPercent());
			pane.setMarginByStdCost(vo.getMarginByStdCost(),vo.getMarginPercentByStdCost());
			try {
				// The shipper tab is removed when the server returns no lines; if the call throws,
				// the tab stays and the error is shown.
				Collection shipper = SalesServerActionManager.getInstance().getSOShipperItemListResultsOfSalesOrder(vo.getSalesOrderNumber());
				if (shipper != null && shipper.size() > 0)
					generalPane.lowerPane.shipperTable.installTableData(shipper);
				else
					generalPane.lowerPane.tab.remove(generalPane.lowerPane.shipperPane);
			} catch (ServerActionException ex) {
				ClientUtil.showException(this, ex);
			}
			// The transactions tab is likewise removed when there are none.
			Collection trans = GLActionManager.getTransactionCountBySONumber(vo.getSalesOrderNumber());
			if (trans == null || trans.size() == 0)
				generalPane.lowerPane.tab.remove(generalPane.lowerPane.transactionPane);
			else{
				generalPane.lowerPane.transactionTable.installTableData(trans);
				}
			generalPane.lowerPane.soDocumentTable.installTableData(vo.getSalesOrderDocuments());
			// Runs last because it reads status, incoterm and items from the vo set above.
			setUIComponentPropertiesAfterSettingData();
		}
		// These panes are added outside the null check, so they are added on every setVO call; the
		// status check below is skipped when vo is null.
		generalPane.lowerPane.addCommentNotePane(generalPane.commentsPane);
		// Company settings are fetched on every call; the customer-instruction pane is added only
		// when that flag is set, and a failed fetch is only printed.
		try{
			CompanyVO comvo = CompanySettingServerActionManager.getInstance().getCompanySettings();
			if(comvo.isCustomerInstruction()){
				generalPane.lowerPane.addCommentNotePaneCi(generalPane.commentspaneCI);
			}
		}catch(ServerActionException e1){
			e1.printStackTrace();
		}
		
		generalPane.txtSONumber.setBackground(ColorStore.BACKGROUND_HIGHLIGHT_FIELD);
		// Swing detaches a component from its parent before adding it, so repeated calls move the
		// same Cancel button rather than duplicating it.
		if(vo != null && (vo.getStatus().equalsIgnoreCase("OPEN")||vo.getStatus().equalsIgnoreCase("NOT REVIEWED"))){
			btnCancel.setText(BB2Translator.getString("CancelButton.Cancel"));
			btnCancel.setIcon(IconStore.CANCEL_ICON);
			btnCancel.setMnemonic('C');
			windowButtonPane.getLeftButtonPane().add(btnCancel);
		}
		
	}
	/**
	 * Builds the window once: general pane in the center, button pane at the bottom, and every
	 * listener.
	 */
	private void init()
	{
	setLayout(layout);
	setTitle(SalesUtil.getString("SalesOrderUI.Title"));

	generalPane.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));
	add(generalPane,BorderLayout.CENTER);
	add(windowButtonPane,BorderLayout.SOUTH);

	// Acting on the status field triggers review. The server review is sent only after each item's
	// net price in the order currency is checked against its costs.
	generalPane.txtStatus.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			try
			{
			boolean isShowWarning = false;
			if(vo!=null && !vo.getSalesOrderItems().isEmpty()){
				// Net price is price × (1 − discount/100); e.g. price 100 with discount 15 gives
				// 100 × 0.85 = 85.
				BigDecimal one = new BigDecimal(1);
				for(SalesOrderItemVO item:vo.getSalesOrderItems()){
					BigDecimal netRat = item.getDiscount().divide(new BigDecimal(100));
					BigDecimal netPrice = item.getPricePerUnit().multiply(one.subtract(netRat));
					CompanyVO companyVo = null;
					BigDecimal netPriceToExchange = new BigDecimal(0);
					try {
						// Settings are fetched again for every item. If the fetch fails or the
						// rate mode matches neither value, netPriceToExchange stays zero, so any
						// item with a positive standard or average cost triggers the warning.
						companyVo = CompanySettingServerActionManager.getInstance().getCompanySettings();
					} catch (ServerActionException es) {
						es.printStackTrace();
					}
					if(companyVo != null){
						String exchangeRate = companyVo.getExchangeRate();
						if("INDIRECTEXCHANGERATE".equals(exchangeRate)){
							// Indirect rate divides by the order's exchange rate at scale 10,
							// half-up: 85 / 1.25 = 68.0000000000. Direct rate multiplies by the
							// rate parsed back from its display string: 85 × 1.25 = 106.25.
							netPriceToExchange = netPrice.divide(vo.getExchange(),10,BigDecimal.ROUND_HALF_UP);
						}else if ("DIRECTEXCHANGERATE".equals(exchangeRate)) {
							netPriceToExchange = netPrice.multiply( new BigDecimal(ClientUtil.getExchangeRateNumberString(vo.getExchange())));
						}

					}

					// Warns when the converted price is below either cost, e.g. 68 against an
					// average cost of 70; the first such item ends the loop.
					if(netPriceToExchange.compareTo(item.getStdCost())<0 ||
							netPriceToExchange.compareTo(item.getCost())<0){
						isShowWarning = true;
						break;
					}

				}
			}

			if(isShowWarning){
				int res = CommonUI.showWarningConfirm(SalesOrderUI.this,SalesUtil.getString("UpdateSalesOrderItemUI.NetPriceIsLoweThanTheAvgCost"),JOptionPane.YES_NO_OPTION);
				// Any answer but yes stops the review. Otherwise the server reviews the order and
				// the refresh button is clicked to reload it.
				if(res!=JOptionPane.YES_OPTION)return;
			}

				SalesServerActionManager.getInstance().reviewSalesOrder(vo);
				windowButtonPane.getRefreshButton().doClick();
			}
			catch (ServerActionException ex)
			{
				ClientUtil.showException(SalesOrderUI.this,ex);
			}
		}
		});

	// Both listeners are handed together to the make-prepay control in setVO: one opens the
	// existing ARP, the other makes a new prepay.
	browserListener=new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			showArpDetailAction();
		}
	};
	addListener=new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			makePrepayAction();
		}
	};

	btnOnHand.setText(SalesUtil.getString("SalesOrderActionManager.OnHand"));
	btnShortage.setText(WorkOrderUtil.getString("WorkOrderItemPartDetailUI.ShowShortage"));
	btnPickList.setText(SalesUtil.getString("SalesOrderActionManager.PickList"));
	btnCopyToPO.setText(SalesUtil.getString("SalesOrderActionManager.2CopytoPO"));
	// Disabled until data is loaded.
	btnCopyToPO.setEnabled(false);
	btnCopyToWO.setEnabled(false);
	btnCopyToRFQ.setEnabled(false);
	btnCopyToPOWS.setEnabled(false);

	btnAddToMyPrintList.setText(SalesUtil.getString("SalesOrderActionManager.2AddtoMyPrintList"));
	btnAddToMyPrintList.setIcon(IconStore.PRINT_ICON);
	// Buttons appear in the order they are added; the Cancel button added later by setVO lands
	// after the copy menu.
	windowButtonPane.getLeftButtonPane().add(btnAddToMyPrintList);

	windowButtonPane.getLeftButtonPane().add(btnOnHand);
	windowButtonPane.getLeftButtonPane().add(btnShortage);

	windowButtonPane.getLeftButtonPane().add(btnPickList);
	windowButtonPane.getLeftButtonPane().add(copyMenu);
	copyMenu.getPopupMenu().add(btnCopyToSO);
	copyMenu.getPopupMenu().add(btnCopyToPO);
	copyMenu.getPopupMenu().add(btnCopyToWO);
	copyMenu.getPopupMenu().add(btnCopyToRFQ);
	copyMenu.getPopupMenu().add(btnCopyToPOWS);

	// The toggle swaps the item table between the on-hand view and the detail view.
	btnOnHand.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			if(btnOnHand.isSelected())
			{
				showOnHand();
			}
			else
			{
				hideOnHand();
			}
		}
	});

	btnPickList.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			pickListAction();
		}
	});

	btnCopyToPO.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			copyToPO_action();
		}
	});

	btnCopyToSO.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			copyToSO_action();
		}
	});

	btnCopyToWO.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			copyToWO();
		}
	});

	btnCopyToRFQ.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			copyToRFQ();
		}
	});
	btnCopyToPOWS.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			copyToPOWS();
		}
	});
	btnAddToMyPrintList.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			btnAddToMyPrintList_action();
		}
	});
	btnCancel.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			cancelSO();
		}
	});
	// Fires on both select and deselect. It always rebuilds the on-hand table, then refreshes the
	// table that showOnHand stored as a client property.
	btnShortage.addItemListener(new ItemListener(){
		public void itemStateChanged(ItemEvent e)
		{
			showOnHand();
			HyperElementTable table =(HyperElementTable)btnShortage.getClientProperty("table");
			table.updateUI();
			table.initExtendColumn();
		}
	});

	}

	/**
	 * The RFQ pane is told the source is "SalesOrder" and given this order's number.
	 */
	private void copyToRFQ() {
		RfqAddPane addPane = new RfqAddPane("SalesOrder",vo.getSalesOrderNumber(),true);
		AddUI ui = AddUI.createAddDialog(addPane, SalesUtil.getString("QuoteUI.CopytoRfq"));
		ui.setVisible();
	}
	/**
	 * The server builds a worksheet from this order, and it is opened only when one comes back.
	 * The local vo hides the field, so the order number is read through this.vo.
	 */
	private void copyToPOWS(){
		try {
			PurchaseWorkSheetVO vo = PurchasingServerActionManager.getInstance().addPOWSFromSO(this.vo.getSalesOrderNumber());
			if (vo != null) {
				PurchaseWorkSheetUI ui = new PurchaseWorkSheetUI();
				ui.setVO(vo);
				ui.setVisible();
			}
		} catch (ServerActionException e) {
			ClientUtil.showException(this, e);
		}
	}

	/**
	 * Cached on first use; a null result is stored as "" so the lookup runs once per window.
	 */
	private String message = null;

	public String getMessage(){
		if(message == null){
			message = MessageGlassPane.getEngineeringSharingMessageForOrder(vo, this);
			message = message==null?"":message;
		}
		return message;
	}
	/**
	 * Returns a notice component only when the cached message is non-empty.
	 */
	public JComponent getMessageComponennt(){
		if(getMessage() != null && !getMessage().isEmpty()){
			return MessageGlassPane.getEngineeringSharingMessageComponent(getMessage(), vo);
		}else{
			return null;
		}

	}

	private void makePrepayAction(){
		SalesOrderActionManager.showMakePayableWithSOPrepayUI(this,vo.getSalesOrderNumber());
	}

	private void showArpDetailAction(){
		SalesOrderActionManager.showArPrepayUI(this,vo.getArpNumber());
	}
	/**
	 * Needs a loaded vo with non-null status. CLOSED orders lose the update button. Copy targets
	 * other than SO are enabled only for OPEN orders that have at least one item.
	 */
	void setUIComponentPropertiesAfterSettingData()
	{
		generalPane.btnIncoterm.setEnabled(vo.getIncoterm()!=null && !vo.getIncoterm().equals(""));

		if (vo.getStatus().equalsIgnoreCase("CLOSED"))
		{
			windowButtonPane.getUpdateButton().setEnabled(false);
		}

		//all of following properties have default value: false
		if ((vo.getStatus().equalsIgnoreCase("OPEN"))
				&&(vo.getSalesOrderItems()!=null)
				&&(!vo.getSalesOrderItems().isEmpty()))
		{
			btnCopyToPO.setEnabled(true);
			btnCopyToWO.setEnabled(true);
			btnCopyToRFQ.setEnabled(true);
			btnCopyToPOWS.setEnabled(true);
		}
	}

	/**
	 * Replaces the viewport's table with a new on-hand table and stores it on btnShortage for the
	 * item listener.
	 */
	private void showOnHand()
	{
		generalPane.lowerPane.itemScroll.getViewport().removeAll();
		// mode 2: on-hand view
		final SalesOrderItemsTable table = new SalesOrderItemsTable(2,false);
		generalPane.lowerPane.itemScroll.getViewport().add(table);
		table.installTableData(vo.getSalesOrderItems());
		// Marks the layout stale so the new table is laid out.
		invalidate();
		setTitle(SalesUtil.getString("SalesOrderUI.salesorderonhand",vo.getSalesOrderNumber()));
		btnShortage.putClientProperty("table",table);
		// With the shortage toggle on, only rows whose "shortage" property is above zero stay
		// visible (3 shows, 0 or −2 hides). Each row must carry that BigDecimal property.
		table.addVisibleFilter(new VisibleFilter(){
			public boolean isVisible(Element e) {
				if(!btnShortage.isSelected()){
					return true;
				}else{
					BigDecimal shortage = (BigDecimal)e.getClientProperty("shortage");
					if(shortage.compareTo(BigDecimal.ZERO)>0){
						return true;
					}else{
						return false;
					}
				}
			}
		});
	}

	private void hideOnHand()
	{
		// Deselecting first fires the shortage item listener, which builds an on-hand table. The
		// detail table installed below then replaces it, so this order of steps leaves the detail
		// view showing.
		btnShortage.setSelected(false);
		generalPane.lowerPane.itemScroll.getViewport().removeAll();
		// mode 1: detail view
		SalesOrderItemsTable table = new SalesOrderItemsTable(1,false);
		generalPane.lowerPane.itemScroll.getViewport().add(table);
		table.installTableData(vo.getSalesOrderItems());
		invalidate();
		setTitle(vo.getSalesOrderNumber() + " " + SalesUtil.getString("QuoteItemUI.Properties"));
	}

	/**
	 * Opens the pick list for this order in a tab of the main window.
	 */
	void pickListAction()
	{
	PickListForSOUI ui = new PickListForSOUI();
	ui.setVO(vo);
	AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * The copy dialogs open as main-window tabs with their Add button relabelled Copy.
	 */
	void copyToPO_action()
	{
	AddUI ui = AddUI.createAddDialog(new CopyToPOPane(vo.getSalesOrderNumber()),
										  SalesUtil.getString("SalesOrderUI.CopyToPO"));
	ui.getAddButton().setText(SalesUtil.getString("SalesOrderActionManager.2Copy"));
	AbstractMainUI.getInstance().showTab(ui);
	}

	void copyToSO_action()
	{
	AddUI ui = AddUI.createAddDialog(new CopyToNewSOPane(vo),
										  SalesUtil.getString("SalesOrderActionManager.CopyToNewSO"));
	ui.getAddButton().setText(SalesUtil.getString("SalesOrderActionManager.2Copy"));
	AbstractMainUI.getInstance().showTab(ui);
	}

	private void copyToWO()
	{
	// The agent carries only the order number for the work-order pane.
	SO2WOAgent agent = new SO2WOAgent();
	agent.setSoNumber(vo.getSalesOrderNumber());
	AddUI ui = AddUI.createAddDialog(new WorkOrderAddPane(agent,true),
										  SalesUtil.getString("SalesOrderActionManager.2CopytoWO"));
	ui.getAddButton().setText(SalesUtil.getString("SalesOrderActionManager.2Copy"));
	AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * The button is hidden only after the server accepts the order; on failure it stays visible
	 * and the error is shown.
	 */
	void btnAddToMyPrintList_action()
	{
	try
	{
		SalesServerActionManager.getInstance().addMyPrintList(vo.getSalesOrderNumber());
		btnAddToMyPrintList.setVisible(false);
	}
	catch (ServerActionException e)
	{
		ClientUtil.showException(this,e);
	}
	}

	public void showPickListTable()
	{
		pickListAction();
	}

	/**
	 * Asks for confirmation, cancels on the server, then clicks refresh to reload; errors are
	 * shown without a parent window.
	 */
	private void cancelSO(){
	int res = CommonUI.showWarningConfirm(SalesOrderUI.this,SalesUtil.getString("SalesOrderUI.suretocancelthisSO"),JOptionPane.YES_NO_OPTION);
		if(res == JOptionPane.YES_OPTION){
			try {
				SalesServerActionManager.getInstance().cancelSalesOrder(vo.getSalesOrderNumber());
				windowButtonPane.getRefreshButton().doClick();
			} catch (ServerActionException e1) {
				ClientUtil.showException(e1);
			}
		}
	}
	/**
	 * A null key reloads the current order by its number, otherwise the key's text is used. vo is
	 * replaced only when the server returns an order, so a miss leaves the current order in place
	 * and returns null.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		SalesOrderVO temp;
		if(key==null)
			temp = SalesServerActionManager.getInstance().getSalesOrderById(vo.getSalesOrderNumber());
		else
			temp = SalesServerActionManager.getInstance().getSalesOrderById(key.toString());
		if(temp!=null)
		{
			vo = temp;
			return vo;
		}else
			return null;
	}

	public Object getLookUpPK(String text) {
		return text;
	}

    /**
     * True while the on-hand toggle is pressed.
     */
    public boolean isOnhandMode(){
    	return btnOnHand.isSelected();
    }
	public String getOrderDisplayName() {
		return SalesUtil.getString("SalesOrderUI.OrderDisplayName");
	}

	/**
	 * Returns null when no order is loaded.
	 */
	public String getOrderID() {
		if(vo!=null){
			return vo.getSalesOrderNumber();
		}else {
			return null;
		}
	}


	public ClientUI getAddUI() {
		return AddUI.createAddDialog(new SalesOrderAddPane(),SalesUtil.getString("SalesOrderActionManager.AddNewSalesOrder"));
	}

	/**
	 * Builds the update window for the currently loaded order number.
	 */
	public ClientUI getUpdateUI() {
		return SalesOrderActionManager.createUpdateUI(this,vo.getSalesOrderNumber());
	}

	public String getModuelType() {
		return "SO";
	}

	/**
	 * Template printing receives a one-element array holding the current order.
	 */
	public Object[] getTemplatePrintData() {
		return new Object[]{vo};
	}

	/**
	 * Returns the customer id of the order, not the order number.
	 */
	public String getID() {
	return vo.getCustomerId();
	}

	public String getTemplatePrintType() {
		return Constant.PrintTemplateType.SO;
	}

	/**
	 * No custom print data or pane is supplied for sales orders.
	 */
	public Object getCustomData(JPanel pane) {
		return null;
	}

	public JPanel getCustomDataPane() {
		return null;
	}
}
