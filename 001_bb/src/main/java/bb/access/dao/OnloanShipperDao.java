package bb.access.dao;

import bb.common2.BB2Account;

public class OnloanShipperDao extends BaseDao {

	public OnloanShipperDao(BB2Account account) {
		super(account);
	}
}
