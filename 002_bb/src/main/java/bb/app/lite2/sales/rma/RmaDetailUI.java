/*
 * Shows one return material authorization in a detail window and connects it to updating, adding,
 * status review, printing and notices. setVO stores the RMA in the shared vo field, fills the
 * header, comments, item, receiver and document tables and totals, then sets the button states.
 * The update, review, reload, notice and print actions all read vo, so setVO or retrieveVO must
 * supply one first.
 */
package bb.app.lite2.sales.rma;

import bb.common.ReturnMaterialAuthorizationVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.NoticeableUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RmaDetailUI extends ClientUI implements DetailUI, NoticeableUI, PrintableDetailUI
{
	private ButtonPane windowButtonPane = ButtonPaneFactory.createStandardDetailUIButtonPaneWithNotice(this);
	private RmaUIContentPane generalPane = new RmaUIContentPane(this);
	
	/**
	 * Replaced by setVO, and by retrieveVO(key) only when the lookup finds a record.
	 */
	ReturnMaterialAuthorizationVO vo = null;
	
	public RmaDetailUI()
	{
		init();
		
		ClientUtil.setupWindow(this);
		
		ClientUtil.setHighlightComponent(generalPane.rmaGeneralPane.txtRmaNumber);
	}

	/**
	 * Fetches the current RMA again by its number but, unlike retrieveVO(key), does not store the
	 * result.
	 */
	public Object retrieveVO() throws ServerActionException
	{
		return SalesServerActionManager.getInstance().findRmaById(vo.getRmaNumber());
	}

	///////////////////////////Print Action Control////////////////////////////////////////////////////////
	private RmaPrintSettingPane printSettingPane = null;

	@Override
	public PrintSettingPane getConcretSettingPane()
	{
		// Kept in a field because getConcretGenerator passes it on; if the generator is asked for
		// first, it gets null.
		return printSettingPane = new RmaPrintSettingPane(this);
	}

	@Override
	public TemplateGenerator getConcretGenerator()
	{
		return new RmaPrintGenerator(printSettingPane);
	}
	///////////////////////////Print Action Control////////////////////////////////////////////////////////
    
	public void setVO(ReturnMaterialAuthorizationVO vo)
	{
		// A null argument clears vo and leaves the fields and buttons as they were.
		this.vo = vo;
		
		if (vo != null) {
			windowButtonPane.getLookUpPane().setLookupText(vo.getRmaNumber());
			// CLOSED matches in any letter case, e.g. "closed"; the button method below applies
			// the same rule again.
			if(vo.getStatus().equalsIgnoreCase("CLOSED")){
				windowButtonPane.getUpdateButton().setEnabled(false);
			}
			setTitle(SalesUtil.getString("RmaUI.Title", vo.getRmaNumber()));
			generalPane.rmaGeneralPane.setGeneralVO(vo);
			
			generalPane.commentPane.setComments(vo.getRmaComments());
            generalPane.commentPane.setBP(vo.getBp());
			generalPane.commentPane.setPrivateNote(vo.getRmaPrivateNotes());
			
			generalPane.tablePane.table.installTableData(vo.getRmaItem());

            // Keeps the receiver tab only when at least one receiver item exists; a null or empty
            // list removes it.
            if (vo.getBb2RmaReceiverItems() != null && !vo.getBb2RmaReceiverItems().isEmpty()) {
                generalPane.tablePane.getReceiverTable().installTableData(vo.getBb2RmaReceiverItems());
            } else {
                generalPane.tablePane.removeReceiverTab();
            }
			
			TotalNumbersPane numberPane = generalPane.totalNumbersPane;
			// toString is called on each total, so all four must be non-null.
			numberPane.setSubTotal(vo.getSubTotal().toString());
			numberPane.setTax(vo.getTotalTax().toString());
			numberPane.setFreight(vo.getTotalFreight().toString());
			numberPane.setGrantTotal(vo.getGrantTotal().toString());
			
			setButtonEnableAfterSettingData();
			
			generalPane.tablePane.rmaDocumentTable.installTableData(vo.getRmaDocment());
		}
	}
	
	/**
	 * Every branch sets the state explicitly, so showing a second RMA resets buttons left by the
	 * first. The detail buttons follow whether a sales order or invoice number is present, and the
	 * update button follows the status.
	 */
	private void setButtonEnableAfterSettingData()
	{
		if(ClientUtil.isNullObject(vo.getSalesOrderNumber())){
			generalPane.rmaGeneralPane.btnSalesOrderDetail.setEnabled(false);
		}else{
			generalPane.rmaGeneralPane.btnSalesOrderDetail.setEnabled(true);
		}
		if (ClientUtil.isNullObject(vo.getInvoiceNumber())){
			generalPane.rmaGeneralPane.btnInvoiceDetail.setEnabled(false);
		}else{
			generalPane.rmaGeneralPane.btnInvoiceDetail.setEnabled(true);
		}

		if (vo.getStatus().equalsIgnoreCase("CLOSED")) {
			windowButtonPane.getUpdateButton().setEnabled(false);
		}else{
			windowButtonPane.getUpdateButton().setEnabled(true);
		}
	}

	private void init()
	{
		this.setLayout(new BorderLayout());
		this.setTitle(SalesUtil.getString("RmaUI.BaseTitle"));
        
		generalPane.setPreferredSize(new Dimension(900, 600));
		this.add(generalPane, BorderLayout.CENTER);
		this.add(windowButtonPane, BorderLayout.SOUTH);

		windowButtonPane.getUpdateButton().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Opens the update screen for the current RMA number as a tab, then disposes this
				// detail window.
				ClientUI ui = RmaActionManager.createUpdateUI(RmaDetailUI.this, RmaDetailUI.this.vo.getRmaNumber());
				
				AbstractMainUI.getInstance().showTab(ui);

				RmaDetailUI.this.dispose();
			}
		});
		
		windowButtonPane.getAddButton().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				ClientUI ui = AddUI.createAddDialog(new RmaAddPane(), SalesUtil.getString("RmaActionManager.AddNewRMA"));
				
				AbstractMainUI.getInstance().showTab(ui);
			}
		});
		
		generalPane.rmaGeneralPane.txtRmaStatus.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
                {
                    // Sends the current RMA for review, then refreshes the content pane; on a
                    // server failure it prints and shows the error and skips the refresh.
                    SalesServerActionManager.getInstance().reviewRma(RmaDetailUI.this.vo);
                    ClientUtil.invokeRefresh(RmaDetailUI.this.generalPane, null);
                } catch (ServerActionException se)
                {
                    se.printStackTrace();
                    CommonUI.showException(RmaDetailUI.this, se);
                }
                
			}
		});
	}

	/**
	 * A null key reloads the current RMA number, and any other key is looked up by its toString
	 * value; a miss returns null and keeps the previous vo.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		ReturnMaterialAuthorizationVO temp;
        
		if (key == null)
        {
			temp = SalesServerActionManager.getInstance().findRmaById(vo.getRmaNumber());
		}
        else{
			temp = SalesServerActionManager.getInstance().findRmaById(key.toString());
		}
	
		if(temp != null){
			vo = temp;
			return vo;
		}else{
			return null;
		}	
	}

	public Object getLookUpPK(String text) {
		// The typed lookup text is used unchanged as the key.
		return text;
	}
	
	///////////////////////Used for NoticeableUI////////////////////////////
	public String getOrderDisplayName()
	{
		return SalesUtil.getString("RmaUI.DisplayName");
	}

	public String getOrderID()
	{
		return vo.getRmaNumber();
	}

	public String getModuelType()
	{
		return "SO";
	}
	
    ///////////////////////Used for NoticeableUI////////////////////////////

    ///////////////////////////Print////////////////////////////////////////////////////////

    public Object[] getTemplatePrintData()
    {
        // The print template gets a one-element array holding the current RMA.
        return new Object[] { vo };
    }
    
    ///////////////////////////Print////////////////////////////////////////////////////////

}
