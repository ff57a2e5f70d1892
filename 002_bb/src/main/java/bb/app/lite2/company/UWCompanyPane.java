/*
 * Shows one company's settings from a CompanyVO in a two-tab form, with general fields on one tab
 * and custom translations on the other, and writes them back when the user leaves the step. The
 * constructor runs init to build the widgets and wire their listeners, then setVO to fill them, so
 * listeners already exist when the stored values are selected. beforeLeave validates the entries
 * and copies them into the same vo object. It then sends the part-number rule and the translations
 * through CompanySettingServerActionManager and reloads the logos shown in the main window. The
 * part-number generation combo drives addParameterComponent, which swaps the controls shown beside
 * it.
 */
package bb.app.lite2.company;

import bb.common.BB2Util;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.LanguageComboBox;
import bb.gui.base.PartUnitComboBox;
import bb.gui.base.WeightUnitComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.CustomTranslationPane;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.eng.part.catagory.PartCatagoryHomePageSearchPane;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.ExchangeRateTypeComboBox;
import bb.gui.swing.FileChooserManager;
import bb.gui.swing.OpenFileButton;
import bb.gui.swing.PartNumberGenerateTypeComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.TimeZoneComboBox;
import bb.gui.swing.UpdateStepPane;
import bb.gui.swing.WorkCalendarPick;
import bb.gui.swing.browserpane.OpenUrlBrowserPane;

import free.MainUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneLayout;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * A wizard-style step: its beforeLeave result decides whether the step may be left, and returning
 * true only after every check passes means all edits have been copied into vo.
 */
public class UWCompanyPane extends UpdateStepPane
{
    JTextField txtCurrency = new JTextField();

    JTextField txtName = new JTextField();

    LanguageComboBox txtSystemLanguage = new LanguageComboBox();

    JTextField txtDaysOverdue = new JTextField();

    TimeZoneComboBox txtTimeZone = new TimeZoneComboBox();

    OpenUrlBrowserPane btnHome = new OpenUrlBrowserPane();

    JLabel txtLogo = new JLabel();

    OpenFileButton btnLogo = new OpenFileButton();

    JCheckBox cbUpcaseDesc = new JCheckBox();

    JTextField txtCustomerRFQReceiverEmail = new JTextField();

    JCheckBox cbIncludePoTax = new JCheckBox();

    JCheckBox cbShowTimeZone = new JCheckBox();

    WeightUnitComboBox txtShippingWeightUnit = new WeightUnitComboBox();

    JCheckBox txtEngineeringNewPart = new JCheckBox();

    JCheckBox txtSetupInventory = new JCheckBox();

    PartTypeComboBox txtPA = new PartTypeComboBox();

    PartUnitComboBox txtPartUnit = new PartUnitComboBox();

    /**
     * Minimum and maximum part-number length spinners both allow 3..50 and start at 3, so the
     * largest value fits in the Byte that beforeLeave stores.
     */
    JSpinner txtPartLengthMin = new JSpinner(new SpinnerNumberModel(3, 3, 50, 1));
    JSpinner txtPartLengthMax = new JSpinner(new SpinnerNumberModel(3, 3, 50, 1));

    WorkCalendarPick txtTimePeriod = new WorkCalendarPick();

    JCheckBox cbUseTaxCostforPO = new JCheckBox();

    /**
     * Decimal places shown, limited to 4..10 with a default of 6; beforeLeave asks for
     * confirmation when the value drops below the stored one.
     */
    JSpinner txtDecimalLength = new JSpinner(new SpinnerNumberModel(6, 4, 10, 1));

    /**
     * The company record being edited; setVO keeps it and beforeLeave reads and writes it
     * directly, so that method expects a non-null vo from the constructor.
     */
    CompanyVO vo = null;

    JPanel logoPane = new JPanel(new BorderLayout());

    JPanel generalPane = new JPanel(new TableLayout(5, 5));

