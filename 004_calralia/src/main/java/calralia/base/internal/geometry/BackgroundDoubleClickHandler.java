package calralia.base.internal.geometry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.Element;
import calralia.TSubNetwork;
import calralia.base.util.ElementUpdater;
import calralia.network.TNetwork;

/**
 * A double click on the background of a network inside a subnetwork goes up one level, when the
 * network enables it.
 */
public class BackgroundDoubleClickHandler implements ActionListener {

    private TNetwork network;

    public BackgroundDoubleClickHandler(TNetwork network) {
        this.network = network;
    }

    public void actionPerformed(ActionEvent e) {
        TSubNetwork current = network.getCurrentSubNetwork();
        // Nothing happens at the top level, where there is no current subnetwork, or while the
        // option is off.
        if (current == null || !network.isEnableDoubleClickToUp()) {
            return;
        }
        // Goes to the subnetwork holding the current one. A current one that is not an element
        // goes to null, which is the top level.
        TSubNetwork up = current instanceof Element ? ElementUpdater.getSubNetwork((Element) current) : null;
        network.setCurrentSubNetwork(up);
    }
}
