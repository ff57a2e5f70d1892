/*
 * Builds a load report for the work centers named in a load option. For each entry it loads the
 * work center and starts a result with its department, description, maximum load and group flag,
 * stored in a map keyed by ID. The map and the option then go to WCLoadDao.wcload2, and the map's
 * values are returned as a list.
 */
package bb.biz.man.workCenter.executer;

import bb.access.dao.WCLoadDao;
import bb.access.dao.WorkCenterDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WCLoadAgent;
import bb.common.WorkCenterAgent;
import bb.common.WorkCenterLoadListResult;
import bb.common.WorkCenterVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GetWorkCenterLoadExecuter extends Executer {
    /**
     * Both DAOs are built by field initializers, which run right after the super(account) call and
     * before the constructor body.
     */
    private WCLoadDao wcDao = new WCLoadDao(getAccount());
    private WorkCenterDao dao = new WorkCenterDao(getAccount());
    private WCLoadAgent cAgent;

    public GetWorkCenterLoadExecuter(WCLoadAgent cAgent, BB2Account account) throws BizException {
        super(account);
        this.append(new NotNullChecker("WORK_CENTER_LOAD_OPTION", cAgent));
        // An empty option is rejected at construction time with EMPTY_COLLECTION.
        if (cAgent.isEmpty()) {
            throw new BizException("WORK_CENTER", BIZReason.EMPTY_COLLECTION);
        }
        this.cAgent = cAgent;
    }

    public Object execute() throws BizException {
        List<WorkCenterLoadListResult> res = new ArrayList<WorkCenterLoadListResult>();
        try {
            HashMap<String, WorkCenterLoadListResult> m = new HashMap<String, WorkCenterLoadListResult>();
            for (Iterator<WorkCenterAgent> it=cAgent.getItems();it.hasNext();) {
                WorkCenterAgent i = it.next();
                WorkCenterLoadListResult result = new WorkCenterLoadListResult();
                
                result.setWorkCenter(i.getWcID());
                WorkCenterVO vo = dao.getWorkCentersById(i.getWcID());
                result.setDepartment(vo.getDepartment());
                result.setDescription(vo.getDescription());
                result.setMaxLoad(vo.getWorkLoad());
                // A work center counts as a group only when its flag is "WCG" in any letter case,
                // so "wcg" also matches.
                result.setGroup("WCG".equalsIgnoreCase(vo.getWorkCenterGroupFlag()));
                // Results are keyed by ID, so a duplicate ID keeps only its last result. The
                // output order follows the HashMap, not the input.
                m.put(i.getWcID(), result);
            }
            // With no entries the DAO call is skipped and an empty list is returned.
            if (!m.isEmpty()) {
                wcDao.wcload2(cAgent, m);
                for (Iterator<WorkCenterLoadListResult> it = m.values().iterator(); it.hasNext();) {
                    WorkCenterLoadListResult v = it.next();
                    res.add(v);
                }
            }
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
        return res;
    }
}
