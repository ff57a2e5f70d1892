package bb.access.dao;

import bb.common2.BB2Account;

public class QuoteDao extends BaseDao {

	public QuoteDao(BB2Account account) {
		super(account);
	}
}
