/*
 * Checks that the selected customers can take a sales code and returns their address records. The
 * constructor rejects an empty selection and any customer that already has a sales code. It stores
 * the ids and the code only after every customer passes. execute then looks up those customers by
 * id.
 */
package bb.biz.sales.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.SalesCodeDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Iterator;
import java.util.List;

public class AddSalesCodeCustomerExecuter  extends Executer {
    private List customerIds = null;//selected customers to assign to the sales code
    private String salesCodeId = "";
    SalesCodeDao dao = null;
    AddressDao addrDao = null;

	public AddSalesCodeCustomerExecuter(List customerIds, String salesCodeId, BB2Account account) throws BizException{
	  
		setAccount(account);
		dao = new SalesCodeDao(account);
	    addrDao = new AddressDao(account);
		
		// An empty list fails with NO_CUSTOMER_IS_CHOISE.
		if(customerIds.isEmpty()){
		    throw new BizException("SALES_CODE",
                    BIZReason.NO_CUSTOMER_IS_CHOISE);
		}
		
	    Iterator iter = customerIds.iterator();
		while(iter.hasNext()){
			String id = (String) iter.next();
			try {
				// The first customer found with a sales code stops construction, and that id is
				// named in the error.
				if(dao.isExistSalesCodeCustomer(id)){
					throw new BizException("SALES_CODE",
			                BIZReason.THE_CUSTOMER_ALREADY_HAS_A_SALES_CODE,id);
				}
			} catch (DBAccessException e) {
				throw new BizException("SALES_CODE",BIZReason.FIND_DB_ERROR);
			}
		}

		this.salesCodeId = salesCodeId;
		this.customerIds = customerIds;
		
	}

	@Override
	public Object execute() throws BizException {

	    // Returns null when the ids or the code are missing or no customer record is found;
	    // otherwise returns the list found.
	    if(customerIds != null && !customerIds.isEmpty() && salesCodeId != null && !"".equals(salesCodeId)){
			try {
			    List list = addrDao.findCustomersVendorByIds(customerIds);
		        
			    if(!list.isEmpty()){
			        return list;
			    }
			    
				return null;
				
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
		}
		return null;
		
	}
}
