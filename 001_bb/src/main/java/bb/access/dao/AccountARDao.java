package bb.access.dao;

import bb.common2.BB2Account;

public class AccountARDao extends BaseDao {

	public AccountARDao(BB2Account account) {
		super(account);
	}
}
