/*
 * Adds a sales catalog from the home page. getAddActionPane supplies a form with a required
 * catalog ID and an optional description. add validates the form and sends a CatalogVO to the
 * server, and getFollowingUI then opens a CatalogDetailUI on that record. getFollowingUI depends
 * on add having run first, since it reads the vo field that add sets.
 */
package bb.gui.sales.so;

import bb.common.CatalogVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.homepage.HomePageAddPane;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Home page entry that adds a sales catalog.
 */
public class SalesOrderHomePageAddCatalogPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		return new CatalogAddPane();
	}

	public String getAddUiTitle() {
		return SalesUtil.getString("CatalogAddPane.Title");
	}

	public String getButtonText() {
		return SalesUtil.getString("SalesOrderHomePageAddCatalogPane.2AddCatalog");
	}

	/**
	 * A new catalog: its ID and description.
	 */
	static class CatalogAddPane extends AddActionPane {

		private JTextField txtCatalogId = new JTextField(15);

		private JTextArea txtDescription = new JTextArea(4, 30);

		private CatalogVO vo = null;

		CatalogAddPane() {
			setLayout(new TableLayout(10, 5, true));
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("CatalogHomePageSearchPane.CatalogID"))));
			add(txtCatalogId);
			add(new JLabel(SalesUtil.getString("CatalogHomePageSearchPane.Description")));
			txtDescription.setLineWrap(true);
			add(new JScrollPane(txtDescription));
		}

		public boolean add() throws Exception {
			ClientUtil.trimWindowTextFields(this);
			// An ID made only of spaces counts as empty; add shows the message and returns false
			// without calling the server.
			if (txtCatalogId.getText().trim().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("CatalogHomePageSearchPane.CatalogIDIsRequired"));
				return false;
			}
			CatalogVO record = new CatalogVO();
			// IDs are stored upper-cased, e.g. " ab12 " becomes "AB12".
			record.setCatalogID(txtCatalogId.getText().trim().toUpperCase());
			record.setDescription(txtDescription.getText().trim());
			SalesServerActionManager.getInstance().addCatalog(record);
			// The record built here, not a server reply, is what the detail UI later receives.
			vo = record;
			return vo != null;
		}

		public ClientUI getFollowingUI() throws Exception {
			CatalogDetailUI ui = new CatalogDetailUI();
			// If add has not succeeded, vo is still null and the detail UI is given null.
			ui.setVO(vo);
			return ui;
		}
	}
}
