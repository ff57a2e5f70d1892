/*
 * Builds the part document home page. The first tab from BaseHomePage gets the add pane and a
 * by-part-number search in group 0 and the full log search in group 1; a separate Control tab is
 * then built and appended.
 */
package bb.app.lite2.doc.partdoc;

import bb.gui.base.BaseHomePage;
import bb.gui.company.DocumentSettingSearchPane;
import bb.gui.doc.DocumentUtil;
import bb.gui.doc.partdoc.DocumentByPNSearchHomePage;
import bb.gui.doc.partdoc.DocumentHomePageAddPartDocumentPane;
import bb.gui.doc.partdoc.DocumentLogFullSearchHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

/**
 * <p>Title: Document UI</p>
 * <p>Description: Categorize all the homepage search panes in Documents</p>
 */

public class DocumentHomePage extends BaseHomePage {
    public DocumentHomePage() {
        super(2);
        setTitle(DocumentUtil.getString("DocumentHomePage.Document"));
        HomePageTabPane tabPane = getTabPane(0);
        HomePageGroupPane group = tabPane.getGroupPane(0);

        group.addSearchPane(new DocumentHomePageAddPartDocumentPane());
        // Passing null with a title adds a heading above the searches that follow it in this
        // group.
        group.addSearchPane(null, DocumentUtil.getString("DocumentHomePage.2SearchDocument"));
        group.addSearchPane(new DocumentByPNSearchHomePage());

        group = tabPane.getGroupPane(1);
        group.addSearchPane(null, DocumentUtil.getString("DocumentHomePage.DocumentLog"));
        group.addSearchPane(new DocumentLogFullSearchHomePage());

        // The Control tab is built here with one group for the document setting pane and attached
        // under the Control title.
        HomePageTabPane controlTab = new HomePageTabPane(1, 1);
        group = controlTab.getGroupPane(0);
        group.addSearchPane(new DocumentSettingSearchPane());
        addTabPane(controlTab, DocumentUtil.getString("DocumentHomePage.Control"));
    }
}
