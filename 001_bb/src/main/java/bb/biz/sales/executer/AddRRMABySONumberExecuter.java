/*
 * Creates a return-merchandise request from an open sales order. The constructor registers
 * not-null and existence checks, then reads the order's status and the order itself directly. It
 * refuses a missing or "NOT REVIEWED" order and an order belonging to another customer. Only after
 * these checks does it create vo and register the number and sales-order default filters. It then
 * copies the order's salesman and fills user, language and terms in initVO. execute saves vo with
 * a fresh SGSaleDao and returns the DAO's result.
 */
package bb.biz.sales.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SGSaleDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.SgClientProgramDao;
import bb.access.po.CustomerVendorAddress;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.checker.NewRRMANumberFilter;
import bb.biz.sales.checker.RRMADefaultValueBySOFilter;
import bb.biz.sales.checker.SalesOrderExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.RequestForRMAVO;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.util.Date;

public class AddRRMABySONumberExecuter extends Executer {

    private RequestForRMAVO vo;

    public AddRRMABySONumberExecuter(String soNumber, String customerId,
            boolean includeItems, BB2Account account) throws BizException {
        this.setAccount(account);
        this.append(new NotNullChecker("SO_NUMBER", soNumber));
        this.append(new SalesOrderExistChecker("SO_NUMBER", soNumber
                .toUpperCase()));
        this.append(new NotNullChecker("CUSTOMER_ID", customerId)).append(
                new AddressIdExistChecker("CUSTOMER",
                        customerId));
        // The status is read here, apart from the appended SalesOrderExistChecker; a null status
        // means no such order.
        String status = getSoStatus(soNumber);
        if (status == null) {
            throw new BizException("SALES_ORDER",
                    BIZReason.SALES_ORDER_NOT_EXIST, soNumber);
        }
        // Only "NOT REVIEWED" blocks the request, trimmed and compared ignoring case; every other
        // status passes.
        if (status.trim().equalsIgnoreCase("NOT REVIEWED")) {
            throw new BizException("SALES_ORDER",
                    BIZReason.SALES_ORDER_NOT_OPEN, soNumber);
        }
        // Looked up with the number as given, while the existence checker above received the
        // upper-cased form.
        SalesOrderVO soVo = getSalesOrderById(soNumber);
        // The order's customer must equal the caller's, ignoring case, otherwise
        // RRMA_CUSTOMERID_NOT_MATCH is thrown.
        if (!soVo.getCustomerId().equalsIgnoreCase(customerId)) {
            throw new BizException("RRMA",
                    BIZReason.RRMA_CUSTOMERID_NOT_MATCH);
        }
        // vo is created only after every direct check has passed, so a rejected order throws
        // before any request object exists.
        vo = new RequestForRMAVO();

        this.append(new NewRRMANumberFilter(vo,
                "NEW_RRMA_NUMBER", "setRrmaNumber", vo
                        .getRrmaNumber()));
        // The default filter gets the sales-order number and the includeItems flag along with vo.
        this.append(new RRMADefaultValueBySOFilter(vo,
                "RRMA_ITEM", soNumber, includeItems));
        // 负责人为销售单中的salesman
        vo.setSalesman(soVo.getSalesman());

        // Runs last, after the salesman and filters have been attached to vo.
        initVO();
    }

    private void initVO() throws BizException {
        // The legal name is replaced by the SgClientProgramDao user name when one exists,
        // otherwise kept.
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
        	// Without a customer record, language and terms stay as they are.
        	if(customer!=null){
            	vo.setLanguage(customer.getLanguage());
            	vo.setTerms(customer.getCustomerTerms());
            }
        }catch(DBAccessException e){
        	throw new BizException("ADDRESS",BIZReason.FIND_DB_ERROR);
        }
        
        // Ship-to and bill-to come from company settings only on this no-language path.
        if(vo.getLanguage()==null||vo.getLanguage().equalsIgnoreCase("")){
        	 try {
        		CompanyVO  co=new CompanySettingsDao(getAccount()).getCompanySettings();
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
        	// A new SGSaleDao is built on each call with the current account.
        	requestForRMAVO = new SGSaleDao(getAccount()).addRRMA(vo);
        } catch (DBAccessException e) {
            throw new BizException(e, "RRMA");
        }
        return requestForRMAVO;
    }

    private SalesOrderVO getSalesOrderById(String soNumber) throws BizException {
        try {
            return new SalesOrderDao(getAccount())
                    .getSalesOrderById(soNumber);
        } catch (DBAccessException e) {
            throw new BizException("SALES_ORDER",
                    BIZReason.FIND_DB_ERROR);
        }

    }

    private String getSoStatus(String soNumber) throws BizException {
        try {
            // A null number yields null, which the constructor turns into SALES_ORDER_NOT_EXIST.
            return soNumber == null ? null : new SalesOrderDao(getAccount())
                    .getSalesOrderStatus(soNumber);
        } catch (DBAccessException e) {
            throw new BizException("SALES_ORDER",
                    BIZReason.FIND_DB_ERROR);
        }

    }

}
