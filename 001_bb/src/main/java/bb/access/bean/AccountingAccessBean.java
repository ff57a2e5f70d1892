package bb.access.bean;

import bb.common2.BB2Account;

/**
 * The server module AccountingAccess (accounts receivable and payable, the ledger), which FacadeServlet and the phone pages call by
 * name; its methods come with the screens that call them.
 */
public class AccountingAccessBean extends BasicBean {

	public AccountingAccessBean(BB2Account account) {
		super(account);
	}
}
