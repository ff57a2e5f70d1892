/*
 * Fills in the server-assigned fields of a new non-conformance report, which is this filter's
 * source object. It copies the revision and description from the part or tool record the report
 * names, stamps the entry date, sets a due date one month later and assigns the next report
 * number. execute changes the source object in place and calls the private helpers in that order.
 * Each helper opens its own DAO on the base filter's account and turns a DBAccessException into a
 * BizException tagged NCR.
 */
package bb.biz.qua.checker;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonConformanceReportVO;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.ToolBasicInfo;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class NewNonConformanceReportFilter extends BaseFilter {

    /**
     * The source must be a NonConformanceReportVO, because execute casts it without checking.
     */
    public NewNonConformanceReportFilter(Object nonConformanceReportVo,
            String name) {
        super(nonConformanceReportVo, name, "", "");
    }

    public void execute() throws BizException {
        NonConformanceReportVO ncrVo = (NonConformanceReportVO) getSource();
        PartPK partPk = new PartPK(ncrVo.getPartNumber(), ncrVo.getPartType());
        // A part number of NA, in any letter case, means no part is linked, so no lookup runs and
        // the revision and description keep whatever the caller set.
        if (!ncrVo.getPartNumber().equalsIgnoreCase("NA")) {
            // Only a source of INVENTORY reads the part table; every other value reads the tool
            // table.
            if (ncrVo.getPartFrom().equalsIgnoreCase("INVENTORY")) {
                PartBasicInfo partInfo = getPartInfo(partPk);
                ncrVo.setPartRevision(partInfo.getRevision());
                ncrVo.setPartDescription(partInfo.getDescription());
            } else {
                ToolBasicInfo toolInfo = getToolInfo(partPk);
                ncrVo.setPartRevision(toolInfo.getRevision());
                ncrVo.setPartDescription(toolInfo.getDescription());
            }
        } // end of check

        ncrVo.setNcrDate(new Date());
        ncrVo.setDueDate(getDueDate());
        ncrVo.setNcrNumber(getNewNCRNumber());
    }

    private PartBasicInfo getPartInfo(PartPK pk) throws BizException {
        try {
            PartDao dao = new PartDao(getAccount());
            return dao.getPartBasicInfo(pk);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "NCR", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    private ToolBasicInfo getToolInfo(PartPK pk) throws BizException {
        try {
            ToolDao dao = new ToolDao(getAccount());
            return dao.getToolBasicInfo(pk);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "NCR", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    /**
     * Adds one calendar month in the default time zone; Calendar.add clamps the day, so the 31st
     * moved into a 30-day month gives the 30th.
     */
    private Date getDueDate() {
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.MONTH, 1);
        return rightNow.getTime();
    }

    /**
     * Numbers are a three-letter prefix, a two-digit year and a four-digit sequence, nine
     * characters in all, derived from the highest stored number. For example, with currentYY "25"
     * and a highest number of NCR250041 the result is NCR250042; if the highest were NCR240187 it
     * would be NCR250001.
     */
    private String getNewNCRNumber() throws BizException {
        try {
            String newNcrNumber = null;
            String maxNcrNumber = new NonConformanceDao(getAccount())
                    .getMaxNcrNumber();
            String currentYY = String.valueOf(
                    Calendar.getInstance().get(Calendar.YEAR)).substring(2, 4);
            // With no stored number the prefix NCR, the current year and sequence 0000 are
            // assumed, so the first report gets sequence 0001.
            String parPrefix = (maxNcrNumber == null) ? "NCR" : maxNcrNumber
                    .substring(0, 3);
            String yy = (maxNcrNumber == null) ? currentYY : maxNcrNumber
                    .substring(3, 5);
            String nnnn = (maxNcrNumber == null) ? "0000" : maxNcrNumber
                    .substring(5, 9);
            System.out.println("yy + currentYY ###### : " + yy + "##"
                    + currentYY);
            if (currentYY.equals(yy)) {
                int num = Integer.parseInt(nnnn) + 1;
                // The pattern pads to four digits, and setMaximumIntegerDigits(4) keeps at most
                // four, dropping any higher-order digit.
                DecimalFormat numberFormat = new DecimalFormat("0000");
                numberFormat.setParseIntegerOnly(true);
                numberFormat.setMaximumIntegerDigits(4);
                numberFormat.setMinimumIntegerDigits(4);
                String newNum = numberFormat.format(num);
                newNcrNumber = parPrefix + yy + newNum;
            } else if (currentYY.compareTo(yy) > 0) {
                int num = 1;
                DecimalFormat numberFormat = new DecimalFormat("0000");
                numberFormat.setParseIntegerOnly(true);
                numberFormat.setMaximumIntegerDigits(4);
                numberFormat.setMinimumIntegerDigits(4);
                String newNum = numberFormat.format(num);
                newNcrNumber = parPrefix + currentYY + newNum;
            } else if (currentYY.compareTo(yy) < 0) {
                throw new BizException("NCR", BIZReason.SERVER_TIME_ERROR);
            }
            return newNcrNumber;
        } catch (DBAccessException ex) {
            throw new BizException(ex, "NCR", BIZReason.FIND_NCR_ERROR);
        }
    }

}
