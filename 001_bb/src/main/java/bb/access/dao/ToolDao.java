package bb.access.dao;

import bb.common2.BB2Account;

public class ToolDao extends BaseDao {

	public ToolDao(BB2Account account) {
		super(account);
	}
}
