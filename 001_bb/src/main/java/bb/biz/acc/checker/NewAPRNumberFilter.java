/*
 * Builds the next APR number as prefix, two-digit year and a zero-padded counter. The prefix and
 * digit count come from the company's extension properties and are widened when stored APR numbers
 * for this prefix and year are longer. A static map keeps the last number issued per system, so
 * repeat calls count up in memory and read the database maximum only when no cached number matches
 * the current prefix and year. removeLastNumber clears that entry.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountAPDao;
import bb.access.dao.CompanySettingsDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class NewAPRNumberFilter extends BaseFilter {
    private static Logger logger = Logger.getLogger(NewAPRNumberFilter.class);
    /**
     * Keyed by getSystem() and only touched inside synchronized(lastAPRNumber); it is a separate
     * map from the AP one, so APR and AP counters never share state.
     */
    private static HashMap<String, String> lastAPRNumber = new HashMap<String, String>();
    private int minAPRNumberDigits = 6;
    private String aprPrefix = "";
    private CompanyVO company = null;
    private String year = "";
    private int aprNumberLength = 0;

    /**
     * @param aprVo The APR value object to filter
     * @param name The name of the property in the VO that this filter
     * fills with the new number
     * @param mathod the setter method name
     * @param rnNumber the initial value
     * @throws BizException
     */
    public NewAPRNumberFilter(Object aprVo, String name, String mathod, String rnNumber)
            throws BizException {
        super(aprVo, name, mathod, rnNumber);
    }

    /**
     * Finds the next APR number: prefix, two-digit year and a zero-padded sequence.
     * @return String - the next available APR number
     * @throws BizException
     */
    @SuppressWarnings("unchecked")
    public Object getValue() throws BizException {

        company = getCompanySettings();

        // Both aprPrefix and aprDigits must be present to be used, and the digit count is then
        // taken as given with no lower bound. If either is missing, the defaults are APR and six
        // digits.
        if (company.getCompanyExtVOs().containsKey("aprPrefix") && company.getCompanyExtVOs().containsKey("aprDigits"))
        {
            aprPrefix = company.getExtStringProperty("aprPrefix");
            minAPRNumberDigits = company.getExtIntProperty("aprDigits");
        } else {
            aprPrefix = "APR";
            minAPRNumberDigits = 6;

        }

        Calendar rightNow = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
        year = dateFormat.format(rightNow.getTime());
        // Example: aprDigits 6 and a stored number of length 10 under prefix APR give 10 - 3 = 7,
        // so the count grows to 7 to match.
        aprNumberLength = getCurrentAPNumberLength(aprPrefix+year);
        System.out.println("### Max Length:"+aprNumberLength);
        if (aprNumberLength - aprPrefix.length() >= minAPRNumberDigits){
            minAPRNumberDigits = aprNumberLength - aprPrefix.length();
        }

        String newAPRNumber = null;
        String maxAPRNumber = "";
        synchronized (lastAPRNumber) {
        if (lastAPRNumber.containsKey(this.getSystem())) {
            maxAPRNumber = lastAPRNumber.get(this.getSystem());
            // A cached number that no longer starts with this prefix and year, compared ignoring
            // case, is dropped so the database maximum is used instead.
            if (!maxAPRNumber.trim().toUpperCase().startsWith((aprPrefix+year).toUpperCase())) {
                maxAPRNumber = null;
                lastAPRNumber.remove(this.getSystem());
            }
            if (maxAPRNumber == null || maxAPRNumber.trim().equalsIgnoreCase("")) {
                maxAPRNumber = getMaxNumberFromDB(aprPrefix, year, minAPRNumberDigits);
            }
        } else {
            maxAPRNumber = getMaxNumberFromDB(aprPrefix, year, minAPRNumberDigits);
        }

        System.out.println("###### max apr:" + maxAPRNumber);

        String poReceiverNumberSuffix = null;
        if (maxAPRNumber != null && !maxAPRNumber.trim().equals("")) {
            // The counter is the text after prefix and year and must parse as an int; a maximum of
            // APRyy0041 gives 41 + 1 = 42.
            poReceiverNumberSuffix = String.valueOf(Integer.valueOf(maxAPRNumber.trim().substring(aprPrefix.length() + year.length())).intValue() + 1);
        } else {
            poReceiverNumberSuffix = "1";
        }
        // The digit count covers the two year digits, so with 6 the counter is padded to 4,
        // turning 42 into 0042; a longer counter is left as it is.
        if (poReceiverNumberSuffix.length() < minAPRNumberDigits-year.length()) {
            while (minAPRNumberDigits - poReceiverNumberSuffix.length() -year.length() > 0) {
                System.out.println("###### before Return suffix:" + poReceiverNumberSuffix);
                poReceiverNumberSuffix = "0" + poReceiverNumberSuffix;
            }
        }

        newAPRNumber = aprPrefix + year + poReceiverNumberSuffix;

        // Written before the lock is released, so the next caller for this system increments from
        // here rather than reading the database again.
        lastAPRNumber.put(this.getSystem(), newAPRNumber);
        }

        newAPRNumber = newAPRNumber.toUpperCase();
        System.out.println("###### before Return:" + newAPRNumber);
        return newAPRNumber;
    }
    
    private CompanyVO getCompanySettings() throws BizException {
        try {
            return new CompanySettingsDao(getAccount()).getCompanySettings();
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
        }
    }

    private int getCurrentAPNumberLength(String rnLike) throws BizException {
        try {
            return new AccountAPDao(getAccount()).getCurrentAPRNumberLength(rnLike);
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
        }
    }

    public static void removeLastNumber(BB2Account account) {
        synchronized (lastAPRNumber) {
            lastAPRNumber.remove(account.getSystem());
        }
    }

    private String getMaxNumberFromDB(String aprPrefix, String year, int digits) throws BizException {
        try {
            return new AccountAPDao(getAccount()).getMaxAPRNumber(aprPrefix,year,digits);
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
        }
    }
}
