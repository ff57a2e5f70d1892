/*
 * Builds the printable receipt list from the RunningAccountOrderVO rows held by a
 * ReceiptListPrintSettingPane, as a PDF table through iText and as an Excel sheet through jxl.
 * Each output makes a HyperElementTable from the column definitions in getElementAttributes, loads
 * the rows into it and passes it on: to ItextTableBuilder for the PDF and to XlsPrintUtil for the
 * sheet. The row list is fetched from the pane once, in the constructor.
 */
package pos.report;

import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.TimeRenderer;
import bb.gui.swing.renderer.PayableMethodRenderer;
import bb.gui.swing.renderer.VerticalCenterRenderer;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;

import java.util.ArrayList;

import javax.swing.JTable;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import pos.swing.PosCustomerRenderer;
import pos.swing.PosInvoiceRenderer;
import pos.swing.PosSoOrRmaRenderer;
import pos.swing.PosYesRenderer;

import calralia.ElementAttribute;

public class ReceiptListPrintGenerator extends TemplateGenerator {
    /**
     * Font for the title line only; the table itself uses the smaller fonts set in addItemTable.
     */
    private Font columnFont = PrintConstant.COLUMN_FONT;

    private ReceiptListPrintSettingPane parent;

    private ArrayList<RunningAccountOrderVO> dataList;

    /**
     * parent.getData() must return an ArrayList, or the cast here throws ClassCastException.
     */
    public ReceiptListPrintGenerator(ReceiptListPrintSettingPane parent) {
        this.parent = parent;
        dataList = (ArrayList<RunningAccountOrderVO>) parent.getData();
    }

    /**
     * 添加表格
     * 
     * @param document
     * @throws Exception
     */
    @Override
    protected void addItemTable(Document document) throws Exception {
        // Writes a centred, translated title with 10 points of space above and below it, then the
        // whole receipt list as one table stretched to the full page width.
        Paragraph title = new Paragraph();
        title.add(getPhraseFromText(CompanySettingsUtil
                .getString("ReceiptListPrintGenerator.Tital") + " ", columnFont));
        title.setAlignment(Element.ALIGN_CENTER);
        title.setSpacingBefore(10);
        title.setSpacingAfter(10);
        document.add(title);

        HyperElementTable table = createTable();
        table.installTableData(dataList);
        // The header and the cells both use VALUE_FONT_6. Each numeric cell is turned into text
        // through ClientUtil.getNumberStringWithTwoDigits, and all other values pass through
        // unchanged.
        ItextTableBuilder builder = new ItextTableBuilder(document, table) {
            @Override
            public Font getValueFont() {
                return PrintConstant.VALUE_FONT_6;
            }

            @Override
            public Font getColumnFont() {
                return PrintConstant.VALUE_FONT_6;
            }

            @Override
            public Object getValueAt(JTable table, int row, int column) {
                Object value = table.getValueAt(row, column);
                if (value instanceof Number) {
                    return ClientUtil.getNumberStringWithTwoDigits((Number) value);
                }
                return value;
            }
        };
        PdfPTable pdfTable = builder.getItextTable();
        pdfTable.setWidthPercentage(100);
        document.add(pdfTable);
    }




    /**
     * Adds the same table as a sheet named with the translated title, placed first in the workbook
     * at index 0. XlsPrintUtil.addTableToSheet lays out the cells.
     */
    public void addXLSData(WritableWorkbook workbook) throws Exception {
        WritableSheet sheet = workbook.createSheet(CompanySettingsUtil
                .getString("ReceiptListPrintGenerator.Tital"), 0);

        HyperElementTable table = createTable();
        table.installTableData(dataList);

        XlsPrintUtil.addTableToSheet(sheet, 1, table, this);
    }

    /**
     * Each call makes a fresh table with 35-pixel rows. Its columns come from
     * getElementAttributes, registered for BB2Node elements, and initExtendColumn runs after they
     * are registered.
     */
    private HyperElementTable createTable() {
        HyperElementTable table = new HyperElementTable();
        table.setRowHeight(35);
        table.registerElementClassAttributes(BB2Node.class,
                getElementAttributes());
        table.initExtendColumn();
        return table;
    }

