package bb.gui.company.license;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * The licence of the installation as the screens read it: its text (lines of name=value) and
 * one value of it. No licence is installed with this build and none is made for it, so the data
 * is null and every screen keeps the behaviour it has without a licence.
 */
public class LicenseUtil {

	/**
	 * Never assigned in this class, so it stays null and getLicenseProperty always returns null.
	 */
	private static byte[] licenseData = null;

	/**
	 * The licence text in UTF-8, or null when no licence is installed.
	 */
	public static byte[] getLicenseData() {
		return licenseData;
	}

	/**
	 * The value of a name of the licence, or null when the licence has none or there is no
	 * licence.
	 */
	public static String getLicenseProperty(String name) throws UnsupportedEncodingException, IOException {
		byte[] data = getLicenseData();
		if (data == null) {
			return null;
		}
		Properties p = new Properties();
		// Parsed anew on each call; nothing is kept between calls.
		p.load(new StringReader(new String(data, "UTF8")));
		return p.getProperty(name);
	}
}
