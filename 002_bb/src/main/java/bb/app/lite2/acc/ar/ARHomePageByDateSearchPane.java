/*
 * Builds a date-based search over accounts-receivable invoice items and opens the results in a
 * list window. The constructor fills fourteen parallel label/component slots and presets some of
 * them. getSearchResultUI checks the two margin fields, then returns an anonymous
 * ARInvoiceItemListUI. That list reads each filter through getValue by slot index and sends the
 * same filters to AccountingServerActionManager for the row count, each page of rows and the
 * per-currency totals. The list also draws a PDF page header with a totals table and writes a
 * totals block into XLS exports. Slot indices are hard-coded in the constructor, the list's
 * getters and checkMagin, so reordering either array means updating every index.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountingTotalMoneyResult;
import bb.common.BB2Part;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.ar.InvoiceDateTypeComboBox;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.YesNoComboBox;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTextField;

import jxl.write.WritableSheet;

public class ARHomePageByDateSearchPane extends HomePageMultiRowSearchPane {

	/**
	 * Passed as the "like" flag for the customer ID in all three server calls. It stays true only
	 * when both includeCm and showMargin reach the main constructor as null, as the no-argument
	 * constructor does.
	 */
	boolean customerLike = true;
    
	/**
	 * Passed as the "like" flag for the part number in all three server calls; the main
	 * constructor overwrites it with its last argument.
	 */
	boolean partNumberlike = true;

    public ARHomePageByDateSearchPane() {
        // Every filter argument is null here, so no slot is preset by the constructor body and
        // customerLike stays true.
        this(null, null, null, null, null, null, null,true);
    }

    public ARHomePageByDateSearchPane(Date from, Date to, BB2Part part,boolean partNumberlike) {
        // Status "ALL" and both yes/no flags are preset to true. Because both flags are non-null,
        // this path always sets customerLike to false.
        this(null, from, to, "ALL", Boolean.valueOf(true), Boolean.valueOf(true), part,partNumberlike);
    }

    /**
     * The label array and the component array are matched by position, and each position becomes
     * the slot index used by getInputComponent and getValue: 0 date type, 1 from, 2 to, 3 part
     * number, 4 part type, 5 product code, 6 customer, 7 country, 8 show margin, 9 include CM, 10
     * status, 11 margin less than, 12 margin higher than, 13 company unit/account.
     */
    public ARHomePageByDateSearchPane(String id, Date from, Date to, String status, Boolean includeCm, Boolean showMargin, BB2Part part,boolean partNumberlike) {
        super(new String[] {
                AccountingUtil.getString("ARHomePageByDateSearchPane.DateType"),
                GeneralUtil.getString("General.FromDateSemicolon"),
                GeneralUtil.getString("General.ToDateSemicolon"),
                AccountingUtil.getString("ARHomePageByDateSearchPane.PartNumber"),
                AccountingUtil.getString("ARHomePageByDateSearchPane.PartType"),
                AccountingUtil.getString("ARHomePageByDateSearchPane.ProductCode"),
                AccountingUtil.getString("ARHomePageByDateSearchPane.CustomerID"),
                AccountingUtil.getString("APaccountCheckDetailUI.Country"),
                AccountingUtil.getString("ARHomePageByDateSearchPane.ShowMargin"),
                AccountingUtil.getString("ARHomePageByDateSearchPane.IncludeCM"),
                AccountingUtil.getString("ARHomePageByDateSearchPane.Status"),
                AccountingUtil.getString("ARHomePageByDateSearchPane.MarginLessThan"),
                AccountingUtil.getString("ARHomePageByDateSearchPane.MarginHigherThan"),
                AccountingUtil.getString("APHomePageByDateSearchPane.ACCT"),
        },
                new JComponent[] {
                new InvoiceDateTypeComboBox(),
                new JDatePicker(ClientUtil.getMonthFirstDay()),
                new JDatePicker(),
                new PartNumberBrowsePane(),
                new PartTypeWithAllComboBox(),
                new JTextField(),
                new AddressBrowserPickPane(),
                new JTextField(),
                new YesNoComboBox(),
                new YesNoComboBox(),
                new GeneralStatusComboBox(new String[] { "OPEN", "CLOSED", "CANCELLED", "ALL" }),
                new JTextField(),
                new JTextField(),
                new CompanyUnitAccountPickPane(),
        }, 
                AccountingUtil.getString("ARHomePageByDateSearchPane.2SearchbyDate"));

        
        // The customer ID goes into the address picker in slot 6.
        if (id != null) {
            AddressBrowserPickPane comp = (AddressBrowserPickPane) this.getInputComponent(6);
            comp.setText(id);
        }
        ((JDatePicker) this.getInputComponent(1)).setSelectedDate(from);
        ((JDatePicker) this.getInputComponent(2)).setSelectedDate(to);
        // The status must be one of the combo's items OPEN, CLOSED, CANCELLED or ALL.
        if (status != null) {
            GeneralStatusComboBox comp = (GeneralStatusComboBox) this.getInputComponent(10);
            comp.setSelectedItem(status);
        }
        if (includeCm != null) {
            YesNoComboBox comp = (YesNoComboBox) this.getInputComponent(9);
            comp.setValue(includeCm);
            // Presetting include-CM makes the customer search use a non-"like" match.
            customerLike=false;
        }
        if (showMargin != null) {
            YesNoComboBox comp = (YesNoComboBox) this.getInputComponent(8);
            comp.setValue(showMargin);
            // Presetting show-margin also turns off "like" matching for the customer.
            customerLike=false;
        }
        // Only the part's number and type are copied; part type is matched against the combo's
        // items.
        if (part != null) {
            PartNumberBrowsePane number = (PartNumberBrowsePane) this.getInputComponent(3);
            number.setValue(part.getPartNumber());
            PartTypeWithAllComboBox type = (PartTypeWithAllComboBox) this.getInputComponent(4);
            type.setSelectedItem(part.getPartType());
        }
        // This is assigned after super() and the presets, because a field cannot be set before the
        // superclass constructor has run.
        this.partNumberlike=partNumberlike;
    }

    /**
     * Returns null without building a list when either margin field holds non-blank text that
     * fails validation. Otherwise it returns a list window whose add and edit buttons are
     * disabled.
     */
    public ClientUI getSearchResultUI() throws ServerActionException {

        if (!checkMagin((JTextField) getInputComponent(11), (JTextField) getInputComponent(12), this)) {
            return null;
        }
        ARInvoiceItemListUI ui = new ARInvoiceItemListUI() {
            {
                // The instance initializer runs during the list's construction and removes its
                // quick search pane, so only this pane's filters drive the query.
                this.getOperationPane().deleteQuickSearchPane();
            }

            private String getDateType() {
                return (String) getValue(0);
            }

            private Date getFromDate() {
                return (Date) getValue(1);
            }

            private Date getToDate() {
                return (Date) getValue(2);
            }

            private String getPartNumber() {
                return (String) getValue(3);
            }

            private String getPartType() {
                return (String) getValue(4);
            }
            
            // The part source is always the constant "INVENTORY" for the count and the page query;
            // the totals call does not receive it.
            private String getPartFrom(){
            	return "INVENTORY";
            }

            private String getProductCode() {
                return (String) getValue(5);
            }

            private String getCustomerID() {
                return (String) getValue(6);
            }

            // Extra filters travel in a map. The "country" key is always put, even when the
            // country field's value is null.
            private Map getMoreParemeters(){
                HashMap map = new HashMap();
                String country = (String) getValue(7);
                map.put("country", country);
                return map;
            }

            // A null yes/no value is treated as false.
            private boolean getIncludeCm() {
                Boolean result = (Boolean) getValue(9);
                return result == null ? false : result.booleanValue();
            }

            private String getStatus() {
                return (String) getValue(10);
            }

            // Blank or null text means no upper margin bound. Other text passes through
            // ClientUtil.getStringNumber and is then parsed by BigDecimal, which throws
            // NumberFormatException if the result is not numeric.
            private BigDecimal getMarginLessThan() throws ServerActionException {
                String value = (String) getValue(11);
                if (value == null || "".equals(value.trim())) return null;

                return new BigDecimal(ClientUtil.getStringNumber(value));
            }

            // This is the lower margin bound and follows the same rules: blank gives null,
            // otherwise it is parsed through getStringNumber.
            private BigDecimal getMarginHigherThan() throws ServerActionException {
                String value = (String) getValue(12);
                if (value == null || "".equals(value.trim())) return null;
                return new BigDecimal(ClientUtil.getStringNumber(value));
            }

            // Slot 13 is expected to yield a String array of at least two elements, with the
            // company unit at index 0 and the account number at index 1.
            private String getAccountNumber() {
                String[] s = (String[]) getValue(13);
                return s[1];
            }

            private String getCompanyUnit() {
                String[] s = (String[]) getValue(13);
                return s[0];
            }

            // Bill-and-hold filtering is always passed as false from this search.
            private boolean getBillandHold() {
                return false;
            }

            // The result of super.checkInput is not used. The return value comes only from
            // re-running checkMagin on the list's cached copies of slots 11 and 12.
            public boolean checkInput() throws ServerActionException {
                super.checkInput();
                JTextField txtMarginLessThan = (JTextField) this.getCacheComponent(11);
                JTextField txtMarginHigherThan = (JTextField) this.getCacheComponent(12);
                return ARHomePageByDateSearchPane.this.checkMagin(txtMarginLessThan, txtMarginHigherThan, this);
            }

            // The count and the page query take the same filters in the same order, so the pager's
            // total matches the rows it fetches. An empty string is passed between the
            // customer-like flag and the status.
            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getInvoiceByDateCount(
                        getPartNumber(), ARHomePageByDateSearchPane.this.partNumberlike, getPartType(),getPartFrom(), getProductCode(), getCustomerID(),
                        ARHomePageByDateSearchPane.this.customerLike, "", getStatus(), getDateType(), getAccountNumber(), getCompanyUnit(),getIncludeCm(),getFromDate(),getToDate(),getMarginLessThan(),getMarginHigherThan(),getBillandHold(),getMoreParemeters());
            }

            // firstIndex and length are passed straight through for server-side paging.
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findInvoiceByDate(
                        getPartNumber(), ARHomePageByDateSearchPane.this.partNumberlike, getPartType(),getPartFrom(), getProductCode(), getCustomerID(),
                        ARHomePageByDateSearchPane.this.customerLike, "", getStatus(), getDateType(), getAccountNumber(), getCompanyUnit(),getIncludeCm(),getFromDate(),getToDate(),getMarginLessThan(),getMarginHigherThan(),getBillandHold(),getMoreParemeters(), firstIndex, length);
            }

            // The totals call differs from the other two calls: it takes a leading empty string
            // and has no part-source argument, while the other filters keep the same order.
            public Object getInfoPaneData() throws ServerActionException {
                return AccountingServerActionManager.getInstance().findARTotalMoneyByDate(
                        "", getPartNumber(),ARHomePageByDateSearchPane.this.partNumberlike, getPartType(), getProductCode(), getCustomerID(),
                        ARHomePageByDateSearchPane.this.customerLike, "", getStatus(), getDateType(), getAccountNumber(), getCompanyUnit(),getIncludeCm(),getFromDate(),getToDate(),getMarginLessThan(),getMarginHigherThan(),getBillandHold(),getMoreParemeters());
            }

            // When the list's own slot 8 value is null, it falls back to the live combo on the
            // enclosing search pane.
            public boolean isShowMar() {
                Boolean result= (Boolean)getValue(8);
                if (result==null){
                	return ((YesNoComboBox) ARHomePageByDateSearchPane.this.getInputComponent(8)).getValue();
                }
            	return result;
            }

            // Leaves room at the top of each page for the page event's subtitle and totals table.
            public int getTopMargin() {
                return 150;
            }

            public PrintPageEvents getPageEvent() throws Exception {
                final ARInvoiceItemListUI listUI = this;
                PrintPageEvents event = new PrintPageEvents(null, true) {

                    // Runs after each PDF page is laid out. The "for customer" fragment is added
                    // to the subtitle only when slot 6 holds a non-empty customer ID.
                    public void onEndPage(PdfWriter writer, Document document) {
                        super.onEndPage(writer, document);
                        Font columnFont = PrintConstant.TITLE_FONT_EN_12;
                        String idStr = "";
                        if (!ClientUtil.stringIsEmpty((String) listUI.getValue(6))) {
                            idStr = " " + AccountingUtil.getString("ARHomePageByDateSearchPane.ForCustomer") + " "
                                    + (String) listUI.getValue(6);
                        }

                        try {
                            PdfContentByte cb = writer.getDirectContent();
                            String headerStr = AccountingUtil.getString("ARHomePageByDateSearchPane.ARSearchByDate");
                            // The subtitle is a localized pattern filled with the from date, the
                            // to date, the optional customer fragment and the display text of the
                            // status.
                            String head = AccountingUtil.getString("ARHomePageByDateSearchPane.dateduringandstatus", new String[] { ClientUtil.getDateLocalString((Date) listUI.getValue(1)),
                                    ClientUtil.getDateLocalString((Date) listUI.getValue(2)),
                                    idStr, StatusTextField.getShowingText((String) listUI.getValue(10))});

                            // Widths are measured at size 14 and the templates are 14 high, while
                            // text is drawn at size 12 from a baseline offset of 4, leaving slack
                            // around the glyphs.
                            float dateLen = TemplateGenerator.getWidthPoint(headerStr, 14);
                            float dateLen2 = TemplateGenerator.getWidthPoint(head, 14);
                            PdfTemplate header = cb.createTemplate(dateLen, 14);
                            PdfTemplate header2 = cb.createTemplate(dateLen2, 14);
                            // This centres the subtitle between x=0 and the right margin. For
                            // example, with a right margin of 550 and a text width of 200, it is
                            // placed at x=175, 91 points below the page's top edge.
                            cb.addTemplate(header2, (document.right() - dateLen2) / 2f, document.getPageSize().height() - 91f);
                            header.beginText();
                            header.setTextMatrix(0, 4);
                            TemplateGenerator.showText(header, headerStr, 12);

                            header.endText();
                            header2.beginText();
                            header2.setTextMatrix(0, 4);
                            TemplateGenerator.showText(header2, head, 12);
                            header2.endText();

                            // Five columns hold net, unit total, discount, tax and grand total.
                            // The header cells are centred, with trailing colons stripped from the
                            // labels.
                            PdfPTable table = new PdfPTable(5);
                            table.setTotalWidth(document.right() - document.left());
                            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil
                                    .getString("ARHomePageByDateSearchPane.TotalNet")), PrintConstant.TITLE_FONT_8));

                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil
                                    .getString("ARHomePageByDateSearchPane.UnitTotal")), PrintConstant.TITLE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil
                                    .getString("ARHomePageByDateSearchPane.TotalDiscount")),
                                    PrintConstant.TITLE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil
                                    .getString("ARHomePageByDateSearchPane.TotalTax")), PrintConstant.TITLE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil
                                    .getString("ARHomePageByDateSearchPane.GrandTotal")),
                                    PrintConstant.TITLE_FONT_8));
                            // Holds one row per AccountingTotalMoneyResult, typically one per
                            // currency. When the collection is null or empty, only the header row
                            // is printed.
                            Collection<AccountingTotalMoneyResult> result = (Collection<AccountingTotalMoneyResult>) listUI .getPrintTotalData();
                            if (result != null && result.size() > 0) {
                                // Value cells are right-aligned, and the alignment is switched
                                // only after the header cells have been added.
                                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
                                for (AccountingTotalMoneyResult total : result) {
                                    total.getCurrency();
                                    table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil
                                            .getNumberStringWithTwoDigits(total.getTotalNet()), PrintConstant.VALUE_FONT_8));

                                    table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil
                                            .getNumberStringWithTwoDigits(total.getUnitTotal()), PrintConstant.VALUE_FONT_8));
                                    table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil
                                            .getNumberStringWithTwoDigits(total.getDiscountTotal()),
                                            PrintConstant.VALUE_FONT_8));
                                    table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil
                                            .getNumberStringWithTwoDigits(total.getTotalTax()), PrintConstant.VALUE_FONT_8));
                                    // Only the grand total carries the currency code, for example
                                    // "USD 1,234.50".
                                    table.addCell(TemplateGenerator.getPhraseFromText(
                                            total.getCurrency() + " " + ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal()),
                                            PrintConstant.VALUE_FONT_8));
                                }
                            }

                            // The y position simplifies to document.top() + totalHeight. Rows are
                            // drawn downward from there, so the table ends exactly at the top
                            // margin line, inside the 150-point top margin.
                            table.writeSelectedRows(0, -10, document.left(), document.top() - 10 + table.getTotalHeight() + 10, writer.getDirectContent());
                        } catch (Exception e) {
                            // A drawing failure is reported to the user, and the page still
                            // completes without the header.
                            ClientUtil.showException(e);
                        }

                    }

                };
                return event;
            }

            // Writes one header row and then one row per total, starting at column 5. The column
            // order here is currency, unit total, discount, net, tax and grand total, which
            // differs from the PDF table. For example, with currentRow=10 and two currencies, the
            // headers go on row 11, the data on rows 12 and 13, and 14 is returned as the next
            // free row.
            public int printTotalXLS(int currentRow, WritableSheet sheet, Object data, PrintJobSwingWorker worker)
                    throws Exception {
                // data must be a non-null Collection of AccountingTotalMoneyResult, since every
                // element is cast without a check.
                Collection result = (Collection) data;
                int i = 5;
                currentRow++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARAgingInvoiceByIdListUI.Currency")), currentRow, i, sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.UnitTotal")), currentRow, i,sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalDiscount")), currentRow, i,sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalNet")), currentRow, i,sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalTax")), currentRow, i,sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.GrandTotal")), currentRow, i,sheet);
                currentRow++;
                for (Iterator it = result.iterator(); it.hasNext();) {
                    AccountingTotalMoneyResult total = (AccountingTotalMoneyResult) it.next();
                    i = 5;
                    worker.addXLSCell(StringUtil.removeLastColon(total.getCurrency()), currentRow, i, sheet);
                    i++;
                    worker.addXLSCell(total.getUnitTotal(), currentRow, i, sheet);
                    i++;
                    worker.addXLSCell(total.getDiscountTotal(), currentRow, i, sheet);
                    i++;
                    worker.addXLSCell(total.getTotalNet(), currentRow, i, sheet);
                    i++;
                    worker.addXLSCell(total.getTotalTax(), currentRow, i, sheet);
                    i++;
                    // The grand total is written as formatted two-decimal text, while the other
                    // amounts are passed to addXLSCell as their raw values.
                    worker.addXLSCell(StringUtil.removeLastColon(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal())), currentRow,
                            i, sheet);
                    i++;
                    currentRow++;
                }
                return currentRow;
            }

            // Each filter is appended to the title only when its value is not null as judged by
            // ClientUtil.isNullObject. The status is shown through its display text rather than
            // its code.
            public String getHeaderTitle() {
                String title = AccountingUtil.getString("ARHomePageByDateSearchPane.HeaderTitle");
                if (!ClientUtil.isNullObject(getFromDate())) {
                    title += " " + AccountingUtil.getString("ARHomePageByDateSearchPane.From") + " "
                            + ClientUtil.getDateLocalString(getFromDate());
                }

                if (!ClientUtil.isNullObject(getToDate())) {
                    title += " " + AccountingUtil.getString("ARHomePageByDateSearchPane.To") + " "
                            + ClientUtil.getDateLocalString(getToDate());
                }

                if (!ClientUtil.isNullObject(getPartNumber())) {
                    title += " " + AccountingUtil.getString("ARHomePageByDateSearchPane.PartNumber") + " " + getPartNumber();
                }

                if (!ClientUtil.isNullObject(getPartType())) {
                    title += " " + AccountingUtil.getString("ARHomePageByDateSearchPane.PartType") + " " + getPartType();
                }

                if (!ClientUtil.isNullObject(getCustomerID())) {
                    title += " " + AccountingUtil.getString("ARHomePageByDateSearchPane.CustomerID") + " " + getCustomerID();
                }

                if (!ClientUtil.isNullObject(getStatus())) {
                    title += " " + AccountingUtil.getString("ARHomePageByDateSearchPane.Status") + " "
                            + StatusTextField.getShowingText(getStatus());
                }
                return title;
            }

        };

        // The result list only browses invoice items found by this search, so its add and edit
        // actions are turned off.
        ui.getOperationPane().getAddButton().setEnabled(false);
        ui.getOperationPane().getEditButton().setEnabled(false);
        return ui;

    }

    /**
     * Each margin field passes if it is blank after trimming or if ClientUtil.isDoubleDigit
     * accepts it; the localized label and the parent component are handed to that check. Because
     * && short-circuits, the higher-than field is checked only after the less-than field has
     * passed.
     */
    final boolean checkMagin(JTextField txtMarginLessThan, JTextField txtMarginHigherThan, Component parent) {
        return ("".equals(txtMarginLessThan.getText().trim()) || ClientUtil.isDoubleDigit(AccountingUtil
                .getString("ARHomePageByDateSearchPane.MarginLessThan"), txtMarginLessThan, parent))
                && ("".equals(txtMarginHigherThan.getText().trim()) || ClientUtil.isDoubleDigit(AccountingUtil
                        .getString("ARHomePageByDateSearchPane.MarginHigherThan"), txtMarginHigherThan, parent));
    }
}
