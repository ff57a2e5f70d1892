package bb.gui.eng.multicom.organization;

import bb.gui.CacheManager;
import bb.gui.ServerActionException;
import bb.gui.server.EngServerActionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The engineering groups (organizations) that parts belong to, read from the server once and kept
 * until the cache manager clears them.
 */
public class PartOrganizationActionManger
{
	static
	{
		// The cache manager is given the method by name, so renaming clearCache means changing
		// this string too.
		CacheManager.registerCache(PartOrganizationActionManger.class, "clearCache");
	}

	private static List<String> engGroups = null;

	/**
	 * The ids of the engineering groups.
	 */
	public static synchronized List<String> getEngGroups() throws ServerActionException
	{
		// The list is built aside and then stored whole. A null answer from the server caches an
		// empty list. The cached list itself is returned.
		if (engGroups == null)
		{
			List<String> groups = new ArrayList<String>();
			Collection c = EngServerActionManager.getInstance().findAllEngGroupId();
			if (c != null)
			{
				for (Iterator it = c.iterator(); it.hasNext();)
				{
					groups.add(String.valueOf(it.next()));
				}
			}
			engGroups = groups;
		}
		return engGroups;
	}

	public static synchronized void clearCache()
	{
		engGroups = null;
	}
}
