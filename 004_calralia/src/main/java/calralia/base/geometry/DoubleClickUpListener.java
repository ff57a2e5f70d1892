/*
 * On an action event, moves the network from its current subnetwork to the one returned by
 * CalraLiaUtil.getElementSubNetwork, animated or direct according to the network's setting, and
 * only while double-click-to-up is enabled.
 */
package calralia.base.geometry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.TSubNetwork;
import calralia.CalraLiaUtil;
import calralia.network.TNetwork;

public class DoubleClickUpListener implements ActionListener
{

	private TNetwork		network	= null;

	public DoubleClickUpListener( TNetwork network )
	{
		this.network = network;
	}

	public void actionPerformed( ActionEvent e )
	{
		if ( !network.isEnableDoubleClickToUp() )
		{
			return;
		}

		TSubNetwork tsubnetwork = network.getCurrentSubNetwork();

		TSubNetwork newNetwork = CalraLiaUtil.getElementSubNetwork( tsubnetwork );

		// Compared by identity; the same object means no move.
		if ( tsubnetwork != newNetwork )
		{
			if ( network.isAnimateSubnetworkEnter() )
			{
				network.animateCurrentSubNetwork( newNetwork );
			}
			else
			{
				network.setCurrentSubNetwork( newNetwork );
			}
		}
	}
}
