/*
 * Push button that asks the user for a target file and passes its absolute path to the network's
 * SVG export.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import calralia.base.util.ComponentUtil;
import calralia.network.TNetwork;

public class NetworkExportSVGButton extends BaseNetworkButton {

    /**
     * Created on the first click and reused, so later dialogs open in the directory chosen last
     * time.
     */
    private JFileChooser fileChooser = null;

    public NetworkExportSVGButton(TNetwork network) {
        super(network);
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                saveSVG();
            }
        });
    }

    private void saveSVG() {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
            fileChooser.setFileFilter(new FileFilter() {

                // Directories stay listed so the user can navigate; files match ".svg" in any
                // letter case, so "Map.SVG" is shown too.
                public boolean accept(File f) {
                    return f.isDirectory() || f.getName().toLowerCase().
                            endsWith(".svg");
                }

                public String getDescription() {
                    return "SVG File";
                }
            });
        }
        int returnVal = fileChooser.showSaveDialog(ComponentUtil.getWindow(network));
        // Cancel, close or a dialog error returns without exporting; an approved name is used
        // exactly as typed, with no ".svg" added.
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String fileName = fileChooser.getSelectedFile().getAbsolutePath();
        network.exportSVG(fileName);
    }
}
