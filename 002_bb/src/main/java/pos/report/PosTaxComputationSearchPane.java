/*
 * Builds a search pane filtered by state, county, city and a date range, pre-filled from the
 * constructor arguments, and produces a result view of tax detail rows for those filters. The
 * result view reads the five inputs back by position. getTotalCount fetches and caches the detail
 * list, and queryFromServer hands that cached list back. A separate server call supplies the
 * totals shown in the info pane. For output, each printed PDF page gets a centred heading and a
 * four-column totals table, and spreadsheet export writes the same totals as a label row and a
 * value row.
 */
package pos.report;

import bb.common.ZipcodeTotalsResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

import jxl.write.WritableSheet;

import pos.swing.NameCodeComboBox;
import pos.swing.StateComboBox;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import calralia.table.TTable;

public class PosTaxComputationSearchPane extends HomePageMultiRowSearchPane
{
    /**
     * Sent to the detail query, the table column setup and the header-title key; the totals query
     * for the info pane passes null in its place instead.
     */
    String type = null;

    /**
     * The label and component arrays are parallel: index 0 state, 1 county, 2 city, 3 from-date, 4
     * to-date; the getInputComponent casts below and the getValue calls in the result view depend
     * on this order. The from-date picker starts at ClientUtil.getMonthFirstDay() and is then
     * overwritten by fromDate.
     */
    public PosTaxComputationSearchPane(String state, String county, String city, Date fromDate, Date toDate, String type)
    {
        super(new String[] { CompanySettingsUtil.getString("RunTaxPaymentPane.State"),
                StringUtil.addLastColon(CompanySettingsUtil.getString("ZipCodeTaxUI.countyName")),
                StringUtil.addLastColon(CompanySettingsUtil.getString("ZipCodeTaxUI.cityName")),
                CompanySettingsUtil.getString("PosCheckSheetPane.FromDate"),
                CompanySettingsUtil.getString("PosCheckSheetPane.ToDate") }, new JComponent[] {
                new StateComboBox(), new NameCodeComboBox("county", null), new NameCodeComboBox("city", null),
                new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker() }, AccountingUtil
                .getString("ARHomePageByDateSearchPane.2SearchbyDate"));
        ((StateComboBox) this.getInputComponent(0)).setSelectedItem(state);
        ((NameCodeComboBox) this.getInputComponent(1)).setSelectedItem(county);
        ((NameCodeComboBox) this.getInputComponent(2)).setSelectedItem(city);
        ((JDatePicker) this.getInputComponent(3)).setSelectedDate(fromDate);
        ((JDatePicker) this.getInputComponent(4)).setSelectedDate(toDate);
        this.type = type;
    }

