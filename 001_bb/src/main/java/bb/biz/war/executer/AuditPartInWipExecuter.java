/*
 * The constructors optionally queue a part-existence check and normalise the part through
 * CommonUtil. execute hands the part to CommonUtil.updateInWIPQtyOfPart with the current system
 * and wraps database errors in BizException. It returns TRUE, or null when no part remains, and
 * AuditPartInventoryExecuter runs it as its third step.
 */
package bb.biz.war.executer;

import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.eng.checker.BB2PartExistChecker;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * Refreshes the part's "IN WIP" quantity.
 */

public class AuditPartInWipExecuter extends Executer {

    private BB2Part part;

    public AuditPartInWipExecuter(BB2Part part, BB2Account account) throws BizException {
        this(part, false, account);
    }

    public AuditPartInWipExecuter(BB2Part part, boolean checkPart, BB2Account account)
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
            CommonUtil.updateInWIPQtyOfPart(part, getSystem());
        } catch (DBAccessException e) {
            throw new BizException(e);
        }

        return Boolean.TRUE;
    }
}
