/*
 * Supplies the operating-instruction numbering settings to the PrimaryKeyFilter base class: the
 * fixed prefix "OI", six digits, one cache map shared by the whole class, and a database lookup of
 * the highest existing number. The base class drives the numbering, and this subclass only answers
 * its hook methods.
 */
package bb.biz.man.oi.checker;

import bb.access.dao.OperatingInstructionDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

public class NewOperatingInstructionNumberFilter extends PrimaryKeyFilter {
    /**
     * A separate static map from the inspection-report filter's map, so the cached entries of the
     * "OI" and "IR" number series never mix.
     */
    private static HashMap<String, String> OPERATING_INSTRUCTION_NUMBER = new HashMap<String, String>();

    public NewOperatingInstructionNumberFilter(Object vo, String name, String method, String primaryKeyNumber) throws BizException {
        super(vo, name, method, primaryKeyNumber);
    }

    @Override
    protected HashMap<String, String> getCachedPKs() {
        return OPERATING_INSTRUCTION_NUMBER;
    }

    @Override
    protected byte getDefaultDigits() {
        return 6;
    }

    @Override
    protected String getDefaultPrefix() {
        return "OI";
    }

    @Override
    protected byte getDigits() throws BizException {
        return 6;
    }

    @Override
    protected String getMaxNumberFromDB(String pkPrefix, String year, int digits) throws BizException {
        try {
            // The prefix, year and digit count pass to the DAO unchanged, and a DAO failure is
            // rethrown as a BizException with FIND_DB_ERROR.
            return new OperatingInstructionDao(this.getAccount()).getMaxOperatingInstructionNumber(pkPrefix, year, digits);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "OPERATING_INSTRUCTION", BIZReason.FIND_DB_ERROR);
        }
    }

    @Override
    protected String getPrefix() throws BizException {
        return "OI";
    }

}
