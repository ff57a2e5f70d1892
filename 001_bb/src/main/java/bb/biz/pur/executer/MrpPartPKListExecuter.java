/*
 * Lists the part keys covered by an MRP run for the given report agent. A static flag shared
 * across instances blocks a second run: the constructor either claims the flag or throws, and
 * execute releases it in finally after the DAO query.
 */
package bb.biz.pur.executer;

import bb.access.dao.MrpDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MrpReportAgent;
import bb.common2.BB2Account;

import java.util.LinkedHashSet;
import java.util.Set;

public class MrpPartPKListExecuter extends Executer{

    private static boolean isMrpRuning=false;

    private MrpDao dao=null;

    private MrpReportAgent tmp = null;

    public MrpPartPKListExecuter(MrpReportAgent mrpAgent,BB2Account account)throws BizException {
        this.setAccount(account);
        if (!isMrpRuning) {
            isMrpRuning = true;
            dao=new MrpDao(getAccount());
            this.append(new NotNullChecker("MRP_AGENT", mrpAgent));
            tmp = mrpAgent;
        } else {
            throw  new BizException("MRP", BIZReason.OTHER_PEOPLE_IS_RUNNING_MRP_PLEASE_TRY_AGAIN_LATER);
        }
    }

    public Object execute()throws BizException{
    	Set results = new LinkedHashSet();
        try {
            results = dao.getPartPKList(tmp);
            return results;
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        } finally {
            // The flag is released even when the query fails, so a later constructor can claim it.
            isMrpRuning = false;
        }
    }

}
