package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import calralia.base.util.ComponentUtil;
import calralia.network.TNetwork;

/**
 * Asks for a target file and exports the network as an image; the format follows the file
 * extension (png, jpg, gif, bmp), png when there is none.
 */
public class NetworkExportImageButton extends BaseNetworkButton {

    private JFileChooser fileChooser = null;

    public NetworkExportImageButton(TNetwork network) {
        super(network);
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                saveImage();
            }
        });
    }

    private void saveImage() {
        // The chooser is built on first use and then kept, so a later export opens in the folder
        // chosen last time.
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
            fileChooser.setFileFilter(new FileFilter() {

                public boolean accept(File f) {
                    String name = f.getName().toLowerCase();
                    return f.isDirectory() || name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif")
                            || name.endsWith(".bmp");
                }

                public String getDescription() {
                    return "Image File (png, jpg, gif, bmp)";
                }
            });
        }
        if (fileChooser.showSaveDialog(ComponentUtil.getWindow(network)) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String fileName = fileChooser.getSelectedFile().getAbsolutePath();
        String format = "png";
        int dot = fileName.lastIndexOf('.');
        // A dot counts only if it lies after the last separator. "/tmp/net.jpg" gives format
        // "jpg", while "/my.dir/net" becomes "/my.dir/net.png" with format png.
        if (dot > 0 && dot > fileName.lastIndexOf(File.separatorChar)) {
            // Any typed extension is passed on as the format, not only those the filter lists.
            format = fileName.substring(dot + 1).toLowerCase();
        } else {
            fileName = fileName + ".png";
        }
        network.exportImage(fileName, format);
    }
}
