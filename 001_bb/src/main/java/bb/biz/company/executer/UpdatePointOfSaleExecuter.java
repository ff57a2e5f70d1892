/*
 * Updates the stored point-of-sale record under an optimistic-concurrency rule. The constructor
 * registers a not-null and an existence checker, then loads the current record through
 * getPointOfSale. It rejects the request when the caller's lastChangeTimes differs from the stored
 * one, stamps the change user, advances the counter and copies the value object onto the loaded
 * record. execute later writes that same loaded record back, so the record is the state shared
 * between construction and execution.
 */
package bb.biz.company.executer;

import bb.access.dao.PointOfSaleDao;
import bb.access.po.PVFactory;
import bb.access.po.PointOfSale;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.PointOfSaleExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PointOfSaleVO;
import bb.common2.BB2Account;

public class UpdatePointOfSaleExecuter extends Executer
{
	private PointOfSaleDao dao = null;
	private PointOfSale pos = null;
	
	public UpdatePointOfSaleExecuter(PointOfSaleVO vo, BB2Account account) throws BizException
	{
		super(account);
		this.dao = new PointOfSaleDao(account);
		append(new NotNullChecker("POS",vo))
			.append(new PointOfSaleExistChecker("POS",vo.getId()));
		this.pos = this.getPointOfSale();
		//============control lastChangeTimes====
		if( this.pos != null)
		{
			// A stored counter of null skips the comparison, so such a record accepts any incoming
			// value.
			if((this.pos.getLastChangeTimes() !=null) && (this.pos.getLastChangeTimes().compareTo(vo.getLastChangeTimes()) != 0))
				throw new BizException("POS_SETTING", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
		}
		vo.setLastChangeUser(account.getTrueName());
		Integer lastChangeTimes = this.pos.getLastChangeTimes();
		// The next counter is derived from the stored value, not the caller's: stored 4 gives 5,
		// stored null gives 0.
		vo.setLastChangeTimes(lastChangeTimes==null?new Integer(0).intValue():lastChangeTimes.intValue()+1);
		//===============copy from vo to po======
		PVFactory.getInstance().copyVOToPO(vo, this.pos);
	}

	@Override
	public Object execute() throws BizException
	{
		// Returns null without touching the database when no record was loaded; otherwise it
		// returns whatever the DAO update returns.
		if(this.pos == null)
			return null;
		try 
		{
			return this.dao.updatePointOfSalePO(this.pos);
		} 
		catch (DBAccessException e) 
		{
			throw new BizException(e);
		}
	}

	private PointOfSale getPointOfSale() throws BizException
	{
		try 
		{
			return this.dao.getPointOfSalePO();
		}
		catch (DBAccessException e) 
		{
			// The original database exception is not passed on; every load failure is reported as
			// FIND_POS_ERROR.
			throw new BizException("POS_SETTING", BIZReason.FIND_POS_ERROR);
		}
	}
	
	
}
