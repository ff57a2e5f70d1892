/*
 * Static helpers return HTML fragments for form submit buttons and link pairs, with labels taken
 * from BB2MobileTranslator or from the caller. Paired buttons share two submit names, add and
 * goBack. A browser submits only the clicked button's name, so the receiving page can tell which
 * button was pressed.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;

/**
 * This class is used to generate HTML buttons.
 */
public class HtmlButton {

    public static String getOkButton() {
        String html = "";
        html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("HtmlButton.OK") + "\">";
        return html;
    }

    public static String getNextButton() {
        String html = "<p><br>";
        html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("AddPage.Next") + "\">";
        html += "</p>";
        return html;
    }

    public static String getOkAndCancle() {
        return getCreateAndGoBack(BB2MobileTranslator.getString("HtmlButton.OK"), BB2MobileTranslator.getString("HtmlButton.Cancel"));
    }

    public static String getCreateAndGoBack() {
        return getCreateAndGoBack(BB2MobileTranslator.getString("AddPage.Create"), BB2MobileTranslator.getString("AddPage.GoBack"));
    }

    /**
     * Renders button2 first under the name goBack and button1 second under the name add. As a
     * result, getOkAndCancle shows Cancel before OK, and OK submits as add.
     */
    public static String getCreateAndGoBack(String button1, String button2) {
        String html = "<p>";
        html += "<input type=\"submit\" value=\"" + button2 + "\" name=\"goBack\">";
        html += "  <input type=\"submit\" value=\"" + button1 + "\" name=\"add\">";
        html += "</p>";
        return html;
    }

    public static String getNextAndGoBack() {
        String html = "";
        html = "<p><br>";
        html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("AddPage.GoBack") + "\" name=\"goBack\">";
        html += " &nbsp;&nbsp;|&nbsp;&nbsp; ";
        html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("AddPage.Next") + "\" name=\"add\">";
        html += "</p>";
        return html;
    }

    /**
     * Here Finished submits as add and Add Another as goBack, so a handler keyed on add treats
     * Finished as its primary action.
     */
    public static String getFinishedAndKeepAdd() {
        String html = "<p><br>";
        html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("HtmlButton.Finished") + "\" name=\"add\">";
        html += " &nbsp;&nbsp;|&nbsp;&nbsp; ";
        html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("HtmlButton.AddAnother") + "\" name=\"goBack\">";
        html += "</p>";
        return html;
    }

    /**
     * Labels and hrefs are inserted as given; the four spaces between the anchors collapse to one
     * in rendered HTML.
     */
    public static String getDoubleLink(String ref1, String butName1, String ref2, String butName2) {
        String html = "<p>";
        html += "<a href=\"" + ref1 + "\">" + butName1;
        html += "</a>";
        html += "    <a href=\"" + ref2 + "\">" + butName2;
        html += "</a>";
        html += "</p>";
        return html;
    }
}
