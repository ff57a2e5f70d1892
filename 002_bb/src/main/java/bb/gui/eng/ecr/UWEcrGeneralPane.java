/*
 * Edits the general fields of an engineering change request held in one value object. The
 * constructor picks the status choices from the request's current status, lays out the panel
 * through init and fills the fields from the object. beforeLeave checks the due date and writes
 * the edited values back into that same object. The part number, type and engineering group read
 * at construction are kept so beforeLeave can tell whether the part changed. A request number
 * starting with "M" switches which bill field and label are shown and saved.
 */
package bb.gui.eng.ecr;

import bb.common.BB2Part;
import bb.common.EngineeringChangeRequestVO;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ECRPriorityComboBox;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.help.HelpTarget;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartEditBrowersPane;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class UWEcrGeneralPane extends JPanel implements UpdateStep,HelpTarget
{
    JTextField txtEcrNumber = new DisplayTextField(true);

    /**
     * Outer part pane. init empties it and puts txtPartEditable in its center, so part values are
     * read from txtPartEditable, not from this pane.
     */
    PartPKPane txtPart = new PartPKPane();

    JTextField txtPartRev = new DisplayTextField();

    JDatePicker txtDueDate = new JDatePicker();

    JTextField txtEcrDate = new DisplayTextField();

    JTextField txtOriginator = new JTextField();

    PartEditBrowersPane txtPartEditable = new PartEditBrowersPane();

    /**
     * Both branches of the constructor replace this combo before init adds it to the panel, so
     * these initial choices are never shown.
     */
    GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[]
    { "OPEN", "CLOSED", "ACCEPTED", "NOT ACCEPTED", "ACCEPTED W/CHANGE" });

    /**
     * Stays null until init builds it from the server's priority list; the constructor and
     * beforeLeave read it only after init has run.
     */
    ECRPriorityComboBox txtEcrPriority = null;

    JTextArea txtPartDescription = new JTextArea(2, 2);

    private EngineeringChangeRequestVO vo = null;

    // -2.0 = preferred size, -1.0 = fill
    double[] columns =
    { TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL };

    double[] rows =
    { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED };

    /**
     * Five-pixel gaps between cells. init places components with "column,row" strings, and
     * "1,4,5,5" makes the description cover columns 1 to 5 over rows 4 and 5.
     */
    TableLayoutEx tablelayout = new TableLayoutEx(columns, rows, 5, 5);

    /**
     * Snapshot of the request's part and engineering group taken in the constructor, which
     * beforeLeave compares with the edited part.
     */
    String oldPartNumber = "";

    String oldPartType = "";

    String oldEngGroup = "";

    JLabel jLabelBom = new JLabel();

    BillNumberBrowsePane txtBom = new BillNumberBrowsePane(false, false, false, true);

    BillNumberBrowsePane txtBomM = new BillNumberBrowsePane(false, false, false, true, true);

    /**
     * Replaced in the constructor, like txtStatus.
     */
    GeneralStatusComboBox txtDispositionStatus = new GeneralStatusComboBox(new String[]
    { "OPEN", "CLOSED", "ACCEPTED", "NOT ACCEPTED", "ACCEPTED W/CHANGE" });

    public UWEcrGeneralPane(EngineeringChangeRequestVO vo)
    {
        this.vo = vo;
        // A request that is already NOT APPROVED or CANCELLED (any case) offers only those two
        // statuses; any other request offers OPEN and CLOSED. Both branches give the same
        // disposition choices. The replacement must happen here, before init adds the combos.
        if(vo.getStatus().equalsIgnoreCase("NOT APPROVED") || vo.getStatus().equalsIgnoreCase("CANCELLED"))
        {
            txtDispositionStatus = new GeneralStatusComboBox(new String[]
            { "NOT DISPOSED", "ACCEPTED", "NOT ACCEPTED", "ACCEPTED W/CHANGE" });
            txtStatus = new GeneralStatusComboBox(new String[]
            { "NOT APPROVED", "CANCELLED" });
        }
        else
        {
            txtStatus = new GeneralStatusComboBox(new String[]
            { "OPEN", "CLOSED" });
            txtDispositionStatus = new GeneralStatusComboBox(new String[]
            { "NOT DISPOSED", "ACCEPTED", "NOT ACCEPTED", "ACCEPTED W/CHANGE" });
        }
        init();
        if(vo != null)
        {
            oldPartNumber = vo.getPartNumber();
            oldPartType = vo.getPartType();
            oldEngGroup = vo.getEngGroup();
            if(vo.getDueDate() != null)
            {
                txtDueDate.setSelectedDate(vo.getDueDate());
            }
            txtEcrNumber.setText(vo.getEngineeringChangeRequestNumber());
            txtOriginator.setText(vo.getOriginator());
            txtEcrDate.setText(ClientUtil.getDateLocalString(vo.getEcrDate()));
            // The part is rebuilt from number, type and source. If no basic info comes back, the
            // description and revision fields stay empty.
            BB2Part part = new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom());
            txtPart.setBB2Part(part);

            PartBasicInfo info = PartActionManager.getPartBasicInfo(part);

            if(part != null && info != null)
            {
                txtPartDescription.setText(info.getDescription());
                txtPartRev.setText(info.getRevision());
            }
            txtPartEditable.setBB2Part(part);
            txtStatus.setSelectedItem(vo.getStatus());

            // Skipped when the server returned no priorities; otherwise the stored code is mapped
            // to its full list entry through getPriorityInfo.
            if(txtEcrPriority.getItemCount() > 0)
            {
                txtEcrPriority.setSelectedItem(getPriorityInfo(vo.getEcrPriority()));
            }
            // Both bill fields get the stored value, although init adds only one of them to the
            // panel.
            txtBom.setText(vo.getEcrBelongsBom());
            txtBomM.setText(vo.getEcrBelongsBom());
            txtDispositionStatus.setSelectedItem(vo.getDispositionStatus());
        }
    }

    public String getHelpKey()
    {
        // Numbers beginning with "ECR" in any case get the ECR help key; all others, including
        // those beginning with "M", get the MECR key.
        if(vo.getEngineeringChangeRequestNumber().toUpperCase().startsWith("ECR"))
        {
            return "UpdateEcrGeneral";
        }
        else
        {
            return "UpdateMecrGeneral";
        }
    }

    private void init()
    {
        // Built first, because the constructor reads the combo right after init. A failed server
        // fetch leaves the combo empty.
        txtEcrPriority = new ECRPriorityComboBox(getAllPriorityInfo());

        this.setLayout(tablelayout);

        add(new JLabel(EngineeringUtil.getString("UWEcrGeneralPane.ECR")), "0,0");
        add(txtEcrNumber, "1,0");

        add(new JLabel(EngineeringUtil.getString("UWEcrGeneralPane.Status")), "2,0");
        add(txtStatus, "3,0");

        add(new JLabel(EngineeringUtil.getString("EcrUI.EcrDate")), "4,0");
        add(txtEcrDate, "5,0");

        add(new JLabel(EngineeringUtil.getString("UWEcrGeneralPane.PartNumber")), "0,1");
        add(txtPart, "1,1,1,3");

        add(new JLabel(EngineeringUtil.getString("UWEcrGeneralPane.PartRev")), "2,1");
        add(txtPartRev, "3,1");

        add(new JLabel(EngineeringUtil.getString("UWEcrGeneralPane.DueDate")), "4,1");
        add(txtDueDate, "5,1");

        add(new JLabel(EngineeringUtil.getString("UWEcrGeneralPane.Originator")), "2,2");
        add(txtOriginator, "3,2");

        if(vo != null)
        {
            // The "M" test is case-sensitive, unlike the "ECR" test in getHelpKey. An M-number
            // shows txtBomM under the tool-bill label, and any other number shows txtBom.
            // beforeLeave uses the same prefix to decide which field to save.
            boolean falg = vo.getEngineeringChangeRequestNumber().startsWith("M");
            if(falg)
            {
                add(new JLabel(EngineeringUtil.getString("UWEcrGeneralPane.DispositionStatus")), "2,3");
                add(txtDispositionStatus, "3,3");
                add(new JLabel(EngineeringUtil.getString("EcrAddPane.ToolBelongBom")), "4,3");
                add(txtBomM, "5,3");
            }
            else
            {
                add(new JLabel(EngineeringUtil.getString("UWEcrGeneralPane.DispositionStatus")), "2,3");
                add(txtDispositionStatus, "3,3");
                add(new JLabel(EngineeringUtil.getString("EcrAddPane.BelongBom")), "4,3");
                add(txtBom, "5,3");
            }

        }

        add(new JLabel(EngineeringUtil.getString("UWEcrGeneralPane.ECRPriority")), "4,2");
        add(txtEcrPriority, "5,2");

        add(new JLabel(EngineeringUtil.getString("UWEcrGeneralPane.PartDescription")), "0,4");

        add(new JScrollPane(txtPartDescription), "1,4,5,5");

        txtPartDescription.setEditable(false);
        txtPartDescription.setLineWrap(true);

        // The outer pane's children are removed so the editable pane is its only content. The
        // description area and revision field are then passed to the editable pane.
        txtPart.removeAll();

        txtPart.add(txtPartEditable, BorderLayout.CENTER);
        txtPartEditable.bindParentComponent(txtPartDescription, txtPartRev);

    }

    void btnPartDescription_actionPerformed(ActionEvent e)
    {
        CommonUI.showTextArea(txtPartDescription);
    }

    public void afterActive()
    {

    }

    public boolean beforeCancel()
    {
        int answer = CommonUI.showCancelWarningMessage(this);
        return answer == JOptionPane.OK_OPTION;
    }

    public boolean beforeFinish()
    {
        return true;
    }

    public String getDescription()
    {
        return EngineeringUtil.getString("UWEcrGeneralPane.Description", vo.getEngineeringChangeRequestNumber());
    }

    public String getTitle()
    {
        return EngineeringUtil.getString("UWEcrGeneralPane.Title");
    }

    public void doHelp()
    {
    }

    public boolean isCancelable()
    {
        return true;
    }

    public boolean isFinishable()
    {
        return true;
    }

    public boolean beforeLeave()
    {
        // Leaving is refused while the due date is empty, and text fields are trimmed only after
        // this check passes.
        if(ClientUtil.isNullString(EngineeringUtil.getString("UWEcnGeneralPane.DueDate"), txtDueDate, this))
        {
            return false;
        }
        ClientUtil.trimWindowTextFields(this);

        if(vo != null)
        {
            // falg becomes true only when both new values are non-empty and equal the snapshot. A
            // changed or blank part is looked up so its engineering group replaces the stored one.
            // An unchanged part is looked up only when the stored group is empty or null. A failed
            // lookup prints the stack trace and keeps the old group.
            String newPartNumber = txtPartEditable.getPartNumber().trim();
            String newPartType = txtPartEditable.getPartType().trim();

            boolean falg = false;
            if(newPartNumber != null && !"".equals(newPartNumber) && newPartType != null && !"".equals(newPartType))
            {
                if(oldPartNumber.equals(newPartNumber) && oldPartType.equals(newPartType))
                {
                    falg = true;
                }
            }
            PartVO partVo = null;
            if(!falg)
            {
                try
                {
                    partVo = EngServerActionManager.getInstance().findPart(new PartPK(newPartNumber, newPartType));
                }
                catch (ServerActionException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                if("".equals(oldEngGroup) || oldEngGroup == null)
                {
                    try
                    {
                        partVo = EngServerActionManager.getInstance().findPart(new PartPK(newPartNumber, newPartType));
                    }
                    catch (ServerActionException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            if(partVo != null)
            {
                vo.setEngGroup(partVo.getEngGroup());
            }
            // The remaining fields are copied every time. The priority is copied only when the
            // combo has entries, so an empty server list keeps the stored priority.
            vo.setStatus(txtStatus.getSelectedItem().toString());
            vo.setDueDate(txtDueDate.getSelectedDate());
            vo.setOriginator(txtOriginator.getText());
            vo.setPartNumber(txtPartEditable.getPartNumber());
            vo.setPartType(txtPartEditable.getPartType());
            vo.setPartFrom(txtPartEditable.getPartFrom());
            if(txtEcrPriority.getItemCount() > 0)
            {
                vo.setEcrPriority(txtEcrPriority.getSelectedItem().toString());
            }
            // Same case-sensitive "M" test as init, so the saved value comes from the field the
            // user saw.
            boolean isFromM = vo.getEngineeringChangeRequestNumber().startsWith("M");
            if(isFromM)
            {
                vo.setEcrBelongsBom(txtBomM.getText().trim());
            }
            else
            {
                vo.setEcrBelongsBom(txtBom.getText().trim());
            }
            vo.setDispositionStatus(txtDispositionStatus.getSelectedItem().toString());
        }
        return true;
    }

    /**
     * Returns no entries if the server call fails.
     */
    public String[] getAllPriorityInfo()
    {
        String[] priorityInfo = null;
        try
        {
            // Every call goes to the server. During construction it runs once in init and again
            // through getPriorityInfo when the list is non-empty.
            Collection<String> priorityCollection = EngServerActionManager.getInstance().getAllECRPriorityInfo();
            priorityInfo = priorityCollection.toArray(new String[priorityCollection.size()]);
        }
        catch (ServerActionException e)
        {
            e.printStackTrace();
            priorityInfo = new String[0];
        }
        return priorityInfo;
    }

    public String getPriorityInfo(String priority)
    {
        // Fetches the list again and returns the first entry that contains the code followed by a
        // space. For priority "B" and entries {"A High", "B Low"}, i stops at 1 and "B Low" is
        // returned. With no match the loop ends with i equal to the length, and null is returned.
        String[] priorityInfo = getAllPriorityInfo();
        int i;
        for (i = 0; i < priorityInfo.length; i++)
        {
            int index = priorityInfo[i].indexOf(priority + " ");
            if(index != -1)
            {
                break;
            }
        }
        if(i >= priorityInfo.length)
        {
            return null;
        }
        return priorityInfo[i];
    }
}
