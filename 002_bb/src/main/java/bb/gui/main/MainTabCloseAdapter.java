package bb.gui.main;

/**
 * A tab close listener that lets every tab close and does nothing after.
 */
public class MainTabCloseAdapter implements MainTabCloseListener {

	/**
	 * A subclass that answers false keeps its tab open.
	 */
	public boolean tabClosing() {
		return true;
	}

	public void tabClosed() {
	}
}
