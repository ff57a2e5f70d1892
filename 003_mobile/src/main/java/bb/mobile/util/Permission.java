package bb.mobile.util;

import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

public class Permission {

	/**
	 * Permission names cached process-wide and shared by every request once loaded.
	 */
	private static Collection<String> PERMISSIONS = null;

	private boolean permissible = true;

	public boolean isPermissible() {
		return permissible;
	}

	public static void initPermission(HttpServletRequest request) {

		try {

			// Loads only once; a failed load leaves the cache null so the next call retries.
			if (PERMISSIONS == null) {

				PERMISSIONS = ServerActionManager.getInstance(request)
						.findPermissionsBySelf();
			}
		} catch (ServerActionException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns false whenever the permissions could not be loaded.
	 */
	public static boolean containPermission(String permission,
			HttpServletRequest request) {
		initPermission(request);
		if (PERMISSIONS != null && PERMISSIONS.contains(permission)) {
			return true;
		}
		return false;
	}

	/**
	 * Forces the next containPermission call to reload from the server.
	 */
	public static void clearCache() {
		PERMISSIONS = null;
	}
}
