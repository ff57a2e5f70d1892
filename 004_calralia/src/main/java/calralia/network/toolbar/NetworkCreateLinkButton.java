/*
 * Toggle button that, when selected, clears the network selection and switches to the create-link
 * interaction mode the network supplies for a given link type. Link is the default type.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.Link;
import calralia.network.TNetwork;

public class NetworkCreateLinkButton extends BaseNetworkToggleButton {

    public NetworkCreateLinkButton(TNetwork network) {
        this(network, Link.class);
    }

    public NetworkCreateLinkButton(TNetwork network, Class linkType) {
        super(network);

        this.setDefaultButtonGroup();

        addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // A click that leaves the button deselected does nothing; only the selected state
                // changes the mode.
                if (NetworkCreateLinkButton.this.isSelected()) {
                    network.clearSelection();
                    network.setInteractionMode(network.getCreateLinkMode(linkType));
                }
            }
        });
    }
}
