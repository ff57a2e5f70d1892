/*
 * Base class for mobile XHTML pages: init() copies the company, user, display names and language
 * from the HTTP session into fields, sets the translator locale and hands the request to the
 * FacadeWrapper singleton. generate() then joins the header area (DOCTYPE, opening html tag, head
 * with meta, links, global styles and title) to the body that each subclass supplies. The account
 * built from the session user and company also drives the data helpers, which read company
 * settings and load customer, vendor or department address lists inside a container
 * UserTransaction. init() must run before generate() or the data helpers, or the user, company and
 * account values are still null.
 */
package bb.mobile;

import bb.access.dao.AddressDao;
import bb.access.dao.BaseDao;
import bb.access.dao.CompanySettingsDao;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common2.BB2Account;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.FacadeWrapper;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

public abstract class AbstractPage implements Page {

	public static final String ALREADY_LOGIN = "already_login";
	private HttpServletRequest request = null;
	private HttpServletResponse response = null;

	private String username = null;
	private String company = null;
	private String systemDisplayName = null;
	private String companyName = null;

	/**
	 * Stays the translator default until init() finds a language attribute of the form
	 * language_country.
	 */
	private Locale locale = BB2MobileTranslator.DEFAULT_LOCALE;

	public abstract String getBodySegment();

	public abstract String getPageName();

