/*
 * Base push button for network toolbars: it keeps the TNetwork that subclasses act on, removes the
 * margin, and gives classes in this package a tooltip and an icon derived from their runtime class
 * name.
 */
package calralia.network.toolbar;

import javax.swing.JButton;

import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.base.util.IconLoader;
import calralia.network.TNetwork;

public class BaseNetworkButton extends JButton {

    protected TNetwork network = null;

    public BaseNetworkButton(TNetwork network) {
        this.network = network;
        this.setMargin(CalraLiaConst.NONE_INSETS);

        String className = this.getClass().getName();
        // Only runtime classes whose full name starts with this package get a tooltip and icon;
        // for NetworkPrintButton, characters 7 to 11 give "Print", so the icon key is
        // "toolbar.icon.print".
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
}
