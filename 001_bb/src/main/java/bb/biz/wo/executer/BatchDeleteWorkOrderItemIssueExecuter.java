/*
 * Deletes work order item issues one at a time, running DeleteWorkOrderItemIssueExecuter for each
 * stored key.
 */
package bb.biz.wo.executer;

import bb.biz.Executer;
import bb.common.BizException;
import bb.common.WorkOrderItemIssuePK;
import bb.common2.BB2Account;

import java.util.ArrayList;

public class BatchDeleteWorkOrderItemIssueExecuter extends Executer {

	/**
	 * Filled by copying in the constructor, so a null or empty argument leaves it empty.
	 */
	private ArrayList<WorkOrderItemIssuePK> items = new ArrayList<WorkOrderItemIssuePK>();
	
	public BatchDeleteWorkOrderItemIssueExecuter(ArrayList<WorkOrderItemIssuePK> items, BB2Account account) throws BizException {
		super(account);
		
		if ( null != items && !items.isEmpty() ){
			this.items.addAll(items);
		}

	}

	@Override
	public Object execute() throws BizException {
		if ( !this.items.isEmpty() ){
			for (WorkOrderItemIssuePK pk : items){
				new DeleteWorkOrderItemIssueExecuter(pk, getAccount()).execute();
			}
		}
		
		// TRUE is returned even when the list was empty.
		return Boolean.TRUE;
	}                  

}
