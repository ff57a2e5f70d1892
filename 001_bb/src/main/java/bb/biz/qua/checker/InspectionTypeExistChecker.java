/*
 * Checks an inspection type against the database, with the flag's meaning the reverse of the
 * sibling checkers: by default an existing type is the error. execute calls checkDb, which stores
 * the lookup result in a field, and then compares that field with the flag. The inherited execute
 * is not called, so the database lookup is the only check applied.
 */
package bb.biz.qua.checker;

import bb.access.dao.NonConformanceDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * For checking whether inspection type exists.
 */
public class InspectionTypeExistChecker extends StringChecker {
    private static Logger logger = Logger.getLogger(InspectionTypeExistChecker.class);

    /**
     * checkDb overwrites this on every execute before it is read, so no stale result survives
     * between calls.
     */
    private boolean isExist = false;
    /**
     * True rejects an existing type, and false rejects a missing one.
     */
    private boolean checkExist = false;


    public InspectionTypeExistChecker(String name, String inspectionType) {
        this(name, inspectionType, true);
    }


    public InspectionTypeExistChecker(String name, String inspectionType, boolean checkExist) {
        super(name, inspectionType);
        this.checkExist = checkExist;
    }


    public void execute() throws BizException {
        checkDb();
        if (this.checkExist && isExist) {
            logger.debug("## Inspection Type Exist Checker" + super.getValue() + " is exist");
            throw new BizException(this.getName(), BIZReason.INSPECTION_TYPE_IS_EXISTENT, super.getValue());
        }

        if (!this.checkExist && !isExist) {
            logger.debug("## Inspection Type doesn't not Exist Checker" + super.getValue() + " is not exist");
            throw new BizException(this.getName(), BIZReason.INSPECTION_TYPE_IS_NOT_EXISTENT, super.getValue());
        }

    }

    private void checkDb() throws BizException {

        try {
            // The account is taken from BB2Account for the current system instead of getAccount.
            isExist = new NonConformanceDao(BB2Account.getInstance(getSystem())).isInspetionTypeExitent((String) getValue());

        } catch (DBAccessException e) {
            throw new BizException(e, "INSPECTION_TYPE", BIZReason.FIND_INSPECTION_TYPE_ERROR);
        }
    }
}