	/**
	 * Construct the instance by the two arguments.
	 * 
	 * @param request
	 *            an HttpServletRequest object
	 * @param response
	 *            an HttpServletResponse object
	 */
	public AbstractPage(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	@Override
	public void init() {

		// Missing attributes leave these fields null, and getLoginArea() then prints them as the
		// text "null".
		company = (String) getRequest().getSession().getAttribute("company");
		username = (String) getRequest().getSession().getAttribute("username");
		systemDisplayName = (String) getRequest().getSession().getAttribute("systemDisplayName");
		companyName = (String) getRequest().getSession().getAttribute("companyName");

		// For example "zh_CN" splits into ["zh","CN"] and gives Locale("zh","CN"), while "en" or
		// "a_b_c" fall back to the default; with no attribute at all the field keeps its current
		// value.
		String language = (String) getRequest().getSession().getAttribute("language");
		if (null != language) {
			String[] parts = language.split("_");
			if (parts.length == 2) {
				locale = new Locale(parts[0], parts[1]);
				if (null == locale) {
					locale = BB2MobileTranslator.DEFAULT_LOCALE;
				}

			} else {
				locale = BB2MobileTranslator.DEFAULT_LOCALE;
			}
		}
		// Runs on every init(), so the translator always follows this page's locale before any
		// getString call in the page's HTML.
		BB2MobileTranslator.setLocale(locale);

		// Gives the shared facade wrapper the current request, so it must run before any later
		// facade use that depends on it.
		FacadeWrapper.getInstance().setRequest(getRequest());

	}

	@Override
	public String getPageTitle() {
		return (getPageName() + " - SuiteOne(R)");
	}

	@Override
	public String generate() {
		// The header leaves the html element open, so the body segment must close it, as AddPage
		// does with "</body></html>".
		return (getPageHeaderArea() + "" + "\n" + getBodySegment());
	}

	@Override
	public String getPageURI() {
		return request.getRequestURI();
	}

	public String getCompany() {
		return company;
	}

	public String getSystemDisplayName() {
		return systemDisplayName;
	}

	public String getUserName() {
		return username;
	}

	/**
	 * Built from the fields that init() fills; before init() both arguments are null.
	 */
	public BB2Account createBB2Account() {
		return BB2Account.getInstance(getUserName(), getCompany());
	}

	@Override
	public HttpServletRequest getRequest() {
		return request;
	}

	@Override
	public HttpServletResponse getResponse() {
		return response;
	}

	@Override
	public String getContentType() {
		return "text/html";
	}

	@Override
	public String getCharset() {
		return "UTF-8";
	}

	@Override
	public String getXmlns() {
		return "http://www.w3.org/1999/xhtml";
	}

	@Override
	public String getDOCTYPE() {
		return "<!DOCTYPE html PUBLIC \"-//WAPFORUM//DTD XHTML Mobile 1.0//EN\" \"http://www.wapforum.org/DTD/xhtml-mobile10.dtd\">\n";
	}

	public String getHgetXmlnstmlTag() {
		return "http://www.w3.org/1999/xhtml";
	}

	@Override
	public String getFavicon() {
		return "http://www.suiteone.example/favicon.ico";
	}

	@Override
	public String getMetaSegment() {
		// Derived from getContentType() and getCharset(), so by default the result is "text/html;
		// charset=UTF-8" and overriding either changes the meta tag.
		String metaContentType = "<meta http-equiv=\"Content-Type\" content=\"" + getContentType() + "; charset="
				+ getCharset() + "\">";
		String metaCacheControl = "<meta http-equiv=\"Cache-Control\" content=\"must-revalidate,no-cache\">";
		return metaContentType + "\n" + metaCacheControl;
	}

	@Override
	public String getLinkSegment() {
		String linkFavicon = "<link rel=\"icon\" href=\"" + getFavicon() + "\" type=\"image/x-icon\">";
		String linkShortcutIcon = "<link rel=\"shortcut icon\" href=\"" + getFavicon() + "\" type=\"image/x-icon\">";
		return linkFavicon + "\n" + linkShortcutIcon;
	}
	
	@Override
	public String getGlobalStyleSheet() {
		// The global rules are inlined into head so each page carries its own styling without a
		// separate stylesheet request.
		return ("<style type=\"text/css\" "+
				"media=\"screen\">"+
				"body,div,p,h1,h2,h3,em,span,a,td,form,input,select,textarea{margin:0;padding:0;font-size:12px;line-height:1.3em;font-style:normal;} "+
				"h2,h3,em,strong{font-weight:700;} "+
				"a img{border:none;} "+
				"a{color:#04d;text-decoration:underline;} "+
				"body{color:black;} "+
				".login,.crumbs,.box h2,.box h3,.box .detail,.pager,.ft{padding-left:4px;} "+
				".txt{height:17px;border:1px #b7b7b7 solid;} "+
				".nav{background: #FAE5D1;} "+
				".btn{color:#fff;background:#f90;} "+
				".login{height:19px;line-height:19px;background:url(images/hd_gray.png) #f0f0f0 0 bottom;} "+
				".logo{text-align:center;} "+
				".logo img{margin-right:4px;vertical-align:text-bottom;} "+
				".search{padding:5px 4px;} "+
				".search .txt{width:160px;margin-bottom:2px;} "+
				"h2{height:23px;line-height:23px;margin-bottom:4px;background:url(images/hd_gray.png) #f0f0f0;} "+
				".h-simp{margin:0;background:none;} "+
				".h-oran{color:#e26e23;background:url(images/hd_oran.png) #ffe0b2;} "+
				".box,.mt{margin-top:8px;} "+
				".oran{color:#f50;} "+
				".red,.err{color:#f00;} "+
				".green,.suc{color:#068a38;} "+
				".gray{color:#666;} "+
				".mar{color:#e26e23;} "+
				".blue{color:#004d80;} "+
				".white{color:#fff;} "+
				"hr{border:none;border-top:1px #ccc solid;} "+
				".ft{margin-top:12px;padding-top:4px;border-top:1px solid #ccc;} "+
				"td{vertical-align:top;} "+
				".pic{width:55px;} "+
				".ft .fp{display:none;} "+
				".b{margin-top:8px;} "+
				".o{margin:4px 0;background:#fae5d1;} "+
				".bo{margin:4px 0;border:1px solid #8dcff3;background:#e3f5fd;} "+
				".r{color:#f00;} "+
				".gr{color:#666;} "+
				".b h2{height:auto;line-height:1.5;} "+
				".hd{margin-bottom:4px;}"+
				"	textarea{margin:0 0 6px 0;}"+" .submit{margin-top:6px;vertical-align:middle;} "+
				".w6{width:6em;} "+
				".tarea{width:150px;height:3em;}"+
				".w50{width:50px;}"+
				".tip-maj,.tip-cap{padding:4px;}"+
				".tip-maj{border:1px #8dcff3 solid;background:#e3f5fd;}"+
				".ft1 {margin-top:12px;padding-top:4px;border-top:1px solid #ccc;}"+
				".ft2 {padding-left:4px;}"+
				"</style>" );

	}

	/**
	 * Order matters: DOCTYPE first, then the opening html tag with its namespace, then the
	 * complete head element.
	 */
	public String getPageHeaderArea() {
		String header = getDOCTYPE();
		header = header + "<html xmlns=\"" + getXmlns() + "\">" + "\n";
		header += getHeadSegment();
		return header;
	}

	/**
	 * The head holds meta tags, icon links, the global style block and the title, in that order.
	 */
	public String getHeadSegment() {
		String header = "<head>\n";
		header += getMetaSegment() + "\n";
		header += getLinkSegment() + "\n";
		header += getGlobalStyleSheet() + "\n";
		header += "<title>" + getPageTitle() + "</title>";
		header += "</head>";
		return header;
	}
	
	@Override
	public String getNativeStyleSheet() {
		// Page-specific rules plus those from aBlock(); AddPage writes this block inside body
		// rather than head.
		return "<style type=\"text/css\">" +
				".searchfilt .tab{padding:3px;background:#feeb99;}" +
				".searchfilt .filt{padding:3px;background:#ffc;}" +
				".searchlist h2{font-weight:400;height:auto;line-height:1.5;}" +
				".pic{width:75px;}" +
				".pager .count{width:105px;text-align:right;}" +
				".btn-blue{color:#fff;background:#408cff;}" +
				" h2.h-simp{padding-left:0;}" +
				"table img{margin-bottom:2px;}" +
				".oranbox{background:#fffde8;border:1px solid #ffde9b;padding:4px 0}" +
				".show-bg{background:#fcf7f1}" + 
				".pic p{text-align:center;color:#696661}" + 
				aBlock() +
				"</style>";
	}

	public String getLoginArea() {

		// Renders "[user@company]systemDisplayName@companyName" with the user name linked to its
		// user page, followed by a translated logout link.
		return "<div class=\"hd\"><div class=\"login\">" + "[<a href=\"" + Util.getUserURI(username) + "\">"
				+ this.getUserName() + "</a>@" + this.getCompany() + "]" + this.getSystemDisplayName() + "@"
				+ companyName + "<a href=\"" + Util.getLogoutURI() + "\">["
				+ BB2MobileTranslator.getString("AbstractPage.Logout") + "]</a>" + "</div></div>";

	}
	public String getLogoArea() {
		// A second heading line joins the translated "Version" label with the fixed version text.
		String html = "<h1 class=\"logo\" name=\"Top\"" + "> " + "<img src=\"images/logo.gif\" alt=\"SuiteOne(R)"
				+ " - Mobile\"" + ">" + "</a>" + "</h1>";
		html = html + "<h1 class=\"logo\">" + BB2MobileTranslator.getString("Version")
				+ "2.1.0" + "</h1>";
		return html;
	}

	/**
	 * Get the footer area: the current date and time, a line break and the
	 * copyright notice.
	 * 
	 * @return the HTML fragment for the footer
	 */
	public String getFooterArea() {

		// Uses the JVM default locale for the date format, not the locale chosen in init().
		String now = java.text.DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM).format(new Date());

		return "<div class=\"box\">" + now + "<br/>" + "Copyright 2012 SuiteOne.example" + "</div>";
	}

