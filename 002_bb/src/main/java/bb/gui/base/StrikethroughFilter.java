package bb.gui.base;

/**
 * Says which rows of a table are drawn struck through (e.g. closed or voided orders).
 */
public class StrikethroughFilter {

	/**
	 * Strikes no row; a subclass chooses the rows.
	 */
	public boolean needStrikethrough(Object object) {
		return false;
	}
}
