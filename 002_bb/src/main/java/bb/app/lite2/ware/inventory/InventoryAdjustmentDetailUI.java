/*
 * A read-only form for one inventory adjustment, showing part number and type, who counted it and
 * when, old and new on-hand quantity, old and new cost, and comments. The constructor builds the
 * layout and sets the title. setVO stores the VO and fills every field from it. retrieveVO fetches
 * the adjustment again using the stored VO's id, so setVO has to run before retrieveVO is called.
 */
package bb.app.lite2.ware.inventory;

import bb.common.InventoryAdjustmentVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * <p/>
 * This class responsible for show detail UI of InventoryAdjustment .
 * <p/>
 */
public class InventoryAdjustmentDetailUI extends ClientUI implements DetailUI
{
    /**
     * Each label is localized under an "InventoryAdjustmentShowUI." key; each label is paired with
     * the display field declared after it.
     */
    JLabel lbPartNumber = new JLabel(WareHouseUtil.getString("InventoryAdjustmentShowUI.PartNumber"));
    DisplayTextField txtPartNumber = new DisplayTextField();
    JLabel lbPartType = new JLabel(WareHouseUtil.getString("InventoryAdjustmentShowUI.PartType"));
    DisplayTextField txtPartType = new DisplayTextField();
    JLabel lbCreateUser = new JLabel(WareHouseUtil.getString("InventoryAdjustmentShowUI.CreateUser"));
    DisplayTextField txtCreateUser = new DisplayTextField();
    JLabel lbCreateTime = new JLabel(WareHouseUtil.getString("InventoryAdjustmentShowUI.CreateTime"));
    DisplayTextField txtCreateTime = new DisplayTextField();
    JLabel lbOldOnhand = new JLabel(WareHouseUtil.getString("InventoryAdjustmentShowUI.OldOnHand"));
    DisplayTextField txtOldOnhand = new DisplayTextField();
    JLabel lbNewOnHand = new JLabel(WareHouseUtil.getString("InventoryAdjustmentShowUI.NewOnHand"));
    DisplayTextField txtNewOnHand = new DisplayTextField();
    JLabel lbOldCost = new JLabel(WareHouseUtil.getString("InventoryAdjustmentShowUI.OldCost"));
    DisplayTextField txtOldCost = new DisplayTextField();
    JLabel lbNewCost = new JLabel(WareHouseUtil.getString("InventoryAdjustmentShowUI.NewCost"));
    DisplayTextField txtNewCost = new DisplayTextField();
    JLabel lbComments = new JLabel(WareHouseUtil.getString("InventoryAdjustmentShowUI.Comments"));
    JTextArea txtComments = new JTextArea();
    JPanel mainPane = new JPanel();
    JPanel bodyPane = new JPanel();
    ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,refresh|close");

    /**
     * The VO last passed to setVO; retrieveVO reads its id.
     */
    private InventoryAdjustmentVO vo = null;

    public InventoryAdjustmentDetailUI()
    {
        // Components are built and laid out before the title is set and ClientUtil.setupWindow is
        // applied.
        init();
        setTitle(WareHouseUtil.getString("InventoryAdjustmentShowUI.InventoryAdjustment"));
        ClientUtil.setupWindow(this);
    }

    private void init()
    {
        mainPane.setLayout(new BorderLayout());
        mainPane.add(bodyPane, BorderLayout.CENTER);
        this.add(windowButtonPane, BorderLayout.SOUTH);
        mainPane.setPreferredSize(new Dimension(10, 30));
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        bodyPane.setBorder(ClientUtil.createGeneralTitleBorder(new Insets(0, 10, 0, 10)));
        // -2.0 = preferred size, -1.0 = fill remaining space
        bodyPane.setLayout(new TableLayoutEx(new double[]{-2.0, -1.0},
                new double[]{-2.0, -2.0, -2.0, -2.0, -2.0,
                        -2.0, -2.0, -2.0, -1.0}, 5, 5));
        this.add(mainPane);
        // Constraints are "column,row": column 0 holds the labels and column 1 the values, with
        // rows 0 to 7 for the field pairs and row 8, the one that fills the remaining height, for
        // the comments.
        bodyPane.add(lbPartNumber, "0,0");
        bodyPane.add(txtPartNumber, "1,0");
        bodyPane.add(lbPartType, "0,1");
        bodyPane.add(txtPartType, "1,1");
        bodyPane.add(lbCreateUser, "0,2");
        bodyPane.add(txtCreateUser, "1,2");
        bodyPane.add(lbCreateTime, "0,3");
        bodyPane.add(txtCreateTime, "1,3");
        bodyPane.add(lbOldOnhand, "0,4");
        bodyPane.add(txtOldOnhand, "1,4");
        bodyPane.add(lbNewOnHand, "0,5");
        bodyPane.add(txtNewOnHand, "1,5");
        bodyPane.add(lbOldCost, "0,6");
        bodyPane.add(txtOldCost, "1,6");
        bodyPane.add(lbNewCost, "0,7");
        bodyPane.add(txtNewCost, "1,7");
        // The comments label is aligned left and top so it sits beside the first line of the tall
        // comments row instead of centered in it.
        bodyPane.add(lbComments, "0,8,l,t");
        bodyPane.add(new JScrollPane(txtComments), "1,8");
        // Seven visible rows, read-only, wrapped at word boundaries, with the background taken
        // from a display field so the comments look like the other read-only values.
        txtComments.setRows(7);
        txtComments.setBackground(txtNewCost.getBackground());
        txtComments.setEditable(false);
        txtComments.setWrapStyleWord(true);
        txtComments.setLineWrap(true);
    }

    /**
     * Both vo and its old cost must be non-null, since toString is called on getOldCost; the old
     * cost is formatted from its string form, while the new cost goes through the number
     * formatter.
     */
    public void setVO(InventoryAdjustmentVO vo)
    {
        this.vo = vo;
        txtPartNumber.setText(vo.getPartNumber());
        txtPartType.setText(vo.getPartType());
        txtCreateUser.setText(vo.getCountedBy());
        txtCreateTime.setText(vo.getCountedDate());
        txtOldOnhand.setText(vo.getOldOnhandQty());
        txtNewOnHand.setText(vo.getNewOnhandQty());
        txtOldCost.setText(ClientUtil.getStringControlledDecimal(vo.getOldCost().toString()));
        txtNewCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getNewCost()));
        txtComments.setText(vo.getComments());
    }

    /**
     * Lookup by text is not supported; null is returned for any text.
     */
    public Object getLookUpPK(String text)
    {
        return null;
    }

    /**
     * The key argument is ignored and the stored VO's id is used, so calling this before setVO
     * throws a NullPointerException.
     */
    public Object retrieveVO(Object key) throws ServerActionException
    {
        return WarehouseServerActionManager.getInstance().getInventoryAdjustment(vo.getIi());
    }

}
