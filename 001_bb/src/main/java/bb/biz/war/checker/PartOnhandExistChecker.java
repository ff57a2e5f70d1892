/*
 * Requires an on-hand record for a part at a location to exist; this checker has no option to
 * require absence. The key passes the inherited check, and then the warehouse inventory DAO is
 * asked.
 */
package bb.biz.war.checker;

import bb.access.dao.WareHouseInventoryDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartOnhandPK;

import org.apache.log4j.Logger;

public class PartOnhandExistChecker extends NotNullChecker{
    private static Logger logger = Logger.getLogger(PartOnhandExistChecker.class);

    public PartOnhandExistChecker(String name, PartOnhandPK value) {
        super(name, value);
    }

    @Override
    public void execute() throws BizException{
      super.execute();
      PartOnhandPK value = (PartOnhandPK)this.getValue();
      try{
        boolean isExist = new WareHouseInventoryDao(this.getAccount()).isPartOnhandExistent(value);
        if(!isExist){
			logger.debug("##PartOnhandExistChecker ## " + this.getName() + "# " + this.getValue());
			// The message value is the part number, part type and location joined by dots.
			throw new BizException(this.getName(), BIZReason.PART_ONHAND_NOT_EXIST, value.getPartNumber() + "." + value.getPartType() + "." + value.getLocation());
		}
      }
      catch(DBAccessException ex){
        // A database failure is wrapped and tagged PART_ONHAND, without a reason code.
        throw new BizException(ex,"PART_ONHAND");
      }
    }
}
