/*
 * Holds client-wide constants, the mutable DPI scale and email-account setting, and the local file
 * paths the client uses. getUserHomeDir resolves the per-user folder under user.home, renaming a
 * BB2 or BB2Free folder to 2bizbox or creating 2bizbox when none exists. The property and
 * dashboard file getters build their paths on top of it. The font classes read DPI_SCALE when they
 * create fonts.
 */
package bb.gui;

import java.io.File;
import java.util.Locale;

public class ClientConst {

	public final static String BIZBOX_PRODUCT_NAME = "2BizBox";
	
	public final static Locale DEFAULT_LOCALE = new Locale("en", "US");

	public final static Locale CHINESE_LOCALE = new Locale("zh", "CN");

	public final static int MODEL_RESULT_OK = 0;

	public final static int MODEL_RESULT_CANCEL = 1;

	/**
	 * Page sizes offered as strings. The largest, 1000, equals DEFAULT_MAX_PAGE_SIZE.
	 */
	public final static String[] PAGE_SIZES_ARRAY = new String[] { "5", "10",
			"20", "30", "50", "100", "200", "1000" };


	public static final int DEFAULT_MAX_PAGE_SIZE = 1000;

	/**
	 * Set once when the class loads, as a BB2 folder under java.io.tmpdir.
	 */
	private static final String TEMP_DIR = System.getProperty("java.io.tmpdir")
			+ File.separatorChar + "BB2";

	public final static String CONF_PATH = "/bb/gui/conf/";

	/**
	 * Resolves to /bb/gui/conf/resource/.
	 */
	public final static String RESOURCE_PATH = CONF_PATH
			+ "resource/";

	public final static String BB2_CLIENT_PROPERTY_PREFIX = "bb2.";

	/**
	 * Resolves to bb2.text:.
	 */
	public final static String BB2_TEXT = BB2_CLIENT_PROPERTY_PREFIX + "text:";
	
	public final static String BB2_CLIENT_PROPERTY_CONSTRUCT = "bb.gui.conf.construct.";
	
	public final static String RPC = "RPC";
	
	public final static String EJB = "EJB";
	
	public final static String NOTPRINT = "notPrint";
	public final static String PRINTWIDTH = "printWidth";
	
	public final static String NAME_IN_HOSTS_FILE = "server.bb2.example";
	
	public final static String HDSCREENSCALE = "HDScreenScale";//高清屏幕字体缩放
	
	public final static String BOILERPLATEPRINT = "BoilerplatePrint";//样板打印
	
	/**
	 * Font getters multiply their point size by this value. At 1.5, for example, a 12-point font
	 * becomes 18.
	 */
	public static float DPI_SCALE = 1;//DPI缩放比例
	
	public static float DPI_SCALE_DEFAULT = 1;
	
	public static float getDPI_SCALE_DEFAULT() {
		return DPI_SCALE_DEFAULT;
	}

	public static void setDPI_SCALE_DEFAULT(float dPI_SCALE_DEFAULT) {
		DPI_SCALE_DEFAULT = dPI_SCALE_DEFAULT;
	}

	public static float getDPI_SCALE() {
		return DPI_SCALE;
	}

	public static void setDPI_SCALE(float dPI_SCALE) {
		DPI_SCALE = dPI_SCALE;
	}

	public static String SYSTEM_EMAILASSCOUT = "UseSystemEmailAccount";

	public static String getSYSTEM_EMAILASSCOUT() {
		return SYSTEM_EMAILASSCOUT;
	}

	public static void setSYSTEM_EMAILASSCOUT(String sYSTEM_EMAILASSCOUT) {
		SYSTEM_EMAILASSCOUT = sYSTEM_EMAILASSCOUT;
	}
	
	
	public static final class PringLogoType {
		
		public static final String Detail = "Detail";
		
		public static final String Label = "Label";
		
		public static final String Report = "Report";
		
		public static final String Logo = "Logo";
		
	}
	
	public static String getUserHomeDir() {
		// The disk is checked on every call, including by each file-path getter below. If
		// ClientContext.getWebstart() is not a null object, its value is appended as a subfolder,
		// and that subfolder is not created here.
		String bizboxFileName = System.getProperty("user.home")
				+ File.separatorChar + "2bizbox";
		
		File bizboxFile = new File(bizboxFileName);
		if (!bizboxFile.exists()) { // reuse an older "BB2" or "BB2Free" folder if one exists

			String bb2FileName = System.getProperty("user.home")
					+ File.separatorChar + "BB2";
			File bb2File = new File(bb2FileName);
			if (bb2File.exists()) {
				bb2File.renameTo(bizboxFile);
			} else {
				String bb2FreeFileName = System.getProperty("user.home")
						+ File.separatorChar + "BB2Free";
				File bb2FreeFile = new File(bb2FreeFileName);
				if(bb2FreeFile.exists()){
					bb2FreeFile.renameTo(bizboxFile);
				} else {
				bizboxFile.mkdir();
			}
			}
		}
		if (!ClientUtil.isNullObject(ClientContext.getWebstart()))
			bizboxFileName += File.separatorChar + ClientContext.getWebstart();
		return bizboxFileName;
	}

	public static String getClientPropertyFile() {
		return getUserHomeDir() + File.separatorChar + "Client.properties";
	}
	
	public static String getDashboardLayoutFile() {
		return getUserHomeDir() + File.separatorChar + "DashboardLayout.dat";
	}
	public static String getDashboardNccodesFile() {
		return getUserHomeDir() + File.separatorChar + "DashboardNccodes.dat";
	}
	
	public static String getLoginMessPropertyFile() {
		return getUserHomeDir() + File.separatorChar + "Login.properties";
	}

	public static String getTempDir() {
		return getTempDir(true);
	}

	/**
	 * Creates TEMP_DIR only when create is true, using mkdir, which makes only the last folder
	 * level. The path is returned either way.
	 */
	public static String getTempDir(boolean create) {
		if (create) {
			File dir = new File(TEMP_DIR);
			if (!dir.exists()) {
				dir.mkdir();
			}
		}
		return TEMP_DIR;
	}
}
