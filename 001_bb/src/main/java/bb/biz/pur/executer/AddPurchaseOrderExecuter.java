/*
 * Builds a new purchase order for one vendor and, on execute, stores it and returns it as a value
 * object. The constructor upper-cases the vendor ID and appends checkers for the user name and the
 * vendor. It then loads company and company-unit settings and fills the order's vendor data, date,
 * exchange rate, language, debit account, addresses and user fields. Last, it appends filters,
 * each naming the order setter it targets. execute only inserts the prepared order, so all
 * defaults, checks and filters are set up in the constructor.
 */
package bb.biz.pur.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.PurchaseOrder;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.addr.checker.VendorLockedChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.NewPurchaseOrderNumberFilter;
import bb.common.AccountingSettingsVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class AddPurchaseOrderExecuter extends Executer {
    
    private static Logger logger = Logger.getLogger(AddPurchaseOrderExecuter.class);
    
    /**
     * Built in the constructor and inserted by execute; execute returns null while this is null.
     */
    private PurchaseOrder purchaseOrder = null;
    private PurchaseOrderDao dao = null;
    
    public AddPurchaseOrderExecuter(String vendorID, BB2Account account) throws BizException {
        super();
        this.setAccount(account);
        dao = new PurchaseOrderDao(getAccount());
        // The ID is upper-cased before any checker is created, so the checkers, setVendorInfo and
        // the VENDOR_ID filter all get the same form; a null ID is passed on unchanged.
        if (vendorID != null) {
            vendorID = vendorID.toUpperCase();
        }
        this.append(new NotEmptyStringChecker("USER_NAME", this.getUserName()))
        .append(new NotEmptyStringChecker("VENDOR_ID", vendorID))
        .append(new AddressIdExistChecker("VENDOR_ID", vendorID))
        .append(new VendorLockedChecker("VENDOR_ID", vendorID))
        .append(new AddressIdDeletedChecker("VENDOR_ID", vendorID))
        .append(new AddressIdIsVendorChecker("VENDOR_ID", vendorID));
        
        try {
            CompanySettingsDao companyDao = new CompanySettingsDao(getAccount());
            AccountingSettingsVO accoVo = companyDao.getAccountingSettings();
            CompanyVO company = companyDao.getCompanySettings();
            CompanyUnitVO companyUnitVo = new CompanyUnitDao(getAccount()).getCompanyUnitByPk(getCompanyUnitId());
            // Both lookups must succeed because later steps read bill-to, ship-to and language
            // from them; a missing unit or company ends construction with
            // FIND_COMPANY_SETTINGS_ERROR.
            if(companyUnitVo == null) {
                throw new BizException("COMPANY_UNIT", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
            }
            if(company == null) {
                throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
            }
            // In both branches a deletion checker is appended only for a non-null, non-empty ID,
            // so an empty address is copied onto the order with no check.
            if(companyUnitVo.getId() != null && companyUnitVo.getId().equals("0")) {
                // create PO for all Cu
                // check billToId and ShipToId not deleted
                if(company.getBillToId() != null && !company.getBillToId().equalsIgnoreCase(""))
                    this.append(new AddressIdDeletedChecker("BILL_TO_ID", company.getBillToId()));
                if(company.getShipToId() != null && !company.getShipToId().equalsIgnoreCase(""))
                    this.append(new AddressIdDeletedChecker("SHIP_TO_ID", company.getShipToId()));
            } else {
                // create PO for one Cu
                // check billToId and ShipToId not deleted
                if(companyUnitVo.getBillto() != null && !companyUnitVo.getBillto().equalsIgnoreCase("")) 
                    this.append(new AddressIdDeletedChecker("BILL_TO_ID", companyUnitVo.getBillto()));
                if(companyUnitVo.getShipto() != null && !companyUnitVo.getShipto().equalsIgnoreCase(""))
                    this.append(new AddressIdDeletedChecker("SHIP_TO_ID", companyUnitVo.getShipto()));
            }
            purchaseOrder = new PurchaseOrder();
            // Runs before the exchange-rate and language steps, which read the order's currency
            // and language after setVendorInfo has filled it.
            purchaseOrder = dao.setVendorInfo(purchaseOrder, vendorID);
            purchaseOrder.setPoDate(new Date());
            // The rate is looked up for today's date and the order's currency.
            purchaseOrder.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), purchaseOrder.getCurrency(), getAccount()));
            // Company language is used only when the vendor data left the language null or empty.
            if(purchaseOrder.getLanguage() == null || "".equals(purchaseOrder.getLanguage()))
                purchaseOrder.setLanguage(company.getLanguage());
            // Without accounting settings the debit account is left as setVendorInfo left it.
            if(accoVo != null) {
                purchaseOrder.setDebitAccount(accoVo.getPoDebitAccount());
            }
            purchaseOrder.setCompanyUnitId(this.getCompanyUnitId());
            // Uses the same unit ID "0" test as the checkers above, so the addresses stored are
            // the ones that were checked.
            if(companyUnitVo.getId() != null && companyUnitVo.getId().equals("0")) {
                purchaseOrder.setBillToId(company.getBillToId());
                purchaseOrder.setShipToId(company.getShipToId());
            } else {
                purchaseOrder.setBillToId(companyUnitVo.getBillto());
                purchaseOrder.setShipToId(companyUnitVo.getShipto());
            }
            purchaseOrder.setCompanyUnitId(this.getCompanyUnitId());
            // Buyer and requester get the login name, last-change user the legal name, and origin
            // the upper-cased login name; the filters appended below receive these current values.
            purchaseOrder.setBuyer(getUserName());
            purchaseOrder.setLastChangeUser(this.getLegalName());
            purchaseOrder.setOrigin(this.getUserName().toUpperCase());
            purchaseOrder.setRequester(getUserName());
           purchaseOrder.setContact("");
            // Each filter gets the order, a field key, the name of the setter it targets and that
            // field's current value; the purchase order number passed is whatever the new order
            // holds at this point.
            this.append(new ToUpcaseTextFilter(purchaseOrder, "VENDOR_ID", "setVendorId", purchaseOrder.getVendorId()))
            .append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME", "setBuyer", purchaseOrder.getBuyer()))
            .append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME", "setLastChangeUser", purchaseOrder.getLastChangeUser()))
            .append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME", "setRequester", purchaseOrder.getRequester()))
            .append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME", "setContact", purchaseOrder.getContact()))
            .append(new NewPurchaseOrderNumberFilter(purchaseOrder,"PURCHASEORDER_NUMBER","setPurchaseOrderNumber", purchaseOrder.getPurchaseOrderNumber()));
            
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PURCHASE_ORDER");
        }
    }
    
    @Override
    public Object execute() throws BizException {
        if (purchaseOrder == null)
            return null;
        try {
            // The order is inserted first, then the same object is turned into a PurchaseOrderVO
            // by the PVFactory singleton for the caller.
            dao.addPurchaseOrderPo(purchaseOrder);
            PVFactory factory = PVFactory.getInstance();
            PurchaseOrderVO result =
                (PurchaseOrderVO)factory
                    .getVO(purchaseOrder);
            return result;
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PURCHASE_ORDER");
        }
    }

}
