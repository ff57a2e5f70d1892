/*
 * Runs the NotNullChecker base check on a value and then asks the database whether an
 * operating-instruction type with that id exists, throwing a BizException if it does not.
 */
package bb.biz.man.oi.checker;

import bb.access.dao.OperatingInstructionDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class OperatingInstructionTypeExistChecker extends NotNullChecker {
    public OperatingInstructionTypeExistChecker(String name, Object value) {
        super(name, value);
    }

    public void execute() throws BizException {
        super.execute();
        try {
            // Precondition: the value is an Integer type id, and any other type raises
            // ClassCastException at this cast.
            Integer value = (Integer) this.getValue();
            boolean isExist = false;
            isExist = new OperatingInstructionDao(this.getAccount()).isOperatingInstructionsTypeExist(value);
            if (!isExist) {
                throw new BizException(this.getName(), BIZReason.OPERATING_INSTRUCTION_TYPE_NOT_EXIST, value);
            }
        } catch (DBAccessException ex) {
            // A lookup failure is wrapped with the type target and no reason code, unlike the
            // not-found case above.
            throw new BizException(ex, "OPERATING_INSTRUCTION_TYPE");
        }
    }
}
