/*
 * Static source of the build version, a mandatory-update flag and a what's-new address;
 * getVersionInfo packs the three into one string separated by @.
 */
package bb.common;

/**
 * <p><b>Description:</b></p>
 * <p>    Utility class that provides version information. </p>
 */

public class VersionInformation {

    /**
     * The constructor is private, so code outside this class cannot create an instance, and
     * toString can only be reached from inside it.
     */
    private VersionInformation(){
    }
    /**
     * The build version.
     *
     * @return the build version
     */
    public static String getVersionString() {
        return "4.6";
    }

    public static String getWhatsNew() {
            return "http://203.0.113.10/forum/viewforum.php?f=2";
    }
    /**
     * Holds its own copy of the same literal as getWhatsNew, so changing one of them does not
     * change the other.
     */
    public static String getWhatsNewAdderss() { return "http://203.0.113.10/forum/viewforum.php?f=2"; }

    /**
     * Constant false, so the middle part of getVersionInfo always reads false.
     */
    public static boolean isMandatory() { return false; }

    public static String getVersionInfo() {
         // Joins the trimmed version, the flag and the what's-new text with @, which gives
         // version@false@address.
         String result = getVersionString().trim() + "@" + isMandatory() + "@" + getWhatsNew();
         return result;
     }

    public String toString() {
        return getVersionString() + "[" + getWhatsNew() + "]";
    }

}
