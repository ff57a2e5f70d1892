package bb.gui.base;

import bb.gui.swing.BB2UIButton;

import javax.swing.Icon;

/**
 * A button a list adds to its operation buttons.
 */
public class ListUIOperationButton extends BB2UIButton {

	public ListUIOperationButton(String text) {
		super(text);
	}

	public ListUIOperationButton(Icon icon) {
		super(icon);
	}

	public ListUIOperationButton(Icon icon, String text) {
		super(text, icon);
	}

	public ListUIOperationButton(String text, Icon icon) {
		super(text, icon);
	}
}
