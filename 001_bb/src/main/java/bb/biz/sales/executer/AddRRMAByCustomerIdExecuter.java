/*
 * Builds a new return-merchandise request for a customer in the constructor and saves it in
 * execute. The constructor registers not-null, address-exists and new-number checks, then fills
 * the shared vo from several DAOs. It sets the company unit, the customer id, the user's display
 * name, the ship-to and bill-to ids, and the customer's currency, language and terms. execute only
 * passes that vo to SGSaleDao.addRRMA and returns the result. All lookups run at construction, so
 * a database failure there stops creation with a BizException before execute is ever reached.
 */
package bb.biz.sales.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.SGSaleDao;
import bb.access.dao.SgClientProgramDao;
import bb.access.po.CustomerVendorAddress;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.checker.NewRRMANumberFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.RequestForRMAVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class AddRRMAByCustomerIdExecuter extends Executer {

    private static Logger logger = Logger
            .getLogger(AddRRMAByCustomerIdExecuter.class);

    /**
     * Built in the constructor with the caller's account and reused by execute.
     */
    private SGSaleDao dao = null;

    private RequestForRMAVO vo = null;

    public AddRRMAByCustomerIdExecuter(String customerId, BB2Account account)
            throws BizException {
        this.setAccount(account);
        // Must follow setAccount, so the DAO is built with the caller's account.
        this.dao=new SGSaleDao(getAccount());
        // The field's "" initializer runs before the constructor body, so this assignment wins
        // even though the field is declared below.
        this.customerId = customerId;
        vo = new RequestForRMAVO();
        // The number filter is given vo, the setter name "setRrmaNumber" and vo's current
        // rrmaNumber, read here before any number has been set.
        this.append(new NotNullChecker("CUSTOMER_ID", customerId))
                .append(
                        new AddressIdExistChecker("CUSTOMER",
                                customerId))
                .append(
                        new NewRRMANumberFilter(vo, "NEW_RRMA_NUMBER",
                                "setRrmaNumber", vo.getRrmaNumber()));
        vo.setCompanyUnitId(getCompanyUnitId());
        vo.setCustomerId(customerId);
        String legalName = getLegalName();
		// When SgClientProgramDao finds a user name for the legal name, that name replaces it.
		// Otherwise the legal name itself becomes change user, contact and origin.
		try {
			String name = new SgClientProgramDao(getAccount()).getSgUserNameByUserName(legalName);
			if (name != null) {
				legalName = name;
			}
		} catch (DBAccessException e) {
			throw new BizException("RRMA", BIZReason.FIND_DB_ERROR);
		}
        vo.setLastChangeUser(legalName);
        vo.setLastChangeDate(new Date());
        vo.setContact(legalName);
        vo.setOrigin(legalName);
        try {
            CompanyVO company = new CompanySettingsDao(account)
                    .getCompanySettings();
            CompanyUnitVO companyUnitVo = new CompanyUnitDao(this.getAccount())
                    .getCompanyUnitByPk(this.getCompanyUnitId());
            // Unit id "0" takes the company-wide ship-to and bill-to ids; any other unit uses its
            // own.
            if (companyUnitVo != null && companyUnitVo.getId().equals("0")) {// 总公司
                vo.setShipToId(company.getShipToId());
                vo.setBillToId(company.getBillToId());
            } else {// 分公司
                vo.setShipToId(companyUnitVo.getShipto());
                vo.setBillToId(companyUnitVo.getBillto());
            }
            // The company language is a fallback, applied only while vo has no language.
            if (vo.getLanguage() == null || vo.getLanguage().isEmpty()) {
                vo.setLanguage(company.getLanguage());
            }
        } catch (DBAccessException e2) {
            throw new BizException("RRMA",
                    BIZReason.FIND_DB_ERROR);
        }
        
        try{
        	CustomerVendorAddress customer= new AddressDao(this.getAccount()).getCustomerVendorPOById(vo.getCustomerId());
       	 	// When the customer record exists, its currency, language and terms are applied last.
       	 	// Its language therefore replaces the company fallback set above.
       	 	if(customer!=null){
            	vo.setCurrency(customer.getCurrency());
            	vo.setLanguage(customer.getLanguage());
            	vo.setLanguage(customer.getLanguage());
            	vo.setTerms(customer.getCustomerTerms());
            }
        }catch(DBAccessException e){
        	throw new BizException("ADDRESS",BIZReason.FIND_DB_ERROR);
        }
        
    }

    /**
     * Declared after the constructor but initialised before its body runs.
     */
    private String customerId = "";

    @Override
    public Object execute() throws BizException {
        RequestForRMAVO requestForRMAVO =null;
        try {
        	// The vo returned by addRRMA is what execute hands back, not the vo built in the
        	// constructor.
        	requestForRMAVO=dao.addRRMA(vo);
        	
        } catch (DBAccessException e) {
            throw new BizException(e, "RRMA");
          
        }
        return requestForRMAVO;
    }

}
