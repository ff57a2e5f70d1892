package bb.gui.company.printlogo;

import bb.common.PrintLogoVO;
import bb.gui.CacheManager;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * The logos printed on the pages ("Report", "Label", "Detail"), read from the server once by name
 * and kept until the cache manager clears them.
 */
public class PrintLogoActionManager
{
	private static Logger logger = Logger.getLogger(PrintLogoActionManager.class);

	static
	{
		// The method is named here as a string, so a rename of clearCache has to be made here too.
		CacheManager.registerCache(PrintLogoActionManager.class, "clearCache");
	}

	private static HashMap<String, PrintLogoVO> logos = new HashMap<String, PrintLogoVO>();

	/**
	 * The logo of that name, or null when there is none; a logo that cannot be read is printed
	 * without, so a failure is logged and gives null.
	 */
	public static synchronized PrintLogoVO getPrintLogoVOfromName(String name)
	{
		// containsKey rather than get() != null, so a name the server has no logo for is cached as
		// null and asked for only once.
		if (!logos.containsKey(name))
		{
			try
			{
				logos.put(name, CompanySettingServerActionManager.getInstance().getPrintLogoByName(name));
			}
			catch (ServerActionException e)
			{
				logger.warn("print logo " + name + " not read", e);
				// A failed read is not stored, so the next call for that name asks the server
				// again.
				return null;
			}
		}
		return logos.get(name);
	}

	public static synchronized void clearCache()
	{
		logos.clear();
	}
}
