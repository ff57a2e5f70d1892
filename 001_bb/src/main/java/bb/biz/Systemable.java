/*
 * Wraps a login account and exposes its system, user name and session, plus a legal name, employee
 * ID and company unit ID. setAccount fills each detail property on the account only if it is
 * missing, computing it through CommonUtil, so the employee and unit getters later read the stored
 * values. Every getter dereferences the account, so setAccount must come first.
 */
package bb.biz;

import bb.common2.BB2Account;

/**
 * System key in something which has a system key.
 * In every system,it means each login user
 *
 */
public class Systemable {

    /**
     * These keys name the properties stored on the account itself, so every Systemable given the
     * same account shares those values.
     */
    private static final String LEGAL_NAME_KEY = "LEGAL_NAME_KEY";
    private static final String EMPLOYEE_ID_KEY = "EMPLOYEE_ID_KEY";
    private static final String USER_TYPE_KEY = "USER_TYPE_KEY";
    private static final String COMPANY_UNIT_ID_KEY = "COMPANY_UNIT_ID_KEY";
    
    /**
	 * The login account; cached user details are kept in its properties.
	 */
    private BB2Account account = null;

    public BB2Account getAccount() {
        return account;
    }

    /**
     * A null account fails with NullPointerException in initAccountProperties.
     */
    public void setAccount(BB2Account account) {
        this.account = account;
        initAccountProperties();
    }

    public String getSystem() {
        return account.getSystem();
    }

    public String getUserName() {
        return account.getUserName();
    }

    public String getBB2LoginSession() {
        return account.getBB2LoginSession();
    }

    /**
     * Unlike the other detail getters, this one recomputes the value through CommonUtil instead of
     * reading the stored property.
     */
    public String getLegalName(){
        return CommonUtil.getLegalName(account);
    }

    public String getEmployeeID(){
        return (String)account.getProperty(EMPLOYEE_ID_KEY);
    }

    public String getCompanyUnitId(){
        return (String)account.getProperty(COMPANY_UNIT_ID_KEY);
    }

    /**
     * A value is computed only when absent, so an account keeps its first values; a helper that
     * returns null leaves the property empty, and it is tried again on the next setAccount.
     */
    private void initAccountProperties(){
        if(account.getProperty(LEGAL_NAME_KEY)==null){
            account.setProperty(LEGAL_NAME_KEY, CommonUtil.getLegalName(account));
        }
        if(account.getProperty(EMPLOYEE_ID_KEY)==null){
            account.setProperty(EMPLOYEE_ID_KEY, CommonUtil.getEmployeeID(account));
        }
        if(account.getProperty(USER_TYPE_KEY)==null){
            account.setProperty(USER_TYPE_KEY, CommonUtil.getUserType(account));
        }
        if(account.getProperty(COMPANY_UNIT_ID_KEY)==null){
            account.setProperty(COMPANY_UNIT_ID_KEY, CommonUtil.getCompanyUnitId(account));
        }
    }
}
