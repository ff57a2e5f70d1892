/*
 * Toggle button in the default group. When selected, it clears the network selection and installs
 * the shape-link creation mode that InteractionModeFactory builds for this network.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.InteractionModeFactory;
import calralia.network.TNetwork;

public class NetworkCreateShapeLinkButton extends BaseNetworkToggleButton {

    public NetworkCreateShapeLinkButton(TNetwork network) {
        super(network);
        this.setDefaultButtonGroup();
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Acts only when the click leaves the button selected; deselecting leaves the mode
                // as it is.
                if (NetworkCreateShapeLinkButton.this.isSelected()) {
                    network.clearSelection();
                    network.setInteractionMode(InteractionModeFactory.getCreateShapeLinkMode(network));
                }
            }
        });
    }
}
