/*
 * A wizard step that shows a part's number and type, owner, comment and description, and writes
 * the edits back into the same PartVO when the user leaves the step. The constructor builds the
 * widgets, stores vo and then fills them. On leaving, beforeLeave copies the text back and keeps
 * the multi-language description list in step with the edited description for the company's system
 * language. The other UpdateStep callbacks return fixed answers: the step can always be cancelled
 * or finished, and beforeFinish never blocks.
 */
package bb.app.lite2.eng.part;

import bb.common.CompanyVO;
import bb.common.PartDescriptionPK;
import bb.common.PartDescriptionVO;
import bb.common.PartVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.BooleanTextField;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class UWPartFirstPane extends JPanel implements UpdateStep {
    private JLabel jLabel1 = new JLabel();
    private DisplayTextField txtPartNumber = new DisplayTextField(true);
    private JLabel jLabel10 = new JLabel();

    private JTextArea txtComment = new JTextArea();

    private BooleanTextField txtDrawing = new BooleanTextField();

    private JLabel lbOwner = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Owner"));
    private JTextField txtOwner = new JTextField();
    /**
     * Edited in place: beforeLeave changes this object directly, so whoever passed it in sees the
     * edits without anything being returned.
     */
    private PartVO vo = null;

    private JPanel pane = new JPanel();

    private JLabel lbDesc=new JLabel(EngineeringUtil.getString("UWEcrGeneralPane.PartDescription"));
    private JTextArea txtDesc=new JTextArea();
    /**
     * init must run first to build the widgets, and vo must be assigned before initData, which
     * reads it; with a null vo every field stays blank.
     */
    public UWPartFirstPane(PartVO vo) {
        init();
        this.vo = vo;
        initData();
    }

    private void init() {
        jLabel1.setText(EngineeringUtil.getString("UWPartFirstPane.PartNumber"));
        this.setLayout(new BorderLayout());

        // -2.0 = preferred size, -1.0 = fill remaining space
        double[] rows = {-2.0,-2.0,-2.0};

        double[] columns = {-2.0,-1.0,
                            -2.0,-1.0};

        // The four columns form two label/value pairs, and the comment and description areas span
        // columns 1 to 3 through "1,1,3,1" and "1,2,3,2".
        TableLayoutEx layout = new TableLayoutEx(columns, rows);
        pane.setLayout(layout);

        this.add(pane,BorderLayout.CENTER);

        jLabel10.setText(EngineeringUtil.getString("PartUIGeneralPane.Comment"));


        txtDrawing.setEnabled(false);
        txtDrawing.setText("");
        txtOwner.setText("");
        txtComment.setLineWrap(true);


        txtDesc.setRows(4);
        txtDesc.setLineWrap(true);
        
        pane.add(jLabel1,"0,0");
        pane.add(txtPartNumber,"1,0");

        pane.add(lbOwner,"2,0");
        pane.add(txtOwner,"3,0");

        // The "l,t" alignment pins the label to the top-left of its cell, so it lines up with the
        // first line of the four-row text area beside it.
        pane.add(jLabel10,"0,1,l,t");
        txtComment.setRows(4);
        pane.add(new JScrollPane(txtComment),"1,1,3,1");

        pane.add(lbDesc,"0,2,l,t");
        pane.add(new JScrollPane(txtDesc),"1,2,3,2");
    }

    private void initData() {

        if (vo != null) {

            // Number and type are joined by a comma; for example, number 1001 and type A give
            // "1001, A".
            txtPartNumber.setText(vo.getPk().getPartNumber() + ", " + vo.getPk().getPartType());

            // The drawing flag is true whenever the drawing string has at least one character;
            // getDrawing must not return null here.
            txtDrawing.setValue(!(vo.getDrawing().equalsIgnoreCase("")));
            txtComment.setText(vo.getComment());
            txtOwner.setText(vo.getOwner());

            txtDesc.setText(vo.getDescription());
        }

    }

    public void afterActive() {

    }

    public boolean beforeFinish() {
        return true;
    }

    public String getDescription() {
        return EngineeringUtil.getString("UWPartFirstPane.Description");
    }

    public String getTitle() {
        return EngineeringUtil.getString("UWPartFirstPane.Title");
    }

    public void doHelp() {

    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    /**
     * Copies the edits back into vo. Returning false blocks leaving the step, and that happens
     * when there is no part or no part key, or when the company settings cannot be fetched.
     */
    public boolean beforeLeave() {
        if (vo != null && vo.getPk() != null) {
            // Comment and description are trimmed before they are stored, while owner is stored
            // exactly as typed.
            vo.setComment(txtComment.getText().trim());
            vo.setOwner(txtOwner.getText());

            String partDescription=txtDesc.getText().trim();
            vo.setDescription(partDescription);

            CompanyVO co = null;
            try {
                co = CompanySettingServerActionManager.getInstance().getCompanySettings();
            } catch (ServerActionException e) {
                ClientUtil.showException(this, e);
                return false;
            }
            // Trimmed and compared case-insensitively against trimmed language codes, so a system
            // language of "en" matches an entry coded "EN ".
            String systemLanguage = co.getSystemLanguage().trim();

            // Store the edited description under the company's system language
            boolean foundRecordsInMultiDescription=false;
            // A null or empty list is left as it is, so no system-language entry is created then;
            // only a non-empty list gets an entry updated or appended.
            if (vo.getMultiLanguage() != null && vo.getMultiLanguage().size() > 0) {
                Iterator iter = vo.getMultiLanguage().iterator();
                while (iter.hasNext()) {
                    PartDescriptionVO item = (PartDescriptionVO) iter.next();
                    if (item.getPk().getLanguageCode().trim().equalsIgnoreCase(systemLanguage)) {
                        item.setDescription(partDescription);
                        foundRecordsInMultiDescription=true;
                        // Stops at the first match, so if two entries share the language, only the
                        // first receives the new text.
                        break;
                    }
                }
                if(!foundRecordsInMultiDescription){
                    vo.getMultiLanguage().add(genCompanyMultiDescription(partDescription, systemLanguage));
                }
            }


            return true;
        } else {
            EngineeringUtil.showNullPartNumber(this);
            return false;
        }
    }


    /**
     * Builds a new entry keyed by the part's number, type and the given language; vo and its key
     * must be non-null, which beforeLeave checks before calling.
     */
    private PartDescriptionVO genCompanyMultiDescription(String description, String systemLanguage) {
        PartDescriptionPK multiDescPk = new PartDescriptionPK(vo.getPk().getPartNumber(), vo.getPk().getPartType(), systemLanguage);
        PartDescriptionVO multiDescVo = new PartDescriptionVO();
        multiDescVo.setPk(multiDescPk);
        multiDescVo.setDescription(description);
        return multiDescVo;
    }

}
