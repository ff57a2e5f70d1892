/*
 * Deletes disassemble work order item receivers one at a time, running
 * DeleteDisassembleWorkOrderItemReceiverExecuter for each stored key.
 */
package bb.biz.wo.executer;

import bb.biz.Executer;
import bb.common.BizException;
import bb.common.DisassembleWorkOrderItemReceiverPK;
import bb.common2.BB2Account;

import java.util.ArrayList;

public class BatchDeleteDisassembleWorkOrderItemReceiverExecuter extends Executer {

	/**
	 * The constructor copies the caller's keys into this list, so a null or empty argument leaves
	 * it empty and later changes to the caller's list are not seen.
	 */
	private ArrayList<DisassembleWorkOrderItemReceiverPK> items = new ArrayList<DisassembleWorkOrderItemReceiverPK>();
	
	public BatchDeleteDisassembleWorkOrderItemReceiverExecuter(ArrayList<DisassembleWorkOrderItemReceiverPK> items, BB2Account account) throws BizException {
		super(account);
		
		if ( null != items && !items.isEmpty() ){
			this.items.addAll(items);
		}

	}

	@Override
	public Object execute() throws BizException {
		if ( !this.items.isEmpty() ){
			for (DisassembleWorkOrderItemReceiverPK pk : items){
				new DeleteDisassembleWorkOrderItemReceiverExecuter(pk, getAccount()).execute();
			}
		}
		
		// TRUE is returned even when there was nothing to delete.
		return Boolean.TRUE;
	}                  

}
