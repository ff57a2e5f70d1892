/*
 * Shows one receiver in a window: a general pane and a comment/address pane sit above an item
 * table, with a button bar along the bottom, and the window supports template printing. setVO
 * fills every pane from a ReceiverVO. The edit, payable and print actions all read the vo field,
 * so setVO or retrieveVO must have set it first. The general pane's AP number field gets two
 * listeners: one browses the existing payable, the other creates an AP or PA, either through the
 * CreateAPOrPA dialog when the company uses AP accrual or directly as an AP.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.acc.ap.APActionManager;
import bb.common.Constant;
import bb.common.ReceiverVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ReceiverDetailUI extends ClientUI implements DetailUI, TemplatePrintableDetailUI {

    private BorderLayout borderLayout1 = new BorderLayout();

    /**
     * The layout string lists the buttons to create; help, print, refresh, edit and lookup come
     * before the separator and close after it.
     */
    private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,print,refresh,edit,lookup|close");

    private JPanel jPanel2 = new JPanel();

    private BorderLayout borderLayout2 = new BorderLayout();

    private JPanel jPanel1 = new JPanel();

    private BorderLayout borderLayout3 = new BorderLayout();

    private ReceiverUICommentPane commentPane = new ReceiverUICommentPane();

    /**
     * Package-visible and null until setVO or a successful retrieveVO assigns it.
     */
    ReceiverVO vo = null;

    /**
     * Set only by getConcretSettingPane and read by getConcretGenerator.
     */
    private ReceiverPrintSettingPane settingPane = null;

    private ActionListener browserListener;

    private ActionListener addListener;

    /**
     * These initializers call the overridable factory methods before the constructor body runs, so
     * init() can place the panes. An override must still return the pane types these casts expect.
     */
    private ReceiverUIGeneralPane generalPanel = (ReceiverUIGeneralPane) getGeneralPane();

    private ReceiverUITablePane itemTab = (ReceiverUITablePane) getItemTab();

    /**
     *
     * @return the general pane
     */
    public JPanel getGeneralPane() {
        return new ReceiverUIGeneralPane();
    }

    /**
     *
     * @return the pane for table panel
     */
    public JPanel getItemTab() {
        return new ReceiverUITablePane();
    }

    /**
     * init() builds the layout and listeners before ClientUtil.setupWindow is applied to the
     * finished window.
     */
    public ReceiverDetailUI() {
        init();
        ClientUtil.setupWindow(this);
    }

    private void init() {
        this.setTitle(WareHouseUtil.getString("ReceiverUI.OldTitle"));
        this.setLayout(borderLayout1);
        jPanel2.setLayout(borderLayout2);
        jPanel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        borderLayout2.setHgap(10);
        borderLayout2.setVgap(0);
        jPanel1.setLayout(borderLayout3);
        this.add(windowButtonPane, BorderLayout.SOUTH);
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(itemTab, BorderLayout.CENTER);
        jPanel2.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(generalPanel, BorderLayout.NORTH);
        jPanel1.add(commentPane, BorderLayout.SOUTH);

        // The edit button opens the update wizard for the current vo's receiver number, so a vo
        // must already be set.
        windowButtonPane.getUpdateButton().addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                ClientUI ui = ReceiverActionManager.createUpdateUI(ReceiverDetailUI.this, vo.getReceiverNumber());
                AbstractMainUI.getInstance().showTab(ui);
            }
        });
        browserListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnBrowserPayable_actionPerformed(e);
            }
        };

        addListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                makeAPOrPA(e);
            }
        };

    }

    /**
     * A null key reloads the current receiver; otherwise the key is treated as a receiver number
     * string. If the server finds nothing, null is returned and the shown vo is left unchanged.
     */
    public Object retrieveVO(Object key) throws ServerActionException {
        String pk = null;

        if (key == null) {
            pk = vo.getReceiverNumber();
        } else {
            pk = (String) key;
        }
        ReceiverVO tempvo = WarehouseServerActionManager.getInstance().getReceiverById(pk);
        if (tempvo != null) {
            vo = tempvo;
            return vo;
        } else {
            return null;
        }
    }

    /**
     * The lookup text is used unchanged as the receiver number passed to retrieveVO.
     */
    public Object getLookUpPK(String text) {
        return text;
    }

    /**
     * A null argument leaves the window as it was.
     */
    public void setVO(ReceiverVO vo) {
        if (vo == null) {
            return;
        }

        this.vo = vo;
        windowButtonPane.getLookUpPane().setLookupText(vo.getReceiverNumber());
        // A status of CLOSED in any case disables editing; nothing in this class re-enables the
        // button.
        if (vo.getStatus().equalsIgnoreCase("CLOSED")) {
            windowButtonPane.getUpdateButton().setEnabled(false);

        }
        this.setTitle(WareHouseUtil.getString("ReceiverUI.Title", vo.getReceiverNumber()));
        generalPanel.setValue(vo);
        // Removing both listeners before adding them again keeps a single copy of each when setVO
        // runs more than once on the same window.
        generalPanel.removeTxtAPNumberActionListener(browserListener);
        generalPanel.removeTxtAPNumberActionListener(addListener);
        generalPanel.addTxtAPNumberActionListener(browserListener, addListener);
        // The address pane is only updated when the receiver has vendor address info; otherwise it
        // keeps whatever it showed before.
        if (vo.getVendorAddressInfo() != null) {
            commentPane.getAddressPane().setValue(vo.getVendorAddressInfo());
        }
        commentPane.commentNotePane.setComments(vo.getComments());
        commentPane.commentNotePane.setPrivateNote(vo.getPrivateNotes());
        itemTab.setValue(vo);
    }

    /**
     * Modal dialog that asks whether to make an account payable or an estimated payable for one
     * receiver; the AP option is preselected and the two radio buttons share a group.
     */
    public static class CreateAPOrPA extends JDialog {

        private JRadioButton radAP = new JRadioButton();

        private JRadioButton radPA = new JRadioButton();
        private JLabel lNote = new JLabel();

        private ButtonPane buttonPane = ButtonPaneFactory
                .createButtonPane("help|okwithoutclose,cancel");
        private JPanel centerPane = new JPanel();

        private Component parent;

        private String receiverNumber;

        public CreateAPOrPA(Component parent, String receiverNumber) {
            super(ClientUtil.getWindowForComponent(parent));
            this.parent = parent;
            this.receiverNumber = receiverNumber;
            setModal(true);
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            setSize(250, 150);
            this.setLayout(new BorderLayout());
            this.add(centerPane, BorderLayout.CENTER);
            this.add(buttonPane, BorderLayout.SOUTH);
            setTitle(WareHouseUtil.getString("ReceiverUI.CreateAPOrPA"));
            JPanel radioPane = new JPanel(new TableLayout(5, 5));
            radioPane.add(radAP);
            radioPane.add(radPA);
            ButtonGroup group = new ButtonGroup();
            group.add(radAP);
            group.add(radPA);
            radAP.setSelected(true);
            radAP.setText(WareHouseUtil.getString("ReceiverUI.radAP"));
            radPA.setText(WareHouseUtil.getString("ReceiverUI.radPA"));
            lNote.setText(WareHouseUtil.getString("ReceiverUI.DoYouWantCreateAPorPA"));
            centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
            centerPane.setLayout(new BorderLayout());
            centerPane.add(lNote, BorderLayout.NORTH);
            centerPane.add(radioPane, BorderLayout.CENTER);
            // The button layout uses okwithoutclose, so okAction disposes the dialog itself after
            // starting the chosen wizard.
            buttonPane.getOkButton().addActionListener(
                    new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            okAction();
                        }
                    });

            ClientUtil.setupWindow(this);
        }

        /**
         * Because the dialog is modal, the chosen wizard is opened while it is still showing, and
         * the dialog is then disposed.
         */
        private void okAction() {
            if (radAP.isSelected()) {
                ReceiverActionManager.showMakePayableUI(parent, receiverNumber);
            } else if (radPA.isSelected()) {
                ReceiverActionManager.showMakePayableUI(parent, receiverNumber, true);
            }
            // hide the dialog from view.
            this.dispose();
        }
    }

    /**
     * The company's AP accrual setting decides whether the user chooses between AP and PA, or an
     * AP wizard opens directly.
     */
    void makeAPOrPA(ActionEvent e) {
        if (CompanySettingsUtil.isAPAccural()) {
            CreateAPOrPA crateAP = new CreateAPOrPA(this, this.vo.getReceiverNumber());
            crateAP.setVisible(true);
        } else {
            ReceiverActionManager.showMakePayableUI(this, vo.getReceiverNumber());
        }
    }

    /**
     * Opens the payable whose number is stored on the current receiver.
     */
    void btnBrowserPayable_actionPerformed(ActionEvent e) {
        APActionManager.showAPayble(this, vo.getAccountPayableNumber());
    }

    /**
     * Stores the new setting pane so getConcretGenerator can pass it on; calling the generator
     * first would pass null.
     */
    public PrintSettingPane getConcretSettingPane() {
        settingPane = new ReceiverPrintSettingPane(this);
        return settingPane;
    }

    public TemplateGenerator getConcretGenerator() {
        return new ReceiverPrintGenerator(settingPane);
    }

    /**
     * The print template receives a single element, the current receiver.
     */
    public Object[] getTemplatePrintData() {
        return new Object[]{vo};
    }

    public String getTemplatePrintType() {
        return Constant.PrintTemplateType.RECEIVER;
    }

    public Object getCustomData(JPanel pane) {
        return null;
    }

    public JPanel getCustomDataPane() {
        return null;
    }
}
