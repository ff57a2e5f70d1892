/*
 * Shows one gate card in a detail window and lets the user mark it as gone out or cancel it. setVO
 * copies the card's header into the fields of GateCardUIGeneralPane, totals the items' out
 * quantities, sets each item's comment to the part description in the client language, and fills
 * the item table. init wires the status field and the out and cancel buttons to server calls, each
 * followed by a click on the refresh button. The card on screen is kept in vo, which the handlers,
 * print data and update window all read, so setVO must run before any of them.
 */
package bb.gui.ware.warehouse;

import bb.common.GateCardItemVO;
import bb.common.GateCardVO;
import bb.common.PartDescriptionVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.MessageGlassPane;
import bb.gui.base.NoticeableUI;
import bb.gui.base.UpdateableUI;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComponent;

public class GateCardUI extends ClientUI implements DetailUI, UpdateableUI, NoticeableUI,PrintableDetailUI{

	BorderLayout layout=new BorderLayout();
	ButtonPane windowButtonPane=ButtonPaneFactory.createStandardDetailUIButtonPaneWithNotice(this);
	
	GateCardUIGeneralPane generalPane=new GateCardUIGeneralPane();
	/**
	 * Stays null until setVO gets a non-null card; getOrderID and the button handlers read it
	 * directly, so they need a card loaded first.
	 */
	GateCardVO vo=null;
	/**
	 * Set only by getConcretSettingPane and then passed to the print generator, so it is null
	 * until the setting pane has been asked for.
	 */
	GateCardPrintSettingPane printSettingPane=null;
	
	
	public GateCardUI(){
		init();
	}
	
	/**
	 * Shown only while the card's status is OPEN; see setVO.
	 */
	JButton outButton=new BB2UIButton(WareHouseUtil.getString("GateCardUI.ConfirmOut"));
	
	JButton cancelButton=new BB2UIButton(BB2Translator.getString("CancelButton.Cancel"));
	
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setVO(GateCardVO vo){
		if(vo!=null){
			this.vo=vo;
			windowButtonPane.getLookUpPane().setLookupText(vo.getGateCardNumber());
			this.generalPane.txtGCNumber.setText(vo.getGateCardNumber());
			this.generalPane.txtGCDate.setText(ClientUtil.getTimeLocalString(vo.getOriginal(), false));
			this.generalPane.txtOriginaor.setText(vo.getOriginator());
			this.generalPane.txtStatus.setText(vo.getStatus());
			this.generalPane.txtDepartmentID.setText(vo.getDepartmentID());
			this.generalPane.txtGateCardComments.setText(vo.getGateCardComments());
			this.generalPane.txtRelatedOrder.setText(vo.getRelatedOrder());
			this.generalPane.txtReviewed.setText(ClientUtil.getTimeLocalString(vo.getReviewed(), false));
			this.generalPane.txtReviewedBy.setText(vo.getReviewedBy());
			this.generalPane.txtContract.setText(vo.getContact());
			this.generalPane.txtPhone.setText(vo.getPhone());
			
			Set<GateCardItemVO> gateCardItems= vo.getGateCardItem();
			
			Iterator it = gateCardItems.iterator();
			BigDecimal count = BigDecimal.ZERO;
			while(it.hasNext()){
				GateCardItemVO gateCardItemVO  =(GateCardItemVO)it.next();
				count=count.add(gateCardItemVO.getOutQuantity());
			}	
			this.generalPane.txtgcCountNum.setText(count.toString());
			
			
			this.setTitle(vo.getGateCardNumber()+" "+WareHouseUtil.getString("GateCardUI.Properties"));
			
			// Sorts items by item number ignoring case, so A1 comes before a2, then B1; two
			// numbers that differ only by case compare equal, and the set keeps only the first one
			// added.
			final Set<GateCardItemVO> gcItems = new TreeSet<GateCardItemVO>(new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					if (o1 instanceof GateCardItemVO && o2 instanceof GateCardItemVO) {
						GateCardItemVO vo1 = (GateCardItemVO) o1;
						GateCardItemVO vo2 = (GateCardItemVO) o2;
						return vo1.getPk().getGateCardItemNumber().compareToIgnoreCase(vo2.getPk().getGateCardItemNumber());
					}
					return 0;
				}
			});
			
			// Adding a button that is already in the left pane moves it rather than showing it
			// twice, so setVO can run again on an OPEN card. For any other status both buttons are
			// removed and the pane is laid out again so they vanish at once.
			if(vo.getStatus().equalsIgnoreCase("OPEN")){
				windowButtonPane.getLeftButtonPane().add(outButton);
				cancelButton.setIcon(IconStore.CANCEL_ICON);
				windowButtonPane.getLeftButtonPane().add(cancelButton);
			}else{
				windowButtonPane.getLeftButtonPane().remove(outButton);
				windowButtonPane.getLeftButtonPane().remove(cancelButton);
				windowButtonPane.revalidate();
				windowButtonPane.repaint();
			}
			

			
			
