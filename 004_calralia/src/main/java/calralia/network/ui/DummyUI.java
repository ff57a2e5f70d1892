/*
 * Node UI for a Dummy element whose empty paint override leaves the dummy invisible on the
 * network.
 */
package calralia.network.ui;

import java.awt.Graphics2D;

import calralia.Dummy;
import calralia.network.TNetwork;

public class DummyUI extends NodeUI {

	public DummyUI(final TNetwork network, final Dummy element) {
		super(network, element);
	}

	public Dummy getDummy() {
		return (Dummy) element;
	}

	@Override
	public void paint(final Graphics2D g2d) {
	}
}
