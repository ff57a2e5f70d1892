/*
 * Base class for the steps of adding a quote, keeping shared state in HTTP session attributes so
 * that it lasts across requests. These attributes hold the quote item, quote id, edit flag,
 * customer, bill-to and ship-to ids, and an error message. Each getter returns the attribute's
 * toString(), or null if the attribute is absent. getBodyForm writes the hidden step fields first
 * and then appends the step's own HTML.
 */
package bb.mobile;

import bb.access.po.QuoteItem;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class QuoteAddAbstractPage implements UpdateStep{
	/**
	 * Gets the the quote item from the session.
	 * @return the quote item from the session if it exists; <code>null</code> otherwise.
	 */
	protected QuoteItem getQoItem(){
		// The cast throws ClassCastException if "qoItem" holds another type.
		Object obj = getRequest().getSession().getAttribute("qoItem");
		if(obj!=null){
			return (QuoteItem)obj;
		}else{
			return null;
		}
	}
	/**
	 * Gets the the quote id from the session.
	 * @return the quote id from the session if it exists; <code>null</code> otherwise.
	 */
	protected String getQo(){
		Object obj = getRequest().getSession().getAttribute("qo");
		if(obj!=null){
			// Any stored object is returned in its string form, so a non-String value is converted
			// on every read.
			return obj.toString();
		}else{
			return null;
		}
	}
	
	protected String getIsEdit(){
		Object obj = getRequest().getSession().getAttribute("isEdit");
		if(obj!=null){
			return obj.toString();
		}else{
			return null;
		}
	}
	
	protected void setCustomerID(String customerID){
		if(customerID==null){
			getRequest().getSession().removeAttribute("customerID");
		}
		getRequest().getSession().setAttribute("customerID", customerID);
	}
	
	protected String getCustomerID(){
		Object obj = getRequest().getSession().getAttribute("customerID");
		if(obj!=null){
			return obj.toString();
		}else{
			return null;
		}
	}
	
	protected void setBillToID(String billToID){
		if(billToID==null){
			getRequest().getSession().removeAttribute("billToID");
		}
		getRequest().getSession().setAttribute("billToID", billToID);
	}
	
	protected String getBillToID(){
		Object obj = getRequest().getSession().getAttribute("billToID");
		if(obj!=null){
			return obj.toString();
		}else{
			return null;
		}
	}
	
	protected void setShipToID(String shipToID){
		if(shipToID==null){
			getRequest().getSession().removeAttribute("shipToID");
		}
		getRequest().getSession().setAttribute("shipToID", shipToID);
	}
	
	protected String getShipToID(){
		Object obj = getRequest().getSession().getAttribute("shipToID");
		if(obj!=null){
			return obj.toString();
		}else{
			return null;
		}
	}
	
	protected void setErrorMsg(String value){
		if(value==null){
			// For the error message, null clears the attribute, and any other value is kept in the
			// session until it is replaced or cleared.
			getRequest().getSession().removeAttribute("errorMsg");
		}else{
			getRequest().getSession().setAttribute("errorMsg", value);
		}
	}
	
	protected String getErrorMsg(){
		Object obj = getRequest().getSession().getAttribute("errorMsg");
		if(obj!=null){
			return obj.toString();
		}else{
			return null;
		}
	}
	
	/**
	 * Set by the constructor and replaceable through the setters; every session helper reads the
	 * session of whichever request is current.
	 */
	private HttpServletRequest request;
	private HttpServletResponse response;
	
	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}
	
	public QuoteAddAbstractPage(HttpServletRequest request, HttpServletResponse response){
		this.request = request;
		this.response = response;
	}
	
	public String getBodyForm(){
		String html = "";
		// The hidden nextstep and step values are posted back so the following request knows which
		// step it is handling.
		html = html + "<input type=\"hidden\" id=\"nextstep\" name=\"nextstep\" value=\""+getNextStep()+"\"/>";
		html = html + "<input type=\"hidden\" id=\"step\" name=\"step\" value=\""+getStep()+"\"/>";
		try{
			html = html + getHtml();
		}catch(Exception e){
			// If the step's HTML fails, the exception is reported and the hidden fields are still
			// returned, so the form renders without its body.
			ClientUtil.showException(e);
		}
		return html;
	}
	
	public String getHtml(String[] item){
		return null;
	}
}
