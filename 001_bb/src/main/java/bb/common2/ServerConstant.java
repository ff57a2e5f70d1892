/*
 * Holds shared string and number constants: type names for the part and tool data objects, the
 * short codes LINK and REF used in part keys, and a system property name for the server's
 * temporary directory.
 */
package bb.common2;

/**
    In part key: 0-Link, 1-Ref
 */
public final class ServerConstant
{
    final public static String PartPO = "Part";
    final public static String PartInventoryPO = "PartInventory";
    final public static String PartOnhandPO = "PartOnhand";
    final public static String PartDescriptionPO = "PartDescription";
    final public static String PartVendorPO = "PartVendor";
    final public static String BillItemPO = "BillItem";
    final public static String ToolPO = "Tool";

    final public static String ToolInventoryPO = "ToolInventory";
    final public static String ToolOnhandPO = "ToolOnhand";
    final public static String ToolDescriptionPO = "ToolDescription";
    final public static String ToolVendorPO = "ToolVendor";
    final public static String ToolListItemPO = "ToolListItem";

    /**
     * Kept as short values, so code comparing them must use the short type or widen consistently.
     */
    final public static short LINK = 0;
    final public static short REF = 1;

    final public static String SERVER_TEMP = "jboss.server.temp.dir";

}
