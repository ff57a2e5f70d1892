/*
 * Dialog for editing one accounts payable item, or a debit-memo item when isDM is set. The
 * constructor builds the layout through init, remembers the table row being edited unless adding,
 * and fills the general pane from the item. The OK button runs the pane's checkData and
 * canCloseWithOK before confirmAction. confirmAction checks debit-memo quantities, copies the
 * pane's fields back into the item and closes the dialog. It then either appends the item to the
 * table or refreshes the edited row.
 */
package bb.app.lite2.acc.ap;

import bb.common.AccountsPayableItemVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.help.HelpTarget;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DefaultItemUPdatePane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.apache.commons.lang.NumberUtils;

public class UpdateAPItemUI extends DefaultItemUPdatePane implements HelpTarget
{
	BorderLayout layout = new BorderLayout();
	JPanel mainPane = new JPanel();
	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,addCancel");
	BorderLayout mainPaneLayout = new BorderLayout();
	
	UpdateAPItemGeneralPane generalInfoPane = null;
	
	JPanel pane = new JPanel();
	BorderLayout paneLayout = new BorderLayout();
	
	AccountsPayableItemVO vo = null;
	UWAPItemPane itemPane = null;
	boolean isAdd;
	boolean isDM = false;
	
	BB2Node node = null;
	
	public UpdateAPItemUI(AccountsPayableItemVO vo , UWAPItemPane itemPane, boolean isAdd, boolean isDM )
	{		
		super(itemPane);
		
		this.isAdd = isAdd;
		this.isDM = isDM;
		
		generalInfoPane = new UpdateAPItemGeneralPane(isDM);
		
		init();
		this.itemPane = itemPane;
		// In edit mode the row being changed is the last node in the table's selection model. In
		// add mode node stays null, and confirmAction only reads it when not adding.
		if(!isAdd)
			node = (BB2Node)itemPane.table.getDataBox().getSelectionModel().lastElement();
		
		ClientUtil.getRelativeHeightForNode(itemPane.table, node);				
		
		this.vo = vo;
		// The pane's fields and the title are set only for a non-null item; with a null item
		// confirmAction stores nothing and never disposes the dialog.
		if(vo != null)
		{
			generalInfoPane.setVO(vo);
			if(isDM)
				setTitle( AccountingUtil.getString("UWAPItemPane.UpdateDMItem"));
			else
				setTitle( AccountingUtil.getString("UWAPItemPane.UpdateAPItem"));
		}
		ClientUtil.setupWindow(this);
	}		

	public String getHelpKey()
	{
		// The help key follows the same debit-memo flag as the title, so each mode has its own
		// help entry.
		if(isDM)
			return "UpdateDMItemUI";
		else
			return "UpdateAPItemUI";
	}

	private void init()
	{
		this.setLayout(layout);
		mainPane.setLayout(mainPaneLayout);
		pane.setLayout(paneLayout);
				
		mainPane.setBorder(BorderFactory.createEmptyBorder(3,10,0,10));
		
		this.add(mainPane,BorderLayout.CENTER);		
		mainPane.add(generalInfoPane);
		
		this.add(buttonPane,BorderLayout.SOUTH);
		
		// confirmAction runs only when both the pane's data check and canCloseWithOK return true;
		// otherwise the dialog stays open untouched.
		buttonPane.getOkButton().addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if(generalInfoPane.checkData() && canCloseWithOK())
							confirmAction();
					}
				});			

	
	}
	private void confirmAction()
	{
		ClientUtil.trimWindowTextFields(generalInfoPane);
		if(isDM)
		{
			// For a debit memo the received quantity must lie between the ordered quantity and
			// zero: the message shows when it is below the ordered quantity or above zero. With
			// ordered -5, received -3 passes, while -6 or 2 is rejected and focus returns to the
			// received field.
			BigDecimal qtyRec = ClientUtil.getStringBigDeciaml(generalInfoPane.txtQtyReceived.getText());	
			if( qtyRec.compareTo(ClientUtil.getStringBigDeciaml(generalInfoPane.txtQtyOrdered.getText())) <0
			   || qtyRec.compareTo(new BigDecimal (0))>0 )
			{
				ClientUtil.showMessage(this,AccountingUtil.getString("UpdateAPItemUI.QtyReceivedArea"));
				generalInfoPane.txtQtyReceived.requestFocus();
				return;			
			}
		}	
		
		if(vo != null)
		{
			//SetData
			vo.setDescription(generalInfoPane.txtDescription.getText());
			vo.setComments(generalInfoPane.txtComments.getText());	
			// Commas are stripped before parsing, so a field showing 1,250.00 is stored as
			// 1250.00; the same applies to cost, net and tax rate.
			vo.setQtyReceived(NumberUtils.createBigDecimal(generalInfoPane.txtQtyReceived.getText().replaceAll(",", "")));	
			vo.setUnit(generalInfoPane.txtUnit.getText());
			vo.setCost(NumberUtils.createBigDecimal(generalInfoPane.txtPricePerUnit.getText().replaceAll(",", ""))); 
			vo.setDiscount(generalInfoPane.txtDiscount.getDiscount());						
			vo.setApNet(NumberUtils.createBigDecimal(generalInfoPane.txtExtPrice.getText().replaceAll(",", "")));
			// An empty tax rate is stored as zero with four decimal places instead of being
			// parsed.
			vo.setTaxRate(!"".equals(generalInfoPane.txtTaxRate.getText()) ? NumberUtils.createBigDecimal(generalInfoPane.txtTaxRate.getText().replaceAll(",","")) : NumberUtils.createBigDecimal("0.0000"));

			vo.setNotes(generalInfoPane.txtPrivateNotes.getText());	
			vo.setApTotal(generalInfoPane.txtItemGrandTotal.getTextNumberZero());
			vo.setApTax(generalInfoPane.txtTaxTotal.getTextNumberZero());
			vo.setApSub(generalInfoPane.txtNetPrice.getTextNumberZero());
			// The dialog is disposed before the table changes. A new item is appended as a table
			// element, while in edit mode vo was changed in place and the selected node is only
			// asked to update its display.
			dispose();
			if(isAdd)
				itemPane.table.addElement(vo);
			else
				node.updateUI();
			
			ClientUtil.scrollToLastEditRow(itemPane.table);	
			
		}
		
	}
}
