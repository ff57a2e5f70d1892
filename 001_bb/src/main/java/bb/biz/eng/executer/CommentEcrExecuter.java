/*
 * Stores check comments on engineering change requests keyed by request number. execute loads each
 * request, overwrites its check comment with the mapped string, refreshes the last-change date and
 * saves it.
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

public class CommentEcrExecuter extends Executer {
	private ECRequestDao dao = null;
	private Map<String, String> ecrComments;

    public CommentEcrExecuter(Map<String, String> ecrComments, BB2Account account) throws BizException{
    	super(account);
    	// The checker receives the whole map, not one request number.
    	append(new NotNullChecker("ENGINEERINGCHANGEREQUEST_NUMBER",ecrComments));
    	  	
        dao = new ECRequestDao(this.getAccount());
        this.ecrComments = ecrComments;
    }

    public Object execute()throws BizException{
        // A null or empty map returns null at once and skips the base execute call.
        if(ecrComments == null || ecrComments.isEmpty())return null;
        try {
        	EngineeringChangeRequest po;
            for (Iterator i = ecrComments.keySet().iterator(); i.hasNext();) {
                String ecr = (String)i.next();
                po = dao.getECRequestPo(ecr);
                // Each listed request is written whether or not its comment changed; the mapped
                // value goes straight to setCheckComment.
                po.setCheckComment(ecrComments.get(ecr));
                po.setLastChangeDate(new Date());
                dao.updateECRequestPo(po);
            }
        } catch (DBAccessException e) {
        	// The first database error ends the loop and is rethrown wrapped in a BizException.
        	throw new BizException(e);
        }
        // Once every entry is handled, the result is whatever the base Executer.execute returns.
        return super.execute();
    }


}
