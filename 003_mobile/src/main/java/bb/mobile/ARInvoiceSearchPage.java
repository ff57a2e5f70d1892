/*
 * Provides a look-up form for a single accounts-receivable invoice. When the form is submitted
 * with "invoiceNumber", init checks that the invoice exists and redirects to its detail page.
 * Otherwise init stores a message that getBackMessage returns for display. A blank number gives
 * the required-fields message, an unknown number gives the escaped number followed by the
 * does-not-exist text, and a failing lookup or redirect is passed to Util.showException.
 */
package bb.mobile;

import bb.common.AccountsReceivableVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ARInvoiceSearchPage extends SearchPage{
	
	private String message;

	public ARInvoiceSearchPage(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}
	
	@Override
	public void init(){
		// The parent initialisation runs first, before any parameter handling.
		super.init();
		String invoiceNumber = this.getRequest().getParameter("invoiceNumber");
		// A null parameter means the form has not been submitted, so init leaves the message null
		// and only the form is shown.
		if(invoiceNumber != null && "".equals(invoiceNumber.trim())){
			this.message = BB2MobileTranslator.getString("ErrorMsg.RequiredFieldsIncomplete");
			return;
		}
		if(invoiceNumber != null){
			AccountsReceivableVO vo = null;
			try {
				// The lookup uses the number untrimmed, so leading or trailing spaces take part in
				// the search.
				vo = ServerActionManager.getInstance(this.getRequest()).findARByPk(invoiceNumber);
				if(vo == null){
					// The number is escaped because it is echoed back into the page inside the
					// message.
					this.message = escapeHtml(invoiceNumber) + BB2MobileTranslator.getString("ErrorMsg.DoseNotExist");
					return;
				}
			} catch (Exception e) {
				Util.showException(this.getResponse(), e);
				return;
			}
			
			try {
				// On success the user is sent to the detail page for the same untrimmed number,
				// and this page renders nothing further.
				this.getResponse().sendRedirect(Util.getARInvoiceDetailURI(invoiceNumber));
			} catch (Exception e) {
				Util.showException(this.getResponse(), e);
				return;
			}
		}
	}

	@Override
	protected String getBackMessage() {
		return this.message;
	}

	/**
	 * Escapes the same five characters as the detail page, one character at a time. It calls
	 * s.length(), so it needs a non-null string, which the single caller guarantees.
	 */
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public String getSearchFilters() {
		// The form has one input, labelled with the translated invoice text and named
		// "invoiceNumber", which init reads back.
		return createInputFilter(new String[]{BB2MobileTranslator.getString("ARInvoiceSearchPage.invoice")},
				new String[]{"invoiceNumber"});
	}

	@Override
	public LinkedHashMap<String, String> getBreadCrumbItems() {
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>(); 
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return items;
	}

	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString("HomePage.LookUpInvoice");
	}

}
