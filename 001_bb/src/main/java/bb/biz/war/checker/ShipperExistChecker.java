/*
 * Validates a shipper number. The inherited legal-number check runs first, and then checkDB asks
 * the shipper DAO whether the shipper exists. A result that contradicts existIsMyWish throws with
 * the number. DAO failures become CHECK_OBJECT_EXIST_ERROR tagged SHIPPER inside checkDB, so
 * execute deals only with the boolean.
 */
package bb.biz.war.checker;

import bb.access.dao.ShipperDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class ShipperExistChecker extends LegalShipperNumberChecker{
    private static Logger logger = Logger.getLogger(ShipperExistChecker.class);
    private boolean existIsMyWish = true;

    public ShipperExistChecker(String name, String value){
        // Defaults to requiring the shipper to exist.
        this(name, value, true);
    }

    public ShipperExistChecker(String name, String value, boolean existIsMyWish){
        super(name, value);
        this.existIsMyWish = existIsMyWish;
    }

    @Override
    public void execute() throws BizException{
        super.execute();

        String value = (String)this.getValue();
        boolean isExist = this.checkDB(value);
        // Example: with the flag true and no shipper, SHIPPER_NOT_EXIST is thrown; with false and
        // an existing shipper, SHIPPER_HAS_EXIST is thrown; both pass the value taken from
        // getValue.
        if(existIsMyWish && !isExist){
          logger.debug("## ShipperExistChecker : " + super.getName() + " " + value + " isn't exist.");
          throw new BizException(this.getName(), BIZReason.SHIPPER_NOT_EXIST, this.getValue());
        }
        if(!existIsMyWish && isExist){
          logger.debug("## ShipperExistChecker : " + super.getName() + " " + value + " has exist.");
          throw new BizException(this.getName(), BIZReason.SHIPPER_HAS_EXIST, this.getValue());
        }
    }

    /**
     * Returns the DAO's existence answer; a database failure is rethrown with its cause kept.
     */
    private boolean checkDB(String shipperNumber) throws BizException{
        try{
          return new ShipperDao(this.getAccount()).isShipperExist(shipperNumber);
        }
        catch(DBAccessException ex){
          throw new BizException(ex, "SHIPPER", BIZReason.CHECK_OBJECT_EXIST_ERROR);
        }
    }
}
