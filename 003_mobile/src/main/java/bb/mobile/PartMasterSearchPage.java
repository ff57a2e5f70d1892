/*
 * Looks up a single part or tool by number and type, and redirects to its detail page when it
 * exists. `init` does the lookup and sets `message` when it fails. `getBackMessage` then returns
 * that message to `SearchPage`.
 */
package bb.mobile;

import bb.common.PartPK;
import bb.common.VO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PartMasterSearchPage extends SearchPage {

	
	private String message;
	public PartMasterSearchPage(HttpServletRequest request,HttpServletResponse response) {
		super(request, response);
	}

	@Override
	public void init() {
		super.init();
		String partNumber = getRequest().getParameter("partNumber");
		String partType = getRequest().getParameter("partType");
		String partFrom = getRequest().getParameter("partFrom");
		
		// A number that is present but blank stops with the required-fields message. An absent
		// number skips the lookup and leaves no message.
		if(partNumber != null && "".equals(partNumber.trim())){
			message=BB2MobileTranslator.getString("ErrorMsg.RequiredFieldsIncomplete");
			return;
	
		}		
		if(partNumber != null && partType != null){
			try {
				VO vo = null;
				// "TOOL ROOM" in any case selects the tool lookup; any other source uses the part
				// lookup.
				if(partFrom.equalsIgnoreCase("TOOL ROOM")){
					vo = ServerActionManager.getInstance(getRequest()).getToolByPk(new PartPK(partNumber,partType));
				}else{
					vo = ServerActionManager.getInstance(getRequest()).findPart(new PartPK(partNumber,partType));
				}
				
				if(vo != null){
					// A found record redirects to the detail page for the same number, type and
					// source.
					getResponse().sendRedirect(Util.getPartDetailPageURI(partNumber, partType, partFrom));
					return;
				}else{
					// When nothing is found, the message is number, comma, type and then the
					// translated text, e.g. "100,A" followed by that text.
					message=partNumber +"," +partType +BB2MobileTranslator.getString("ErrorMsg.DoseNotExist");
					return;
				}
			} catch (Exception e) {
				Util.showException(getResponse(), e);
				return ;
			}
		}
	}
	
	@Override
	protected String getBackMessage(){
		return message;
		
	}

	
	@Override
	public String getSearchFilters() {
		return createInputFilter(new String[] { 
				BB2MobileTranslator.getString("QuoteUpdatePartType.PartFrom"),
				BB2MobileTranslator.getString("SalesOrderDetailPage.PartType"),
				BB2MobileTranslator.getString("SalesOrderDetailPage.Part"),
				}, 
				new String[] { "partFrom","partType", "partNumber" });
	}

	
	@Override
	public LinkedHashMap<String, String> getBreadCrumbItems() {
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return items; 
	}
	
	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString("HomePage.LookUpPartMaster");
	}

}
