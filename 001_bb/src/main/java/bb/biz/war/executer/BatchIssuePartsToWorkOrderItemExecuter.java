/*
 * Issues the parts of a list of IssueItemAgent entries under one shared part-issue order number.
 * The constructor sets the account and queues a check that the collection is not empty. execute
 * fetches the next order number, runs IssuePartsToWorkOrderItemExecuter for each agent in turn
 * with that number and a running item number, and returns the order number.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseShippingDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.IssueItemAgent;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class BatchIssuePartsToWorkOrderItemExecuter extends Executer 
{
	private static Logger logger=Logger.getLogger(BatchIssuePartsToWorkOrderItemExecuter.class);
	
	private List list=null;
	
	public BatchIssuePartsToWorkOrderItemExecuter(ArrayList list,BB2Account account) throws BizException
	{
		this.setAccount(account);		
		append(new NotEmptyCollectionChecker("A_COLLECTION_OF_WORK_ORDER_ISSUE_ITEM_AGENT",list));
		this.list=list;
	}
	
	@Override
	public Object execute() throws BizException
	{
		// A null or empty list returns null without using up an order number.
		if(list==null||list.isEmpty())
		{
			return null;
		}
		
		Integer orderNumber=null;
		Iterator it=this.list.iterator();
		Short itemNumber=(short)1;
		
		try
		{
			// The order number is fetched once, before the loop, so every item in the batch shares
			// it.
			orderNumber=(new WareHouseShippingDao(getAccount())).getNextOrderNumberForPartIssued();
			while(it.hasNext())
			{
				IssueItemAgent agent=(IssueItemAgent)it.next();
				// Item numbering starts at 1, and the Short each call returns becomes the item
				// number handed to the next agent.
				itemNumber=(Short)(new IssuePartsToWorkOrderItemExecuter(agent,orderNumber,itemNumber,this.getAccount())).execute();
			}
			return orderNumber;
		}
		catch(DBAccessException ex)
		{
			// Only DBAccessException is wrapped here, tagged WORK_ORDER_ITEM_ISSUE. A BizException
			// from a single item leaves the loop unchanged, and items issued before it are not
			// reversed here.
			throw new BizException(ex,"WORK_ORDER_ITEM_ISSUE");
		}
	}
}
