/*
 * Swing wizard step that edits the general attributes of one part value object: shipping weight,
 * dimensions and volume, the codes, model, make/buy, part unit, and the PO unit with its
 * conversion rate. The constructor builds the layout through init, then copies the object's fields
 * into the controls. beforeLeave checks the numeric fields, asks before the part unit is changed,
 * and writes every control back into the same object. Document listeners on the part unit editor
 * and the PO unit field call unit_actiong, which rebuilds the text around the rate field and shows
 * the field only while both units have text.
 */
package bb.app.lite2.eng.part;

import bb.common.PartVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.StringUtil;
import bb.gui.base.BuyerCodeComboBox;
import bb.gui.base.MakeBuyComboBox;
import bb.gui.base.PartUnitComboBox;
import bb.gui.base.VolumnUnitComboBox;
import bb.gui.base.WeightUnitComboBox;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UWPartGeneralPane extends JPanel implements UpdateStep {

    private JTextField txtModel = new JTextField();

    private JLabel jLabel3 = new JLabel();

    private JPanel centerPane = new JPanel();

    private BorderLayout layout = new BorderLayout();

    private JLabel jLabel9 = new JLabel();

    private JComboBox shippingWeightUnitComBox = new WeightUnitComboBox();

    private TableLayout paneTwoLayout1 = new TableLayout(10, 0);

    private JPanel paneOne = new JPanel();

    private JTextField txtShippingWeight = new JTextField();

    private JTextField txtShippingVolumeWidth = new JTextField();

    private JTextField txtShippingVolumeLength = new JTextField();

    private JTextField txtShippingVolumeDepth = new JTextField();

    private JTextField txtCommodityCode = new JTextField();

    private JLabel lbPartUnit = new JLabel();

    private PartUnitComboBox cbPartUnit = new PartUnitComboBox();

    private JComboBox buyerCodeComBox = new BuyerCodeComboBox();

    private JLabel jLabel116 = new JLabel();

    private JLabel jLabel117 = new JLabel();

    private JLabel jLabel118 = new JLabel();

    private JComboBox cbMakeBuyX = new MakeBuyComboBox();

    private JLabel jLabel23 = new JLabel();

    /**
     * Part being edited, shared by the constructor, getDescription and beforeLeave; when it is
     * null the controls keep their defaults and beforeLeave writes nothing.
     */
    private PartVO vo = null;

    private BorderLayout centerLayout = new BorderLayout();

    private JPanel cbPane = new JPanel();

    private GridLayout cbLayout = new GridLayout();

    private JCheckBox cbTraceable = new JCheckBox();

    private JCheckBox cbNewPart = new JCheckBox();

    private JPanel jPanel1 = new JPanel(new BorderLayout());

    private JSeparator jPanel2 = new JSeparator();

    private JLabel lbVolume = new JLabel();

    private JLabel lbVolumeUnit = new JLabel();

    private JTextField txtVolume = new JTextField();

    private VolumnUnitComboBox txtVolumeUnit = new VolumnUnitComboBox();

    private JLabel lbPOUnit = new JLabel(EngineeringUtil.getString("PartUIGeneralPane.POUnit"));

    private JTextField txtPOUnit = new JTextField();

    private JTextField txtPOUnitRate = new JTextField();



    private GridLayout gridlayout = new GridLayout(1, 5);

    /**
     * Eight columns that alternate label and field, giving four label/field pairs per row and
     * matching the "col,row" constraints used in init; rows holds four entries for the four rows
     * of controls.
     */
    private double columns[] = { -2.0, -1.0, -2.0, -1.0, -2.0, -1.0, -2.0, -1.0 };
    private double rows[] = { -2.0, -2.0, -2.0, -2.0 };
    TableLayoutEx tablelayout = new TableLayoutEx(columns, rows, 5, 0);

    JLabel lbProductCode = new JLabel(EngineeringUtil.getString("UWPartGeneralPane.ProductCode"));
    JTextField txtProductCode = new JTextField();

    /**
     * Wraps lbFirst, txtPOUnitRate and lbLast so the rate reads as one phrase, for example "(1BOX
     * = [12] EA)", inside a single spanned grid cell.
     */
    private JPanel poUnitRatePane = new JPanel();
    private JLabel lbFirst = new JLabel();
    private JLabel lbLast = new JLabel();

    /**
     * init runs first so the controls and listeners exist before values are loaded; setting
     * txtPOUnit's text later fires its document listener, which rebuilds the rate labels from the
     * loaded units.
     */
    public UWPartGeneralPane(PartVO vo) {
        init();
        this.vo = vo;

        if (vo != null) {
            // A checkbox is ticked when its stored string is non-null and non-empty, which matches
            // the fixed marker strings or "" that beforeLeave writes back.
            cbNewPart.setSelected(vo.getNewPart() != null && !vo.getNewPart().equalsIgnoreCase(""));
            cbTraceable.setSelected(vo.getTraceable() != null && !"".equalsIgnoreCase(vo.getTraceable()));
            // Concatenating with "" turns the number into text and replaces the "0.0000" default
            // that init puts in the field.
            txtShippingWeight.setText(vo.getShippingWeight() + "");
            shippingWeightUnitComBox.setSelectedItem(vo.getShippingWeightUnit());
            cbPartUnit.setSelectedItem(vo.getPartUnit());
            txtCommodityCode.setText(vo.getCommodityCode());
            buyerCodeComBox.setSelectedItem(vo.getBuyerCode());
            cbMakeBuyX.setSelectedItem(vo.getMakeBuy());
            txtModel.setText(vo.getModelNumber());
            txtVolume.setText(ClientUtil.getNumberString(vo.getVolume()));
            txtVolumeUnit.setSelectedItem(vo.getVolumeUnit());
            // Dimensions are BigDecimal values shown through ClientUtil.getStringNumber on their
            // string form; beforeLeave parses them back the same way.
            txtShippingVolumeDepth.setText(ClientUtil.getStringNumber(vo.getShippingDepth().toString()));
            txtShippingVolumeLength.setText(ClientUtil.getStringNumber(vo.getShippingLength().toString()));
            txtShippingVolumeWidth.setText(ClientUtil.getStringNumber(vo.getShippingWidth().toString()));
            txtProductCode.setText(vo.getProductCode());
            txtPOUnit.setText(vo.getPartPoUnit());
            txtPOUnitRate.setText(ClientUtil.getStringNumber(String.valueOf(vo.getPartPoUnitRate())));
        }
    }

    private void init() {
        this.setLayout(layout);

        jLabel9.setText(EngineeringUtil.getString("UWPartGeneralPane.Shipping_Weight"));
        paneOne.setLayout(tablelayout);
        lbPartUnit.setText(EngineeringUtil.getString("UWPartGeneralPane.Unit"));
        jLabel116.setText(EngineeringUtil.getString("UWPartGeneralPane.Make_Buy_X"));
        jLabel117.setText(EngineeringUtil.getString("UWPartGeneralPane.Buyer_Code"));
        jLabel118.setText(EngineeringUtil.getString("UWPartGeneralPane.Commodity_Code"));
        jLabel23.setText(EngineeringUtil.getString("UWPartGeneralPane.Shipping_Weight_Unit"));
        centerPane.setLayout(centerLayout);
        gridlayout.setHgap(8);

        jLabel3.setText(EngineeringUtil.getString("UWPartGeneralPane.Model"));
        cbNewPart.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 10));
        cbNewPart.setMargin(new Insets(2, 0, 2, 2));
        cbNewPart.setText(EngineeringUtil.getString("UWPartGeneralPane.Engineering_New_Part"));
        lbVolume.setText(EngineeringUtil.getString("PartUIGeneralPane.Volume"));
        lbVolumeUnit.setText(EngineeringUtil.getString("PartUIGeneralPane.VolumeUnit"));

        cbPane.setLayout(cbLayout);
        cbLayout.setColumns(3);
        cbLayout.setHgap(5);
        cbPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

        // Default weight text, shown when no part is supplied.
        txtShippingWeight.setText("0.0000");
        cbPane.add(cbNewPart);
        jPanel1.add(jPanel2, BorderLayout.SOUTH);

        // 组成二维表格界面
        paneOne.add(jLabel9, "0,0");
        // Columns 0-1 hold weight, weight unit, length and part unit; columns 2-3 hold commodity
        // code, buyer code, width and PO unit; columns 4-5 hold model, product code, height and
        // the rate; columns 6-7 hold volume unit, volume and make/buy.
        paneOne.add(txtShippingWeight, "1,0");
        paneOne.add(jLabel23, "0,1");
        paneOne.add(shippingWeightUnitComBox, "1,1");

        paneOne.add(lbVolumeUnit, "6,0");
        paneOne.add(txtVolumeUnit, "7,0");
        paneOne.add(lbVolume, "6,1");
        paneOne.add(txtVolume, "7,1");
        paneOne.add(jLabel116, "6,2");
        paneOne.add(cbMakeBuyX, "7,2");
        
        paneOne.add(jLabel118, "2,0");
        paneOne.add(txtCommodityCode, "3,0");
        paneOne.add(jLabel117, "2,1");
        paneOne.add(buyerCodeComBox, "3,1");
        paneOne.add(jLabel3, "4,0");
        paneOne.add(txtModel, "5,0");
        paneOne.add(lbProductCode, "4, 1");
        paneOne.add(txtProductCode, "5, 1");

        paneOne.add(new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Length")), "0,2");
        paneOne.add(txtShippingVolumeLength, "1,2");

        paneOne.add(new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Width")), "2,2");
        paneOne.add(txtShippingVolumeWidth, "3,2");

        paneOne.add(new JLabel(EngineeringUtil.getString("PartUIGeneralPane.Height")), "4,2");
        paneOne.add(txtShippingVolumeDepth, "5,2");
        
        paneOne.add(lbPartUnit, "0,3");
        paneOne.add(cbPartUnit, "1,3");
        // 物料PO单位和换算率
        paneOne.add(lbPOUnit, "2, 3");
        paneOne.add(txtPOUnit, "3, 3");
        poUnitRatePane.setLayout(new BorderLayout());
        poUnitRatePane.add(lbFirst, BorderLayout.WEST);
        poUnitRatePane.add(txtPOUnitRate, BorderLayout.CENTER);
        poUnitRatePane.add(lbLast, BorderLayout.EAST);
        // The constraint "4,3,5,3" spans the rate pane from column 4 to column 5 of row 3, so it
        // takes the space of one label and one field.
        paneOne.add(poUnitRatePane, "4,3,5,3");

        ((JTextField) cbPartUnit.getEditor().getEditorComponent()).getDocument().addDocumentListener(new DocumentListener() {

            // Every kind of document change needs the same recalculation, so all three callbacks
            // call unit_actiong.
            public void changedUpdate(DocumentEvent e) {
                unit_actiong();

            }

            public void insertUpdate(DocumentEvent e) {
                unit_actiong();
            }

            public void removeUpdate(DocumentEvent e) {
                unit_actiong();
            }
        });
        this.txtPOUnit.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                unit_actiong();
            }

            public void insertUpdate(DocumentEvent e) {
                unit_actiong();
            }

            public void removeUpdate(DocumentEvent e) {
                unit_actiong();
            }
        });

        centerPane.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(cbPane, BorderLayout.WEST);
        this.add(centerPane, BorderLayout.CENTER);
        centerPane.add(paneOne, BorderLayout.CENTER);
        ClientUtil.setRequisiteLabel(lbPartUnit);
        // Initial call while both unit texts are still empty, so the rate field starts out hidden.
        unit_actiong();
    }

    public void afterActive() {
    }

    public boolean beforeFinish() {
        return true;
    }

    public String getDescription() {
        // The description is formatted with the part number from vo's primary key.
        return EngineeringUtil.getString("UWPartGeneralPane.General_Information", new String[] { vo.getPk().getPartNumber() });
    }

    public String getTitle() {
        return EngineeringUtil.getString("UWPartGeneralPane.Title");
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
     * Every early false return comes before any setter, so a rejected leave leaves vo unchanged.
     */
    public boolean beforeLeave() {
        // Trimming runs first so the checks and the blank tests below see text without surrounding
        // spaces.
        ClientUtil.trimWindowTextFields(this);
        
        if(vo != null) {
            // The label text, with its trailing colon removed, names the field that is being
            // checked for a number.
            if(!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(EngineeringUtil.getString("UWPartGeneralPane.Shipping_Weight")), txtShippingWeight, this)) {
                return false;
            }
            if(!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.Volume")), txtVolume, this)) {
                return false;
            }
            // The selected unit, or "" when nothing is selected, is compared case-insensitively
            // with the stored unit; for example, a stored "EA" and a selected "ea" count as
            // unchanged and no prompt appears.
            if(!(cbPartUnit.getSelectedItem() == null ? "" : cbPartUnit.getSelectedItem().toString()).equalsIgnoreCase(vo.getPartUnit())) {
                // && binds tighter than ||, so the change passes with no dialog only when the
                // stored unit is non-null and empty; in every other case a yes/no dialog appears,
                // and choosing No returns false.
                if (null != vo.getPartUnit() && vo.getPartUnit().equalsIgnoreCase("") ||
                    CommonUI.showYesNoConfirm(this, EngineeringUtil.getString("UWPartGeneralPane.PartUnitChange"))) {
                    
                } else {
                    return false;
                }
            }
            
            // Fixed marker strings: any non-empty value reads back as ticked in the constructor.
            vo.setNewPart(cbNewPart.isSelected() ? "ENGINEERING USE ONLY" : "");
            vo.setTraceable(cbTraceable.isSelected() ? "TRACEABLE" : "");
            // The weight is stored as a Float and the volume, below, as a BigDecimal; both are
            // parsed from text that ClientUtil.getStringNumber has normalised.
            vo.setShippingWeight(new Float(ClientUtil.getStringNumber(txtShippingWeight.getText())));
            vo.setShippingWeightUnit(shippingWeightUnitComBox.getSelectedItem() == null ? "" : shippingWeightUnitComBox.getSelectedItem().toString());
            vo.setPartUnit(cbPartUnit.getSelectedItem() == null ? "" : cbPartUnit.getSelectedItem().toString());         
            vo.setCommodityCode(txtCommodityCode.getText());
            vo.setBuyerCode( buyerCodeComBox.getSelectedItem() == null ? "" : buyerCodeComBox.getSelectedItem().toString());
            vo.setMakeBuy(cbMakeBuyX.getSelectedItem() == null ? "" : cbMakeBuyX.getSelectedItem().toString());
            vo.setModelNumber(txtModel.getText());
            vo.setVolume(new BigDecimal(ClientUtil.getStringNumber(txtVolume.getText())));
            vo.setVolumeUnit(txtVolumeUnit.getSelectedItem() == null ? "" : txtVolumeUnit.getSelectedItem().toString());
            // 零部件长宽高设值
            if (txtShippingVolumeDepth.getText().trim().equals("")) {
                vo.setShippingDepth(BigDecimal.ZERO);
            } else {
                vo.setShippingDepth(new BigDecimal(ClientUtil.getStringNumber(txtShippingVolumeDepth.getText())));
            }
            if (txtShippingVolumeLength.getText().trim().equals("")) {
                vo.setShippingLength(BigDecimal.ZERO);
            } else {
                vo.setShippingLength(new BigDecimal(ClientUtil.getStringNumber(txtShippingVolumeLength.getText())));
            }
            if (txtShippingVolumeWidth.getText().trim().equals("")) {
                vo.setShippingWidth(BigDecimal.ZERO);
            } else {
                vo.setShippingWidth(new BigDecimal(ClientUtil.getStringNumber(txtShippingVolumeWidth.getText())));
            }
            vo.setProductCode(txtProductCode.getText());
            // A blank rate is stored as one, meaning one PO unit equals one part unit.
            if (txtPOUnitRate.getText().trim().equals("")){
                vo.setPartPoUnitRate(BigDecimal.ONE);
            }
            else{
                // When the text fails ClientUtil.isDoubleDigit, no setter runs and vo keeps its
                // earlier rate.
                if(ClientUtil.isDoubleDigit(txtPOUnitRate.getText(),false)){
                    vo.setPartPoUnitRate(new BigDecimal(ClientUtil.getStringNumber(txtPOUnitRate.getText())));
                }
            }
            // The PO unit is stored in upper case, but the text field keeps what the user typed.
            vo.setPartPoUnit(txtPOUnit.getText().toUpperCase());
        }

        return true;
    }
    // 显示PO单位与部件单位的换算说明，两者都有值时才显示换算率
    private void unit_actiong(){
        // Example: PO unit "BOX" and part unit "EA" give lbFirst "(1BOX = " and lbLast " EA)",
        // with no space between the 1 and the PO unit.
        String poUnit = txtPOUnit.getText();
        String fstStr = "";
        if (poUnit!=null&&!"".equals(poUnit)){
            fstStr = "(1"+poUnit+" = ";
        }
        String lstStr = "";
        // Reads the editor text, not the selected item, so text that is still being typed is
        // reflected.
        String unit = ((JTextField) cbPartUnit.getEditor().getEditorComponent()).getText();
        if(!"".equals(unit)){
            lstStr = " "+unit+")";
        }
        lbFirst.setText(fstStr);
        lbLast.setText(lstStr);
        // Hiding the rate field does not clear it, so beforeLeave still saves whatever rate text
        // is in it.
        boolean show = !"".equals(fstStr)&&!"".equals(lstStr);
        lbFirst.setVisible(show);
        txtPOUnitRate.setVisible(show);
        lbLast.setVisible(show);
    }

}
