/*
 * Saves a batch of contract price items: each item whose key already exists is updated, and the
 * rest are created through AddContractPriceItemExecuter with the same account. The constructor
 * registers a non-empty check on the list, and execute walks the list, returning the saved items
 * in input order.
 */
package bb.biz.sales.executer;

import bb.access.dao.ContractDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.common.BizException;
import bb.common.ContractPriceItemVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class BatchAddContractPriceItemExecuter extends Executer{
	private static Logger logger = Logger.getLogger(BatchAddContractPriceItemExecuter.class);
	private ArrayList list=null;
	private ContractDao dao=null;
	
	public BatchAddContractPriceItemExecuter(ArrayList list, BB2Account account) throws BizException{
		setAccount(account);
		this.dao=new ContractDao(this.getAccount());
		append(new NotEmptyCollectionChecker("A_LIST_OF_CONTRACE_PRICE_ITEM",list));
		this.list=list;
	}

	@Override
	public Object execute() throws BizException {
		ArrayList result=new ArrayList();
		// A null or empty list gives an empty result rather than an error.
		if(list==null||list.size()==0){
			return result;
		}
		Iterator iter=list.iterator();
		while(iter.hasNext()){
			ContractPriceItemVO item=(ContractPriceItemVO)iter.next();
			try {
				// If one item fails, the items before it have already been passed to the DAO when
				// the exception is raised.
				if(this.dao.isContractPriceItemExistent(item.getPk())){
					dao.updateContractPriceItem(item);
					result.add(item);
				}else{
					ContractPriceItemVO res=(ContractPriceItemVO)new AddContractPriceItemExecuter(item,this.getAccount()).execute();
					result.add(res);
				}
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
		}
		return result;
	}
	
	
}
