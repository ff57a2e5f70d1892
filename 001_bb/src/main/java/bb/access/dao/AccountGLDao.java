package bb.access.dao;

import bb.common2.BB2Account;

public class AccountGLDao extends BaseDao {

	public AccountGLDao(BB2Account account) {
		super(account);
	}
}
