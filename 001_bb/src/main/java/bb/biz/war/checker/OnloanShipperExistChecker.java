/*
 * Verifies an on-loan shipper number against the database, requiring it to exist or to be absent
 * according to existIsMyWish. execute runs the inherited null check, then checkDB asks the shipper
 * DAO. A mismatch throws a business exception that carries the number.
 */
package bb.biz.war.checker;

import bb.access.dao.OnloanShipperDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class OnloanShipperExistChecker extends NotNullChecker{
    private static Logger logger = Logger.getLogger(OnloanShipperExistChecker.class);
    private boolean existIsMyWish = true;

	public OnloanShipperExistChecker(String name, String value){
        // Defaults to requiring the shipper to exist.
        this(name, value, true);
    }

	public OnloanShipperExistChecker(String name, String value, boolean existIsMyWish){
        super(name, value);
        this.existIsMyWish = existIsMyWish;
    }

	@Override
    public void execute() throws BizException{
        super.execute();

        String value = (String)this.getValue();
        // checkDB has already turned any DBAccessException into a BizException, so execute only
        // ever sees a boolean here.
        boolean isExist = this.checkDB(value);
        if(existIsMyWish && !isExist){
          logger.debug("## OnloanShipperExistChecker : " + super.getName() + " " + value + " isn't exist.");
          throw new BizException(this.getName(), BIZReason.LN_SHIPPER_NOT_EXIST, value);
        }
        if(!existIsMyWish && isExist){
          logger.debug("## OnloanShipperExistChecker : " + super.getName() + " " + value + " has exist.");
          throw new BizException(this.getName(), BIZReason.LN_SHIPPER_EXIST, value);
        }
    }

    /**
     * Returns the DAO's existence answer for the number. A database failure is rethrown with its
     * cause, tagged ONLOAN_SHIPPER, under CHECK_OBJECT_EXIST_ERROR.
     */
    private boolean checkDB(String shipperNumber) throws BizException{
        try{
          return new OnloanShipperDao(this.getAccount()).isOnloanShipperExist(shipperNumber);
        }
        catch(DBAccessException ex){
          throw new BizException(ex, "ONLOAN_SHIPPER", BIZReason.CHECK_OBJECT_EXIST_ERROR);
        }
    }
}
