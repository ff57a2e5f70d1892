/*
 * A Swing panel that shows a part's general fields inside a PartDetailUI and offers buttons that
 * act on that part. The constructor runs init, which sets up the labels and display fields, places
 * them on an eight-column TableLayoutEx grid, and attaches every listener; setValue then copies a
 * PartVO into the fields. Most handlers read the part from partUI.vo, ask the user to confirm,
 * call EngServerActionManager, and then call partUI.refresh() so the detail UI reloads and shows
 * the new server state. The security-level and organization buttons are different: they build the
 * part key from the text of txtPartNumber and txtType, not from partUI.vo.
 */
package bb.app.lite2.eng.part;

import bb.app.lite2.eng.bom.BomActionManager;
import bb.common.BB2Part;
import bb.common.BB2Picture;
import bb.common.BillPK;
import bb.common.CatalogVO;
import bb.common.PartMaterialVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.company.BuyerCodeActionManager;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.material.MaterialActionManager;
import bb.gui.eng.multicom.organization.PartOrganizationPane;
import bb.gui.eng.multicom.securitylevel.PartSecurityLevelPane;
import bb.gui.eng.trace.TraceActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.so.CatalogDetailUI;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.BooleanTextField;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.RefreshAction;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UnderlineBorder;
import bb.gui.swing.browserpane.WIBrowserPane;
import bb.gui.swing.picker.PickerUI;
import bb.gui.swing.picker.SecurityLevelTarget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * The general-information tab of a part detail screen: a picture on the left and a grid of
 * read-only fields and action buttons on the right.
 */
public class PartUIGeneralPane extends JPanel {

    /**
     * The owning detail UI, set once in the constructor. Handlers read its vo field for the
     * current part's key and flags, and call its refresh or dispose after a server action.
     */
    PartDetailUI partUI = null;

    BorderLayout layout = new BorderLayout();

    /**
     * The part picture, shown in the west area of this panel; init places it inside picturePane.
     */
    PartPicture lbPicture = new PartPicture(this);

    JPanel picturePane = new JPanel();

    JPanel mainPane = new JPanel();

	JLabel lbHasBOM = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Has_BOM")); //$NON-NLS-1$

	JPanel detectionStandardPane = new JPanel();

	WIBrowserPane wiDetailPane = new WIBrowserPane();

	JPanel bomPane = new JPanel();

	JLabel lbType = new JLabel();

	JLabel lbPartNumber = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.PartNumber")); //$NON-NLS-1$

	BorderLayout holdPaneLayout = new BorderLayout();

	BorderLayout miscPaneLayout = new BorderLayout();

	JLabel lbRevision = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Revision")); //$NON-NLS-1$

	JLabel lbCatalog = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Catalog")); //$NON-NLS-1$

	JTextField txtCatalog = new DisplayTextField();

	JLabel lbPOUnit = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.POUnit")); //$NON-NLS-1$

 	JTextField txtPOUnit = new DisplayTextField();
	
	JLabel lbPOUnitRate = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.POUnitRate")); //$NON-NLS-1$

	JTextField txtPOUnitRate = new DisplayTextField();

	BrowserButton btnCatalog = new BrowserButton();

	// -2.0 = preferred size, -1.0 = fill
	double rows[] = { -2.0, -2.0,
			-2.0, -2.0,
			-2.0, -2.0,
			-2.0, -2.0,
			-2.0 };// 9 rows

	/**
	 * Columns alternate label and value: each even column (-2.0) takes its label's preferred width
	 * and each odd column (-1.0) shares the leftover width. Constraint strings read "column,row",
	 * or "c1,r1,c2,r2" to span a cell range.
	 */
	double columns[] = { -2.0, -1.0, -2.0, -1.0,
			-2.0, -1.0, -2.0, -1.0 };// 8 columns

	/**
	 * The grid that holds every labelled field; init adds components to it by the cell strings
	 * described above.
	 */
	TableLayoutEx tablePaneLayout = new TableLayoutEx(columns, rows, 5, 1);

    /**
     * Placed in the north of mainPane, so the grid keeps its preferred height instead of
     * stretching.
     */
    JPanel tablePane = new JPanel(tablePaneLayout);

	BorderLayout spareLayout = new BorderLayout();

	JButton btnHoldDetail = new BrowserButton();

	BooleanTextField txtBom = new BooleanTextField();

	JTextField txtRevision = new DisplayTextField();

	BooleanTextField txtHold = new BooleanTextField();

	JButton btnBomDetail = new BrowserButton();

