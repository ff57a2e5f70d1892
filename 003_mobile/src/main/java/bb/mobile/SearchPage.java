/*
 * Builds the HTML body of a search page by concatenating the login area, logo, stylesheet, a
 * breadcrumb trail, the subclass's filter markup in a boxed wrapper, and the footer. Subclasses
 * supply the filter HTML and the breadcrumb entries. createInputFilter is a helper they can call
 * to render a POST form with one field per request parameter name. getBackMessage lets a subclass
 * put a notice above those fields.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class SearchPage extends AbstractPage
{
    public SearchPage( HttpServletRequest request, HttpServletResponse response )
    {
        super(request, response);
    }

    /**
     * Returns the inner HTML of the search box; bodyHtml wraps it in three nested divs.
     */
    abstract public String getSearchFilters();

    /**
     * Maps link text to href; the LinkedHashMap's insertion order gives the left-to-right order of
     * the crumbs.
     */
    abstract public LinkedHashMap<String, String> getBreadCrumbItems();

    @Override
    public String getBodySegment()
    {
        String html = "";
        // The order of these appends fixes the page layout from top to bottom, and the breadcrumb
        // area may add nothing.
        html += "<body>" + getLoginArea() + "\n";
        html += this.getLogoArea() + "\n";
        html += this.getNativeStyleSheet() + "\n";
        html += getBreadCrumbArea();
        html += bodyHtml();
        html += getFooterArea() + "\n";
        html += "</body></html>";

        return html;
    }

    @Override
    public String getBreadCrumbArea()
    {
        String html = "";
        LinkedHashMap<String,String> items = this.getBreadCrumbItems();

        // With no crumbs the whole area is omitted, including the page name.
        if( items.isEmpty() ) { return html; }

        html = "<div class=\"bd\">";

        html += "<div class=\"box nav\" id=\"ListPathLinks\">";
        for( Iterator it = items.keySet().iterator(); it.hasNext(); )
        {
            String linkText = ( String )it.next();
            String linkHref = items.get( linkText );

            // A missing href still renders a link, with an empty href attribute.
            if( linkHref == null )
            {
                linkHref = "";
            }
            // Each crumb is followed by a " > " separator, so the page name appended after the
            // loop reads as the last crumb; {Home -> /h} gives `<a href="/h">Home</a> &gt; ` and
            // then the name.
            html+= "<a href=\"" + linkHref + "\">" + linkText + "</a> &gt; ";
        }


        // A subclass that keeps the base getPageName gets the text null here, because
        // concatenating a null String yields "null".
        html += getPageName();

        html+= "</div>";

        return html;
    }



    private String bodyHtml()
    {
        String html = "";
        String header = "<div class=\"box\"><div class=\"detail\"><div id=\"sub-list\">";
        String filters = getSearchFilters();
        String tail = "</div></div></div>";

        html = header + filters + tail;
        return html;
    }

    /**
     * Null means no notice; subclasses return text to show at the top of the form.
     */
    protected String getBackMessage()
    {
        return null;
    }


    /**
     * filterNames and requestParameterNames are parallel arrays: label i belongs to field i. The
     * loop is bounded by requestParameterNames, so filterNames must be at least as long.
     */
    protected String createInputFilter( String[] filterNames, String[] requestParameterNames )
    {
        String html = "";
        HashSet paramSet = new HashSet();
        for( int i = 0; i < requestParameterNames.length; ++i )
        {
            paramSet.add( requestParameterNames[ i ] );
        }
        // The field names plus pageIndex are handed to Util.recreateFilteredURI, which builds the
        // form's action URL.
        paramSet.add( "pageIndex" );

        html += ( "<form action=\"" + Util.recreateFilteredURI( this, paramSet ) + "\" method=\"post\" >" );

        // The notice appears only when getBackMessage is non-null and getMetaSegment is not empty.
        if( getBackMessage() != null && !getMetaSegment().equalsIgnoreCase( "" ) )
        {
            html += "<p class=\"oran\">" + getBackMessage() + "</p>";
        }

        for( int i = 0; i < requestParameterNames.length; ++i )
        {
            String filterName = filterNames[ i ];
            String requestParameterName = requestParameterNames[ i ];

            String conditionValue =  "";

            html += filterName + ":<br>";

            // partFrom becomes two radio buttons with INVENTORY checked, and partType is rendered
            // by ClientUtil. Any other name becomes a text input, which starts empty because
            // conditionValue is always "".
            if( "partFrom".equals( requestParameterName ) )
            {
                html += "<input type=\"radio\" id = \"partFrom\" name = \"partFrom\" value = \"INVENTORY\" checked>" + Util.getPartForm( "INVENTORY" );
                html += "  <input type=\"radio\" id = \"partFrom\" name = \"partFrom\" value = \"TOOL ROOM\">" + Util.getPartForm( "TOOL ROOM" );
            }
            else if( "partType".equals( requestParameterName ) )
            {
                html += ClientUtil.getPartType( getResponse(), getRequest(), "" );
            }
            else
            {
                html += "<input name=\"" + requestParameterName + "\" type=\"text\" value=\"" +
                        conditionValue + "\" />";
            }

            // Fields are separated by <br>, with none after the last one.
            if( i < requestParameterNames.length - 1 )
            {
                html += "<br>";
            }
        }

        // A second break before the submit button is added only when there are two or more fields.
        if( requestParameterNames.length > 1 )
        {
            html += "<br>";
        }

        html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString( "SearchPage.LookUp" ) + "\" />";
        html += "</form>";

        return html;
    }

    @Override
    public void init()
    {
        super.init();
    }

    @Override
    public String getPageName()
    {
        return null;
    }

}
