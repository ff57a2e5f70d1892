/*
 * Base for the sales-order entry pages: it holds the servlet request and response and keeps the
 * order's working values (so, isEdit, customerID, billToID, shipToID, errorMsg, and a read-only
 * soItem) as HTTP session attributes, so they carry across requests between pages. getBodyForm
 * writes the step and next-step names into hidden fields, then appends the subclass's getHtml
 * output, so subclasses override getStep, getNextStep and getHtml.
 */
package bb.mobile;

import bb.access.po.SalesOrderItem;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class SalesOrderAddAbstractPage implements UpdateStep {
	private HttpServletRequest request;
	private HttpServletResponse response;


	public SalesOrderAddAbstractPage(HttpServletRequest request, HttpServletResponse response) {
		this.request=request;
		this.response=response;
	}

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

	/**
	 * Returns null when no soItem is in the session; an object of another type stored there raises
	 * ClassCastException.
	 */
	protected SalesOrderItem getSoItem(){
		Object obj= this.getRequest().getSession().getAttribute("soItem");
		if(obj!=null){
			return (SalesOrderItem)obj;
		}
		return null;
	}

	/**
	 * A null argument leaves the attribute absent, since the Servlet API treats setAttribute with
	 * a null value like removeAttribute; the other setters built this way behave the same.
	 */
	protected void setSo(String so) {
		if(so==null){
			this.getRequest().getSession().removeAttribute("so");
		}
		this.getRequest().getSession().setAttribute("so", so);
	}
	protected String getSo(){
		Object obj= this.getRequest().getSession().getAttribute("so");
		if(obj!=null){
			return obj.toString() ;
		}
		return null;
	}

	protected String getIsEdit(){
		Object obj= this.getRequest().getSession().getAttribute("isEdit");
		if(obj!=null){
			return obj.toString() ;
		}
		return null;
	}

	protected void setIsEdit(String isEdit) {
		if(isEdit==null){
			this.getRequest().getSession().removeAttribute("isEdit");
		}
		this.getRequest().getSession().setAttribute("isEdit", isEdit);
	}//end setIsEdit


	protected void setCustomerID(String customerID) {
		if(customerID==null){
			this.getRequest().getSession().removeAttribute("customerID");
		}
		this.getRequest().getSession().setAttribute("customerID", customerID);

	}

	protected String getCustomerID() {
		Object obj= this.getRequest().getSession().getAttribute("customerID");
		if(obj!=null){
			return obj.toString() ;
		}
		return null;
	}

	protected void setBillToID(String billToID) {
		if(billToID==null){
			this.getRequest().getSession().removeAttribute("billToID");
		}
		this.getRequest().getSession().setAttribute("billToID", billToID);
	}


	protected String getBillToID() {
		Object obj= this.getRequest().getSession().getAttribute("billToID");
		if(obj!=null){
			return obj.toString();
		}
		return null;
	}

	protected void setShipToID(String shipToID) {
		if(shipToID==null){
			this.getRequest().getSession().removeAttribute("shipToID");
		}
		this.getRequest().getSession().setAttribute("shipToID", shipToID);
	}

	protected String getShipToID() {
		Object obj= this.getRequest().getSession().getAttribute("shipToID");
		if(obj!=null){
			return obj.toString();
		}
		return null;
	}

	protected void setErrorMsg(String value) {
		if(value==null){
			this.getRequest().getSession().removeAttribute("errorMsg");
		}else{
			this.getRequest().getSession().setAttribute("errorMsg", value);
		}
	}

	protected String getErrorMsg() {
		Object obj= this.getRequest().getSession().getAttribute("errorMsg");
		if(obj!=null){
			return obj.toString();
		}
		return null;
	}

	/**
	 * The hidden fields are added first, so they are present even if getHtml fails. Its exception
	 * goes to ClientUtil.showException and the form then holds only those two fields. A null step
	 * is written as the text null, e.g. value="null".
	 */
	@Override
	public String getBodyForm() {
		String html="";
		html+="<input type=\"hidden\" id=\"nextstep\" name=\"nextstep\" value=\""+getNextStep()+"\"/>";
		html+="<input type=\"hidden\" id=\"step\" name=\"step\" value=\""+getStep()+"\"/>";	
		try {
			html+=getHtml();
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
		return html;
	}


	/**
	 * Default body is empty; subclasses supply the page markup.
	 */
	@Override
	public String getHtml() throws Exception {
		return "";
	}

	@Override
	public String getHtml(String[] item) {
		return null;
	}
	/**
	 * Both defaults return null, which getBodyForm would write into the hidden fields as the text
	 * null.
	 */
	@Override
	public String getStep() {
		return null;
	}
	@Override
	public String getNextStep() {
		return null;
	}




}
