/*
 * Saves a list of contract-price customer links, updating those whose key already exists and
 * adding the rest through AddContractPriceCustomerExecuter. The returned list holds one entry per
 * input item, in iteration order.
 */
package bb.biz.sales.executer;

import bb.access.dao.ContractDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.common.BizException;
import bb.common.ContractPriceCustomerVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class AddContractPriceCustomerItemExecuter extends Executer{

	private static Logger logger = Logger.getLogger(BatchAddContractPriceItemExecuter.class);
	
	private ArrayList list = null;
	private ContractDao dao = null;

	public AddContractPriceCustomerItemExecuter(ArrayList list, BB2Account account) throws BizException{
		setAccount(account);
		dao = new ContractDao(this.getAccount());
		
		append(new NotEmptyCollectionChecker("A_LIST_OF_CONTRACE_PRICE_CUSTOMER_ITEM", list));
		
		this.list = list;
	}
	
	public Object execute() throws BizException {
		
		ArrayList result = new ArrayList();
		
		// An empty or null list yields an empty result list rather than null.
		if (list == null || list.size() == 0) return result;
		
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			ContractPriceCustomerVO item = (ContractPriceCustomerVO) iter.next();
			try {
				if (dao.isContractPriceCustomerExistent(item.getPk())){
					dao.updateContractPriceCustomer(item);
					result.add(item);
				}
				else {
					// Each new item gets its own executer, so its constructor checks and true-name
					// lookup run per item, and a BizException from any of them stops the loop with
					// earlier items already saved.
					ContractPriceCustomerVO res =(ContractPriceCustomerVO)
							new AddContractPriceCustomerExecuter(item, getAccount())
							.execute();
					result.add(res);
				}
			} catch (DBAccessException e) {
				throw new BizException(e);
			}			
		}
		return result;
	}	
}
