/*
 * Builds the next accounts receivable number as prefix, two-digit year and a zero-padded counter.
 * The prefix and digit count come from the company settings and are widened when stored AR numbers
 * for this prefix and year are longer. A static map keeps the last number issued per system, so
 * repeat calls count up in memory and read the database maximum only when no cached number matches
 * the current prefix and year. No method here clears that cache, so an entry is replaced only when
 * a new number is issued.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountARDao;
import bb.access.dao.CompanySettingsDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class NewARNumberFilter extends BaseFilter {
    private static Logger logger = Logger.getLogger(NewARNumberFilter.class);
    /**
     * Keyed by getSystem() and read and written only inside synchronized(lastARNumber). Values are
     * stored before upper-casing, which the case-insensitive prefix test allows for.
     */
    private static HashMap<String, String> lastARNumber = new HashMap<String, String>();
    private int minARNumberDigits = 6;
    private String arPrefix = "";
    private CompanyVO company = null;
    private String year = "";
    private int arNumberLength = 0;

    /**
     * @param arVo The AR value object to filter
     * @param name The name of the property in the VO that this filter
     * fills with the new number
     * @param mathod the setter method name
     * @param rnNumber the initial value
     * @throws BizException
     */
    public NewARNumberFilter(Object arVo, String name, String mathod, String rnNumber)
            throws BizException {
        super(arVo, name, mathod, rnNumber);
    }

    /**
     * Finds the next AR number: prefix, two-digit year and a zero-padded sequence.
     * @return String - the next available AR number
     * @throws BizException
     */
    @SuppressWarnings("unchecked")
    public Object getValue() throws BizException {

        company = getCompanySettings();
        if (company != null) {
            // A blank prefix or a digit count of 2 or less falls back to I (the invoice numbers
            // UpdateInvoiceExecuter takes) with six digits, since the year uses two of them.
            if (company.getArPrefix() == null || company.getArPrefix().trim().equalsIgnoreCase("") || company.getArDigits() <= 2) {
                arPrefix = "I";
                minARNumberDigits = 6;
            } else {
                arPrefix = company.getArPrefix();
                minARNumberDigits = company.getArDigits();
            }
        } else {
            arPrefix = "I";
            minARNumberDigits = 6;
        }

        Calendar rightNow = Calendar.getInstance();
        rightNow.get(Calendar.YEAR);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
        this.year = dateFormat.format(rightNow.getTime());
        arNumberLength = getCurrentARNumberLength(arPrefix+this.year);
        System.out.println("### Max Length:"+arNumberLength);
        if (arNumberLength - arPrefix.length() >= minARNumberDigits){
            minARNumberDigits = arNumberLength - arPrefix.length();
        }

        String newARNumber = null;
        String maxARNumber = "";
        synchronized (lastARNumber) {
        if (lastARNumber.containsKey(this.getSystem())) {
            maxARNumber = lastARNumber.get(this.getSystem());
            // A cached number for another prefix or year is removed, so a year change starts from
            // the database maximum for the new year.
            if (!maxARNumber.trim().toUpperCase().startsWith((arPrefix+this.year).toUpperCase())) {
                maxARNumber = null;
                lastARNumber.remove(this.getSystem());
            }
            if (maxARNumber == null || maxARNumber.trim().equalsIgnoreCase("")) {
                maxARNumber = getMaxNumberFromDB(arPrefix, this.year, minARNumberDigits);
            }
        } else {
            maxARNumber = getMaxNumberFromDB(arPrefix, this.year, minARNumberDigits);
        }

        System.out.println("###### max ar:" + maxARNumber);

        String poReceiverNumberSuffix = null;
        if (maxARNumber != null && !maxARNumber.trim().equals("")) {
            // The counter is the text after prefix and year and must parse as an int; a maximum of
            // Iyy0041 gives 41 + 1 = 42.
            poReceiverNumberSuffix = String.valueOf(Integer.valueOf(maxARNumber.trim().substring(arPrefix.length() + this.year.length())).intValue() + 1);
        } else {
            poReceiverNumberSuffix = "1";
        }
        // Pads with leading zeros to the digit count minus the two year digits: with 6, 42 becomes
        // 0042, giving I, the year, then 0042.
        if (poReceiverNumberSuffix.length() < minARNumberDigits-this.year.length()) {
            while (minARNumberDigits - poReceiverNumberSuffix.length() -this.year.length() > 0) {
                System.out.println("###### before Return suffix:" + poReceiverNumberSuffix);
                poReceiverNumberSuffix = "0" + poReceiverNumberSuffix;
            }
        }

        newARNumber = arPrefix + this.year + poReceiverNumberSuffix;

        // Saved while the lock is held, so the next call for this system increments from this
        // number without a database read.
        lastARNumber.put(this.getSystem(), newARNumber);
        }

        newARNumber = newARNumber.toUpperCase();
        System.out.println("###### before Return:" + newARNumber);
        return newARNumber;
    }
    
    private CompanyVO getCompanySettings() throws BizException {
        try {
            return new CompanySettingsDao(getAccount()).getCompanySettings();
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
        }
    }

    private int getCurrentARNumberLength(String rnLike) throws BizException {
        try {
            return new AccountARDao(getAccount()).getCurrentARNumberLength(rnLike);
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_RECEIVABLE", BIZReason.FIND_RECEIVER_ERROR);
        }
    }

    private String getMaxNumberFromDB(String arPrefix, String year, int digits) throws BizException {
        try {
            return new AccountARDao(getAccount()).getMaxARNumber(arPrefix,year,digits);
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_RECEIVABLE", BIZReason.FIND_RECEIVER_ERROR);
        }
    }
}
