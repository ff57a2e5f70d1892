/*
 * Dialog pane that asks for a vendor ID, checks that the vendor exists, and asks the server to
 * create a new RFQ for it. After a successful add it hands off to the update wizard for the new
 * record. The constructor flag picks the manufacturing or purchasing server and the help key.
 */
package bb.app.lite2.pur.rfq;

import bb.common.Constant;
import bb.common.RequestForQuoteVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.help.HelpTarget;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.ManServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.VerticalLayout;

import javax.swing.JLabel;

public class RfqAddPane extends AddActionPane implements HelpTarget
{
    VerticalLayout layout = new VerticalLayout(5);
    JLabel jLabel1 = new JLabel();
    AddressBrowserPickPane txtVendorID = new AddressBrowserPickPane(Constant.CVAddressType.VENDOR);
    private boolean isManufacturing = false;
    /**
     * Set only after a successful server add; getFollowingUI reads it to decide whether a wizard
     * follows.
     */
    RequestForQuoteVO vo = null;

    public RfqAddPane(boolean isManufacturing)
    {
        this.isManufacturing = isManufacturing;
        init();
    }

    private void init()
    {
        jLabel1.setText(ClientUtil.getRequisiteLabelString(PurchasingUtil.getString("RfqAddPane.VendorID")));
        setLayout(layout);
        add(jLabel1, null);
        add(txtVendorID, null);
    }

    @Override
    public boolean add() throws Exception
    {
        ClientUtil.trimWindowTextFields(this);
        // The ID is upper-cased and trimmed before any check, so "  v100 " is looked up as "V100".
        String id = txtVendorID.getText().toUpperCase().trim();

        if (id.equals(""))
        {
            CommonUI.showMessage(this,
                    PurchasingUtil.getString("RfqAddPane.MissingVendorIDMessage"));
            txtVendorID.requestFocus();
            return false;
        }

        // A failed check returns false and puts focus back on the field, so the user can correct
        // the ID without leaving the dialog.
        if (!CVAddressActionManager.isAddressExistent(id, Constant.CVAddressType.VENDOR))
        {
            CommonUI.showMessage(this,
                    PurchasingUtil.getString("RfqAddPane.VendorIDNotExist", id));
            txtVendorID.requestFocus();
            return false;
        }

        if (!isManufacturing)
        {
            vo = PurchasingServerActionManager.getInstance().addRequestForQuote(id);
        }
        else
        {
            vo = ManServerActionManager.getInstance().addRequestForQuote(id);
        }

        return true;
    }

    @Override
    public ClientUI getFollowingUI() throws Exception
    {
        if (vo != null)
        {
            // Opens the update wizard for the number the server assigned; createUpdateUI loads the
            // record again by that number rather than reusing this VO.
            return RfqActionManager.createUpdateUI(this, vo.getRequestForQuoteNumber());
        }
        else
        {
            return null;
        }
    }

    /**
     * Gives each variant its own help entry, "MRfqAddPane" or "RfqAddPane".
     */
    @Override
    public String getHelpKey()
    {
        if (isManufacturing)
        {
            return "MRfqAddPane";
        }
        else
        {
            return "RfqAddPane";
        }
    }
}
