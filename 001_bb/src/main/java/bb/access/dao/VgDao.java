package bb.access.dao;

import bb.common2.BB2Account;

public class VgDao extends BaseDao {

	public VgDao(BB2Account account) {
		super(account);
	}
}
