package bb.gui.base;

import bb.gui.swing.GeneralComboBox;

/**
 * The type of a ledger transaction, shown by the labels of the ledger type renderer.
 */
public class TransactionTypeComboBox extends GeneralComboBox {

	private static final String[] TYPES = new String[] { "J", "A", "E", "F", "I", "M", "O", "R" };

	public TransactionTypeComboBox() {
		this(false);
	}

	public TransactionTypeComboBox(boolean journalOnly) {
		super(journalOnly ? new String[] { "J" } : TYPES, "GLTypeRenderer");
	}
}
