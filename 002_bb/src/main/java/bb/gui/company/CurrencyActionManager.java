package bb.gui.company;

import bb.common.CurrencyVO;
import bb.gui.CacheManager;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The currencies the company uses, by currency code, read from the server once and kept until the
 * cache manager clears them.
 */
public class CurrencyActionManager
{
	/**
	 * The static block runs once, when the class is first used, so the cache is registered before
	 * any lookup.
	 */
	static
	{
		// The string names the clearCache method below; keep the two in step when renaming it.
		CacheManager.registerCache(CurrencyActionManager.class, "clearCache");
	}

	private static Map<String, CurrencyVO> currencies = null;

	/**
	 * The currencies by code, in the server's order; empty when they cannot be read.
	 */
	public static synchronized Map<String, CurrencyVO> getCurrencyCache()
	{
		if (currencies == null)
		{
			Map<String, CurrencyVO> map = new LinkedHashMap<String, CurrencyVO>();
			try
			{
				// Asks for all currencies as one page, from index 0 with no limit.
				Collection c = CompanySettingServerActionManager.getInstance().findAllCurrentCurrency(0, Integer.MAX_VALUE);
				if (c != null)
				{
					for (Iterator it = c.iterator(); it.hasNext();)
					{
						CurrencyVO vo = (CurrencyVO) it.next();
						// A repeated code keeps its first position in the order, but the later
						// currency replaces the earlier one.
						map.put(vo.getCurrency(), vo);
					}
				}
				// Only a successful read is cached. After a failure the empty map is returned
				// uncached, so the next call asks the server again.
				currencies = map;
			}
			catch (ServerActionException e)
			{
				ClientUtil.showException(e);
				return map;
			}
		}
		return currencies;
	}

	public static synchronized void clearCache()
	{
		currencies = null;
	}
}
