package bb.access.dao;

import bb.common2.BB2Account;

public class AddressDao extends BaseDao {

	public AddressDao(BB2Account account) {
		super(account);
	}
}
