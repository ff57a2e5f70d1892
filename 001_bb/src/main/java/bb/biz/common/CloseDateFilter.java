/*
 * Runs the inherited BaseFilter step for a date only when the record's status is closed; for any
 * other status it logs and skips that step.
 */
package bb.biz.common;

import bb.biz.BaseFilter;
import bb.common.BizException;

import java.util.Date;

import org.apache.log4j.Logger;

public class CloseDateFilter extends BaseFilter{

	private static Logger logger = Logger.getLogger(CloseDateFilter.class);
	private String status = "OPEN";
	
	public CloseDateFilter(Object source, String name, String setMethodName,
			Date value, String status) {
		super(source, name, setMethodName, value);
		this.status = status;
	}

	public void execute() throws BizException{
		// The comparison ignores case, so "closed" or "Closed" also trigger the inherited step.
		if (status.equalsIgnoreCase("CLOSED")){
			super.execute();
			logger.debug("## CloseDateFilter: "+this.getName()+" is set when status="+status+".");
		} else
			logger.debug("## CloseDateFilter: "+this.getName()+" isn't set because of status !="+status+".");
			
	}
}
