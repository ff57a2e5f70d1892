/*
 * Either deletes a batch of POS zip-code tax rows or updates a single one, depending on which
 * constructor built the executer. The list constructor leaves vo null, so execute only deletes.
 * The single-value constructor leaves list null, so execute only updates.
 */
package bb.biz.company.executer;

import bb.access.dao.PointOfSaleDao;
import bb.biz.Executer;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PosZipCodeTaxVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Iterator;

public class UpdatePosZipCodeTaxExecuter extends Executer
{
	private PointOfSaleDao dao;
	private PosZipCodeTaxVO vo = null;
	private Collection<PosZipCodeTaxVO> list;
	
	public UpdatePosZipCodeTaxExecuter(Collection<PosZipCodeTaxVO> list, BB2Account account)
	{
		super(account);
		this.dao= new PointOfSaleDao(account);
		this.list = list; 
	}
	
	public UpdatePosZipCodeTaxExecuter(PosZipCodeTaxVO vo,BB2Account account) throws BizException
	{
		
		super(account);
		dao= new PointOfSaleDao(account);
		this.vo = vo;

	}

	@Override
	public Object execute() throws BizException
	{
		try 
		{
			// Deletes each element in the collection's iteration order; an empty collection
			// deletes nothing.
			if(list!=null){
				Iterator iter = list.iterator();
				while(iter.hasNext()){
					PosZipCodeTaxVO vo = (PosZipCodeTaxVO)iter.next();
					dao.deletePosZipCodeTax(vo);
				}
			}
			if(this.vo!=null)dao.updatePosZipCodeTax(this.vo);
		} 
		catch (DBAccessException e) 
		{
			// Database failures from either branch are wrapped under the RUNNING_ACCOUNT_ORDER
			// code.
			throw new BizException(e, "RUNNING_ACCOUNT_ORDER");
		}
		// The caller always gets null, whichever branch ran.
		return null;
	}
}