	JLabel lbHasWI = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Has_WI")); //$NON-NLS-1$

	JTextField txtUnit = new DisplayTextField();

	JLabel lbRevisionDate = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Revision_Date")); //$NON-NLS-1$

	JPanel miscPane = new JPanel();

	JTextField txtType = new DisplayTextField();

	JPanel holdPane = new JPanel();

	JLabel lbUnit = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.InventoryUnit")); //$NON-NLS-1$

	JTextField txtRevisionDate = new DisplayTextField();

    JLabel lbHold = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Hold")); //$NON-NLS-1$

	DisplayTextField txtPartNumber = new DisplayTextField();

    BrowserButton btnDeletePart = new BrowserButton(IconStore.DELETE_ICON);
	
	BooleanTextField txtTraceable = new BooleanTextField();

	BorderLayout bomPaneLayout = new BorderLayout();

	BorderLayout detectionStandardPaneLayout = new BorderLayout();

	BorderLayout mainPaneLayout = new BorderLayout();

	JLabel lbEngDescription = new JLabel();

	JLabel lbComment = new JLabel();

	StyleContext styles = new StyleContext();

	DefaultStyledDocument doc = new DefaultStyledDocument(styles);

	Style plainStyle = styles.addStyle(null, null);

	/**
	 * Gets a red foreground in init; plainStyle is left with no attributes of its own.
	 */
	Style redStyle = styles.addStyle(null, null);

	JTextArea txtPartDescription = new JTextArea();

	JTextArea txtComment = new JTextArea();

	JLabel lbModel = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Model")); //$NON-NLS-1$

	/**
	 * Its button toggles the part's saleable flag through clickSaleableButton; setValue sets its
	 * value from the PartVO.
	 */
	BrowserPane saleablePane = new BrowserPane(IconStore.UPDATE_ICON);

	JLabel lbSaleable = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Saleable")); //$NON-NLS-1$

	JLabel lbOwner = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Owner")); //$NON-NLS-1$

	JTextField txtOwner = new DisplayTextField();

	JLabel lbBuyerCode = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Buyer_Code")); //$NON-NLS-1$

	JPanel buyerCodePane = new JPanel(new BorderLayout());

	JLabel lbCommodityCode = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Commodity_Code")); //$NON-NLS-1$

	JTextField txtCommodityCode = new DisplayTextField();

    JTextField txtModel = new DisplayTextField();

    JLabel lbHasPicture = new JLabel();

    JPanel hasPicturePane = new JPanel();

    BorderLayout hasPicturePaneLayout = new BorderLayout();

    BooleanTextField txtHasPicture = new BooleanTextField();

    BrowserButton btnHasPicture = new BrowserButton();

    JLabel lbWeight = new JLabel();

    JTextField txtWeight = new DisplayTextField();

    BorderLayout spareLayout2 = new BorderLayout();

    JPanel bomButtonPane = new JPanel();

    GridLayout bomButtonPaneLayout = new GridLayout();

    JButton btnBomNew = new BrowserButton();

    JPanel detectionStandardButtonPane = new JPanel();

    JButton btnDetectionStandardDetail = new BrowserButton();

    JButton btnNewDetectionStandard = new BrowserButton();

	JLabel lbHasMaterial = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Has_Material")); //$NON-NLS-1$

    JPanel materialPane = new JPanel();

    BorderLayout materialPaneLayout = new BorderLayout();

    BooleanTextField txtMaterial = new BooleanTextField();

	JPanel materialButtonPane = new JPanel();

	JButton btnMaterialDetail = new BrowserButton();

    JButton btnNewMaterial = new BrowserButton(IconStore.NEW_ICON);

    JButton btnDeleteMaterial = new BrowserButton(IconStore.DELETE_ICON);

	JButton btnDeleteDetectionStandard = new BrowserButton(IconStore.DELETE_ICON);

    JTextField txtBuyerCode = new DisplayTextField();

    JButton btnBuyerCodeDetail = new BrowserButton();

    JLabel lbVolume = new JLabel();

    JTextField txtVolume = new DisplayTextField();

    /**
     * Its button toggles the sales-drawing flag through clickSalesDrawingButton.
     */
    BrowserPane salesDrawingPane = new BrowserPane(IconStore.UPDATE_ICON);

	JLabel lbProductCode = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.ProductCode")); //$NON-NLS-1$

    JTextField txtProductCode = new DisplayTextField();
	
    JLabel lbSecurityLevel = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.SecurityLevel")); //$NON-NLS-1$
	
	JLabel lbOrganizationLevel = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.EngGroup")); //$NON-NLS-1$
	
