/*
 * Checks that a tool on-hand record exists for a part number, part type and location key. The
 * inherited not-null check runs first, then the warehouse inventory DAO looks the key up under the
 * checker's account. A miss or a database failure ends in a BizException.
 */
package bb.biz.war.checker;

import bb.access.dao.WareHouseInventoryDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartOnhandPK;

import org.apache.log4j.Logger;

/**
 * Requires a tool on-hand record to exist for the key; the tool room twin of PartOnhandExistChecker.
 */
public class ToolOnhandExistChecker extends NotNullChecker{
    private static Logger logger = Logger.getLogger(ToolOnhandExistChecker.class);

    public ToolOnhandExistChecker(String name, PartOnhandPK value) {
        super(name, value);
    }

    @Override
    public void execute() throws BizException{
      // The inherited check runs before the value is cast and its parts are read for the lookup
      // and the message.
      super.execute();
      PartOnhandPK value = (PartOnhandPK)this.getValue();
      try{
        boolean isExist = new WareHouseInventoryDao(this.getAccount()).isToolOnhandExistent(value);
        if(!isExist){
			logger.debug("##ToolOnhandExistChecker ## " + this.getName() + "# " + this.getValue());
			// The detail joins the key's parts with dots, e.g. part "P1", type "T" and location
			// "A01" give "P1.T.A01".
			throw new BizException(this.getName(), BIZReason.TOOL_ONHAND_NOT_EXIST, value.getPartNumber() + "." + value.getPartType() + "." + value.getLocation());
		}
      }
      catch(DBAccessException ex){
        // A database failure is tagged "TOOL_ONHAND", apart from the not-found reason above.
        throw new BizException(ex,"TOOL_ONHAND");
      }
    }
}
