/*
 * Creates a return-merchandise request from an existing invoice. The constructor registers checks
 * on the invoice number, the customer id, the customer address and the invoice's existence. It
 * also registers a new-number filter and a default-value filter that get the invoice number and
 * the includeItems flag. initVo then sets user, date, language and terms, and falls back to
 * company settings when no language is known. The request is rejected when the customer id held in
 * vo differs from the one passed in, ignoring case; execute saves vo through SGSaleDao.addRRMA.
 */
package bb.biz.sales.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SGSaleDao;
import bb.access.dao.SgClientProgramDao;
import bb.access.po.CustomerVendorAddress;
import bb.biz.Executer;
import bb.biz.acc.checker.InvoiceExistChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.checker.NewRRMANumberFilter;
import bb.biz.sales.checker.RRMADefaultValueFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.RequestForRMAVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class AddRRMAByInvoiceExecuter extends Executer {
    private static Logger logger = Logger
            .getLogger(AddRRMAByInvoiceExecuter.class);

    private RequestForRMAVO vo;

    private SGSaleDao dao = null;

    public AddRRMAByInvoiceExecuter(String invoiceNumber, String customerId,
            boolean includeItems, BB2Account account) throws BizException {
        this.setAccount(account);
        this.dao = new SGSaleDao(getAccount());
        this.append(new NotNullChecker("INVOIECE_NUMBER", invoiceNumber));
        this.append(new NotNullChecker("CUSTOMER_ID", customerId)).append(
                new AddressIdExistChecker("CUSTOMER",
                        customerId));
        // Upper-cased only for the invoice existence check; the default-value filter below gets
        // the number as passed.
        String invoiceNumberUpcase = invoiceNumber.toUpperCase();
        this.append(new InvoiceExistChecker(
                "RRMA_INVOICE",
                invoiceNumberUpcase));
        vo = new RequestForRMAVO();
        this.append(new NewRRMANumberFilter(vo,
                "NEW_RRMA_NUMBER", "setRrmaNumber", vo
                        .getRrmaNumber()));
        // The constructor never calls setCustomerId, so the customer id that initVo reads and the
        // line below compares is whatever vo holds at this point.
        this.append(new RRMADefaultValueFilter(vo,
                "RRMA_DEFAULT", invoiceNumber,
                includeItems));
        initVo();
        // The comparison ignores case, so "c001" matches "C001".
        if (!vo.getCustomerId().equalsIgnoreCase(customerId)) {
            throw new BizException("RRMA",
                    BIZReason.RRMA_CUSTOMERID_NOT_MATCH);
        }
    }

    private void initVo() throws BizException {
        // When SgClientProgramDao finds a user name for the legal name, that name replaces it;
        // otherwise the legal name is kept for change user, origin and contact.
        String legalName = getLegalName();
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
        vo.setOrigin(legalName);
        vo.setContact(legalName);
        try{
        	CustomerVendorAddress customer= new AddressDao(this.getAccount()).getCustomerVendorPOById(vo.getCustomerId());
        	// A missing customer record leaves language and terms untouched.
        	if(customer!=null){
            	vo.setLanguage(customer.getLanguage());
            	vo.setTerms(customer.getCustomerTerms());
            }
        }catch(DBAccessException e){
        	throw new BizException("ADDRESS",BIZReason.FIND_DB_ERROR);
        }
        
        // Company settings supply language, ship-to and bill-to only when no language was found. A
        // customer with a language therefore gets no ship-to or bill-to from this method.
        if(vo.getLanguage()==null||vo.getLanguage().equalsIgnoreCase("")){
        	 try {
        		CompanyVO  co=new CompanySettingsDao(getAccount()).getCompanySettings();
        		// Reads getSystemLanguage, whereas the customer-id executer reads getLanguage.
        		vo.setLanguage(co.getSystemLanguage());
        		vo.setShipToId(co.getShipToId());
        		vo.setBillToId(co.getBillToId());
        	} catch (DBAccessException e) {
        		throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
        	}
        }
        
    }

    @Override
    public Object execute() throws BizException {
        RequestForRMAVO requestForRMAVO = null;
        try {
            requestForRMAVO = dao.addRRMA(vo);
        } catch (DBAccessException e) {
            throw new BizException(e, "RRMA");
        }
        return requestForRMAVO;
    }
}
