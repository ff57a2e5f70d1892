/*
 * Toggle button in the default group. When selected, it clears the network selection and installs
 * the create-poly interaction mode that InteractionModeFactory builds for this network.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.InteractionModeFactory;
import calralia.network.TNetwork;

public class NetworkCreatePolyButton extends BaseNetworkToggleButton {

    public NetworkCreatePolyButton(TNetwork network) {
        super(network);
        this.setDefaultButtonGroup();
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Deselecting leaves the current mode unchanged.
                if (NetworkCreatePolyButton.this.isSelected()) {
                    network.clearSelection();
                    network.setInteractionMode(InteractionModeFactory.getCreatePolyMode(network));
                }
            }
        });
    }
}
