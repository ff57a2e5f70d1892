/*
 * Recomputes a part's on-demand quantity from warehouse inventory and stores it on the part
 * record. The constructors can queue an existence check and keep a filtered copy of the part.
 * execute sums on-demand through WareHouseInventoryDao, then sends the total to ToolDao for
 * tool-room parts or to PartDao for all others. Database errors come back as BizException.
 */
package bb.biz.war.executer;

import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.eng.checker.BB2PartExistChecker;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;

public class AuditPartOnDemandExecuter extends Executer 
{
	private BB2Part part;
	
	public AuditPartOnDemandExecuter(BB2Part part,BB2Account account) throws BizException
	{
		this(part,false,account);
	}

	public AuditPartOnDemandExecuter(BB2Part part,boolean checkPart,BB2Account account) throws BizException
	{
		super(account);
		
		// The existence checker is queued only when checkPart is true; the two-argument
		// constructor passes false, so it adds no check.
		if(checkPart) append(new BB2PartExistChecker("PART",part));
		this.part=CommonUtil.filterDefaultValueOfBB2Part(part);
	}
	
	@Override
	public Object execute() throws BizException
	{
		// Without a part, execute returns null and touches no table; after a completed update it
		// returns TRUE.
		if(part==null) return null;
		
		try
		{
			BigDecimal value=(new WareHouseInventoryDao(this.getAccount())).getSumOfOnDemand(part);
			// A part with no on-demand rows gets zero stored rather than null.
			if(value==null) value=BigDecimal.ZERO;
			
			//parts from the tool room are updated through ToolDao
			if(part.getPartFrom()!=null&&part.getPartFrom().trim().equalsIgnoreCase("TOOL ROOM"))
			{
				(new ToolDao(this.getAccount())).updateDemand(part.getPartPk(),value);
			}
			else
			{
				(new PartDao(this.getAccount())).updateDemand(part.getPartPk(),value);
			}
		}
		catch(DBAccessException ex)
		{
			throw new BizException(ex);
		}		
		return Boolean.TRUE;
	}
}
