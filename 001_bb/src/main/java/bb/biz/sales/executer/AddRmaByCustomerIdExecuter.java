/*
 * Creates a return-material authorization for a customer. The constructor registers checks that
 * the customer id is present, exists and is not deleted, plus a new-number filter. It then fills
 * rma with unit, customer, user, currency, debit account, addresses, language and terms.
 * getCurrencyByCustomerId also stores the customer VO in a field that the constructor reads for
 * the initial language. execute saves rma through RmaDao and returns rma's own number, or null
 * when no rma exists.
 */
package bb.biz.sales.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.RmaDao;
import bb.access.po.CustomerVendorAddress;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.checker.NewRMANumberFilter;
import bb.common.AccountingSettingsVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common2.BB2Account;

import java.util.Date;

public class AddRmaByCustomerIdExecuter  extends Executer {
	private ReturnMaterialAuthorizationVO rma = null;
	/**
	 * Set as a side effect of getCurrencyByCustomerId and read once, for the initial language.
	 */
	private CustomerVendorAddressVO vo = null;
	
    public AddRmaByCustomerIdExecuter(String customerId, BB2Account account)
            throws BizException {
        this.setAccount(account);
        this.append(new NotNullChecker("CUSTOMER_ID", customerId))
                .append(
                        new AddressIdExistChecker("CUSTOMER",
                                customerId)).append(new AddressIdDeletedChecker("CUSTOMER_ID",customerId));
        rma = new ReturnMaterialAuthorizationVO();
        this.append(new NewRMANumberFilter(rma, "NEW_RMA_NUMBER",
                "setRmaNumber", rma.getRmaNumber()));
        rma.setCompanyUnitId(getCompanyUnitId());
        rma.setCustomerId(customerId);
        String legalName = getLegalName();
        rma.setLastChangeUser(legalName);
        rma.setLastChangeDate(new Date());
        rma.setSalesman(legalName);
        // Must run before the next line, because this call fills vo. For an unknown customer the
        // currency becomes "" and the language null.
        rma.setCurrency(getCurrencyByCustomerId(customerId));
        rma.setLanguage(vo == null ? null : vo.getLanguage());
        // Origin uses the user name, while salesman and change user use the legal name.
        rma.setOrigin(getUserName());
        AccountingSettingsVO accVo = ServerAccountingUtil
				.getAccountSettings(this.getAccount());
		// The debit account is taken from the sales-order credit account in the accounting
		// settings.
		rma.setDebitAccount(accVo.getSoCreditAccount());
        try {
            CompanyVO company = new CompanySettingsDao(account).getCompanySettings();
            CompanyUnitVO companyUnitVo = new CompanyUnitDao(this.getAccount())
                    .getCompanyUnitByPk(this.getCompanyUnitId());
            // Unit id "0" takes the company ship-to and bill-to ids; any other unit uses its own.
            if (companyUnitVo != null && companyUnitVo.getId().equals("0")) {// 总公司
                rma.setShipToId(company.getShipToId());
                rma.setBillToId(company.getBillToId());
            } else {// 分公司
                rma.setShipToId(companyUnitVo.getShipto());
                rma.setBillToId(companyUnitVo.getBillto());
            }
           // The company language fills in only when the customer VO gave none.
           if (rma.getLanguage() == null || rma.getLanguage().isEmpty()) {
				rma.setLanguage(company.getLanguage());
			}
        } catch (DBAccessException e2) {
            throw new BizException("RMA", BIZReason.FIND_DB_ERROR);
        }
        
        try{
        	CustomerVendorAddress customer= new AddressDao(this.getAccount()).getCustomerVendorPOById(rma.getCustomerId());
       	 	if(customer!=null){
           		// When the customer record exists, its language is applied last and replaces both
           		// earlier values.
           		rma.setLanguage(customer.getLanguage());
           		rma.setTerms(customer.getCustomerTerms());
            }
        }catch(DBAccessException e){
        	throw new BizException("ADDRESS",BIZReason.FIND_DB_ERROR);
        }
        
    }

    @Override
    public Object execute() throws BizException {
        // A null rma makes execute return null without saving.
        if (rma == null) {
            return null;
        }
        try {
        	RmaDao dao = new RmaDao(this.getAccount());
            dao.addReturnMaterialAuthorization(rma);
        } catch (DBAccessException e) {
            throw new BizException(e, "RMA", BIZReason.SAVE_TO_DB_ERROR);
          
        }
        // Returns the number held by rma, not a value read back from RmaDao.
        return rma.getRmaNumber();
    }
    /**
     * Replaces the vo field on every call, so later readers see the most recent customer looked
     * up.
     */
    public String getCurrencyByCustomerId(String id) throws BizException {
        try {
            vo = new AddressDao(this.getAccount())
                    .getCustomerVendorById(id);
            return vo == null ? "" : vo.getCurrency();
        } catch (DBAccessException e) {
            throw new BizException("CUSTOMER", BIZReason.FIND_DB_ERROR);
        }
    }
}
