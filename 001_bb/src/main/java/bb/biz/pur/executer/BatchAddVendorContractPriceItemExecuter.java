/*
 * Adds a list of vendor contract price items one at a time, running
 * AddVendorContractPriceItemExecuter for each under this account, and returns the results in input
 * order. The constructor registers a NotEmptyCollectionChecker on the list through append.
 */
package bb.biz.pur.executer;

import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.sales.executer.BatchAddContractPriceItemExecuter;
import bb.common.BizException;
import bb.common.VendorContractPriceItemVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class BatchAddVendorContractPriceItemExecuter extends Executer {

	static private Logger logger = Logger.getLogger(BatchAddContractPriceItemExecuter.class);
	private ArrayList list = null;

	public BatchAddVendorContractPriceItemExecuter(ArrayList list, BB2Account account) throws BizException {
		this.setAccount(account);
		append(new NotEmptyCollectionChecker("A_LIST_OF_CONTRACE_PRICE_ITEM", list));
		this.list = list;
	}

	@Override
	public Object execute() throws BizException {
		ArrayList result = new ArrayList();
		// A null or empty list gives an empty result.
		if (this.list == null || this.list.size() == 0) {
			return result;
		}
		Iterator iter = this.list.iterator();
		while (iter.hasNext()) {
			// Every element must be a VendorContractPriceItemVO; any other type throws
			// ClassCastException.
			VendorContractPriceItemVO item = (VendorContractPriceItemVO) iter.next();
			// There is no catch here, so a BizException from one item ends the batch and
			// propagates.
			VendorContractPriceItemVO res = (VendorContractPriceItemVO) new AddVendorContractPriceItemExecuter(item, this.getAccount()).execute();
			result.add(res);
		}
		return result;
	}
}
