/*
 * Rejects a collection that is null, through NotNullChecker, or that has no elements, with
 * EMPTY_COLLECTION.
 */
package bb.biz.common;

import bb.common.BIZReason;
import bb.common.BizException;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 *
 * return exception if the value is Empty
 * 
 * */

public class NotEmptyCollectionChecker extends NotNullChecker{
	private static Logger logger = Logger.getLogger(NotEmptyCollectionChecker.class);
	
	public NotEmptyCollectionChecker(String name, Collection collection) {
		super(name, collection);	
	}

	@SuppressWarnings("unchecked")
	public void execute() throws BizException {
		// The null check runs first so isEmpty is reached only for a non-null collection; a list
		// with one element passes.
		super.execute();
		Collection tmp = (Collection)this.getValue();
		if(tmp.isEmpty()){
			logger.debug("##NotEmptyCollectionChecker "+tmp);
			throw new BizException(getName(), BIZReason.EMPTY_COLLECTION);
		}
	}
}
