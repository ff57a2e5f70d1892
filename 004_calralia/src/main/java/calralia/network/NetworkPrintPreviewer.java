/*
 * Shows a modal dialog with a scaled-down picture of the network as it would land on the printer's
 * current page, plus buttons to redraw it, change the page setup, or print. The constructor builds
 * and shows the dialog. The preview panel's first paint calls createImage, which sizes an
 * offscreen image to the page's aspect ratio. renderPreview then draws the page, a dashed border
 * around the imageable area, and the fitted network into that image. The page format and the
 * network both come from the shared NetworkPrinter, so a setup change made there is picked up when
 * createImage runs again.
 */
package calralia.network;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;

public class NetworkPrintPreviewer extends JDialog implements ActionListener {

    private static final Color BACKGROUND_COLOR = new Color(0x8d8d8f);
    private static final int PREVIEW_WIDTH = 300;
    private static final int PREVIEW_HEIGHT = 300;
    /**
     * The longer page side fills 98% of the 300-pixel preview square, leaving a grey margin around
     * the page.
     */
    private static final double SCALE_RATIO = 0.98;
    private NetworkPrinter printer = null;
    private JButton refreshButton = null;
    private JButton setupButton = null;
    private JButton printButton = null;
    private PreviewPanel previewPanel = null;
    /**
     * Null until the panel first paints; createImage replaces it when the page shape changes, and
     * renderPreview redraws into it in place.
     */
    private Image previewImage = null;

    public NetworkPrintPreviewer(Frame parent, NetworkPrinter printer) {
        // The second argument makes the dialog modal.
        super(parent, true);
        buildUI(printer);
    }

    public NetworkPrintPreviewer(Dialog parent, NetworkPrinter printer) {
        super(parent, true);
        buildUI(printer);
    }

