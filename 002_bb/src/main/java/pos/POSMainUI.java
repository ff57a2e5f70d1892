package pos;

import bb.app.lite2.Lite2MainUI;
import bb.gui.Main;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;

import free.FreeMenuBar;
import free.FreeRootMenu;
import free.FreeTabbedPane;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pos.swing.PosBackKeyListener;
import pos.swing.PosMenuBar;
import pos.swing.PosModuleKeyListener;
import pos.swing.PosShortcutsKeyListener;
import pos.swing.ScanListener;

/**
 * The main window of the point of sale. It shows either the point of sale (its own menu bar and
 * tabs, the first of which is the PosMainPane with the buttons of the point of sale screens) or
 * the regular client of the A2 edition (its menu bar, tree and tabs); switchMainUI changes
 * between them. While the point of sale shows, screens opened with showTab go to its tabs, and
 * the scanner and the Shift key shortcuts of the point of sale are active.
 */
public class POSMainUI extends Lite2MainUI {

	private static final String POS_CARD = "pos";

	private static final String BB2_CARD = "bb2";

	/**
	 * The key listeners are registered with the first point of sale window only.
	 */
	private static boolean posKeysRegistered = false;

	private CardLayout cardLayout = new CardLayout();

	private JPanel cardPane = new JPanel(cardLayout);

	/**
	 * Null while the base window is being constructed; the base window's tabs are used until then.
	 */
	private FreeTabbedPane posTabs = null;

	private PosMainPane posMainPane = null;

	private PosMenuBar posMenuBar = null;

	/**
	 * This starts as true so the switchMainUI call at the end of the constructor flips it to the
	 * point of sale.
	 */
	private boolean bb2Showing = true;

	public POSMainUI() {
		super();
		posTabs = new FreeTabbedPane();
		posTabs.setTabCloser(new FreeTabbedPane.TabCloser() {
			public void closeTab(int index) {
				removeTab(posTabs.getComponentAt(index));
			}
		});
		posMainPane = new PosMainPane();
		posTabs.addTab(posMainPane.getTitle(), posMainPane.getIcon(), posMainPane);

		// The base window's tool bar, tree and tabs move into one card, the point of sale tabs
		// into the other.
		Container content = getContentPane();
		// The base window's content pane uses the BorderLayout set in MainUI's constructor.
		BorderLayout layout = (BorderLayout) content.getLayout();
		JPanel bb2Pane = new JPanel(new BorderLayout());
		Component[] components = content.getComponents();
		for (int i = 0; i < components.length; i++) {
			// Each component keeps its place (north, centre) in the new pane; a component with no
			// constraint goes to the centre.
			Object constraints = layout.getConstraints(components[i]);
			content.remove(components[i]);
			bb2Pane.add(components[i], constraints == null ? BorderLayout.CENTER : constraints);
		}
		cardPane.add(bb2Pane, BB2_CARD);
		cardPane.add(posTabs, POS_CARD);
		content.add(cardPane, BorderLayout.CENTER);

		// This menu is put first in the regular client's menu bar.
		addBackToPosMenu(getFreeMenuBar());
		posMenuBar = new PosMenuBar(this);
		registerPosKeys();
		switchMainUI();
	}

	/**
	 * A menu in the regular client's menu bar that goes back to the point of sale.
	 */
	private void addBackToPosMenu(FreeMenuBar bar) {
		FreeRootMenu menu = new FreeRootMenu(CompanySettingsUtil.getString("POSMainUI.PointOfSale"));
		JMenuItem item = new JMenuItem(CompanySettingsUtil.getString("POSMainUI.BackToPOS"));
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setMainPane();
			}
		});
		menu.add(item);
		bar.add(menu, 0);
	}

	private static void registerPosKeys() {
		if (posKeysRegistered) {
			return;
		}
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		// These listeners are global to the toolkit, so the static flag keeps a second window from
		// having every key handled twice.
		toolkit.addAWTEventListener(ScanListener.getInstance(), AWTEvent.KEY_EVENT_MASK);
		toolkit.addAWTEventListener(new PosModuleKeyListener(), AWTEvent.KEY_EVENT_MASK);
		toolkit.addAWTEventListener(new PosShortcutsKeyListener(), AWTEvent.KEY_EVENT_MASK);
		toolkit.addAWTEventListener(new PosBackKeyListener(), AWTEvent.KEY_EVENT_MASK);
		posKeysRegistered = true;
	}

	/**
	 * The tabs that are showing: those of the point of sale or those of the regular client.
	 */
	public JTabbedPane getTabbedPane() {
		// Screens opened with showTab go to whichever tabs this returns.
		if (bb2Showing || posTabs == null) {
			return super.getTabbedPane();
		}
		return posTabs;
	}

	/**
	 * Closes the screen in whichever of the two tab panes holds it; the main pane of the point of
	 * sale is never closed.
	 */
	public void removeTab(Component ui) {
		if (ui == posMainPane) {
			return;
		}
		// The point of sale tabs are searched first; a screen found in neither pane leaves the
		// method with nothing done.
		JTabbedPane tabs = posTabs != null && posTabs.indexOfComponent(ui) >= 0 ? posTabs : super.getTabbedPane();
		int index = tabs.indexOfComponent(ui);
		if (index < 0) {
			return;
		}
		// A screen whose fireTabClosing returns false keeps its tab.
		if (ui instanceof ClientUI && !((ClientUI) ui).fireTabClosing()) {
			return;
		}
		// fireTabClosed runs only after the tab has been removed.
		tabs.removeTabAt(index);
		if (ui instanceof ClientUI) {
			((ClientUI) ui).fireTabClosed();
		}
	}

	/**
	 * True while the regular client shows in place of the point of sale.
	 */
	public boolean isBB2Showing() {
		return bb2Showing;
	}

	/**
	 * Changes between the point of sale and the regular client, with the menu bar of each.
	 */
	public void switchMainUI() {
		bb2Showing = !bb2Showing;
		cardLayout.show(cardPane, bb2Showing ? BB2_CARD : POS_CARD);
		setJMenuBar(bb2Showing ? getFreeMenuBar() : posMenuBar);
		// The whole root pane is revalidated so the new menu bar and the new card are both laid
		// out and painted.
		getRootPane().revalidate();
		getRootPane().repaint();
	}

	/**
	 * Shows the point of sale with its main pane selected.
	 */
	public void setMainPane() {
		if (bb2Showing) {
			switchMainUI();
		}
		// posMainPane always stays in posTabs, because removeTab never closes it, so this
		// selection always finds it.
		posTabs.setSelectedComponent(posMainPane);
		toFront();
	}

	/**
	 * The screen selected in the tabs that are showing.
	 */
	public Component getCurrentPane() {
		return getTabbedPane().getSelectedComponent();
	}

	public PosMainPane getPosMainPane() {
		return posMainPane;
	}

	public PosMenuBar getPosMenuBar() {
		return posMenuBar;
	}

	/**
	 * The window opens on the point of sale, so no screen of the tree is opened at the start.
	 */
	public boolean isSelectRootOnStart() {
		return false;
	}

	public static void main(String[] args) {
		Main.launchBizBox(POSMainUI.class.getName(), "/bb/app/lite2/Config.Properties");
	}
}
