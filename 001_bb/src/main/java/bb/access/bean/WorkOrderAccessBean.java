package bb.access.bean;

import bb.common2.BB2Account;

/**
 * The server module WorkOrderAccess (work orders), which FacadeServlet and the phone pages call by
 * name; its methods come with the screens that call them.
 */
public class WorkOrderAccessBean extends BasicBean {

	public WorkOrderAccessBean(BB2Account account) {
		super(account);
	}
}
