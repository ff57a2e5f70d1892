package bb.gui.base;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collection;

import org.junit.Test;

/**
 * The title of a list, which names its tab and its prints.
 */
public class AbstractListUITest {

	/**
	 * A list opened with a search text (Warehouse › Search Receiver) is named by its search; a
	 * second search names it by its own text only.
	 */
	@Test
	public void quickSearchNamesTheList() {
		AbstractListUI list = new AbstractListUI() {
			public Collection queryFromServer(int firstIndex, int maxLength) {
				return new ArrayList();
			}

			public int getTotalCount() {
				return 0;
			}
		};
		list.setTitle("Receivers");
		list.setSearchText("R26");
		list.initData();
		assertEquals("Receivers R26", list.getTitle());
		list.setSearchText("R2600");
		assertEquals("Receivers R2600", list.getTitle());
	}
}
