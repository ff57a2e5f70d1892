package bb.access.dao;

import bb.common2.BB2Account;

public class DisassembleWorkOrderDao extends BaseDao {

	public DisassembleWorkOrderDao(BB2Account account) {
		super(account);
	}
}
