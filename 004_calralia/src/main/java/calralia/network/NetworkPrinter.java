/*
 * Prints a TNetwork on a single page, scaled to fit the imageable area, and holds the page format
 * and preview dialog used for it. The page format is created lazily from the printer job's default
 * page. setup replaces it only when the user's choice actually differs, and both print and the
 * previewer read it through getPageFormat. print wraps this object in a one-page Book, so the
 * print system calls back into print(Graphics, PageFormat, int) to draw the network.
 */
package calralia.network;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import calralia.CalraLiaUtil;
import calralia.base.util.ComponentUtil;

public class NetworkPrinter implements Printable {

    /**
     * True only while print() runs, including while the print dialog is open.
     */
    private boolean printing = false;
    private TNetwork network = null;
    private PageFormat pageFormat = null;
    private NetworkPrintPreviewer previewer = null;

    public NetworkPrinter(TNetwork network) {
        this.network = network;
    }

    public void preview() {
        // An existing previewer is brought to the front rather than built again; a window listener
        // clears the reference on windowClosed.
        if (previewer != null) {
            previewer.toFront();
        } else {
            // Makes sure the default page format exists before the previewer reads it.
            getPageFormat();
            Window parent = ComponentUtil.getWindow(getNetwork());
            // Any parent window that is not a Frame is cast to Dialog.
            if (parent instanceof Frame) {
                previewer = new NetworkPrintPreviewer((Frame) parent, this);
            } else {
                previewer = new NetworkPrintPreviewer((Dialog) parent, this);
            }
            previewer.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    previewer = null;
                }
            });
        }
    }

    public boolean isPrinting() {
        return printing;
    }

    public boolean isPreviewing() {
        return previewer != null;
    }

    public void print() {
        printing = true;
        PrinterJob job = PrinterJob.getPrinterJob();
        Book bk = new Book();
        // The single page pairs this Printable with the stored page format, so only page index 0
        // is requested.
        bk.append(NetworkPrinter.this, getPageFormat());
        job.setPageable(bk);
        // If the user cancels the dialog, nothing is printed, and the printing flag is still reset
        // afterwards.
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException ex) {
                CalraLiaUtil.handleError(null, ex);
            }
        }
        printing = false;
    }

    /**
     * Returns true only when the user accepted a page format that differs from the stored one.
     * pageDialog returns the original object when cancelled, so the identity check catches a
     * cancel. validatePage then adjusts the choice to the printer, and isEqual rejects a choice
     * that ends up unchanged, so the previewer keeps its image.
     */
    protected boolean setup() {
        PrinterJob job = PrinterJob.getPrinterJob();
        PageFormat newPageFormat = job.pageDialog(getPageFormat());
        if (getPageFormat() == newPageFormat) {
            return false;
        }
        newPageFormat = job.validatePage(newPageFormat);
        if (isEqual(newPageFormat, getPageFormat())) {
            return false;
        }
        pageFormat = newPageFormat;
        return true;
    }

    /**
     * Two identical references or two nulls count as equal, and a single null as unequal.
     * Otherwise orientation and all six paper measurements must match exactly.
     */
    public boolean isEqual(PageFormat pf1, PageFormat pf2) {
        if (pf1 == pf2) {
            return true;
        }
        if (pf1 == null || pf2 == null) {
            return false;
        }
        if (pf1.getOrientation() != pf2.getOrientation()) {
            return false;
        }
        Paper p1 = pf1.getPaper();
        Paper p2 = pf2.getPaper();
        if (p1.getWidth() != p2.getWidth()) {
            return false;
        }
        if (p1.getHeight() != p2.getHeight()) {
            return false;
        }
        if (p1.getImageableX() != p2.getImageableX()) {
            return false;
        }
        if (p1.getImageableY() != p2.getImageableY()) {
            return false;
        }
        if (p1.getImageableWidth() != p2.getImageableWidth()) {
            return false;
        }
        if (p1.getImageableHeight() != p2.getImageableHeight()) {
            return false;
        }
        return true;
    }

    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g2 = (Graphics2D) g;
        double zoom = network.getZoomer().getZoom();
        double networkWidth = network.getCanvas().getWidth() / zoom;
        double networkHeight = network.getCanvas().getHeight() / zoom;
        double imageableWidth = pageFormat.getImageableWidth();
        double imageableHeight = pageFormat.getImageableHeight();
        double imageableX = pageFormat.getImageableX();
        double imageableY = pageFormat.getImageableY();
        // Whichever side is relatively longer limits the scale. A 1000x2000 network on a 468x648
        // area has ratio 2.0 > 1.38, so zoom = 648/2000 = 0.324 and the scaled width of 324 fits
        // within 468.
        if (networkHeight / networkWidth > imageableHeight / imageableWidth) {
            zoom = imageableHeight / networkHeight;
        } else {
            zoom = imageableWidth / networkWidth;
        }

        // Moves the origin to the imageable area's top-left corner, so the network is drawn inside
        // the printable margins.
        g2.translate(imageableX, imageableY);
        network.setPaintState(TNetwork.PAINT_STATE_PRINT);
        network.paintNetworkContent(g, zoom, zoom, false);
        network.setPaintState(TNetwork.PAINT_STATE_DEFAULT);

        return Printable.PAGE_EXISTS;
    }

    public PageFormat getPageFormat() {
        if (pageFormat == null) {
            // Created on first use and kept until setup replaces it.
            pageFormat = PrinterJob.getPrinterJob().defaultPage();
        }
        return pageFormat;
    }

    public TNetwork getNetwork() {
        return network;
    }
}
