/*
 * Read-only panel showing one where-used result: the part key, its description, and its on-hand,
 * on-demand and on-order quantities in a two-row grid. init sets the localized label text and
 * places the components once in the constructor. setVO then copies one BillWhereUsedResult into
 * the fields and keeps it in vo.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillWhereUsedResult;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.browserpane.OnDemandBrowserPane;
import bb.gui.swing.browserpane.OnHandBrowserPane;
import bb.gui.swing.browserpane.OnOrderBrowserPane;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BomMultiPartWhereUsedInfoPane extends JPanel {

    JLabel lbPart = new JLabel();
    PartPKPane txtPart = new PartPKPane();

    JLabel lbDes = new JLabel();

    JLabel lbOnHand = new JLabel();
    OnHandBrowserPane txtOnHand = new OnHandBrowserPane();

    JLabel lbOnDemand = new JLabel();
    OnDemandBrowserPane txtOnDemand = new OnDemandBrowserPane();

    JLabel lbOnOrder = new JLabel();
    OnOrderBrowserPane txtOnOrder = new OnOrderBrowserPane();

    DisplayTextField txtDes = new DisplayTextField();

    BillWhereUsedResult vo = null;
    JPanel totalPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
    JLabel lbTotalQty = new JLabel();

    // -2.0 = preferred size, -1.0 = fill
    double rows[] = {-2.0, -2.0};
    double columns[] = {-2.0, -1.0, -2.0,
            -1.0, -2.0, -1.0
    };
    /**
     * The six columns form three label-and-field pairs per row: each label gets its preferred
     * width and each field fills the remaining space.
     */
    TableLayoutEx layout = new TableLayoutEx(columns, rows);

    public BomMultiPartWhereUsedInfoPane() {
        init();
    }

    private void init() {
        lbPart.setText(EngineeringUtil.getString("BomMultiPartWhereUsedInfoPane.Part"));

        lbDes.setText(EngineeringUtil.getString("BomOEMPrintGenerator.Description"));

        lbOnDemand.setText(EngineeringUtil.getString("BomMultiPartWhereUsedInfoPane.OnDemand"));
        lbOnHand.setText(EngineeringUtil.getString("BomMultiPartWhereUsedInfoPane.OnHand"));
        lbOnOrder.setText(EngineeringUtil.getString("BomMultiPartWhereUsedInfoPane.OnOrder"));
        lbTotalQty.setText(EngineeringUtil.getString("BomMultiPartWhereUsedInfoPane.TotalQty"));

        this.setLayout(layout);

        add(lbPart, "0,0");
        add(txtPart, "1,0");

        add(lbOnHand, "2,0");
        add(txtOnHand, "3,0");

        add(lbOnDemand, "4,0");
        add(txtOnDemand, "5,0");

        add(lbOnOrder, "0,1");
        add(txtOnOrder, "1,1");

        add(lbDes, "2,1");
        // "3,1,5,1" stretches the description from column 3 to column 5 in row 1, covering the
        // last two pairs of the second row.
        add(txtDes, "3,1,5,1");
    }

    /**
     * vo must not be null, since its part key is read at once; each browse pane gets the same part
     * key with its own quantity.
     */
    void setVO(BillWhereUsedResult vo) {
        this.vo = vo;
        txtPart.setPK(vo.getPartPk());
        txtDes.setText(vo.getDescription());

        txtOnDemand.setPartPK(vo.getPartPk(), vo.getOndemand());
        txtOnHand.setPartPK(vo.getPartPk(), vo.getOnhand());
        txtOnOrder.setPartPK(vo.getPartPk(), vo.getOnorder());
    }
}
