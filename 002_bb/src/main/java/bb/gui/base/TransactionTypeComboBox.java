package bb.gui.base;

import bb.gui.swing.GeneralComboBox;

/**
 * The type of a ledger transaction, shown by the labels of the ledger type renderer.
 */
public class TransactionTypeComboBox extends GeneralComboBox {

	/**
	 * The order here is the order shown; GLTypeRenderer gives the labels.
	 */
	private static final String[] TYPES = new String[] { "J", "A", "E", "F", "I", "M", "O", "R" };

	/**
	 * TYPES without J; a new type goes into both lists.
	 */
	private static final String[] TYPES_WITHOUT_J = new String[] { "A", "E", "F", "I", "M", "O", "R" };

	public TransactionTypeComboBox() {
		this(true);
	}

	/**
	 * showJType: type J (journal) among the others, as the server's list of types takes it.
	 */
	public TransactionTypeComboBox(boolean showJType) {
		super(showJType ? TYPES : TYPES_WITHOUT_J, "GLTypeRenderer");
	}
}
