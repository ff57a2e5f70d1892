/*
 * Lists inventory parts that match the request's part number and part type, one page at a time,
 * under a search form. `initRequestParameters` fills `partType` and `partNumber` first. The
 * filter, count and fetch methods then read those two fields. The form's picker button sends the
 * user to `PartPick`. Values chosen there come back through session attributes, which the form
 * reads and then clears. Each item is shown with its revision, unit, saleable flag, make/buy,
 * model, commodity code and description.
 */
package bb.mobile;

import bb.common.PartBasicInfo;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PartMasterListPage extends ListPage {

	

	
	/**
	 * Fixed source tag "INVENTORY", sent in the picker redirect and in every part detail link
	 * built by `getItemTitleLink`.
	 */
	private final String partFrom="INVENTORY";
	
	/**
	 * Type filter. After `initRequestParameters` it is non-null, because a missing request value
	 * is replaced by `Util.getDefaultPartType`.
	 */
	private String partType;
	
	
	/**
	 * Number filter. A missing request value becomes the empty string, so the server search always
	 * gets a non-null value.
	 */
	private String partNumber;


	public PartMasterListPage(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	@Override
	public void initRequestParameters() throws Exception {
		// Records whether `partType` came from the request before the default is applied, because
		// only a type taken from the request is converted in the pick branch.
		boolean isNullPartType=false;
		partType = getRequest().getParameter("partType");
		if(partType == null){
			isNullPartType=true;
		}
		partNumber = getRequest().getParameter("partNumber");
		if(partType== null){
			partType = Util.getDefaultPartType(this); 
		}
		// The pick flag marks a return from the picker, since the redirect below appends pick=pick
		// to `goToPage`. In that case the request's type goes through `Util.getChineseParameter`
		// with the response.
		if(getRequest().getParameter("pick")!=null && !isNullPartType){
			partType=Util.getChineseParameter(partType,getResponse());
		}
		
		if(partNumber == null){
			partNumber="";
		}
		// `partPicker` is the name of the picker button in the form, so any value for it means the
		// user asked to choose a part, and the request is redirected.
		final String partPicker = getRequest().getParameter("partPicker");
		if(partPicker != null){
			// This local shadows the field, so the redirect carries the raw request value, not the
			// defaulted or converted type.
			String partType = getRequest().getParameter("partType");
			// Pipe characters separate the parameters that `PartPick` hands back to this page. For
			// example, type A gives goToPage=PartMasterListPage|partType=A|pick=pick.
			String href="?pageClass="+PartPick.class.getSimpleName()+
				      "&partType="+Util.encodeRequestParameter(partType)+"&partFrom="+partFrom+"&goToPage="+
				      className()+"|partType="+Util.encodeRequestParameter(partType)+
				      "|pick=pick";
			
			// `sendRedirect` only sets up the response; the method still returns normally
			// afterwards.
			getResponse().sendRedirect(href);
		}
	}

	
	@Override
	public String getSearchFilters() {
		String html = "";

		// Labels, parameter names and current values line up by index, and the type filter comes
		// first.
		html +=  createInputFilter(new String[] { BB2MobileTranslator.getString("SalesOrderDetailPage.PartType"),
				BB2MobileTranslator.getString("SalesOrderDetailPage.Part") },
				new String[] { "partType", "partNumber" }, 
				new String[] { partType, partNumber });
		
		
		return html;
	}
	
	@Override 
	protected String createInputFilter(String[] filterNames,
			String[] requestParameterNames, String[] conditionValues) {
		String html = "";

		// The filter parameter names plus pageIndex are handed to `Util.recreateFilteredURI`,
		// together with this page, to build the form action.
		Set<String> paramSet = new HashSet<String>();
		for (int i = 0; i < requestParameterNames.length; i++) {
			paramSet.add(requestParameterNames[i]);
		}
		paramSet.add("pageIndex");
		// Stripping pick=pick stops a plain search submitted from this form from being read as a
		// return from the picker by `initRequestParameters`.
		html += "<form name=\"partSearchForm\" action=\"" + Util.recreateFilteredURI(this, paramSet).replace("pick=pick","") + "\" method=\"post\" >";
		for (int i = 0; i < requestParameterNames.length; i++) {
			final String filterName = filterNames[i];
			final String requestParameterName = requestParameterNames[i];
			String conditionValue = conditionValues[i];
			// Null or blank values render as an empty field.
			if (conditionValue == null || conditionValue.trim().isEmpty()) {
				conditionValue = "";
			}
			html += (filterName +":<br>");
			
			if("partNumber".equals(requestParameterName.trim())){
				// a part number chosen in the picker overrides the request value once
				if(getRequest().getSession().getAttribute("partNumber") != null){
					conditionValue=(String)getRequest().getSession().getAttribute("partNumber");
					getRequest().getSession().removeAttribute("partNumber");
				}
				html += ("<input name=\"" +requestParameterName +"\" type=\"text\" value=\"" 
						+ escapeAttribute(conditionValue) +"\" />");
				html +=	("<input type=\"submit\" value=\""+ BB2MobileTranslator.getString("LinkButton") + "\" name=\"partPicker\">");
			}else if("partType".equals(requestParameterName.trim())){
				// A type held in the session under `partType1` overrides the current value. If
				// `isReturn` is also set, only `isReturn` is removed and `partType1` stays for the
				// next render. Otherwise `partType1` is removed at once.
				String partTypeFromPick = (String) getRequest().getSession().getAttribute("partType1"); 
				if(partTypeFromPick != null  && !"".equals(partTypeFromPick)){
					conditionValue=partTypeFromPick;
					
					if(getRequest().getSession().getAttribute("isReturn") != null){
						getRequest().getSession().removeAttribute("isReturn");
					}else{
						getRequest().getSession().removeAttribute("partType1");
					}
					
				}
				// The type field's markup comes from `ClientUtil.getPartType`, given the response,
				// the request and the chosen value.
				html += ClientUtil.getPartType(getResponse(), getRequest(),conditionValue);
			}else{
				html += ("<input name=\""+requestParameterName +"\" type=\"text\" value=\"" 
						+ escapeAttribute(conditionValue) +"\" />");
			}
			
			// Breaks go only between fields; the break after the last field is added after the
			// loop.
			if (i < requestParameterNames.length - 1) {
				html += "<br>";
			}
		}
		html += "<br>";
		html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("ListPage.Go") + "\" name=\"submit\"/>";
		html += "</form>";

		return html;
	}
	
	@Override
	protected String getItemAdditionalArea(Object vo) {
		// The cast requires each list item to be a `PartBasicInfo`.
		final PartBasicInfo item = (PartBasicInfo) vo;
		String html = "";

		html += Util.createPropertyTag(
				BB2MobileTranslator.getString("SalesOrderDetailPage.PartDescription"),
				item.getDescription(), false, null);
		return html;
	}
	
	@Override
	protected String getItemLeftColumn(Object vo) {
		final PartBasicInfo item = (PartBasicInfo) vo;
		String html = "";

		// Only the revision row passes true as the third argument to `createPropertyTag`.
		html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Rev"),
				item.getRevision(), true, null); 

		html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.UOM"),
				item.getPartUnit(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Saleable"),
				getSaleable(item.getSaleable()), false, null);

		return html;
	}

	@Override
	protected String getItemRightColumn(Object vo) {
		final PartBasicInfo item = (PartBasicInfo) vo;
		String html = "";

		html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Make/Buy/X"), 
				Util.getMakeBuy(item.getMakeBuy()),
				false,
				null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("PartMasterListPage.Model"),
				item.getModelNumber(), false, null);
		html += Util.createPropertyTag(
				BB2MobileTranslator.getString("PartMasterListPage.CommodityCode"),
				item.getCommodityCode(), false, null);

		return html;
	}

	@Override
	public String[] getItemTitleLink(Object vo) {
		final PartBasicInfo item = (PartBasicInfo) vo;
		// The detail link uses the inventory source from `partFrom`. The link text is number and
		// type joined by a comma; for example, 100 and A give "100,A".
		final String href = Util.getPartDetailPageURI(item.getPartPk(), partFrom);
		final String text = item.getPartPk().getPartNumber() +","+  item.getPartPk().getPartType();
		return new String[] { href, text };
	}

	@Override
	public int getServerDataCount() throws Exception {
		// Counts with the same `partNumber` and `partType` that `findServerData` pages through.
		return ServerActionManager.getInstance(getRequest()).getPartsCountByPartLike(partNumber, partType);
	}

	@Override
	public Collection findServerData() throws Exception {
		// Fetches a single page, with `getListStartIndex` and `getPageSize` from `ListPage` giving
		// the offset and the size.
		return ServerActionManager.getInstance(getRequest()).
				findPartsByPartLike(partNumber, partType, getListStartIndex(), getPageSize());
	}

	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString("HomePage.SearchPartMaster");
	}
	
	@Override
	public String className(){
		return PartMasterListPage.class.getSimpleName();
	}
	
	/**
	 * Escapes a value for an HTML attribute in double quotes, and null gives an empty string. For
	 * example, a"b<c becomes a&quot;b&lt;c.
	 */
	private static String escapeAttribute(String value){
		if(value == null){
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			switch(c){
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
	
	private String getSaleable(String yOrN){
		// Only "Y", in either case, counts as yes; null, empty or any other value shows the NO
		// text.
		if(yOrN != null &&  yOrN.toUpperCase().equalsIgnoreCase("Y")){
			return BB2MobileTranslator.getString("YES");
		}else{
			return BB2MobileTranslator.getString("NO");
		}
	}

}
