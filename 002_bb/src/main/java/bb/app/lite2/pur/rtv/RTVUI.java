/*
 * Shows one return-to-vendor record read-only, with general details, vendor address, comments, and
 * item and shipper tabs above a button bar. retrieveVO fetches the record by number from the
 * purchasing server and keeps it in vo, and setVO copies it into each sub-pane. The edit button
 * swaps this view for an update window. The status pane triggers server approval and then a
 * refresh. The print methods hand vo and a freshly built print setting pane to the template
 * printing code.
 */
package bb.app.lite2.pur.rtv;

import bb.common.ReturnToVendorVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.NoticeableUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CommentNotePane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class RTVUI extends ClientUI implements DetailUI, NoticeableUI, PrintableDetailUI {
    JPanel mainPane = new JPanel(new BorderLayout(10, 0));

    ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,print,notice,refresh,edit,add,lookup|close");

    JPanel infoPane = new JPanel(new BorderLayout(10, 0));

    RTVUITablePane tablePane = new RTVUITablePane(this);

    JPanel upperPane = new JPanel(new BorderLayout(10, 0));

    CommentNotePane commentTabPane = new CommentNotePane();

    RTVUIGeneralInfoPane generalPane = new RTVUIGeneralInfoPane();

    RTVUIAddressInfoPane addressInfoPane = new RTVUIAddressInfoPane();

    /**
     * Record on display; null until retrieveVO or setVO stores one, and the edit, approval and
     * print paths read it directly, so they expect a record to be loaded first.
     */
    ReturnToVendorVO vo = null;

    public RTVUI() {

        init();
        ClientUtil.setHighlightComponent(generalPane.txtRtvID);
        ClientUtil.setupWindow(this);
    }

    private void init() {
        this.setLayout(new BorderLayout(10, 0));
        mainPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        this.add(mainPane, BorderLayout.CENTER);

        // General info sits above the address pane and both sit above the comments; the item tabs
        // fill the centre.
        mainPane.add(infoPane, BorderLayout.NORTH);

        infoPane.add(upperPane, BorderLayout.NORTH);
        upperPane.add(generalPane, BorderLayout.NORTH);
        upperPane.add(addressInfoPane, BorderLayout.CENTER);
        infoPane.add(commentTabPane, BorderLayout.CENTER);

        mainPane.add(tablePane, BorderLayout.CENTER);
        this.add(windowButtonPane, BorderLayout.SOUTH);

        windowButtonPane.getUpdateButton().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opens the update window for the current RTV number in a new tab, then disposes
                // this view so only the update window stays open.
                ClientUI ui = RTVActionManager.createUpdateUI(RTVUI.this, vo.getReturnToVendorNumber());
                AbstractMainUI.getInstance().showTab(ui);
                RTVUI.this.dispose();
            }
        });

        windowButtonPane.getAddButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AbstractMainUI.getInstance().showTab(
                        AddUI.createAddDialog(new RtvAddPane(), PurchasingUtil.getString("RTVHomePage.AddRTVTitle")));
            }
        });

        generalPane.statusPane.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Any action from the status pane is handled as an approval request.
                approveRTV();
            }
        });
    }

    private void approveRTV() {
        try {
            // The refresh runs only when approval succeeds; on failure the exception is shown and
            // the old data stays on screen.
            PurchasingServerActionManager.getInstance().approveReturnToVendor(vo);
            WindowUtil.invokeRefresh(this, null);
        } catch (ServerActionException e) {
            ClientUtil.showException(this, e);
        }
    }

    /**
     * Set by getConcretSettingPane and read by getConcretGenerator, so the setting pane must be
     * requested first; each request replaces the previous pane.
     */
    RTVPrintSettingPane printSettingPane;

    public PrintSettingPane getConcretSettingPane() {
        printSettingPane = new RTVPrintSettingPane(this);
        return printSettingPane;
    }

    public TemplateGenerator getConcretGenerator() {
        return new RtvPrintGenerator(printSettingPane);
    }

    public Object retrieveVO(Object key) throws ServerActionException {
        String pk = null;
        // A null key reloads the record already shown by its number; any other key is the RTV
        // number string that getLookUpPK returns unchanged.
        if (key == null)
            pk = vo.getReturnToVendorNumber();
        else
            pk = (String) key;

        ReturnToVendorVO tempvo = PurchasingServerActionManager.getInstance().getReturnToVendorByRtvNumber(pk);
        // When the server finds nothing, vo keeps the previous record and null is returned.
        if (tempvo != null) {
            vo = tempvo;
            return vo;
        }
        return null;
    }

    public Object getLookUpPK(String text) {
        return text;
    }

    public void setVO(ReturnToVendorVO vo) {
        // A null record is ignored, so every field keeps showing the previous record.
        if (vo == null) {

            return;

        }

        this.vo = vo;
        windowButtonPane.getLookUpPane().setLookupText(vo.getReturnToVendorNumber());
        this.setTitle(vo.getReturnToVendorNumber() + " " + PurchasingUtil.getString("PurchaseOrderUI.Properties"));
        generalPane.txtApproved.setText(ClientUtil.getDateLocalString(vo.getApprovedDate()));
        generalPane.txtApprovedBy.setText(vo.getApprovedBy());
        generalPane.txtBuyer.setText(vo.getBuyer());
        generalPane.txtDate.setText(vo.getDateEntered());
        generalPane.txtContact.setText(vo.getContact());
        generalPane.txtCurrency.setText(vo.getCurrency());
        // Unit and account are joined by a dot, e.g. unit 01 and account 4000 give 01.4000.
        generalPane.txtChartOfAccount.setText(vo.getCompanyUnitId() + "." + vo.getDebitAccount());
        generalPane.txtLanguage.setText(vo.getLanguage());
        generalPane.txtOurPO.setText(vo.getPo());
        generalPane.txtRtvID.setText(vo.getReturnToVendorNumber());
        generalPane.statusPane.setText(vo.getStatus());
        generalPane.txtTerms.setText(vo.getTerms());
        generalPane.txtLastChangeUser.setText(vo.getLastChangeUser());
        generalPane.txtLastChangeDate.setText(vo.getLastChangeDate());
        commentTabPane.setBP(vo.getBp());
        commentTabPane.setComments(vo.getRtvComments());
        commentTabPane.setPrivateNote(vo.getRtvPrivateNotes());
        // Only a CLOSED status, compared ignoring case, disables editing, so closed or Closed do
        // too.
        windowButtonPane.getUpdateButton().setEnabled(!vo.getStatus().equalsIgnoreCase("CLOSED"));
        tablePane.setVO(vo);
        addressInfoPane.vendorPane.setVO(vo.getVendorAddressInfo());

    }

    public String getOrderDisplayName() {
        return PurchasingUtil.getString("RTVUI.DisplayName");
    }

    public String getOrderID() {
        return vo.getReturnToVendorNumber();
    }
    
    public String getModuelType() {
		return "PO";
	}

	public Object[] getTemplatePrintData() {
		return new Object[] {vo};
	}
}