    /**
     * Exchange-rate choice, limited to the two keys passed in the array.
     */
    private ExchangeRateTypeComboBox txtExchangeRate = new ExchangeRateTypeComboBox(new String[] {"INDIRECTEXCHANGERATE", "DIRECTEXCHANGERATE"});

    private JTabbedPane tab = new JTabbedPane();

    private CustomTranslationPane customTranslationPane = new CustomTranslationPane(true);

    AddressBrowserPickPane txtCompanyID = new AddressBrowserPickPane(Constant.CVAddressType.DEPARTMENT);

    private JCheckBox cbNeedPickerForIssuingWO = new JCheckBox();

    private JCheckBox txtShowNumberTailZero = new JCheckBox();

    private JCheckBox cbDeleteZeroLocation = new JCheckBox();

    private JCheckBox cbAllowNegativeCreditOrDebit = new JCheckBox();

    private JLabel lbPartNumberGenerateParamerte = new JLabel(" ");

    /**
     * The three generation modes offered; the selected mode decides which parameter controls
     * addParameterComponent places in partNumberGenerateParameterPane.
     */
    private PartNumberGenerateTypeComboBox txtPartNumberGenerateType = new PartNumberGenerateTypeComboBox(new String[] {Constant.PartNumberGenerateType.MANUAL,Constant.PartNumberGenerateType.SEQNO,Constant.PartNumberGenerateType.CATAGORY});

    /**
     * Holder for the mode-specific controls; its layout and children are replaced each time the
     * generation mode changes.
     */
    private JPanel partNumberGenerateParameterPane = new JPanel();

    /**
     * Length of the sequence part of a part number, 3..20 with a default of 6; for the sequence
     * mode a non-blank start number must have exactly this many characters.
     */
    private JSpinner txtPartNumberSeqLength = new JSpinner(new SpinnerNumberModel(6, 3, 20, 1));

    private JLabel lbPartStartNumber = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.StartNumber"));

    private JTextField txtPartStartNumber = new JTextField();

    /**
     * Big and small category lengths, each 1..20 with a default of 3, shown only for the category
     * mode.
     */
    private JSpinner txtPartBigCatagoryLength = new JSpinner(new SpinnerNumberModel(3, 1, 20, 1));

    private JSpinner txtPartSmallCatagoryLength = new JSpinner(new SpinnerNumberModel(3, 1, 20, 1));


    /**
     * Separator placed between part-number segments, either "." or "-", rendered centred by the
     * renderer set in init.
     */
    private JComboBox txtPartSplitChar = new JComboBox<String>(new String[] {".","-"});

    /**
     * Link-like pane shown last in the category-mode row; its action opens a category search.
     */
    private BrowserPane categoryPane = new BrowserPane();

    /**
     * init must run before setVO, because setVO selects values in combos whose listeners init
     * installs.
     */
    public UWCompanyPane(CompanyVO vo)
    {
        init();
        setVO(vo);
    }

