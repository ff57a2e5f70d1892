package bb.biz.war.executer;

import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.eng.checker.BB2PartExistChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common2.BB2Account;

/**
 * Runs every part quantity audit in turn and returns TRUE, or null when there is no part.
 */
public class AuditPartInventoryExecuter extends Executer {

    private BB2Part part;
    private boolean checkPart = false;

    public AuditPartInventoryExecuter(BB2Part part, BB2Account account) throws BizException {
        this(part, false, account);
    }

    public AuditPartInventoryExecuter(BB2Part part, boolean checkPart, BB2Account account)
            throws BizException {
        super(account);
        // The flag is passed on so each sub-audit repeats the existence check on the same part.
        this.checkPart = checkPart;
        if (checkPart) {
            append(new BB2PartExistChecker("PART", part));
        }
        this.part = CommonUtil.filterDefaultValueOfBB2Part(part);
    }

    public Object execute() throws BizException {

        if (part == null) {
            return null;
        }

        // 1. Count and update the On Demand quantity.
        new AuditPartOnDemandExecuter(part, checkPart, getAccount()).execute();

        // 2. Count and update the On Order quantity.
        new AuditPartOnOrderExecuter(part, checkPart, getAccount()).execute();

        // 3. Count and update the In Work quantity.
        new AuditPartInWipExecuter(part, checkPart, getAccount()).execute();

        // 4. Count and update the year and quarter usage.
        new AuditPartYrUsageQtrUsageExecuter(part, checkPart, getAccount()).execute();

        // 5. Update the last out and in part date.
        if (part.getPartFrom() == null ||
                !part.getPartFrom().trim().equalsIgnoreCase("TOOL ROOM")) {
            new AuditLastInventoryDateExecuter(part.getPartNumber(), part.getPartType(),
                                               BB2Util.getDateAfter(-1, 1), getAccount()).execute();
        }
        return Boolean.TRUE;
    }
}
