/*
 * Copies an existing sales order into a new one, taking the ship-to, bill-to, customer PO, contact
 * and dates from an SO2SOAgent. The constructor appends null, existence, deleted-address and
 * upper-casing checks and filters. It then loads the source order and fills the so field from the
 * agent, falling back to the source for customer id. Finally it reuses the source items, re-keying
 * them and resetting their fulfilment state. execute saves so and returns its order number.
 */
package bb.biz.sales.executer;

import bb.access.dao.SalesOrderDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.NewSalesOrderNumberFilter;
import bb.biz.sales.checker.SalesOrderDefaultValueFilter;
import bb.biz.sales.checker.SalesOrderExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SO2SOAgent;
import bb.common.SalesOrderItemManufacturerVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Copy a sales order , set the ship-to , bill-to and some other field by user's
 * requirement  
 */
public class CopySalesOrderExecuter extends Executer {
    private static Logger logger = Logger.getLogger(CopySalesOrderExecuter.class);
    
    private SalesOrderDao dao = null;
    /**
     * Created at declaration so the filters appended in the constructor can refer to this same
     * object.
     */
    private SalesOrderVO so = new SalesOrderVO();

    public CopySalesOrderExecuter(SO2SOAgent agent, BB2Account account)
    	throws BizException {
		super(account);
		this.dao = new SalesOrderDao(this.getAccount());
	
		this.append(new NotNullChecker("AGENT", agent))
			.append(new NotNullChecker("SALES_ORDER_NUMBER", agent.getSoNumber()))
			.append(new SalesOrderExistChecker("SALES_ORDER", agent.getSoNumber()))
			.append(new NotNullChecker("BILL_TO_ID", agent.getBillToId()))
			.append(new NotNullChecker("SHIP_TO_ID", agent.getShipToId()))
			.append(new UserNameToTrueNameFilter(so, "USER_NAME", "setSalesman", this.getUserName()))
			.append(new ToUpcaseTextFilter(agent, "CUSTOMER_ID","setCustomerId", agent.getCustomerId()))
			.append(new ToUpcaseTextFilter(agent, "SHIP_TO_ID","setShipToId", agent.getShipToId()))
			.append(new ToUpcaseTextFilter(agent, "BILL_TO_ID","setBillToId", agent.getBillToId()))
			.append(new AddressIdDeletedChecker("CUSTOMER_ID", agent.getCustomerId()))
			.append(new AddressIdDeletedChecker("SHIP_TO_ID", agent.getShipToId()))
			.append(new AddressIdDeletedChecker("BILL_TO_ID", agent.getBillToId()))
			.append(new ToUpcaseTextFilter(agent, "CUSTOMER_PO", "setCustomerPo", agent.getCustomerPo()))	
			.append(new ToUpcaseTextFilter(so, "SALES_MAN", "setSalesman",so.getSalesman()))
			.append(new ToUpcaseTextFilter(agent, "CUSTOMER_CONTRACT","setContact",agent.getContact()));
	
		this.append(new NewSalesOrderNumberFilter(so,"SALES_ORDER_NUMBER",
				"setSalesOrderNumber", so.getSalesOrderNumber()));
	
		try {
	    	SalesOrderVO orderVO = dao.getSalesOrderById(agent.getSoNumber());
	    	if(orderVO == null)
	    		throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_NOT_EXIST, agent.getSoNumber());
	    	
	    	// A null or blank agent customer id falls back to the source order's customer; e.g. ""
	    	// with source "ACME" gives "ACME".
	    	if(agent.getCustomerId() == null || agent.getCustomerId().trim().equals(""))
	    		so.setCustomerId(orderVO.getCustomerId());
	    	else
	    		so.setCustomerId(agent.getCustomerId());
	    	
	    	// Appended only after the customer id has been chosen above, since that id is passed
	    	// to the filter.
	    	this.append(new SalesOrderDefaultValueFilter(so, "DEFAULT_VALUE", so.getCustomerId()));
	    	so.setShipToId(agent.getShipToId());
	    	so.setBillToId(agent.getBillToId());
	    	so.setCustomerPo(agent.getCustomerPo());
	    	so.setContact(agent.getContact());
	    	// The last user starts as the salesman value held by so at this point.
	    	so.setLastUser(so.getSalesman());
	    	so.setOrigin(this.getUserName().toUpperCase());
	    	so.setLastChangeDate(new Date());
	    	so.setSalesOrderDate(new Date());
	    	// Credit account and company unit always come from the source order, not the agent.
	    	so.setCreditAccount(orderVO.getCreditAccount());
	    	so.setCompanyUnitId(orderVO.getCompanyUnitId());
	    
	    	//so items
	    	SalesOrderItemVO soItem;
	    	Set soItems = new HashSet();
	    	// The source order's item objects are changed in place and put into the new set rather
	    	// than being copied.
	    	for(Iterator it = orderVO.getSalesOrderItems().iterator(); it.hasNext(); ) {
	    		soItem = (SalesOrderItemVO) it.next();
	    	
	    		soItem.setArriveDate(agent.getArriveDate());
	    		soItem.setOriginal(agent.getOriginalDate());
	    		soItem.setDeliveryDate(agent.getShipDate());	
	    		// Shipped and sip quantities, actual, reference documents and invoice number are
	    		// cleared, and status is reset to "NOT REVIEWED", so the copy starts unfulfilled.
	    		soItem.setQuantityShipped(BigDecimal.ZERO);			
	    		soItem.setSipQty(BigDecimal.ZERO);			
	    		soItem.setActual(null);
	    		soItem.setStatus("NOT REVIEWED");			
	    		soItem.setDelayDays(agent.getDelayDays());
	    		soItem.setRefDocOnes(new HashSet());
	    		soItem.setRefDocTwoes(new HashSet());
	    		soItem.setArInvoiceNumber("");
	    		// Items and their manufacturer rows are re-keyed to so's order number as read at
	    		// this moment.
	    		soItem.getPk().setSalesOrderNumber(so.getSalesOrderNumber());
	    		
	    		if(soItem.getSalesOrderItemManufacturer() != null && !soItem.getSalesOrderItemManufacturer().isEmpty()){
	    			HashSet<SalesOrderItemManufacturerVO> soMs = new HashSet<SalesOrderItemManufacturerVO>();
	    			for(Object obj : soItem.getSalesOrderItemManufacturer()){
	    				SalesOrderItemManufacturerVO soM = (SalesOrderItemManufacturerVO) obj;
	    				soM.getPk().setSalesOrderNumber(so.getSalesOrderNumber());
	    				soMs.add(soM);
	    			}
	    			
	    			soItem.setSalesOrderItemManufacturer(soMs);
	    		}
	    		
	    		soItems.add(soItem);
	    	}
	    	so.setSalesOrderItems(soItems);
	    
		}catch(DBAccessException ex) {
	    	throw new BizException(ex);
		}
    }
    
    @Override
    public Object execute() throws BizException {
    	try{
	    	if(so==null)return null;
	    	dao.addSalesOrder(so);
	    	// The returned value is the order number held by so after addSalesOrder.
	    	return so.getSalesOrderNumber();
    	}catch(DBAccessException ex) {
    		throw new BizException(ex);
    	}
    }
}
