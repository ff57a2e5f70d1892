/*
 * Toggle-button counterpart of BaseNetworkButton: same network field, zero margin, and tooltip and
 * icon derived from the class name, plus a way to tag the button for the default button group.
 */
package calralia.network.toolbar;

import javax.swing.JToggleButton;

import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.base.util.IconLoader;
import calralia.network.TNetwork;

public class BaseNetworkToggleButton extends JToggleButton {

    protected TNetwork network = null;

    public BaseNetworkToggleButton(TNetwork network) {
        this.network = network;
        this.setMargin(CalraLiaConst.NONE_INSETS);

        String className = this.getClass().getName();
        // Example: NetworkPanButton leaves "Pan" between the seven-character prefix and the
        // six-character suffix, giving icon key "toolbar.icon.pan".
        if (className.startsWith("calralia.network.toolbar")) {
            className = CalraLiaUtil.getClassNameWithoutPackage(this.getClass());
            setToolTipText(CalraLiaUtil.getString(className));

            // strip the "Network" prefix and the "Button" suffix from the class name
            String iconName = "toolbar.icon." + className.substring(7, className.length() - 6).toLowerCase();
            setIcon(IconLoader.loadIcon(TUIManager.getString(iconName)));
        }
    }

    public TNetwork getNetwork() {
        return network;
    }

    /**
     * Only sets client property buttonGroupName to "default"; each toggle button in this package
     * calls it from its constructor.
     */
    public void setDefaultButtonGroup() {
        putClientProperty("buttonGroupName", "default");
    }
}
