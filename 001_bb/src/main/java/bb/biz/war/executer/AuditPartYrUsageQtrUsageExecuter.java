/*
 * Recomputes a part's usage over a yearly window and a quarterly window and stores both figures on
 * the part record in one update. execute builds the two cutoff dates and sums usage since each one
 * through a single WareHouseInventoryDao. It then sends the pair to ToolDao for tool-room parts or
 * to PartDao for all others. Database errors come back as BizException.
 */
package bb.biz.war.executer;

import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.eng.checker.BB2PartExistChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

public class AuditPartYrUsageQtrUsageExecuter extends Executer 
{
	private BB2Part part;
	
	public AuditPartYrUsageQtrUsageExecuter(BB2Part part,BB2Account account) throws BizException
	{
		this(part,false,account);
	}

	public AuditPartYrUsageQtrUsageExecuter(BB2Part part,boolean checkPart,BB2Account account) throws BizException
	{
		super(account);
		
		// The existence checker is queued only when checkPart is true; the two-argument
		// constructor passes false.
		if(checkPart) append(new BB2PartExistChecker("PART",part));
		this.part=CommonUtil.filterDefaultValueOfBB2Part(part);
	}
	
	@Override
	public Object execute() throws BizException
	{
		// Without a part, execute returns null and reads nothing.
		if(part==null) return null;
		
		try
		{
			WareHouseInventoryDao dao=new WareHouseInventoryDao(this.getAccount());
			Date yr=BB2Util.getDateAfter(-1,1); //one year ago
			Date qtr=BB2Util.getDateAfter(-3,2); //three months ago
			// The same DAO call serves both sums, and only the cutoff date differs between them.
			BigDecimal yrv=dao.getSumOfUsage(this.part,yr);
			BigDecimal qtrv=dao.getSumOfUsage(this.part,qtr);
			// Each sum is replaced with zero on its own, so a part with usage in only one window
			// still gets a value for both.
			if(yrv==null) yrv=BigDecimal.ZERO;
            if(qtrv==null) qtrv=BigDecimal.ZERO;
			//parts from the tool room are updated through ToolDao
			if(part.getPartFrom()!=null&&part.getPartFrom().trim().equalsIgnoreCase("TOOL ROOM"))
			{
				(new ToolDao(this.getAccount())).updateYrQtrUsage(part.getPartPk(),yrv,qtrv);
			}
			else
			{
				(new PartDao(this.getAccount())).updateYrQtrUsage(part.getPartPk(),yrv,qtrv);
			}			
		}
		catch(DBAccessException ex)
		{
			throw new BizException(ex);
		}		
		return Boolean.TRUE;
	}
}
