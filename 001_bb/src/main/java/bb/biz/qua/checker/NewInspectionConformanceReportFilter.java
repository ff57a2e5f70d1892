/*
 * Assigns the next inspection report number to a new report, and execute only sets that number.
 * The number is built from the highest stored IR number: a two-character prefix, a two-digit year
 * and a counter. The counter restarts at 000001 when the year changes and is otherwise incremented
 * and written with six digits. A stored year ahead of the clock raises SERVER_TIME_ERROR.
 */
package bb.biz.qua.checker;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InspectionConformanceReportVO;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.ToolBasicInfo;

import java.text.DecimalFormat;
import java.util.Calendar;

public class NewInspectionConformanceReportFilter extends BaseFilter {

    public NewInspectionConformanceReportFilter(Object inspectionConformanceReportVo, String name) {

        super(inspectionConformanceReportVo, name, "", "");
    }

    public void execute() throws BizException {

        InspectionConformanceReportVO icrVo = (InspectionConformanceReportVO) getSource();
        icrVo.setIcrNumber(getNewICRNumber());
    }

    private PartBasicInfo getPartInfo(PartPK pk) throws BizException {

        try {

            return new PartDao(getAccount()).getPartBasicInfo(pk);
        } catch (DBAccessException ex) {

            throw new BizException(ex, "IR", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    private ToolBasicInfo getToolInfo(PartPK pk) throws BizException {

        try {

            return new ToolDao(getAccount()).getToolBasicInfo(pk);

        } catch (DBAccessException ex) {

            throw new BizException(ex, "IR", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    private String getNewICRNumber() throws BizException {

        try {

           String newIcrNumber = null;
           String maxNcrNumber = new NonConformanceDao(this.getAccount()).getMaxIcrNumber();

           String currentYY = String.valueOf(Calendar.getInstance().
                                             get(Calendar.YEAR)).substring(2, 4);
           String irPrefix = maxNcrNumber == null ? "IR" : maxNcrNumber.substring(0, 2);
           String yy = maxNcrNumber == null ? currentYY : maxNcrNumber.substring(2, 4);
           // Numbers of at least ten characters have a six-digit counter at positions 4 to 10, and
           // shorter ones are read as four digits at 4 to 8. Example: an eight-character maximum
           // with counter 0123 gives 000124, so the new number has ten characters. With no
           // maximum, the counter starts from 000000.
           String nnnn = maxNcrNumber == null ? "000000" : maxNcrNumber.length() >= 10 ? maxNcrNumber.substring(4, 10) : maxNcrNumber.substring(4, 8);

           // Writes both year values to standard output on every call.
           System.out.println("yy + currentYY ###### : " + yy + "##" + currentYY);

           if (currentYY.equals(yy)) {

               // A counter of 999999 becomes 1000000, which the six-digit maximum truncates to
               // 000000.
               int num = Integer.parseInt(nnnn) + 1;
               DecimalFormat numberFormat = new DecimalFormat("000000");
               numberFormat.setParseIntegerOnly(true);
               numberFormat.setMaximumIntegerDigits(6);
               numberFormat.setMinimumIntegerDigits(6);

               String newNum = numberFormat.format(num);
               newIcrNumber = irPrefix + yy + newNum;

           } else if (currentYY.compareTo(yy) > 0) {

               // new year: numbering restarts with the current year
               int num = 1;

               DecimalFormat numberFormat = new DecimalFormat("000000");
               numberFormat.setParseIntegerOnly(true);
               numberFormat.setMaximumIntegerDigits(6);
               numberFormat.setMinimumIntegerDigits(6);
               String newNum = numberFormat.format(num);
               newIcrNumber = irPrefix + currentYY + newNum;

           } else if (currentYY.compareTo(yy) < 0) {

              // A stored year later than the clock's year stops numbering here and reports the
              // error under field IR.
              throw new BizException("IR",
                                     BIZReason.SERVER_TIME_ERROR);
           }

           return newIcrNumber;

        } catch (DBAccessException ex) {

          // Failure to read the maximum number is reported with FIND_NCR_ERROR.
          throw new BizException(ex, "IR",
                                 BIZReason.FIND_NCR_ERROR);
        }
    }
}
