/*
 * Offers a single static method that always returns null.
 */
package bb.app.cyclecount;

public class Utils {
	public static String [] getLicenseInfo()
	{
		return null;
	   }
}
