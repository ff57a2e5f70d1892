/*
 * Completes a new preventive action request, which is this filter's source object, before it is
 * stored. If a part is named, it copies that part's or tool's revision and description. It then
 * stamps the entry date, sets a due date one month ahead and assigns the next PAR number. execute
 * changes the source in place. Each private helper builds a DAO on the base filter's account and
 * wraps a DBAccessException in a BizException tagged PREVENTIVEaCTION_REQUEST.
 */
package bb.biz.qua.checker;

import bb.access.dao.PARDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.PreventiveActionRequestVO;
import bb.common.ToolBasicInfo;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class NewPreventiveActionRequestFilter extends BaseFilter {

    public NewPreventiveActionRequestFilter(Object preventiveActionRequestVo,
            String name) {
        super(preventiveActionRequestVo, name, "", "");
    }

    public void execute() throws BizException {
        // The source must be a PreventiveActionRequestVO, because the cast is unchecked.
        PreventiveActionRequestVO parVo = (PreventiveActionRequestVO) getSource();
        // The lookup runs only when a part number is present and not blank; otherwise the revision
        // and description stay as the caller set them.
        if (parVo.getPartNumber() != null
                && !"".equals(parVo.getPartNumber().trim())) {
            PartPK partPk = new PartPK(parVo.getPartNumber(), parVo
                    .getPartType());
            // NA, in any letter case, marks a request with no linked part, so no lookup is made.
            if (!parVo.getPartNumber().equalsIgnoreCase("NA")) {
                // INVENTORY selects the part table; any other source value falls through to the
                // tool table.
                if (parVo.getPartFrom().equalsIgnoreCase("INVENTORY")) {
                    PartBasicInfo partInfo = getPartInfo(partPk);
                    // A missing part or tool record leaves the fields untouched instead of failing
                    // the request.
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
        parVo.setParNumber(getNewPARNumber());
        System.out.println("%%%%%%" + parVo.getParNumber());
    }

    private PartBasicInfo getPartInfo(PartPK pk) throws BizException {
        try {
            PartDao dao = new PartDao(getAccount());
            return dao.getPartBasicInfo(pk);
        } catch (DBAccessException ex) {
            // PARExistChecker reports errors under this same module tag.
            throw new BizException(ex, "PREVENTIVEaCTION_REQUEST",
                    BIZReason.FIND_PARTPK_ERROR);
        }
    }

    private ToolBasicInfo getToolInfo(PartPK pk) throws BizException {
        try {
            ToolDao dao = new ToolDao(getAccount());
            return dao.getToolBasicInfo(pk);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PREVENTIVEaCTION_REQUEST",
                    BIZReason.FIND_PARTPK_ERROR);
        }
    }

    /**
     * The result is one calendar month from now; Calendar.add clamps the day when the next month
     * is shorter.
     */
    private Date getDueDate() {
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.MONTH, 1);
        return rightNow.getTime();
    }

    /**
     * Builds prefix, two-digit year and four-digit sequence from the highest stored PAR number.
     * The sequence is incremented within the same year or restarted at 0001 when the year has
     * moved on. For example, with currentYY "25", a highest number of PAR250009 gives PAR250010,
     * and PAR240412 gives PAR250001.
     */
    private String getNewPARNumber() throws BizException {
        try {
            String newParNumber = null;
            String maxParNumber = new PARDao(getAccount()).getMaxParNumber();
            String currentYY = String.valueOf(
                    Calendar.getInstance().get(Calendar.YEAR)).substring(2, 4);
            // When no PAR exists yet, the prefix PAR, the current year and sequence 0000 are
            // assumed, so the first number ends in 0001.
            String parPrefix = (maxParNumber == null) ? "PAR" : maxParNumber
                    .substring(0, 3);
            String yy = (maxParNumber == null) ? currentYY : maxParNumber
                    .substring(3, 5);
            String nnnn = (maxParNumber == null) ? "0000" : maxParNumber
                    .substring(5, 9);
            if (currentYY.equals(yy)) {
                // nnnn is parsed as decimal, so leading zeros drop before adding one: 0041 becomes
                // 42 and is padded back to 0042.
                int num = Integer.parseInt(nnnn) + 1;
                DecimalFormat numberFormat = new DecimalFormat("0000");
                numberFormat.setParseIntegerOnly(true);
                numberFormat.setMaximumIntegerDigits(4);
                numberFormat.setMinimumIntegerDigits(4);
                String newNum = numberFormat.format(num);
                newParNumber = parPrefix + yy + newNum;
            } else if (currentYY.compareTo(yy) > 0) {
                int num = 1;
                DecimalFormat numberFormat = new DecimalFormat("0000");
                numberFormat.setParseIntegerOnly(true);
                numberFormat.setMaximumIntegerDigits(4);
                numberFormat.setMinimumIntegerDigits(4);
                String newNum = numberFormat.format(num);
                newParNumber = parPrefix + currentYY + newNum;
            } else if (currentYY.compareTo(yy) < 0) {
                throw new BizException("PREVENTIVEaCTION_REQUEST",
                        BIZReason.SERVER_TIME_ERROR);
            }
            return newParNumber;
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PREVENTIVEaCTION_REQUEST",
                    BIZReason.FIND_PAR_ERROR);
        }
    }

}
