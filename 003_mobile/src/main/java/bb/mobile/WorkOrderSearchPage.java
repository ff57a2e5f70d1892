/*
 * Looks up a single work order from the woNumber request parameter during init. There are several
 * outcomes. If the parameter is absent, nothing happens. If it is blank, a required-field message
 * is set. If the trimmed number is found, the response redirects to the work order's detail page;
 * if not, an HTML-escaped "does not exist" message is set. Any exception is passed to
 * Util.showException. getBackMessage exposes whatever message init left behind.
 */
package bb.mobile;

import bb.common.WorkOrderItemListResult;
import bb.common.WorkOrderVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: Looks up a work order by its number and redirects to its detail page.
 */
public class WorkOrderSearchPage extends SearchPage {
	
	/**
	 * Stays null unless init records a validation or not-found message.
	 */
	private String message;
	
	/**
	 * Raw request value, untrimmed, and null when the parameter is absent.
	 */
	private String woNumber;

    public WorkOrderSearchPage(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
    }
    
    /**
     * Asks for every match by passing the full int range as the window. On ServerActionException
     * it shows the error and returns null.
     */
    private Collection<WorkOrderItemListResult> getServerData() {
    	Collection<WorkOrderItemListResult> result = null;
    	try {    		
			result = ServerActionManager.getInstance(getRequest())
				.findWorkOrderListResultsByWoNumber(woNumber, Integer.MIN_VALUE, Integer.MAX_VALUE);
		    
		} catch (ServerActionException e) {			
			Util.showException(getResponse(), e);
		}
		return result;
    }

    /**
     * Returns 0 when the server call fails, after showing the error.
     */
    private int getServerCount() {
    	int count = 0;
    	try {    		
    		count = ServerActionManager.getInstance(getRequest())
				.getWorkOrderListResultsCountByWoNumber(woNumber);    		
		} catch (ServerActionException e) {			
			Util.showException(getResponse(), e);
		}		
		return count;
    }
    
	@Override
	public void init(){
		// The base init runs first, before this page reads its own parameter.
		super.init();		
		woNumber = getRequest().getParameter("woNumber");		
		// A value that is empty or only whitespace counts as missing. An absent parameter skips
		// both branches and sets no message.
		if(woNumber != null && "".equals(woNumber.trim())){
			message = BB2MobileTranslator.getString("ErrorMsg.RequiredFieldsIncomplete");
			
		} else if(woNumber != null){
			try{
				// Surrounding spaces are removed before the lookup, so " WO1 " finds WO1.
				WorkOrderVO vo = ServerActionManager.getInstance(getRequest()).getWorkOrderByWo(woNumber.trim());
				if (vo != null) {
					getResponse().sendRedirect(Util.getWODetailURI(woNumber));
				} else {
					// The user's text ends up in HTML, so it is escaped first. For example, "<b>"
					// becomes "&lt;b&gt;".
					message = escapeHtml(woNumber) + BB2MobileTranslator.getString("ErrorMsg.DoseNotExist");
				}
			} catch (Exception e) {
				Util.showException(getResponse(), e);
			}
		}
	}
	
	@Override
	protected String getBackMessage() {
		return message;
	}
	
	/**
	 * Replaces the five HTML-special characters with entities and copies every other character
	 * unchanged. Its only caller passes a non-null woNumber.
	 */
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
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
	public String getSearchFilters() {
		return createInputFilter(new String[] {BB2MobileTranslator.getString("WorkOrderDetailPage.WO")},
				new String[] {"woNumber"});
	}	
	
	@Override
	public LinkedHashMap<String, String> getBreadCrumbItems() {
		// A LinkedHashMap keeps insertion order for the breadcrumb trail, which here holds only
		// the home link.
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
	 	items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
	 	
	 	return items;
	}
	
    @Override
    public String getPageName() {
        return BB2MobileTranslator.getString("HomePage.LookUpWorkOrder");
    }

}
