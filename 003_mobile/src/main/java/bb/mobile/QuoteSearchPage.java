/*
 * Handles a quote-number lookup form. init reads "qtNumber": a blank value sets a required-field
 * message, and a non-blank value is looked up upper-cased. A found quote redirects to its detail
 * page; otherwise a not-found message is set. getBackMessage hands that message back for display.
 */
package bb.mobile;

import bb.common.QuoteVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QuoteSearchPage  extends SearchPage{

    
    /**
     * Stays null when no parameter was submitted, when the quote was found, or when the lookup
     * threw an exception.
     */
    private String message;
    public QuoteSearchPage(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
       
    }
    
    @Override
    public void init(){
        super.init();
        String qtNumber= getRequest().getParameter("qtNumber");
        // Three cases: no parameter means do nothing, whitespace only means the required-field
        // message, anything else means a lookup.
        if(qtNumber!=null && "".equals(qtNumber.trim())){
            this.message=BB2MobileTranslator.getString("ErrorMsg.RequiredFieldsIncomplete");
        }else if(qtNumber !=null){
            try {
                QuoteVO vo=ServerActionManager.getInstance(getRequest()).getQuoteById(qtNumber.toUpperCase());
                if(vo!=null){
                    // The lookup used the upper-cased number, but the redirect is built from the
                    // value as typed.
                    this.getResponse().sendRedirect(Util.getQuoteDetailURI(qtNumber)); 
                }else{
                    // The input is escaped because it is echoed into the page, so "<b>" is shown
                    // as "&lt;b&gt;".
                    this.message=escapeHtml(qtNumber)+BB2MobileTranslator.getString("ErrorMsg.DoseNotExist");
                }
            } catch (Exception e) {
                // The exception is only printed; message stays unset, so no error text is shown.
                e.printStackTrace();
            }
      
        }
    }
    
    

    /**
     * Replaces the five characters < > & " ' with entities and copies all other characters
     * unchanged, so a"b becomes a&quot;b; text must not be null.
     */
    private static String escapeHtml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    protected String getBackMessage() {
        return this.message;
    }

    @Override
    public String getSearchFilters() {
        
        return createInputFilter(new String[] { BB2MobileTranslator.getString("QuoteUpdatePartType.QOId") }, new String[] { "qtNumber" });
    }
    
    @Override
    public LinkedHashMap<String, String> getBreadCrumbItems() {
        // The breadcrumb holds only the home entry.
        LinkedHashMap<String,String> items=new LinkedHashMap<String,String>();
        items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
        return items;
    }
    @Override
    public String getPageName() {
        return BB2MobileTranslator.getString("general.QuoteList");
    }





}
