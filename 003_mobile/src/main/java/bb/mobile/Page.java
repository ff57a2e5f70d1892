/*
 * Defines a page rendered per request: init prepares its state, generate builds the markup, and
 * the getters supply the head pieces and the target URI.
 */
package bb.mobile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface Page
{

	// 准备自己需要的一切数据或状态
	void init();

	// 根据自己的数据和状态生成页面
	String generate();

	HttpServletRequest getRequest();
	
	HttpServletResponse getResponse();
	
	// 页面的跳转地址
	String getPageURI();

	String getContentType();

	String getCharset();

	String getDOCTYPE();

	String getXmlns();

	String getMetaSegment();

	String getLinkSegment();

	String getGlobalStyleSheet();
	
	String getNativeStyleSheet();

	String getFavicon();

	String getPageTitle();

}
