package bb.gui.addr.mfr;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.AddressServerActionManager;

/**
 * Checks on the manufacturer addresses.
 */
public class MfrAddressActionManager {

    /**
     * The class has only static methods and no instances.
     */
    private MfrAddressActionManager() {
    }

    /**
     * Whether a manufacturer address has the ID; false after showing a server error.
     */
    public static boolean isAddressExistent(String id) {
        // A null or blank ID gives false without a server call. Other IDs are sent untrimmed.
        if (id == null || id.trim().length() == 0)
            return false;
        try {
            return AddressServerActionManager.getInstance().isManufacturerIdExist(id);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return false;
        }
    }
}
