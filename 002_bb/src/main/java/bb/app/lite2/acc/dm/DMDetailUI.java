/*
 * Shows one debit memo (an AccountsPayableVO) read-only: a general-info pane and a comment pane
 * sit above a line-item table pane, and setVO pushes the memo into all three.
 * DMActionManager.showDM builds this UI inside a DetailThread that fetches the memo by number;
 * retrieveVO refetches through findDMByPk, taking the lookup text from getLookUpPK as the key. The
 * update button reopens the same memo number in the wizard from DMActionManager.createUpdateUI.
 * One bottom button flips the table between its accounting-info and payable views, and printing
 * uses a lazily built DMPrintSettingPane, a DMPrintGenerator and the current memo.
 */
package bb.app.lite2.acc.dm;

import bb.app.lite2.acc.ap.APAddPane;
import bb.app.lite2.acc.ap.APDetailUITablePane;
import bb.common.AccountsPayableVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CommentNotePane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class DMDetailUI extends ClientUI
        implements DetailUI, PrintableDetailUI {

    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Created with this UI as its owner; init later adds the accounting-info toggle to its left
     * pane and wires its update and add buttons, and setVO fills its lookup text.
     */
    ButtonPane windowButtonPane = ButtonPaneFactory.createStandardDetailUIButtonPane(this);
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    DMDetailUIGeneralPane generalPane = new DMDetailUIGeneralPane();
    CommentNotePane commentPane = new CommentNotePane();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    APDetailUITablePane tablePane = new APDetailUITablePane(true);

    /**
     * The memo on display. setVO and a successful retrieveVO replace it; the update button, a
     * null-key retrieveVO and getTemplatePrintData all read it.
     */
    AccountsPayableVO vo = null;
    BB2UIButton btnAccountingInfo = new BB2UIButton();
    /**
     * The two toggle listeners are kept as fields so the exact same instances can be removed and
     * re-added on btnAccountingInfo; init attaches only accountingInfoAction, and each handler
     * swaps itself for the other, so one is attached at a time.
     */
    ActionListener accountingInfoAction;
    ActionListener payableAction;
    /**
     * Built on the first getConcretSettingPane call, then reused.
     */
    DMPrintSettingPane settingPane;

    /**
     * init must run first so the general pane's number field exists inside the layout before it is
     * highlighted and the window is set up.
     */
    public DMDetailUI() {
        init();
        ClientUtil.setHighlightComponent(generalPane.txtAPNumber);
        ClientUtil.setupWindow(this);
    }

    private void init() {
        this.accountingInfoAction = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnAccountingInfo_actionPerformed(e);
            }
        };
        this.payableAction = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnPayable_actionPerformed(e);
            }
        };
        setLayout(borderLayout1);
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(borderLayout3);
        btnAccountingInfo.addActionListener(accountingInfoAction);

        // Buttons go south; jPanel1 fills the centre with jPanel2 (general pane above the comment
        // pane) at its top and the item table below.
        this.add(windowButtonPane, BorderLayout.SOUTH);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(generalPane, BorderLayout.NORTH);
        jPanel2.add(commentPane, BorderLayout.CENTER);

        jPanel1.add(tablePane, BorderLayout.CENTER);

        btnAccountingInfo.setText(AccountingUtil.getString("APDetailUI.AccountingInfo"));
        windowButtonPane.getLeftButtonPane().add(btnAccountingInfo);

        windowButtonPane.getUpdateButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the edit wizard for the number of the memo currently shown, so a memo must
                // have been set before this button is pressed.
                ClientUI ui = DMActionManager.createUpdateUI(DMDetailUI.this, vo.getApNumber());
                AbstractMainUI.getInstance().showTab(ui);
            }
        });

        windowButtonPane.getAddButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The add button opens the accounts-payable add pane, which has no link to the
                // memo on display.
                ClientUI ui = AddUI.createAddDialog(new APAddPane(),
                        AccountingUtil.getString("APDetailUI.AddPayableWithoutPurchaseOrderReceiver"));
                AbstractMainUI.getInstance().showTab(ui);
            }
        });
    }


    /**
     * The field is stored even when null, but the panes are only filled for a non-null memo, so a
     * null leaves the previous text visible.
     */
    public void setVO(AccountsPayableVO vo) {
        this.vo = vo;

        if (vo != null) {
            this.setTitle(vo.getApNumber() + "  " + AccountingUtil.getString("ARPaymentRunDetailUI.Properties"));
            windowButtonPane.getLookUpPane().setLookupText(vo.getApNumber());

            generalPane.setVO(vo);
            commentPane.setBP(vo.getBp());
            commentPane.setComments(vo.getComments());
            commentPane.setPrivateNote(vo.getNotes());

            tablePane.setVO(vo);
        }
    }

    /**
     * Shows the accounting-info view and relabels the button to Payable; the next click runs
     * btnPayable_actionPerformed, which reverses both steps.
     */
    void btnAccountingInfo_actionPerformed(ActionEvent e) {
        tablePane.showAccountingInfoPane();

        btnAccountingInfo.setText(AccountingUtil.getString("APDetailUI.Payable"));
        btnAccountingInfo.removeActionListener(accountingInfoAction);
        btnAccountingInfo.addActionListener(payableAction);
        invalidate();
    }

    void btnPayable_actionPerformed(ActionEvent e) {
        tablePane.showPayablePane();

        btnAccountingInfo.setText(AccountingUtil.getString("APDetailUI.AccountingInfo"));
        btnAccountingInfo.removeActionListener(payableAction);
        btnAccountingInfo.addActionListener(accountingInfoAction);
        invalidate();
    }

    /**
     * A null key refreshes the memo already shown; any other key is cast to String, which holds
     * because getLookUpPK passes the lookup text through unchanged. When the server finds nothing,
     * the old memo stays and null is returned.
     */
    @Override
    public Object retrieveVO(Object key) throws ServerActionException {
        AccountsPayableVO temp = null;

        if (key == null) {
            temp = AccountingServerActionManager.getInstance().findDMByPk(vo.getApNumber());
        } else {
            temp = AccountingServerActionManager.getInstance().findDMByPk((String) key);
        }

        if (temp != null) {
            vo = temp;
            return vo;
        }

        return null;
    }

    @Override
    public Object getLookUpPK(String text) {
        return text;
    }

    public ButtonPane getWindowButtonPane() {
        return windowButtonPane;
    }

    /**
     * getConcretSettingPane
     *
     * @return PrintSettingPane
     */
    @Override
    public PrintSettingPane getConcretSettingPane() {

        if (settingPane == null) {
            settingPane = new DMPrintSettingPane(this);
        }
        return this.settingPane;
    }

    /**
     * getConcretGenerator
     *
     * @return TemplateGenerator
     */
    @Override
    public TemplateGenerator getConcretGenerator() {
        return new DMPrintGenerator(this.settingPane);
    }

    @Override
    public Object[] getTemplatePrintData() {
        // The print template gets a one-element array holding the current memo.
        return new Object[]{vo};
    }
}
