package bb.mobile;

import bb.access.po.QuoteItem;
import bb.mobile.i18n.BB2MobileTranslator;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Update step that lists the item's second reference documents, then moves to QuoteUpdateFinished.
 */
public class QuoteUpdateRefDocTwo extends QuoteAddAbstractPage {
	private Set refDocTwos;
	private void init(){
		QuoteItem qoItem=this.getQoItem();
		refDocTwos=qoItem.getRefDocTwoes();
	}
	/**
	 * Constructor
	 * 
	 * @param request
	 *            HTTP request
	 * @param response
	 *            HTTP response
	 */
	public QuoteUpdateRefDocTwo(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Gets the HTML code of this page
	 * 
	 * @return Not null
	 */
	@Override
	public String getHtml() {
		// Reads the documents from the current item on every render, so the list always reflects
		// the item held by this page.
		init();
		String html="<table>";
		html+="<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.RefDoc2")+"</td></tr>";
		html+="<tr><td>"+Util.showRefDoc(this.refDocTwos,true, "refDocOnes")+"</td></tr>";
		html+="<tr><td>";
		html+=HtmlButton.getNextAndGoBack();
		html+="</td></tr></table>";
		return html;
	}

	/**
	 * Gets the simple name of the next step
	 * 
	 * @return The simple class name of the step class
	 */
	@Override
	public String getNextStep() {
		return QuoteUpdateFinished.class.getSimpleName();
	}

	/**
	 * Gets the simple name of the current step
	 * 
	 * @return The simple Class name of the step class
	 */
	@Override
	public String getStep() {
		
		return QuoteUpdateRefDocTwo.class.getSimpleName();
	}

}
