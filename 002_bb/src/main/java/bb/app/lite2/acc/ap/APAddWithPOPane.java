/*
 * First step of adding a payable from a purchase order. add() checks that the PO number exists and
 * that its status is CLOSED, ignoring case. It then loads the PO's receiver items that have no
 * payable yet. getFollowingUI passes the vendor, currency, those receivers and the PO prepayments
 * to an APAddWithReceiverItemsListUI. getFollowingUI needs a successful add() first, because it
 * reads the vo and receivers that add() stores.
 */
package bb.app.lite2.acc.ap;

import bb.common.PurchaseOrderVO;
import bb.common.ReceiverVO;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.TableLayoutEx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class APAddWithPOPane extends AddActionPane{
	
	private JTextField txtPONumber = new JTextField();

    private Collection<ReceiverVO> receivers=null;
    private PurchaseOrderVO vo = null;
	public APAddWithPOPane()
	{
		init();
	}

	private void init() {
		TableLayoutEx tableLayout = new TableLayoutEx(new double[]{-2.0,-1.0},
										new double[]{-2.0},
										5,5);
		this.setLayout(tableLayout);
		this.add(new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.PO")),"0,0");
		this.add(txtPONumber,"1,0");
	}

	@Override
	public boolean add() throws Exception {
		String poNumber = txtPONumber.getText();
		
		PurchaseOrderVO vo = PurchasingServerActionManager.getInstance().getPurchaseOrderByPoNumber(poNumber);
		if(vo==null)
		{
			CommonUI.showMessage(this,AccountingUtil.getString("APHomepageLookupPOWithPrepayWithoutPayable.PurchaseOrderdoesnotexist"));
			return false;
		}
		// Only purchase orders whose status equals "CLOSED", ignoring case, can go on to a
		// payable.
		if(!"CLOSED".equalsIgnoreCase(vo.getStatus()))
		{
			CommonUI.showMessage(this, AccountingUtil.getString("APAddWithPOPane.POisnotfinished"));
			return false;
		}
		
		this.vo = vo;
		// Only the PO number is used as a filter; the other filters are empty or null. The range 0
		// to Integer.MAX_VALUE asks for every match in one page.
		this.receivers = AccountingServerActionManager.getInstance().findReceiverItemsWithOutAP("", "", "", null, null, poNumber, 0, Integer.MAX_VALUE);
		
		// Null or empty results show a no-data message, and the step fails.
		if(receivers==null||receivers.isEmpty())
		{
			CommonUI.showNoData(this);
			return false;
		}
		return true;
	}
	
	/**
	 * Fills one array slot per receiver with its PO number, then looks up the prepayments for
	 * those numbers. An empty or null input, or any exception, yields an empty list.
	 */
	public Collection<Map> findPurchaseOrderApPrepays(Collection<ReceiverVO> receivers)
	{
		try
		{
			if(receivers==null||receivers.isEmpty())
				return new ArrayList<Map>();
			
			final String[] poNumbers = new String[receivers.size()];
			
			Iterator<ReceiverVO> iterator = receivers.iterator();
			int i=0;
			while(iterator.hasNext())
			{
				ReceiverVO vo = iterator.next();
				poNumbers[i]=vo.getPurchaseOrderNumber();
				i++;
			}
			
			return PurchasingServerActionManager.getInstance().findPurchaseOrderApPrepays(poNumbers);
		}catch(Exception e)
		{}
		return new ArrayList<Map>();
	}
	
	public JTextField getTxtPONumber()
	{
		return this.txtPONumber;
	}

	@Override
	public ClientUI getFollowingUI() throws Exception {
		// Both date filters are null and the data comes only from the PO, its receivers and its
		// prepayments; addFromPurchaseOrder runs after setVO.
		APAddWithReceiverItemsListUI ui = new APAddWithReceiverItemsListUI(false);
		APAddWithReceiverItemsListUI.APAddWithReceiverItemsListUIData data = new APAddWithReceiverItemsListUI.APAddWithReceiverItemsListUIData();
		data.setVendorId(this.vo.getVendorId());
		data.setCurrency(this.vo.getCurrency());
		data.setDateFrom(null);
		data.setDateTo(null);
		data.setReceivers(receivers);
		data.setApPrepays(findPurchaseOrderApPrepays(receivers));
		ui.setVO(data);
		ui.addFromPurchaseOrder();
		return ui;
	}
	
	public static String getAddTitle()
	{
		return AccountingUtil.getString("APAddWithPOPane.2AddAPwithPO");
	}

}
