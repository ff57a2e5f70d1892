/*
 * Checks that the RRMA named by a string value exists. The inherited check runs first, then the
 * DAO is asked whether that RRMA exists.
 */
package bb.biz.sales.checker;

import bb.access.dao.SGSaleDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class RRMAExistChecker extends NotEmptyStringChecker { 

    private static Logger logger = Logger.getLogger(RRMAExistChecker.class);

    public RRMAExistChecker(String name, String value) { 
        super( name, value );
    }

    public void execute() throws BizException { 
    	super.execute();
    	
    	try {

            String value = (String)getValue();
            boolean isExist = false;
            
            isExist=(new SGSaleDao(getAccount())).isRRMAExist(value);
            // A missing RRMA raises RRMA_NOT_EXIST with the checked value. A database failure is
            // wrapped as a BizException tagged RRMA.
            if(!isExist) { 
                logger.debug("## RRMAExistChecker : " + super.getName() + " doesn't exist ");
                throw new BizException(getName(), BIZReason.RRMA_NOT_EXIST, value);
            }
        } catch (DBAccessException ex)  {
            throw new BizException(ex, "RRMA");
        }
    }
    
}