	/**
	 * Empty by default; AddPage overrides it to build a navigation trail.
	 */
	public String getBreadCrumbArea() {

		String html = "";

		return html;

	}

	/**
	 * Always returns an empty string here.
	 */
	public String getWindowData(String cvType) {

		return "";

	}

	public CompanyVO getCompanySettings() throws InvokeException {

		// Each call builds a new DAO from the current account; database errors are wrapped so
		// callers handle only InvokeException.
		try {
			return new CompanySettingsDao(createBB2Account()).getCompanySettings();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Falls back to false when the settings lookup throws: the exception is printed and the
	 * default stays.
	 */
	public boolean isSeparateCVAddress() {
		CompanyVO vo;
		boolean isSepa = false;

		try {
			vo = getCompanySettings();
			if (vo.isSeparateCV()) {
				isSepa = true;
			}
		} catch (InvokeException e) {

			e.printStackTrace();
		}

		return isSepa;
	}

	/**
	 * Always returns an AddressDao built from this page's own account, which getServerVO() relies
	 * on when it casts.
	 */
	public BaseDao createDao(BB2Account bb2Account) {
		return new AddressDao(createBB2Account());

	}

	/**
	 * Looks up the container transaction through JNDI, begins it, runs getServerVO() and commits.
	 * On failure after the lookup it rolls back and rethrows as RuntimeException. If the lookup
	 * itself fails, tx is still null, so the error is only printed and null is returned.
	 */
	public Collection getObjects(String type) {
		Collection collection = null;
		UserTransaction tx = null;
		try {
			tx = ((UserTransaction) (new InitialContext()).lookup("java:comp/UserTransaction"));
			tx.begin();
			BaseDao dao = createDao(createBB2Account());
			collection = getServerVO(dao, type);
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
			if (tx != null) {
				try {
					tx.rollback();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				throw new RuntimeException(e);
			}
		}
		return collection;
	}

	/**
	 * Returns null here; getExecuiteObjects() returns whatever this yields.
	 */
	public Object getSO(String ref) {

		return null;
	}

	/**
	 * Same transaction pattern as getObjects(), but the result comes from getSO(type) rather than
	 * from a DAO query.
	 */
	public Object getExecuiteObjects(String type) {
		Object obj = null;
		UserTransaction tx = null;
		try {
			tx = ((UserTransaction) (new InitialContext()).lookup("java:comp/UserTransaction"));
			tx.begin();
			createDao(createBB2Account());
			obj = getSO(type);
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
			if (tx != null) {
				try {
					tx.rollback();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				throw new RuntimeException(e);
			}
		}
		return obj;
	}

	/**
	 * With a shared setting and a type other than ALL, one kind is queried; otherwise the combined
	 * customer/vendor list is returned. For example, CUSTOMER with a shared setting calls
	 * findCustomersByName, while ALL always takes the combined query.
	 */
	public Collection getServerVO(BaseDao dao, String type) throws DBAccessException {
		AddressDao addressDao = (AddressDao) dao;
		// isSeparateCVAddress() reads company settings again on each call, so each listing costs
		// one settings query.
		if (!isSeparateCVAddress() && !type.equals(Constant.CVAddressType.ALL)) {
			// shared customer/vendor.
			if (type.equals(Constant.CVAddressType.CUSTOMER))// get customer
				return addressDao.findCustomersByName("", "", Integer.MIN_VALUE, Integer.MAX_VALUE);
			else if (type.equals(Constant.CVAddressType.VENDOR))// get vendor
				return addressDao.findVendorsByName("", "", Integer.MIN_VALUE, Integer.MAX_VALUE);
			else {// departments
				// Any type that is neither CUSTOMER nor VENDOR ends up here.
				return addressDao.findDepartmentsByName("", "", Integer.MIN_VALUE, Integer.MAX_VALUE);
			}
		} else {
			// seperate customer/vendor.

			return addressDao.findCustomerVendorsByName("", "", Integer.MIN_VALUE, Integer.MAX_VALUE);
		}

	}

	/**
	 * Mirrors getServerVO()'s branching so counts match the lists, but each branch creates its own
	 * AddressDao outside any transaction.
	 */
	public int getObjectsCount(String type) throws Exception {

		if (!isSeparateCVAddress() && !type.equals(Constant.CVAddressType.ALL)) {
			// shared customer/vendor.
			if (type.equals(Constant.CVAddressType.CUSTOMER))
				return new AddressDao(createBB2Account()).getCustomersCountByName("");
			else if (type.equals(Constant.CVAddressType.VENDOR))
				return new AddressDao(createBB2Account()).getVendorsCountByName("");
			else {
				return new AddressDao(createBB2Account()).getDepartmentsCountByName("");
			}
		} else {
			return new AddressDao(createBB2Account()).getCustomerVendorsCountByName("");

		}
	}

	/**
	 * Builds one option per address, using the address id as both value and label.
	 */
	public String getCVAddress(String type) {
		Collection<CustomerVendorAddressInfoVO> collection = null;
		String item = "";
		try {
			collection = getObjects(type);
			Iterator iter = collection.iterator();
			item += "<select id=\\\"cvAddress\\\">";
			while (iter.hasNext()) {
				CustomerVendorAddressInfoVO address = (CustomerVendorAddressInfoVO) iter.next();
				item += "<option value=\\\"" + address.getId() + "\\\">" + address.getId() + "</option>";
			}
			item += "</select>";

			return item;
		} catch (Exception e) {
			// After an exception the partly built markup is returned, which is empty if
			// getObjects() failed.
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * Extra rules for links, combo boxes, detail lists and week columns, appended inside
	 * getNativeStyleSheet().
	 */
	private String aBlock() {
		String html = "";
		html = html + " a { color:#3D64EF; text-decoration:none; } .classa { } .combobox { width:132px; }";
		html = html + ".textarea{ width:128px; padding-bottom:0px; padding-top:0px; padding:0px 0px 0px 0px;  margin:0 }";
		html = html + ".addbutton{ }";
		html = html
				+ ".detaillist{background:none repeat scroll 0 0 #FEF2E6;border-top:1px solid #FFCC9A;color:#CC0000;font-weight:900;line-height:25px;padding-bottom:2px;padding-top:3px;} ";
		html = html + ".detailbox{padding:5px 0px 12px 0px;} ";
		html = html + ".mainhome{ padding:0px 0px 0px 0px; }";
		html = html + ".week{ width:36px; padding:0px 0px 0px 0px; margin:0 }";
		html = html + ".weekcol{ padding:2px 0px 2px 0px; margin:0 }";

		html = html + " body{ border-left :1px solid white; padding:1px 1px 1px 10px; }";
		return html;
	}
	
	/**
	 * Maps the flag to the translated "YES" or "NO" text.
	 */
	public String getStingFromBoolean(boolean value) {
		if (value)
			return BB2MobileTranslator.getString("YES");
		else
			return BB2MobileTranslator.getString("NO");
	}
}
