package bb.access.dao;

import bb.common2.BB2Account;

public class ShipListDao extends BaseDao {

	public ShipListDao(BB2Account account) {
		super(account);
	}
}
