/*
 * Builds a mobile page that lets the user narrow a large server-side list by prefix and then pick
 * one entry. init reads the request (start, level, page, goToPage, count). If the subclass already
 * has a chosen value, init saves it to the session and redirects to goToPage. Otherwise
 * initCreateNewPage fills bodyHtml, which getBodySegment wraps in the page chrome. Lists of more
 * than PAGENUMBER entries are split into drill-down links: odd levels show range buckets such as
 * a_f, even levels show single-character prefixes, and the "other" bucket follows
 * subclass-supplied tag maps instead.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class Pick extends AbstractPage{
	/**
	 * Names and values appended to every generated link and to the redirect by getParameterString;
	 * setParameter must fill both before init runs, since getParameterString reads their lengths
	 * without a null check.
	 */
	private Object[] parameterName = null;
	private Object[] parameterValues = null;
	
	/**
	 * Return target in which '|' stands for '&', so the whole query string travels as one goToPage
	 * parameter; getReturnUrl turns it back into a real query.
	 */
	protected String goToPage = "";
	/**
	 * Entry count above which the list is split into bucket links instead of being shown by
	 * getDetailColumn.
	 */
	private static final int PAGENUMBER = 20;
	/**
	 * Filled by initCreateNewPage and emitted inside the form by getBodySegment; stays empty when
	 * init redirects.
	 */
	private String bodyHtml = "";
	
	/**
	 * The bucket tag from the "page" parameter: a range like "a_f" on odd levels, a typed prefix
	 * on even levels, "other", or empty from getPageByMap links.
	 */
	protected String pageTag = "";
	protected String start = "";
	/**
	 * Drill-down depth from the "level" parameter, defaulting to 1; its parity decides whether
	 * createNextPage treats pageTag as a range or a prefix.
	 */
	protected int level;
	
	/**
	 * Set true only when the count came from the request's "count" parameter instead of
	 * getServerCount.
	 */
	boolean isAll = false;
	
	public Pick(HttpServletRequest request,HttpServletResponse response) {
		super(request,response);
	}

	/**
	 * The form posts back to the decoded goToPage target, escaped for the attribute, so the GoBack
	 * submit returns to the caller page.
	 */
	public String getBodySegment(){
		String html = "";
		html += "<body>" + getLoginArea() + "\n";
		html += getLogoArea() + "\n";
		html += getNativeStyleSheet() + "\n";
		html += getBreadCrumbArea();
		html += "<form action=\"?pageClass=" + escapeHtml(getReturnUrl(goToPage)) + "\" method=\"post\">";
		html += bodyHtml;
		html += "<br>";
		html += getGoBackHtml();
		html += "</form>";
		html += getFooterArea() + "\n";
		html += "</body></html>";
		
		return html;
	}
	
	/**
	 * Always yields the home link followed by the current page name, because getBreadCrumbItems
	 * holds only that one entry; a null href becomes an empty href.
	 */
	public String getBreadCrumbArea() {
		String html = "";
		
		LinkedHashMap<String, String> items = getBreadCrumbItems();
		if (!items.isEmpty()){
			html = "<div class=\"bd\">";
			html += "<div class=\"box nav\" id=\"ListPathLinks\">";
			
			Iterator<String> it = items.keySet().iterator();
			while (it.hasNext()){
				String linkText = it.next();
				
				String linkHref = items.get(linkText);
				if (linkHref == null) linkHref = "";
				
				html += "<a href=\"" + linkHref + "\">" + linkText + "</a> &gt; ";
			}
			
			html += getPageName();
			
			html += "</div>";
		}
		return html;
	}
	
	public abstract String getPickName();
	
	/**
	 * Number of entries under prefix start in bucket pageTag at the given level; every split
	 * decision compares this against the parent count.
	 */
	public abstract int getServerCount(String start,String pageTag,int level);
	
	public abstract Collection getServerObject(String start,String pageTag,int level);
	
	/**
	 * HTML listing the actual entries, used once a bucket holds PAGENUMBER or fewer entries or the
	 * "other" map is empty.
	 */
	public abstract String getDetailColumn();
	
	/**
	 * A non-empty result makes init treat the request as a completed pick and redirect instead of
	 * rendering.
	 */
	protected abstract String getReturnValue();
	
	protected abstract void saveValueToSession();

	private LinkedHashMap<String, String> getBreadCrumbItems() {
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		
		return items;
	}
	
	/**
	 * Both arrays must have equal length or getParameterString silently adds nothing.
	 */
	public void setParameter(Object[] parameterName,Object[] parameterValues){
		this.parameterName = parameterName;
		this.parameterValues = parameterValues;
		
	}	
	
	/**
	 * Percent-encodes the value after the last '=' of each query part and rejoins the parts with
	 * '|'. Example: "Foo|id=a b" becomes "Foo&id=a b", splits into "Foo" and "id=a b", and returns
	 * "Foo|id=" followed by the encoded "a b". A target with no '&' or '|' is returned unchanged.
	 */
	private String encodeGoToPageHref(String goToHref){
		String html = "";
		String[] para = getReturnUrl(goToHref).split("&");
		if (para == null || para.length <= 1) {
			html = goToHref;
			return html;
		}
		for (int i = 0;i < para.length;i++) {
			String strPara = para[i];
			if (strPara != null && !"".equals(strPara)) {
				int begIndex = strPara.lastIndexOf("=");
				if (begIndex > 0) {
					String value = strPara.substring(begIndex + 1);
					value = Util.encodeRequestParameter(value);
					html += strPara.substring(0, begIndex) + "=" + value;
				} else {
					html += strPara;
				}
			}
			// The separator is added even after an empty part, so the part positions stay as they
			// were.
			if (i < para.length - 1) {
				html += "|";
			}
		}
		return html;
	}
	
	/**
	 * The field resets come first because the same object may serve several requests.
	 */
	public void init(){
		super.init();
		isAll = false;
		start = getRequest().getParameter("start");
		// goToPage is decoded before encodeGoToPageHref, so its values are encoded only once.
		start = Util.getChineseParameter(start, getResponse());
		// A non-numeric level makes Integer.parseInt throw NumberFormatException.
		level = (getRequest().getParameter("level") != null)?Integer.parseInt(getRequest().getParameter("level")):1;
		
		pageTag = getRequest().getParameter("page");
		
		goToPage = getRequest().getParameter("goToPage");
		
		if (goToPage != null) {
			goToPage = Util.getChineseParameter(goToPage, getResponse());
			goToPage = encodeGoToPageHref(goToPage);
		}
		
		if (getReturnValue() != null && !"".equals(getReturnValue())) {
			saveValueToSession();//业务数据保存在Session中
			
			String goTo = getReturnUrl(goToPage);
			try {
				// With a null goToPage, getReturnUrl gives "", so the redirect is just
				// "?pageClass=" plus the extra parameters and the description.
				getResponse().sendRedirect("?pageClass=" + goTo + getParameterString() + "&description=" + getDescription());
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Returning here keeps a redirected response from also building bodyHtml.
			return;
		}
		
		initCreateNewPage();
	}
	
	protected String getReturnUrl(String url) {
		if (url == null) return "";
		return url.replace("|", "&");
	}
	
	/**
	 * Replaces the five HTML-special characters with entities, for example "a<b" becomes "a&lt;b";
	 * a null input is returned as null.
	 */
	protected static String escapeHtml(String s) {
		if (s == null) return null;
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
	
	private String getGoBackHtml() {
		return "<p><input type=\"submit\" value=\"" + BB2MobileTranslator.getString("AddPage.GoBack") + "\" id=\"goBack\" name=\"goBack\"></p>";
	}
	
	/**
	 * Produces "&name=value" pairs in array order, for example names {"id"} and values {7} give
	 * "&id=7"; the values are not encoded here.
	 */
	private String getParameterString(){
		String parameterStr = "";
		
		if(parameterName.length==parameterValues.length){
			for(int i = 0;i<parameterName.length;i++){
				parameterStr += "&" + parameterName[i] + "=" + parameterValues[i];				
			}
			
		}else{
			parameterStr = "";
		}
		
		return parameterStr;
		
	}
	
	/**
	 * Link to the next drill-down request, carrying the tag as page, the given start, the level
	 * and the entry count in the label.
	 */
	private String getTagStr(String page,String start,String displayName,int count,int level){
		String html = "";
		
		html += "<p>";
		html += "  <a class = \"classa\" href=\"?pageClass=" + getPickName() + "&page=" + escapeHtml(page) + "&start=" + escapeHtml(start) + "&level=" + level + getParameterString() + "&goToPage=" + escapeHtml(goToPage) + "\">" + escapeHtml(displayName) + "(" + count + ")</a>";
		html += "</p>";
		return html;
		
	}
	
	/**
	 * Three outcomes. With no page tag and more than PAGENUMBER entries, the level-1 range buckets
	 * are shown. With a tag and too many entries, createNextPage drills further. Otherwise the
	 * entries are listed directly.
	 */
	private void initCreateNewPage(){
		
		String html = "";
		
		if(start == null){
			start = "";
		}
		
		int fatherCount = 0;
		fatherCount = getServerCount(start,(pageTag == null)?"":pageTag,level);
		// Links from getPageByMap carry the count so it is not queried again; it overrides the
		// server count.
		if (getRequest().getParameter("count") != null && !"".equals(getRequest().getParameter("count"))) {
			fatherCount = Integer.parseInt(getRequest().getParameter("count"));
			isAll = true;
		}
		if(pageTag == null && fatherCount>PAGENUMBER){
			bodyHtml = getFirstPage("",1);
			return;
		}else if(fatherCount>PAGENUMBER){
			html = createNextPage(fatherCount,start,pageTag,level);
		}else{
			html = getDetailColumn();
		}
		
		bodyHtml = html;
	}
	
	/**
	 * level is the parent's level, so it is incremented first. An odd level means pageTag is a
	 * range and children are range buckets; an even level means children are single characters
	 * within that range. When one child holds every entry, the method recurses instead of showing
	 * a page with a single link. Example: "a_f" holding 60 of 60 entries in 'a' goes to start "a"
	 * at the next odd level.
	 */
	private String createNextPage(int fatherCount,String start,String pageTag,int level){
		String html = "";
		
		level++;
	
		
		boolean useless = false;
		
		// The "other" bucket can't be split by letter ranges, so it follows the subclass's tag map
		// instead.
		if ("other".equals(pageTag)) {
			return otherLinkAction(fatherCount, start, level);
		}
		if(level%2==1){
			useless = firstPageIsUseless(fatherCount, start, level);
		}else{
			useless = pageTagIsUseless(fatherCount, start, pageTag, level);
		}
		
		if(useless){
			if(level%2==1){
				String tag = getUselessFirstPageTag(fatherCount,start,level);
				html = createNextPage(fatherCount,start,tag,level);
			}else{
				// level-1 is passed because getUselessStart queries at level+1, which is the
				// current even level.
				String pageStartTag = getUselessStart(fatherCount,start,pageTag,level-1);
				// The found prefix is passed as both start and tag; at the next, odd level only
				// start is used, and the tag matters only if it equals "other".
				html = createNextPage(fatherCount,pageStartTag,pageStartTag,level);
			}
		}else{
			if(level%2==1){
				html = getFirstPage(start,level);
			}else{
				html = getUselessPageTag(fatherCount,start,pageTag,level);
			}
			
		}
		
		return html;		
	}
	
	/**
	 * If the map has one key, that key is appended to start and the method jumps two levels
	 * deeper, repeating until there are several keys or none. Example: start "x" with only key "y"
	 * recurses with "xy" at level+2.
	 */
	private String otherLinkAction(int fatherCount,String start,int level) {
		String html = "";
		
		Map<String, Integer> map = null;
		try {
			map = getNextTagAndCountWithTheOtherTypeAndHead(start, level);
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
		// A ServerActionException is only printed and leaves map null, so the page falls back to
		// the detail list.
		if (map != null && map.size() > 1) {
			return getPageByMap(map, start, level);
		} else if (map == null || map.isEmpty()) {
			return getDetailColumn();
		} else if (map.size() == 1){
			//该层只有一个元素，直接创建下下层的内容
			Iterator iterator = map.keySet().iterator();
			if (iterator.hasNext()) {
				String key = (String)iterator.next();
				String newStart = start + key;
				return otherLinkAction(fatherCount, newStart, level+2);
			}
		}
		
		return html;
	}
	
	protected abstract Map<String, Integer> getNextTagAndCountWithTheOtherTypeAndHead(String start, int level) throws ServerActionException;

	/**
	 * Walks each character from the range's first to its last character and returns start plus the
	 * first character whose count equals fatherCount. For "a_f" with start "" it tries "a" through
	 * "f". If the tag is not a two-part range, or no character holds everything, start comes back
	 * unchanged.
	 */
	private String getUselessStart(int fatherCount,String start,String pageTag,int level){
		String[] ch = pageTag.split("_");
		if(ch.length<2){
			return start;
		}
		
		for(char i = ch[0].charAt(0);i<=ch[1].charAt(0);i++){
			String tagStr = "";			
			String prefix = start + i;
			tagStr = prefix;
			int childCount = getServerCount(prefix, tagStr,level+1);
			if(childCount == fatherCount){
				return prefix;
			}			
		}
		
		return start;		
	}
	
	/**
	 * Lists one link per character of the range that has entries, or a single link when one
	 * character holds all fatherCount entries. A tag with no '_' gives an empty page.
	 */
	private String getUselessPageTag(int fatherCount,String start,String pageTag,int level){
		String html = "";
		
		String[] ch = pageTag.split("_");
		if(ch.length<2){
			return "";
		}
		
		for(char i = ch[0].charAt(0);i<=ch[1].charAt(0);i++){
			String tagStr = "";			
			String prefix = start + i;
			tagStr = prefix;
			int childCount = getServerCount(prefix, tagStr,level);
			if(childCount == fatherCount){
				return getTagStr(tagStr,start,tagStr.toUpperCase(),childCount,level);
			}else{
				if(childCount>0){
					html += getTagStr(tagStr,prefix,tagStr.toUpperCase(),childCount,level);
					html += "<br>";
				}
			}
		}
		
		// The trailing "<br>" after the last link is trimmed so no break follows the final entry.
		if(html.endsWith("<br>")){
			html = html.substring(0,html.length()-"<br>".length());
		}
		
		return html;
	}
	
	/**
	 * Decides from the first character that has entries: true if that character holds every entry,
	 * false if it holds only some. Earlier empty characters are skipped.
	 */
	private boolean pageTagIsUseless(int fatherCount,String start,String pageTag,int level){
		String[] ch = pageTag.split("_");
		if(ch.length<2){
			return false;
		}
		
		for(char i = ch[0].charAt(0);i<=ch[1].charAt(0);i++){
			String tagStr = "";			
			String prefix = start + i;
			tagStr = prefix;
			int childCount = getServerCount(prefix, tagStr,level);
			if(childCount > 0 && childCount != fatherCount){
				return false;
			}if(childCount == fatherCount){
				return true;
			}
		}
		
		return false;		
	}
	
	/**
	 * Same bucket order as getFirstPage. It stops at the first non-empty bucket and reports
	 * whether it holds all fatherCount entries; the first query uses start before it is
	 * upper-cased.
	 */
	private boolean firstPageIsUseless(int fatherCount,String start,int level){
		int count = 0;
		
		count = getServerCount(start,"a_f",level);
		start = start.toUpperCase();
		if(count == fatherCount){
			return true;
		}else if(count>0){
			return false;
		}		
			
		count = getServerCount(start,"g_k",level);
		if(count == fatherCount){
			return true;
		}else if(count>0){
			return false;
		}
			
		count = getServerCount(start,"l_p",level);
		if(count == fatherCount){
			return true;
		}else if(count>0){
			return false;
		}
		
		count = getServerCount(start,"q_u",level);
		if(count == fatherCount){
			return true;
		}else if(count>0){
			return false;
		}
		
		count = getServerCount(start,"v_z",level);
		if(count == fatherCount){
			return true;
		}else if(count>0){
			return false;
		}
		
		count = getServerCount(start,"0_9",level);
		if(count == fatherCount){
			return true;
		}else if(count>0){
			return false;
		}
		
		count = getServerCount(start,"other",level);
		if(count == fatherCount){
			return true;
		}
		
		return false;
		
	}
	
	/**
	 * Returns the first bucket whose count equals fatherCount, or "" if none does; createNextPage
	 * calls it only after firstPageIsUseless returned true.
	 */
	private String getUselessFirstPageTag(int fatherCount,String start,int level){//此方法返回在哪个字段里面，数据不需要再分配头了
		int count = 0;
		
		start = start.toUpperCase();
		
		count = getServerCount(start,"a_f",level);
		if(count == fatherCount){
			return "a_f";
		}
		
		count = getServerCount(start,"g_k",level);
		if(count == fatherCount){
			return "g_k";
		}		
		
		count = getServerCount(start,"l_p",level);
		if(count == fatherCount){
			return "l_p";
		}
		
		count = getServerCount(start,"q_u",level);
		if(count == fatherCount){
			return "q_u";
		}
		
		count = getServerCount(start,"v_z",level);
		if(count == fatherCount){
			return "v_z";
		}
		
		count = getServerCount(start,"0_9",level);
		if(count == fatherCount){
			return "0_9";
		}
		
		count = getServerCount(start,"other",level);
		if(count == fatherCount){
			return "other";
		}
		
		return "";		
	}
	
	/**
	 * Emits one link per non-empty bucket, in the fixed order a_f, g_k, l_p, q_u, v_z, 0_9, other.
	 * Each label shows the upper-cased start, the range and the count, for example start "b" gives
	 * "BA~BF(12)". Only the first count uses start as passed; later counts use the upper-cased
	 * start.
	 */
	private String getFirstPage(String start, int level){
		String html = "";
		
		int count = 0;
		
		count = getServerCount(start,"a_f",level);
		
		start = start.toUpperCase();
		String encodeStart = Util.encodeRequestParameter(start);
		String showStart = escapeHtml(start);
		String encodeGoToPage = escapeHtml(goToPage);
		if(count >0){
			html += "<p>";
			html += "  <a class = \"classa\" href=\"?pageClass=" + getPickName() + "&page=a_f&start=" + encodeStart + "&level=" + level + getParameterString() + "&goToPage=" + encodeGoToPage + "\">" + showStart + "A~" + showStart +  "F(" + count + ")</a>";
			html += "</p>";
			html += "<br>";
		}
		
		count = getServerCount(start,"g_k",level);
		if(count >0){
			html += "<p>";
			html += "  <a class = \"classa\" href=\"?pageClass=" + getPickName() + "&page=g_k&start=" + encodeStart + "&level=" + level + getParameterString() + "&goToPage=" + encodeGoToPage + "\">" + showStart + "G~" + showStart + "K(" + count + ")</a>";
			html += "</p>";
			html += "<br>";
		}
		
		count = getServerCount(start,"l_p",level);
		if(count >0){
			html += "<p>";
			html += "  <a class = \"classa\" href=\"?pageClass=" + getPickName() + "&page=l_p&start=" + encodeStart + "&level=" + level + getParameterString() + "&goToPage=" + encodeGoToPage + "\">" + showStart + "L~" + showStart + "P(" + count + ")</a>";
			html += "</p>";
			html += "<br>";
		}
		
		count = getServerCount(start,"q_u",level);
		if(count >0){
			html += "<p>";
			html += "  <a class = \"classa\" href=\"?pageClass=" + getPickName() + "&page=q_u&start=" + encodeStart + "&level=" + level + getParameterString() + "&goToPage=" + encodeGoToPage + "\">" + showStart + "Q~" + showStart + "U(" + count + ")</a>";
			html += "</p>";
			html += "<br>";
		}
		
		count = getServerCount(start,"v_z",level);
		if(count >0){
			html += "<p>";
			html += "  <a class = \"classa\" href=\"?pageClass=" + getPickName() + "&page=v_z&start=" + encodeStart + "&level=" + level + getParameterString() + "&goToPage=" + encodeGoToPage + "\">" + showStart + "V~" + showStart + "Z(" + count + ")</a>";
			html += "</p>";
			html += "<br>";
		}
		
		count = getServerCount(start,"0_9",level);
		if(count >0){
			html += "<p>";
			html += "  <a class = \"classa\" href=\"?pageClass=" + getPickName() + "&page=0_9&start=" + encodeStart + "&level=" + level + getParameterString() + "&goToPage=" + encodeGoToPage + "\">" + showStart + "0~" + showStart + "9(" + count + ")</a>";
			html += "</p>";
			html += "<br>";
		}
		
		count = getServerCount(start,"other",level);
		if(count >0){
			html += "<p>";
			html += "  <a class = \"classa\" href=\"?pageClass=" + getPickName() + "&page=other&start=" + encodeStart + "&level=" + level + getParameterString() + "&goToPage=" + encodeGoToPage + "\">" + showStart + BB2MobileTranslator.getString("CVAddress.Other") +  "(" + count + ")</a>";
			html += "</p>";
		}
		
		if(html.endsWith("<br>")){
			html = html.substring(0,html.length()-"<br>".length());
		}
		
		return html;
		
	}
	
	/**
	 * Each key extends start into a link whose count is passed along, so the next request skips
	 * the server count; page is left empty.
	 */
	private String getPageByMap(Map<String, Integer> map, String start, int level) {
		String html = "";
		
		Iterator iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String)iterator.next();
			
			String strStart = start + key;
			String strShow = start + key;
			if (strShow != null) strShow = strShow.toUpperCase();
			strStart = Util.encodeRequestParameter(strStart);
			html += "<p>";
			html += "  <a class = \"classa\" href=\"?pageClass=" + getPickName() + "&page=&start=" + strStart + "&level=" + level + getParameterString() + "&count=" + map.get(key) + "&goToPage=" + escapeHtml(goToPage) + "\">" + escapeHtml(strShow) + "(" + map.get(key) + ")</a>";
			html += "</p>";
			html += "<br>";
		}
		if(html.endsWith("<br>")){
			html = html.substring(0,html.length()-"<br>".length());
		}
		
		return html;
	}
	
	/**
	 * Appended as the description parameter of the redirect in init; empty here.
	 */
	public String getDescription(){
		return "";
		
	}

}
