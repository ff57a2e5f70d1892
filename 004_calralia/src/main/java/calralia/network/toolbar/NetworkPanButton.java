/*
 * Toggle button in the default group that, when selected, installs the pan interaction mode from
 * InteractionModeFactory without clearing the selection.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.InteractionModeFactory;
import calralia.network.TNetwork;

public class NetworkPanButton extends BaseNetworkToggleButton {

    public NetworkPanButton(TNetwork network) {
        super(network);
        this.setDefaultButtonGroup();
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (NetworkPanButton.this.isSelected()) {
                    network.setInteractionMode(InteractionModeFactory.getPanMode(network));
                }
            }
        });
    }
}
