package bb.gui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The client's configuration file (for example /bb/app/lite2/Config.Properties), loaded once by
 * Main from the class path.
 */
public class BBConfiguration {

	private static Properties properties = new Properties();

	/**
	 * The path is resolved by the class loader, so a leading "/" means the root of the class path.
	 * A missing resource comes back as null and becomes an IOException, so start-up fails and
	 * names the path.
	 */
	public static void load(String path) throws IOException {
		InputStream in = BBConfiguration.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException("configuration not found: " + path);
		}
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		// Runs only after a successful load, so the connection settings come from this file. A
		// second load adds to the same properties, and later keys replace earlier ones.
		ClientContext.init(properties);
	}

	public static Properties getProperties() {
		return properties;
	}

	public static String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	public static String getAppName() {
		return properties.getProperty("appName", ClientConst.BIZBOX_PRODUCT_NAME);
	}

	/**
	 * Folder of the application's images on the class path.
	 */
	public static String getImageURLPrefix() {
		return properties.getProperty("imageURLPrefix", "/bb/gui/images/");
	}
}
