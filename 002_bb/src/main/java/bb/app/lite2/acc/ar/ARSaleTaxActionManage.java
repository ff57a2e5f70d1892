/*
 * Action manager for the AR sales tax list that allows neither adding nor updating; opening a tax
 * row shows the invoice behind it.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.common.SalesTaxListResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;

public class ARSaleTaxActionManage extends AbstractActionManager
{

	@Override
	protected ClientUI getAddUI()
	{
		return null;
	}

	@Override
	protected boolean isAddable()
	{
		return false;
	}
	
	@Override
	protected boolean isUpdateable()
	{
		return false;
	}

	public ARSaleTaxActionManage(ARSalesTaxListUI ui)
	{
		super(ui);
	}

	/**
	 * Fetches the full invoice by the row's invoice number and shows it in a new ARInvoiceUI; a
	 * server failure propagates as ServerActionException.
	 */
	@Override
	protected ClientUI getDetailUI(Object object) throws ServerActionException
	{
		SalesTaxListResult info = (SalesTaxListResult)object;
		AccountsReceivableVO vo = AccountingServerActionManager.getInstance().findARByPk(info.getInvoiceNumber());
		ARInvoiceUI ui = new ARInvoiceUI();
		ui.setVO(vo);
		return ui;
	}

}
