/*
 * Provides the form for raising a manufacturing change request against a tool: the tool number,
 * tool type and an optional owning BOM are entered, checked against the server, and then
 * submitted. The surrounding add workflow calls add(), and after it returns true it asks
 * getFollowingUI() for the screen to open next. The ecr field carries the created request from the
 * first call to the second.
 */
package bb.gui.man.mecr;

import bb.common.EngineeringChangeRequestVO;
import bb.common.PartPK;
import bb.common.ToolBasicInfo;
import bb.gui.ClientUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.ecr.EcrActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.server.ManServerActionManager;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.ToolPickPane;

import java.awt.BorderLayout;

import javax.swing.JLabel;

public class MEcrAddPane extends AddActionPane {
    TableLayout layout = new TableLayout(5, 5);
    ToolPickPane txtPartNumber = new ToolPickPane();
    PartTypeComboBox txtPartType = new PartTypeComboBox();
    EngineeringChangeRequestVO ecr;
    JLabel jLabelBom = new JLabel(EngineeringUtil.getString("EcrAddPane.ToolBelongBom"));
    BillNumberBrowsePane txtBom = new BillNumberBrowsePane(false, false, false, true, true);
    public MEcrAddPane() {
        init();
    }
    private void init() {
        setLayout(layout);
        txtPartNumber.setText("");
        this.add(new JLabel(ClientUtil.getRequisiteLabelString(EngineeringUtil.getString("MEcrAddPane.Tool"))),
                BorderLayout.NORTH);
        
        this.add(txtPartNumber, null);
        this.add(jLabelBom);
        this.add(txtBom, null);
        this.add(new JLabel(EngineeringUtil.getString("MEcrAddPane.ToolType")), null);
        this.add(txtPartType, null);
        
    }
  
    /**
     * Returns false after showing a message if any check fails; the request is created only after
     * every check passes.
     */
    public boolean add() throws Exception {

        ClientUtil.trimWindowTextFields(this);
        String pn = txtPartNumber.getText().trim();
        String pa = txtPartType.getSelectedItem().toString();
        String ecrBelongsBom = txtBom.getText().trim();
 
        PartPK pk = new PartPK(pn, pa);
        // The BOM field is optional, but when filled in it must name a tool that the server knows.
        if(ecrBelongsBom!=null&&(!"".equals(ecrBelongsBom))){
          // The expected text is a number and a bracketed type separated by one comma; any other
          // comma count is reported as a missing part.
          String []belongBom= ecrBelongsBom.split(",");
          if(belongBom.length!=2){
              EngineeringUtil.showPartNotExist(this,new PartPK(ecrBelongsBom,""));
              return false;
          }
          String number= belongBom[0].trim();
          // Drops the first and last characters of the trimmed type, so "B100, (X)" gives number
          // "B100" and type "X".
          String type = belongBom[1].trim().substring(1,(belongBom[1].trim().length()-1));
          PartPK toolpk = new PartPK(number,type);
          ToolBasicInfo toolInfo = ManServerActionManager.getInstance().getToolBasicInfo(toolpk);
          if(toolInfo==null){
              EngineeringUtil.showPartNotExist(this,toolpk);
              return false;
          }
        }
        // This check runs only after any BOM lookup, so a bad BOM is reported before an empty tool
        // number.
        if (pn.equalsIgnoreCase("")) {
            EngineeringUtil.showMissPartNumber(this);
            this.txtPartNumber.requestFocus();
            return false;
        }
        if (!ManServerActionManager.getInstance().isToolExistent(pk)) {
            EngineeringUtil.showPartNotExist(this, pk);
            return false;
        } else {

            // The untouched BOM text is sent, not the parsed pair.
            ecr = ManServerActionManager.getInstance().addMECRequest(pk, ecrBelongsBom);
            return true;
        }
    }

    /**
     * Returns null until a successful add() has stored a request.
     */
    public ClientUI getFollowingUI() throws Exception {
        if (ecr != null) {
            return EcrActionManager.createUpdateUI(this, ecr.getEngineeringChangeRequestNumber());
        }
        return null;
    }

}
