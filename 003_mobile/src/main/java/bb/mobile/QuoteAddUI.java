/*
 * Renders the add-quote form as an HTML string: a one-time error message, then customer, bill-to
 * and ship-to ID fields each with a picker submit button, then empty reference-number and contact
 * fields and the create/back buttons. The three ID getters prefer a value waiting in the session
 * under the field's own name. They remove it once read and store it on the page through the
 * setter, so it shows on a single render. getStep and getNextStep name this step and the following
 * one by simple class name.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QuoteAddUI extends QuoteAddAbstractPage {

  public QuoteAddUI(HttpServletRequest req, HttpServletResponse res) {
    super(req, res);
  }

  /**
   * Reads the stored error and clears it, so a message appears in one response only; null or empty
   * yields "", anything else is wrapped in a span with class "oran".
   */
  private String getErrorMessage() {
    String ret = "";
    ret = getErrorMsg();
    this.setErrorMsg(null);
    if(ret != null && ! "".equalsIgnoreCase(ret)) {
      ret = "<span class=\"oran\">" + ret + "</span>";
    }else {
      ret = "";
    }
    return ret;
  }

  // Escapes a value for use inside a double-quoted HTML attribute
  private static String escapeAttr(String value) {
    if(value == null) {
      return "";
    }
    // Ampersands are replaced first so entities added by the later replacements are not escaped
    // again, e.g. a"b becomes a&quot;b rather than a&amp;quot;b.
    return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
  }

  public String getHtml() {
    String html = "";
    // The error is taken first, and reading it clears it, so a second getHtml call renders without
    // it.
    html += this.getErrorMessage();

    html += "<div id = \"main\">";
      html += "<table border=\"0\" cellspacing=\"1\" cellpadding=\"0\">";
      html += "<tr>";
      html += "<td>" + BB2MobileTranslator.getColonString("SalesOrderAddPage.CustomerID") + "</td>";
      html += "<td><input type=\"text\" value=\"" + escapeAttr(this.getCustomerID()) + "\" id=\"customerID\" name=\"customerID\">";
      html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("LinkButton") + "\" name=\"customerIDPicker\"></td>";
      html += "</tr>";

      html += "<tr>";
      html += "<td>" + BB2MobileTranslator.getColonString("SalesOrderAddPage.BillToID") + "</td>";
      html += "<td><input type=\"text\" value=\"" + escapeAttr(this.getBillToID()) + "\" id=\"billToID\" name=\"billToID\">";
      html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("LinkButton") + "\" name=\"billToIDPicker\"></td>";
      html += "</tr>";

      html += "<tr>";
      html += "<td>" + BB2MobileTranslator.getColonString("SalesOrderAddPage.ShipToID") + "</td>";
      html += "<td><input type=\"text\" value=\"" + escapeAttr(this.getShipToID()) + "\" id=\"shipToID\" name=\"shipToID\">";
      html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("LinkButton") + "\" name=\"shipToIDPicker\"></td>";
      html += "</tr>";

      html += "<tr>";
      html += "<td>" + BB2MobileTranslator.getColonString("QuoteListPage.CustomerRefNumber") + "</td>";
      // The reference-number and contact inputs carry no value attribute, so they render empty on
      // every call.
      html += "<td><input type=\"text\" id=\"customerPo\" name=\"customerPo\"></td>";
      html += "</tr>";

      html += "<tr>";
      html += "<td>" + BB2MobileTranslator.getColonString("SalesOrderAddPage.CustomerContact") + "</td>";
      html += "<td><input type=\"text\" id=\"customerContact\" name=\"customerContact\"></td>";
      html += "</tr>";
      html += "</table>";
      html += HtmlButton.getCreateAndGoBack();

    html += "</div>";
    return html;
  }

  /**
   * A session attribute named customerID wins over the inherited value and is removed after
   * reading; with no attribute, a null inherited value becomes "".
   */
  protected String getCustomerID(){
    String value = "";
    if(this.getRequest().getSession().getAttribute("customerID") != null){
      value = (String)this.getRequest().getSession().getAttribute("customerID");
      this.getRequest().getSession().removeAttribute("customerID");
      this.setCustomerID(value);
    }else{
      value = (super.getCustomerID() != null) ? super.getCustomerID() : "";
    }
    return value;
  }
  /**
   * Same session-first, consume-once rule as getCustomerID, keyed on billToID.
   */
  protected String getBillToID(){
    String value = "";
    if(this.getRequest().getSession().getAttribute("billToID") != null){
      value = (String)this.getRequest().getSession().getAttribute("billToID");
      this.getRequest().getSession().removeAttribute("billToID");
      this.setBillToID(value);
    }else{
      value = (super.getBillToID() != null) ? super.getBillToID() : "";
    }
    return value;
  }
  /**
   * Same session-first, consume-once rule, keyed on shipToID.
   */
  protected String getShipToID(){
    String value = "";
    if(this.getRequest().getSession().getAttribute("shipToID") != null){
      value = (String)this.getRequest().getSession().getAttribute("shipToID");
      this.getRequest().getSession().removeAttribute("shipToID");
      this.setShipToID(value);
    }else{
      value = (super.getShipToID() != null) ? super.getShipToID() : "";
    }
    return value;
  }

  /**
   * Yields "QuoteUpdatePartType", the step after this one.
   */
  public String getNextStep() {
    return QuoteUpdatePartType.class.getSimpleName();
  }

  public String getStep() {
    return QuoteAddUI.class.getSimpleName();
  }

}
