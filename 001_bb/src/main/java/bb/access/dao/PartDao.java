package bb.access.dao;

import bb.common2.BB2Account;

public class PartDao extends BaseDao {

	public PartDao(BB2Account account) {
		super(account);
	}
}
