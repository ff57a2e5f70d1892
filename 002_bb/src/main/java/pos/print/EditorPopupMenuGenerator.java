/*
 * Builds the right-click menu for the template design canvas, freshly on each generate call from
 * the selection at that moment. Clear and Paste are always present. Align, spacing, pile-up,
 * same-size, reset-size and Copy appear only when something is selected, and Edit Label only when
 * exactly one element is selected. Every canvas action is given the same network, so the actions
 * operate on that network's current selection.
 */
package pos.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import calralia.Element;
import calralia.PopupMenuGenerator;
import calralia.ResizableNode;
import calralia.TView;
import calralia.network.TNetwork;
import calralia.network.action.AlignBottomAction;
import calralia.network.action.AlignCenterAction;
import calralia.network.action.AlignLeftAction;
import calralia.network.action.AlignMiddleAction;
import calralia.network.action.AlignRightAction;
import calralia.network.action.AlignTopAction;
import calralia.network.action.BottomPileAction;
import calralia.network.action.ClearDataBoxAction;
import calralia.network.action.CopyAction;
import calralia.network.action.EvenHSpaceAction;
import calralia.network.action.EvenVSpaceAction;
import calralia.network.action.LeftPileAction;
import calralia.network.action.PasteAction;
import calralia.network.action.RightPileAction;
import calralia.network.action.SameHeightAction;
import calralia.network.action.SameWidthAction;
import calralia.network.action.TopPileAction;

public class EditorPopupMenuGenerator implements PopupMenuGenerator
{
	private TNetwork network = null;

	public EditorPopupMenuGenerator(TNetwork network)
	{
		super();
		this.network = network;
	}

	/**
	 * The menu is rebuilt on every popup, so its items match the selection at the moment of the
	 * click; a menu left open goes stale if the selection changes.
	 */
	public JPopupMenu generate(TView tview, MouseEvent mouseEvent)
	{
		JPopupMenu popMenu = new JPopupMenu();

		popMenu.add(new ClearDataBoxAction(this.network));

		popMenu.addSeparator();
		// Alignment, spacing and sizing need a selection, so those submenus appear only when at
		// least one element is selected.
		if (this.network.getDataBox().getSelectionModel().size() != 0)
		{
			popMenu.add(getAlignMenu());
			popMenu.add(getEvenSpaceMenu());
			popMenu.add(getPileMenu());
			popMenu.add(getSameSizeMenu());
			JMenuItem resetSizeItem = new JMenuItem("Reset Default Size");
			// Resets each selected resizable node to its image's natural pixel size; for example,
			// a 120x40 icon resets the node to 120 by 40. Non-resizable elements and nodes without
			// an image are left alone. The selection is read again when the item is clicked.
			resetSizeItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					for (Iterator it = network.getSelectionModel().getAllSelectedElement().iterator();it.hasNext();)
					{
						Element element = (Element)it.next();
						if (element instanceof ResizableNode)
						{
							if (element.getImage() != null)
							{
								int width = element.getImage().getIconWidth();
								int height = element.getImage().getIconHeight();
								((ResizableNode)element).setSize(width, height);
							}
						}
					}
				}
			});
			popMenu.add(resetSizeItem);
			popMenu.addSeparator();
			popMenu.add(new CopyAction(this.network));
		}

		// Paste stays available with nothing selected so clipboard contents can be dropped onto an
		// empty canvas.
		popMenu.add(new PasteAction(this.network));

		// Label editing works on a single element, so the item is offered only when exactly one is
		// selected. It edits the last selected element, which is that one element.
		if (this.network.getDataBox().getSelectionModel().size() == 1)
		{
			popMenu.addSeparator();
			JMenuItem editLabelItem = new JMenuItem("Edit Label");
			popMenu.add(editLabelItem);
			editLabelItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					Element element = network.getDataBox().getLastSelectedElement();
					network.startEditingAtElement(element);
				}
			});
		}
		return popMenu;
	}

	/**
	 * The six alignment actions are split by a separator into a horizontal group and a vertical
	 * group.
	 */
	private JMenu getAlignMenu()
	{
		JMenu menu = new JMenu("Align");
		menu.add(new AlignLeftAction(this.network));
		menu.add(new AlignCenterAction(this.network));
		menu.add(new AlignRightAction(this.network));
		menu.addSeparator();
		menu.add(new AlignTopAction(this.network));
		menu.add(new AlignMiddleAction(this.network));
		menu.add(new AlignBottomAction(this.network));
		return menu;
	}

	private JMenu getEvenSpaceMenu()
	{
		JMenu menu = new JMenu("Even Space");
		menu.add(new EvenHSpaceAction(this.network));
		menu.add(new EvenVSpaceAction(this.network));
		return menu;
	}

	private JMenu getPileMenu()
	{
		JMenu menu = new JMenu("Pile up");
		menu.add(new LeftPileAction(this.network));
		menu.add(new RightPileAction(this.network));
		menu.add(new TopPileAction(this.network));
		menu.add(new BottomPileAction(this.network));
		return menu;
	}

	private JMenu getSameSizeMenu()
	{
		JMenu menu = new JMenu("Same Size");
		menu.add(new SameWidthAction(this.network));
		menu.add(new SameHeightAction(this.network));
		return menu;
	}
}
