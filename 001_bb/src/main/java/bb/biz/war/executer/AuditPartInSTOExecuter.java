/*
 * Recomputes a part's in-STO total from warehouse inventory and writes it to the tool table or the
 * part table, depending on where the part comes from. The shorter constructor skips the existence
 * check. Both constructors pass the part through CommonUtil.filterDefaultValueOfBB2Part before
 * execute uses it.
 */
package bb.biz.war.executer;

import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.eng.checker.BB2PartExistChecker;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;

public class AuditPartInSTOExecuter extends Executer {

    private BB2Part part;

    public AuditPartInSTOExecuter(BB2Part part, BB2Account account)
            throws BizException {
        this(part, false, account);
    }

    public AuditPartInSTOExecuter(BB2Part part, boolean checkPart, BB2Account account)
            throws BizException {
        super(account);
        if (checkPart) {
            append(new BB2PartExistChecker("PART", part));
        }
        this.part = CommonUtil.filterDefaultValueOfBB2Part(part);
    }

    public Object execute() throws BizException {

        if (part == null) {
            return null;
        }

        try {

            WareHouseInventoryDao dao = new WareHouseInventoryDao(getAccount());
            BigDecimal value = dao.getSumOfInSTO(part);
            // A part with no matching inventory gets zero written rather than keeping its old
            // total.
            if (value == null) {
                value = BigDecimal.ZERO;
            }

            // A source of "TOOL ROOM", trimmed and ignoring case, sends the total to ToolDao; any
            // other source, including null, goes to PartDao.
            if (part.getPartFrom() != null &&
                    part.getPartFrom().trim().equalsIgnoreCase("TOOL ROOM")) {
                ToolDao toolDao = new ToolDao(getAccount());
                toolDao.updateInSTO(part.getPartPk(), value);
            } else {
                PartDao partDao = new PartDao(getAccount());
                partDao.updateInSTO(part.getPartPk(), value);
            }

        } catch (DBAccessException e) {
            throw new BizException(e);
        }

        return Boolean.TRUE;
    }
}
