/*
 * Checks an order reference: execute applies only the inherited not-empty string test, and the
 * stored orderType takes no part in it.
 */
package bb.biz.common;

import bb.access.dao.BaseDao;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Order existence checker; execute currently only checks that the order number is not empty
 */
public class OrderExistChecker extends NotEmptyStringChecker {
	private Logger logger = Logger.getLogger(OrderExistChecker.class);
	private String orderType = "";
	private BaseDao dao;
	
	public OrderExistChecker(String name, String value, String orderType) {
		super(name, value);	
		this.orderType = orderType;
	}

	public void execute() throws BizException {
		super.execute();
	}
	
	/**
	 * Counts rows of the entity named by po whose disassembleWorkOrderNumber equals pk, and
	 * reports whether dao finds any.
	 */
	private boolean isExist(String po, String pk) throws BizException {
		try {		
			// The entity name is concatenated into the HQL, while pk is bound as the named
			// parameter WO.
			String hql="select count(*) from "+po+" po "+
			" where po.disassembleWorkOrderNumber = :WO";			
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("WO", pk);
			
			return dao.isExist(hql, map);
	
		} catch (DBAccessException e) {
			// Database errors are wrapped under the DISASSEMBLE_WORK_ORDER field.
			throw new BizException(e, "DISASSEMBLE_WORK_ORDER");
		}
	}
}
