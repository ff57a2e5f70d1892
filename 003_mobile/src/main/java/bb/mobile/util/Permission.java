/*
 * Caches the current user's permission names in the HTTP session under "permissions" and checks
 * names against that cache. containPermission loads the cache on demand through initPermission.
 * clearCache removes it, so the next check fetches the permissions from the server again.
 */
package bb.mobile.util;

import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

public class Permission {

	/**
	 * The static methods never read or change this flag.
	 */
	private boolean permissible = true;

	public boolean isPermissible() {
		return permissible;
	}

	public static void initPermission(HttpServletRequest request) {

		try {

			// Loads once for each user's session; a failed load leaves it unset so the next call retries.
			if (request.getSession().getAttribute("permissions") == null) {

				request.getSession().setAttribute("permissions", ServerActionManager.getInstance(request)
						.findPermissionsBySelf());
			}
		} catch (ServerActionException e) {
			e.printStackTrace();
		}

	}

	public static boolean containPermission(String permission,
			HttpServletRequest request) {
		initPermission(request);
		Collection<String> permissions = (Collection<String>) request.getSession().getAttribute("permissions");
		// A null cache, left by a failed load, makes every check return false.
		if (permissions != null && permissions.contains(permission)) {
			return true;
		}
		return false;
	}

	public static void clearCache(HttpServletRequest request) {
		request.getSession().removeAttribute("permissions");
	}
}
