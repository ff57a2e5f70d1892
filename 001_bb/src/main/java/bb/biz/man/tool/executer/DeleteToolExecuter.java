/*
 * Built from a part key and an account, but its execute step does no work and returns null.
 */
package bb.biz.man.tool.executer;

import bb.common.PartPK;

/**
 * Executer for deleting tool object(s)
 * 
 * 
 */
public class DeleteToolExecuter extends bb.biz.Executer {
	
  PartPK pk = null;
  public DeleteToolExecuter(PartPK pk,bb.common2.BB2Account account) {
    super(account);

  }
public Object execute() throws bb.common.BizException {
    return null;
  }

  


}
