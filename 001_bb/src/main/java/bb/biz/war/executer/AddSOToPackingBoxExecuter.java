/*
 * Applies a list of sales-order-item agents to packing boxes one at a time, building and running a
 * single-item executer for each. It returns the packing box key from the first one that reports a
 * result.
 */
package bb.biz.war.executer;

import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.common.BizException;
import bb.common.PackingBoxPK;
import bb.common.PackingBoxSalesOrderItemAgent;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * 把销售订单项通过PackingBox添加到Proforma详细。
 * 做了多条数据的批处理操作。
 */
public class AddSOToPackingBoxExecuter extends Executer{
	private Logger logger = Logger.getLogger(AddSOToPackingBoxExecuter.class);
	private ArrayList agents = null;
	public AddSOToPackingBoxExecuter(ArrayList agents,BB2Account account) throws BizException {
		setAccount(account);
		// The constructor queues a check that the agent list is not empty, keyed by
		// PACKING_BOX_SALES_ORDER_ITEMS.
		append(new NotEmptyCollectionChecker("PACKING_BOX_SALES_ORDER_ITEMS", agents));
		this.agents = agents;
	}
	@Override
	public Object execute() throws BizException {
		if (agents == null) return null;
		PackingBoxPK pk = null;
		Iterator it = agents.iterator();
		while(it.hasNext()){
			PackingBoxSalesOrderItemAgent agent = (PackingBoxSalesOrderItemAgent)it.next();
			PackingBoxPK result = (PackingBoxPK)new AddSalesOrderItemToPackingBoxExecuter(agent, getAccount()).execute();
			// Only the first non-null key is kept. With agents for box A and then box B, both are
			// processed but A is returned.
			if (pk == null && result != null) pk = result;			
		}
		return pk;
		
	}
}
