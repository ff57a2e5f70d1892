/*
 * Renders the mobile sales-order step where the user sets where a line item's part comes from and
 * its part type, prefilled from the current sales-order item. getHtml assembles the order and item
 * id, a pair of part-source radio buttons, an NA checkbox, a part-type control and a next button.
 * getStep and getNextStep name this page and the following page by simple class name. Each helper
 * reads getSoItem() and falls back to defaults when it is null.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SalesOrderUpdatePartType extends SalesOrderAddAbstractPage 
{

	public SalesOrderUpdatePartType(HttpServletRequest request,HttpServletResponse response) 
	{
		super(request,response);
	}
	public String getStep() {
		
		// The step id is the runtime class's simple name, so a subclass would report its own name.
		return this.getClass().getSimpleName();
	}

	public String getHtml() 
	{
		String html = "";
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.SOId");
		html += createSO();
		html += "</p>";
		html += "<p>";
		html += BB2MobileTranslator.getColonString("QuoteUpdatePartType.PartFrom");
		html += getPartFrom();
		html += "</p>";
		
		html += "<table  border=\"0\" cellspacing=\"0\" cellpadding=\"0\">";
		html += "<tr><td>NA:</td>";
		html += "<td><input type=\"checkbox\" id=\"partNumber\" name=\"partNumber\" "+isNa()+"></td></tr>";
		html += "<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartType.PartType")+"</td>";
		html += "<td>"+getPartType()+"</td></tr>";
		html += "<tr><td colspan=\"2\" align=\"left\">"+HtmlButton.getNextButton()+"</td></tr>";
		html += "</table>";
		
		return html;
	}
	private String getPartFrom()
    {
	    String toolIsCheck = "";
    	// Only a case-insensitive "TOOL ROOM" match checks the tool-room radio; anything else,
    	// including a null item or value, leaves INVENTORY checked, so one radio is always
    	// preselected.
    	if(getSoItem() != null && "TOOL ROOM".equalsIgnoreCase(getSoItem().getPartFrom()))
	    {
	    	toolIsCheck = "checked";
	    }
    
        String html = "";
   
        if(  "checked".equals(toolIsCheck) )
        {
        	html += "<input type=\"radio\" id = \"partFrom\" name = \"partFrom\" value = \"INVENTORY\">"+
        	         Util.getPartForm("INVENTORY");
        }
        else
        {
        	html += "<input type=\"radio\" id = \"partFrom\" name = \"partFrom\" value = \"INVENTORY\" checked>"+
   	                Util.getPartForm("INVENTORY");
        }
        
        html += "  <input type=\"radio\" id = \"partFrom\" name = \"partFrom\" value = \"TOOL ROOM\" "+toolIsCheck+">"+
                Util.getPartForm("TOOL ROOM");
        
        return html;

    }
	private String getPartType()
	{
		String parttype = null;

		if (getSoItem() != null && getSoItem().getPartType() != null)
		{
			parttype = getSoItem().getPartType();
		}

		// A null part type is passed when there is no item or no type.
		return new ClientUtil().getPartType(getResponse(), getRequest(),parttype);
	}
	private String createSO(){
		String soItemNumber = "";
		soItemNumber = getSo();
		// For order "SO1" with item number 3 this yields "SO1.3"; without an item key only the
		// order id appears.
		if(getSoItem() != null && getSoItem().getPk() != null){
			soItemNumber += "." + getSoItem().getPk().getSalesOrderItemNumber();
		}
		return soItemNumber;
	}
	private String isNa(){
		// Matches "NA" in any case, such as "na".
		if(getSoItem() != null && getSoItem().getPartNumber() != null && "NA".equalsIgnoreCase(getSoItem().getPartNumber().toUpperCase()))
	    {
	    	return "checked";
	    }else{
	    	return "";
	    }
	}
	public String getNextStep() {
		return SalesOrderUpdatePartOrNA.class.getSimpleName();
	}
}
