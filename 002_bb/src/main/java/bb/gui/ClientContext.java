package bb.gui;

import java.util.Locale;
import java.util.Properties;

/**
 * Process-wide session settings of the desktop client: the server it talks to (from the client's
 * configuration file or the server picked at login), the organization and user logged in, and the
 * language of the texts.
 */
public class ClientContext {

	private static String server = "localhost";

	private static String port = "8080";

	private static String servletPath = "/core/FacadeServlet";

	private static String company = "";

	private static String userName = "";

	private static String webstart = null;

	private static Locale locale = ClientConst.DEFAULT_LOCALE;

	/**
	 * Takes the connection settings from the client's configuration; keys that are absent keep
	 * their current values.
	 */
	public static void init(Properties p) {
		// Values are trimmed because they go straight into getServerURL. The webstart value is
		// taken as it is, without trimming.
		server = p.getProperty("server", server).trim();
		port = p.getProperty("port", port).trim();
		servletPath = p.getProperty("servletPath", servletPath).trim();
		webstart = p.getProperty("webstart", webstart);
		String language = p.getProperty("language");
		// An absent or blank language keeps the current locale. Unlike setLocale, this does not
		// change the JVM default locale.
		if (language != null && !language.trim().equals("")) {
			locale = ClientUtil.getLocaleByCode(language.trim());
		}
	}

	public static String getServer() {
		return server;
	}

	public static void setServer(String server) {
		ClientContext.server = server;
	}

	public static String getPort() {
		return port;
	}

	public static void setPort(String port) {
		ClientContext.port = port;
	}

	public static String getServletPath() {
		return servletPath;
	}

	/**
	 * The address the client posts its server actions to.
	 */
	public static String getServerURL() {
		// Always plain http. The port is joined as text and never checked to be a number.
		return "http://" + server + ":" + port + servletPath;
	}

	public static String getCompany() {
		return company;
	}

	public static void setCompany(String company) {
		ClientContext.company = company;
	}

	public static String getUserName() {
		return userName;
	}

	public static void setUserName(String userName) {
		ClientContext.userName = userName;
	}

	public static String getWebstart() {
		return webstart;
	}

	public static Locale getLocale() {
		return locale;
	}

	public static void setLocale(Locale locale) {
		ClientContext.locale = locale;
		// Also changes the JVM default, which every format built without an explicit locale then
		// follows.
		Locale.setDefault(locale);
	}

	public static String getLanguageCode() {
		return ClientUtil.getLanguageCodeByLocale(locale);
	}

	public static boolean isChineseLocale() {
		// Compares the whole text form, so language, country and variant must all match, in any
		// case.
		return locale != null && locale.toString().equalsIgnoreCase(ClientConst.CHINESE_LOCALE.toString());
	}
}
