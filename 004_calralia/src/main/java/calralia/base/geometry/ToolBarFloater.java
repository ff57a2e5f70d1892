/*
 * Moves the network's layered pane and a toolbar into a borderless JWindow and back again. attach
 * floats them, detach restores them, and a non-null window marks the floating state that toggle
 * checks. The component docked by detach is the one given to setDockTarget, or else the first
 * JToolBar found among the network's children when attaching.
 */
package calralia.base.geometry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.JWindow;

import calralia.base.util.ComponentUtil;
import calralia.network.TNetwork;

public final class ToolBarFloater
{

	private TNetwork		network		= null;
	private JWindow			window		= null;

	private JToolBar		toolBar		= null;

	private JComponent		component	= null;
	private JComponent		parent		= null;
	/**
	 * Compared by identity against the BorderLayout constants in detach to pick the toolbar
	 * orientation.
	 */
	private Object			constraint	= null;

	/**
	 * Call before attach, because detach puts back whatever component is set at that point.
	 */
	public void setDockTarget( JComponent component, JComponent parent, Object constraint )
	{
		this.component = component;
		this.parent = parent;
		this.constraint = constraint;
	}

	public ToolBarFloater( TNetwork network )
	{
		this.network = network;
	}

	public void attach()
	{
		// When already floating, a second attach does nothing.
		if ( window != null ) return;
		Window parentWindow = ComponentUtil.getParentWindow( network );
		if ( parentWindow == null )
		{
			window = new JWindow();
		}
		else
		{
			window = new JWindow( parentWindow, parentWindow.getGraphicsConfiguration() );
		}
		window.getContentPane().setLayout( new BorderLayout() );
		network.remove( network.getLayeredPane() );
		window.getContentPane().add( network.getLayeredPane(), BorderLayout.CENTER );

		if ( component == null )
		{
			toolBar = null;
			// Only the network's direct children are searched, and only the first JToolBar is
			// taken.
			Component[] comps = network.getComponents();
			for ( int i = 0; i < comps.length; i++ )
			{
				if ( comps[i] instanceof JToolBar )
				{
					toolBar = (JToolBar) comps[i];
					break;
				}
			}
			if ( toolBar != null )
			{
				toolBar.setOrientation( JToolBar.HORIZONTAL );
				network.remove( toolBar );
				toolBar.revalidate();
				toolBar.repaint();
				window.getContentPane().add( toolBar, BorderLayout.NORTH );
			}
		}
		else
		{
			if ( component instanceof JToolBar )
			{
				( (JToolBar) component ).setOrientation( JToolBar.HORIZONTAL );
			}
			if ( parent != null )
			{
				parent.remove( component );
				parent.invalidate();
				parent.repaint();
			}
			component.revalidate();
			component.repaint();
			window.getContentPane().add( component, BorderLayout.NORTH );
		}
		window.setVisible( true );
		ComponentUtil.placeWindow( window );
		// Focus returns to the canvas after the window takes the pane.
		network.getCanvas().requestFocus();
	}

	public void detach()
	{
		if ( window == null ) return;
		// Empties the window first so the pane and toolbar can be placed back into the network.
		window.getContentPane().removeAll();
		window.setVisible( false );
		window.dispose();
		window = null;

		network.add( network.getLayeredPane(), BorderLayout.CENTER );

		if ( component != null )
		{
			if ( component instanceof JToolBar )
			{
				// Other constraints, including null, leave the orientation unchanged.
				if ( constraint == BorderLayout.NORTH || constraint == BorderLayout.SOUTH )
				{
					( (JToolBar) component ).setOrientation( JToolBar.HORIZONTAL );
				}
				if ( constraint == BorderLayout.WEST || constraint == BorderLayout.EAST )
				{
					( (JToolBar) component ).setOrientation( JToolBar.VERTICAL );
				}
			}
			if ( parent != null )
			{
				// Without a constraint the parent's plain add is used.
				if ( constraint == null )
				{
					parent.add( component );
				}
				else
				{
					parent.add( component, constraint );
				}

				parent.revalidate();
				parent.repaint();
			}
			component.revalidate();
			component.repaint();
		}
		else if ( toolBar != null )
		{
			toolBar.setOrientation( JToolBar.HORIZONTAL );
			network.add( toolBar, BorderLayout.NORTH );
			toolBar.revalidate();
			toolBar.repaint();
			// Cleared so the next attach searches the network's children again.
			toolBar = null;
		}
		network.getCanvas().requestFocus();
		network.revalidate();
	}

	public boolean isFloating()
	{
		return window != null;
	}

	public void toggle()
	{
		if ( isFloating() )
		{
			detach();
		}
		else
		{
			attach();
		}
	}
}
