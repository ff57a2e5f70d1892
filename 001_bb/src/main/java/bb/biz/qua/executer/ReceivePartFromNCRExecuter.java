/*
 * Executer subclass whose constructor accepts sets of pull-from-work-order and return-to-QA agents
 * plus an account, and whose execute returns the result of the base Executer.execute.
 */
package bb.biz.qua.executer;

import bb.biz.Executer;
import bb.common.BizException;
import bb.common.PullFromWorkOrderPartDetailAgent;
import bb.common.RebackInQAAgent;
import bb.common2.BB2Account;

import java.util.HashSet;

public class ReceivePartFromNCRExecuter extends Executer {
	public ReceivePartFromNCRExecuter(HashSet<PullFromWorkOrderPartDetailAgent> pullFromWorkOrderPartDetailAgentSet, HashSet<RebackInQAAgent> reBackInQAAgentSet, BB2Account account){
		
	}
	@Override
	public Object execute() throws BizException {
		return super.execute();
	}

}
