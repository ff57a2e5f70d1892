/*
 * Push button that toggles the network between full-screen and normal display on each click.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.TNetwork;

public class NetworkFullScreenButton extends BaseNetworkButton {

    public NetworkFullScreenButton(TNetwork network) {
        super(network);
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (network.isFullScreen()) {
                    network.exitFullScreen();
                } else {
                    network.showFullScreen();
                }
                // Resets the model's rollover flag after each switch so the button is not left
                // drawn in its rollover state.
                NetworkFullScreenButton.this.getModel().setRollover(false);
            }
        });
    }
}
