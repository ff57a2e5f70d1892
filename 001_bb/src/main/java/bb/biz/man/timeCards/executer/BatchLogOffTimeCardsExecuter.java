/*
 * Logs off a list of time cards by running one LogOffTimeCardsExecuter per card, in list order.
 * The constructor registers a non-empty check on the list and keeps it for execute().
 */
package bb.biz.man.timeCards.executer;

import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.common.BizException;
import bb.common.WorkOrderTimeCardVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class BatchLogOffTimeCardsExecuter extends Executer {

	private static Logger logger=Logger.getLogger(BatchLogOffTimeCardsExecuter.class);
	private List items = null;
	
	public BatchLogOffTimeCardsExecuter(ArrayList cards,BB2Account account) throws BizException {
		super();
		setAccount(account);
		append(new NotEmptyCollectionChecker("A_COLLECTION_OF_TIME_CARD_VO", cards));
		this.items = cards;
	}

	/** 
	 * @see bb.biz.Executer#execute()
	 */
	public Object execute() throws BizException {
		if(items != null && !items.isEmpty()){
			Iterator it = items.iterator();
			while (it.hasNext()) {
				// Each element must be a WorkOrderTimeCardVO or the cast throws. The first failure
				// stops the loop, and cards before it have already been handled.
				WorkOrderTimeCardVO item = (WorkOrderTimeCardVO) it.next();
				LogOffTimeCardsExecuter executer = new LogOffTimeCardsExecuter(item,getAccount());
				executer.execute();
			}
		}
		// No per-card results are collected, so callers always get null.
		return null;
	}

}
