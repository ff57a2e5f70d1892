/*
 * Toggle button that puts the network back into its default interaction mode. Only a click that
 * leaves it selected changes the mode; a click that deselects it does nothing.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.InteractionModeFactory;
import calralia.network.TNetwork;

public class NetworkSelectButton extends BaseNetworkToggleButton {
    public NetworkSelectButton(final TNetwork network) {
        super(network);
        setDefaultButtonGroup();
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isSelected()) {
                    network.setInteractionMode(InteractionModeFactory.getDefaultMode(network));
                }
            }
        });
    }
}
