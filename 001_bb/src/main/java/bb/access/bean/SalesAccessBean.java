package bb.access.bean;

import bb.common2.BB2Account;

/**
 * The server module SalesAccess (quotes and sales orders), which FacadeServlet and the phone pages call by
 * name; its methods come with the screens that call them.
 */
public class SalesAccessBean extends BasicBean {

	public SalesAccessBean(BB2Account account) {
		super(account);
	}
}
