/*
 * Produces the MRP report for one part. execute first audits the part's inventory, then asks the
 * MRP DAO for the item result using the supplied report agent. The constructor queues the
 * deleted-part check and the non-null agent check.
 */
package bb.biz.pur.executer;

import bb.access.dao.MrpDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.war.executer.AuditPartInventoryExecuter;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MrpReportAgent;
import bb.common.PartPK;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class MrpItemReportExecuter extends Executer{

    private static Logger logger = Logger.getLogger(MrpItemReportExecuter.class);

    private MrpReportAgent tmp = null;

    private PartPK pk = null;
    private MrpDao dao =null;


    public MrpItemReportExecuter(PartPK pk,
                                 MrpReportAgent mrpAgent,BB2Account account)throws BizException {
        this.setAccount(account);
        this.append(new PartDeletedChecker("MRP", pk));
        dao = new MrpDao(getAccount());
        this.append(new NotNullChecker("MRP_AGENT", mrpAgent));
        tmp = mrpAgent;
        this.pk = pk;

    }

    public Object execute()throws BizException{
        // The inventory audit runs before the MRP lookup, so the report reads figures taken after
        // it. A database error from the lookup is wrapped in BizException.
        try{
            //审核零件库存
            new AuditPartInventoryExecuter(new BB2Part(pk,"INVENTORY"),getAccount()).execute();
            //查询结果
            return dao.getMrpItemResult(pk,tmp);
        }catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }
}
