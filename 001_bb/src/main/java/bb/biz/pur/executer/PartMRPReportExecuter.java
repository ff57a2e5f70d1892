/*
 * Returns a part's final MRP audit result after auditing its inventory. The constructor queues
 * checks that the part, its key and its number are present. It also queues filters that upcase the
 * part number and type on the key, passing the type through PartTypeNullEmptyFilter before
 * upcasing it.
 */
package bb.biz.pur.executer;

import bb.access.dao.MrpDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.war.executer.AuditPartInventoryExecuter;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class PartMRPReportExecuter extends Executer{

    private static final Logger log = Logger.getLogger(PartMRPReportExecuter.class);

    private BB2Part part = null;

    public PartMRPReportExecuter(BB2Part part,BB2Account account) throws BizException {
        super(account);
        // part.getPartPk() is read while this queue is built, so the part must be non-null when
        // the executer is constructed.
        this.append(new NotNullChecker("PART",part))
            .append(new NotNullChecker("PART",part.getPartPk()))
            .append(new NotEmptyStringChecker("PART_NUMBER",part.getPartNumber()))
            .append(new ToUpcaseTextFilter(part.getPartPk(), "PART_NUMBER", "setPartNumber", part.getPartNumber()))
            .append(new PartTypeNullEmptyFilter(part.getPartPk(), "PART_TYPE", "setPartType", part.getPartType()))
            .append(new ToUpcaseTextFilter(part.getPartPk(), "PART_TYPE", "setPartType", part.getPartType()));

        this.part = part;
    }

	public Object execute()throws BizException {
		// A null part returns null. Otherwise the inventory audit runs before the MRP lookup, and
		// only database errors from the lookup are wrapped here.
		if (part == null){
			return null;
		}
		//审核零件库存
		new AuditPartInventoryExecuter(part,getAccount()).execute();
		try {
			//取得零件MRP审核的最终结果
			return new MrpDao(getAccount()).getMrpResult(part);
		}catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
}
