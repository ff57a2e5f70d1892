/*
 * Shows a search form for part documents and turns its values into a list screen. The seven labels
 * and seven input components are paired by index. getSearchResultUI reads the values back by the
 * same index and casts them. It then captures them in an anonymous DocumentListUI, whose paged
 * query and count both call the server with the same filters.
 */
package bb.gui.doc.partdoc;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.LanguageComboBox;
import bb.gui.company.DocumentTypeWithNullComboBox;
import bb.gui.doc.DocumentUtil;
import bb.gui.server.DocumentServerActionManager;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * The part documents of the parts whose number starts with the text, with the other fields as
 * filters.
 */
public class DocumentByPNSearchHomePage extends HomePageMultiRowSearchPane {

	public DocumentByPNSearchHomePage() {
		// Label i goes with component i, and getValue(i) below depends on this order. The
		// components are the part number text, type box, language box, public box, description and
		// comments texts, and a current-version check box that starts checked.
		super(new String[] { DocumentUtil.getString("AllPartDocumentsVO.PartNumber"),
				DocumentUtil.getString("AllPartDocumentsVO.DocumentType"),
				DocumentUtil.getString("AllPartDocumentsVO.Language"),
				DocumentUtil.getString("AllPartDocumentsVO.PublicDoc"),
				DocumentUtil.getString("AllPartDocumentsVO.Description"),
				DocumentUtil.getString("AllPartDocumentsVO.Comments"),
				DocumentUtil.getString("DocumentByPNSearchHomePage.CurrentVersion") },
				new JComponent[] { new JTextField(), new DocumentTypeWithNullComboBox(), createLanguageBox(),
						new DocumentPublicComboBox(true), new JTextField(), new JTextField(), new JCheckBox("", true) },
				DocumentUtil.getString("DocumentByPNSearchHomePage.2SearchDocument"));
	}

	/**
	 * An empty item is put first and selected, so a new search starts with no language filter.
	 */
	private static LanguageComboBox createLanguageBox() {
		LanguageComboBox box = new LanguageComboBox();
		box.insertItemAt("", 0);
		box.setSelectedIndex(0);
		return box;
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// The casts expect String from the text fields and boxes and Boolean from the check box.
		// Index 6 must not be null, or the unboxing throws.
		final String pn = (String) getValue(0);
		final String type = (String) getValue(1);
		final String language = (String) getValue(2);
		final String isPublic = (String) getValue(3);
		final String description = (String) getValue(4);
		final String comments = (String) getValue(5);
		final boolean current = ((Boolean) getValue(6)).booleanValue();
		// The filter values are final locals, so the anonymous list reuses them for every page it
		// loads. The query and the count pass the same filters and the same true flag, so the
		// total matches the rows.
		DocumentListUI ui = new DocumentListUI() {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return DocumentServerActionManager.getInstance().findAllDocuments(pn, type, language, isPublic,
						description, comments, current, true, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return DocumentServerActionManager.getInstance().getAllDocumentsCount(pn, type, language, isPublic,
						description, comments, current, true);
			}
		};
		ui.setTitle(DocumentUtil.getString("DocumentByPNSearchHomePage.Title"));
		// The header shows the part number text exactly as it was typed.
		ui.setHeaderTitle(DocumentUtil.getString("DocumentByPNSearchHomePage.HeaderTitle") + " " + pn);
		return ui;
	}
}
