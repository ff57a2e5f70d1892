package bb.gui.main;

/**
 * Told when the user closes the tab of a screen: tabClosing may keep the tab open by answering
 * false, tabClosed follows once it is closed.
 */
public interface MainTabCloseListener {

	public boolean tabClosing();

	public void tabClosed();
}
