/*
 * Builds the next accounts payable number as prefix, two-digit year and a zero-padded counter. The
 * prefix and digit count come from the company settings and are widened when stored numbers for
 * this prefix and year are already longer. A static map keeps the last number issued per system,
 * so repeat calls count up in memory. They read the database maximum only when no cached number
 * matches the current prefix and year.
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

public class NewAPNumberFilter extends BaseFilter {
    private static Logger logger = Logger.getLogger(NewAPNumberFilter.class);
    /**
     * Keyed by getSystem(), and read and written only inside synchronized(lastAPNumber); it stores
     * each number before upper-casing.
     */
    private static HashMap<String, String> lastAPNumber = new HashMap<String, String>();
    private int minAPNumberDigits = 6;
    private String apPrefix = "";
    private CompanyVO company = null;
    private String year = "";
    private int apNumberLength = 0;

    /**
     * @param apVo The AP value object to filter
     * @param name The name of the property in the VO that this filter
     * fills with the new number
     * @param mathod the setter method name
     * @param rnNumber the initial value
     * @throws BizException
     */
    public NewAPNumberFilter(Object apVo, String name, String mathod, String rnNumber)
            throws BizException {
        super(apVo, name, mathod, rnNumber);
    }

    /**
     * Finds the next AP number: prefix, two-digit year and a zero-padded sequence.
     * @return String - the next available AP number
     * @throws BizException
     */
    @SuppressWarnings("unchecked")
    public Object getValue() throws BizException {

        company = getCompanySettings();
        if (company != null) {
            // The digit count includes the two year digits, so a count of 2 or less would leave no
            // room for the counter; it falls back to AP with six digits.
            if (company.getApPrefix() == null || company.getApPrefix().trim().equalsIgnoreCase("") || company.getApDigits() <= 2) {
                apPrefix = "AP";
                minAPNumberDigits = 6;
            } else {
                apPrefix = company.getApPrefix();
                minAPNumberDigits = company.getApDigits();
            }
        } else {
            apPrefix = "AP";
            minAPNumberDigits = 6;
        }

        Calendar rightNow = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
        year = dateFormat.format(rightNow.getTime());
        apNumberLength = getCurrentAPNumberLength(apPrefix+year);
        System.out.println("### Max Length:"+apNumberLength);
        // Example: with digits 6 and a stored number of length 9 under prefix AP, 9 - 2 = 7 is at
        // least 6, so the count grows to 7 and new numbers keep the longer width.
        if (apNumberLength - apPrefix.length() >= minAPNumberDigits){
            minAPNumberDigits = apNumberLength - apPrefix.length();
        }

        String newAPNumber = null;
        String maxAPNumber = "";
        synchronized (lastAPNumber) {
        if (lastAPNumber.containsKey(this.getSystem())) {
            maxAPNumber = lastAPNumber.get(this.getSystem());
            // A cached number for another prefix or an earlier year is discarded, so a change of
            // year restarts from the database maximum.
            if (!maxAPNumber.trim().toUpperCase().startsWith((apPrefix+year).toUpperCase())) {
                maxAPNumber = null;
                lastAPNumber.remove(this.getSystem());
            }
            if (maxAPNumber == null || maxAPNumber.trim().equalsIgnoreCase("")) {
                maxAPNumber = getMaxNumberFromDB(apPrefix, year, minAPNumberDigits);
            }
        } else {
            maxAPNumber = getMaxNumberFromDB(apPrefix, year, minAPNumberDigits);
        }

        System.out.println("###### max ap:" + maxAPNumber);

        String poReceiverNumberSuffix = null;
        if (maxAPNumber != null && !maxAPNumber.trim().equals("")) {
            // The counter is whatever follows prefix plus year and must parse as an int; for
            // example, prefix AP and a maximum of APyy0041 give 41 + 1 = 42.
            poReceiverNumberSuffix = String.valueOf(Integer.valueOf(maxAPNumber.trim().substring(apPrefix.length() + year.length())).intValue() + 1);
        } else {
            poReceiverNumberSuffix = "1";
        }
        // Pads with leading zeros to the digit count minus the two year digits: 42 with digits 6
        // becomes 0042.
        if (poReceiverNumberSuffix.length() < minAPNumberDigits-year.length()) {
            while (minAPNumberDigits - poReceiverNumberSuffix.length() -year.length() > 0) {
                System.out.println("###### before Return suffix:" + poReceiverNumberSuffix);
                poReceiverNumberSuffix = "0" + poReceiverNumberSuffix;
            }
        }

        newAPNumber = apPrefix + year + poReceiverNumberSuffix;

        // Stored while the lock is still held, so the next caller on the same system increments
        // from this value instead of the database.
        lastAPNumber.put(this.getSystem(), newAPNumber);
        }

        newAPNumber = newAPNumber.toUpperCase();
        System.out.println("###### before Return:" + newAPNumber);
        return newAPNumber;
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
            return new AccountAPDao(getAccount()).getCurrentAPNumberLength(rnLike);
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
        }
    }

    /**
     * Dropping the entry makes the next getValue for that system read the maximum from the
     * database.
     */
    public static void removeLastNumber(BB2Account account) {
        synchronized (lastAPNumber) {
            lastAPNumber.remove(account.getSystem());
        }
    }

    private String getMaxNumberFromDB(String apPrefix, String year, int digits) throws BizException {
        try {
            return new AccountAPDao(getAccount()).getMaxAPNumber(apPrefix,year,digits);
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
        }
    }
}
