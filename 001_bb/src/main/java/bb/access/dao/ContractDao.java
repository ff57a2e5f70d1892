package bb.access.dao;

import bb.common2.BB2Account;

public class ContractDao extends BaseDao {

	public ContractDao(BB2Account account) {
		super(account);
	}
}
