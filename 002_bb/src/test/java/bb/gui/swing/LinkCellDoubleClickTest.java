package bb.gui.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import org.junit.Test;

import bb.gui.base.BB2Node;
import calralia.ElementAttribute;

/**
 * A list's link cells: the ECR number (EcrListUI: a link whose column has an action) opens its
 * detail on a click, and once on a double click; the PO number of the RTV shipping list (RTVShipListUI: drawn as a
 * link, with no action) leaves the list's double click to open the row's detail, without a hand.
 */
public class LinkCellDoubleClickTest {

	/**
	 * Counts the details opened, whether by the link action or by the list's double click.
	 */
	private int opened = 0;

	@Test
	public void doubleClickOpensOneDetail() throws Exception {
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.ecrNumber", "ECR", false, new CenteredHyperRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.poNumber", "PO", false, new CenteredHyperRenderer()));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		// Only the ECR column gets an action; the PO column is drawn as a link with none.
		table.setHyperAction("bb2.ecrNumber", new HyperLinkAction() {
			public void hyperLinkClicked(int row, int col, Object value) {
				opened++;
			}
		});
		// as AbstractListUI opens the selected row's detail
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click consumed by a link column must not open the row's detail as well.
				if (e.getClickCount() == 2 && !e.isConsumed())
					opened++;
			}
		});
		BB2Node node = new BB2Node();
		node.putClientProperty("bb2.ecrNumber", "ECR260001");
		node.putClientProperty("bb2.poNumber", "PO260001");
		table.getDataBox().addElement(node);
		table.setSize(400, 100);

		click(table, "CP:bb2.ecrNumber", 1);
		assertEquals(1, opened);
		// The double click on the ECR link adds nothing, since its first click already opened the
		// detail.
		click(table, "CP:bb2.ecrNumber", 2);
		assertEquals(1, opened);
		click(table, "CP:bb2.poNumber", 1);
		click(table, "CP:bb2.poNumber", 2);
		// On the PO cell the single click does nothing, and the double click opens the row.
		assertEquals(2, opened);
		// Hovering the PO link, which has no action, leaves the default cursor.
		assertEquals(Cursor.DEFAULT_CURSOR, table.getCursor().getType());
	}

	/**
	 * The mouse moved onto the row's cell of that column, and the click of that count there.
	 */
	private static void click(HyperElementTable table, String column, int count) {
		// getCellRect wants a view column, hence the conversion from the model index.
		Rectangle cell = table.getCellRect(0, table.convertColumnIndexToView(table.getColumnByName(column).getModelIndex()), true);
		int x = cell.x + cell.width / 2;
		int y = cell.y + cell.height / 2;
		// The move comes first so the table knows the cell under the mouse. The click is then sent
		// alone, without a press or release.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false, MouseEvent.NOBUTTON));
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, count, false, MouseEvent.BUTTON1));
	}
}
