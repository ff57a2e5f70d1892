package bb.access.dao;

import bb.common2.BB2Account;

public class WorkOrderDao extends BaseDao {

	public WorkOrderDao(BB2Account account) {
		super(account);
	}
}
