/*
 * Template for executers that create a vendor-type order whose VO class is chosen by a subclass.
 * The constructor runs in a fixed order: it normalises the vendor id and checks it, loads the
 * company settings and queues bill-to/ship-to deletion checks, instantiates the order VO by
 * reflection, and then fills the shared header properties. execute hands the prepared VO to the
 * subclass's addOrder and wraps any exception as a BizException.
 */
package bb.biz.pur.executer;

import bb.access.dao.CompanySettingsDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.executer.ServerAddressUtil;
import bb.common.AccountingSettingsVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.VO;
import bb.common2.BB2Account;

public abstract class AddVendorTypeOrderExecuter extends Executer {
    /**
     * Java runs this initializer after the superclass constructor has received the account, so the
     * DAO is created with that account in place.
     */
    private CompanySettingsDao companyDao = new CompanySettingsDao(getAccount());
    
    protected VO vendorTypeOrderVO = null;
    protected CompanyVO company = null;
    protected AccountingSettingsVO accoVo = null;
    protected String vendorID = null;
    
    public AddVendorTypeOrderExecuter(String vendorID, BB2Account account) throws BizException{
        super(account);
        // A null vendor id becomes an empty string and any other value is upcased. The check on
        // the next line is given the parameter exactly as it was passed.
        this.vendorID = vendorID == null ? "" : vendorID.toUpperCase();
        checkVendorID(vendorID);
        // This must run before setOrderBasicInfo, which reads company for its bill-to and ship-to
        // ids.
        checkBillToAndShipToID();
        // This runs before the subclass's own field initializers have executed, so getOrderVOClass
        // must not depend on subclass fields.
        createOrder();
        setOrderBasicInfo();
    }
    
    public Object execute() throws BizException {
        try {
            if(vendorTypeOrderVO == null) {
                return null;
            }
            return addOrder();
        } catch(Exception e) {
            throw new BizException(e);
        }
        
    }    
    
    private void checkVendorID(String vendorID) throws BizException {
        ServerAddressUtil.checkVendorID(vendorID, this);
    }
    
    private void checkBillToAndShipToID() throws BizException {
        try {
        company = companyDao.getCompanySettings();
        if(company == null) {
            throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
        }
        // A null or blank id queues no deletion check.
        if(company.getBillToId() != null && !company.getBillToId().equalsIgnoreCase("")) {
            append(new AddressIdDeletedChecker("BILL_TO_ID", company.getBillToId()));
        }
        if(company.getShipToId() != null && !company.getShipToId().equalsIgnoreCase("")) {
            append(new AddressIdDeletedChecker("SHIP_TO_ID", company.getShipToId()));
        }
        } catch(Exception e) {
            e.printStackTrace();
            // Every failure here is rewrapped in a new BizException, including the
            // missing-settings BizException thrown above.
            throw new BizException(e);
        }
    }
    
    private void createOrder() throws BizException {
        try {
            String className = getOrderVOClass();
            // The named class needs an accessible no-argument constructor. Any reflection failure
            // becomes a BizException.
            vendorTypeOrderVO = (VO)Class.forName(className).newInstance(); 
        } catch(Exception e) {
            e.printStackTrace();
            throw new BizException(e);
        }
    }
    
    private void setOrderBasicInfo() throws BizException {
        try {
            accoVo = companyDao.getAccountingSettings();
            // Without accounting settings, the debit account is left unset and the method does not
            // fail.
            if(accoVo != null) {
                BB2Util.setBeanValue(vendorTypeOrderVO, "debitAccount", accoVo.getPoDebitAccount());
            }
            BB2Util.setBeanValue(vendorTypeOrderVO, "vendorId", vendorID);
            BB2Util.setBeanValue(vendorTypeOrderVO, "companyUnitId", getCompanyUnitId());
            BB2Util.setBeanValue(vendorTypeOrderVO, "billToId", company.getBillToId());
            BB2Util.setBeanValue(vendorTypeOrderVO, "shipToId", company.getShipToId());
            String legalName = getLegalName();
            BB2Util.setBeanValue(vendorTypeOrderVO, "lastChangeUser", legalName);
            // origin takes the upper-cased login name, while lastChangeUser takes the legal name.
            BB2Util.setBeanValue(vendorTypeOrderVO, "origin", getUserName().toUpperCase());
        } catch(Exception e) {
            throw new BizException(e);
        }
    }
    
    /**
     * Get the vendor order VO class name.
     */
    public abstract String getOrderVOClass();
    
    /**
     * Add the vendor order to DB.
     */
    public abstract String addOrder() throws Exception;
}
