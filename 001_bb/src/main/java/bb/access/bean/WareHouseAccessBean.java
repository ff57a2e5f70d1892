package bb.access.bean;

import bb.common2.BB2Account;

/**
 * The server module WareHouseAccess (inventory, receivers and shippers), which FacadeServlet and the phone pages call by
 * name; its methods come with the screens that call them.
 */
public class WareHouseAccessBean extends BasicBean {

	public WareHouseAccessBean(BB2Account account) {
		super(account);
	}
}