    private void buildUI(NetworkPrinter printer) {
        setTitle(CalraLiaUtil.getString("NetworkPrintPreviewButton"));
        this.printer = printer;

        refreshButton = new JButton(CalraLiaUtil.getString("NetworkPrintRefresh"));
        setupButton = new JButton(CalraLiaUtil.getString("NetworkPrintSetup"));
        printButton = new JButton(CalraLiaUtil.getString("NetworkPrintButton"));

        refreshButton.addActionListener(this);
        setupButton.addActionListener(this);
        printButton.addActionListener(this);

        previewPanel = new PreviewPanel();

        JPanel buttons = new JPanel();
        FlowLayout layout = new FlowLayout();
        layout.setAlignment(FlowLayout.RIGHT);
        layout.setHgap(10);
        layout.setVgap(5);
        buttons.setLayout(layout);
        buttons.add(refreshButton);
        buttons.add(setupButton);
        buttons.add(printButton);

        getContentPane().add(previewPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        pack();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
        // The dialog is modal, so setVisible(true) does not return until the dialog is hidden or
        // disposed, and the constructor blocks until then.
        CalraLiaUtil.centerWindow(NetworkPrintPreviewer.this);
        setVisible(true);
    }

    /**
     * Portrait pages get height 300*0.98 = 294 and a proportional width; for example, 595x842
     * points gives about 207.7, so the image is 207x294. Landscape or square pages fix the width
     * at 294 instead. Component.createImage(int, int) yields null while the component is not
     * displayable, which is why the panel waits until it is showing.
     */
    public void createImage() {
        PageFormat pageFormat = printer.getPageFormat();
        double previewWidth;
        double previewHeight;
        double pageWidth = pageFormat.getWidth();
        double pageHeight = pageFormat.getHeight();
        if (pageHeight > pageWidth) {
            previewHeight = PREVIEW_HEIGHT * SCALE_RATIO;
            previewWidth = previewHeight * (pageWidth / pageHeight);
        } else {
            previewWidth = PREVIEW_WIDTH * SCALE_RATIO;
            previewHeight = previewWidth * (pageHeight / pageWidth);
        }
        previewImage = createImage((int) previewWidth, (int) previewHeight);
        renderPreview();
    }

    /**
     * Recomputes the same preview size as createImage, so the drawing matches the image that was
     * created.
     */
    private void renderPreview() {
        PageFormat pageFormat = printer.getPageFormat();

        double previewWidth;
        double previewHeight;
        double pageWidth = pageFormat.getWidth();
        double pageHeight = pageFormat.getHeight();
        if (pageHeight > pageWidth) {
            previewHeight = PREVIEW_HEIGHT * SCALE_RATIO;
            previewWidth = previewHeight * (pageWidth / pageHeight);
        } else {
            previewWidth = PREVIEW_WIDTH * SCALE_RATIO;
            previewHeight = previewWidth * (pageHeight / pageWidth);
        }

        // One rate converts page points to preview pixels on both axes because the aspect ratio is
        // kept; 294/842 is about 0.349.
        double rate = previewHeight / pageHeight;
        int imageableWidth = (int) (pageFormat.getImageableWidth() * rate);
        int imageableHeight = (int) (pageFormat.getImageableHeight() * rate);
        int imageableX = (int) (pageFormat.getImageableX() * rate);
        int imageableY = (int) (pageFormat.getImageableY() * rate);

        Graphics2D g2 = (Graphics2D) previewImage.getGraphics();
        g2.setColor(Color.WHITE);
        g2.fill(new Rectangle2D.Double(0, 0, previewWidth, previewHeight));

        g2.setColor(Color.BLACK);
        g2.setStroke(CalraLiaConst.DASHED_STROKE);
        // The border sits one pixel outside the imageable rectangle, so the clip set next cannot
        // cut it off.
        g2.drawRect(imageableX - 1, imageableY - 1, imageableWidth + 1, imageableHeight + 1);
        g2.setClip(imageableX, imageableY, imageableWidth, imageableHeight);

        TNetwork network = printer.getNetwork();
        double zoom = network.getZoomer().getZoom();
        // Dividing the canvas size by the current zoom gives the network's extent at zoom 1.
        double networkWidth = network.getCanvas().getWidth() / zoom;
        double networkHeight = network.getCanvas().getHeight() / zoom;
        // Takes the smaller of the two ratios so the whole network fits both the imageable width
        // and the imageable height.
        zoom = Math.min(imageableHeight / networkHeight, imageableWidth / networkWidth);
        g2.translate(imageableX, imageableY);
        // The print-preview paint state is set only around this call and reset to default right
        // after.
        network.setPaintState(TNetwork.PAINT_STATE_PRINT_PREVIEW);
        network.paintNetworkContent(g2, zoom, zoom, false);
        network.setPaintState(TNetwork.PAINT_STATE_DEFAULT);
        g2.scale(1 / zoom, 1 / zoom);
        g2.translate(-imageableX, -imageableY);

        Area area = new Area(new Rectangle(0, 0, (int) previewWidth, (int) previewHeight));
        area.exclusiveOr(new Area(new Rectangle(imageableX, imageableY, imageableWidth + 1, imageableHeight + 1)));
        g2.setColor(Color.WHITE);
        g2.fill(area);

        // Repainting is needed because the panel only copies previewImage and never draws the
        // network itself.
        previewPanel.repaint();
    }

    /**
     * Refresh redraws into the existing image, whose size is unchanged. Setup recreates the image
     * only when printer.setup reports a different format, since the image size depends on the page
     * shape.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == refreshButton) {
            renderPreview();
        } else if (e.getSource() == setupButton) {
            if (printer.setup()) {
                createImage();
            }
        } else if (e.getSource() == printButton) {
            printer.print();
        }
    }

    /**
     * Fixed 300x300 area whose grey background frames the centred page image.
     */
    class PreviewPanel extends JComponent {

        public PreviewPanel() {
            Dimension size = new Dimension(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            setMaximumSize(size);
            setPreferredSize(size);
            setMinimumSize(size);
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Returns early while the panel is not showing, so createImage never runs before the
            // component can produce an image.
            if (!isShowing()) {
                return;
            }
            if (previewImage == null) {
                NetworkPrintPreviewer.this.createImage();
            }

            Graphics2D g2d = (Graphics2D) g;
            g2d.setColor(BACKGROUND_COLOR);
            g2d.fill(new Rectangle2D.Double(0, 0, PREVIEW_WIDTH, PREVIEW_HEIGHT));

            int width = previewImage.getWidth(this);
            int height = previewImage.getHeight(this);
            // Centres the image; a 207-wide image gets x = (300-207)/2 = 46.
            int x = (PREVIEW_WIDTH - width) / 2;
            int y = (PREVIEW_HEIGHT - height) / 2;
            g2d.drawImage(previewImage, x, y, this);
        }
    }
}
