/*
 * Toolbar button that moves the network up out of its current subnetwork, enabled only while a
 * current subnetwork exists. It listens to every property change on the network but reacts only to
 * "currentSubNetwork".
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import calralia.TSubNetwork;
import calralia.network.TNetwork;

public class NetworkUpButton extends BaseNetworkButton implements PropertyChangeListener {
    public NetworkUpButton(final TNetwork network) {
        super(network);
        network.addPropertyChangeListener(this);
        // Sets the starting state, since no property event has arrived yet.
        updateUpEnabled(network.getCurrentSubNetwork());
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // After moving up, the new current subnetwork is selected if there is one; when it
                // is null, the selection is left unchanged.
                network.upSubNetwork(network.isAnimateSubnetworkEnter());
                TSubNetwork currentNet = network.getCurrentSubNetwork();
                if(currentNet != null){
                    network.setSelection(currentNet);
                }
            }
        });
    }

    private void updateUpEnabled(TSubNetwork subnetwork) {
        setEnabled(subnetwork != null);
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals("currentSubNetwork")) {
            updateUpEnabled((TSubNetwork) e.getNewValue());
        }
    }

}
