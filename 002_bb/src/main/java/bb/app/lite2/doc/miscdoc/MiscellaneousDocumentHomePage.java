/*
 * Home page for miscellaneous documents. Group 0 of the first tab holds the add pane and the
 * setting search pane; group 1 holds a log heading followed by the by-date log search.
 */
package bb.app.lite2.doc.miscdoc;

import bb.gui.base.BaseHomePage;
import bb.gui.doc.DocumentUtil;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

public class MiscellaneousDocumentHomePage extends BaseHomePage{
    public MiscellaneousDocumentHomePage() {
        super(2);
        setTitle(DocumentUtil.getString("DocumentHomePage.Doc"));

        HomePageTabPane tabPane = getTabPane(0);
        HomePageGroupPane group = tabPane.getGroupPane(0);

        group = tabPane.getGroupPane(0);
        group.addSearchPane(new MiscellaneousDocumentHomePageAddPane());
        group.addSearchPane(new HomePageMiscDocumentSettingPane());

        group = tabPane.getGroupPane(1);
        // A null pane with a title string adds a heading for the log group.
        group.addSearchPane(null, DocumentUtil.getString("DocumentHomePage.MiscellaneousDocumentLog"));
        group.addSearchPane(new MiscDocLogHomePageByDateSearchPane());

    }
}
