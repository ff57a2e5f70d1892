package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.server.SecurityServerActionManager;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows its component only to a user who holds the permission; others see a mask instead. The
 * static methods answer for the sales price permission (VIEW_SALES_PRICE) and the inventory cost
 * permission (VIEW_INVENTORY_COST), from the user's permissions read once from the server.
 */
public class PermissionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public static final String PRICE_PERMISSION = "VIEW_SALES_PRICE";

    public static final String COST_PERMISSION = "VIEW_INVENTORY_COST";

    /** What takes the place of a figure the user may not see. */
    public static final String HIDDEN_TEXT = "***";

    /**
     * Null until the first check; from then on it holds the user's permissions until clearCache.
     */
    private static Set<String> permissions = null;

    private JComponent component;

    private boolean permissible;

    public PermissionPanel(String permission, JComponent component) {
        super(new BorderLayout());
        setOpaque(false);
        this.component = component;
        // Decided once here; clearing the cache later does not change a panel already built.
        this.permissible = hasPermission(permission);
        if (permissible)
            add(component, BorderLayout.CENTER);
        else
            add(new JLabel(HIDDEN_TEXT), BorderLayout.CENTER);
    }

    public JComponent getComponent() {
        return component;
    }

    /**
     * Whether the user may see the component.
     */
    public boolean isPermissible() {
        return permissible;
    }

    /**
     * Whether the user holds the permission. When the permissions cannot be read the answer is
     * no.
     */
    public static synchronized boolean hasPermission(String permission) {
        // Synchronized so that concurrent first checks read the server only once.
        if (permissions == null) {
            Set<String> set = new HashSet<String>();
            try {
                Collection<String> result = SecurityServerActionManager.getInstance().findPermissionsBySelf();
                // A null result counts as holding no permissions.
                if (result != null)
                    set.addAll(result);
            } catch (Exception e) {
                ClientUtil.showException(e);
            }
            // Cached even after a failure, so the error shows once and every check says no until
            // clearCache.
            permissions = set;
        }
        return permissions.contains(permission);
    }

    /**
     * Forgets the permissions read, after the user's roles changed.
     */
    public static synchronized void clearCache() {
        // The next check reads the permissions again from the server.
        permissions = null;
    }

    public static boolean havePricePermission() {
        return hasPermission(PRICE_PERMISSION);
    }

    public static boolean haveCostPermission() {
        return hasPermission(COST_PERMISSION);
    }

    public static PermissionPanel getPricePanel(JComponent component) {
        return new PermissionPanel(PRICE_PERMISSION, component);
    }

    public static PermissionPanel getCostPanel(JComponent component) {
        return new PermissionPanel(COST_PERMISSION, component);
    }

    /**
     * The text of a price, or the mask for a user who may not see prices.
     */
    public static String getPrice(String text) {
        // After the first read this is only a set lookup, so calling it for each cell is cheap.
        return havePricePermission() ? text : HIDDEN_TEXT;
    }

    public static String getCost(String text) {
        return haveCostPermission() ? text : HIDDEN_TEXT;
    }
}