    /**
     * Column definitions, one per printed field, added in this order. Each one names a bb2.
     * property of the row, its translated header, the false flag and a renderer. Most renderers
     * are passed as instances; salesDate and checkReturn pass a class name instead.
     */
    private ArrayList<ElementAttribute> getElementAttributes() {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        String prefix = "bb2."; //$NON-NLS-1$
        att
                .add(HyperElementTable
                        .createClientProperty(
                                prefix + "payableMethod",CompanySettingsUtil.getString("RunningAccountItemOrderListUI.PayableMethod"), false, new PayableMethodRenderer())); //$NON-NLS-1$ //$NON-NLS-2$
        att
                .add(HyperElementTable
                        .createClientProperty(
                                prefix + "runningAccountOrderNumber", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.RaoNumber"), false, new VerticalCenterRenderer())); //$NON-NLS-1$ //$NON-NLS-2$
        // customerId and shipTo both use PosCustomerRenderer.
        att
                .add(HyperElementTable
                        .createClientProperty(
                                prefix + "customerId", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.CustomerId"), false, new PosCustomerRenderer())); //$NON-NLS-1$ //$NON-NLS-2$
        att
                .add(HyperElementTable
                        .createClientProperty(
                                prefix + "shipTo", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.shipToID"), false, new PosCustomerRenderer())); //$NON-NLS-1$ //$NON-NLS-2$
        // TimeRenderer is named by class with the suffix @false rather than passed as an instance.
        att.add(HyperElementTable
                .createClientProperty(prefix + "salesDate", CompanySettingsUtil
                        .getString("RunningAccountItemOrderListUI.SalesDate"), //$NON-NLS-1$
                        false, TimeRenderer.class.getName() + "@false")); //$NON-NLS-1$
        att
                .add(HyperElementTable.createClientProperty(prefix + "salesman", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Salesman"), false, new VerticalCenterRenderer())); //$NON-NLS-1$ //$NON-NLS-2$
        att
                .add(HyperElementTable.createClientProperty(prefix + "checkReturn", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.checkReturn"), //$NON-NLS-1$ //$NON-NLS-2$
                        false, PosYesRenderer.class.getName()));
        att.add(HyperElementTable
                .createClientProperty(prefix + "salesOrder", CompanySettingsUtil
                        .getString("RunningAccountItemOrderListUI.Order"), false, //$NON-NLS-1$
                        new PosSoOrRmaRenderer()));
        att.add(HyperElementTable
                .createClientProperty(prefix + "invoiceNumber", CompanySettingsUtil
                        .getString("RunningAccountItemOrderListUI.InvoiceNumber"), //$NON-NLS-1$
                        false, new PosInvoiceRenderer()));
        att
                .add(HyperElementTable
                        .createClientProperty(
                                prefix + "checkNumber", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.CheckNumber"), false, new VerticalCenterRenderer())); //$NON-NLS-1$ //$NON-NLS-2$
        att
                .add(HyperElementTable.createClientProperty(
                        prefix + "creditCardNumber", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.CreditCardNumber"), false, new VerticalCenterRenderer())); //$NON-NLS-1$ //$NON-NLS-2$
        // The four money columns, subTotal, tax, freight and accountsReceivable, share
        // NumberwithTwoRenderer. accountsReceivable is headed with the grand-total label.
        att
                .add(HyperElementTable.createClientProperty(
                        prefix + "subTotal", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.SubTotal"), false, new NumberwithTwoRenderer())); //$NON-NLS-1$ //$NON-NLS-2$
        att
                .add(HyperElementTable
                        .createClientProperty(
                                prefix + "tax", CompanySettingsUtil.getString("ReceiptListUI.Tax"), false, new NumberwithTwoRenderer())); //$NON-NLS-1$ //$NON-NLS-2$
        att
                .add(HyperElementTable
                        .createClientProperty(
                                prefix + "freight", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.freight"), false, new NumberwithTwoRenderer())); //$NON-NLS-1$ //$NON-NLS-2$
        att.add(HyperElementTable.createClientProperty(prefix
                + "accountsReceivable", CompanySettingsUtil
                .getString("ReceiptListUI.GrandTotal"), false, new NumberwithTwoRenderer())); //$NON-NLS-1$ //$NON-NLS-2$
        return att;
    }

}