    public ClientUI getSearchResultUI() throws ServerActionException
    {
        // The getValue indices 0 to 4 used by the getters follow the same order as the
        // constructor's input components.
        TotalDetailListUi ui = new TotalDetailListUi()
        {
            public String getState()
            {
                return (String) this.getValue(0);
            }

            public String getCounty()
            {
                return (String) this.getValue(1);
            }

            public String getCity()
            {
                return (String) this.getValue(2);
            }

            private Date getFromDate()
            {
                return (Date) this.getValue(3);
            }

            private Date getToDate()
            {
                return (Date) this.getValue(4);
            }

            // The query runs here and its result is stored in list, so this must be called before
            // queryFromServer reads that field. A null reply counts as 0 rows.
            public int getTotalCount() throws ServerActionException
            {
                this.list = CompanySettingServerActionManager.getInstance().getStateTotalDetail(getState(), getCounty(),
                        getCity(), getFromDate(), getToDate(), PosTaxComputationSearchPane.this.type);
                return this.list == null ? 0 : this.list.size();
            }

            // Returns the whole cached list whatever firstIndex and maxLength are.
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
            {
                return this.list;
            }

            // Same filters as the detail query, but with null as the last argument where the
            // detail query passes type.
            public Object getInfoPaneData() throws ServerActionException
            {
                return CompanySettingServerActionManager.getInstance().getStateTotal(getState(), getCounty(), getCity(),
                        getFromDate(), getToDate(), null);
            }

            @Override
            protected TTable createTable()
            {
                HyperElementTable table = new HyperElementTable();
                // Column attributes for BB2Node rows come from initAttribute for the current type,
                // so the visible columns change with the report type.
                table.registerElementClassAttributes(BB2Node.class,
                        initAttribute(PosTaxComputationSearchPane.this.type));
                table.initExtendColumn();

                return table;
            }

            @Override
            public int getTopMargin()
            {
                // 140 points of top margin hold the heading and totals table that onEndPage draws
                // above the content area. For example, on a page 792 points high, document.top()
                // is 652 and the heading sits at 692.
                return 140;
            }

            @Override
            public PrintPageEvents getPageEvent() throws Exception
            {
                PrintPageEvents event = new PrintPageEvents(null, true)
                {

                    @Override
                    public void onEndPage(PdfWriter writer, Document document)
                    {
                        // Runs the base page decoration first, then adds this report's heading and
                        // totals on top.
                        super.onEndPage(writer, document);

                        try
                        {
                            PdfContentByte cb = writer.getDirectContent();
                            final String headerStr = AccountingUtil
                                    .getString("ARHomePageByDateSearchPane.2SearchbyDate");

                            final String head = AccountingUtil.getString("ARHomePageByDateSearchPane.2SearchbyDate");

                            float dateLen = TemplateGenerator.getWidthPoint(headerStr, 12);
                            float dateLen2 = TemplateGenerator.getWidthPoint(head, 12);

                            PdfTemplate header = cb.createTemplate(dateLen, 12);

                            PdfTemplate header2 = cb.createTemplate(dateLen2, 12);

                            // Centres the heading between x = 0 and document.right(): with right()
                            // = 582 and a width of 100, x = (582 - 100) / 2 = 241. The template's
                            // text is written after it is added, which iText allows because
                            // template content is output when the template is released.
                            cb.addTemplate(header2, (document.right() - dateLen2) / 2,
                                    document.getPageSize().height() - 100);

                            header.beginText();
                            header.setTextMatrix(0, 4);
                            TemplateGenerator.showText(header, headerStr, 11);
                            header.endText();

                            header2.beginText();
                            header2.setTextMatrix(0, 4);
                            TemplateGenerator.showText(header2, head, 11);
                            header2.endText();

                            // Cells fill row by row, so the four labels form the first row and the
                            // four amounts the second.
                            PdfPTable table = new PdfPTable(4);

                            // writeSelectedRows needs an absolute total width; here it is the
                            // width between the page margins.
                            table.setTotalWidth(document.right() - document.left());
                            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil
                                    .removeLastColon(CompanySettingsUtil.getString("TaxComputationUI.StateTax")),
                                    PrintConstant.TITLE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil
                                    .removeLastColon(CompanySettingsUtil.getString("TaxComputationUI.CountyTax")),
                                    PrintConstant.TITLE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil
                                    .removeLastColon(CompanySettingsUtil.getString("TaxComputationUI.CityTax")),
                                    PrintConstant.TITLE_FONT_8));

                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil
                                    .removeLastColon(CompanySettingsUtil.getString("TaxComputationUI.TotalTax")),
                                    PrintConstant.TITLE_FONT_8));

                            // A null or non-ZipcodeTotalsResult value throws here; the catch below
                            // reports it, and the page keeps only what was drawn before.
                            ZipcodeTotalsResult result = (ZipcodeTotalsResult) getPrintTotalData();
                            table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result
                                    .getStateTaxTotal()), PrintConstant.VALUE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result
                                    .getCountyTaxTotal()), PrintConstant.VALUE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(
                                    ClientUtil.getNumberStringWithTwoDigits(result.getCityTaxTotal()),
                                    PrintConstant.VALUE_FONT_8));

                            table.addCell(TemplateGenerator.getPhraseFromText(
                                    ClientUtil.getNumberStringWithTwoDigits(result.getTotalTax()),
                                    PrintConstant.VALUE_FONT_8));

                            // Rows 0 to -1 write every row. The y value is the table's top edge,
                            // so the table's bottom ends 10 points above document.top(), inside
                            // the reserved margin.
                            table.writeSelectedRows(0, -1, document.left(), document.top() + table.getTotalHeight() + 10,
                                    writer.getDirectContent());
                        } catch (Exception e)
                        {
                            // Errors while decorating a page are shown to the user instead of
                            // being propagated out of onEndPage.
                            ClientUtil.showException(e);
                        }
                    }

                };

                return event;

            }

            // Writes labels one row below currentRow and amounts in the row after that, in columns
            // 2 to 5. For example, currentRow 10 puts labels in row 11 and values in row 12, and
            // the method returns 13 for the caller to continue from.
            public int printTotalXLS(int currentRow, WritableSheet sheet, Object data, PrintJobSwingWorker worker)
                    throws Exception
            {
                ZipcodeTotalsResult result = (ZipcodeTotalsResult) data;

                int i = 2;

                currentRow++;
                worker.addXLSCell(
                        StringUtil.removeLastColon(CompanySettingsUtil.getString("TaxComputationUI.StateTax")),
                        currentRow, i++, sheet);
                worker.addXLSCell(
                        StringUtil.removeLastColon(CompanySettingsUtil.getString("TaxComputationUI.CountyTax")),
                        currentRow, i++, sheet);
                worker.addXLSCell(
                        StringUtil.removeLastColon(CompanySettingsUtil.getString("TaxComputationUI.CityTax")),
                        currentRow, i++, sheet);
                worker.addXLSCell(
                        StringUtil.removeLastColon(CompanySettingsUtil.getString("TaxComputationUI.TotalTax")),
                        currentRow, i++, sheet);

                currentRow++;

                // Resets the column so each amount lines up under its label.
                i = 2;
                worker.addXLSCell(result.getStateTaxTotal(), currentRow, i++, sheet);
                worker.addXLSCell(result.getCountyTaxTotal(), currentRow, i++, sheet);
                worker.addXLSCell(result.getCityTaxTotal(), currentRow, i++, sheet);
                worker.addXLSCell(result.getTotalTax(), currentRow, i++, sheet);

                currentRow++;
                return currentRow;

            }

            public String getHeaderTitle()
            {
                // The key is built by string concatenation, so a null type looks up
                // "TotalDetailListUi.null".
                return CompanySettingsUtil.getString("TotalDetailListUi." + PosTaxComputationSearchPane.this.type);
            }

        };

        return (ClientUI) ui;
    }
}
