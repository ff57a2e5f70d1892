/*
 * Read-only view of one quote: a general-information grid, the customer address, comments and
 * private notes, and a lower pane of item and document tabs. The constructor creates the lower
 * table pane and the comments pane before init lays everything out, because init adds both to the
 * panel. setGeneralVO then copies each value-object property into its display field and hands the
 * quote items to the lower pane's item table. The top region stacks the grid, the address pane and
 * the comments pane, while the tabbed lower pane fills the rest. Getters expose the quote number,
 * status, valid-thru field, its button and the lower pane to the owning screen.
 */
package bb.app.lite2.sales.quote;

import bb.app.lite2.base.OrderAddressPane;
import bb.app.lite2.swing.CommentNotePane;
import bb.common.QuoteVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.base.TermBrowserPane;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.StatusPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.browserpane.CRFQBrowserPane;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class QuoteUIGeneralPane extends JPanel
{
    private OrderAddressPane txtCustomer = new OrderAddressPane();
    private CommentNotePane commentsPane;
    private JPanel topPane = new JPanel();
    private JLabel lbCurrency = new JLabel();
    private JTextField txtCurrency = new DisplayTextField();
    private JLabel lbLanguage = new JLabel();
    private JTextField txtLanguage = new LanguageTextField();
    private JTextField txtQuoteDate = new DisplayTextField();
    private JLabel lbQuoteDate = new JLabel();
    private JLabel lbTerms = new JLabel();
    private TermBrowserPane txtTerms = new TermBrowserPane();
    private JLabel lbDebitAccount = new JLabel();
    private CompanyUnitAccountBrowserPane txtChartOfAccount = new CompanyUnitAccountBrowserPane();
    private JPanel upperPane = new JPanel();
    private BorderLayout upperPaneLayout = new BorderLayout();
    private JSeparator separator = new JSeparator();
    private JTextField txtShipVia = new DisplayTextField();
    private JLabel lbQuoteStatus = new JLabel();
    private JLabel lbShipVia = new JLabel();
    private JLabel lbReviewedBy = new JLabel();
    private JTextField txtReviewedBy = new DisplayTextField();
    private JLabel lbReviewedDate = new JLabel();
    private JLabel lbSalesMan = new JLabel();
    private JTextField txtSalesman = new DisplayTextField();
    private StatusPane txtStatus = new StatusPane();
    private JTextField txtReviewedDate = new DisplayTextField();
    /**
     * Created in the constructor rather than at declaration because it needs the detail screen
     * passed in.
     */
    private QuoteUITablePane lowerPane;
    private JPanel bigPane = new JPanel();
    private JLabel lbQuote = new JLabel();
    private JTextField txtQuoteNumber = new DisplayTextField(true);
    private JLabel lbContact = new JLabel();
    private JTextField txtContact = new DisplayTextField();
    private JLabel lbCustomerRef = new JLabel();
    private CRFQBrowserPane txtCustomerRefNumber = new CRFQBrowserPane();
    /**
     * Unlike the other labels, this one gets its text at declaration instead of in init.
     */
    private JLabel lbValidThru = new JLabel(SalesUtil.getString("QuoteUIGeneralPane.Validthru"));

    private DisplayTextField txtValidThru = new DisplayTextField();


    /**
     * Sits to the right of the valid-thru field; no listener is attached in this class, so the
     * owner reaches it through getBtnClose.
     */
    private BrowserButton btnClose = new BrowserButton(IconStore.OK_ICON);

    /**
     * Holds the valid-thru field in the center and the button on the east edge, so the pair
     * occupies a single grid cell.
     */
    private JPanel validThruPane = new JPanel(new BorderLayout());

    public QuoteUIGeneralPane(QuoteDetailUI quoteUI)
    {
        // Both child panes must exist before init runs, since init adds them to containers and
        // Swing rejects a null component with a NullPointerException.
        lowerPane = new QuoteUITablePane(quoteUI);
        commentsPane = new CommentNotePane();
        init();
    }

    /**
     * Fills every display field from the value object; dates pass through
     * ClientUtil.getDateLocalString so they show in the client's local format.
     */
    public void setGeneralVO(QuoteVO vo)
    {
        txtQuoteNumber.setText(vo.getQuoteNumber());
        txtQuoteDate.setText(ClientUtil.getDateLocalString(vo.getQuoteDate()));
        txtContact.setText(vo.getContact());
        txtLanguage.setText(vo.getLanguage());
        txtCurrency.setText(vo.getCurrency());
        // Shows the unit id and credit account joined by a dot, e.g. unit 10 and account 4000
        // display as 10.4000; string concatenation would print a missing part as the text null.
        txtChartOfAccount.setText(vo.getCompanyUnitId() + "." +
                                  vo.getCreditAccount());

        txtStatus.setText(vo.getStatus());
        txtReviewedBy.setText(vo.getReviewedBy());
        txtReviewedDate.setText(ClientUtil.getDateLocalString(vo.getReviewed()));
        txtCustomerRefNumber.setText(vo.getCustomerRefNumber());
        txtSalesman.setText(vo.getSalesman());
        txtShipVia.setText(vo.getShipVia());
        txtTerms.setText(vo.getTerms());
        txtValidThru.setText(vo.getValidThru());
        txtCustomer.setVO(vo.getCustomerAddressInfo());
        commentsPane.setComments(vo.getQuoteComments());
        commentsPane.setPrivateNote(vo.getQuotePrivateNotes());

        // Only the item table is filled here; the document table on the other tab is not touched
        // by this method.
        lowerPane.getItemTable().installTableData(vo.getQuoteItems());
    }

    private void init()
    {


        this.setLayout(new BorderLayout());
        topPane.setBorder(ClientUtil.createTitleBorder(SalesUtil.getString("QuoteUIGeneralPane.GeneralInformation"), new Insets(0,10,0,10)));
        // Eight columns form four label/field pairs across; the constraint strings below are
        // column,row indexes into this grid, e.g. "7,0" puts the status field in the last column
        // of the first row.
        topPane.setLayout(new TableLayoutEx(new double[] {-2.0, -1.0, -2.0, -1.0,
						  -2.0, -1.0, -2.0, -1.0}, //c
						new double[] {-2.0, -2.0,		//r
						  -2.0,
						  -2.0, -2.0}, 5, 0));
        lbCurrency.setText(SalesUtil.getString("QuoteUIGeneralPane.Currency"));
        lbLanguage.setText(SalesUtil.getString("QuoteUIGeneralPane.Language"));
        lbQuoteDate.setText(SalesUtil.getString("QuoteUIGeneralPane.QuoteDate"));
        lbTerms.setText(SalesUtil.getString("QuoteUIGeneralPane.Terms"));
        lbDebitAccount.setText(SalesUtil.getString("QuoteUIGeneralPane.DebitAccount"));
        upperPane.setLayout(upperPaneLayout);
        this.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
        lbQuoteStatus.setText(SalesUtil.getString("QuoteUIGeneralPane.QuoteStatus"));
        lbShipVia.setText(SalesUtil.getString("QuoteUIGeneralPane.ShipVia"));
        lbReviewedBy.setText(SalesUtil.getString("QuoteUIGeneralPane.Reviewedby"));
        lbReviewedDate.setText(SalesUtil.getString("QuoteUIGeneralPane.ReviewedDate"));
        lbSalesMan.setText(SalesUtil.getString("QuoteUIGeneralPane.Salesman"));
        bigPane.setLayout(new BorderLayout());
        lbQuote.setText(SalesUtil.getString("QuoteUIGeneralPane.Quote"));
        lbContact.setText(SalesUtil.getString("QuoteUIGeneralPane.Contact"));
        lbCustomerRef.setText(SalesUtil.getString("QuoteUIGeneralPane.CustomerRef"));
        // The separator is added at the bottom of the upper pane but hidden at the end of init.
        upperPane.add(separator, BorderLayout.SOUTH);
        bigPane.add(commentsPane, BorderLayout.SOUTH);
        validThruPane.add(this.txtValidThru, BorderLayout.CENTER);
        validThruPane.add(this.btnClose, BorderLayout.EAST);

        this.txtCustomer.setTitle(SalesUtil.getString("QuoteUIGeneralPane.CustomerTitle"));

        // Components are not added in screen order; the constraint string alone decides the cell,
        // e.g. contact goes to "4,0" even though it is added after the second row.
        topPane.add(lbQuote, "0,0");
        topPane.add(txtQuoteNumber, "1,0");

        topPane.add(lbSalesMan, "2,0");
        topPane.add(txtSalesman, "3,0");

        topPane.add(lbQuoteStatus, "6,0");
        topPane.add(txtStatus, "7,0");

        topPane.add(lbQuoteDate, "0,1");
        topPane.add(txtQuoteDate, "1,1");

        topPane.add(lbCurrency, "2,1");
        topPane.add(txtCurrency, "3,1");

        topPane.add(lbContact, "4,0");
        topPane.add(txtContact, "5,0");


        topPane.add(lbReviewedDate, "6,1");
        topPane.add(txtReviewedDate, "7,1");

        topPane.add(lbValidThru, "0,2");
        topPane.add(validThruPane, "1,2");

        topPane.add(lbDebitAccount, "2,2");
        topPane.add(txtChartOfAccount, "3,2");

        topPane.add(lbLanguage, "4,1");
        topPane.add(txtLanguage, "5,1");

        topPane.add(lbReviewedBy, "6,2");
        topPane.add(txtReviewedBy, "7,2");

        topPane.add(lbCustomerRef, "0,3");
        topPane.add(txtCustomerRefNumber, "1,3");

        topPane.add(lbShipVia, "2,3");
        topPane.add(txtShipVia, "3,3");

        topPane.add(lbTerms, "4,2");
        topPane.add(txtTerms, "5,2");

        // Nesting: the grid sits in the upper pane, which with the customer address and comments
        // forms bigPane at the top, while the tabbed lower pane takes the center and so receives
        // any extra height.
        upperPane.add(topPane, BorderLayout.CENTER);
        this.add(lowerPane, BorderLayout.CENTER);
        this.add(bigPane, BorderLayout.NORTH);
        bigPane.add(upperPane, BorderLayout.NORTH);
        bigPane.add(txtCustomer, BorderLayout.CENTER);
        separator.setVisible(false);
        // Asks Swing to lay the panel out again now that all children are in place.
        this.revalidate();

    }

    public JTextField getTxtQuoteNumber()
    {
        return txtQuoteNumber;
    }

    public QuoteUITablePane getLowerPane()
    {
        return lowerPane;
    }

    public StatusPane getTxtStatus()
    {
        return txtStatus;
    }


    /**
     * Exposes the valid-thru button so the owning screen can attach its action.
     */
    public BrowserButton getBtnClose()
    {
        return btnClose;
    }

    public DisplayTextField getTxtValidThru()
    {
        return txtValidThru;
    }


}
