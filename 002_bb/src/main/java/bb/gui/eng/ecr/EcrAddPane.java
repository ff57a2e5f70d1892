/*
 * Add-dialog pane for a new engineering change request that asks for a part number, a part type
 * and an optional owning BOM. add validates the BOM first and then the part, creates the request
 * on the engineering server and keeps the result. getFollowingUI then uses that result to open the
 * update wizard for the new request number.
 */
package bb.gui.eng.ecr;

import bb.common.BillPK;
import bb.common.BillWithPartInfoResult;
import bb.common.EngineeringChangeRequestVO;
import bb.common.PartPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;

import javax.swing.JLabel;

public class EcrAddPane extends AddActionPane {

  JLabel jLabel1 = new JLabel();
  TableLayout layout = new TableLayout(5, 5);
  PartNumberBrowsePane txtPartNumber = new PartNumberBrowsePane();
  JLabel jLabel2 = new JLabel();
  PartTypeComboBox txtPartType = new PartTypeComboBox();
  JLabel jLabelBom = new JLabel();
  BillNumberBrowsePane txtBom = new BillNumberBrowsePane(false, false, false,
      true);
  /**
   * Result of the last add call, read by getFollowingUI; null until a request has been created.
   */
  EngineeringChangeRequestVO ecr;
  public static final String ADD_TITLE = "ECN";

  public EcrAddPane() {
    init();
  }

  private void init() {
	  jLabelBom.setText(EngineeringUtil.getString("EcrAddPane.BelongBom"));
    jLabel1.setText(EngineeringUtil.getString("EcrAddPane.PartNumber"));
    this.setLayout(layout);
    jLabel2.setText(EngineeringUtil.getString("EcrAddPane.PartType"));
    txtPartNumber.setText("");
    this.add(jLabel1, BorderLayout.NORTH);
    this.add(txtPartNumber, null);
    this.add(jLabelBom, null);
    this.add(txtBom, null);
    this.add(jLabel2, null);
    this.add(txtPartType, null);
    ClientUtil.setRequisiteLabel(jLabel1);
    ClientUtil.setRequisiteLabel(jLabel2);
  }

  public boolean add() throws Exception {
    ClientUtil.trimWindowTextFields(this);
    String pn = txtPartNumber.getText().trim();
    String pa = txtPartType.getSelectedItem().toString();
    PartPK pk = new PartPK(pn, pa);
    
    // A blank BOM field skips BOM validation entirely, so the BOM is optional while part number
    // and type are marked required.
    String ecrBelongsBom = txtBom.getValue().toString().trim();
	if (null != ecrBelongsBom && !"".equals(ecrBelongsBom)) {
		// The BOM text must split on commas into exactly two pieces; the type is the second piece
		// without its first and last character, e.g. "B100,(A)" gives number "B100" and type "A".
		String [] belongsBom = ecrBelongsBom.split(",");
		if(belongsBom.length!=2){
			// A malformed value is reported with the whole text as the bill number and an empty
			// type.
			EngineeringUtil.showBomNotExist(this, new BillPK(ecrBelongsBom, ""));
			return false;
		}
		String number = belongsBom[0];
		String type =String.valueOf(belongsBom[1].toString().substring(1,belongsBom[1].length()-1));
		
		BillPK billpk = new BillPK(number, type);
		// 通过billpk获取主件信息，不存在时返回null
		BillWithPartInfoResult info = EngServerActionManager.getInstance().getBillWithPartInfoByBillPk(billpk, ClientContext.getLanguageCode());
		// The BOM must exist on the server; a null lookup result aborts the add.
		if (info == null) {
			EngineeringUtil.showBomNotExist(this, billpk);
			return false;
		}
	}
    
    // The empty part-number check runs only after the BOM check, and it returns focus to the part
    // field.
    if (pn.equalsIgnoreCase("")) {
      EngineeringUtil.showMissPartNumber(this);
      txtPartNumber.requestFocus();
      return false;
    }

    if (!PartActionManager.isPartExistent(pk)) {
      EngineeringUtil.showPartNotExist(this, pk);
      return false;
    }

    EngineeringChangeRequestVO vo = new EngineeringChangeRequestVO();
    vo.setPartNumber(pn);
    vo.setPartType(pa);
    // The raw BOM text is stored as entered, not the split number and type.
    vo.setEcrBelongsBom(ecrBelongsBom);
    // The created request is kept even if the server returns null; getFollowingUI then opens
    // nothing.
    ecr = EngServerActionManager.getInstance().addECRequest(vo);
    return true;
  }

  public ClientUI getFollowingUI() throws Exception {
    // Once an add succeeds, the dialog moves straight into the update wizard for the new request
    // number.
    if (ecr != null)
      return EcrActionManager.createUpdateUI(this,
                                             ecr.getEngineeringChangeRequestNumber());
    else
      return null;
  }

}
