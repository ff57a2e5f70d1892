/*
 * Writes one electronic signature image onto every running account order and accounts-receivable
 * invoice named by a list of check results. For each result, execute loads the order by its RAO
 * number, sets the signature blob and saves it. It then loads the invoice by its invoice number
 * and does the same. Both DAOs are built from the same account in the constructor.
 */
package bb.biz.company.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.po.AccountsReceivable;
import bb.access.po.BlobParser;
import bb.access.po.RunningAccountOrder;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.CheckInvoiceItemListResult;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.List;

public class UpdateSignatureExecuter extends Executer
{
	private PointOfSaleDao dao = null;
	private AccountARDao arDao = null;
	private List<CheckInvoiceItemListResult> results;
	private byte[] signature;
	
	public UpdateSignatureExecuter(BB2Account account, List<CheckInvoiceItemListResult> results, byte [] signature)  throws BizException
	{
		super(account);
		this.dao = new PointOfSaleDao(account);
		this.arDao = new AccountARDao(account);
			
		append(new NotNullChecker("POS", results))
			.append(new NotNullChecker("POS", signature));
		this.results= results;
		this.signature= signature;
	}
	

	@Override
	public Object execute() throws BizException
	{
		// A null list or a null signature makes execute return null with no writes.
		if (results==null)
			return null;
		if (signature == null)
			return null;
		try 
		{
			// A DBAccessException partway through ends the loop; this method does not undo orders
			// or invoices already saved in earlier iterations.
			for (CheckInvoiceItemListResult result:results){
				
				RunningAccountOrder po = this.dao.getRunningAccountOrderPOById(result.getRaoNumber());
				// writeBlob is called separately for the order and for the invoice, so each row
				// receives its own blob built from the same bytes.
				po.setElecSignature(BlobParser.writeBlob(signature));
				
				dao.updateRunningAccountOrder(po);

				// join to AR Invoice
				AccountsReceivable arPO = this.arDao.getARPoByPk(result.getInvoiceNumber());
				arPO.setSignature(BlobParser.writeBlob(signature));
				this.arDao.updateARPo(arPO);
			}
		} catch (DBAccessException e) 
		{
			throw new BizException(e);
		}
		// After all rows are written, the result comes from the base Executer's execute.
		return super.execute();
	}
}
