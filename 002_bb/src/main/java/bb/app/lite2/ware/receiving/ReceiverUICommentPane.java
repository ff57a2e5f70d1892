/*
 * Panel that places a vendor information pane above a comment and notes pane, which fills the
 * remaining center space. The vendor pane gets a titled border with insets of 3 on top and bottom
 * and 10 on each side, and getAddressPane hands it out to callers.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.swing.CommentNotePane;
import bb.gui.ClientUtil;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.receiving.ReceiverUIOrganizationPane;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class ReceiverUICommentPane extends JPanel {
    BorderLayout layout = new BorderLayout();
    CommentNotePane commentNotePane = new CommentNotePane();
    ReceiverUIOrganizationPane addressPane = new ReceiverUIOrganizationPane();


    /**
     * Exceptions from jbInit are caught and printed, so construction itself never throws them.
     */
    public ReceiverUICommentPane() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() {
        this.setLayout(layout);
        addressPane.setBorder(ClientUtil.createTitleBorder(WareHouseUtil.getString("ReceiverUIOrganizationPane.VendorInformation"),
                                                               new Insets(3, 10, 3, 10)));
        this.add(commentNotePane, BorderLayout.CENTER);
        this.add(addressPane, BorderLayout.NORTH);
    }

    public ReceiverUIOrganizationPane getAddressPane() {
        return addressPane;
    }
}
