/*
 * Picker page that lists parts or tools from `UtilDao` queries keyed by start, page tag and level,
 * each shown as a link that sends the chosen number back in the request. `init` converts and
 * registers `partFrom` and `partType`. The count, list and next-tag methods then all pass
 * `partFrom` along, so "TOOL ROOM" reaches tool queries and other sources reach inventory part
 * queries. `saveValueToSession` stores the chosen number under the session key `partNumber`, which
 * `PartMasterListPage` reads once and removes.
 */
package bb.mobile;

import bb.common.PartOnHandWithPartBasicInfoResult;
import bb.common.ToolBasicInfo;
import bb.mobile.dao.UtilDao;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PartPick extends Pick {
	private String partType;
	private String partFrom;

	private ClientUtil client;

	{
		client = new ClientUtil();
	}

	public PartPick(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}

	@Override
	public String getPageName() {

		return BB2MobileTranslator.getString("PartPick.Title");
	}

	/**
	 * Builds a link back to this picker carrying `partValue`, `description` and `goToPage`. The
	 * visible text is value, name and description, e.g. "100, A,Bolt".
	 */
	private String createCol(String value, String name, String description) {
		String html = "";

		html += "  <a class = \"classa\" "

				+ "href=\"?pageClass="
				+ PartPick.class.getSimpleName()
				+ "&partValue="
				+ Util.encodeRequestParameter(value)
				+ "&description="
				+ Util.encodeRequestParameter(description)
				+ "&goToPage="
				+ escapeHtml(goToPage) + "\">" + escapeHtml(value) + ", " + escapeHtml(name) + ","
				+ escapeHtml(description) + "</a>";
		return html;
	}

	/**
	 * `String.valueOf` turns null into "null". & is replaced first, so the entities added
	 * afterwards are not escaped a second time.
	 */
	private static String escapeHtml(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	private int getPartCountByTypeAndHead(String partFrom, final String partType,
			final String pageTag, final int level, final String start) {
		int count = 0;
		try {
			// An exact "TOOL ROOM" selects the tool count; any other `partFrom`, including null,
			// counts inventory parts. On `ServerActionException` the error goes to
			// `Util.showException` and 0 is returned.
			if("TOOL ROOM".equals(partFrom)){
				count = new UtilDao(getRequest()).getFindToolWithPnRegexCount(start, partType, pageTag, level);
			}else {
				  count = new UtilDao(getRequest()).getPartCountWithOnTypeAndHead(pageTag, partType, level, start);
			}
			
		} catch (ServerActionException e) {
			Util.showException(getResponse(), e);

		}
		return count;
	}

	private Collection getPartByTypeAndHead(final String pageTag,final String partType,
			final int level, final String start,String partFrom) {
		Collection collection = null;
		try {
			// Here the tool test ignores case. On a failure the stack trace is printed and null is
			// returned.
			if("TOOL ROOM".equalsIgnoreCase(partFrom)){
				collection = new UtilDao(getRequest()).findToolWithPnRegex(start, partType,
	  		    		pageTag, level, Integer.MIN_VALUE, Integer.MAX_VALUE);	
			}else{
				collection = new UtilDao(getRequest()).findPartsWithOnTypeAndHead(
						pageTag, partType, level, start, Integer.MIN_VALUE,
						Integer.MAX_VALUE);
			}
			
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
		return collection;
	}

	@Override
	public void init() {
		
		partFrom = getRequest().getParameter("partFrom");
		partType = getRequest().getParameter("partType");
		
        // Each value is converted only when present, so null stays null.
        if(partType != null)
        	partType=Util.getChineseParameter(partType,getResponse());
        if(partFrom != null)
        	partFrom=Util.getChineseParameter(partFrom,getResponse());
		
		// These are registered before `super.init` runs. `partType` is URL-encoded and `partFrom`
		// is not.
		setParameter(new Object[] { "partFrom",  "partType" },
				new Object[] {  partFrom , Util.encodeRequestParameter(partType) });
		super.init();
		
		
	}

	@Override
	public String getDetailColumn() {
		

		String html = "<p>";		
		// Tool results are cast to `ToolBasicInfo`.
		if("TOOL ROOM".equalsIgnoreCase(partFrom)){
			int colNum = 0;
			Collection collection = getServerObject(start, pageTag, level);	
			Iterator iter = collection.iterator();
			while (iter.hasNext()) {
				ToolBasicInfo tool = (ToolBasicInfo) iter.next();
				if (colNum != 0) {
					html += "</p><br><p>";
				}
				html += createCol(tool.getPartPk().getPartNumber(), tool.getPartPk()
	 					.getPartType(), tool.getDescription());
				
				colNum++;
			}
			html += "</p>";
			return html;
		}else{
			int colNum = 0;
			// Sets `partFrom` to INVENTORY, so later calls in this request take the part branch. A
			// null collection yields an empty paragraph.
			partFrom = "INVENTORY";
			Collection collection = getServerObject(start, pageTag, level);		
			if (collection != null) {
				Iterator iter = collection.iterator();
				while (iter.hasNext()) {
					PartOnHandWithPartBasicInfoResult part = (PartOnHandWithPartBasicInfoResult) iter
							.next();
					// Separators go only between items, so two items give <p>A</p><br><p>B</p>.
					if (colNum != 0) {
						html += "</p><br><p>";
					}
					html += createCol(part.getPartPk().getPartNumber(), part.getPartPk()
	 					.getPartType(), part.getDescription());
					colNum++;
				}
			}

			html += "</p>";
	
			
			return html;
		}
	
		
	}
	
	@Override
	public String getDescription(){
		String desc = getRequest().getParameter("description");
		// The description is converted and then URL-encoded before it is returned.
		desc=Util.getChineseParameter(desc,getResponse());
		desc = Util.encodeRequestParameter(desc);
		return desc;
	}
	
	@Override
	public String getPickName() {
		return PartPick.class.getSimpleName();
	}

	@Override
	protected String getReturnValue() {
		return getRequest().getParameter("partValue");
	}

	@Override
	public int getServerCount(String start, String pageTag, int level) {
		return getPartCountByTypeAndHead(partFrom, partType, pageTag, level,
				start);
	}

	@Override
	public Collection getServerObject(String start, String pageTag, int level) {
		return getPartByTypeAndHead(pageTag, partType, level, start, partFrom);
	}

	@Override
	protected void saveValueToSession() {
		String partValue = getRequest().getParameter("partValue");
		partValue=Util.getChineseParameter(partValue,getResponse());
		// Stores the chosen number under `partNumber`, where the `PartMasterListPage` filter reads
		// it once and removes it.
		getRequest().getSession().setAttribute("partNumber", partValue);
	}

	@Override
	protected Map<String, Integer> getNextTagAndCountWithTheOtherTypeAndHead(
			String start, int level) throws ServerActionException {
		// Next tags and counts come from `UtilDao`, using the current `partFrom` and `partType`.
		return new UtilDao(getRequest()).getPartNextTagWithOnTypeAndHead(partFrom,partType,
				level, start);
	}
}
