/*
 * Push button that lets the user pick an XML file and has the network's data box parse it into the
 * subnetwork currently shown. Any failure is reported through CalraLiaUtil.handleError with no
 * parent component.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import calralia.TSubNetwork;
import calralia.CalraLiaUtil;
import calralia.base.util.ComponentUtil;
import calralia.network.TNetwork;
import calralia.swing.FileChooserFilter;

public class NetworkOpenDataFileButton extends BaseNetworkButton {

    private JFileChooser fileChooser = null;

    public NetworkOpenDataFileButton(TNetwork network) {
        super(network);
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The chooser is built on the first click and then reused. Both the lower-case and
                // upper-case extensions are registered, and the all-files filter is turned off, so
                // only these two filters decide what is listed.
                if (fileChooser == null) {
                    fileChooser = new JFileChooser();
                    FileChooserFilter filter = new FileChooserFilter();
                    filter.addExtension("xml");
                    filter.addExtension("XML");
                    filter.setDescription("xml & XML Files");
                    fileChooser.setFileFilter(filter);
                    fileChooser.setAcceptAllFileFilterUsed(false);
                }
                int state = fileChooser.showOpenDialog(ComponentUtil.getWindow(network));
                File file = fileChooser.getSelectedFile();
                // Both checks matter, because the reused chooser can still hold a file picked in
                // an earlier approved dialog.
                if (file != null && state == JFileChooser.APPROVE_OPTION) {
                    try {
                        // The parser receives a URL string built from the file's URI, not a plain
                        // path; a URL conversion error or a parse error ends in the catch block.
                        String filePath = file.toURI().toURL().toString();
                        if (filePath != null) {
                            TSubNetwork currentNet = network.getCurrentSubNetwork();
                            network.getDataBox().parse(filePath, currentNet);
                        }
                    } catch (Exception ex) {
                        CalraLiaUtil.handleError(null, ex);
                    }
                }
            }
        });
    }
}