    /**
     * Builds the tab layout, adds every label and control to generalPane, and wires the logo
     * button, mode combo, split-char renderer and category pane; it reads no company data.
     */
    private void init()
    {
        setLayout(new BorderLayout());
        JPanel mainPane = new JPanel();
        mainPane.setLayout(new BorderLayout());
        add(mainPane);

        mainPane.add(tab);

        generalPane.setBorder(ClientUtil.createGeneralTitleBorder());

        JScrollPane generalScroll = new JScrollPane(generalPane);
        generalScroll.setLayout(new ScrollPaneLayout());
        // Each scroll-bar arrow step moves 10 pixels, so the long general form scrolls at a usable
        // speed.
        generalScroll.getVerticalScrollBar().setUnitIncrement(10);

        tab.add(generalScroll, CompanySettingsUtil.getString("CompanyEditUI.General"));

        tab.add(customTranslationPane, CompanySettingsUtil.getString("CompanyUI.CustomTranslation"));

        // Labels and controls are added in alternating pairs; a new field needs its label and
        // control added together at the same spot to keep the rows aligned.
        generalPane.add(new JLabel(ClientUtil.getRequisiteLabelString(CompanySettingsUtil.getString("CompanyUI.ID"))), null);
        generalPane.add(txtCompanyID, null);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.CompanyName")), null);
        generalPane.add(txtName, null);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.SystemLanguage")), null);
        generalPane.add(txtSystemLanguage, null);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUIDefaultsPane.CompanyCurrency")));
        generalPane.add(txtCurrency);


        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.DaysOverdue")), null);
        generalPane.add(txtDaysOverdue, null);



        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.UpcasePartDescription")), null);
        generalPane.add(cbUpcaseDesc, null);

        generalPane.add(new JLabel(ClientUtil.getRequisiteLabelString(CompanySettingsUtil.getString("CompanyEditUIDefaultsPane.DefaultShippingWeightUnit"))));
        generalPane.add(txtShippingWeightUnit);


        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.PA")), null);
        generalPane.add(txtPA);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.PartUnit")), null);
        generalPane.add(txtPartUnit, null);

        generalPane.add(new JLabel(ClientUtil.getRequisiteLabelString(CompanySettingsUtil.getString("CompanyUIDefaultsPane.PartNumberGenerateType"))));
        generalPane.add(txtPartNumberGenerateType);
        // The parameter label and pane form their own pair; addParameterComponent later fills or
        // hides them depending on the mode.
        generalPane.add(lbPartNumberGenerateParamerte, null);
        generalPane.add(partNumberGenerateParameterPane, null);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.MinPartLength")), null);
        generalPane.add(txtPartLengthMin, null);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.MaxPartLength")), null);
        generalPane.add(txtPartLengthMax, null);


        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseTaxCostforPO")));
        generalPane.add(cbUseTaxCostforPO);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ExchangeRate")));
        generalPane.add(txtExchangeRate);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ShowDecimalPlacesLabel")));
        generalPane.add(txtDecimalLength);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUIDefaultsPane.EngineeringNewPartforNewCreatedPart")));
        generalPane.add(txtEngineeringNewPart);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUIDefaultsPane.CreateInventoryforNewCreatedPart")));
        generalPane.add(txtSetupInventory);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ShowNumberTailZero")));
        generalPane.add(txtShowNumberTailZero);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.WOpickerisnotnullwhenship")));
        generalPane.add(cbNeedPickerForIssuingWO);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.DeleteZeroLocation")));
        generalPane.add(cbDeleteZeroLocation);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.AllowNegativeCreditOrDebit")));
        generalPane.add(cbAllowNegativeCreditOrDebit);


        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.TimeZone")), null);
        generalPane.add(txtTimeZone, null);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.ShowTimeZone")), null);
        generalPane.add(cbShowTimeZone, null);

        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.Home")), null);
        // The home-page field is made editable so the address can be typed, not just opened.
        this.btnHome.getTextField().setEditable(true);
        generalPane.add(btnHome, null);

        JLabel lbLogo = new JLabel(CompanySettingsUtil.getString("CompanyEditUI.Logo"));
        generalPane.add(lbLogo, null);
        generalPane.add(logoPane, null);

        JPanel logoButtonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        logoButtonPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.Pixels")));
        logoButtonPane.add(new JLabel("   "));
        logoButtonPane.add(btnLogo);
        logoPane.add(logoButtonPane, BorderLayout.SOUTH);
        logoPane.add(txtLogo, BorderLayout.CENTER);
        // The bordered, opaque label acts as the logo preview; until an image is set it shows
        // placeholder text centred in the box.
        txtLogo.setBorder(BorderFactory.createLineBorder(new Color(148, 145, 140)));
        txtLogo.setOpaque(true);
        txtLogo.setToolTipText(CompanySettingsUtil.getString("CompanyEditUI.CompanyLogo"));
        txtLogo.setHorizontalAlignment(SwingConstants.CENTER);
        txtLogo.setHorizontalTextPosition(SwingConstants.CENTER);
        txtLogo.setText(CompanySettingsUtil.getString("CompanyEditUI.LabelLogo"));
        // Choosing a file routes through selectLogo, which updates the preview and the server-side
        // settings object.
        btnLogo.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                selectLogo();
            }
        });

        // Every action on the mode combo rebuilds the parameter row from the newly selected item's
        // text.
        txtPartNumberGenerateType.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addParameterComponent(txtPartNumberGenerateType.getSelectedItem().toString());
            }
        });

        // Centres "." and "-" in the drop-down so the single-character choices are easy to see.
        txtPartSplitChar.setRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList list, Object value,
                                                          int index, boolean isSelected, boolean cellHasFocus)
            {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                setHorizontalAlignment(DefaultListCellRenderer.CENTER);
                return this;
            }
        });

        // The pane carries a leading label and a blank text; clicking it builds a fresh category
        // search pane and triggers its search button as if clicked.
        categoryPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUIDefaultsPane.setPartNumberrule")+" "));
        categoryPane.setText(" ");
        categoryPane.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                PartCatagoryHomePageSearchPane pane = new PartCatagoryHomePageSearchPane();
                pane.getSearchButton().doClick();
            }
        });
    }

    /**
     * Copies each stored value into its control; with a null vo nothing is filled and the controls
     * keep their defaults.
     */
    private void setVO(CompanyVO vo)
    {
        this.vo = vo;
        if (vo != null) {
            // Currency is shown read-only here, yet beforeLeave still rejects an empty value.
            txtCurrency.setEditable(false);
            txtCurrency.setText(vo.getCurrency());

            // The stored language code is lower-cased before lookup; a null code selects the empty
            // entry instead of a Locale.
            Locale locale = vo.getSystemLanguage() == null ? null : ClientUtil.getLocaleByCode(vo.getSystemLanguage().toLowerCase());
            txtSystemLanguage.setSelectedItem(vo.getSystemLanguage() == null ? "" : locale);

            txtName.setText(vo.getCompanyName());
            txtDaysOverdue.setText(vo.getDaysOverdue() + "");
            // Upcase description is stored as a string: any non-null, non-empty value ticks the
            // box, matching the "Y" or "" that beforeLeave writes.
            cbUpcaseDesc.setSelected(vo.getUpcaseDescription() != null && !vo.getUpcaseDescription().equals(""));
            cbIncludePoTax.setSelected(vo.isIncludePoTax());

            // TimeZone.getTimeZone returns the GMT zone for an ID it does not recognise, so an
            // unknown stored ID shows as GMT.
            txtTimeZone.setSelectedItem(TimeZone.getTimeZone(vo.getTimeZone()));
            btnHome.setText(vo.getHome());
            txtCustomerRFQReceiverEmail.setText(vo.getCustomerRFQReceiverEmail());
            // The stored logo bytes are shown as an icon, and the placeholder text is cleared; a
            // company without logo keeps the placeholder.
            if (vo.getLogo() != null) {
                txtLogo.setIcon(new ImageIcon(vo.getLogo()));
                txtLogo.setText("");
            }
            cbShowTimeZone.setSelected(vo.isShowTimeZone());
            txtDecimalLength.setValue(vo.getDecimalLength());

            txtPA.setSelectedItem(vo.getPa());
            txtPartUnit.setSelectedItem(vo.getPartUnit());
            txtEngineeringNewPart.setSelected(vo.isEngineeringNewPartForNewPart());
            txtSetupInventory.setSelected(vo.isSetupInventoryForNewPart());

            txtShippingWeightUnit.setSelectedItem(vo.getShippingWeightUnit());


            txtTimePeriod.setText(vo.getWorkTimePeriod());
            cbUseTaxCostforPO.setSelected(vo.isUseIncludeTaxCostforPO());

            // The lengths are rebuilt as Integer so the spinners' Integer models receive the same
            // type they hold.
            txtPartLengthMin.setValue(Integer.valueOf("" + vo.getPartNumberMinLength()));
            txtPartLengthMax.setValue(Integer.valueOf("" + vo.getPartNumberMaxLength()));

            txtExchangeRate.setSelectedItem(vo.getExchangeRate());

            // The translation tab loads its own data; nothing from vo is passed to it.
            customTranslationPane.setVO();



            txtCompanyID.setText(vo.getId());
            cbNeedPickerForIssuingWO.setSelected(vo.isNeedPickerforIssuingWO());
            txtShowNumberTailZero.setSelected(vo.isShowNumberTailZero());
            cbDeleteZeroLocation.setSelected(vo.isDeleteZeroLocation());
            cbAllowNegativeCreditOrDebit.setSelected(vo.isAllowNegativeCreditOrDebit());

            // Selecting the stored mode fires the combo listener from init, which lays out the
            // matching parameter controls before their values are set below.
            txtPartNumberGenerateType.setSelectedItem(vo.getPartNumberGenerateType());
            txtPartNumberSeqLength.setValue(vo.getPartNumberSeqLength());

            // The start number comes from the server, not from vo; if the call fails the error is
            // shown and the field stays blank.
            try
            {
                txtPartStartNumber.setText(CompanySettingServerActionManager.getInstance().getStartNumber());
            } catch (ServerActionException e)
            {
                ClientUtil.showException(e);
            }

            txtPartBigCatagoryLength.setValue(vo.getPartBigCatagoryLength());
            txtPartSmallCatagoryLength.setValue(vo.getPartSmallCatagoryLength());
            txtPartSplitChar.setSelectedItem(vo.getPartSplitChar());
        }
    }

    /**
     * Lets the user pick an image, shows it in the preview and stores its bytes in the company
     * settings held by CompanySettingServerActionManager.
     */
    void selectLogo()
    {
        // A null result leaves both the preview and the stored settings untouched.
        ImageIcon image = FileChooserManager.getSelectedImageIcon(this);
        if (image != null) {
            txtLogo.setIcon(image);

            try
            {
                // Failure to reach the settings is reported, but the preview already shows the new
                // image; beforeLeave later copies the preview's bytes into vo as well.
                CompanySettingServerActionManager.getInstance().getCompanySettings().setLogo(BB2Util.getByteArrayFromImageIcon(image));
            }
            catch (ServerActionException e1)
            {
                ClientUtil.showException(e1);
            }
        }
    }

    /**
     * Validates the form in a fixed order, stopping at the first failure with focus on the
     * offending control, then writes vo, pushes the part-number rule and translations, and
     * refreshes logos.
     */
    @Override
    public boolean beforeLeave()
    {
        // Text fields are trimmed first so blank-only entries count as empty in the checks that
        // follow.
        ClientUtil.trimWindowTextFields(this);

        // The company ID must be non-empty and must name an existing department address.
        String requiredText = CompanySettingsUtil.getString("CompanyUI.ID");
        if (ClientUtil.isNullString(requiredText, txtCompanyID.getTextField(), this))
        {
            txtCompanyID.requestFocus();
            return false;
        }
        if (!CVAddressActionManager.isAddressExistent(txtCompanyID.getText(), Constant.CVAddressType.DEPARTMENT))
        {
            ClientUtil.showMessage(this, CompanySettingsUtil.getString("CompanyUI.CompanyIDInexistent"));
            txtCompanyID.requestFocus();
            return false;
        }


        // The integer check runs first; the Byte parse then bounds the value, e.g. "200" passes as
        // an integer but fails the parse and shows the 0..127 message.
        if (!ClientUtil.isInteger(StringUtil.removeLastColon(CompanySettingsUtil.getString("CompanyEditUI.DaysOverdue")), txtDaysOverdue, this)) return false;
        try
        {
            Byte.parseByte(txtDaysOverdue.getText());
        }
        catch (NumberFormatException e)
        {
            txtDaysOverdue.requestFocus();
            CommonUI.showMessage(this, StringUtil.removeLastColon(CompanySettingsUtil.getString("CompanyEditUI.DaysOverdue")) + ": 0.." + Byte.MAX_VALUE);
            return false;
        }

        // Spinner values are compared as Integers; for example min 10 with max 8 is rejected and
        // focus goes to the minimum spinner.
        if (Integer.valueOf(txtPartLengthMin.getValue().toString()) > Integer.valueOf(txtPartLengthMax.getValue().toString()))
        {
            txtPartLengthMin.requestFocus();
            CommonUI.showMessage(this, CompanySettingsUtil.getString("UWCompanyPane.PartMinMaxError"));
            return false;
        }

        // Shipping weight unit is required, matching the marked label added in init.
        if (ClientUtil.isNullString(CompanySettingsUtil.getString("CompanyEditUI.ShippingWeightUnit"), txtShippingWeightUnit, this))
        {
            return false;
        }

        // Rebuilds the semicolon-separated RFQ receiver list, skipping empty pieces and stopping
        // at the first invalid address.
        String customerRFQReceiverEmail = "";
        if (!ClientUtil.isNullObject(txtCustomerRFQReceiverEmail.getText()))
        {
            for (String email : txtCustomerRFQReceiverEmail.getText().split(";"))
            {
                if (ClientUtil.isNullObject(email)) continue;
                if (!StringUtil.isValidEmailAddress(email, this))
                {
                    txtCustomerRFQReceiverEmail.requestFocus();
                    return false;
                }
                customerRFQReceiverEmail += email + ";";
            }
        }

        if (!ClientUtil.isNullObject(customerRFQReceiverEmail))
            customerRFQReceiverEmail = customerRFQReceiverEmail.substring(0, customerRFQReceiverEmail.length() - 1);

        // An empty currency blocks leaving, even though setVO made the field read-only.
        if ("".equals(txtCurrency.getText()))
        {
            CommonUI.showMessage(this, CompanySettingsUtil.getString("CompanyUIDefaultsPane.CurrencyRequired"));
            return false;
        }

        // Lowering decimal places below the stored value asks for confirmation; e.g. stored 6 and
        // spinner 4 prompts, and answering no keeps the user on this step.
        Object value = txtDecimalLength.getValue();
        if (value != null) {
            int lenght = Integer.valueOf(value.toString());
            if (lenght < vo.getDecimalLength()) {
                boolean option = CommonUI.showYesNoConfirm(this, CompanySettingsUtil.getString("CompanyUIDefaultsPane.DecimalLengthWarning"));
                if (!option) {
                    return false;
                }
            }
        }

        // From here on, values are written into vo before the remaining checks run, so a later
        // false return leaves vo already holding these edits.
        vo.setUpcaseDescription(cbUpcaseDesc.isSelected() ? "Y" : "");
        vo.setCompanyName(txtName.getText());
        // Byte.valueOf rejects anything outside -128..127; the range check above keeps such a
        // days-overdue entry from reaching this line.
        vo.setDaysOverdue(Byte.valueOf(txtDaysOverdue.getText()));
        vo.setHome(btnHome.getText());
        // The logo bytes come from whatever icon the preview currently shows, whether loaded in
        // setVO or picked in selectLogo.
        vo.setLogo(BB2Util.getByteArrayFromImageIcon((ImageIcon) txtLogo.getIcon()));
        // An empty part-type or part-unit selection is stored as "" rather than null.
        vo.setPa(txtPA.getSelectedItem() == null ? "" : txtPA.getSelectedItem().toString());
        vo.setIncludePoTax(cbIncludePoTax.isSelected());
        vo.setCustomerRFQReceiverEmail(customerRFQReceiverEmail);
        vo.setSystemLanguage(txtSystemLanguage.getSelectedLanguageCode());
        // The time-zone combo is expected to hold TimeZone objects; only the zone's ID string is
        // saved.
        vo.setTimeZone(((TimeZone) txtTimeZone.getSelectedItem()).getID());
        // The lengths fit in a Byte because the spinners cap them at 50.
        vo.setPartNumberMinLength(new Byte(txtPartLengthMin.getValue().toString()));
        vo.setPartNumberMaxLength(new Byte(txtPartLengthMax.getValue().toString()));
        vo.setCurrency(txtCurrency.getText());
        vo.setPartUnit(txtPartUnit.getSelectedItem() == null ? "" : txtPartUnit.getSelectedItem().toString());
        vo.setEngineeringNewPartForNewPart(txtEngineeringNewPart.isSelected());
        vo.setSetupInventoryForNewPart(txtSetupInventory.isSelected());
        vo.setShippingWeightUnit(txtShippingWeightUnit.getSelectedItem().toString());

        vo.setWorkTimePeriod(txtTimePeriod.getText());

        vo.setUseIncludeTaxCostforPO(cbUseTaxCostforPO.isSelected());

        vo.setDecimalLength(Integer.valueOf(txtDecimalLength.getValue().toString()));
        vo.setShowTimeZone(cbShowTimeZone.isSelected());


        // The one department address entered as the company ID is also used as bill-to, ship-to
        // and return address.
        vo.setId(txtCompanyID.getText());
        vo.setBillToId(txtCompanyID.getText());
        vo.setShipToId(txtCompanyID.getText());
        vo.setReturnAddressId(txtCompanyID.getText());
        vo.setNeedPickerforIssuingWO(cbNeedPickerForIssuingWO.isSelected());
        vo.setShowNumberTailZero(txtShowNumberTailZero.isSelected());
        vo.setDeleteZeroLocation(cbDeleteZeroLocation.isSelected());
        vo.setAllowNegativeCreditOrDebit(cbAllowNegativeCreditOrDebit.isSelected());
        // A missing or blank generation mode is reported as a required input and blocks leaving.
        Object o = txtPartNumberGenerateType.getSelectedItem();
        if(o == null || o.toString().trim().isEmpty())
        {
            CommonUI.showInputRequied(txtPartNumberGenerateType, CompanySettingsUtil.getString("CompanyUIDefaultsPane.PartNumberGenerateType"));
            return false;
        }
        vo.setPartNumberGenerateType(o.toString());
        vo.setPartNumberSeqLength(Integer.valueOf(txtPartNumberSeqLength.getValue().toString()));
        vo.setPartSplitChar(txtPartSplitChar.getSelectedItem().toString());
        vo.setPartBigCatagoryLength(Integer.valueOf(txtPartBigCatagoryLength.getValue().toString()));
        vo.setPartSmallCatagoryLength(Integer.valueOf(txtPartSmallCatagoryLength.getValue().toString()));
        // The start-number checks apply only to a non-blank entry in the sequence mode; other
        // modes accept any text.
        String text = txtPartStartNumber.getText();
        // The start number must be an integer; e.g. "12A" is rejected.
        if(text != null && !text.trim().isEmpty() && vo.getPartNumberGenerateType().equals(Constant.PartNumberGenerateType.SEQNO) && !ClientUtil.isInteger(text,false))
        {
            CommonUI.showMessage(this, CompanySettingsUtil.getString("CompanyUIDefaultsPane.StartNumberShouldbenumber"));
            return false;
        }
        // Its length must match the sequence length: with length 6, "1000" fails while "001000"
        // passes.
        if(text != null && !text.trim().isEmpty() && vo.getPartNumberGenerateType().equals(Constant.PartNumberGenerateType.SEQNO) && text.length() != vo.getPartNumberSeqLength())
        {
            CommonUI.showMessage(this, CompanySettingsUtil.getString("CompanyUIDefaultsPane.StartNumber")+" "+ CompanySettingsUtil.getString("CompanyUIDefaultsPane.Lengthshouldbe", vo.getPartNumberSeqLength()+""));
            return false;
        }


        // The manager's cache is cleared before the two update calls, and any exception from them
        // is shown but does not stop the step from being left.
        CompanySettingServerActionManager.clearCache();
        try
        {
            CompanySettingServerActionManager.getInstance().updatePartNumberGenerateRule(text);
            CompanySettingServerActionManager.getInstance().updateCustomTranslation(customTranslationPane.getCustomTranslations());
        }
        catch(Exception e)
        {
            ClientUtil.showException(this, e);
        }

        // The toolbar logo is reloaded only when a toolbar exists; the menu-bar logo is always
        // reloaded, which requires the main window to be a free.MainUI for the cast to succeed.
        if (AbstractMainUI.getInstance().getToolbar() != null) {
            AbstractMainUI.getInstance().getToolbar().getMainUILogo().reLoad();
            AbstractMainUI.getInstance().getToolbar().getMainUILogo().repaint();
        }
        ((MainUI)AbstractMainUI.getInstance()).getFreeMenuBar().getLbLogo().reLoad();
        ((MainUI)AbstractMainUI.getInstance()).getFreeMenuBar().getLbLogo().repaint();

        return true;
    }

    /**
     * Rebuilds the parameter row for the given mode: blank or manual hides it, sequence mode shows
     * length and start number, and any other mode shows category lengths, sequence length,
     * separator and category link.
     */
    private void addParameterComponent(String partNumberGenerateType)
    {
        // The same controls are reused on every rebuild, so the old children are removed before
        // any are added again.
        partNumberGenerateParameterPane.removeAll();
        lbPartNumberGenerateParamerte.setVisible(true);
        partNumberGenerateParameterPane.setVisible(true);
        // Label and pane are made visible first and hidden again only for blank or manual modes,
        // so switching back from manual restores them.
        if("".equals(partNumberGenerateType.trim()) || partNumberGenerateType.equals(Constant.PartNumberGenerateType.MANUAL))
        {
            lbPartNumberGenerateParamerte.setVisible(false);
            partNumberGenerateParameterPane.setVisible(false);
        }
        else if(partNumberGenerateType.equals(Constant.PartNumberGenerateType.SEQNO))
        {
            // In sequence mode the outer label names the sequence length, and the row holds that
            // spinner, then the start-number label and field, in three columns.
            lbPartNumberGenerateParamerte.setText(CompanySettingsUtil.getString("CompanyUIDefaultsPane.PartNumberSeqLength"));
            partNumberGenerateParameterPane.setLayout(new TableLayoutEx(new double[]{-1.0, -2.0, -1.0}, new double[]{-2.0}, 5,5));
            partNumberGenerateParameterPane.add(txtPartNumberSeqLength, "0,0");
            partNumberGenerateParameterPane.add(lbPartStartNumber, "1,0");
            partNumberGenerateParameterPane.add(txtPartStartNumber, "2,0");
        }
        else
        {
            // Every mode other than blank, manual or sequence falls through here, giving the
            // category layout in eight columns, with the outer label naming the big-category
            // length.
            lbPartNumberGenerateParamerte.setText(CompanySettingsUtil.getString("CompanyUIDefaultsPane.PartNumberBigCatagoryLength"));
            partNumberGenerateParameterPane.setLayout(new TableLayoutEx(new double[]{-1.0, -2.0,
                    -1.0, -2.0, -1.0, -2.0, -2.0, -2.0, -2.0}, new double[]{-2.0}, 5,5));
            partNumberGenerateParameterPane.add(txtPartBigCatagoryLength, "0,0");
            partNumberGenerateParameterPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.PartNumberSmallCatagoryLength")), "1,0");
            partNumberGenerateParameterPane.add(txtPartSmallCatagoryLength, "2,0");
            partNumberGenerateParameterPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.PartNumberSeqLength")), "3,0");
            partNumberGenerateParameterPane.add(txtPartNumberSeqLength, "4,0");
            partNumberGenerateParameterPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.PartSplitChar")), "5,0");
            partNumberGenerateParameterPane.add(txtPartSplitChar, "6,0");
            // The category link sits in the last column so it follows the separator choice.
            partNumberGenerateParameterPane.add(categoryPane, "7,0");
        }
        // After the children change the pane is repainted and the whole step is passed to
        // ClientUtil.setupWindow.
        this.partNumberGenerateParameterPane.repaint();
        ClientUtil.setupWindow(this);
    }
}
