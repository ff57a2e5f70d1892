/*
 * Checks a warehouse receiver number for existence, or for absence when existIsMyWish is false.
 * The number passes the inherited check before the DAO lookup. A mismatch throws a business
 * exception tagged RECEIVER that carries the number.
 */
package bb.biz.war.checker;

import bb.access.dao.WareHouseReceiverDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class ReceiverExistChecker extends NotEmptyStringChecker
{
  private static Logger logger = Logger.getLogger(ReceiverExistChecker.class);
  private boolean existIsMyWish = true;

  public ReceiverExistChecker(String name, String receiverNumber, boolean existIsMyWish)
  {
    super(name, receiverNumber);
    this.existIsMyWish = existIsMyWish;
  }

  public ReceiverExistChecker(String name, String receiverNumber)
  {
    // Gives the same result as the three argument form with true.
    super(name, receiverNumber);
    this.existIsMyWish = true;
  }

  @Override
  public void execute() throws BizException
  {
    super.execute();
    String receiverNumber = (String)this.getValue();
    try{
      boolean isExist = new WareHouseReceiverDao(this.getAccount()).isReceiverExist(receiverNumber);
      // Example: with the flag true and no receiver, RECEIVER_NOT_EXIST is thrown; with false and
      // an existing receiver, RECEIVER_HAS_EXIST is thrown.
      if(existIsMyWish && !isExist){
        logger.debug("##ReceiverExistChecker " + this.getName() + " " + this.getValue() + " doesn't exist");
        throw new BizException("RECEIVER", BIZReason.RECEIVER_NOT_EXIST, receiverNumber);
      }
      if(!existIsMyWish && isExist){
        logger.debug("##ReceiverExistChecker " + this.getName() + " " + this.getValue() + " has exist");
        throw new BizException("RECEIVER", BIZReason.RECEIVER_HAS_EXIST, receiverNumber);
      }
    }
    catch(DBAccessException ex){
      // A database failure is wrapped with only its cause, without a tag or a reason code.
      throw new BizException(ex);
    }
  }
}
