/*
 * Finds the address action manager by reflection under the running application's main GUI package
 * and calls its static showCustomerVendorAddress.
 */
package bb.gui.swing.renderer;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;

import java.awt.Component;
import java.lang.reflect.Method;

/**
 * Opens an address read-only through the running application's address action manager.
 */
public class CVAddressLink {

    /**
     * Only used statically, so it has no instances.
     */
    private CVAddressLink() {
    }

    public static void show(Component parent, String id, String type) {
        try {
            Class clazz = Class.forName(AbstractMainUI.getInstance().getGUIMainPackage() + ".addr.cv.CVAddressActionManager");
            Method method = clazz.getMethod("showCustomerVendorAddress", new Class[] { Component.class, String.class,
                    boolean.class, String.class });
            // The receiver is null because the method is static. Any failure, from a missing class
            // or method to an exception inside the call, goes to ClientUtil.showException.
            method.invoke(null, new Object[] { parent, id, Boolean.FALSE, type });
        } catch (Exception ex) {
            ClientUtil.showException(parent, ex);
        }
    }
}
