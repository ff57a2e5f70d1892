package free;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;

/**
 * The tabs of the main window; a middle click or a double click on a tab closes it through the
 * given closer.
 */
public class FreeTabbedPane extends JTabbedPane {

	/**
	 * Closes the screen of a tab when the user asks to.
	 */
	public static interface TabCloser {
		public void closeTab(int index);
	}

	private TabCloser closer = null;

	public FreeTabbedPane() {
		super(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
		setFont(FreeUtil.getFont12Plain());
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int index = indexAtLocation(e.getX(), e.getY());
				// A click outside every tab gives -1, and with no closer set nothing closes.
				if (index < 0 || closer == null) {
					return;
				}
				// A middle click closes on any click count; any other button needs a double click.
				if (e.getButton() == MouseEvent.BUTTON2 || e.getClickCount() == 2) {
					closer.closeTab(index);
				}
			}
		});
	}

	public void setTabCloser(TabCloser closer) {
		this.closer = closer;
	}
}
