/*
 * Builds the print-options form for a bill of materials open in a BomDetailUI. The form holds the
 * BOM number, sub-BOM depth, all-columns, leaf and item-comment switches, and output language. The
 * constructor fills the number from the parent's current part and the language from the client
 * locale, then registers the three switches with the base pane under fixed keys.
 * checkInputAndGetData chooses what gets printed and stores it in the inherited data field. It
 * reuses the parent's loaded object when neither the number nor the locale changed; otherwise it
 * fetches the bill from the server in the chosen language. Getters then expose the chosen depth,
 * language, file name and controls to the print code.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.LanguageComboBox;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class BomPrintSettingPane extends PrintSettingPane {
    
    private TableLayout layout = new TableLayout();

    private JLabel lbBOM = new JLabel(EngineeringUtil
            .getString("BomActionManager.BOMNumber"));
    private JTextField txtBOM = new JTextField();

    private JLabel lbLevel = new JLabel(EngineeringUtil
            .getString("BomActionManager.SubBOMLevels"));
    private JComboBox cbLevel = new JComboBox();
    
    private YesNoComboBox cbPrintAllColumn = new YesNoComboBox();
    
    /**
     * Offers depths 1 to 10 as strings; getBomLevel parses the selected entry back to an int.
     */
    private DefaultComboBoxModel model = 
        new DefaultComboBoxModel(new String[] {
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" });

    private JLabel lbLanguage = new JLabel(EngineeringUtil
            .getString("BomActionManager.Language"));
    private LanguageComboBox cbLanguage = new LanguageComboBox();
    
    private JCheckBox cbPrintLeaf = new JCheckBox();
    private JCheckBox cbPrintItemComment=new JCheckBox();
    private BomDetailUI parent;

    public BomPrintSettingPane(BomDetailUI ui) {
        super(true);
        this.parent = ui;
        init();
        // Seeding the field with the parent's part number means an untouched field lets
        // checkInputAndGetData reuse the parent's data without a server call.
        txtBOM.setText(parent.getVo().getPartPk().getPartNumber());
        cbLanguage.setSelectedLocal(ClientContext.getLocale());
        // Only the three switches are registered here; the number, depth and language are read
        // through this class's getters instead.
        addPrintOption("PRINT_LEAF", cbPrintLeaf);
        addPrintOption("PRINT_ALLCOLUMN",cbPrintAllColumn);
        addPrintOption("PRINT_ITEMCOMMENT",cbPrintItemComment);
    }


    /**
     * Identifier handed to the base pane; the shortage pane answers "BOMSHORTAGE" for the same
     * question.
     */
    protected String getID() {
        return "BOM";
    }

    private void init() {
        // Components are added as label/control pairs, so the order of the add calls decides where
        // each pair lands in the layout.
        setLayout(layout);

        add(lbBOM);
        add(txtBOM);

        add(lbLevel);
        add(cbLevel);
        
        add(new JLabel(EngineeringUtil
                .getString("BomPrintSettingPane.PrintAllColumn")));
        add(cbPrintAllColumn);
        
        add(new JLabel(EngineeringUtil.getString("BomActionManager.PrintLeaf")));
        add(cbPrintLeaf);
        
        add(new JLabel(EngineeringUtil.getString("BomActionManager.PrintItemComment")));
        add(cbPrintItemComment);
        
        add(lbLanguage);
        add(cbLanguage);
        
        // A DefaultComboBoxModel built from an array selects its first item, so the depth starts
        // at 1.
        cbLevel.setModel(model);
    }

    /**
     * Blank or non-digit selections fall back to "1" before parsing: "10" gives 10, while an empty
     * entry gives 1.
     */
    public int getBomLevel() {
        String select = model.getSelectedItem().toString();
        select = (select == null || select.trim().equals("")) ? "1" : select;
        if (!select.matches("[0-9]{1,}"))
            select = "1";
        return Integer.parseInt(select);
    }

    /**
     * Returns the selection's display text; getSelectedLocale gives the Locale itself.
     */
    public String getLanguage() {
        return cbLanguage.getSelectedItem().toString();
    }

    public String getPrintFileName() {
        return txtBOM.getText();
    }
    
    public boolean checkInputAndGetData() throws Exception {
        // Trimming first keeps stray spaces in the BOM number from defeating the comparison below.
        ClientUtil.trimWindowTextFields(this);

        // Reuse needs both tests to pass: the number matches ignoring case, and the chosen locale
        // equals the client locale. For example, the same part typed in lower case keeps the
        // parent's object, but picking another language forces a fetch even for an unchanged
        // number.
        if (parent.getVo().getPartPk().getPartNumber().equalsIgnoreCase(
                txtBOM.getText())
                && ClientContext.getLocale().equals(
                        cbLanguage.getSelectedLocale())) {
            data = parent.getVo();
        } else {

            // The key pairs the typed number with the parent part's type, and the bill is
            // requested in the chosen language code.
            data = EngServerActionManager.getInstance()
                    .getBillWithPartInfoByBillPk(
                            new BillPK(txtBOM.getText(), parent.getVo()
                                    .getPartPk().getPartType()),
                            cbLanguage.getSelectedLanguageCode());

            // A null result means no such bill; the message is shown and false keeps printing from
            // going ahead.
            if (data == null) {
                CommonUI.showMessage(this,
                        EngineeringUtil
                                .getString("BomPrintSettingPane.BOM")
                                + txtBOM.getText()
                                + EngineeringUtil
                                        .getString("BomActionManager.doesnotexist"));
                return false;
            }
        }
        return true;
    }
    

    public Locale getSelectedLocale() {
        return cbLanguage.getSelectedLocale();
    }

    public String getPrintDialogTitle() {
        return EngineeringUtil.getString("BomActionManager.BillofMaterialPrint");
    }

    /**
     * @return the cbPrintLeaf
     */
    public JCheckBox getCbPrintLeaf() {
        return cbPrintLeaf;
    }


    /**
     * @return the cbPrintAllColumn
     */
    public YesNoComboBox getCbPrintAllColumn() {
        return cbPrintAllColumn;
    }


    /**
     * @return the cbPrintItemComment
     */
    public JCheckBox getCbPrintItemComment() {
        return cbPrintItemComment;
    }


    /**
     * @return the parent
     */
    public BomDetailUI getBomDetailUI() {
        return parent;
    }
}
