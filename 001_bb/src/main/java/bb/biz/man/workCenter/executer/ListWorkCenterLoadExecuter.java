/*
 * Returns one page of work center load rows with their hours filled in. The work center DAO
 * supplies the page, starting at firstIndex and holding up to maxLength rows. The work order DAO
 * supplies two maps keyed by work center, load hours first and setup hours second. Each row gets
 * both values plus their sum.
 */
package bb.biz.man.workCenter.executer;

import bb.access.dao.WorkCenterDao;
import bb.access.dao.WorkOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkCenterLoadAgent;
import bb.common.WorkCenterLoadListResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ListWorkCenterLoadExecuter extends Executer {
    private static Logger logger = Logger.getLogger(
            "bb.biz.man.workCenter.executer.ListWorkCenterLoadExecuter");
    private WorkCenterDao dao = null;
    private WorkOrderDao woDao = null;
    private WorkCenterLoadAgent agent = null;
    /**
     * Passed through to the DAO as the page start; a maxlength of 0 makes execute return null
     * without any query.
     */
    private int firstIndex = 0;
    private int maxlength = 0;

    public ListWorkCenterLoadExecuter(WorkCenterLoadAgent agent, int firstIndex, int maxLength,
        BB2Account account) throws BizException {
        this.setAccount(account);
        this.dao = new WorkCenterDao(this.getAccount());
        this.woDao = new WorkOrderDao(this.getAccount());
        this.append(new NotNullChecker("WORK_CENTER_LOAD_AGENT", agent));
        this.agent = agent;
        this.firstIndex = firstIndex;
        this.maxlength = maxLength;
    }

    public Object execute() throws BizException {
        if (agent == null) return null;
        if (maxlength == 0) return null;
        try {
            List results = dao.findWorkCenterLoadListRestuls(agent, firstIndex, maxlength);

            if (results == null) return null;

            // The list is read by position: index 0 holds load hours and index 1 holds setup
            // hours.
            ArrayList maps = woDao.getWorkCenterLoads(agent);

            Map loads = (Map)maps.get(0);
            Map setups = (Map)maps.get(1);

            Iterator it = results.iterator();

            // Rows are updated in place, so the list returned is the same one the DAO gave.
            while (it.hasNext()) {
                WorkCenterLoadListResult result = (WorkCenterLoadListResult)it.next();

                BigDecimal load = (BigDecimal)loads.get(result.getWorkCenter());
                BigDecimal setup = (BigDecimal)setups.get(result.getWorkCenter());
                // A work center absent from a map gets zero hours rather than null.
                if (load == null) {
                    load = BigDecimal.ZERO;
                }

                if (setup == null) {
                    setup = BigDecimal.ZERO;
                }

                result.setLoadHrs(load);
                result.setSetupHrs(setup);
                // Total is load plus setup; for example, 3.5 load hours and 1.25 setup hours give
                // 4.75.
                result.setTotalHrs(load.add(setup));
            }

            return results;
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }
}
