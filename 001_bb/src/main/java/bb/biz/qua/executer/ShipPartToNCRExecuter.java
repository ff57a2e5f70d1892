/*
 * Holds an NCR number, a typed set of put-to-QA agents and an untyped set of work-order part
 * detail agents, passed in alongside the account given to the Executer base.
 */
package bb.biz.qua.executer;

import bb.biz.Executer;
import bb.common.BizException;
import bb.common.PuttoInQAAgent;
import bb.common2.BB2Account;

import java.util.Set;

public class ShipPartToNCRExecuter extends Executer {
  
  String ncrNumber = "";
  Set<PuttoInQAAgent> putToInQAAgentSet = null;
  Set pullFromWorkOrderPartDetailAgentSet = null;

  public ShipPartToNCRExecuter(String ncrNumber, Set<PuttoInQAAgent> putToInQAAgentSet, Set pullFromWorkOrderPartDetailAgentSet, BB2Account account) {
    super(account);
    this.ncrNumber = ncrNumber;
    this.putToInQAAgentSet = putToInQAAgentSet;
    this.pullFromWorkOrderPartDetailAgentSet = pullFromWorkOrderPartDetailAgentSet;
  }

  @Override
  public Object execute() throws BizException {
    return null;
  }

}
