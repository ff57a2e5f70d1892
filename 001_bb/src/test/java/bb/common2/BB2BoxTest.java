/*
 * Checks two behaviours of the BOM tree: a node copied with its descendants carries copies of its
 * children, each re-parented to the copy, and a node added for a part the box already holds comes
 * back as a node the box contains, sharing the added node's value.
 */
package bb.common2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * The BOM tree box: a part met a second time is added as a copy of its first subtree.
 */
public class BB2BoxTest {

	private static BB2BoxNode node(String part, String item) {
		BB2BoxNode node = new BB2BoxNode();
		node.setValue(new BillItemPartPK(part, "PART", item, BigDecimal.ONE, "N"));
		return node;
	}

	@Test
	public void copiedNodeKeepsItsChildren() {
		BB2BoxNode top = node("A", "001");
		BB2BoxNode child = node("B", "001");
		top.addChild(child);
		BB2BoxNode copy = top.copyWithDescendant();
		assertEquals(1, copy.childrenSize());
		BB2BoxNode copiedChild = (BB2BoxNode) copy.getChildren().get(0);
		assertEquals("B", copiedChild.getValue().getPartNumber());
		assertSame(copy, copiedChild.getParent());
	}

	@Test
	public void secondNodeOfAPartComesBackAsTheNodeInTheBox() {
		BB2Box box = new BB2Box();
		box.addNode(node("A", "001"));
		BB2BoxNode second = node("A", "002");
		BB2BoxNode added = box.addNode(second);
		// The returned node is looked up by its own ID, not second's.
		assertTrue(box.containsByID(added.getID()));
		assertSame(second.getValue(), added.getValue());
	}
}
