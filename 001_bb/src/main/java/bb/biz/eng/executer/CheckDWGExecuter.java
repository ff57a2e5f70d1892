/*
 * Sets or clears the drawing-check flag on parts. For each part key in the map, execute loads the
 * part. Only when the requested Boolean differs from the stored flag does it write the new flag
 * with a fresh last-change date and save the part.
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

public class CheckDWGExecuter extends Executer {
	private PartDao dao = null;
	private Map<PartPK, Boolean> dwgChecks;

    public CheckDWGExecuter(Map<PartPK, Boolean> dwgChecks, BB2Account account) throws BizException{
    	super(account);
    	append(new NotNullChecker("DWGChecks", dwgChecks));
    	  	
        dao = new PartDao(this.getAccount());
        this.dwgChecks = dwgChecks;
    }

    public Object execute()throws BizException{
        // A null or empty map does nothing and returns null without reaching the base execute
        // call.
        if(dwgChecks == null || dwgChecks.isEmpty())return null;
        try {
        	Part po;
            for (Iterator i = dwgChecks.keySet().iterator(); i.hasNext();) {
                PartPK partPK = (PartPK)i.next();
                po = dao.getPartPoByPk(partPK);
                // The two tests exclude each other: true on an unchecked part sets the flag, and
                // false on a checked part clears it. For example, true on a part already checked
                // matches neither, so no update is issued.
                if (dwgChecks.get(partPK) && !po.getCheck()) {
                	po.setCheck(true);
                	po.setLastChangeDate(new Date());
                	dao.updatePart(po);
                }
                if (!dwgChecks.get(partPK) && po.getCheck()) {
                	po.setCheck(false);
                	po.setLastChangeDate(new Date());
                	dao.updatePart(po);
                }
            }
        } catch (DBAccessException e) {
        	// Any database failure ends the loop and is rethrown wrapped in a BizException.
        	throw new BizException(e);
        }
        // Once every entry is handled, the result is whatever the base Executer.execute returns.
        return super.execute();
    }


}
