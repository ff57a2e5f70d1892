package bb.gui.main;

import static org.junit.Assert.assertTrue;

import java.net.URI;

import org.junit.Test;

import bb.gui.base.GeneralUtil;

/**
 * Help > What's New: each of the dialog's three buttons hands its link to the browser
 * (ClientUtil.openHttpUrl), so a link is an address the browser takes, or empty for nothing.
 */
public class WhatsNewDialogTest {

	@Test
	public void eachButtonLinksToAnAddressOrToNothing() throws Exception {
		for (int i = 1; i <= 3; i++) {
			String link = GeneralUtil.getString("WhatsNewDialog.ButtonLink" + i);
			// An empty link means the button opens nothing. Otherwise the link needs a scheme, and
			// text that isn't a URI throws and fails the test.
			assertTrue(link, link.length() == 0 || new URI(link).isAbsolute());
		}
	}
}
