package bb.biz.common;

import bb.biz.BaseChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

/**
 * It will check whether the quantity of bigdecimal cant't be zero.
 *
 */
public class BigDecimalQuantityChecker extends BaseChecker{
	private static Logger logger = Logger.getLogger(BigDecimalQuantityChecker.class);
	
	public BigDecimalQuantityChecker(String name, BigDecimal quantity) {
		super(name, quantity);
	}
	
	public void execute() throws BizException {
		BigDecimal quantity = (BigDecimal)this.getValue();
		if (quantity == null) //null is not checked here, use NotNullChecker for that
			return;
		
		// compareTo ignores scale, so both 0 and 0.00 count as zero; equals would treat them as
		// different values.
		if(quantity.compareTo(BigDecimal.ZERO) == 0) {
			logger.debug("## NumberChecker" + quantity.floatValue() +" == 0");
			throw new BizException(getName(), BIZReason.NUMBER_CAN_NOT_BE_ZERO);
		}		
	}

}
