/*
 * Prepares a new corrective action request before it is stored. When a real part number is given,
 * execute fills revision and description from part or tool master data. It then stamps the entry
 * date, sets the due date one month ahead and assigns the next CAR number. That number has a
 * three-character prefix, a two-digit year and a four-digit counter, derived from the highest
 * number CarDao returns.
 */
package bb.biz.qua.checker;

import bb.access.dao.CarDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CorrectiveActionRequestVO;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.ToolBasicInfo;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class NewCorrectiveActionRequestFilter extends BaseFilter {

    public NewCorrectiveActionRequestFilter(Object correctiveActionRequestVO, String name) {

        super(correctiveActionRequestVO, name, "", "");
    }

    public void execute() throws BizException {

        CorrectiveActionRequestVO parVo = (CorrectiveActionRequestVO) getSource();

        // A null or blank part number skips the master data lookup.
        if (parVo.getPartNumber() != null &&
            !"".equals(parVo.getPartNumber().trim())) {

            PartPK partPk = new PartPK(parVo.getPartNumber(), parVo.getPartType());

            // NA, in any case, also skips the lookup.
            if (!parVo.getPartNumber().equalsIgnoreCase("NA")) {
                // INVENTORY, with case ignored, reads part data, and any other source reads tool
                // data. A null result leaves revision and description unchanged.
                if (parVo.getPartFrom().equalsIgnoreCase("INVENTORY")) {
                    PartBasicInfo partInfo = getPartInfo(partPk);

                    if (partInfo != null) {
                        parVo.setRevision(partInfo.getRevision());
                        parVo.setDescription(partInfo.getDescription());
                    }
                } else {
                    ToolBasicInfo toolInfo = getToolInfo(partPk);

                    if (toolInfo != null) {
                        parVo.setRevision(toolInfo.getRevision());
                        parVo.setDescription(toolInfo.getDescription());
                    }
                }
            }
        }
        
        parVo.setDateEntered(new Date());
        parVo.setDueDate(getDueDate());
        parVo.setCarNumber(getNewCARNumber());
    }

    private PartBasicInfo getPartInfo(PartPK pk) throws BizException {

        try {

            return new PartDao(getAccount()).getPartBasicInfo(pk);
        } catch (DBAccessException ex) {

            throw new BizException(ex, "PREVENTIVEaCTION_REQUEST", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    private ToolBasicInfo getToolInfo(PartPK pk) throws BizException {

        try {

            return new ToolDao(getAccount()).getToolBasicInfo(pk);

        } catch (DBAccessException ex) {

            throw new BizException(ex, "PREVENTIVEaCTION_REQUEST", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    private Date getDueDate() {

        // Calendar.add clamps the day, so a day past the end of the next month becomes that
        // month's last day.
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.MONTH, 1);

        return rightNow.getTime();
    }

    private String getNewCARNumber() throws BizException {

        try {

           String newCarNumber = null;
           String maxCarNumber = new CarDao(this.getAccount()).getMaxCarNumber();

           String currentYY = String.valueOf(Calendar.getInstance().
                                             get(Calendar.YEAR)).substring(2, 4);
           // With no earlier CAR, the parts default to prefix CAR, the current year and counter
           // 0000, so the first number ends in 0001.
           String parPrefix = maxCarNumber == null ? "CAR" : maxCarNumber.substring(0, 3);
           String yy = maxCarNumber == null ? currentYY : maxCarNumber.substring(3, 5);
           String nnnn = maxCarNumber == null ? "0000" : maxCarNumber.substring(5, 9);

           // Two-digit year strings compare lexicographically the same way they compare
           // numerically, so equal, greater and smaller cover every case.
           if (currentYY.equals(yy)) {

               // Example: a maximum whose year equals the current year and whose counter is 0041
               // gives counter 0042. At 9999 the sum 10000 is cut to its last four digits, 0000,
               // by the four-digit maximum.
               int num = Integer.parseInt(nnnn) + 1;
               DecimalFormat numberFormat = new DecimalFormat("0000");
               numberFormat.setParseIntegerOnly(true);
               numberFormat.setMaximumIntegerDigits(4);
               numberFormat.setMinimumIntegerDigits(4);

               String newNum = numberFormat.format(num);
               newCarNumber = parPrefix + yy + newNum;

           } else if (currentYY.compareTo(yy) > 0) {

               // new year: numbering restarts with the current year
               int num = 1;

               DecimalFormat numberFormat = new DecimalFormat("0000");
               numberFormat.setParseIntegerOnly(true);
               numberFormat.setMaximumIntegerDigits(4);
               numberFormat.setMinimumIntegerDigits(4);
               String newNum = numberFormat.format(num);
               newCarNumber = parPrefix + currentYY + newNum;

           } else if (currentYY.compareTo(yy) < 0) {

              // A stored year later than the clock's year means the server time is behind the
              // data, so no number is issued.
              throw new BizException("CORRICTIVE_ACTION_REQUEST",
                                     BIZReason.SERVER_TIME_ERROR);
           }

           return newCarNumber;

        } catch (DBAccessException ex) {

          throw new BizException(ex, "CORRICTIVE_ACTION_REQUEST",
                                 BIZReason.FIND_CAR_ERROR);
        }
    }
}
