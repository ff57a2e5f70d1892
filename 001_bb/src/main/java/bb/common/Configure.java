/*
 * Collects application constants: module access names, small integer codes with range checks, and
 * a server-to-organization table. Organization's static block runs once, the first time that class
 * is used. It reads the Organization.txt resource line by line, splitting each non-blank line on
 * colons. It fills three shared static collections that keep insertion order: servers, every
 * organization name, and the organizations listed under each server. Nothing reloads or clears
 * them afterwards.
 */
package bb.common;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class Configure {

    @SuppressWarnings("serial")
    public static class Module {

        /**
         * Each constant is a fixed string naming one module's access right; callers compare
         * against these strings, so changing a value changes what is matched.
         */
        static public final String ACCOUNTING = "AccountingAccess";
        static public final String WORKORDER = "WorkOrderAccess";
        static public final String MANUFACTURING = "ManufacturingAccess";
        static public final String QUALITY = "QualityAccess";
        static public final String WAREHOUSE = "WareHouseAccess";
        static public final String ENGINEERING = "EngineeringAccess";
        static public final String CUSTOMERSERVICE = "CustomerServiceAccess";
        static public final String ADDRESS = "AddressAccess";
        static public final String HUMANRESOURCE = "HumanResourceAccess";
        static public final String PURCHASING = "PurchasingAccess";
        static public final String PLANNING = "PlanningAccess";
        static public final String SALES = "SalesAccess";
        static public final String SECURITY = "SecurityAccess";
        static public final String COMPANYSETTINGS = "CompanySettingsAccess";
        static public final String LOG = "LogAccess";
        static public final String DOCUMENT = "DocumentCenter";
        static public final String MANAGEMENT = "ManagementAccess";
    }

    @SuppressWarnings("serial")
    public static class UserType {

        public static final int TYPE_EMPLOYEE = 0;
        public static final int TYPE_CUSTOMER = 1;
        public static final int INVALID = -1;

        public static boolean legalValue(int value) {
            // Returns true only for 0 or 1; for example -1 and 2 both return false. The
            // LoginStatus, UserLocked and UpdatePermission checks follow the same shape with their
            // own two codes.
            return (value == TYPE_EMPLOYEE ? true : (value == TYPE_CUSTOMER ? true : false)) && (value != INVALID);
        }
    }

    @SuppressWarnings("serial")
    public static class LoginStatus {

        public static final int OFFLINE = 0;
        public static final int ONLINE = 1;
        public static final int INVALID = -1;

        public static boolean legalValue(int value) {
            return (value == ONLINE ? true : (value == OFFLINE ? true : false)) && (value != INVALID);
        }
    }

    @SuppressWarnings("serial")
    public static class UserLocked {

        public static final int UNLOCKED = 0;
        public static final int LOCKED = 1;
        public static final int INVALID = -1;

        public static boolean legalValue(int value) {
            return (value == UNLOCKED ? true : (value == LOCKED ? true : false)) && (value != INVALID);
        }
    }

    @SuppressWarnings("serial")
    public static class UpdatePermission {

        public static final int CAN = 1;
        public static final int CAN_NOT = 0;
        public static final int INVALID = -1;

        public static boolean legalValue(int value) {
            return (value == CAN ? true : (value == CAN_NOT ? true : false)) && (value != INVALID);
        }
    }

    public static final class Organization {

        /**
         * Organization names from every server in one set, so a name listed under two servers
         * appears once, at its first position.
         */
        public static final LinkedHashSet<String> organizations = new LinkedHashSet<String>();
        public static final LinkedHashMap<String, String> servers = new LinkedHashMap<String, String>(); //<serverName, serverUrl>
        public static final LinkedHashMap<String, LinkedHashSet<String>> serverAndOrg = new LinkedHashMap<String, LinkedHashSet<String>>(); //<serverName,  LinkedHashSet<orgName>>

        static {
            try {
                // The resource name has no leading slash, so it is resolved relative to the
                // bb/common package of Configure.
                InputStreamReader isReader = new InputStreamReader(Configure.class.getResourceAsStream("Organization.txt"));
                BufferedReader reader = new BufferedReader(isReader);
                String line = reader.readLine();
                int row = 0;
                while (line != null) {
                    if (!line.trim().equals("")) {
                        // A non-blank line with fewer than two fields throws
                        // ArrayIndexOutOfBoundsException. Such an exception ends class
                        // initialization, and later use of Organization then fails.
                        String lineString[] = line.split(":");                                        

                        // Field 1 is the server name and field 0 its URL. Blank names and the
                        // "Select Server" entry are left out of servers. A later line with the
                        // same name overwrites the URL but keeps the original position in the
                        // LinkedHashMap.
                        if(lineString[1].trim() != null && !lineString[1].trim().isEmpty() && !"Select Server".equals(lineString[1].trim()))
                        {
                            servers.put(lineString[1].trim(), lineString[0].trim());
                        }

                        // row counts only non-blank lines, so the first non-blank line can add to
                        // servers but never to serverAndOrg or organizations. The "Select Server"
                        // filter above does not apply here, so such a name on a later line still
                        // gets a serverAndOrg entry.
                        if(row > 0)
                        {
                            LinkedHashSet<String> org = serverAndOrg.get(lineString[1].trim());
                            if(org == null)
                            {
                                org = new LinkedHashSet<String>();
                                serverAndOrg.put(lineString[1].trim(), org);
                            }
                            // The third field is optional and comma-separated. For example
                            // "x:srv1:A, B" adds A and B, trimmed, to organizations and to the set
                            // stored under srv1. A line without a third field still creates an
                            // empty set for its server.
                            if(lineString.length > 2 && !lineString[2].trim().equals(""))
                            {
                                String[] companys = lineString[2].split(",");
                                for(int i = 0; i < companys.length; i++)
                                {
                                    organizations.add(companys[i].trim());
                                    org.add(companys[i].trim());
                                }
                            }
                        }

                        row++;
                    }
                    // Reading the next line only after processing keeps the loop ending cleanly
                    // when readLine returns null at end of stream.
                    line = reader.readLine();
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
            }
        }

    }

}
