package bb.access.dao;

import bb.common2.BB2Account;

public class WareHouseInventoryDao extends BaseDao {

	public WareHouseInventoryDao(BB2Account account) {
		super(account);
	}
}
