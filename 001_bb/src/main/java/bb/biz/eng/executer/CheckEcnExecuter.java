/*
 * Sets or clears the check flag on engineering changes keyed by change number. For each number in
 * the map, execute loads the change. Only when the requested Boolean differs from the stored flag
 * does it write the new flag with a fresh last-change date and save the change. Unchanged entries
 * cause no update.
 */
package bb.biz.eng.executer;

import bb.access.dao.EngineeringChangeDao;
import bb.access.po.EngineeringChange;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class CheckEcnExecuter extends Executer {
	private EngineeringChangeDao dao = null;
	private Map<String, Boolean> ecnChecks;

    public CheckEcnExecuter(Map<String, Boolean> ecnChecks, BB2Account account) throws BizException{
    	super(account);
    	// The checker is given the whole map, not a single change number.
    	append(new NotNullChecker("ENGINEERINGCHANGE_NUMBER",ecnChecks));
    	  	
        dao = new EngineeringChangeDao(this.getAccount());
        this.ecnChecks = ecnChecks;
    }

    public Object execute()throws BizException{
        // A null or empty map returns null at once and skips the base execute call.
        if(ecnChecks == null || ecnChecks.isEmpty())return null;
        try {
        	EngineeringChange po;
            for (Iterator i = ecnChecks.keySet().iterator(); i.hasNext();) {
                String ecn = (String)i.next();
                po = dao.getEngineeringChangePO(ecn);
                // Exactly one of the two branches can fire per entry. For example, false on a
                // change whose flag is already false matches neither and nothing is saved.
                if (ecnChecks.get(ecn) && !po.getCheck()) {
                	po.setCheck(true);
                	po.setLastChangeDate(new Date());
                	dao.updateEngineeringChange(po);
                }
                if (!ecnChecks.get(ecn) && po.getCheck()) {
                	po.setCheck(false);
                	po.setLastChangeDate(new Date());
                	
                	dao.updateEngineeringChange(po);
                }
            }
        } catch (DBAccessException e) {
        	// A database error stops the loop and surfaces as a BizException wrapping it.
        	throw new BizException(e);
        }
        // Once every entry is handled, the result is whatever the base Executer.execute returns.
        return super.execute();
    }


}
