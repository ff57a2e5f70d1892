package bb.gui.conf;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Modifier;

import org.junit.Test;

import bb.gui.base.ClientUI;
import bb.gui.base.BB2Node;
import calralia.TDataBox;

/**
 * The main window's module tree: every node that opens a screen names a screen class that the
 * tree can build (a public class with a public constructor taking nothing).
 */
public class MainTreeTest {

	@Test
	public void everyNodeOpensAScreen() throws Exception {
		// Lite2MainUI.getMainTreeXML(); the window itself needs a screen
		String xml = "/bb/app/lite2/Lite2MainTree.xml";
		TDataBox box = MainTreeHelper.createMainTree(xml);
		int screens = 0;
		for (Object element : box.getAllElements()) {
			Object className = ((BB2Node) element).getClientProperty(MainTreeHelper.CLASS_PROPERTY);
			// Nodes with no class open no screen and are skipped.
			if (className == null) {
				continue;
			}
			Class<?> c = Class.forName((String) className);
			assertTrue(className + " is no screen", ClientUI.class.isAssignableFrom(c));
			// getConstructor() finds only a public constructor with no parameters and throws when
			// there is none, which fails the test.
			assertTrue(className + " can't be built", Modifier.isPublic(c.getConstructor().getModifiers()));
			screens++;
		}
		// Requiring more than ten screens catches a tree that loads almost empty.
		assertTrue("no screens in " + xml, screens > 10);
	}
}
