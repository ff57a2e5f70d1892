/*
 * Toggle button in the default group that, when selected, installs the default lazy selection mode
 * from InteractionModeFactory; unlike the creation buttons, it keeps the current selection.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.InteractionModeFactory;
import calralia.network.TNetwork;

public class NetworkLazyMoveButton extends BaseNetworkToggleButton {

    public NetworkLazyMoveButton(TNetwork network) {
        super(network);
        this.setDefaultButtonGroup();
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (NetworkLazyMoveButton.this.isSelected()) {
                    network.setInteractionMode(InteractionModeFactory.getDefaultLazySelectionMode(network));
                }
            }
        });
    }
}