	/**
	 * Its button opens a security-level picker, but only when the company setting for showing
	 * organization and level is on; otherwise no listener is attached.
	 */
	PartSecurityLevelPane txtSecurityLevel = new PartSecurityLevelPane();
	
	/**
	 * Its button opens an engineering-group picker, wired under the same company setting as
	 * txtSecurityLevel.
	 */
	PartOrganizationPane txtOrganization = new PartOrganizationPane();
	
	BooleanTextField txtDetectionStandard = new BooleanTextField();

    DisplayTextField txtCountryOrign = new DisplayTextField();
	
	JScrollPane partCommentScroll = new JScrollPane();
	
	/**
	 * constructor
	 * 
	 * @param ui
	 *            PartDetailUI
	 */
    public PartUIGeneralPane(PartDetailUI ui) {
        partUI = ui;
        init();
        
        // Gives the read-only description area the default label background, so it looks like the
        // other display fields rather than an editable box.
        txtPartDescription.setBackground(new JLabel().getBackground());
        ClientUtil.setHighlightComponent(txtPartNumber);
    }

    /**
     * Copies display values from the PartVO into the fields. It does not fill every field: part
     * number, type, revision, catalog, volume and the BOM, material and picture flags are not set
     * here.
     */
    public void setValue(PartVO vo) {
        // The work-instruction pane is keyed by the part's PK under the "INVENTORY" kind, together
        // with the part's WI value.
        wiDetailPane.setBB2Part(new BB2Part(vo.getPk(),
                "INVENTORY"), vo.getWi()); //$NON-NLS-1$

		// Uses whatever value txtDetectionStandard already holds, because setValue does not change
		// that field itself.
		btnDetectionStandardDetail.setEnabled(txtDetectionStandard.getValue());
		
        // Hold counts as set when the hold text is neither null nor empty. For example, "X" gives
        // true, and both null and "" give false.
        txtHold.setValue(!(vo.getHold() == null || ("".equals(vo.getHold())))); //$NON-NLS-1$
        // A part with no hold keeps the plain underline look. A held part is shown with the
        // warning background and no border, so it stands out.
        if (vo.getHold() == null || vo.getHold().equalsIgnoreCase("")) { //$NON-NLS-1$
            txtHold.setBorder(UnderlineBorder.INSTANCE);
		} else {
			txtHold.setBackground(ColorStore.BACKGROUND_WARNING_FIELD);
			txtHold.setBorder(null);
        }
        // Hold details can only be opened while a hold is set.
        btnHoldDetail.setEnabled(txtHold.getValue());
        txtBuyerCode.setText(vo.getBuyerCode());
        txtCommodityCode.setText(vo.getCommodityCode());
        txtModel.setText(vo.getModelNumber());
        txtOwner.setText(vo.getOwner());
        saleablePane.setValue(vo.getSaleable());
        saleablePane.setButtonEnable(true);
        // The weight is shown as value, a space, then unit; for example 12.5 and "kg" give "12.5
        // kg".
        txtWeight.setText(vo.getShippingWeight() + " " + vo.getShippingWeightUnit());
        txtUnit.setText(vo.getPartUnit());
		txtProductCode.setText(vo.getProductCode());

		txtSecurityLevel.setText(vo.getSecurityLevel());
		txtOrganization.setText(vo.getEngGroup());

        txtPOUnit.setText(vo.getPartPoUnit());                   // PO Unit
        // The numeric rate is turned into a string first and then formatted by
        // ClientUtil.getStringNumber for display.
        txtPOUnitRate.setText(ClientUtil.getStringNumber(String.valueOf(vo.getPartPoUnitRate()))); // PO Unit Rate
        
        txtCountryOrign.setText(vo.getCountryOrigin());
    }

