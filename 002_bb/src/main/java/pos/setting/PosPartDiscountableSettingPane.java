/*
 * Shows a paged, server-backed list of parts whose key matches the part number and type held in
 * two fields, and lets the user open an edit dialog for the selected row. setVO stores the key and
 * refreshes the list, and the list's count and page queries then build a PartPK from those same
 * fields. retrieveVO refreshes the list and returns the key in the array form setVO reads, so the
 * two round-trip. Columns come from getAttributes, which are registered on the table when it is
 * built.
 */
package pos.setting;

import bb.common.PartPK;
import bb.common.PartVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.EditButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import pos.swing.PosPartRenderer;
import pos.swing.PosYesRenderer;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class PosPartDiscountableSettingPane extends ClientUI implements DetailUI
{
    /**
     * Key halves read by every count and page query; they change only through setVO.
     */
    private String partNumber = "";
    private String partType = "";
    private EditButton btnEdit = new EditButton();
    /**
     * Declared before listUI so this field already holds the table when listUI's initializer runs
     * and createTable returns it. The initializer calls getAttributes while the outer object is
     * still being built, which works because getAttributes reads no instance fields.
     */
    private HyperElementTable table = new HyperElementTable()
    {
        {
            this.registerElementClassAttributes(BB2Node.class, PosPartDiscountableSettingPane.this.getAttributes());
            this.initExtendColumn();
            this.setEditable(true);
        }
    };

    protected AbstractListUI listUI = new AbstractListUI()
    {
        {
            // The list is driven only by the key from setVO, so its own search controls are
            // hidden.
            this.getOperationPane().getSearchPane().setVisible(false);
        }

        public int getTotalCount() throws ServerActionException
        {
            // Count and page queries build the same PartPK, so the paging total matches the rows
            // fetched.
            return EngServerActionManager.getInstance().getPartsCountByPK(new PartPK(PosPartDiscountableSettingPane.this.partNumber, PosPartDiscountableSettingPane.this.partType));
        }

        protected Class getVOClass()
        {
            return PartVO.class;
        }

        public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
        {
            return EngServerActionManager.getInstance().findPartsByPK(new PartPK(PosPartDiscountableSettingPane.this.partNumber, PosPartDiscountableSettingPane.this.partType), firstIndex, maxLength);
        }

        protected TTable createTable()
        {
            return PosPartDiscountableSettingPane.this.table;
        }
    };

    public PosPartDiscountableSettingPane()
    {
        init();
        // Called after init, once the components and title are in place.
        ClientUtil.setupWindow(this);
    }

    private void init()
    {
        JPanel mainPane = new JPanel(new BorderLayout());
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        JPanel operationPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        operationPane.add(btnEdit);
        btnEdit.setText(AccountingUtil.getString("ChartOfAccountsDetailTreeUI.Edit"));

        mainPane.add(listUI, BorderLayout.CENTER);
        mainPane.add(operationPane, BorderLayout.SOUTH);

        table.setUpdateButton(btnEdit);
        this.setTitle(CompanySettingsUtil.getString("PosSettingHomePage.PartDiscountableSetting"));

        this.setLayout(new BorderLayout());
        this.add(mainPane, BorderLayout.CENTER);

        this.btnEdit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                edit_actionperformed();
            }
        });
    }

    private void edit_actionperformed()
    {
        // The selected row is cast to PartVO, matching the VO class that listUI declares.
        PartVO part = (PartVO) this.table.getSelectedObject();
        PosPartDiscountableSettingDialog dialog = new PosPartDiscountableSettingDialog(this, part);
        dialog.setVisible(true);
    }

    public List<ElementAttribute> getAttributes()
    {
        List<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        String prefix = "bb2.";
        // Property paths are prefixed with bb2. to match the BB2Node class these attributes are
        // registered for. The part column joins both key halves and draws them with
        // PosPartRenderer.
        attributes.add(HyperElementTable
                .createClientProperty(prefix + "Object:bb.common.PartPK:pk.partNumber+pk.partType", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.PartNumber"), false,
                        new PosPartRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "description", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Description"), false, new LeftRenderer(), true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "modelNumber", EngineeringUtil.getString("PartMaterialListResult.Model"), false, new LeftRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "commodityCode", EngineeringUtil.getString("PartMaterialListResult.CommodityCode"), false, new LeftRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "productCode", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.ProductCode"), false, new LeftRenderer()));
        // The flag columns reuse the dialog's labels with the trailing colon removed, and show
        // their values through PosYesRenderer.
        attributes.add(HyperElementTable.createClientProperty(prefix + "discountable", StringUtil.removeLastColon(CompanySettingsUtil.getString("PosPartDiscountableSettingDialog.Discountable")), false,
                new PosYesRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "taxExempt", StringUtil.removeLastColon(CompanySettingsUtil.getString("PosPartDiscountableSettingDialog.TaxExempt")), false,
                new PosYesRenderer()));
        return attributes;
    }

    public void setVO(Object[] datas)
    {
        // Expects at least two String entries, part number then type; a shorter array or other
        // element types throws.
        this.partNumber = (String) datas[0];
        this.partType = (String) datas[1];
        this.listUI.refresh();
    }

    @Override
    public Object getLookUpPK(String text)
    {
        // Always null, so this pane offers no text lookup.
        return null;
    }

    @Override
    public Object retrieveVO(Object key) throws ServerActionException
    {
        // The key argument is ignored; the current fields are reloaded and returned in the same
        // order setVO reads them.
        this.listUI.refresh();
        return new Object[]
        { this.partNumber, this.partType };
    }
}