			gcItems.addAll(vo.getGateCardItem());
			Iterator<GateCardItemVO> gcItemsIt= gcItems.iterator();
			String languageCode=ClientContext.getLanguageCode();
			while(gcItemsIt.hasNext()){
				GateCardItemVO gcivo= gcItemsIt.next();
				try {
					// Fetches each item's part from the server. The description whose language
					// code matches the client's, ignoring case, becomes the item comment; if
					// several match, the last one wins. On a server error the trace is printed and
					// the item keeps its existing comment.
					PartVO partVO=EngServerActionManager.getInstance().findPart(new PartPK(gcivo.getPartNumber(), gcivo.getPartType()));

					Set<PartDescriptionVO>  multiLanguage=partVO.getMultiLanguage();
					Iterator<PartDescriptionVO> multilanIt =multiLanguage.iterator();
					
					while(multilanIt.hasNext()){
						PartDescriptionVO partDesVO =multilanIt.next();
						if(languageCode.equalsIgnoreCase(partDesVO.getPk().getLanguageCode())){
							gcivo.setGateCardItemComments(partDesVO.getDescription());
						}
					}
				} catch (ServerActionException e) {
					e.printStackTrace();
				}
								
			}
			
			
			this.generalPane.lowerPane.itemTable.installTableData(gcItems);
			generalPane.departmentPane.setVO(vo.getVendorAddressInfo());
		}
		
	}
	
	public void init(){
		this.setLayout(layout);
		this.add(this.generalPane,BorderLayout.CENTER);
		this.add(this.windowButtonPane,BorderLayout.SOUTH);
		this.generalPane.txtStatus.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Status field events ask the server to review this card, then click refresh
					// to reload it; a failure shows in a dialog and no reload happens.
					WarehouseServerActionManager.getInstance().reviewGateCard(vo.getGateCardNumber());
					windowButtonPane.getRefreshButton().doClick();
				} catch (ServerActionException se) {
					CommonUI.showException(GateCardUI.this, se);
				}
			}
		});
		
		outButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					boolean option = CommonUI.showYesNoConfirm(GateCardUI.this, WareHouseUtil.getString("AddGateCardForNCRUI.ConfirmOut"));
					if(option){
						// After a yes, the card and each item become CLOSED and each item's outed
						// quantity grows by its check quantity, e.g. outed 2 plus check 3 gives 5.
						// If the save fails, the local card keeps these changes and is not
						// reloaded.
						vo.setStatus("CLOSED");
						for(GateCardItemVO vo:vo.getGateCardItem()){
							vo.setStatus(GateCardUI.this.vo.getStatus());
							vo.setOutedQuantity(vo.getCheckQuantity().add(vo.getOutedQuantity()));
						}
						WarehouseServerActionManager.getInstance().updateGateCard(vo);
						windowButtonPane.getRefreshButton().doClick();
					}
					
					
				} catch (ServerActionException se) {
					CommonUI.showException(GateCardUI.this, se);
				}
			}
		});
		
		
		cancelButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					boolean option = CommonUI.showYesNoConfirm(GateCardUI.this, WareHouseUtil.getString("GateCardUI.CancelGC"));
					if(option){
						// Same flow as the out button, but with CANCELLED, and quantities are left
						// unchanged.
						vo.setStatus("CANCELLED");
						for(GateCardItemVO vo:vo.getGateCardItem()){
							vo.setStatus(GateCardUI.this.vo.getStatus());
						}
						WarehouseServerActionManager.getInstance().updateGateCard(vo);
						windowButtonPane.getRefreshButton().doClick();
					}
					
					
				} catch (ServerActionException se) {
					CommonUI.showException(GateCardUI.this, se);
				}
			}
		});
	}

	@Override
	public String getOrderID() {
		return vo.getGateCardNumber();
	}

	@Override
	public Object getLookUpPK(String text) {
		return text;
	}

	@Override
	public Object retrieveVO(Object key) throws ServerActionException {
		// A null key falls back to the number of the card on screen; with neither, an empty number
		// is sent to the server.
		String gcNumber="";
		if(key!=null){
			gcNumber=(String)key;
		}else{
			if(vo!=null){
				gcNumber=vo.getGateCardNumber();
			}
		}
		
		GateCardVO gcVO=null;
		gcVO=WarehouseServerActionManager.getInstance().getGateCardByGCNumber(gcNumber);		
		if(gcVO==null){
			return null;
		}
		return gcVO;
	}
	
	
	@Override
	public JComponent getMessageComponennt() {
		// Gives a component only when a non-empty message is present.
		if(getMessage()!=null && !getMessage().isEmpty()){
			return MessageGlassPane.getEngineeringSharingMessageComponent(getMessage(),vo);
		}
		return null;
	}
	

	@Override
	public TemplateGenerator getConcretGenerator() {
		// Uses the pane from the most recent getConcretSettingPane call.
		return new GateCardPrintGenerator(printSettingPane);
	}

	@Override
	public PrintSettingPane getConcretSettingPane() {
		return printSettingPane = new GateCardPrintSettingPane(this);
	}

	@Override
	public Object[] getTemplatePrintData() {
		return new Object[] {vo};
	}

	@Override
	public ClientUI getAddUI() {
		
		return  AddUI.createAddDialog(new GateCardAddPane(), WareHouseUtil.getString("WareHouseHomePageAddGateCardPane.AddGateCardTitle"));
	}

	@Override
	public ClientUI getUpdateUI() {
		// No update window can be made until a card is loaded.
		if(vo!=null){
			return GateCardActionManager.createUpdateUI(this,vo.getGateCardNumber());
		}else{
			return null;
		}

	}
	
	@Override
	public String getOrderDisplayName() {
		return WareHouseUtil.getString("WarehouseHomePage.GC");
	}

	@Override
	public String getModuelType() {
		return null;
	}
}
