/*
 * Validates a part class code. After the inherited check, the code must be exactly one uppercase
 * letter, and then its presence in the physical inventory data must match existIsMyWish, which is
 * true by default. A badly formed code throws before any database access.
 */
package bb.biz.war.checker;

import bb.access.dao.PhysicalInventoryDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class PartClassExistChecker extends NotEmptyStringChecker{
    private static Logger logger = Logger.getLogger(PartClassExistChecker.class);
    private boolean existIsMyWish = true;

    public PartClassExistChecker(String name, String value) {
        super(name, value);
        existIsMyWish = true;
    }

    public PartClassExistChecker(String name, String value, boolean existIsMyWish) {
        super(name, value);
        this.existIsMyWish = existIsMyWish;
    }

    @Override
    public void execute() throws BizException{
        super.execute();
        String partClass = (String)this.getValue();
        // matches requires the whole string to fit the pattern, so "A" passes, while "a", "AB" or
        // "1" throw PART_CLASS_NEED_BE_A_LETTER.
        if(!partClass.matches("[A-Z]{1}")){
            throw new BizException("PART_CLASS", BIZReason.PART_CLASS_NEED_BE_A_LETTER);
        }
        try{
            boolean isExist = new PhysicalInventoryDao(this.getAccount()).isPartClassExist(partClass);
            // With the flag true and no such class, PART_CLASS_NOT_EXIST is thrown; with false and
            // an existing class, PART_CLASS_ALREADY_EXIST is thrown; otherwise execute returns
            // normally.
            if(existIsMyWish && !isExist){
                logger.debug("##PartClassExistChecker " + this.getName() + " " + this.getValue() + " doesn't exist");
                throw new BizException("PART_CLASS", BIZReason.PART_CLASS_NOT_EXIST, this.getValue());
            }
            if(!existIsMyWish && isExist){
                logger.debug("##PartClassExistChecker " + this.getName() + " " + this.getValue() + " has exist");
                throw new BizException("PART_CLASS", BIZReason.PART_CLASS_ALREADY_EXIST, this.getValue());
            }
        }
        catch(DBAccessException ex){
          throw new BizException(ex, "PART_CLASS");
        }
    }
}
