/*
 * Stores drawing-check comments on parts. For each part key in the map, execute loads the part,
 * replaces its check comment with the mapped string and saves it with a fresh last-change date.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.po.Part;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class CommentDwgExecuter extends Executer {
	private PartDao dao = null;
	private Map<PartPK, String> dwgComments;

    public CommentDwgExecuter(Map<PartPK, String> dwgComments, BB2Account account) throws BizException{
    	super(account);
    	append(new NotNullChecker("DWG COMMENTS",dwgComments));
    	  	
        dao = new PartDao(this.getAccount());
        this.dwgComments = dwgComments;
    }

    public Object execute()throws BizException{
        // A null or empty map returns null and skips the base execute call.
        if(dwgComments == null || dwgComments.isEmpty())return null;
        try {
        	Part po;
            for (Iterator<PartPK> i = dwgComments.keySet().iterator(); i.hasNext();) {
                PartPK partPK = i.next();
                po = dao.getPartPoByPk(partPK);
                // Every listed part is rewritten, even when the comment is unchanged, and the
                // mapped value is passed straight to setCheckComment.
                po.setCheckComment(dwgComments.get(partPK));
                po.setLastChangeDate(new Date());
                dao.updatePart(po);
            }
        } catch (DBAccessException e) {
        	// A database failure ends the loop and is rethrown wrapped in a BizException.
        	throw new BizException(e);
        }
        // Once every entry is handled, the result is whatever the base Executer.execute returns.
        return super.execute();
    }


}
