/*
 * Sets or clears a tool's inactive flag. The constructor registers a null check on the key,
 * non-empty checks on its number and type, and a not-in-use check. execute writes the flag through
 * ToolDao and returns the key.
 */
package bb.biz.man.tool.executer;

public class UpdateInactiveToolExecuter extends bb.biz.Executer {
  private String userName="";
  private bb.common.PartPK partPk=null;
  private boolean inactive=false;

  public UpdateInactiveToolExecuter(bb.common.PartPK pk,boolean inactive,bb.common2.BB2Account account)throws bb.common.BizException {
    super();
    super.setAccount(account);

    super.append(new bb.biz.common.NotNullChecker("PART_PK", pk))
        .append(new bb.biz.common.NotEmptyStringChecker("PART_NUMBER",pk.getPartNumber()))
        .append(new bb.biz.common.NotEmptyStringChecker("PART_TYPE",pk.getPartType()))
        .append(new bb.biz.man.tool.checker.ToolNotUsedChecker("PART_PK", pk));

    // The legal name is captured at construction, so execute records the name current at that
    // point.
    userName=super.getLegalName();

    partPk=pk;
    this.inactive=inactive;

  }

  public Object execute()throws bb.common.BizException {

    try {
      new bb.access.dao.ToolDao(getAccount()).updateInactiveTool(partPk,inactive,userName);
    }
    catch(bb.common.DBAccessException e) {
      throw new bb.common.BizException(e, "TOOL", bb.common.BIZReason.SAVE_TO_DB_ERROR);
    }
    return partPk;
  }

}
