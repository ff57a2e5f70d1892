/*
 * Looks up a sales order by the soNumber parameter during init. A blank value sets a
 * required-fields message, an existing order redirects to its detail page, and an unknown one sets
 * a does-not-exist message that getBackMessage returns.
 */
package bb.mobile;

import bb.common.SalesOrderVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SalesOrderSearchPage extends SearchPage {
	private String message;

	@Override
	public void init() {
		// Base initialisation runs before the lookup.
		super.init();
		String soNumber = getRequest().getParameter("soNumber");
		// A missing parameter (null) means no search was submitted, so no message is set.
		if (soNumber != null && "".equals(soNumber.trim())) {
			message = BB2MobileTranslator.getString("ErrorMsg.RequiredFieldsIncomplete");
			return;
		}
		if (soNumber != null) {
			try {
				SalesOrderVO vo = ServerActionManager.getInstance(getRequest()).getSalesOrderById(soNumber);
				if (vo != null) {
					getResponse().sendRedirect(Util.getSalesOrderDetailURI(soNumber));
				} else {
					// The order number is prefixed to the translated text, e.g. "1001" plus the
					// does-not-exist message.
					message = soNumber + BB2MobileTranslator.getString("ErrorMsg.DoseNotExist");
				}
			} catch (Exception e) {
				// Any lookup or redirect failure is written to the response instead of being
				// thrown.
				Util.showException(getResponse(), e);
			}
		}
	}

	@Override
	protected String getBackMessage() {
		return message;
	}

	public SalesOrderSearchPage(HttpServletRequest request, HttpServletResponse response) {
		super(request,response);
	}

	@Override
	public String getSearchFilters() {
		return createInputFilter(
			new String[] { BB2MobileTranslator.getString("UpdateSalesOrderPartOrNACheck.SOId") },
			new String[] { "soNumber" }
		);
	}

	@Override
	public LinkedHashMap<String, String> getBreadCrumbItems() {
		LinkedHashMap<String, String> breadCrumbList = new LinkedHashMap<String, String>();
		breadCrumbList.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return breadCrumbList;
	}

	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString("general.SalesOrderList");
	}

}
