/*
 * Displays the company settings in tabs and starts an edit wizard for them. The first tab places
 * the general and defaults panes side by side inside a scroll pane; the second holds custom
 * translations. setVO copies many CompanyVO values into fields on both panes and then passes the
 * whole vo to each. The edit button leads to createUpdateUI, which wraps a UWCompanyPane in a
 * one-step wizard. On finish it clears the server manager's cache, saves the settings, saves the
 * password policy separately, clears the print cache and reopens the settings screen. retrieveVO
 * clears the manager cache first, so each fetch reads current data.
 */
package bb.gui.company;

import bb.common.CompanyVO;
import bb.common.PasswordPolicyAgent;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.GeneralUtil;
import bb.gui.print.PrintPageEvents;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdatePane;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateStepPane;
import bb.gui.swing.UpdateUIFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class CompanyUI extends ClientUI implements DetailUI {

    private JPanel centerPane = new JPanel(new BorderLayout());

    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh,edit|close");

    private JTabbedPane tab = new JTabbedPane();

    private CompanyUIGeneralPane generalPane = new CompanyUIGeneralPane();

    private CompanyUIDefaultsPane defaultsPane = new CompanyUIDefaultsPane();

    private CustomTranslationPane customTranslationPane = new CustomTranslationPane();

    private CompanyVO vo = null;

    /**
     * Builds the layout and highlights the company ID field; no data is shown until setVO is
     * called.
     */
    public CompanyUI() {
        init();
        ClientUtil.setHighlightComponent(generalPane.txtCompanyID.getTextField());
        ClientUtil.setupWindow(this);
    }

    private void init() {
        this.setLayout(new BorderLayout());
        centerPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
        setTitle(CompanySettingsUtil.getString("CompanyUI.Title"));
        add(centerPane, BorderLayout.CENTER);
        centerPane.add(tab, BorderLayout.CENTER);
        // One row of two columns puts the general and defaults panes side by side at equal width,
        // so both scroll together.
        JPanel infoPanel = new JPanel(new GridLayout(1, 2, 0, 0));
        infoPanel.add(generalPane);
        infoPanel.add(defaultsPane);
        JScrollPane generalScroll = new JScrollPane(infoPanel);
        // One scroll-wheel or arrow step moves 10 pixels, instead of the scroll bar's default
        // unit.
        generalScroll.getVerticalScrollBar().setUnitIncrement(10);
        tab.add(generalScroll, CompanySettingsUtil.getString("CompanyUI.General"));
        tab.add(customTranslationPane, CompanySettingsUtil.getString("CompanyUI.CustomTranslation"));
        add(buttonPane, BorderLayout.SOUTH);
        buttonPane.getUpdateButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateVO();
            }
        });
    }

    public Object retrieveVO(Object key) throws ServerActionException {
        // Clearing the manager cache first makes getCompanySettings read from the server rather
        // than return an earlier cached copy.
        CompanySettingServerActionManager.clearCache();
        return CompanySettingServerActionManager.getInstance().getCompanySettings();
    }

    public Object getLookUpPK(String text) {
        return null;
    }

    public void setVO(CompanyVO vo) {
        this.vo = vo;
        // A null vo skips all field filling, but the translation pane and window setup below still
        // run.
        if (vo != null) {
            generalPane.txtCompanyID.setText(vo.getId());
            generalPane.txtSystemLanguage.setText(ClientUtil.getLocaleDisplayNameByCode(vo.getSystemLanguage())
                    .toUpperCase());
            // The label comes from the resource key "LanguageComboBox." plus the language code,
            // for example code "en" reads key LanguageComboBox.en.
            generalPane.txtSystemLanguage.setText(GeneralUtil.getString("LanguageComboBox." + vo.getSystemLanguage()));
            generalPane.txtNonEnlishAllowed.setValue(vo.isNonEnglishAllowed());
            generalPane.txtMpnUsedOneTime.setValue(vo.isMpnUsedOneTime());
            generalPane.txtCurrency.setText(vo.getCurrency().toUpperCase());
            generalPane.txtName.setText(vo.getCompanyName());
            // Appending "" turns the int day counts into text for the fields.
            generalPane.txtDaysOverdue.setText(vo.getDaysOverdue() + "");
            generalPane.txtDaysCurrent.setText(vo.getDaysCurrent() + "");
            // Any non-null, non-empty value ticks the box, so even "N" shows as true.
            boolean upcasePartDesc = vo.getUpcaseDescription() != null && !vo.getUpcaseDescription().equals("");
            generalPane.txtUpcasePartDescription.setValue(upcasePartDesc);
            defaultsPane.txtLastInventory.setText(ClientUtil.getDateLocalString(vo.getLastInventory()));
            // Unlike the line above, only "Y" in any case ticks this box; calling equalsIgnoreCase
            // on the literal makes a null value give false without an exception.
            boolean isUpcaseWorkInstructionSeq = "Y".equalsIgnoreCase(vo.getUpcaseWorkInstructionSeq());
            defaultsPane.txtUpcaseWorkInstructionSeq.setValue(isUpcaseWorkInstructionSeq);
            // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an unknown
            // stored zone displays as GMT.
            generalPane.txtTimeZone.setText(ClientUtil.getTimeZoneString(TimeZone.getTimeZone(vo.getTimeZone()), false));
            generalPane.txtBillTo.setText(vo.getBillToId());
            generalPane.txtShipTo.setText(vo.getShipToId());
            generalPane.txtReturnAddress.setText(vo.getReturnAddressId());
            defaultsPane.txtRemitAddress.setText(vo.getRemitAddressId());
            generalPane.txtCustomerRFQReceiverEmail.setText(vo.getCustomerRFQReceiverEmail());
            generalPane.txtCSR.setText(vo.getCsrReceiverEmail());
            // The label is looked up by the key "ShowTypeComboBox." plus the stored property; a
            // null property makes the key end in "null".
            generalPane.txtSDOD.setText(SalesUtil.getString("ShowTypeComboBox."
                    + vo.getExtStringProperty("showDCodeOrDiscount")));
            generalPane.txtValid.setText(vo.getExtStringProperty("listPriceValidDays"));
            generalPane.btnHome.setText(vo.getHome());
            generalPane.txtSG.setText(vo.getSg());
            generalPane.txtUseBomApproval.setValue(vo.isUseBomApproval());
            generalPane.txtSeparateCVAddress.setValue(vo.isSeparateCV());
            defaultsPane.txtEnableTracking.setValue(vo.isEnableTracking());
            generalPane.txtUseOrderChangeApproval.setValue(vo.isUseOrderChangeApproval());
            defaultsPane.txtReceivingPOWithZeroCost.setValue(vo.isReceivingPOZeroCost());
            defaultsPane.txtIncludePoTax.setValue(vo.isIncludePoTax());
            defaultsPane.txtUseBranchWarehouse.setValue(vo.isUseBranchWarehouse());
            // The setup button is shown only while branch warehouses are enabled.
            defaultsPane.btnSetupBranchWarehouse.setVisible(vo.isUseBranchWarehouse());
            defaultsPane.txtSeparateCostBetweenBranchWarehouse.setValue(vo.isSeparateCostBetweenWarehouse());
            defaultsPane.txtDeleteZeroLocation.setValue(vo.isDeleteZeroLocation());
            defaultsPane.txtWarningWhenTwoPartInOneLocation.setValue(vo.isWarningWhenTwoPartInOneLocation());
            defaultsPane.txtApproveSubWO.setValue(vo.isApproveSubWO());
            defaultsPane.txtUsePOOfNARelating.setValue(vo.isRefNAPO());
            generalPane.txtPrintBarcodeForOrder.setValue(vo.isPrintBarCodeForOrder());
            generalPane.txtShowTimeZone.setValue(vo.isShowTimeZone());
            generalPane.txtPartLengthMin.setText("" + vo.getPartNumberMinLength());
            generalPane.txtPartLengthMax.setText("" + vo.getPartNumberMaxLength());
            generalPane.txtPartNumberGenerateType.setText(vo.getPartNumberGenerateType());
            generalPane.txtPartNumberSeqLength.setText(ClientUtil.getNumberString(vo.getPartNumberSeqLength()));
            generalPane.txtProductSaleDate.setValue(vo.isProductSaleDate());
            generalPane.txtCustomerInstruction.setValue(vo.isCustomerInstruction());
            // Ticked for any non-null, non-empty getIncludeSoTax value, the same rule used for
            // upcase descriptions.
            boolean includePoTax = vo.getIncludeSoTax() == null || "".equals(vo.getIncludeSoTax()) ? false : true;
            defaultsPane.txtIncludeSoTax.setValue(includePoTax);

            // With no logo, the label shows a placeholder text instead of an icon.
            if (vo.getLogo() != null) {
                generalPane.lbLogoPicture.setIcon(new ImageIcon(vo.getLogo()));
            } else {
                generalPane.lbLogoPicture.setText(CompanySettingsUtil.getString("CompanyUI.ImgLOGO"));
            }

            defaultsPane.txtUseSpecific.setValue(vo.getExtBooleanProperty("useSpecificForWC"));

            // After the individual fields are set, both panes also get the whole vo.
            generalPane.setVO(vo);
            defaultsPane.setVO(vo);
        }
        // Runs even when vo is null, so the translation tab is refreshed on every setVO call.
        customTranslationPane.setVO();
        ClientUtil.setupWindow(this);
    }

    private void updateVO() {
        ClientUI ui = createUpdateUI(this, vo);
        AbstractMainUI.getInstance().showTab(ui);
    }

    /**
     * Static so any component can open the company editor as parent; the UI is returned unshown
     * and the caller decides where to display it.
     */
    public static ClientUI createUpdateUI(final Component parent, CompanyVO vo) {
        Vector<UpdateStep> steps = new Vector<UpdateStep>();

        UWCompanyPane stepPane = new UWCompanyPane();
        steps.addElement(stepPane);

        UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {

            @Override
            public ClientUI getDetailUI() throws Exception {
                // No detail screen is returned, because submitToServer opens the settings screen
                // itself through showCompanySettingsUI.
                return null;
            }

            @Override
            public Object submitToServer() throws Exception {
                CompanyVO companyVO = (CompanyVO) this.vo;
                // The cache is cleared before the update as well as in retrieveVO, so screens
                // opened afterwards fetch fresh settings.
                CompanySettingServerActionManager.clearCache();
                CompanySettingServerActionManager.getInstance().updateCompanySettings(companyVO);

                // The password policy goes in a second server call; if updateCompanySettings
                // throws, this call and the reopen below never happen.
                PasswordPolicyAgent agent = new PasswordPolicyAgent();
                agent.setPasswordEncrypt(companyVO.getPasswordEncrypt());
                agent.setPasswordLifetime(companyVO.getPasswordLifetime());
                agent.setPasswordMinLength(companyVO.getPasswordMinLength());
                CompanySettingServerActionManager.getInstance().updatePasswordPolicy(agent);
                
                PrintPageEvents.clearCache();

                // Reopens the settings screen from the saved data, which is why the method returns
                // null instead of a fetched object.
                CompanySettingsUtil.showCompanySettingsUI(parent);

                return null;
            }
        };

        ClientUI ui = UpdateUIFactory.createUpdateUI(CompanySettingsUtil.getString("CompanyEditUI.Title"), steps,
                finishAction);

        // The step pane gets vo only after the wizard has been built around it.
        stepPane.setVO(vo);

        removeUpdateUIScrollPane((UpdatePane) ui, stepPane);

        return ui;
    }

    /**
     * Replaces the wizard's step list with just this pane and puts the pane straight into a
     * cleared center pane, discarding whatever the factory had placed there. setOpaque(false) lets
     * the center pane's background show through the step.
     */
    private static void removeUpdateUIScrollPane(UpdatePane ui, UpdateStepPane stepPane) {
        UpdatePane updatePane = ui;
        updatePane.setWizardSteps(new UpdateStep[] { stepPane });
        updatePane.getCenterPane().removeAll();
        stepPane.setOpaque(false);
        updatePane.getCenterPane().add(stepPane, BorderLayout.CENTER);
    }

    /**
     * Gives callers access to this screen's buttons, including the update button wired in init.
     */
    public ButtonPane getButtonPane() {
        return buttonPane;
    }
}