    /**
     * Builds the whole panel in three phases: it configures the components, places them on the
     * grid (the layout depends on a company setting), and then attaches all button listeners. The
     * grid placement and the later organization and security-level placement must agree on which
     * rows are used.
     */
    private void init() {
		saleablePane
				.getButton()
				.setToolTipText(
						EngineeringUtil
								.getString("PartUIGeneralPane.Clickthistochangesaleablestatus")); //$NON-NLS-1$

        salesDrawingPane.getButton().setToolTipText(
        		EngineeringUtil
        				.getString("PartUIGeneralPane.Clickthistochangesalesdrawingstatus")); //$NON-NLS-1$

		lbComment
				.setText(EngineeringUtil.getString("PartUIGeneralPane.Comment")); //$NON-NLS-1$
        StyleConstants.setForeground(redStyle, Color.RED);

		// Kept local because nothing outside init needs the description scroll pane, unlike
		// partCommentScroll, which is a field.
		JScrollPane partDescScroll = new JScrollPane();
        partDescScroll.getViewport().add(txtPartDescription, null);
        txtPartDescription.setEditable(false);
        txtPartDescription.setRows(3);
        txtPartDescription.setLineWrap(true);
        txtPartDescription.setCaretPosition(0);
        
        partCommentScroll.getViewport().add(txtComment, null);
        txtComment.setLineWrap(true);
        txtComment.setRows(3);
        txtComment.setEditable(false);
		btnBomNew.setToolTipText(EngineeringUtil
				.getString("PartUIGeneralPane.Click_to_make_BOM")); //$NON-NLS-1$

        setLayout(layout);
        picturePane.setLayout(new BorderLayout());
        lbWeight.setText(EngineeringUtil
                .getString("PartUIGeneralPane.Weight")); //$NON-NLS-1$
        lbHasPicture.setText(EngineeringUtil
                .getString("PartUIGeneralPane.Has_Picture")); //$NON-NLS-1$
        lbVolume.setText(EngineeringUtil
                .getString("PartUIGeneralPane.Volume")); //$NON-NLS-1$
        bomPane.setLayout(bomPaneLayout);
        lbType.setText(EngineeringUtil
                .getString("PartUIGeneralPane.PartType")); //$NON-NLS-1$
        lbHasWI.setRequestFocusEnabled(true);
        miscPane.setLayout(miscPaneLayout);
        holdPane.setLayout(holdPaneLayout);
        mainPane.setLayout(mainPaneLayout);
        mainPaneLayout.setHgap(0);
        mainPaneLayout.setVgap(3);
        lbEngDescription.setText(EngineeringUtil
                .getString("PartUIGeneralPane.Part_Description")); //$NON-NLS-1$
        // The titled border around the whole panel uses a 3-pixel left and right inset.
        setBorder(ClientUtil.createTitleBorder(EngineeringUtil
                .getString("PartUIGeneralPane.GeneralInformation"), //$NON-NLS-1$
                new Insets(0, 3, 0, 3)));
        hasPicturePane.setLayout(hasPicturePaneLayout);
        bomButtonPane.setLayout(bomButtonPaneLayout);
        // A single-column grid stacks the BOM detail and new-BOM buttons vertically.
        bomButtonPaneLayout.setColumns(1);
        btnBomNew.setIcon(IconStore.NEW_ICON);
        detectionStandardButtonPane.setLayout(new FlowLayout(FlowLayout.CENTER,
                0, 0));
        btnNewDetectionStandard
				.setToolTipText(EngineeringUtil
						.getString("PartUIGeneralPane.Click_to_make_detection_standard")); //$NON-NLS-1$
        materialPane.setLayout(materialPaneLayout);
        txtMaterial.setEditable(false);
        txtMaterial.setText(""); //$NON-NLS-1$
        materialButtonPane.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        btnMaterialDetail.setText(""); //$NON-NLS-1$
		btnNewMaterial
				.setToolTipText(EngineeringUtil
						.getString("PartUIGeneralPane.Click_for_new_material")); //$NON-NLS-1$
        // Puts a 10-pixel gap between the picture on the west and the field grid in the centre.
        layout.setHgap(10);
        mainPane.add(tablePane, BorderLayout.NORTH);

        // The part number fills the cell, with the delete/undelete button fixed to its right.
        JPanel partPane = new JPanel(new BorderLayout());

        partPane.add(txtPartNumber);
        btnDeletePart.setText("");
		partPane.add(btnDeletePart, BorderLayout.EAST);

        // Row 0 holds part number (spanning columns 1 to 3), model and the BOM indicator.
        tablePane.add(lbPartNumber, "0,0");
        tablePane.add(partPane, "1,0,3,0");
        tablePane.add(lbModel, "4,0");
        tablePane.add(txtModel, "5,0");
        tablePane.add(lbHasBOM, "6,0");
        tablePane.add(bomPane, "7,0");

        tablePane.add(lbType, "0,1");
        tablePane.add(txtType, "1,1");
        tablePane.add(lbBuyerCode, "2,1");
        tablePane.add(buyerCodePane, "3,1");
		tablePane.add(lbProductCode, "4,1");
        tablePane.add(txtProductCode, "5,1");
        tablePane.add(lbOwner, "6,1");
        tablePane.add(txtOwner, "7,1");
        tablePane.add(lbRevision, "0,2");
        tablePane.add(txtRevision, "1,2");
        tablePane.add(lbCommodityCode, "4,2");
        tablePane.add(txtCommodityCode, "5,2");
        tablePane.add(lbUnit, "0,3");
        tablePane.add(txtUnit, "1,3");

        // Weight sits in columns 2 and 3 of row 2, beside revision and commodity code.
        tablePane.add(lbWeight, "2,2");
        tablePane.add(txtWeight, "3,2");

		// When organization and level are shown, row 4 is kept for the organization field (added
		// further down), so description and comment move down to rows 5 and 6. Otherwise they take
		// rows 4 and 5. PO unit and volume go in the same cells either way.
		if (CompanySettingsUtil.isShowOrgAndLevelForPart(this)) {
			tablePane.add(lbPOUnit, "2,3");
			tablePane.add(txtPOUnit, "3,3");
			tablePane.add(lbVolume, "4,3");
	        tablePane.add(txtVolume, "5,3");
			tablePane.add(lbEngDescription, "0,5");
	        // "1,5,7,5" stretches the description across every value and label column from 1 to 7
	        // of its row.
	        tablePane.add(partDescScroll, "1,5,7,5");

	        tablePane.add(lbComment, "0,6");
	        tablePane.add(partCommentScroll, "1,6,7,6");
		} else {
			tablePane.add(lbPOUnit, "2,3");
			tablePane.add(txtPOUnit, "3,3");
			tablePane.add(lbVolume, "4,3");
			tablePane.add(txtVolume, "5,3");
	        tablePane.add(lbEngDescription, "0,4");
	        tablePane.add(partDescScroll, "1,4,7,4");

	        tablePane.add(lbComment, "0,5");
	        tablePane.add(partCommentScroll, "1,5,7,5");
		}

        JPanel catalogPane = new JPanel(new BorderLayout());

        catalogPane.add(txtCatalog);
		catalogPane.add(btnCatalog, BorderLayout.EAST);

        buyerCodePane.add(txtBuyerCode, BorderLayout.CENTER);
        buyerCodePane.add(btnBuyerCodeDetail, BorderLayout.EAST);

        detectionStandardButtonPane.add(btnDetectionStandardDetail, null);
        detectionStandardButtonPane.add(btnNewDetectionStandard, null);
        detectionStandardButtonPane.add(btnDeleteDetectionStandard, null);
		btnDeleteDetectionStandard
				.setToolTipText(EngineeringUtil
						.getString("PartUIGeneralPane.DeleteTraceabl")); //$NON-NLS-1$
        btnNewDetectionStandard.setIcon(IconStore.NEW_ICON);

        bomPane.add(txtBom, BorderLayout.CENTER);
        bomPane.add(bomButtonPane, BorderLayout.EAST);
        bomButtonPane.add(btnBomDetail, null);
        bomButtonPane.add(btnBomNew, null);
        hasPicturePane.add(txtHasPicture, BorderLayout.CENTER);
        hasPicturePane.add(btnHasPicture, BorderLayout.EAST);
        detectionStandardPane.setLayout(detectionStandardPaneLayout);
        detectionStandardPane.add(txtDetectionStandard, BorderLayout.CENTER);
        detectionStandardPane.add(detectionStandardButtonPane,
                BorderLayout.EAST);
		// Repeats the same setting check used for the grid above. The two must match: organization
		// is placed at "0,4", which only stays clear when description and comment were moved to
		// rows 5 and 6.
		if (CompanySettingsUtil.isShowOrgAndLevelForPart(this)){
			tablePane.add(lbSecurityLevel, "6, 3");
			tablePane.add(txtSecurityLevel, "7, 3");
			
			tablePane.add(lbOrganizationLevel, "0,4");
			tablePane.add(txtOrganization, "1,4");

			// A null selection means the picker was closed without a choice, and nothing changes.
			// Otherwise the chosen level is sent together with the organization text already
			// shown, so only the level changes on the server.
			txtSecurityLevel.getButton().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PickerUI pick = new PickerUI(ClientUtil.getWindowForComponent(PartUIGeneralPane.this), new SecurityLevelTarget());
					pick.setVisible(true);
					Object obj = pick.getSelectedObject();
					if (obj == null) {
						return;
					} else {
						String secutityLevel = obj.toString();
						try {
							// The part key comes from the displayed part number and type text, so
							// those fields must hold the current part when this runs.
							EngServerActionManager.getInstance().updatePartEngGroupAndLevel(new PartPK(txtPartNumber.getText(),txtType.getText()), txtOrganization.getText(), secutityLevel);
							partUI.refresh();
						} catch (ServerActionException ex) {
							ClientUtil.showException(ex);
						}
					}
				}
			});

			// Mirrors the security-level handler: the chosen engineering group is sent together
			// with the current security-level text, and a null pick returns without a server call.
			txtOrganization.getButton().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String organization = EngineeringUtil
							.pickEngGroup(PartUIGeneralPane.this);
					if (organization == null) {
						return;
					} else {
						try {
							EngServerActionManager.getInstance()
									.updatePartEngGroupAndLevel(
											new PartPK(txtPartNumber.getText(),
													txtType.getText()),
											organization,
											txtSecurityLevel.getText());
							partUI.refresh();
						} catch (ServerActionException ex) {
							ClientUtil.showException(ex);
						}
					}

				}
			});
		}

        materialPane.add(txtMaterial, BorderLayout.CENTER);
        materialPane.add(materialButtonPane, BorderLayout.EAST);

        materialButtonPane.add(btnMaterialDetail);
        materialButtonPane.add(btnNewMaterial);
        materialButtonPane.add(btnDeleteMaterial);

        holdPane.add(txtHold, BorderLayout.CENTER);
        holdPane.add(btnHoldDetail, BorderLayout.EAST);
        // The picture goes in the west area and the field grid takes the remaining centre area.
        add(picturePane, BorderLayout.WEST);
        add(mainPane, BorderLayout.CENTER);
        picturePane.add(lbPicture, BorderLayout.CENTER);

        // The catalog is looked up by the text in txtCatalog. vo starts as a blank CatalogVO, so
        // if the call throws, the error is shown and the else branch still opens a tab with that
        // blank object. Only a null return from getCatalog shows the no-data message.
        btnCatalog.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CatalogVO vo = new CatalogVO();
                try {
                    vo = SalesServerActionManager
                            .getInstance()
                            .getCatalog(
                                    txtCatalog.getText());
                } catch (ServerActionException ex) {
                    ClientUtil.showException(ex);
                }
                if (vo == null) {
					String msg = AccountingUtil
							.getString("APCashierHomePageCheckLookupPane.NoData"); //$NON-NLS-1$

					CommonUI.showMessage(PartUIGeneralPane.this, msg);

                } else {
                    CatalogDetailUI ui = new CatalogDetailUI();
                    ui.setVO(vo);
					ui.setTitle(SalesUtil
							.getString("CatalogHomePageLookupPane.Catalog")); //$NON-NLS-1$
                    AbstractMainUI.getInstance().showTab(ui);
                }
            }
        });

        btnBomDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnBomDetail_actionPerformed(e);
            }
        });

        btnBomNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                makeBomAction(e);
            }
        });

        btnDetectionStandardDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnDetectionStandardDetail_actionPerformed(e);
            }
        });

        btnNewDetectionStandard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                makeDetectionStandardAction(e);
            }
        });

		// Opens the material view for the part currently held in partUI.vo.
		btnMaterialDetail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MaterialActionManager.showMaterial(partUI, partUI.vo.getPk());
			}
		});

		// After a yes, the part's traceable record is deleted on the server and the detail UI
		// reloads; errors are reported against partUI.
		btnDeleteDetectionStandard.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int result = CommonUI
						.showWarningConfirm(
								PartUIGeneralPane.this,
								EngineeringUtil
										.getString("PartUIGeneralPane.DeleteDetectionStandard"), JOptionPane.YES_NO_OPTION); //$NON-NLS-1$
                if (result != JOptionPane.YES_OPTION) {
                    return;
                }
				try {
					EngServerActionManager.getInstance().deletePartTraceable(
							partUI.vo.getPk());
					partUI.refresh();
				} catch (ServerActionException ex) {
					ClientUtil.showException(partUI, ex);
				}
			}
		});

		// Same pattern as deleting the detection standard, but it removes the part's material
		// record.
		btnDeleteMaterial.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int result = CommonUI
						.showWarningConfirm(
								PartUIGeneralPane.this,
								EngineeringUtil
										.getString("PartUIGeneralPane.DeleteMaterail"), JOptionPane.YES_NO_OPTION); //$NON-NLS-1$
                if (result != JOptionPane.YES_OPTION) {
                    return;
                }
				try {
					EngServerActionManager.getInstance().deletePartMaterial(
							partUI.vo.getPk());
					partUI.refresh();
				} catch (ServerActionException ex) {
					ClientUtil.showException(partUI, ex);
				}
			}
		});

		// After a yes, the server creates a material for the part and returns it. The update tab
		// for that new material is then opened through ClientUtil.invokeRefresh. The material
		// variable is final so the anonymous RefreshAction can capture it.
		btnNewMaterial.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int result = CommonUI
						.showWarningConfirm(
								PartUIGeneralPane.this,
								EngineeringUtil
										.getString("PartUIGeneralPane.AreyousuretoMakeMaterial"), //$NON-NLS-1$
								JOptionPane.YES_NO_OPTION);
                if (result != JOptionPane.YES_OPTION) {
                    return;
                }
				try {
					final PartMaterialVO material = EngServerActionManager
							.getInstance().addPartMaterial(partUI.vo.getPk());
					ClientUtil.invokeRefresh(btnNewMaterial,
							new RefreshAction() {

								public void actionPerformed() {
									ClientUI ui = MaterialActionManager
											.createUpdateUI(
													PartUIGeneralPane.this,
													material.getPk());
									AbstractMainUI.getInstance()
											.showTab(ui);
								}
							});
				} catch (ServerActionException se) {
					ClientUtil.showException(se);
				}
			}
		});

        btnHasPicture.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPartPictureUI();
            }
        });

        // Opens the buyer view using the buyer code stored in partUI.vo, not the text shown in
        // txtBuyerCode.
        btnBuyerCodeDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                BuyerCodeActionManager.showBuyer(partUI, partUI.vo
                        .getBuyerCode());
            }
        });

        salesDrawingPane.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clickSalesDrawingButton();
            }
        });

        saleablePane.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clickSaleableButton();
            }
        });

        // Delete and undelete share this one button; delete_part decides which one to do from the
        // part's current deleted flag.
        btnDeletePart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                delete_part();
            }
        });
    }

    /**
     * Does nothing when there is no loaded part or the part's bill text is empty. Otherwise it
     * opens the BOM detail for a BillPK built from the part number and part type.
     */
    void btnBomDetail_actionPerformed(ActionEvent e) {
        PartVO vo = partUI.vo;
		if (vo == null || vo.getBill().equalsIgnoreCase("")) { //$NON-NLS-1$
            return;
        } else {
            BomActionManager.showBomDetail(this, new BillPK(vo.getPk()
                    .getPartNumber(), vo.getPk().getPartType()));
        }
    }

    /**
     * Opens the traceable detail for the current part's key; this needs partUI.vo to be loaded.
     */
    void btnDetectionStandardDetail_actionPerformed(ActionEvent e) {
        PartActionManager.showPartTraceable(this, partUI.vo.getPk());
    }

    /**
     * After confirmation, closes the part detail UI and opens a BOM update tab for the same part
     * number and type. The key is read from partUI.vo after dispose(), so this relies on the
     * disposed detail UI still holding its vo.
     */
    void makeBomAction(ActionEvent e) {
        int result = CommonUI
                .showWarningConfirm(
                        this,
						EngineeringUtil
								.getString("PartUIGeneralPane.AreyousuretoMakeBOM"), JOptionPane.YES_NO_OPTION); //$NON-NLS-1$
        if (result != JOptionPane.YES_OPTION) {
            return;
        }
        partUI.dispose();
        BillPK billPk = new BillPK(partUI.vo.getPk().getPartNumber(), partUI.vo
                .getPk().getPartType());
        ClientUI ui = BomActionManager.createUpdateUI(this, billPk, true);
        AbstractMainUI.getInstance().showTab(ui);
    }

    /**
     * Same flow as makeBomAction, but it opens a traceable (detection standard) update UI keyed by
     * the part's PK. partUI is passed as the parent even though it was just disposed.
     */
    void makeDetectionStandardAction(ActionEvent e) {
        int result = CommonUI
                .showWarningConfirm(
                        this,
						EngineeringUtil
								.getString("PartUIGeneralPane.AreyousuretoMakeTraceable"), JOptionPane.YES_NO_OPTION); //$NON-NLS-1$
        if (result != JOptionPane.YES_OPTION) {
            return;
        }
        partUI.dispose();
        ClientUI ui = TraceActionManager.createUpdateUI(
                partUI, partUI.vo.getPk(), true);
        AbstractMainUI.getInstance().showTab(ui);
    }

	/**
	 * With a loaded part, an AbstractDetailThread runs queryFromServer to download every picture
	 * for the part's agent, then passes the result to actionPerformed. A null result shows
	 * no-data. Otherwise the collection is copied into a Vector<BB2Picture> and shown in a
	 * PartPictureUI titled with the part number. With no loaded part, it shows the
	 * no-large-picture message instead.
	 */
	void showPartPictureUI() {
		if (partUI.vo != null) {
			new AbstractDetailThread(partUI) {
				@Override
				public Object queryFromServer() throws ServerActionException {
					return EngServerActionManager.getInstance()
							.downloadAllPartPictureByPk(
									PartActionManager
											.createAgent(partUI.vo.getPk()));

				}

				@Override
				public void actionPerformed(Object vo) throws Exception {
					if (vo == null) {
						CommonUI.showNoData(parent);
					} else {
						Vector<BB2Picture> pictures = new Vector<BB2Picture>(
								(Collection) vo);
						String title = EngineeringUtil
								.getString(
										"PartUIGeneralPane.PartPictureUI.Title", partUI.vo.getPk().getPartNumber()); //$NON-NLS-1$
						PartPictureUI ui = new PartPictureUI(
								partUI, title, pictures);
						ui.setVisible();
					}
				}
			}.execute();
		} else {
			CommonUI.showMessage(this, EngineeringUtil
					.getString("PartUIGeneralPane.NoLargePicture")); //$NON-NLS-1$
		}
	}

    /**
     * Flips only the sales-drawing flag and sends the saleable flag back unchanged. Both flags
     * count as true only when they equal "Y" ignoring case; for example, saleable "y" and drawing
     * "N" send (pk, true, true).
     */
    void clickSalesDrawingButton() {
		// Any answer other than yes, including closing the dialog, cancels.
		if (JOptionPane.YES_OPTION != CommonUI
				.showWarningConfirm(
						this,
						EngineeringUtil
								.getString("PartUIGeneralPane.SuretochangeDWGsaleablestatus"), JOptionPane.YES_NO_OPTION)) { //$NON-NLS-1$
            return;
        }
        // Any saleable value other than "Y" or "y", such as "N" or "", is treated as false.
        boolean currentSaleable = partUI.vo.getSaleable().equalsIgnoreCase("Y");
        boolean currentSalesDrawing = partUI.vo.getSalesDrawing().equalsIgnoreCase("Y");
        try {
            EngServerActionManager.getInstance().updateSaleableFlag(
                    partUI.vo.getPk(), currentSaleable, !currentSalesDrawing);
            partUI.refresh();
        } catch (ServerActionException ex) {
            ClientUtil.showException(this, ex);
        }
    }

    /**
     * Flips only the saleable flag and keeps the sales-drawing flag. For example, saleable "Y" and
     * drawing "Y" send (pk, false, true); a refresh then reloads the new values.
     */
    void clickSaleableButton() {
        if (JOptionPane.YES_OPTION != CommonUI
        		.showWarningConfirm(
        				this,
        				EngineeringUtil
        						.getString("PartUIGeneralPane.Suretochangesaleablestatus"), JOptionPane.YES_NO_OPTION)) { //$NON-NLS-1$
            return;
        }
        boolean currentSaleable = partUI.vo.getSaleable().equalsIgnoreCase("Y");
        boolean currentSalesDrawing = partUI.vo.getSalesDrawing().equalsIgnoreCase("Y");
        try {
            EngServerActionManager.getInstance().updateSaleableFlag(
                    partUI.vo.getPk(), !currentSaleable, currentSalesDrawing);
            partUI.refresh();
        } catch (ServerActionException ex) {
            ClientUtil.showException(this, ex);
        }
    }

    /**
     * Toggles the part's deleted flag. The confirmation text depends on the current state: a
     * deleted part asks to undelete and then sends false, and a live part asks to delete and then
     * sends true. Any answer other than yes leaves the part unchanged.
     */
    void delete_part() {
        try {
            if (JOptionPane.YES_OPTION != CommonUI
                    .showWarningConfirm(
                            this,
                            partUI.vo.isDeleted() ? 
									EngineeringUtil
											.getString("PartUIGeneralPane.UndeletePart") //$NON-NLS-1$
									: EngineeringUtil
											.getString("PartUIGeneralPane.DeletePart"), JOptionPane.YES_NO_OPTION)) { //$NON-NLS-1$
                return;
            }
            // The flag sent is the negation of the state read before the dialog, so the detail UI
            // must hold the current state for the toggle to go the right way.
            EngServerActionManager.getInstance().updateDeletedFlag(
                    partUI.vo.getPk(), !partUI.vo.isDeleted());
            partUI.refresh();
        } catch (ServerActionException e) {
            ClientUtil.showException(this,e);
        }
    }
}
