/*
 * Home-page add button for quotes; getAddActionPane() returns a new QuoteAddPane on every call, so
 * no form state carries over between uses.
 */
package bb.app.lite2.sales.quote;

import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.homepage.HomePageAddPane;

public class QuoteHomePageAddQuotePane extends HomePageAddPane {

	public QuoteHomePageAddQuotePane() {
		super();
	}


	@Override
	public AddActionPane getAddActionPane() {
		return new QuoteAddPane();
	}

	@Override
	public String getAddUiTitle() {
		return SalesUtil.getString("QuoteHomePage.AddQuoteTitle");
	}

	@Override
	public String getButtonText() {
		return SalesUtil.getString("QuoteHomePage.2AddQuote");
	}

}
