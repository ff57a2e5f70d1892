/*
 * Caches three things in static tables shared by all callers: which permission id each server
 * method requires, which permissions each user holds, and which methods each system logs.
 * havePermission builds the key "<module>Bean.<method>" from a ServerAction and looks up its
 * required id, read from permission.properties. On first use it loads the user's permissions
 * through RoleDao, storing them under a lower-case "user@system" key. loadUser triggers
 * loadSystemPemissions, loadLogMethod fills the table needLog reads, and the clear methods evict
 * users so their next check reloads them.
 */
package bb.login;

import bb.access.dao.BaseDao;
import bb.access.dao.PermissionDao;
import bb.access.dao.RoleDao;
import bb.access.po.LogMethod;
import bb.common.ServerAction;
import bb.common2.BB2Account;
import bb.common2.SessionInfo;

import java.io.InputStream;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * This class manages the permissions for every user.
 * The permissions of system is configured in permission.properties.
 */
public class SecurityCenter {

    /**
     * Maps a lower-case "username@system" key to that user's permission ids.
     */
    private static Hashtable<String, Collection<String>> USER_PERMISSIONS = new Hashtable<String, Collection<String>>();
    /**
     * Maps "<module>Bean.<method>" to the permission id it requires.
     */
    private static Properties SYSTEM_PERMISSIONS_ID = new Properties();
    /**
     * Maps a system name, exactly as returned by getAvailableSystems, to a table of method key to
     * its logging flag.
     */
    private static Hashtable<String, Hashtable<String, Boolean>>  SYSTEM_PERMISSIONS_LOG = new Hashtable<String, Hashtable<String, Boolean>>();
    /**
     * load the permissions for specified user.
     * Not support both same username with differnet case(lowcase and upcase).
     * @param username username
     * @param system system under which user works
     */
    public static void loadUser(String username, String system) {
        // A blank username or null system does nothing. The key lower-cases both parts, so users
        // differing only by case share one entry.
        if(username == null || "".equals(username.trim()) || system == null) return;
        String key = createKey(system, username);
        // A user whose permission list is empty is never stored, so every check for that user
        // queries again.
        if (!USER_PERMISSIONS.containsKey(key)) {
            try {
                loadSystemPemissions();
                TransactionInvoker invoker = new TransactionInvoker() {
                    public Object invoke() throws Exception {
                        RoleDao dao = new RoleDao(BB2Account.getInstance(username, system));
                        return dao.findPermissionsByUser(username);
                    }
                };
                // On any exception the stack trace is printed and the user stays uncached.
                Collection permissions = (Collection) LoginUtil.invokeInTransaction(invoker);
                if (permissions != null && !permissions.isEmpty()) {
                    USER_PERMISSIONS.put(key, permissions);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized void loadSystemPemissions() {
        // Loads once: after a successful load the table is non-empty and later calls return here.
        // A missing or empty resource leaves it empty, so the next call retries.
        if (!SYSTEM_PERMISSIONS_ID.isEmpty()) return;
        try {
            // The resource is looked up relative to this class's package.
            InputStream in = SecurityCenter.class.getResourceAsStream("permission.properties");
            Properties systemPermissions = new Properties();
            systemPermissions.load(in);
            in.close();
            for (Object item : systemPermissions.keySet()) {
                String method = (String) item;
                // only the part before the first ':' is the permission id
                String[] values = systemPermissions.getProperty(method).split(":");
                // A value with no ':' is stored whole.
                SYSTEM_PERMISSIONS_ID.setProperty(method, values[0]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static synchronized void loadLogMethod() {         
        // Clearing first drops methods no longer in the database.
        SYSTEM_PERMISSIONS_LOG.clear();
        try {
            for (String system : BaseDao.getAvailableSystems()) {
                Hashtable<String, Boolean> logMethods = new Hashtable<String, Boolean>();
                // The table is registered before it is filled, so a system with no log methods
                // still gets an empty table.
                SYSTEM_PERMISSIONS_LOG.put(system, logMethods);
                List<LogMethod> logs = new PermissionDao(BB2Account.getInstance(system)).findAllLogMethod(0, Integer.MAX_VALUE);                
                if (logs==null || logs.isEmpty()) continue;
                for (LogMethod log : logs) {
                    // The key is ejbName.methodName, the same form needLog builds as
                    // "<module>Bean.<method>".
                    logMethods.put(log.getPk().getEjbName()+ "." +log.getPk().getMethodName(), log.isNeedLog());
                }     
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * clear user permissions
     * @param system system name
     * @param username usename
     */
    public static void clear(String system, String username) {
        // The key is trimmed and lower-cased, so clear("Sys ", " Admin") removes "admin@sys".
        USER_PERMISSIONS.remove(createKey(system, username));
    }

    /**
     * clear the permissions of all users of the specified system.
     * The system name is compared case-insensitively, as keys are stored in lowcase.
     */
    public static void clear(String system) {
        Iterator<String> it = USER_PERMISSIONS.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            // The "@" in the suffix keeps system "b" from matching the key "a@ab".
            if (key != null && key.endsWith("@" + system.trim().toLowerCase())) { 
                it.remove();
            }
        }
    }

    private static String createKey(String system, String username) {
        // For example, (" Sys", "Admin ") gives "admin@sys".
        return username.trim().toLowerCase() + "@" + system.trim().toLowerCase();
    }

    /**
     * get the permission required to access the method.
     * @param action server action
     * @return permssion
     */
    public static String getRequiredPermission(ServerAction action) {
        // A blank action, or a method missing from the table, returns "".
        if (action == null || action.getMethod() == null || "".equals(action.getMethod().trim()) || action.getModuleName() == null || "".equals(action.getModuleName().trim())) {
            return "";
        }
        // Module "Order" and method "save" give "OrderBean.save".
        String method = action.getModuleName() + "Bean." + action.getMethod();
        if (!SYSTEM_PERMISSIONS_ID.containsKey(method)) {
            return "";
        }
        return SYSTEM_PERMISSIONS_ID.getProperty(method);
    }

    public static boolean needLog(SessionInfo info, ServerAction action) {
        if (action == null || action.getMethod() == null || "".equals(action.getMethod().trim()) || action.getModuleName() == null || "".equals(action.getModuleName().trim())) {
            return false;
        }
        String method = action.getModuleName() + "Bean." + action.getMethod();
        // A method is logged only if it is also listed in permission.properties.
        if (!SYSTEM_PERMISSIONS_ID.containsKey(method)) {
            return false;
        }
        // info must be non-null. The system name is used as given, not lower-cased as the user
        // keys are.
        if ( SYSTEM_PERMISSIONS_LOG.containsKey(info.getSystem()) ) {
            Hashtable<String, Boolean> methods = SYSTEM_PERMISSIONS_LOG.get(info.getSystem());
            if (methods.containsKey(method)) {
                return methods.get(method);
            }
        }
        return false;
    }

    /**
     * check whether the user has specified permission.
     */
    public static boolean hasPermission(String system, String username, String permission) {
        // Only the cache is read, so a user who was never loaded gets false.
        Collection<String> permissions = USER_PERMISSIONS.get(createKey(system, username));
        return permissions != null && permissions.contains(permission);
    }

    /**
     * check whether the account have the permission to access the method.
     * @param username username
     * @param system system under which user works
     * @param action server action
     * @return whether have permission
     */
    public static boolean havePermission(String username, String system, ServerAction action) {
        if(username == null || "".equals(username.trim()) || system == null || action == null) return false;
        if(action.getMethod() == null || "".equals(action.getMethod().trim())) return false;
        // an action without module name needs no permission
        if(action.getModuleName() == null || "".equals(action.getModuleName().trim())) return true;
        String method = action.getModuleName() + "Bean." + action.getMethod();
        // This check runs before loadUser, which is what fills the method table. Until
        // loadSystemPemissions has run once, every action that has a module name is denied.
        if (!SYSTEM_PERMISSIONS_ID.containsKey(method)) {
            return false;
        }
        String key = createKey(system, username);
        // If loading fails or finds no permissions, the check below fails and false is returned.
        if (!USER_PERMISSIONS.containsKey(key)) {
            loadUser(username, system);
        }
        if (USER_PERMISSIONS.containsKey(key)) {
            return USER_PERMISSIONS.get(key).contains(SYSTEM_PERMISSIONS_ID.getProperty(method));
        }
        return false;
    }
}
