/*
 * A home page pane whose search button only opens a new UploadDocumentUI. It reads no input and
 * uses the add-document text as its label.
 */
package bb.gui.doc.partdoc;

import bb.app.lite2.eng.part.UploadDocumentUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.doc.DocumentUtil;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

/**
 * Opens the screen that uploads a part document.
 */
public class DocumentHomePageAddPartDocumentPane extends HomePageBaseSearchPane {

	public DocumentHomePageAddPartDocumentPane() {
		super(DocumentUtil.getString("DocumentHomePage.AddDoc"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		return new UploadDocumentUI();
	}
}
