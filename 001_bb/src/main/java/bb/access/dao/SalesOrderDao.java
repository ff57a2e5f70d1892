package bb.access.dao;

import bb.common2.BB2Account;

public class SalesOrderDao extends BaseDao {

	public SalesOrderDao(BB2Account account) {
		super(account);
	}
}
