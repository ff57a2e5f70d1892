package bb.gui.base;

import calralia.table.TTable;

/**
 * A list whose rows come from the server as maps, one client property of the row per key; its
 * table puts the map's values into the rows.
 */
public abstract class AbstractMapNodeListUI extends AbstractListUI {

	public AbstractMapNodeListUI() {
		super();
	}

	public AbstractMapNodeListUI(boolean quickSearchable) {
		super(quickSearchable);
	}

	protected void showPage(int page) {
		super.showPage(page);
		// Runs after super.showPage so that the renaming sees the rows of the page just read.
		resetTableHeaderDispalyName(getTable());
	}

	/**
	 * Renames the column headers after a page is read, e.g. after the keys of the maps.
	 */
	protected void resetTableHeaderDispalyName(TTable table) {
	}
}
