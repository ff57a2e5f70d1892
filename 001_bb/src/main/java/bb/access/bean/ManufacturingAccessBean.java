package bb.access.bean;

import bb.common2.BB2Account;

/**
 * The server module ManufacturingAccess (tools), which FacadeServlet and the phone pages call by
 * name; its methods come with the screens that call them.
 */
public class ManufacturingAccessBean extends BasicBean {

	public ManufacturingAccessBean(BB2Account account) {
		super(account);
	}
}
