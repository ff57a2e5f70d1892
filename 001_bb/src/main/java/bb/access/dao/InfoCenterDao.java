package bb.access.dao;

import bb.common2.BB2Account;

public class InfoCenterDao extends BaseDao {

	public InfoCenterDao(BB2Account account) {
		super(account);
	}
}
