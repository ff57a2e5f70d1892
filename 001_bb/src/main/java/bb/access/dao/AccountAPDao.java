package bb.access.dao;

import bb.common2.BB2Account;

public class AccountAPDao extends BaseDao {

	public AccountAPDao(BB2Account account) {
		super(account);
	}
}
