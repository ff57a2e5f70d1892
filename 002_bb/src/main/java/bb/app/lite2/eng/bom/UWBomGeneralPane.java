/*
 * One step of a wizard: it shows the BOM key, unit and description for a bill. The constructor
 * builds the layout first, then asks the server for the bill-with-part info and the part basic
 * info. When the bill info is null, a substitute is built from the part info so the description
 * can still be shown. Any exception during loading is reported in a dialog, and fields not yet
 * filled stay empty. The step hooks allow cancel only after the user confirms, never finish from
 * this step, and trim the text fields when the user leaves the step.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillVO;
import bb.common.BillWithPartInfoResult;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateStep;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class UWBomGeneralPane extends JPanel implements UpdateStep {
    private PartPKPane txtBom = new PartPKPane();
    private DisplayTextField txtUnit = new DisplayTextField();
    private JTextAreaLabel txtDescription = new JTextAreaLabel();
    
    private BillVO vo=null;
    
    public UWBomGeneralPane(BillVO vo) {
        super();
        try {
            init();
            this.vo = vo;
            // The current client language code is sent together with the bill key.
            String lang = ClientContext.getLanguageCode();
            BillWithPartInfoResult bomInfo =
                EngServerActionManager.getInstance().getBillWithPartInfoByBillPk(vo.getPk(),
                                                                          lang);
            // The part key reuses the bill's number and type, so a bill numbered A100 looks up
            // part A100 with the same type.
            PartBasicInfo part = EngServerActionManager.getInstance().getPartBasicInfo(new PartPK(vo.getPk().getBillNumber(),
                                                                                                  vo.getPk().getBillType()));
            if(vo != null){
                // The fallback copies description, drawing, hold, revision and origin from the
                // part, but sets no unit, so the unit field shows whatever a new result returns.
                if(bomInfo == null){
                    bomInfo = new BillWithPartInfoResult();
                    bomInfo.setBillPk(vo.getPk());
                    bomInfo.setDescription(part.getDescription());
                    bomInfo.setDrawing(part.getDrawing());
                    bomInfo.setHold(part.getHold());
                    bomInfo.setRevision(part.getRevision());
                    bomInfo.setOrigin(part.getOrigin());
                }
                // The key shown is rebuilt from the bill key, not taken from the bill info.
                PartPK pk =  new PartPK(vo.getPk().getBillNumber(),
                                        vo.getPk().getBillType());
                txtBom.setPK(pk);
                txtDescription.setText(bomInfo.getDescription());
                txtUnit.setText(bomInfo.getPartUnit());
            }
        } catch (Exception ex) {
            ClientUtil.showException(this, ex);
        }
    }
    private void init() {
        // -2.0: preferred size, -1.0: fill remaining space
        double[] rows ={-2.0,-2.0};
        double[] columns={-2.0,-1.0,-2.0,-1.0};
        TableLayoutEx layout = new TableLayoutEx(columns,rows,5,5);
        setLayout(layout);
        setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        add(new JLabel(EngineeringUtil.getString("UWBomGeneralPane.BOM")),"0,0");
        add(txtBom,"1,0");
        add(new JLabel(EngineeringUtil.getString("UWBomGeneralPane.Unit")),"2,0");
        add(txtUnit,"3,0");
        add(new JLabel(EngineeringUtil.getString("UWBomGeneralPane.Description")),"0,1");
        add(txtDescription,"1,1,3,1");
    }

    @Override
    public void afterActive() {
    }

    /**
     * Cancelling goes ahead only when the user picks OK in the cancel warning; any other answer
     * keeps the wizard open.
     */
    public boolean beforeCancel() {
        int answer = CommonUI.showCancelWarningMessage(this);
        if(answer == JOptionPane.OK_OPTION){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean beforeFinish() {
        return true;
    }

    /**
     * The text is built from the bill number of the BillVO stored by the constructor.
     */
    public String getDescription() {
        
        return  EngineeringUtil.getString("UWBomGeneralPane.ReturnText", vo.getPk().getBillNumber());
    }

    public String getTitle() {
        return EngineeringUtil.getString("UWBomGeneralPane.HeaderTitle");
    }

    @Override
    public void doHelp() {
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Finish is never offered while this step is active.
     */
    @Override
    public boolean isFinishable() {
        return false;
    }

	@Override
	public boolean beforeLeave() {
		// Text fields are trimmed before the wizard moves on, and leaving is always allowed.
		ClientUtil.trimWindowTextFields(this);
		return true;
	}
}
