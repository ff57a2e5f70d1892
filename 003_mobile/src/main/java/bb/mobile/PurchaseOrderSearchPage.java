/*
 * Looks up one purchase order by the number submitted in the request. When the order exists, the
 * browser is redirected to its detail page. Otherwise a message is stored in the message field,
 * and getBackMessage returns it for display.
 */
package bb.mobile;

import bb.common.PurchaseOrderVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PurchaseOrderSearchPage extends SearchPage{
	/**
	 * Null until init sets a validation or not-found message.
	 */
	private String message;
	
	public PurchaseOrderSearchPage(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}
	
	@Override
	public void init() {
		// The base initialisation runs before the lookup.
		super.init();
		String purchaseNumber = getRequest().getParameter("purchaseNumber");
		// There are three cases: with no parameter there is no search and no message, a blank or
		// whitespace-only value gives the required-fields message, and any other value is looked
		// up.
		if(purchaseNumber!=null&&"".equals(purchaseNumber.trim())){
			message = BB2MobileTranslator.getString("ErrorMsg.RequiredFieldsIncomplete");
			return;
		}
		if(purchaseNumber!=null){
			try {
				PurchaseOrderVO vo = ServerActionManager.getInstance(getRequest()).getPurchaseOrderByPoNumber(purchaseNumber);
				if(vo!=null){
					getResponse().sendRedirect(Util.getPODetailURI(purchaseNumber));
				}else{
					// The user's input is escaped before being joined to the message; for example
					// "A<1" becomes "A&lt;1".
					message = escapeHtml(purchaseNumber) + BB2MobileTranslator.getString("ErrorMsg.DoseNotExist");
					return;
				}
			} catch (Exception e) {
				// Failures from the lookup or from the redirect are reported through
				// Util.showException.
				Util.showException(getResponse(),e);
			}
		}
	}
	
	@Override
	protected String getBackMessage(){
		return message;
	}
	
	/**
	 * Replaces five characters with entities, for example O'Brien & <x> becomes O&#39;Brien &amp;
	 * &lt;x&gt;; other characters are copied unchanged.
	 */
	private static String escapeHtml(String text){
		StringBuilder sb = new StringBuilder(text.length());
		for(char c : text.toCharArray()){
			switch(c){
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	@Override
	public String getSearchFilters(){
		return createInputFilter(new String[]{BB2MobileTranslator.getString("PurchaseOrderSearchPage.POID")}, new String[]{"purchaseNumber"});
	}

	@Override
	public LinkedHashMap<String,String> getBreadCrumbItems(){
		// LinkedHashMap keeps the order of insertion, so crumbs appear in the order they are put;
		// here Home is the only one.
		LinkedHashMap<String,String> items = new LinkedHashMap<String,String>();
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return items;
	}
	
	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString("HomePage.LookUpPurchase");
	}

}
