/*
 * Shows the company settings as a read-only form of display fields on a General tab, next to a
 * custom-translation tab, with a help/refresh/edit/close button pane along the bottom.
 * showCompanySettingsUI fetches the CompanyVO from the settings server manager, builds a
 * CompanyUI, fills it through setVO and opens it as a main-window tab. setVO copies each setting
 * into its field and ends with setGenerateType, which lays out or hides the part-number generation
 * parameters according to the generation type. The edit button hands the held vo to
 * createUpdateUI, whose finish action clears the settings cache, sends the update and opens a
 * fresh CompanyUI with the re-read settings.
 */
package bb.app.lite2.company;

import bb.common.CompanyVO;
import bb.common.Constant;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanyIdBrowsePane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.CustomTranslationPane;
import bb.gui.company.printlogo.AllPrintLogoSearchPane;
import bb.gui.eng.part.catagory.PartCatagoryHomePageSearchPane;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.BooleanTextField;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.PartNumberGenerateTypeTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdatePane;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;
import bb.gui.swing.browserpane.OpenUrlBrowserPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The DetailUI side is thin: retrieveVO ignores its key and always returns the current company
 * settings, and getLookUpPK never resolves any text to a key.
 */
public class CompanyUI extends ClientUI implements DetailUI {
	CompanyIdBrowsePane txtCompanyID = new CompanyIdBrowsePane();
	
    JTextField txtCurrency = new DisplayTextField();
    DisplayTextField txtName = new DisplayTextField();
	LanguageTextField txtLanguage = new LanguageTextField();
    DisplayTextField txtSystemLanguage = new DisplayTextField();
    DisplayTextField txtDaysOverdue = new DisplayTextField();
    DisplayTextField txtTimeZone = new DisplayTextField();
    OpenUrlBrowserPane btnHome = new OpenUrlBrowserPane();
    DisplayTextField txtSG = new DisplayTextField();
    DisplayTextField txtCustomerRFQReceiverEmail = new DisplayTextField();    
    JLabel lbLogoPicture = new JLabel();
    BooleanTextField txtUpcasePartDescription = new BooleanTextField();
    BB2UIButton btnLogo = new BB2UIButton();
    JPanel logoPane = new JPanel(new BorderLayout());
    BooleanTextField txtShowTimeZone = new BooleanTextField();
    JTextField txtShippingWeightUnit = new DisplayTextField();
    BooleanTextField txtEngineeringNewPart = new BooleanTextField();
    BooleanTextField txtSetupInventory = new BooleanTextField();
    JTextField txtNewPartMakeBuy = new DisplayTextField();
    DisplayTextField txtPA = new DisplayTextField();
    DisplayTextField txtPartUnit = new DisplayTextField();
    BooleanTextField txtUseTaxCostforPO = new BooleanTextField();
    JTextField txtDecimalLength = new DisplayTextField();
    DisplayTextField txtPartLengthMin = new DisplayTextField();
    DisplayTextField txtPartLengthMax = new DisplayTextField();
    private JTextField txtExchangeRate = new DisplayTextField();
    private BooleanTextField txtNeedPickerForIssuingWO =
        new BooleanTextField();
    private BooleanTextField txtShowNumberTailZero = new BooleanTextField();
	private BooleanTextField txtDeleteZeroLocation = new BooleanTextField();
	private BooleanTextField txtAllowNegativeCreditOrDebit = new BooleanTextField();
    private PartNumberGenerateTypeTextField txtPartNumberGenerateType=
        new PartNumberGenerateTypeTextField();
    /**
     * Caption for the part-number generation parameter row; it starts as a single space, and
     * setGenerateType either replaces the text to match the generation type or hides it.
     */
    private JLabel lbPartNumberGenerateParamerte=new JLabel(" ");            
    /**
     * Holds the generation parameter fields; it starts empty, and its layout and children are
     * chosen only in setGenerateType, once vo is known.
     */
    private JPanel partNumberGenerateParameterPane = new JPanel();
    
