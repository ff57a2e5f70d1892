/*
 * Resizes selected resizable nodes by one unit when Shift is held with an arrow key. Plain arrow
 * keys are handled by ArrowKeyListener, which moves elements instead. Left and Up shrink the node;
 * Right and Down grow it.
 */
package pos.print;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;

import calralia.Element;
import calralia.ResizableNode;
import calralia.network.TNetwork;

public class ArrowShiftKeyListener extends KeyAdapter
{
	private TNetwork network = null;
	
	public ArrowShiftKeyListener(TNetwork network)
	{
		super();
		this.network = network;
	}

	public void keyPressed(KeyEvent e)
	{
		if (this.network.getDataBox().getSelectionModel().isEmpty())
		{
			return;
		}
		
		// Without Shift nothing happens here.
		if (e.isShiftDown())
		{
			int key = e.getKeyCode();
			if (key == KeyEvent.VK_LEFT || key == KeyEvent.VK_RIGHT
					|| key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN)
			{
				for (Iterator it = this.network.getDataBox().getSelectionModel().selection();it.hasNext();)
				{
					Element element = (Element)it.next();
					// Only ResizableNode has setSize, so text and other elements in the selection
					// are skipped.
					if (!(element instanceof ResizableNode))
					{
						continue;
					}
					ResizableNode node = (ResizableNode)element;
					int width = element.getWidth();
					int height = element.getHeight();
					if (key == KeyEvent.VK_LEFT)
					{
						// Width cannot drop below zero: width=1 gives 0, and width=0 decrements to
						// -1 and is clamped back to 0. Height below follows the same rule.
						width = --width > 0 ? width : 0;
					}
					else if (key == KeyEvent.VK_RIGHT)
					{
						width++;
					}
					else if (key == KeyEvent.VK_UP)
					{
						height = --height > 0 ? height : 0;
					}
					else if (key == KeyEvent.VK_DOWN)
					{
						height++;
					}
					// After resizing, ensureVisible keeps the node on screen as it grows.
					node.setSize(new Dimension(width, height));
					this.network.ensureVisible(element);
				}
			}
		}
	}
}
