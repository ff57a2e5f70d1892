package bb.access.dao;

import bb.common2.BB2Account;

public class SGCartDao extends BaseDao {

	public SGCartDao(BB2Account account) {
		super(account);
	}
}
