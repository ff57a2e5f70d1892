package bb.biz.acc.executer;

import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.FiscalYearSettingsVO;
import bb.common.GlMonthVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Register fiscal year settings. This is used to register a new fiscal year
 * settings vo to the data base.
 */
public class AddFiscalYearSettingsExecuter extends Executer
{
    private FiscalYearSettingsVO vo;
    private AccountFiscalYearSettingsDao dao;
    private AccountGLDao glDao;

    /**
     * Add fiscal year setting entry holder.
     * 
     * @param vo
     *            the fiscal year settings vo to add.
     * @param account
     *            the operation user information.
     * @throws BizException
     *             if something is not right:
     * 
     * <pre>
     * if the entry status is not OPEN or the start date is after the end date, if a 
     * gl month already exists, starts after it ends or appears twice, if the fiscal 
     * year already exists, or if the start date is before the prior fiscal year 
     * settings end date or the end date is after the follow fiscal year settings 
     * start date.
     * </pre>
     */
    public AddFiscalYearSettingsExecuter(FiscalYearSettingsVO vo,
            BB2Account account) throws BizException
    {
        super(account);

        // Only queued; the status and date checks below run at once on the vo, so a null vo or
        // null status throws NullPointerException before the not-null checker runs.
        append(new NotNullChecker("FISCAL_YEAR_SETTINGS", vo)).append(
                new NotEmptyStringChecker("FISCAL_YEAR", vo.getFy())).append(
                new ToUpcaseTextFilter(vo, "FISCAL_YEAR", "setFy", vo.getFy()));

        dao = new AccountFiscalYearSettingsDao(getAccount());
        glDao = new AccountGLDao(getAccount());

        if (!vo.getStatus().equalsIgnoreCase("OPEN"))
        {
            throw new BizException("FISCAL_YEAR_SETTINGS",
                    BIZReason.FISCAL_YEAR_SETTINGS_STATUS_SHOULD_BE_OPEN, vo
                            .getFy());
        }

        if (vo.getStartDate().after(vo.getEndDate()))
        {
            throw new BizException("FISCAL_YEAR_SETTINGS",
                    BIZReason.START_DATE_SHOULD_BE_BEFORE_THE_END_DATE, vo
                            .getFy());
        }

        Iterator it;
        HashSet set;

        try
        {
            // Every period must be new in the GL, have its start not after its end and appear only
            // once in this request; the set records month ids seen so far.
            it = vo.getAcctPeriod().iterator();
            set = new HashSet();

            GlMonthVO glVo;
            while (it.hasNext())
            {
                glVo = (GlMonthVO) it.next();

                if (glDao.isGlMonthExist(glVo.getMonthYear()))
                {
                    throw new BizException("ACCOUNTING_PERIOD",
                            BIZReason.ACCOUNTING_PERIOD_ALREADY_EXISTS, glVo
                                    .getMonthYear());
                }

                if (glVo.getStartMonth().after(glVo.getEndMonth()))
                {
                    throw new BizException("ACCOUNTING_PERIOD",
                            BIZReason.START_DATE_SHOULD_BE_BEFORE_THE_END_DATE);
                }
                if (set.contains(glVo.getMonthYear()))
                {
                    throw new BizException("GL_MONTH",
                            BIZReason.DUPLICATE_PERIOD_ID);
                }

                set.add(glVo.getMonthYear());
            }

            String fyNumber = vo.getFy();

            // Only the last four characters are looked up when the id is longer than four,
            // e.g. "FY2020" is checked as "2020"; a shorter id is looked up as it is.
            String fy = fyNumber;
            if (fyNumber.length() > 4)
            {
                fy = fyNumber.substring(fyNumber.length() - 4,
                        fyNumber.length());
            }

            // check if the entry is exist.
            boolean exist = dao.isFYSettingsExist(fy);
            if (exist)
            {
                throw new BizException("FISCAL_YEAR_SETTINGS",
                        BIZReason.FISCAL_YEAR_SETTINGS_ALREADY_EXISTS,
                        fy);
            }

            Date dateEnd;
            Date dateStart;

            // get the date end of the prior fy settings of this one.
            dateEnd = dao
                    .getPriorFYSettingsEndDate(vo.getStartDate());
            // get the start date of the follow fy settings of this one.
            dateStart = dao.getFYSettingsFollowStartDate(vo
                    .getStartDate());

            // the add start date should after the prior fy settings interval.
            if (dateEnd != null)
            {
                if (vo.getStartDate().before(dateEnd))
                {
                    throw new BizException("FISCAL_YEAR_SETTINGS",
                            BIZReason.START_DATE_SHOULD_BE_AFTER_THE_PRIOR_FISCAL_YEAR_END_DATE,
                            vo.getFy());
                }
            }

            // the add end date should before the next fy settings interval.
            if (dateStart != null)
            {
                if (vo.getEndDate().after(dateStart))
                {
                    throw new BizException("FISCAL_YEAR_SETTINGS",
                            BIZReason.END_DATE_SHOULD_BE_BEFORE_THE_FOLLOW_FISCAL_YEAR_START_DATE,
                            vo.getFy());
                }
            }

        } catch (DBAccessException e)
        {
            // Business errors thrown above pass through; only DB errors become FIND_DB_ERROR,
            // without the cause.
            throw new BizException("FISCAL_YEAR_SETTINGS",
                    BIZReason.FIND_DB_ERROR);
        }

        this.vo = vo;

    }

    /**
     * Execute this executer and save to DB.
     * 
     * @return the fiscal year settings vo been added.
     * @throws BizException
     *             the throwed exception.
     */
    public Object execute() throws BizException
    {
        try
        {
            return dao.addFiscalYearSettings(vo);

        } catch (DBAccessException e)
        {
            throw new BizException(e, "FISCAL_YEAR_SETTINGS",
                    BIZReason.SAVE_TO_DB_ERROR);
        }
    }
}
