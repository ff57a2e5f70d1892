/*
 * Stores check comments on engineering changes keyed by change number. execute loads each change,
 * overwrites its check comment with the mapped string, refreshes the last-change date and saves
 * it.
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

public class CommentEcnExecuter extends Executer {
	private EngineeringChangeDao dao = null;
	private Map<String, String> ecnComments;

    public CommentEcnExecuter(Map<String, String> ecnComments, BB2Account account) throws BizException{
    	super(account);
    	// The checker is applied to the whole map, not a single number.
    	append(new NotNullChecker("ENGINEERINGCHANGE_NUMBER",ecnComments));
    	  	
        dao = new EngineeringChangeDao(this.getAccount());
        this.ecnComments = ecnComments;
    }

    public Object execute()throws BizException{
        // A null or empty map returns null at once, without the base execute call.
        if(ecnComments == null || ecnComments.isEmpty())return null;
        try {
        	EngineeringChange po;
            for (Iterator i = ecnComments.keySet().iterator(); i.hasNext();) {
                String ecn = (String)i.next();
                po = dao.getEngineeringChangePO(ecn);
                // The comment is replaced unconditionally, so every entry in the map produces an
                // update even when the text is the same.
                po.setCheckComment(ecnComments.get(ecn));
                po.setLastChangeDate(new Date());
                dao.updateEngineeringChange(po);
            }
        } catch (DBAccessException e) {
        	// The first database error ends the loop and is rethrown wrapped in a BizException.
        	throw new BizException(e);
        }
        // Once every entry is handled, the result is whatever the base Executer.execute returns.
        return super.execute();
    }


}
