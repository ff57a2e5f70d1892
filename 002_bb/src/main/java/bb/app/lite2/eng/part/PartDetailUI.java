/*
 * A Swing detail window for one part shows its general attributes, inventory figures, a documents
 * tab, and a footer with creation and last-change data. The constructor builds the layout once.
 * retrieveVO loads a part from the engineering server and wraps it, with its main picture, in a
 * PartUIData. setVO fills every pane from such data and removes panels and buttons that have
 * nothing to show. The part kept in vo is then read by the lookup, copy, picture, update, print
 * and notice methods, so those need setVO to have run first.
 */
package bb.app.lite2.eng.part;

import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.NoticeableWithContentUI;
import bb.gui.base.UpdateableUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartUIData;
import bb.gui.message.MessageUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.DocumentServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.AddButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CopyButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JPopupButton;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Detail window for a single part; it plugs into the update, print and notice interfaces by
 * returning dialogs, print data and notice text built from the part held in vo.
 */
public class PartDetailUI extends ClientUI implements UpdateableUI, PrintableDetailUI,NoticeableWithContentUI{
	/**
	 * Outer content panel: the part panes sit in its centre and the creation/last-change footer
	 * along its bottom.
	 */
	JPanel mainPane = new JPanel();
	/**
	 * Standard detail button row with notice support; its lookup field, update button and refresh
	 * button are used further down.
	 */
	ButtonPane windowButtonPane = ButtonPaneFactory.createStandardDetailUIButtonPaneWithNotice(this);
	JPopupButton btnWhereUsed = new PartUIWhereUsedPopupButton(this);

	/**
	 * bigPane holds topPane (general and inventory panes) at the top and tabPane (the tab strip)
	 * in the centre.
	 */
	JPanel bigPane = new JPanel();
	JPanel tabPane = new JPanel();
	/**
	 * Stacks the general pane above the inventory pane inside topPane.
	 */
	JPanel jPanel12 = new JPanel();
	JPanel topPane = new JPanel();

	PartUIGeneralPane generalPane = new PartUIGeneralPane(this);// 基本资料
	PartUIInventoryPane inventoryPane = new PartUIInventoryPane();// 库存面板
	/**
	 * Stays null until getConcretSettingPane runs; getConcretGenerator passes whatever value it
	 * holds at that moment.
	 */
	private PartPrintSettingPane printSettingPane =null;
	/**
	 * The part being shown; null until setVO runs, and read by nearly every other method.
	 */
	PartVO vo = null;

	/**
	 * Receives the documents tab in setVO; init adds no tabs.
	 */
	JTabbedPane tab = new JTabbedPane();
	
	PartUIDocumentPane documentPane = new PartUIDocumentPane(this);

	CopyButton btnCopy = new CopyButton();
	AddButton btnAddPic = new AddButton();

	/**
	 * Footer labels and read-only fields, filled at the end of setVO.
	 */
	JLabel lbLastChanged = new JLabel(EngineeringUtil.getString("PartUI.Lastchanged"));
	DisplayTextField txtLastChanged = new DisplayTextField();

	JLabel lbLastChangedBy = new JLabel(EngineeringUtil.getString("PartUI.By"));
	DisplayTextField txtLastChangedBy = new DisplayTextField();

	JLabel lbCreateDate = new JLabel(EngineeringUtil.getString("PartUI.CreateDate"));
	JTextField txtCreateDate = new DisplayTextField();

	JLabel lbOrigin = new JLabel(EngineeringUtil.getString("PartUI.Origin"));
	JTextField txtOrigin = new DisplayTextField();

	// -2.0 = preferred size
	JPanel lastChangedPane = new JPanel(new TableLayoutEx(new double[] { -2.0, -2.0, -2.0,
			-2.0, -2.0, -2.0, -2.0, -2.0 }, new double[] { -2.0 }, 10, 10));

	/**
	 * Only builds the empty layout; no part data appears until setVO is called.
	 */
	public PartDetailUI() {
		
		init();
		
	}
	
