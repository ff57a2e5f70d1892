package bb.access.dao;

import bb.common2.BB2Account;

public class PurchaseOrderDao extends BaseDao {

	public PurchaseOrderDao(BB2Account account) {
		super(account);
	}
}
