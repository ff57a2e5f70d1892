/*
 * Supplies the inspection-report numbering settings to the PrimaryKeyFilter base class: the fixed
 * prefix "IR", six digits, one cache map shared by the whole class, and a database lookup of the
 * highest existing number. The base class drives the numbering, and this subclass only answers its
 * hook methods.
 */
package bb.biz.man.oi.checker;

import bb.access.dao.OperatingInstructionDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

public class NewInspectionReportNumberFilter extends PrimaryKeyFilter {
    /**
     * Static, so every instance of this filter shares one map, which is handed to the base class
     * through getCachedPKs.
     */
    private static HashMap<String, String> INSPECTION_REPORT_NUMBER = new HashMap<String, String>();

    public NewInspectionReportNumberFilter(Object vo, String name, String method, String primaryKeyNumber) throws BizException {
        super(vo, name, method, primaryKeyNumber);
    }

    @Override
    protected HashMap<String, String> getCachedPKs() {
        return INSPECTION_REPORT_NUMBER;
    }

    @Override
    protected byte getDefaultDigits() {
        return 6;
    }

    @Override
    protected String getDefaultPrefix() {
        return "IR";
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
            return new OperatingInstructionDao(this.getAccount()).getMaxInspectionReportNumber(pkPrefix, year, digits);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "INSPECTION_REPORT", BIZReason.FIND_DB_ERROR);
        }
    }

    @Override
    protected String getPrefix() throws BizException {
        return "IR";
    }

}