	private void init() {
		// Widens the lookup field to 14 columns.
		windowButtonPane.getLookUpPane().getTextField().setColumns(14);

		this.setLayout(new BorderLayout());

		mainPane.setLayout(new BorderLayout());
		mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));

		bigPane.setLayout(new BorderLayout());
		tabPane.setLayout(new BorderLayout());
		jPanel12.setLayout(new BorderLayout());
		topPane.setLayout(new BorderLayout());

		// Gives the tab area a fixed preferred size of 458 by 150 pixels.
		tab.setPreferredSize(new Dimension(458, 150));

		this.add(mainPane, BorderLayout.CENTER);
		mainPane.add(bigPane, BorderLayout.CENTER);
		mainPane.add(lastChangedPane, BorderLayout.SOUTH);
		// Cells are "column,row" in the eight-column footer layout: create date in columns 0–1,
		// origin in 2–3, last change in 4–5, and user in 6–7.
		lastChangedPane.add(lbCreateDate, "0,0");
		lastChangedPane.add(txtCreateDate, "1,0");
		lastChangedPane.add(lbOrigin, "2,0");
		lastChangedPane.add(txtOrigin, "3,0");
		lastChangedPane.add(lbLastChanged, "4,0");
		lastChangedPane.add(txtLastChanged, "5,0");
		lastChangedPane.add(lbLastChangedBy, "6,0");
		lastChangedPane.add(txtLastChangedBy, "7,0");

		// The general pane takes its preferred height at the top, and the inventory pane fills the
		// rest.
		jPanel12.add(generalPane, BorderLayout.NORTH);
		jPanel12.add(inventoryPane, BorderLayout.CENTER);

		bigPane.add(tabPane, BorderLayout.CENTER);
		bigPane.add(topPane, BorderLayout.NORTH);
		topPane.add(jPanel12, BorderLayout.CENTER);

		tabPane.add(tab, BorderLayout.CENTER);

		this.add(windowButtonPane, BorderLayout.SOUTH);

		windowButtonPane.getLeftButtonPane().add(btnCopy);
		windowButtonPane.getLeftButtonPane().add(btnAddPic);
		btnAddPic.setText(EngineeringUtil.getString("PartUI.2UploadPicture"));
		btnAddPic.setMnemonic('P');
		// The where-used popup button is added after copy and upload picture, so it appears third
		// in the left button group.
		windowButtonPane.getLeftButtonPane().add(btnWhereUsed,null);

		// Both listeners only delegate, so the button logic lives in btnCopy_Action and
		// btnAddPic_Action.
		btnCopy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCopy_Action();
			}
		});

		btnAddPic.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnAddPic_Action();
			}
		});
	}

	/**
	 * Copies a loaded PartUIData into every field. Components whose data is absent are removed or
	 * hidden, deleted parts get their action buttons disabled, and the window is set up last.
	 */
	public void setVO(PartUIData data) {
		vo = data.getPart();
		Boolean b = (Boolean) vo.getClientProperties().get("visible");
		ImageIcon mainPicture = data.getPartPicture();
		// All field filling is guarded by this check; the deleted-state handling after the block
		// reads vo again.
		if (vo != null) {
			this.windowButtonPane.getLookUpPane().setLookupText(vo.getPk().getPartNumber());
			this.setTitle(vo.getPk().getPartNumber()+" ["+vo.getPk().getPartType()+"]"+" "+EngineeringUtil.getString("PartUI.Title"));

			// Has-picture is ticked only when the part carries a picture marker and an image was
			// actually loaded. The picture detail button follows the same flag.
			generalPane.txtHasPicture.setValue(!ClientUtil.isNullObject(vo.getHavePicture())&&mainPicture!=null);
			generalPane.btnHasPicture.setEnabled(generalPane.txtHasPicture.getValue());
			// With no image, the whole picture pane is removed from the general pane, not just
			// hidden.
			if (mainPicture==null) {
				generalPane.remove(generalPane.picturePane);
			} else {
				generalPane.lbPicture.setVisible(true);
				generalPane.lbPicture.setImageIcon(mainPicture);
			}
			// A present comment is trimmed. With no comment, its label, text area and scroll pane
			// are all taken out of the table layout.
			if(!ClientUtil.isNullObject(vo.getComment())){
				generalPane.txtComment.setText(vo.getComment().trim());				
			}else{
				generalPane.tablePane.remove(generalPane.partCommentScroll);
				generalPane.tablePane.remove(generalPane.txtComment);
				generalPane.tablePane.remove(generalPane.lbComment);
			}

			// An empty description leaves the field untouched. If newPart is set, its spaces are
			// removed to form the resource key "PartUI." + value, and that text is put before the
			// description; for example, "New Part" looks up "PartUI.NewPart".
			if (!vo.getDescription().equalsIgnoreCase("")){
				
				if(vo.getNewPart()!=null&&!vo.getNewPart().equalsIgnoreCase("")){
					String newPart = 	EngineeringUtil.getString("PartUI."+vo.getNewPart().replaceAll(" ",""));
					generalPane.txtPartDescription.setText(newPart+vo.getDescription());	
				}else
					generalPane.txtPartDescription.setText(vo.getDescription().trim());
			}
			// The part number field also receives the deleted flag.
			generalPane.txtPartNumber.setText(vo.getPk().getPartNumber(), vo.isDeleted());
			generalPane.txtType.setText(vo.getPk().getPartType());
			generalPane.txtRevision.setText(vo.getRevision());
			generalPane.btnBuyerCodeDetail.setEnabled(vo.getBuyerCode()!=null&&!vo.getBuyerCode().equals(""));
			generalPane.txtRevisionDate.setText(ClientUtil.getTimeLocalString(vo.getRevisionDate(), false));
			generalPane.txtCatalog.setText(vo.getCatalog());
			// The catalog button is enabled only when both catalog and saleable are non-empty. The
			// two checks below paint the catalog red when exactly one of them is empty, and the
			// tooltip names which one is missing.
			generalPane.btnCatalog.setEnabled(!vo.getCatalog().equals("") && !vo.getSaleable().equals(""));
			if(vo.getSaleable().equals("") && !vo.getCatalog().equals("")){
				generalPane.txtCatalog.setBackground(Color.red);
				generalPane.txtCatalog.setToolTipText(EngineeringUtil.getString("PartUI.Thepartisnotsaleable"));
			}

			if(!vo.getSaleable().equals("") && vo.getCatalog().equals("")){
				generalPane.txtCatalog.setBackground(Color.red);
				generalPane.txtCatalog.setToolTipText(EngineeringUtil.getString("PartUI.Thepartisnotinthecatalog"));				
			}

			// Each check box is set when its field is neither null nor empty.
			generalPane.txtBom.setValue(vo.getBill() != null && !"".equals(vo.getBill()));
			generalPane.txtTraceable.setValue(vo.getTraceable() != null && !"".equals(vo.getTraceable()));
			generalPane.txtDetectionStandard.setValue(vo.getDetectionStandard()!=null&&!"".equalsIgnoreCase(vo.getDetectionStandard()));
			generalPane.txtMaterial.setValue(vo.getMaterial() != null && !"".equals(vo.getMaterial()));
			// The text is built only after the all-zero check. Example: 10, 20, 5 and
			// volume 1000 give "10(L)*20(W)*5(H)=1000 <unit>".
			String text = "";
			// The field stays empty when all four values are null or zero; once any one is
			// non-zero, all four values and the unit are joined.
			if(!((vo.getShippingLength() == null || vo.getShippingLength().compareTo(BigDecimal.ZERO)==0)&&
					(vo.getShippingWidth() == null || vo.getShippingWidth().compareTo(BigDecimal.ZERO)==0)&&
					(vo.getShippingDepth() == null || vo.getShippingDepth().compareTo(BigDecimal.ZERO)==0)&&
					(vo.getVolume() == null || vo.getVolume().compareTo(BigDecimal.ZERO)==0)))
				text = ClientUtil.getStringNumber(vo.getShippingLength().toString()) + "(L)*" + 
					ClientUtil.getStringNumber(vo.getShippingWidth().toString()) + "(W)*" + 
					ClientUtil.getStringNumber(vo.getShippingDepth().toString()) + "(H)=" + ClientUtil.getStringNumber(vo.getVolume().toString()) + " " + vo.getVolumeUnit();
			generalPane.txtVolume.setText(text);
			
			// The sales drawing value is shown, and its button is enabled for every part before
			// the deleted-state check below.
			generalPane.salesDrawingPane.setValue(vo.getSalesDrawing());
			generalPane.salesDrawingPane.setButtonEnable(true);

			// Exactly one of the new and detail BOM buttons is visible. The hidden one is removed
			// from its parent, and the parent check skips removal when an earlier call has already
			// taken it out.
			generalPane.btnBomNew.setVisible(!generalPane.txtBom.getValue());
			if(!generalPane.btnBomNew.isVisible()&&generalPane.btnBomNew.getParent()!=null){
				generalPane.btnBomNew.getParent().remove(generalPane.btnBomNew);
			}
			generalPane.btnBomDetail.setVisible(generalPane.txtBom.getValue());
			if(!generalPane.btnBomDetail.isVisible()&&generalPane.btnBomDetail.getParent()!=null){
				generalPane.btnBomDetail.getParent().remove(generalPane.btnBomDetail);
			}
			// Same new-or-detail rule and removal as for the BOM buttons, driven by the detection
			// standard flag.
			generalPane.btnNewDetectionStandard.setVisible(!generalPane.txtDetectionStandard.getValue());
			if(!generalPane.btnNewDetectionStandard.isVisible()&&generalPane.btnNewDetectionStandard.getParent()!=null){
				generalPane.btnNewDetectionStandard.getParent().remove(generalPane.btnNewDetectionStandard);
			}
			generalPane.btnDetectionStandardDetail.setVisible(generalPane.txtDetectionStandard.getValue());
			if(!generalPane.btnDetectionStandardDetail.isVisible()&&generalPane.btnDetectionStandardDetail.getParent()!=null){
				generalPane.btnDetectionStandardDetail.getParent().remove(generalPane.btnDetectionStandardDetail);
			}
			// Material buttons are only hidden, not removed: new when no material is set, detail
			// and delete when one is.
			boolean hasMaterial =  vo.getMaterial()!=null&&!vo.getMaterial().equals("");
			generalPane.btnNewMaterial.setVisible(!hasMaterial);
			generalPane.btnMaterialDetail.setVisible(hasMaterial);
			generalPane.btnDeleteMaterial.setVisible(hasMaterial);
			// Reapplies the detection standard visibility from the same flag and adds its delete
			// button, which the block above left alone.
			boolean hasDetectionStandard = generalPane.txtDetectionStandard.getValue();
			generalPane.btnNewDetectionStandard.setVisible(!hasDetectionStandard);
			generalPane.btnDetectionStandardDetail.setVisible(hasDetectionStandard);
			generalPane.btnDeleteDetectionStandard.setVisible(hasDetectionStandard);
			
			generalPane.setValue(vo);
			// Overwritten a few lines below by the unit plus its conversion formula.
			generalPane.txtPOUnit.setText(vo.getPartPoUnit());
			String uomFormula = "";
			// A formula is added only when the PO unit is set and its rate is not 1. For example,
			// PO unit "BOX", rate 12 and part unit "EA" give "BOX (1BOX = " followed by the rate
			// as formatted by getStringNumber, then "EA)".
			if(vo.getPartPoUnitRate().compareTo(BigDecimal.ONE)!=0&&
				vo.getPartPoUnit()!=null&&!"".equals(vo.getPartPoUnit())){
				uomFormula = " (1"+vo.getPartPoUnit()+" = "+ 
					ClientUtil.getStringNumber(String.valueOf(vo.getPartPoUnitRate())) + 
					vo.getPartUnit()+")";
			}
			generalPane.txtPOUnit.setText(vo.getPartPoUnit()+uomFormula);
			
			// Parts without an inventory record get no inventory pane, and the inventory-based
			// delete-button rule below does not run for them.
			inventoryPane.setVisible(vo.getPartInventory() != null);
			if (vo.getPartInventory() != null) {
				PartInventoryVO inventory = vo.getPartInventory();
				inventoryPane.txtPCode.setText(inventory.getPCode());
				inventoryPane.txtCCode.setText(inventory.getCCode());
				inventoryPane.txtOCode.setText(inventory.getOCode());
				inventoryPane.txtDCode.setText(inventory.getDCode());
				inventoryPane.txtECode.setText(inventory.getECode());

				// Quantity fields take the part key together with the quantity, not just a number.
				inventoryPane.txtDemand.setPartPK(vo.getPk(), inventory.getOnDemandQty());
				inventoryPane.txtOrder.setPartPK(vo.getPk(), inventory.getOnOrderQty());
				inventoryPane.txtInSip.setPartPK(vo.getPk(), inventory.getShipInProcessQty());

				inventoryPane.txtListPrice.setText(ClientUtil.getNumberStringControlledDecimal(inventory.getListPrice()));
				inventoryPane.txtAverageCost.setText(ClientUtil.getNumberString(inventory.getAverageCost()));
				inventoryPane.txtHand.setPartPK(vo.getPk(), inventory.getOnhand());
				inventoryPane.txtOnLoan.setPartPK(vo.getPk(), inventory.getOnloanQty());
				inventoryPane.txtInQA.setPartPK(vo.getPk(), inventory.getInQualityCheckingQty());
				inventoryPane.txtStdCost.setText(ClientUtil.getNumberStringControlledDecimal(inventory.getStandardCost()));
				inventoryPane.txtAverageCost.setText(ClientUtil.getNumberStringControlledDecimal(inventory.getAverageCost()));
				inventoryPane.txtLastPurchaseCost.setText(ClientUtil.getNumberStringControlledDecimal(inventory.getLastPurchaseCost()));
				// The last PO shows as "order.item" only when both parts are non-empty; for
				// example, "PO100" and "2" give "PO100.2". Otherwise the field keeps its previous
				// text.
				if(BB2Util.isNotEmptyString(inventory.getLastPurchaseOrderNumber())&&
						BB2Util.isNotEmptyString(inventory.getLastPurchaseOrderItemNumber())){
					inventoryPane.txtLastPO.setText(inventory.getLastPurchaseOrderNumber()+"."+inventory.getLastPurchaseOrderItemNumber());
				}
				inventoryPane.txtPartClass.setText(inventory.getPartClass());
				// A lead time of zero or less is drawn in the warning colour; the text is the
				// number followed by the localized word for days.
				if (inventory.getLeadTime().compareTo(BigDecimal.ZERO)<=0)
					inventoryPane.txtLeadTime.setForeground(ColorStore.BACKGROUND_WARNING_FIELD);
				else
					inventoryPane.txtLeadTime.setForeground(Color.black);
				inventoryPane.txtLeadTime.setText(ClientUtil.getNumberString(inventory.getLeadTime())+" "+EngineeringUtil.getString("PartUI.Days"));
				inventoryPane.txtMaxQty.setText(ClientUtil.getNumberString(inventory.getMaxQty()));
				inventoryPane.txtMinQty.setText(ClientUtil.getNumberString(inventory.getMinQty()));
				inventoryPane.txtQtrUsage.setText(ClientUtil.getNumberString(inventory.getQuarterUsage()));
				inventoryPane.txtYrUsage.setText(ClientUtil.getNumberString(inventory.getYearUsage()));
				inventoryPane.inSITPane.setPartPK(vo.getPk(), inventory.getShipInTransactionQty());
				inventoryPane.btnMrp.setBB2Part(new BB2Part(vo.getPk(),"INVENTORY"));
				inventoryPane.txtInSTO.setPartPK(vo.getPk(), inventory.getInSTO());
				// A deleted part always shows the button (used to undelete). A live part hides it
				// when the nine quantities sum to non-zero; for example, on hand 5 and the rest 0
				// gives 5, so it is hidden. Otherwise visibility is left as it was.
				if (vo.isDeleted())
					generalPane.btnDeletePart.setVisible(true);
				else if (inventory.getOnhand().add(inventory.getOnDemandQty()).add(inventory.getOnOrderQty()).add(inventory.getOnloanQty()).add(inventory.getInQualityCheckingQty()).
						add(inventory.getShipInProcessQty()).add(inventory.getShipInTransactionQty()).add(inventory.getWorkInProcessQty()).add(inventory.getInSTO()).
						compareTo(BigDecimal.ZERO) != 0)
					generalPane.btnDeletePart.setVisible(false);
			}

			Collection documents = null;
			try {
				// Asks for all documents of the part number from offset 0 up to Integer.MAX_VALUE.
				// On a server error the exception is shown and documents stays null for the table.
				documents = DocumentServerActionManager.getInstance().findPartDocumentByPartNumber(vo.getPk().getPartNumber(),0,Integer.MAX_VALUE);
			} catch (ServerActionException ex) {
				ClientUtil.showException(this, ex);
			}
			documentPane.table.installTableData(documents);
			documentPane.table.packColumns();
			String title = EngineeringUtil.getString("PartUI.Documents");
			// The tab title gets the count only when there are documents; for example, three
			// documents give the localized title followed by "(3)".
			if(documents != null && !documents.isEmpty()){
				title += "("+documents.size()+")";
			}
			tab.addTab(title ,documentPane);
			if (tab.getComponentCount() == 0)
				tabPane.removeAll();
			// Re-lays out the window after the component removals and the added tab above.
			this.revalidate();
			
			// Runs after the check boxes are set, because it enables detail buttons from their
			// values.
			setComponentPropertiesAfterSettingVO();
			
			txtLastChanged.setText(ClientUtil.getTimeLocalString(vo.getLastChangeDate()));
			txtLastChangedBy.setText(vo.getLastUser());
			txtCreateDate.setText(ClientUtil.getTimeLocalString(vo.getCreatedDate()));
			txtOrigin.setText(vo.getOrigin());
		}
		// Live parts get the delete icon and tooltip; deleted parts get the reset icon with the
		// undelete tooltip.
		if (!vo.isDeleted()) {
			generalPane.btnDeletePart.setIcon(IconStore.DELETE_ICON);
			generalPane.btnDeletePart.setToolTipText(EngineeringUtil.getString("PartUIGeneralPane.Delete_Part"));
		} else {
			generalPane.btnDeletePart.setIcon(IconStore.RESET_ICON);
			generalPane.btnDeletePart.setToolTipText(EngineeringUtil.getString("PartUIGeneralPane.Undelete_Part"));
		}
		// Comes after setComponentPropertiesAfterSettingVO, so these disables override any
		// enabling done there for a deleted part.
		if (vo.isDeleted()) {
			windowButtonPane.getUpdateButton().setEnabled(false);
			btnAddPic.setEnabled(false);
			generalPane.btnBomDetail.setEnabled(false);
			generalPane.btnBomNew.setEnabled(false);
			generalPane.btnBuyerCodeDetail.setEnabled(false);
			generalPane.btnCatalog.setEnabled(false);
			generalPane.btnDeleteMaterial.setEnabled(false);
			generalPane.btnDeleteDetectionStandard.setEnabled(false);
			generalPane.btnHasPicture.setEnabled(false);
			generalPane.btnHoldDetail.setEnabled(false);
			generalPane.btnMaterialDetail.setEnabled(false);
			generalPane.btnNewMaterial.setEnabled(false);
			generalPane.btnNewDetectionStandard.setEnabled(false);
			generalPane.btnDetectionStandardDetail.setEnabled(false);
			generalPane.saleablePane.getButton().setEnabled(false);
			generalPane.salesDrawingPane.getButton().setEnabled(false);
		}
		ClientUtil.setupWindow(this);
	}

	/**
	 * Enables each detail button only when its check box is ticked: BOM, hold, detection standard
	 * and material. txtHold is not set directly in setVO.
	 */
	void setComponentPropertiesAfterSettingVO() {
		if (generalPane.txtBom.getValue())
			generalPane.btnBomDetail.setEnabled(true);
		else
			generalPane.btnBomDetail.setEnabled(false);
		
		if (generalPane.txtHold.getValue())
			generalPane.btnHoldDetail.setEnabled(true);
		else
			generalPane.btnHoldDetail.setEnabled(false);
		
		if (generalPane.txtDetectionStandard.getValue())
			generalPane.btnDetectionStandardDetail.setEnabled(true);
		else
			generalPane.btnDetectionStandardDetail.setEnabled(false);
		
		if (generalPane.txtMaterial.getValue())
			generalPane.btnMaterialDetail.setEnabled(true);
		else
			generalPane.btnMaterialDetail.setEnabled(false);
		
	}

	/**
	 * A null key reloads the shown part, so vo must already be set. Returns null when the server
	 * finds no part. The main picture is fetched only when the part carries a picture marker.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		PartPK pk = null;
		if (key == null)
			pk = vo.getPk();
		else
			pk = (PartPK) key;
		PartVO tempvo = EngServerActionManager.getInstance().findPart(pk);
		return tempvo != null ? new PartUIData(tempvo,ClientUtil.isNullObject(tempvo.getHavePicture())?null:PartActionManager.getPartMainPicture(pk,this)):null;
	}

	/**
	 * Splits the lookup text on commas: "P-100,A" gives part P-100 of type A, while "P-100" alone
	 * reuses the shown part's type. Anything after the second item is ignored.
	 */
	public Object getLookUpPK(String text) {
		String[] texts = text.split(",");
		String partNumber = texts[0];
		String partType = "";
		if(texts.length>1){
			partType = texts[1];
		}else{
			partType = vo.getPk().getPartType();
		}
		return new PartPK(partNumber,partType);
	}

	/**
	 * Stores the new pane so getConcretGenerator can pass it on, so this must be called before the
	 * generator is built.
	 */
	public PrintSettingPane getConcretSettingPane() {
		return printSettingPane = new PartPrintSettingPane(this);
	}

	public TemplateGenerator getConcretGenerator() {
		return new PartPrintGenerator(printSettingPane);
	}

	/**
	 * Opens a copy dialog prefilled from the shown part. Its doAction copies on the server from
	 * the key, revision, unit and description typed in the dialog plus this part's key, then
	 * stores the new part key in the dialog's VO. Any exception while building the dialog is
	 * shown.
	 */
	void btnCopy_Action() {
		try {
			AddPartPaneApp ui = new AddPartPaneApp() {
				protected void doAction() throws Exception {
					PartVO newVO = EngServerActionManager.getInstance()
							.copyPart(getPartPK(),  getRev(), getPartUnit(), getDescription(),  PartDetailUI.this.vo.getPk(),onlyChangePartType());
					getVO().setPk(newVO.getPk());
				}
			};
			ui.setOriginalPart(vo.getPk());
			ui.setData(vo);
			ClientUI clientUI = AddUI.createAddDialog(ui, EngineeringUtil.getString("PartUI.2CopyPart"));
			AbstractMainUI.getInstance().showTab(clientUI);

		} catch (Exception e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * 打开 AddPartPicPane 对话框
	 */
	void btnAddPic_Action() {
		// The upload dialog is tied to this window and the shown part's key.
		ClientUI ui = AddUI.createAddDialog(new AddPartPicPane(this, vo.getPk()), EngineeringUtil.getString("PartUI.2AddPartPicture"));
		AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * Reuses the refresh button's own action instead of reloading here.
	 */
	public void refresh() {
		windowButtonPane.getRefreshButton().doClick();
	}

	/**
	 * Returns a new-part dialog, or null after showing the error if building it fails.
	 */
	public ClientUI getAddUI() {
		try{
			return AddUI.createAddDialog(new AddPartPaneApp(), EngineeringUtil.getString("PartHomePage.AddNewPart"));
		}catch(Exception e)
		{
			ClientUtil.showException(this, e);
			return null;
		}
	}

	public ClientUI getUpdateUI() {
		return PartActionManager.createUpdateUI(this, vo.getPk());
	}

	public Object getCustomData(JPanel pane) {
		return null;
	}

	public JPanel getCustomDataPane() {
		return null;
	}

	/**
	 * Print data is a single-element array holding the shown part.
	 */
	public Object[] getTemplatePrintData() {
		return new Object[]{vo};
	}

	public String getTemplatePrintType() {
		return Constant.PrintTemplateType.PART;
	}

	/**
	 * Builds notice text: null without a part or inventory record, otherwise three hyperlinks (on
	 * hand, on order, on demand) each preceded by "<br>".
	 */
	public String getContent() {
		if(vo==null||vo.getPartInventory()==null){
			return null;
		}else{
			String partString = vo.getPk().getPartNumber()+","+vo.getPk().getPartType()+","+"INVENTORY";
			// Dots in the link key become '@'; for example, part "A.1" of type "X" gives
			// "A@1,X,INVENTORY".
			partString = partString.replace(".", "@");			
			String onhandString = MessageUtil.createNoticeHyperLink("Onhand-"+partString, EngineeringUtil.getString("PartInventoryPane.OnHand")+ClientUtil.getNumberString(vo.getPartInventory().getOnhand()));
			String onorderString = MessageUtil.createNoticeHyperLink("Onorder-"+partString, EngineeringUtil.getString("PartInventoryPane.OnOrder")+ClientUtil.getNumberString(vo.getPartInventory().getOnOrderQty()));
			String ondemandString = MessageUtil.createNoticeHyperLink("{rendererForOndemand}"+partString, EngineeringUtil.getString("PartInventoryPane.OnDemand")+ClientUtil.getNumberString(vo.getPartInventory().getOnDemandQty()));
			return "<br>"+onhandString+"<br>"+onorderString+"<br>"+ondemandString;
		}
	}

	public String getModuelType() {
		return null;
	}

	public String getOrderDisplayName() {
		return EngineeringUtil.getString("PartUIGeneralPane.PartNumber");
	}

	/**
	 * Unlike getContent, the part number and type keep their dots here, for example
	 * "{rendererForPart}P1,A", and vo must be set.
	 */
	public String getOrderID() {
		return "{rendererForPart}"+vo.getPk().getPartNumber()+","+vo.getPk().getPartType();
	}

}
