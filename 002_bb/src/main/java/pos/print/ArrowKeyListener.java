/*
 * Moves every selected element of the template canvas by one unit per arrow key press. Shift plus
 * an arrow is left to ArrowShiftKeyListener, which resizes instead. Both listeners read the same
 * network selection.
 */
package pos.print;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;

import calralia.Element;
import calralia.network.TNetwork;

public class ArrowKeyListener extends KeyAdapter
{
	private TNetwork network = null;
	
	public ArrowKeyListener(TNetwork network)
	{
		super();
		this.network = network;
	}

	/**
	 * Returns at once when nothing is selected or Shift is held.
	 */
	public void keyPressed(KeyEvent e)
	{
		if (this.network.getDataBox().getSelectionModel().isEmpty())
		{
			return;
		}
		
		if (e.isShiftDown())
		{
			return;
		}
		
		int key = e.getKeyCode();
		if (key == KeyEvent.VK_LEFT || key == KeyEvent.VK_RIGHT
				|| key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN)
		{
			for (Iterator it = this.network.getDataBox().getSelectionModel().selection();it.hasNext();)
			{
				Element element = (Element)it.next();
				// Elements with no location are skipped rather than moved.
				if (element.getLocation() == null)
				{
					continue;
				}
				int x = element.getLocation().x;
				int y = element.getLocation().y;
				if (key == KeyEvent.VK_LEFT)
				{
					// Pre-decrement with a floor of zero: x=1 gives 0, and x=0 gives -1, which is
					// clamped back to 0, so elements cannot move left of the origin.
					x = --x > 0 ? x : 0;
				}
				else if (key == KeyEvent.VK_RIGHT)
				{
					x++;
				}
				else if (key == KeyEvent.VK_UP)
				{
					y = --y > 0 ? y : 0;
				}
				else if (key == KeyEvent.VK_DOWN)
				{
					y++;
				}
				element.setLocation(x, y);
				// Scrolls the canvas so an element pushed past the visible edge stays in view.
				this.network.ensureVisible(element);
			}
		}
	}
}
