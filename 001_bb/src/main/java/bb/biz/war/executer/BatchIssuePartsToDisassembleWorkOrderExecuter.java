/*
 * Issues parts to a disassemble work order for each IssueItemAgent in a list, one agent at a time
 * and in list order. The constructor sets the account and queues a check that the collection is
 * not empty. execute builds one IssuePartsToDisassembleWorkOrderExecuter per agent and runs it at
 * once.
 */
package bb.biz.war.executer;

import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.common.BizException;
import bb.common.IssueItemAgent;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class BatchIssuePartsToDisassembleWorkOrderExecuter extends Executer 
{
	private static Logger logger=Logger.getLogger(BatchIssuePartsToDisassembleWorkOrderExecuter.class);
	
	private List list=null;
	
	public BatchIssuePartsToDisassembleWorkOrderExecuter(ArrayList list,BB2Account account) throws BizException
	{
		this.setAccount(account);		
		append(new NotEmptyCollectionChecker("A_COLLECTION_OF_WORK_ORDER_ISSUE_ITEM_AGENT",list));
		this.list=list;
	}
	
	@Override
	public Object execute() throws BizException
	{
		// A null or empty list returns null before any issue is attempted.
		if(list==null||list.isEmpty())
		{
			return null;
		}
		
		Integer orderNumber=null;
		Iterator it=this.list.iterator();
		Short itemNumber=(short)1;
		
		while(it.hasNext())
		{
			IssueItemAgent agent=(IssueItemAgent)it.next();
			// orderNumber is passed as it stands; the Short each call returns is kept in
			// itemNumber.
			itemNumber=(Short)(new IssuePartsToDisassembleWorkOrderExecuter(agent,orderNumber,this.getAccount())).execute();
		}
		
		return orderNumber;
	}
}
