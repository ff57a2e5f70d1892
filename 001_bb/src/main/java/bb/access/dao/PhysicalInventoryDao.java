package bb.access.dao;

import bb.common2.BB2Account;

public class PhysicalInventoryDao extends BaseDao {

	public PhysicalInventoryDao(BB2Account account) {
		super(account);
	}
}
