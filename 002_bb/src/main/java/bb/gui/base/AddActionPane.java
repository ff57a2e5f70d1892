package bb.gui.base;

import javax.swing.JPanel;

/**
 * The fields of an add screen (AddUI): add stores the new record (false keeps the screen open),
 * getFollowingUI is the screen that opens next, e.g. the new record's update wizard.
 */
public abstract class AddActionPane extends JPanel {

	public abstract boolean add() throws Exception;

	/**
	 * Null by default: after a successful add, only the add screen closes.
	 */
	public ClientUI getFollowingUI() throws Exception {
		return null;
	}
}
