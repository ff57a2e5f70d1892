package bb.gui.base;

/**
 * A detail screen whose record can be added to and edited: the screens of its add and edit
 * buttons.
 */
public interface UpdateableUI extends DetailUI {

	/**
	 * The screen for adding a new record.
	 */
	public ClientUI getAddUI();

	/**
	 * The screen for editing the record shown.
	 */
	public ClientUI getUpdateUI();
}
