/*
 * Shows one accounts payable record in a window made of a general pane, a comment and note pane,
 * and a table pane that can switch between payable lines and accounting info. setVO pushes the
 * record into every sub-pane and picks which buttons and title show, based on whether the AP
 * number starts with "PA" and on the status. One button swaps its own listener so that each click
 * toggles the table view. Voiding asks for confirmation, calls the server and then clicks the
 * window's refresh button. retrieveVO reloads the record either by a given key or by the current
 * AP number, and the vo field is shared by update, void, reload and print.
 */
package bb.app.lite2.acc.ap;

import bb.common.AccountsPayableVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.UpdateableUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CommentNotePane;
import bb.gui.swing.DeleteButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * AP detail UI
 */
public class APDetailUI extends ClientUI implements UpdateableUI, PrintableDetailUI {

    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Built with this window as argument; setVO and voidAP use the update, lookup and refresh
     * buttons it supplies.
     */
    ButtonPane windowButtonPane = ButtonPaneFactory.createStandardDetailUIButtonPane(this);
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Created in the constructor rather than here because its constructor takes this window.
     */
    APDetailUIGeneralPane generalPane;
    CommentNotePane commentPane = new CommentNotePane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    APDetailUITablePane tablePane = new APDetailUITablePane(false);

    /**
     * Current record, null until setVO or retrieveVO stores one; voidAP, getUpdateUI and
     * retrieveVO with a null key all read its AP number, so a record must be loaded before they
     * run.
     */
    AccountsPayableVO vo = null;

    BB2UIButton btnAccountingInfo = new BB2UIButton();
    /**
     * Kept as fields so they can be removed from and re-added to btnAccountingInfo; the toggle
     * methods keep exactly one of them attached at a time.
     */
    ActionListener
            accountingInfoAction,
            payableAction;

    /**
     * Created on first call to getConcretSettingPane; getConcretGenerator reads this field
     * directly, so it is null there unless the setting pane was requested first.
     */
    APPrintSettingPane settingPane;
    private DeleteButton btnVoid = new DeleteButton();
    private boolean isEP = false;

    /**
     * Delegates to the no-argument constructor first, so the whole UI is built before the flag is
     * set; the flag is only read back through isEP().
     */
    public APDetailUI(boolean isEP) {
        this();
        this.isEP = isEP;
    }

    public APDetailUI() {
        generalPane = new APDetailUIGeneralPane(this);
        init();
        ClientUtil.setHighlightComponent(generalPane.txtAPNumber);
        ClientUtil.setupWindow(this);

    }

