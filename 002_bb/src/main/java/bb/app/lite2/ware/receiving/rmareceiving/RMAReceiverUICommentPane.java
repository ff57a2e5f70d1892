/*
 * Shows an RMA receiver's customer address above its comments and private note. setValue fills the
 * address fields only when the receiver carries address info, and it always passes the comments
 * and notes on. adjustUI is meant to run after setValue: if the comment area is then empty, it
 * drops that area and lets the address pane fill the panel.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.app.lite2.swing.CommentNotePane;
import bb.common.RMAReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.receiving.rmareceiving.RMAReceiverUIOrganizationPane;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class RMAReceiverUICommentPane extends JPanel {
    BorderLayout layout = new BorderLayout();
    CommentNotePane commentNotePane = new CommentNotePane();
    RMAReceiverUIOrganizationPane addressPane = new RMAReceiverUIOrganizationPane();

    public RMAReceiverUICommentPane() {
        // A failure inside init is printed and swallowed, so the pane is left with whatever layout
        // init reached.
        try {
            init();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setValue(RMAReceiverVO vo) {
        // Without address info the address fields are not touched and keep any text they showed
        // before.
        if (vo.getCustomerAddressInfo() != null) {
            addressPane.getAddressField().setText(vo.getCustomerAddressInfo().getAddress());
            addressPane.getAddress2Field().setText(vo.getCustomerAddressInfo().getAddress2());
            addressPane.getCityField().setText(vo.getCustomerAddressInfo().getCity());
            addressPane.getCountryField().setText(vo.getCustomerAddressInfo().getCountry());
            addressPane.getIDField().setText(vo.getCustomerAddressInfo().getId());
            addressPane.getStateField().setText(vo.getCustomerAddressInfo().getState());
            addressPane.getZipField().setText(vo.getCustomerAddressInfo().getZip());
            addressPane.getNameField().setText(vo.getCustomerAddressInfo().getName());
        }
        commentNotePane.setComments(vo.getComments());
        commentNotePane.setPrivateNote(vo.getNotes());
    }

    private void init() {
        setLayout(layout);
        addressPane.setBorder(ClientUtil.createTitleBorder(WareHouseUtil.getString("RMAReceiverUICommentPane.CustomerInformation"), new Insets(3, 10, 3, 10)));
        add(commentNotePane, BorderLayout.CENTER);
        add(addressPane, BorderLayout.NORTH);
    }

    public void adjustUI() {
        boolean commentNotePaneIsEmpty = commentNotePane.isEmpty();
        if (commentNotePaneIsEmpty) {
            // removeAll takes both children off, and only the address pane goes back, now in
            // CENTER so it takes all the space. No method in this class puts the comment pane
            // back.
            removeAll();
            add(addressPane, BorderLayout.CENTER);
        }
    }
}
