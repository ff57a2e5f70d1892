package bb.app.cyclecount;

import bb.gui.base.BB2Node;
import bb.gui.swing.HyperElementTable;

import java.util.Iterator;
import java.util.Map;

/**
 * A table whose rows come from the server as maps (column name to value, as the results of SQL
 * queries): the map is the row's record and each of its entries a client property of the row, so
 * that a column of key "cycleCount" shows the map's "cycleCount". Subclasses may change how one
 * entry is put (putNodeMapValue) or how the whole map is (putNodeMapUserObject).
 */
public class MapNodeHyperElementTable extends HyperElementTable {
	private static final long serialVersionUID = 1L;

	protected void putNodeUserObject(BB2Node element, Object vo) {
		// A map is put entry by entry; any other row object is put by the table as usual.
		if (vo instanceof Map)
			putNodeMapUserObject(element, vo);
		else
			super.putNodeUserObject(element, vo);
	}

	protected void putNodeMapUserObject(BB2Node element, Object vo) {
		// The whole map stays the row's record, besides its entries becoming properties.
		element.setUserObject(vo);
		if (vo instanceof Map) {
			Map map = (Map) vo;
			for (Iterator it = map.keySet().iterator(); it.hasNext();) {
				Object key = it.next();
				// Null keys are skipped because they give no property name.
				if (key != null)
					putNodeMapValue(element, map, key.toString());
			}
		}
	}

	/**
	 * Puts the map's value of the key as the row's client property of that key.
	 */
	protected void putNodeMapValue(BB2Node element, Map map, String key) {
		element.putClientProperty(key, map.get(key));
	}
}
