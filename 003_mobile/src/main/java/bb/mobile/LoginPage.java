/*
 * Renders the mobile login page and handles the login and logout actions posted to it. init reads
 * the "action" parameter: LoginAction checks company and username, sets the translator locale,
 * signs in through doLogin2 and, on success, flags the session, saves language, username and
 * company cookies and forwards to the home page; LogoutAction clears the session attributes and
 * logs out through FacadeWrapper; with no action, fields are prefilled from cookies. The fields
 * errorMessage, inputCompany, inputUsername, language and locale carry state from init to
 * getBodySegment, so init must run first for the form to show prefilled values and errors.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.FacadeWrapper;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;
import bb.mobile.util.Permission;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginPage extends AbstractPage
{
	/**
	 * Empty means no tip is shown; any other value is used as a translator key in getTipArea,
	 * including the literal "Company is required".
	 */
	private String	errorMessage	= "";
	private String inputCompany="";
	private String inputUsername="";
	private String language ="zh_CN";
	
	/**
	 * Stays at the translator default until createLocale receives a language from the request or a
	 * cookie.
	 */
	Locale locale =BB2MobileTranslator.DEFAULT_LOCALE;
	

	public LoginPage(HttpServletRequest request, HttpServletResponse response)
	{
		super(request, response);
	}

	/**
	 * For each of the three cookie names the last matching cookie wins; an empty or missing value
	 * leaves the current field untouched.
	 */
	private void processCookies(Cookie[] cookies)
	{
		String cookieLanguage = "";
		String cookieCompany = "";
		String cookieUsername = "";
		if (cookies != null && cookies.length >= 1) {
			for (int i = 0; i < cookies.length; i++) {
				Cookie cookie = cookies[i];
				if (cookie != null) {
					if ("cookieLanguage".equals(cookie.getName()))
						cookieLanguage = cookie.getValue();
					else if ("cookieCompany".equals(cookie.getName()))
						cookieCompany = cookie.getValue();
					else if ("cookieUsername".equals(cookie.getName()))
						cookieUsername = cookie.getValue();
				}
			}
			if (cookieLanguage != null && !"".equals(cookieLanguage)) {
				language = cookieLanguage;
				createLocale(language);
				// A language cookie also switches the shared translator, so the rendered labels
				// follow the remembered language.
				BB2MobileTranslator.setLocale(locale);
			}
			if (cookieCompany != null && !"".equals(cookieCompany)) {
				inputCompany = cookieCompany;
			}
			if (cookieUsername != null && !"".equals(cookieUsername)) {
				inputUsername = cookieUsername;
			}
		}
	}
	
	@Override
	public void init()
	{
		super.init();
		String action = getRequest().getParameter("action");
		if (action != null)
		{
			action = action.trim();
			// Matching ignores case, so "loginaction" also enters this branch.
			if (action.equalsIgnoreCase("LoginAction"))
			{
				// 语言
				language = getRequest().getParameter("language");
				if (language != null)
					language = language.trim();
				if (language == null || language.isEmpty()) {
					// A missing or blank language falls back to zh_CN before createLocale and
					// before it is stored in the session.
					language = "zh_CN";
				}
				this.createLocale(language);
				getRequest().getSession().setAttribute("language", language);
				// The locale is set before validation so translated messages below and the
				// rendered form use the chosen language.
				BB2MobileTranslator.setLocale(locale);
			
				
				// 验证公司
				inputCompany = getRequest().getParameter("company");
				if (inputCompany != null)
					inputCompany = inputCompany.trim();
				if (inputCompany == null || inputCompany.isEmpty())
				{
					errorMessage = "Company is required";
					// Returning here leaves the error set; the page renders again with the entered
					// values.
					return;
				}
				
				// 验证用户名
				inputUsername = getRequest().getParameter("username");
				if (inputUsername != null)
					inputUsername = inputUsername.trim();
				if (inputUsername == null || inputUsername.isEmpty())
				{
					errorMessage = BB2MobileTranslator.getString("User_name_is_required");
					return;
				}
				String password = getRequest().getParameter("password");

				// 验证成功
				if (doLogin2(inputCompany, inputUsername,
						password))
					{
					// This flag is what LogoutAction removes; the cookies below are written only
					// after a successful login.
					getRequest().getSession().setAttribute("already_login", Boolean.TRUE);
					
					Cookie  languageCookie =new Cookie("cookieLanguage", language);
					Cookie  usernameCookie =new Cookie("cookieUsername", inputUsername);
					Cookie  companyCookie =new Cookie("cookieCompany", inputCompany);
					   
				    // 60*60*24*30 = 2,592,000 seconds, so the cookies last 30 days.
				    languageCookie.setMaxAge(60*60*24*30);
				    usernameCookie.setMaxAge(60*60*24*30);
				    companyCookie.setMaxAge(60*60*24*30);
				   
				    // Path "/" makes the browser send the cookies on every path of the host, so
				    // processCookies can read them on later visits.
				    languageCookie.setPath("/");
				    usernameCookie.setPath("/");
				    companyCookie.setPath("/");
				    
				    getResponse( ).addCookie( languageCookie );
				    getResponse( ).addCookie( usernameCookie );
				    getResponse( ).addCookie( companyCookie );

				    
					// Forwarding and returning skips the failure handling, so no error is set on
					// success.
					Util.forwardPage(this, Util.getHomePageURI());
					return;
				}

				// 验证失败的情况
				if (errorMessage == null || errorMessage.equalsIgnoreCase(""))
					errorMessage = "USER_NOT_EXIST";
			}
			else if (action.equalsIgnoreCase("LogoutAction"))
			{
				// Removes every attribute that init and doLogin2 store, including the login flag.
				getRequest().getSession().removeAttribute("already_login");
				getRequest().getSession().removeAttribute("company");
				getRequest().getSession().removeAttribute("username");
				getRequest().getSession().removeAttribute("password");
				getRequest().getSession().removeAttribute("systemDisplayName");
				getRequest().getSession().removeAttribute("companyName");
				getRequest().getSession().removeAttribute("language");
				getRequest().getSession().removeAttribute("strIP");
				getRequest().getSession().removeAttribute("strMac");
				getRequest().getSession().removeAttribute("strHost");

				Cookie[] cookies = this.getRequest().getCookies();
				// After clearing the session the form is refilled from cookies, so the last user's
				// company and name still appear.
				this.processCookies(cookies);
				
				try
				{
					// A failed logout is passed to Util.showException; the session attributes are
					// already gone at that point.
					FacadeWrapper.getInstance().logout();
				}
				catch (ServerActionException e)
				{
					Util.showException(getResponse(), e);
				}
			}
		}
		else
		{
			Cookie[] cookies = this.getRequest().getCookies();
			this.processCookies(cookies);
		}
	}

	@Override
	public String getBodySegment()
	{
		return new StringBuilder("<body>").append(getLogoArea()).append("\n")
				.append(getNativeStyleSheet()).append("\n")
				.append(getLoginFormArea()).append("\n").append(getFooterArea())
				.append("\n").append("</body></html>").toString();
	}

	private String getLoginFormArea()
	{
		// The form posts back to the login page with a hidden LoginAction, so submitting re-enters
		// init's login branch; the password field is never prefilled.
		return new StringBuilder(
				"<div class=\"bd\"><div class=\"box\"><div class=\"detail\">")
				.append(getTipArea()).append("<form action=\"")
				.append(Util.getLoginPageURI())
				.append("\" method=\"post\" name=\"user_login\">")
				.append("<hr />")
				.append("<p>")
				.append(BB2MobileTranslator.getColonString("LoginPage.Company"))
				.append("</p>")
				.append(this.getCompanyArea())
				.append("<br />")
				.append(BB2MobileTranslator.getColonString("UserName"))
				.append("<br /><input name=\"username\" type=\"text\" value=\"")
				.append(escapeHtml(this.getInputUsername()))
				.append("\" />")
				.append("<br />")
				.append(BB2MobileTranslator.getColonString("LoginPage.Password"))
				.append("<br /><input name=\"password\" type=\"password\" />")
				.append("<br/><p>")
				.append(BB2MobileTranslator.getColonString("CVAddressDetailPage.Language"))
				.append("</p>")
				.append(Util.getLanguageCombox("language",language))
				.append("<input name=\"action\" type=\"hidden\" value=\"LoginAction\" /><br />")
				.append("<br /><input type=\"submit\" value=\"")
				.append(BB2MobileTranslator.getString("LoginPage.Login"))
				.append("\" /><br />")
				.append("<p /></form></div></div></div>").toString();
	}

	private String getCompanyArea()
	{
		String[] companies = Util.getAvailableCompanies(getRequest());
		// With no configured companies, a free text field is shown instead of radio buttons.
		if(companies==null || companies.length==0) return new StringBuilder("<input name=\"company\" type=\"text\" value=\"")
		.append(escapeHtml(this.getInputCompany())).append("\" />").toString();
		String returnValue = "";
		String company;
		boolean isChecked = false;
		// Index 0 is skipped here because it is prepended after the loop.
		for (int i = 1; i < companies.length; i++)
		{
			company = companies[i];
			if (inputCompany != null)
				if (inputCompany.equals(company))
				{
					returnValue += (" <input name=\"company\" type=\"radio\" value = \""
							+ company + "\" checked>" + company.toUpperCase() + " ");
					isChecked = true;
				}
				else
				{
					returnValue += (" <input name=\"company\" type=\"radio\" value = \""
							+ company + "\">" + company.toUpperCase() + " ");
				}
		}
		// Example: companies {"a","b","c"}, inputCompany "c": the loop emits b unchecked and c
		// checked, then a is prepended unchecked; with "x" or "a", nothing matched in the loop, so
		// a is prepended checked.
		if(!isChecked)
		{
			company = companies[0];
			returnValue = " <input name=\"company\" type=\"radio\" value = \""
					+ company + "\" checked>" + company.toUpperCase() + " "	+ returnValue;
		}
		else
		{
			company = companies[0];
			returnValue = " <input name=\"company\" type=\"radio\" value = \""
					+ company + "\">" + company.toUpperCase() + " "	+ returnValue;
		}
		return returnValue;
	}

	// Escapes text for use inside an HTML attribute value
	private static String escapeHtml(String text)
	{
		// The ampersand is replaced first; done last, "a<b" would turn into "a&amp;lt;b" instead
		// of "a&lt;b".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Returns "" for null so escapeHtml, which calls replace on its argument, never receives null.
	 */
	private String getInputCompany()
	{
		if (this.inputCompany == null)
			return "";
		else
			return this.inputCompany;
	}

	private String getInputUsername()
	{
		if (this.inputUsername == null)
			return "";
		else
			return this.inputUsername;
	}

	
	private String getTipArea()
	{
		// Messages from the server exception in doLogin2 go through the translator as keys too.
		if (errorMessage != null && !errorMessage.isEmpty())
			return new StringBuilder("<span class=\"oran\">")
					.append(BB2MobileTranslator.getString(errorMessage)).append(".</span>")
					.toString();
		else
			return "";
	}

	@Override
	public String getFooterArea()
	{
		// getDateTimeInstance without a locale formats with the JVM default locale, not the page
		// locale.
		String now = DateFormat.getDateTimeInstance(DateFormat.LONG,
				DateFormat.MEDIUM).format(new Date());
		return new StringBuilder("<div class=\"box\"><div class=\"detail\">")
				.append("<p /><hr><div>").append(now)
				.append("<br/>Copyright 2012 sample-vendor.example").append("</div>")
				.toString();
	}

	@Override
	public String getPageName()
	{
		return "Login";
	}

	@Override
	public String getBreadCrumbArea()
	{
		return "";
	}
	
	/**
	 * Returns "" for any address, so strMac is always empty.
	 */
	private String getMACAddress(String ip)
	{
		return "";
	}

	/**
	 * Stores the credentials and client details in the session before calling the server, and
	 * these stay set if login fails. A login failure sets errorMessage and returns false; a failed
	 * display-name lookup reports via Util.showException and returns false with errorMessage still
	 * empty, so init then sets USER_NOT_EXIST.
	 */
	private boolean doLogin2(String company, String username, String password)
	{
		boolean returnValue = false;
		String strIP = getRequest().getRemoteAddr();
		String strMac = getMACAddress(strIP);
		String strHost = getRequest().getRemoteHost();
		Locale locale = this.locale;
		
		this.getRequest().getSession().setAttribute("company", inputCompany);
		this.getRequest().getSession().setAttribute("username",inputUsername);
		this.getRequest().getSession().setAttribute("password",password);
		this.getRequest().getSession().setAttribute("strIP",strIP);
		this.getRequest().getSession().setAttribute("strMac",strMac);
		this.getRequest().getSession().setAttribute("strHost",strHost);
		this.getRequest().getSession().setAttribute("locale", locale);
		
		String systemDisplayName;
		
		try
		{
			FacadeWrapper.getInstance().login(username, password, company,
					locale.toString(), strIP, strMac);
			// The timeout is set only after login succeeds.
			FacadeWrapper.getInstance().setTimeOut(30000L);
			returnValue = true;
			systemDisplayName=null;
		}
		catch (ServerActionException e)
		{
			errorMessage = Util.getExceptionMessage(e);
			return false;
		}
		
		try
		{
			systemDisplayName =ServerActionManager.getInstance(getRequest()).findTrueName(username);
			
		}catch(ServerActionException e) {
			Util.showException(getResponse(), e);
			return false;
		}
		getRequest().getSession().setAttribute("systemDisplayName",
				systemDisplayName);
		// The caches are cleared only after both server calls have succeeded.
		ServerActionManager.clearCache();
		Permission.clearCache(getRequest());

		// 获取当前登录用户的公司名（全称）
		String companyName=ServerActionManager.getInstance(getRequest()).getCompanyName();
		
		getRequest().getSession().setAttribute("companyName", companyName);
		
		return returnValue;
	}

	/**
	 * Example: "en_US" gives Locale("en","US"); "en" or "zh_CN_x" split into other than two parts
	 * and give the default; null leaves locale unchanged.
	 */
	private void createLocale(String language)
	{
		if (language == null)
			;
		else
		{
			String[] localeStr = language.split("_");
			if (localeStr.length == 2)
			{
				locale = new Locale(localeStr[0], localeStr[1]);
				if (locale == null)
					locale = BB2MobileTranslator.DEFAULT_LOCALE;
			}
			else
				locale = BB2MobileTranslator.DEFAULT_LOCALE;
		}
	}
}
