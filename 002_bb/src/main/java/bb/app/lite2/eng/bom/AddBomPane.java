/*
 * Form pane that starts a new bill of materials for an existing part, identified by part number
 * and type. add validates the input and asks the server whether the part already has a bill. For a
 * new bill it records the key in resultVO and returns true; when a bill already exists it records
 * that key in billPk and returns false. getFollowingUI runs after add and uses whichever value was
 * set, opening the bill editor for a new key or showing the existing bill's detail.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;

public class AddBomPane extends AddActionPane  {
    
    private TableLayout layout = new TableLayout(5, 5);
    private JLabel jLabel1 = new JLabel();
    private BillNumberBrowsePane txtPartNumber = new BillNumberBrowsePane(true);
    private JLabel jLabel2 = new JLabel();
    private PartTypeComboBox txtPartType = new PartTypeComboBox();
    
    private BillVO resultVO = null;
    private BillPK billPk = null;
    
    public static final String ADD_TITLE = "BOM";

    public AddBomPane() {
        init();
    }

    private void init() {
        jLabel1.setText(EngineeringUtil.getString("BomAddPane.PartNumber"));
        this.setLayout(layout);
        jLabel2.setText(EngineeringUtil.getString("BomAddPane.PartType"));
        add(jLabel1,  null);
        add(txtPartNumber, null);
        add(jLabel2, null);
        add(txtPartType, null);
        ClientUtil.setRequisiteLabel(jLabel1);
        ClientUtil.setRequisiteLabel(jLabel2);
    }


    /**
     * Checks run in this order: empty number, the reserved number NA in any letter case, then part
     * existence. A failure at any of these steps returns false without changing resultVO or
     * billPk.
     */
    public boolean add() throws Exception {
        ClientUtil.trimWindowTextFields(this);
        String pn = txtPartNumber.getText().trim();
        String pa = txtPartType.getSelectedItem().toString();
        PartPK partPk = new PartPK(pn, pa);
        // The bill key reuses the part's number and type, so a part and its bill share one key.
        BillPK billPk = new BillPK(pn, pa);
        if(pn.equals("")) {
            EngineeringUtil.showMissPartNumber(this);
            txtPartNumber.requestFocus();
            return false;
        }
        if (pn.equalsIgnoreCase("NA")) {
            CommonUI.showMessage(this, EngineeringUtil.getString("AddPartUI.CantaddNA"));
            return false;
        }
        if(!PartActionManager.isPartExistent(partPk)) {
            EngineeringUtil.showPartNotExist(this, partPk);
            txtPartNumber.getTextField().selectAll();
            return false;
        }
        try {
            PartBasicInfo info = EngServerActionManager.getInstance().getPartBasicInfo(partPk);
            // Example: a part whose basic info reports BOM, in any case, is refused with a
            // message, but billPk is kept so that getFollowingUI can show that bill.
            if (info.getBill() != null && info.getBill().equalsIgnoreCase("BOM")) {
                CommonUI.showMessage(this, EngineeringUtil.getString("AddBomPane.HasBomMessage", new String[] {pn, pa}));
                this.billPk = billPk;
                return false;
            }
            BillVO vo = new BillVO();
            vo.setPk(billPk);
            // resultVO gets a key built from the part key; add saves nothing on the server, and
            // the follow-up update UI receives only this key.
            BillVO resultVO = new BillVO();
            resultVO.setPk(new BillPK(partPk));
            if (resultVO == null) {
                CommonUI.showMessage(this, EngineeringUtil.getString("AddBomPane.AddBomFailMessage", new String[] {pn, pa}));
                return false;
            } else {
                this.resultVO = resultVO;
                return true;
            }
        } catch (ServerActionException se) {
            ClientUtil.showException(this, se);
            return false;
        }
            
    }

    /**
     * resultVO takes precedence when both fields are set. The existing-bill branch shows the
     * detail itself and returns null, as the case with neither field set does.
     */
    public ClientUI getFollowingUI() throws Exception {
        if (resultVO != null) {
            return BomActionManager.createUpdateUI(this, resultVO.getPk(), true);
        } else if (billPk != null) {
            BomActionManager.showBomDetail(this, billPk);
        }
        return null;
    }

    public BillVO getResultVO() {
        return resultVO;
    }

    public BillPK getBillPk() {
        return billPk;
    }

}