    private void init() {

        accountingInfoAction = new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAccountingInfo_actionPerformed(e);
            }
        };
        payableAction = new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnPayable_actionPerformed(e);
            }
        };

        btnVoid.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                voidAP();
            }
        });
        this.setTitle(AccountingUtil.getString("APDetailUI.APTitle"));
        this.setLayout(borderLayout1);
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(borderLayout3);
        // Starts attached to accountingInfoAction; payableAction is attached only after the first
        // click swaps them.
        btnAccountingInfo.addActionListener(accountingInfoAction);

        this.add(windowButtonPane, BorderLayout.SOUTH);
        windowButtonPane.getLeftButtonPane().add(btnAccountingInfo);
        windowButtonPane.getLeftButtonPane().add(btnVoid);
        btnVoid.setText(AccountingUtil.getString("APDetailUI.VoidAP"));
        btnVoid.setIcon(IconStore.CANCEL_ICON);

        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(generalPane, BorderLayout.NORTH);
        jPanel2.add(commentPane, BorderLayout.CENTER);
        jPanel1.add(tablePane, BorderLayout.CENTER);
        btnAccountingInfo.setText(AccountingUtil.getString("APDetailUI.AccountingInfo"));

    }

    public void setVO(AccountsPayableVO vo) {
        this.vo = vo;
        // A null record is stored but leaves every pane, title and button as it was.
        if (vo != null) {
            windowButtonPane.getUpdateButton().setVisible(true);
            // Checks run in order: a "PA" number whose status equals NOTWRITEOFFED ignoring case
            // hides accounting info and uses the PA title; a "PA" number with status exactly
            // "OPEN" hides the update button and keeps the current title; anything else uses the
            // standard title. The prefix test here is case-sensitive, and a status of "open" fails
            // the second test and falls to the last branch.
            if (vo.getApNumber().startsWith("PA") &&
                    "NOTWRITEOFFED".equalsIgnoreCase(vo.getStatus())) {
                btnAccountingInfo.setVisible(false);
                setTitle(AccountingUtil.getString("APDetailUI.PATitle", vo.getApNumber()));
            } else if (vo.getApNumber().startsWith("PA")
                    && "OPEN".equals(vo.getStatus())) {
                btnAccountingInfo.setVisible(true);
                windowButtonPane.getUpdateButton().setVisible(false);
            } else {
                btnAccountingInfo.setVisible(true);
                setTitle(AccountingUtil.getString("APDetailUI.Title", vo.getApNumber()));
            }
            // Closed records cannot be updated; any other record re-enables the button.
            windowButtonPane.getUpdateButton().setEnabled(!vo.getStatus().equalsIgnoreCase("CLOSED"));
            windowButtonPane.getLookUpPane().setLookupText(vo.getApNumber());
            generalPane.setVO(vo);
            commentPane.setBP(vo.getBp());
            commentPane.setComments(vo.getComments());
            commentPane.setPrivateNote(vo.getNotes());
            tablePane.setVO(vo);
            // Void is offered only when the status is not CANCELLED in any case and the number
            // does not start with "PA" after upper-casing, so "pa12" also hides it.
            btnVoid.setVisible(!vo.getStatus().equalsIgnoreCase("CANCELLED") && !vo.getApNumber().toUpperCase().startsWith("PA"));
            // A cancelled record hides accounting info regardless of what the branches above
            // chose.
            if (vo.getStatus().equalsIgnoreCase("CANCELLED")) {
                btnAccountingInfo.setVisible(false);
            }
        }
    }

    public PrintSettingPane getConcretSettingPane() {
        if (settingPane == null) {
            settingPane = new APPrintSettingPane(this);
        }
        return settingPane;
    }

    public TemplateGenerator getConcretGenerator() {
        return new APPrintGenerator(settingPane);
    }

    /**
     * Shows the accounting view, relabels the button as Payable and swaps listeners so the next
     * click runs btnPayable_actionPerformed; invalidate marks the layout as needing revalidation
     * after the change.
     */
    void btnAccountingInfo_actionPerformed(ActionEvent e) {

        tablePane.showAccountingInfoPane();
        btnAccountingInfo.setText(AccountingUtil.getString("APDetailUI.Payable"));
        btnAccountingInfo.removeActionListener(accountingInfoAction);
        btnAccountingInfo.addActionListener(payableAction);
        invalidate();
    }

    /**
     * Reverse of btnAccountingInfo_actionPerformed: restores the payable view, the original label
     * and accountingInfoAction.
     */
    void btnPayable_actionPerformed(ActionEvent e) {

        tablePane.showPayablePane();
        btnAccountingInfo.setText(AccountingUtil.getString("APDetailUI.AccountingInfo"));
        btnAccountingInfo.removeActionListener(payableAction);
        btnAccountingInfo.addActionListener(accountingInfoAction);
        invalidate();

    }

    /**
     * Answering no does nothing; on a server error the exception is shown and the refresh click is
     * skipped.
     */
    private void voidAP() {
        boolean option = CommonUI
                .showYesNoConfirm(this, AccountingUtil
                .getString("APDetailUI.CancelAP"));
        if (option) {
            try {
                AccountingServerActionManager server = AccountingServerActionManager.getInstance();
                server.voidAP(vo.getApNumber());
                windowButtonPane.getRefreshButton().doClick();
            } catch (ServerActionException e) {
                ClientUtil.showException(e);
            }
        }
    }

    /**
     * A null key reloads the current record by its AP number, which needs vo to be set; any other
     * key is cast to String. A found record replaces vo and is returned, while a missing one
     * returns null and keeps the old vo.
     */
    public Object retrieveVO(Object key) throws ServerActionException {
        AccountsPayableVO temp;
        if (key == null) {
            temp = AccountingServerActionManager
                    .getInstance().findAPByPk(vo.getApNumber());
        } else {
            temp = AccountingServerActionManager
                    .getInstance().findAPByPk((String) key);
        }
        if (temp != null) {
            this.vo = temp;
            return vo;
        } else {
            return null;
        }

    }

    /**
     * The lookup text is used as the key unchanged, and retrieveVO casts it to String.
     */
    public Object getLookUpPK(String text) {

        return text;
    }

    public ButtonPane getWindowButtonPane() {
        return windowButtonPane;
    }

    public ClientUI getAddUI() {
        return AddUI.createAddDialog(new APAddPane(), AccountingUtil.getString("APDetailUI.AddPayableWithoutPurchaseOrderReceiver"));
    }

    /**
     * Builds the update UI for the current record's AP number, so vo must be set.
     */
    public ClientUI getUpdateUI() {
        return APActionManager.createUpdateUI(this, vo.getApNumber());
    }

    /**
     * A single-element array holding the current record, which may be null before any load.
     */
    public Object[] getTemplatePrintData() {
        return new Object[]{vo};
    }

    public boolean isEP() {
        return isEP;
    }
    

}
