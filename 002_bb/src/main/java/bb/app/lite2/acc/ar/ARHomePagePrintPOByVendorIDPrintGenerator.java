/*
 * Builds one bookmarked PDF out of several accounts-receivable invoices, one per number in the
 * settings pane's data. Each invoice is fetched from the server and rendered by
 * ARInvoicePrintGenerator into its own landscape PDF. That PDF carries a header naming the invoice
 * and change order and a top-level bookmark named by the invoice number, and is then read back and
 * appended page by page to a PdfCopy. Bookmarks from each part are shifted by the pages copied
 * before it and merged into one outline, and the combined bytes become this generator's output
 * stream.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.AccountingServerActionManager;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfOutline;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.SimpleBookmark;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ARHomePagePrintPOByVendorIDPrintGenerator extends TemplateGenerator
{
    ARInvoicePrintSettingPane parent;
    Collection arNumbers;

    public ARHomePagePrintPOByVendorIDPrintGenerator(ARInvoicePrintSettingPane parent) {
        this.parent = parent;
        // The settings pane's data must be a Collection of invoice number Strings, since
        // addCustomInfo casts each element to String.
        arNumbers = (Collection) parent.getData();
    }

    @Override
    protected boolean shouldRotate() {
        return true;
    }

    protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
        Document allDoc = new Document();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PdfCopy copy = new PdfCopy(allDoc, out);
        // Asks PDF viewers to open with the bookmark panel showing.
        copy.setViewerPreferences(PdfWriter.PageModeUseOutlines);
        allDoc.open();
        // Counts pages already copied into the combined document; e.g. after a two-page invoice it
        // is 2, so a bookmark on page 1 of the next invoice moves to page 3.
        int pageOffset = 0;
        ArrayList master = new ArrayList();
        String arNumber = null;
        AccountsReceivableVO vo = null;
        Iterator it = arNumbers.iterator();
        while (it.hasNext()) {
            arNumber = (String) it.next();

            try {
                vo = AccountingServerActionManager.getInstance().findARByPk(arNumber);
                // A number with no matching record adds no pages and leaves pageOffset unchanged.
                if (vo != null) {
                    Document tempDoc = new Document();
                    ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
                    PdfWriter tempWriter = PdfWriter.getInstance(tempDoc, tempOut);
                    tempWriter.setPdfVersion(PdfWriter.PDF_VERSION_1_5);
                    tempWriter.setPageEvent(new PrintPageEvents(
                            AccountingUtil.getString("ARInvoiceUIGeneralPane.Invoice") + " " +
                            vo.getInvoiceNumber() + "    " +
                            PurchasingUtil.getString("PurchaseOrderUIGeneralPane.ChangeOrder") + "  " +
                            StringUtil.getChangeOrder(vo.getChangeOrder()), true, true, true, true, null, true));
                    tempDoc.setPageSize(getPageSize().rotate());
                    tempDoc.setMargins(getMarinLeft(), getMarinRight(), getMarinTop(), getMarinBottom());
                    tempDoc.open();
                    ARInvoicePrintGenerator print = new ARInvoicePrintGenerator(vo, parent);
                    PdfDestination destination = new PdfDestination(PdfDestination.FITB);
                    // This outline entry is what SimpleBookmark reads back below, giving each
                    // invoice a bookmark at its first page.
                    new PdfOutline(tempWriter.getDirectContent().getRootOutline(), destination, vo.getInvoiceNumber());
                    print.addCustomInfo(tempWriter, tempDoc);
                    tempDoc.close();
                    // tempDoc must be closed before this point so tempOut holds a complete PDF.
                    PdfReader reader = new PdfReader(tempOut.toByteArray());
                    // Copy pages from this reader to the master document
                    for (int i = 0; i < reader.getNumberOfPages();) {
                        // PdfReader pages are numbered from 1, so the pre-increment turns loop
                        // values 0 to n-1 into pages 1 to n.
                        PdfImportedPage page = copy.getImportedPage(reader, ++i);
                        copy.addPage(page);
                    }

                    // Copy outlines
                    List bookmarks = SimpleBookmark.getBookmark(reader);
                    if (bookmarks != null) {
                        // The first invoice's bookmarks already point at the right pages, so no
                        // shift is needed.
                        if (pageOffset != 0)
                            SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset, null);
                        master.addAll(bookmarks);
                    }
                    pageOffset += reader.getNumberOfPages();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Outlines are set only when at least one bookmark was collected.
        if (master.size() > 0)
            copy.setOutlines(master);

        allDoc.close();
        setOutPutStream(out);
    }
}
