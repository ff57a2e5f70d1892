/*
 * Sets or clears the check flag on engineering change requests keyed by request number. execute
 * loads each request and writes it back, with a new last-change date, only when the requested
 * Boolean differs from the stored flag.
 */
package bb.biz.eng.executer;

import bb.access.dao.ECRequestDao;
import bb.access.po.EngineeringChangeRequest;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class CheckEcrExecuter extends Executer {
	private ECRequestDao dao = null;
	private Map<String, Boolean> ecrChecks;

    public CheckEcrExecuter(Map<String, Boolean> ecrChecks, BB2Account account) throws BizException{
    	super(account);
    	// The checker tests the whole map rather than any one request number.
    	append(new NotNullChecker("ENGINEERINGCHANGE_NUMBER",ecrChecks));
    	  	
        dao = new ECRequestDao(this.getAccount());
        this.ecrChecks = ecrChecks;
    }

    public Object execute()throws BizException{
        // A null or empty map returns null immediately, without calling the base execute.
        if(ecrChecks == null || ecrChecks.isEmpty())return null;
        try {
        	EngineeringChangeRequest po;
            for (Iterator i = ecrChecks.keySet().iterator(); i.hasNext();) {
                String ecr = (String)i.next();
                po = dao.getECRequestPo(ecr);
                // The branches are mutually exclusive: true on unchecked sets the flag, and false
                // on checked clears it. A value equal to the stored flag, such as true on a
                // checked request, issues no update.
                if (ecrChecks.get(ecr) && !po.getCheck()) {
                	po.setCheck(true);
                	po.setLastChangeDate(new Date());
                	dao.updateECRequestPo(po);
                }
                if (!ecrChecks.get(ecr) && po.getCheck()) {
                	po.setCheck(false);
                	po.setLastChangeDate(new Date());
                	dao.updateECRequestPo(po);
                }
            }
        } catch (DBAccessException e) {
        	// A database error stops the loop and is rethrown wrapped in a BizException.
        	throw new BizException(e);
        }
        // Once every entry is handled, the result is whatever the base Executer.execute returns.
        return super.execute();
    }


}
