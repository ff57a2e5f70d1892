/*
 * Push button that shows or hides the network's default overview on each click.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.Overview;
import calralia.network.TNetwork;

public class NetworkOverviewButton extends BaseNetworkButton {

    public NetworkOverviewButton(TNetwork network) {
        super(network);
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Overview overview = network.getDefaultOverview();
                overview.setVisible(!overview.isVisible());
                // Only when the click makes the overview visible does the network refresh it and
                // reposition it, so a hidden overview is not updated.
                if (overview.isVisible()) {
                    network.updateOverview();
                    network.adjustComponentPosition(overview);
                }
            }
        });
    }
}
