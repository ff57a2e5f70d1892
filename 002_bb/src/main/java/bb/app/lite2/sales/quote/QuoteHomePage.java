/*
 * Builds the quote home page: the first tab's first group holds the add-quote pane, a caption, and
 * the lookup and by-quote search panes, and its second group holds a quote-date caption and the
 * by-date search pane.
 */
package bb.app.lite2.sales.quote;

import bb.gui.base.BaseHomePage;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.homepage.HomePageGroupPane;

public class QuoteHomePage extends BaseHomePage {

	public QuoteHomePage() {
		super(2);
		HomePageGroupPane group = getTabPane(0).getGroupPane(0);
		group.addSearchPane(new QuoteHomePageAddQuotePane());
		group.addSearchPane(null, SalesUtil.getString("QuoteListUI.ReturnText"));
		group.addSearchPane(new QuoteHomePageLookupSearchPane());
		group.addSearchPane(new QuoteHomePageByQuoteSearchPane());

		group = getTabPane(0).getGroupPane(1);
		group.addSearchPane(null, SalesUtil.getString("QuoteHomePage.QuoteDate"));
		group.addSearchPane(new QuoteHomePageByDateSearchPane());


		setTitle(SalesUtil.getString("QuoteHomePage.Title"));
	}
}
