package pos.receipt;

import bb.common.CommonPrintTemplateVO;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Properties;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.SwingUtilities;

import pos.print.PrintTemplateEditor;

/**
 * Prints a receipt of the point of sale: the order filled into a print template (as the
 * template's preview shows it), the given number of copies, on the given printer or else on the
 * printer of the POS personal settings (or the default printer). The receipt is drawn when the
 * printer is created; start() prints it in the background.
 */
public class PosReceiptPrinter extends Thread {

	/**
	 * The client property of the POS personal settings that holds the printer name.
	 */
	private static final String PRINTER_PROPERTY = "printer";

	private Image image = null;

	private int quantity = 0;

	private PrintService printer = null;

	public PosReceiptPrinter(CommonPrintTemplateVO template, RunningAccountOrderVO order, int quantity) {
		this(template, order, quantity, null);
	}

	/**
	 * @param printer the printer to use; null for the printer of the POS settings.
	 */
	public PosReceiptPrinter(CommonPrintTemplateVO template, RunningAccountOrderVO order, int quantity, PrintService printer) {
		this.quantity = quantity;
		// The printer is chosen when the object is built, on the creating thread, not in run().
		this.printer = printer != null ? printer : getSettingPrinter();
		// With no template, no order or no copies, no image is drawn and run() prints nothing.
		if (template != null && template.getTemplate() != null && order != null && quantity > 0) {
			PrintTemplateEditor editor = new PrintTemplateEditor(false);
			editor.setPageWidth(template.getWidth());
			editor.setXMLBytes(template.getTemplate());
			editor.setVO(order);
			image = editor.getImage();
		}
	}

	/**
	 * The printer named in the POS personal settings, else the default printer (null when there
	 * is none).
	 */
	private static PrintService getSettingPrinter() {
		Properties properties = ClientUtil.loadClientProperties();
		String name = properties == null ? null : properties.getProperty(PRINTER_PROPERTY);
		if (name != null && name.trim().length() > 0) {
			PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
			for (int i = 0; i < services.length; i++) {
				// Names must match exactly, case included. An unknown name falls back to the
				// default printer.
				if (name.equals(services[i].getName())) {
					return services[i];
				}
			}
		}
		// This may be null when there is no printer; run() then does nothing.
		return PrintServiceLookup.lookupDefaultPrintService();
	}

	public void run() {
		if (image == null || printer == null) {
			return;
		}
		try {
			PrinterJob job = PrinterJob.getPrinterJob();
			job.setPrintService(printer);
			job.setJobName("POS Receipt");
			// The copies are left to the printer job, not printed one job at a time.
			job.setCopies(quantity);
			job.setPrintable(new ReceiptPrintable(image));
			job.print();
		} catch (final PrinterException ex) {
			// run() is on its own thread, so the error is shown on the Swing event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ClientUtil.showException(ex);
				}
			});
		}
	}

	/**
	 * One page: the receipt image at the top left of the printable area, made smaller when it is
	 * wider than the paper.
	 */
	private static class ReceiptPrintable implements Printable {

		private Image image;

		ReceiptPrintable(Image image) {
			this.image = image;
		}

		public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
			// The receipt is always a single page. Any later page index ends the job.
			if (pageIndex > 0) {
				return NO_SUCH_PAGE;
			}
			Graphics2D g2d = (Graphics2D) graphics;
			// The origin moves inside the printer's margins.
			g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
			int width = image.getWidth(null);
			int height = image.getHeight(null);
			double scale = 1;
			// The image is only ever made smaller. A 576-px-wide image on a 288-pt imageable width
			// gets scale 0.5, so 576×1000 is drawn at 288×500. Narrower images keep their size,
			// one pixel per point.
			if (width > pageFormat.getImageableWidth()) {
				scale = pageFormat.getImageableWidth() / width;
			}
			g2d.drawImage(image, 0, 0, (int) (width * scale), (int) (height * scale), null);
			return PAGE_EXISTS;
		}
	}
}
