/*
 * Builds the general-information view of a request for quote. It lays out a titled header of three
 * label/field columns (number, buyer, respond-by and contact; date, approved by/date and currency;
 * status, language, debit account and terms), a vendor address block beneath them, and a comments
 * area above an item table. All of the building happens once, in the constructor through init,
 * which assigns layouts and localized label text and then nests the panels. The header group goes
 * to NORTH and the comments-plus-table group to CENTER, so the table takes the leftover height.
 * The fields are package-private and this class loads no data into them.
 */
package bb.app.lite2.pur.rfq;

import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.base.OrderAddressPane;
import bb.gui.base.TermBrowserPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.ChageOrderDisplayPane;
import bb.gui.swing.CommentNotePane;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.StatusPane;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class RfqUIGeneralPane extends JPanel {
	/**
	 * Vendor address block, fixed to the vendor address type and titled at the end of init; it is
	 * the only child of centerPane.
	 */
	OrderAddressPane vendorPane = new OrderAddressPane(Constant.CVAddressType.VENDOR);

	JPanel centerPane = new JPanel();
	GridLayout centerPaneLayout = new GridLayout();
	BorderLayout layout = new BorderLayout();
	JPanel topPane = new JPanel();
	GridLayout topPaneLayout = new GridLayout();
	JPanel leftPane = new JPanel();
	TableLayout leftPaneLayout = new TableLayout(2, 2);
	JLabel jLabel4 = new JLabel();
	JTextField txtCurrency = new DisplayTextField();
	JLabel jLabel5 = new JLabel();
	LanguageTextField txtLanguage = new LanguageTextField();
	JTextField txtContact = new DisplayTextField();
	JLabel jLabel7 = new JLabel();
	TableLayout leftPaneLayout1 = new TableLayout(2, 2);
	JLabel jLabel16 = new JLabel();
	CompanyUnitAccountBrowserPane txtChartOfAccount = new CompanyUnitAccountBrowserPane();
	JPanel upperPane = new JPanel();
	BorderLayout upperPaneLayout = new BorderLayout();
	JSeparator separator = new JSeparator();
	JPanel leftPane2 = new JPanel();
	JLabel jLabel19 = new JLabel();
	JTextField txtApprovedDate = new DisplayTextField();
	JTextField txtRespondBy = new DisplayTextField();
	JLabel jLabel22 = new JLabel();
	TableLayout leftPaneLayout2 = new TableLayout(2, 2);
	JPanel leftPane3 = new JPanel();
	TableLayout leftPaneLayout3 = new TableLayout(2, 2);
	JLabel jLabel23 = new JLabel();
	JTextField txtBuyer = new DisplayTextField();
	ChageOrderDisplayPane txtChangeOrder = new ChageOrderDisplayPane();
	JLabel jLabel25 = new JLabel();
	JTextField txtApprovedBy = new DisplayTextField();
	RfqUITablePane lowerPane = new RfqUITablePane();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	TermBrowserPane txtTerms = new TermBrowserPane();
	JLabel jLabel2 = new JLabel();
	JTextField txtNumber = new DisplayTextField();
	JLabel jLabel6 = new JLabel();
	StatusPane statusPane = new StatusPane();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JTextField txtDate = new DisplayTextField();
	JLabel jLabel9 = new JLabel();
	JPanel jPanel4 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	CommentNotePane commentsPane = new CommentNotePane(false);

	/**
	 * init must finish first, so txtNumber is already placed in the header when it is passed to
	 * ClientUtil for highlighting.
	 */
	public RfqUIGeneralPane() {
		init();
		ClientUtil.setHighlightComponent(txtNumber);
	}

	private void init() {
		this.setLayout(layout);

		// Because the row count is 1, GridLayout works out the columns from the number of children
		// and ignores the column setting of 3. With vendorPane as the only child, it spans the
		// full width.
		centerPane.setLayout(centerPaneLayout);
		centerPaneLayout.setColumns(3);
		centerPaneLayout.setRows(1);
		centerPaneLayout.setVgap(0);

		// Titled border over the header columns, with 10-pixel side insets to match the empty
		// borders on the other sections.
		topPane.setBorder(ClientUtil.createTitleBorder(PurchasingUtil.getString("RfqUIGeneralPane.GeneralInformation"), new Insets(0, 10, 0, 10)));
		topPane.setLayout(topPaneLayout);

		leftPane.setLayout(leftPaneLayout);
		jLabel4.setText(PurchasingUtil.getString("RfqUIGeneralPane.Currency"));
		jLabel5.setToolTipText("");
		jLabel5.setText(PurchasingUtil.getString("RfqUIGeneralPane.Language"));
		jLabel7.setText(PurchasingUtil.getString("RfqUIGeneralPane.Contact"));
		jLabel16.setText(PurchasingUtil.getString("RfqUIGeneralPane.DebitAccount"));
		// topPane keeps the default of one row, so the three column panes added later each get an
		// equal third of the width, separated by 10 pixels.
		topPaneLayout.setHgap(10);
		topPaneLayout.setVgap(10);
		upperPane.setLayout(upperPaneLayout);
		centerPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		leftPane2.setLayout(leftPaneLayout2);
		jLabel19.setText(PurchasingUtil.getString("RfqUIGeneralPane.RespondBy"));
		jLabel22.setText(PurchasingUtil.getString("RfqUIGeneralPane.ApprovedBy"));
		leftPane3.setLayout(leftPaneLayout3);
		jLabel23.setText(PurchasingUtil.getString("RfqUIGeneralPane.Buyer"));
		jLabel25.setText(PurchasingUtil.getString("RfqUIGeneralPane.ApprovedDate"));
		upperPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		jPanel1.setLayout(borderLayout2);
		lowerPane.setBorder(BorderFactory.createEmptyBorder());
		// This overrides the 300x300 preferred size that RfqUITablePane sets in its own
		// constructor, which has already run when the field was created.
		lowerPane.setPreferredSize(new Dimension(300, 200));
		jLabel1.setText(PurchasingUtil.getString("RfqUIGeneralPane.Terms"));
		jLabel2.setText(PurchasingUtil.getString("RfqUIGeneralPane.RFQ"));
		jLabel6.setText(PurchasingUtil.getString("RfqUIGeneralPane.RFQStatus"));
		jPanel2.setLayout(borderLayout3);
		jLabel9.setText(PurchasingUtil.getString("RfqUIGeneralPane.RFQDate"));
		jPanel2.setBorder(BorderFactory.createEmptyBorder());

		// As with centerPane, one row with only statusPane added means the status pane fills the
		// whole cell despite the two-column setting.
		jPanel4.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(2);
		gridLayout1.setRows(1);
		jPanel3.setLayout(borderLayout4);
		jPanel3.setBorder(null);
		jPanel5.setLayout(borderLayout1);

		ClientUtil.setPreferredWidth(txtLanguage, 40);
		jPanel6.setLayout(borderLayout6);
		jPanel6.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

		centerPane.add(this.vendorPane, null);
		upperPane.add(separator, BorderLayout.SOUTH);

		jPanel1.add(centerPane, BorderLayout.CENTER);
		// Each column pane receives alternating label and field children, so the order of these
		// add calls decides which label sits beside which field.
		leftPane2.add(jLabel9, null);
		leftPane2.add(txtDate, null);
		leftPane.add(jLabel6, null);
		leftPane.add(jPanel4, null);
		jPanel4.add(statusPane, null);
		leftPane2.add(jLabel22, null);
		leftPane2.add(jPanel2, null);

		// Placing the field at NORTH of a BorderLayout keeps it at its preferred height instead of
		// stretching to the row height.
		jPanel2.add(txtApprovedBy, BorderLayout.NORTH);
		leftPane2.add(jLabel25, null);
		leftPane2.add(txtApprovedDate, null);

		// The order of these three adds sets the columns from left to right: number/buyer first,
		// then dates, then status/terms.
		topPane.add(leftPane3, null);
		topPane.add(leftPane2, null);
		topPane.add(leftPane, null);
		leftPane3.add(jLabel2, null);
		leftPane3.add(txtNumber, null);
		leftPane3.add(jLabel23, null);
		leftPane3.add(txtBuyer, null);
		leftPane3.add(jLabel19, null);
		leftPane3.add(txtRespondBy, null);
		leftPane3.add(jLabel7, null);
		leftPane3.add(txtContact, null);
		leftPane.add(jLabel5, null);
		leftPane.add(jPanel3, null);
		leftPane2.add(jLabel4, BorderLayout.WEST);
		leftPane2.add(txtCurrency, BorderLayout.CENTER);
		jPanel3.add(txtLanguage, BorderLayout.WEST);
		jPanel3.add(jPanel5, BorderLayout.CENTER);
		leftPane.add(jLabel16, null);
		leftPane.add(txtChartOfAccount, null);

		leftPane.add(jLabel1, null);
		leftPane.add(txtTerms, null);

		this.add(jPanel6, BorderLayout.CENTER);
		// Comments sit at NORTH at their preferred height, and the item table in CENTER takes the
		// rest of the space.
		jPanel6.add(lowerPane, BorderLayout.CENTER);
		jPanel6.add(commentsPane, BorderLayout.NORTH);

		upperPane.add(topPane, BorderLayout.CENTER);

		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(upperPane, BorderLayout.NORTH);
		// BorderLayout skips invisible children, so the hidden separator takes up no space below
		// the header.
		separator.setVisible(false);
		this.vendorPane.setTitle(PurchasingUtil.getString("RfqUIGeneralPane.VendorTitle"));
		revalidate();
	}

}