    /**
     * init adds each caption label directly followed by the component that displays that setting,
     * so the sequence of add calls is the sequence of rows the user sees.
     */
    JPanel generalPane = new JPanel(new TableLayout());; 
    /**
     * The spec string names the buttons to create; init attaches updateVO to the pane's update
     * button, which is the only action this class wires itself.
     */
    ButtonPane buttonPane =
        ButtonPaneFactory.createButtonPane("help,refresh,edit|close");
    /**
     * Null until setVO runs; updateVO passes this same reference to the edit wizard, so the wizard
     * edits exactly the object this screen displays.
     */
    CompanyVO vo = null;
    private CustomTranslationPane customTranslationPane = new CustomTranslationPane();
    private JTabbedPane tab = new JTabbedPane();
    public CompanyUI() {
        init();
    }
        
    private void init() {
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.ID")), null);
        generalPane.add(this.txtCompanyID, null);

        
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.CompanyName")), null);
        generalPane.add(this.txtName, null);
        
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.SystemLanguage")), null);
        generalPane.add(this.txtSystemLanguage, null);
        
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.CompanyCurrency")));
        generalPane.add(this.txtCurrency);
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.DaysOverdue")), null);
        generalPane.add(this.txtDaysOverdue, null);
        
        //UpcasePartDescription, shippingWeightUnit
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.Upcasepartdescription")), null);
        generalPane.add(this.txtUpcasePartDescription, null);
        
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.DefaultShippingWeightUnit")));
        generalPane.add(this.txtShippingWeightUnit);
        
        //pa, partunit
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.PA")), null);
        generalPane.add(this.txtPA, null);
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.PartUnit")), null);
		generalPane.add(this.txtPartUnit, null);
        
        //PartNumber generate rule
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.PartNumberGenerateType")));
        generalPane.add(txtPartNumberGenerateType);
        // The parameter label and pane sit in the grid like any other caption/field pair, but what
        // they show, and whether they are visible at all, is decided later by setGenerateType.
        generalPane.add(this.lbPartNumberGenerateParamerte);
        generalPane.add(this.partNumberGenerateParameterPane);
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.MinPartLength")), null);
        generalPane.add(this.txtPartLengthMin, null);
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyEditUI.MaxPartLength")), null);
        generalPane.add(this.txtPartLengthMax, null);
           
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseTaxCostforPO")));
        generalPane.add(this.txtUseTaxCostforPO);
           
           
        //show exchangeRate, showDecimalPlaces
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ExchangeRate")));
        generalPane.add(txtExchangeRate);
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ShowDecimalPlacesLabel")));
        generalPane.add(txtDecimalLength);
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.EngineeringNewPartforNewCreatedPart")));
        generalPane.add(txtEngineeringNewPart);
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.CreateInventoryforNewCreatedPart")));
        generalPane.add(txtSetupInventory);
        
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ShowNumberTailZero")));
        generalPane.add(txtShowNumberTailZero);
        
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.WOpickerisnotnullwhenship")));
        generalPane.add(txtNeedPickerForIssuingWO);
        
        //是否删除零库存库位
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.DeleteZeroLocation")));
        generalPane.add(txtDeleteZeroLocation);
        
        //是否允许负的应收或应付
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.AllowNegativeCreditOrDebit")));
        generalPane.add(txtAllowNegativeCreditOrDebit);
      
         
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.TimeZone")), null);
        generalPane.add(this.txtTimeZone, null);

       
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.ShowTimeZone")), null);
        generalPane.add(this.txtShowTimeZone, null);
       
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.Home")), null);
        generalPane.add(this.btnHome, null);

        
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.CustomerRFQReceiverEmail")));
        generalPane.add(this.txtCustomerRFQReceiverEmail, null);
        

        
        // logoPane is still empty at this point; further down init it receives the picture label
        // in its centre and the all-logos button underneath.
        generalPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.Logo")), null);
        generalPane.add(logoPane, null);
        
        generalPane.setBorder(ClientUtil.createGeneralTitleBorder());
        
        JPanel mainPane = new JPanel(new BorderLayout());
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 0));
        mainPane.add(generalPane);
        

        // The form is long, so it is scrolled as a whole; a unit increment of 10 makes each arrow
        // or wheel step move 10 pixels instead of the much smaller default.
        JScrollPane scrollPane = new JScrollPane(mainPane);
        scrollPane.getVerticalScrollBar().setUnitIncrement(10);
        
        // Tab order is fixed here: the General form first, then the custom translation pane, which
        // fills itself when setVO calls its setVO.
        tab.add(scrollPane,CompanySettingsUtil.getString("CompanyUI.General"));
        tab.add(customTranslationPane,CompanySettingsUtil.getString("CompanyUI.CustomTranslation"));
        JPanel centerPane=new JPanel(new BorderLayout());
        centerPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
        centerPane.add(tab);
        setLayout(new BorderLayout());
        setTitle(CompanySettingsUtil.getString("CompanyUI.Title"));
        add(centerPane);
        add(this.buttonPane, BorderLayout.SOUTH);
        
        
		//logo
		btnLogo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                try {
                    AbstractMainUI.getInstance().showTab(new AllPrintLogoSearchPane().getSearchResultUI());
                }
                catch(ServerActionException ex) {
                    ClientUtil.showException(ex);
                }	
			}
		});
		
        // The label gets a grey line border, an opaque background and a one-space text so it keeps
        // a visible height before setVO gives it either the logo icon or a placeholder text.
        lbLogoPicture.setBorder(BorderFactory.createLineBorder(new Color(148, 145, 140)));
        lbLogoPicture.setOpaque(true);
        this.lbLogoPicture.setText(" ");
        lbLogoPicture.setHorizontalAlignment(SwingConstants.CENTER);
        lbLogoPicture.setHorizontalTextPosition(SwingConstants.CENTER);
        
       
        btnLogo.setText(CompanySettingsUtil.getString("CompanyUI.AllPrintLogo"));
        
        logoPane.add(lbLogoPicture);
        JPanel btnLogoParent=new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
        btnLogoParent.add(btnLogo);
        logoPane.add(btnLogoParent,BorderLayout.SOUTH);
        
        // Pressing edit opens the update wizard for the settings currently shown; this screen
        // stays open underneath.
        buttonPane.getUpdateButton().addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
                updateVO();
            }

        });
        
        // set prefix
        this.categoryPane.getTextField().setBorder(null);
        JLabel lb = new JLabel(CompanySettingsUtil.getString("CompanyEditUIDefaultsPane.setPartNumberrule") + " ");
        this.categoryPane.add(lb);
        
        this.categoryPane.setText(" ");                                                
        // Clicking the category browser creates a part category search pane and triggers its
        // search button programmatically, so the search runs without the user pressing it.
        categoryPane.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                PartCatagoryHomePageSearchPane pane =
                          new PartCatagoryHomePageSearchPane();
                pane.getSearchButton().doClick();
                
            }
        });
    }
    /**
     * The key is not used; the cache is cleared first so getCompanySettings reads current values
     * instead of returning a copy fetched earlier.
     */
    public Object retrieveVO(Object pk) throws ServerActionException {
        // 先清除缓存，再从服务器取公司设置
    	CompanySettingServerActionManager.clearCache();
        return CompanySettingServerActionManager.getInstance().getCompanySettings();
    }

    /**
     * Returns null for every text, so no lookup by typed text resolves to a record on this screen.
     */
    public Object getLookUpPK(String text) {
        return null;
    }

    /**
     * Builds the edit wizard with this screen as parent and shows it as a new tab.
     */
    private void updateVO() {
        ClientUI ui = createUpdateUI(this, vo);
        AbstractMainUI.getInstance().showTab(ui);
    }
	/**
	 * Builds a one-step update wizard around a UWCompanyPane for vo. The finish action's
	 * submitToServer casts its vo back to CompanyVO, writes it through the settings manager and
	 * then calls showCompanySettingsUI, so a successful save ends with a freshly loaded settings
	 * tab; any exception from the update leaves submitToServer before that tab opens. getDetailUI
	 * returns null because the settings tab is opened by submitToServer itself. The cast of the
	 * created UI to UpdatePane relies on UpdateUIFactory returning that type.
	 */
	public static ClientUI createUpdateUI(final Component parent,
			final CompanyVO vo) {
		Vector<UpdateStep> steps = new Vector<UpdateStep>();
		UWCompanyPane stepPane = new UWCompanyPane(vo);
		steps.addElement(stepPane);
		UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
			@Override
			public ClientUI getDetailUI() throws Exception {
				return null;
			}

			@Override
            public Object submitToServer() throws Exception {
				CompanyVO companyVO = (CompanyVO) this.vo;
				
                // Cleared first, as retrieveVO does, so that the settings fetch made by
                // showCompanySettingsUI below is not answered from values read before this update.
                CompanySettingServerActionManager.clearCache();
                CompanySettingServerActionManager.getInstance()
                        .updateCompanySettings(companyVO);
				showCompanySettingsUI(parent);
				return null;
			}
		};
		ClientUI ui = UpdateUIFactory.createUpdateUI(CompanySettingsUtil
				.getString("CompanyEditUI.Title"), steps, finishAction);
		ClientUtil.removeUpdateUIScrollPane((UpdatePane) ui, stepPane);
		return ui;
	}

    /**
     * Returns the opened screen, or null in two cases: the server returns no settings, in which
     * case a not-exist message is shown, or any exception is thrown, which is printed and shown to
     * the user.
     */
    public static CompanyUI showCompanySettingsUI(Component parent) {
        try {
            CompanyVO vo = CompanySettingServerActionManager.getInstance()
                .getCompanySettings();

            if(vo == null) {
                CommonUI.showMessage(parent,
                                     CompanySettingsUtil.getString(
                                             "CompanySettingHomePage.NotExist")
                );
                return null;
            }
            
            CompanyUI ui = new CompanyUI();
            ui.setVO(vo);
            AbstractMainUI.getInstance().showTab(ui);
            return ui;
        } catch (Exception ex) {
            ex.printStackTrace();
            CommonUI.showException(parent, ex);
            return null;
        }
    }    

    
    public void setVO(CompanyVO vo) {
        this.vo = vo;
        // Every setter below reads vo directly, so vo must not be null; fields whose value is
        // absent get whatever the getter returns.
        this.txtCompanyID.setText(vo.getId());
        this.txtSystemLanguage.setText(ClientUtil.getLocaleDisplayNameByCode(vo.getSystemLanguage()).toUpperCase());

        this.txtSystemLanguage.setText(GeneralUtil.getString("LanguageComboBox."
                + vo.getSystemLanguage()));
        // toUpperCase is called straight on the currency, so a null currency ends setVO here with
        // a NullPointerException.
        this.txtCurrency.setText(vo.getCurrency().toUpperCase());
        this.txtName.setText(vo.getCompanyName());
        this.txtDaysOverdue.setText(vo.getDaysOverdue() + "");
        // Any non-empty string counts as enabled: "Y" gives true, while null or "" gives false.
        boolean upcasePartDesc=vo.getUpcaseDescription()!=null&&!vo.getUpcaseDescription().equals("");
		txtUpcasePartDescription.setValue(upcasePartDesc);

        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so an unknown
        // stored zone is displayed as GMT rather than failing.
        this.txtTimeZone.setText(ClientUtil.getTimeZoneString(TimeZone
                .getTimeZone(vo.getTimeZone()), false));

        this.txtCustomerRFQReceiverEmail.setText(vo.getCustomerRFQReceiverEmail());
       
        this.btnHome.setText(vo.getHome());
        this.txtSG.setText(vo.getSg());
 
		this.txtShowTimeZone.setValue(vo.isShowTimeZone());
		
		//*********LOGO************
		if(vo.getLogo() != null)
			this.lbLogoPicture.setIcon(new ImageIcon(vo.getLogo()));
		else 
			lbLogoPicture.setText(CompanySettingsUtil.getString("CompanyUI.ImgLOGO"));  
        
		// The decimal length is converted to text through ClientUtil.getNumberString instead of
		// plain string concatenation.
		this.txtDecimalLength.setText(ClientUtil.getNumberString(vo
				.getDecimalLength()));
        txtPA.setText(vo.getPa());
        txtPartUnit.setText(vo.getPartUnit());
        
        this.txtEngineeringNewPart
                .setValue(vo.isEngineeringNewPartForNewPart());
        this.txtSetupInventory.setValue(vo.isSetupInventoryForNewPart());

        // The shown text is a resource lookup built from a fixed prefix plus the stored value, so
        // each stored value needs a matching resource key to display as a label.
        this.txtNewPartMakeBuy.setText(GeneralUtil
                .getString("MakeBuyComboBox."+vo.getMakeBuyForNewPart()));

        this.txtShippingWeightUnit.setText(vo.getShippingWeightUnit());
        this.txtUseTaxCostforPO.setValue(vo.isUseIncludeTaxCostforPO());
        
        
        txtPartLengthMin.setText(vo.getPartNumberMinLength());
        txtPartLengthMax.setText(vo.getPartNumberMaxLength());
        
        
        
        // Same prefix-plus-value resource lookup as the make/buy text, here with the exchange rate
        // type as the suffix.
        this.txtExchangeRate.setText(
            GeneralUtil.getString(
                "ExchangeRateTypeComboBox." +
                vo.getExchangeRate()));
        
        this.txtNeedPickerForIssuingWO.setValue(vo.isNeedPickerforIssuingWO());
        this.txtShowNumberTailZero.setValue(vo.isShowNumberTailZero());
        this.txtDeleteZeroLocation.setValue(vo.isDeleteZeroLocation());
        this.txtAllowNegativeCreditOrDebit.setValue(vo.isAllowNegativeCreditOrDebit());
        
        // Called without arguments, so the translation pane loads its own data rather than taking
        // it from vo.
        customTranslationPane.setVO();
        
        // Must come after vo is assigned at the top of setVO, because setGenerateType reads every
        // value from this.vo.
        setGenerateType();
    }
    
    /**
     * These generation parameter components are declared here but, like every field, are created
     * before the constructor runs, so init can already refer to categoryPane.
     */
    private NumberDisplayTextField txtPartNumberSeqLength = new NumberDisplayTextField();
    private JLabel lbPartStartNumber =new JLabel (CompanySettingsUtil.getString("CompanyUIDefaultsPane.StartNumber"));
    private DisplayTextField txtPartStartNumber=new DisplayTextField();
    private NumberDisplayTextField txtPartBigCatagoryLength = new NumberDisplayTextField();
    private NumberDisplayTextField txtPartSmallCatagoryLength = new NumberDisplayTextField();
    private DisplayTextField txtPartSplitChar = new DisplayTextField();
    /**
     * Category browser shown only for generation types other than manual and sequence number; init
     * gives it a caption label, a blank text and a click action that starts a category search.
     */
    private BrowserPane categoryPane = new BrowserPane();
    /**
     * PartNumber 自动生成规则参数设置区显示和值设定
     */
    private void setGenerateType() 
    {
        // Three cases: an empty or whitespace-only type, or MANUAL, hides both the parameter label
        // and pane; SEQNO gives a three-column row of sequence length, start-number label and
        // start number; any other type gives a nine-column row holding big category length, small
        // category length, sequence length, split character and the category browser in columns 0
        // to 7. The type must not be null, since trim is called on it directly.
        txtPartNumberGenerateType.setText(vo.getPartNumberGenerateType());
        if ("".equals(vo.getPartNumberGenerateType().trim()) || 
            vo.getPartNumberGenerateType().equals(
                Constant.PartNumberGenerateType.MANUAL))
        {
            this.lbPartNumberGenerateParamerte.setVisible(false);
            this.partNumberGenerateParameterPane.setVisible(false);
        }	
        else 
        if (vo.getPartNumberGenerateType().equals(
            Constant.PartNumberGenerateType.SEQNO)) 
                {
            this.lbPartNumberGenerateParamerte.setText(
                  CompanySettingsUtil.getString(
                    "CompanyUIDefaultsPane.PartNumberSeqLength"));
                  this.partNumberGenerateParameterPane.setLayout(
                       new TableLayoutEx(new double[]{-1.0, -2.0, -1.0}, 
                                           new double[]{-2.0}, 
                                           5, 5));
                  partNumberGenerateParameterPane.add(txtPartNumberSeqLength, "0,0");
                  partNumberGenerateParameterPane.add(lbPartStartNumber, "1,0");
                  partNumberGenerateParameterPane.add(txtPartStartNumber, "2,0");
         }
         else 
         {
              this.lbPartNumberGenerateParamerte.setText(
                  CompanySettingsUtil.getString(
                      "CompanyUIDefaultsPane.PartNumberBigCatagoryLength"));
           
               this.partNumberGenerateParameterPane.setLayout(
                 new TableLayoutEx(new double[]{-1.0, -2.0, -1.0, -2.0, -1.0, -2.0, -1.0, -2.0, -2.0}, 
                                     new double[]{-2.0}, 
                                     5, 5));
              partNumberGenerateParameterPane.add(txtPartBigCatagoryLength, "0,0");
              partNumberGenerateParameterPane.add(new JLabel(
               CompanySettingsUtil.getString(
                         "CompanyUIDefaultsPane.PartNumberSmallCatagoryLength")), 
                          "1,0");
               partNumberGenerateParameterPane.add(txtPartSmallCatagoryLength, "2,0");
               partNumberGenerateParameterPane.add(new JLabel(
                    CompanySettingsUtil.getString(
                         "CompanyUIDefaultsPane.PartNumberSeqLength")), 
                                "3,0");
               partNumberGenerateParameterPane.add(txtPartNumberSeqLength, "4,0");
               partNumberGenerateParameterPane.add(new JLabel(
                                CompanySettingsUtil.getString(
                                    "CompanyUIDefaultsPane.PartSplitChar")), 
                                          "5,0");
               partNumberGenerateParameterPane.add(this.txtPartSplitChar, "6,0");
               partNumberGenerateParameterPane.add(categoryPane,"7,0");    
               
            }
        // All parameter fields are filled whatever the branch above chose, so fields that are not
        // placed in the pane still hold the stored values.
        txtPartNumberGenerateType.setText(vo.getPartNumberGenerateType());
        txtPartNumberSeqLength.setText(
                 ClientUtil.getNumberString(vo.getPartNumberSeqLength()));        
        txtPartSplitChar.setText(vo.getPartSplitChar());
        txtPartBigCatagoryLength.setText(
                ClientUtil.getNumberString(vo.getPartBigCatagoryLength()));
        txtPartSmallCatagoryLength.setText(
                ClientUtil.getNumberString(vo.getPartSmallCatagoryLength()));	
        // The start number comes from a separate server call rather than from vo; if it fails the
        // error is shown and the field keeps its previous text, which is empty the first time.
        try {
            txtPartStartNumber.setText(
                CompanySettingServerActionManager.getInstance()
                    .getStartNumber()
            );
        }
        catch(ServerActionException e) {
            ClientUtil.showException(e);
        }
    }
    /**
     * Gives callers access to the help/refresh/edit/close buttons.
     */
    public ButtonPane getButtonPane() {
        return buttonPane;
    }
}
