/*
 * Shows a bill of materials as a tree table under a hidden root, fetching each BOM's items only
 * when its node is expanded. setRoot turns the top bill into an item and adds it as the single
 * root. The lazy loader then calls addChildNode for each BOM node, which fetches the items on the
 * calling thread (print) or on a detail thread and hands them to addChildren. Each new child is
 * checked against its ancestors by isChildContainFather. A repeat gets a critical alarm, loses its
 * bill so it cannot expand, and gets the WARNING property that prepareRenderer paints red.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillItemPK;
import bb.common.BillItemWithPartInfoResult;
import bb.common.BillPK;
import bb.common.BillWithPartInfoResult;
import bb.common.PartPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ReflectUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CustomBackground;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.PartTypeComparator;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BOMRenderer;
import bb.gui.swing.renderer.BuyerCodeRenderer;
import bb.gui.swing.renderer.PartOnlyWithPARenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableCellRenderer;

import calralia.AlarmSeverity;
import calralia.AlarmState;
import calralia.Element;
import calralia.ElementAttribute;
import calralia.TDataBox;
import calralia.tree.LazyLoader;

/**
 * 用于显示BOM树结构<br>
 * 使用懒加载<br>
 * 添加子父节点循环检查，有循环显示红色
 */
public class BomTTreeTable extends HyperTTreeTable {
    /**
     * Any non-null value under this key turns the first column red. It is put on a child that
     * repeats an ancestor, and on an ancestor whose name matched the check.
     */
    public final static String WARNING = "warning"; //可能存在循环的客户端属性
    private TDataBox box;
    /**
     * Sent with every item query to the server; only the two-argument constructor sets it.
     */
    private boolean needMfg = false;
    /**
     * Set by each setRoot call; when true, addChildNode queries the server on the calling thread
     * instead of a detail thread.
     */
    private boolean isPrint = false;

    /**
     * 显示bom不包含位号属性的树
     */
    public BomTTreeTable() {
        // Default column set, built by getBomTree below.
        registerElementClassAttributes(BB2Node.class, getBomTree());
        init();
    }

    public BomTTreeTable(List<ElementAttribute> attributes, boolean needMfg) {
        this.needMfg = needMfg;
        registerElementClassAttributes(BB2Node.class, attributes);
        init();
    }

    /**
     * The tree root is hidden, so clearing and adding a single synthetic root makes its children
     * the visible top level. A tree for print (isPrint) fetches each BOM's items at once, as it is
     * read right after it is expanded.
     */
    public void setRoot(BillWithPartInfoResult bill, boolean isPrint) {
        // Set before the root is expanded, since addChildNode reads it when the root and later
        // nodes load.
        this.isPrint = isPrint;
        box.clear();
        // The converted root carries the bill value "BOM", so isBom is true and the root can be
        // expanded.
        BillItemWithPartInfoResult result = covertBillToBillItem(bill);
        BB2Node root = new BB2Node();
        root.setUserObject(result);
        root.setName(result.getPartPk().getPartNumber());
        box.addElement(root);
        // Expanding the hidden root asks the lazy loader for its items, which become the visible
        // top level.
        getTree().expand(root);
        packColumns();
    }

    private void init() {
        box = getDataBox();
        getTree().setRootVisible(false);
        setElementIconGenerator();
        setElementClass(BB2Node.class);
        setRowHeight(20);
        initExtendColumn();
        getColumnByName("table.column.tree").setDisplayName(EngineeringUtil.getString("BomTTreeTable.PartNumber"));
        // The loader works only through client properties: "loading" is set while a query is
        // pending, and "isLoaded" is set once children are in place or the node is known to have
        // none.
        getTree().setLazyLoader(new LazyLoader() {
            public void load(Element element) {
                if (isBom(element)) {
                    // A BOM whose items are on their way is not asked a second time, so its items
                    // are not added twice.
                    if (element.getClientProperty("loading") != null) {
                        return;
                    }
                    element.putClientProperty("loading", true);
                    // The part key is read through the "bb2." client property prefix, the same
                    // prefix the column definitions use.
                    PartPK pk = (PartPK) element.getClientProperty("bb2.partPk");
                    BillPK bomPK = new BillPK(pk.getPartNumber(), pk.getPartType());
                    addChildNode(bomPK, element);
                } else {
                    // A non-BOM node has nothing to fetch, so it is marked loaded at once.
                    element.putClientProperty("isLoaded", true);
                }
            }

            public boolean isLoaded(Element element) {
                return element.getClientProperty("isLoaded") != null;
            }

            public boolean isLeaf(Element element) {
                return !isBom(element);
            }

        });
    }

    /**
     * Adds one BB2Node per returned item under parent, registering each in the data box, and flags
     * any item that repeats an ancestor.
     */
    private void addChildren(Collection list, Element parent) {
        // The pending flag is cleared before anything else. An empty or null result then returns
        // before isLoaded is set, so the node counts as unloaded and the loader may query it
        // again.
        parent.putClientProperty("loading", null);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Iterator it = list.iterator(); it.hasNext();) {
            BB2Node node = new BB2Node();
            BillItemWithPartInfoResult item = (BillItemWithPartInfoResult) it.next();
            node.setUserObject(item);
            node.setName(item.getPartPk().getPartNumber());
            parent.addChild(node);
            box.addElement(node);
            // The key "partNumber,partType" matches the form isChildContainFather builds for each
            // ancestor.
            if (isChildContainFather(parent, item.getPartPk().getPartNumber() + "," + item.getPartPk().getPartType())) {
                AlarmState alarmState = new AlarmState();
                alarmState.addAcknowledgedAlarm(AlarmSeverity.CRITICAL);
                node.setAlarmState(alarmState);
                // An empty bill makes isBom false, so the repeated node is a leaf and cannot
                // expand into the cycle again.
                item.setBill("");
                node.putClientProperty(WARNING, true);
            }
        }
        // Set only after all children are added, so isLoaded stays false while children are still
        // being added.
        parent.putClientProperty("isLoaded", true);
    }

    /**
     * 加载子节点
     * 
     * @param parentBillPK 父节点
     * @param parentElement 父节点元素
     */
    private void addChildNode(final BillPK parentBillPK, final Element parentElement) {
        // In print mode the query runs right here; a server error is shown to the user and no
        // children are added.
        if (isPrint) {
            try {
                addChildren(EngServerActionManager.getInstance().findBillItemWithPartInfoByBillPk(parentBillPK,
                        ClientContext.getLanguageCode(), needMfg), parentElement);
            } catch (ServerActionException e) {
                ClientUtil.showException(this, e);
            }
            return;
        }
        // Otherwise queryFromServer fetches the items and actionPerformed receives that collection
        // and adds the children.
        new AbstractDetailThread(this) {
            @Override
            public Object queryFromServer() throws ServerActionException {
                return EngServerActionManager.getInstance().findBillItemWithPartInfoByBillPk(parentBillPK,
                        ClientContext.getLanguageCode(), needMfg);
            }

            @Override
            public void actionPerformed(Object obj) throws Exception {
                Collection coll = (Collection) obj;
                addChildren(coll, parentElement);
            }
        }.execute();
    }

    /**
     * 如果其父亲节点存在这个节点，这表示一个循环。
     * 
     * @param node0 要检查的节点
     * @param name 待检查子节点的Partnumber，逗号，零部件类型
     * @return true 有循环；false无循环
     */
    public boolean isChildContainFather(Element node0, String name) {
        // Ends the walk once it has passed the top of the tree.
        if (node0 == null) {
            return false;
        }
        // The node itself is compared first, so an item equal to its own parent is caught. For
        // example, a BOM A whose items include A,T gives "A,T" here and returns true.
        BillItemWithPartInfoResult item = (BillItemWithPartInfoResult) node0.getUserObject();
        String nameNode = item.getPartPk().getPartNumber() + "," + item.getPartPk().getPartType();
        if (nameNode.equalsIgnoreCase(name)) {
            return true;
        }
        // Example: under root A,T, loading B,T's items returns A,T. B's key differs, so the walk
        // checks B's parent and then repeats on A, whose key matches.
        Element node = node0.getParent();
        if (node == null) {
            return false;
        }
        if (node.getName().equalsIgnoreCase(name)) {
            node.putClientProperty(WARNING, true);
            return true;
        }
        return isChildContainFather(node, name);
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
        // The base renderer prepares the cell first; only the foreground is changed afterwards.
        Component com = super.prepareRenderer(renderer, rowIndex, vColIndex);
        Element element = this.getElementByRowIndex(rowIndex);
        // Cells drawn by a CustomBackground renderer keep their own colours.
        if (renderer instanceof CustomBackground) {
            return com;
        }
        // 设置红色字体
        if (element.getClientProperty(WARNING) != null && vColIndex == 0) {
            com.setForeground(Color.RED);
        }
        return com;
    }

    /**
     * 将BillWithPartInfoResult转换成BillItemWithPartInfoResult
     * 
     * @param bom Bom
     * @return BillItemWithPartInfoResult
     */
    public static BillItemWithPartInfoResult covertBillToBillItem(BillWithPartInfoResult bom) {
        // Copies the bill's part data into an item row. Quantity and kit are null, sequence and
        // item number are empty, and bill is set to "BOM" so the root counts as expandable.
        BillItemWithPartInfoResult result = new BillItemWithPartInfoResult();
        result.setPartPk(bom.getPartPk());
        result.setRevision(bom.getRevision());
        result.setHold(bom.getHold());
        result.setDrawing(bom.getDrawing());
        result.setBill("BOM");
        result.setTraceable(bom.getTraceable());
        result.setSaleable(bom.getSaleable());
        result.setDescription(bom.getDescription());
        result.setWi(bom.getWi());
        result.setPartUnit(bom.getPartUnit());
        result.setMakeBuy(bom.getMakeBuy());
        result.setWeight(bom.getWeight());
        result.setWeightUnit(bom.getWeightUnit());
        result.setVolume(bom.getVolume());
        result.setVolumeUnit(bom.getVolumeUnit());
        result.setBuyerCode(bom.getBuyerCode());
        result.setMaterial(bom.getMaterial());
        result.setModelNumber(bom.getModelNumber());
        result.setCommodityCode(bom.getCommodityCode());
        result.setDetectionStandard(bom.getDetectionStandard());
        // The item key reuses the bill's number and type with an empty item number.
        result.setBillItemPk(new BillItemPK(bom.getBillPk().getBillNumber(), bom.getBillPk().getBillType(), ""));
        result.setTraceableLevel(bom.getTraceableLevel());
        result.setPartQuantity(null);
        result.setAsmSequenceNo("");
        result.setKitNumber(null);
        result.setPartManufacturer(bom.getPartManufacturer());
        result.setLeadTime(bom.getLeadTime());
        return result;
    }

    /**
     * 判断这个元素的对象是否是个BOM节点
     * 
     * @param ele 元素
     * @return true 是个BOM节点；false 不是BOM节点
     */
    public static boolean isBom(Element ele) {
        try {
            // The "bill" bean property is read by reflection. Any non-empty value, such as "BOM",
            // counts as a BOM. Null or empty gives false, and a failed read shows the exception
            // and also gives false.
            String value = (String) ReflectUtil.getObjectBeanValue(ele.getUserObject(), "bill");
            return value != null && !"".equalsIgnoreCase(value);
        } catch (Exception e) {
            ClientUtil.showException(e);
        }
        return false;
    }

    @Override
    protected boolean canExpand(Element element) {
        // Only BOM nodes expand, the same rule the loader's isLeaf applies.
        return isBom(element);
    }

    /**
     * Column definitions for the default constructor; each key reads a "bb2." property of the
     * node's item.
     */
    private List<ElementAttribute> getBomTree() {
        List<ElementAttribute> result = new ArrayList<ElementAttribute>();
        result.add(HyperElementTable.createClientProperty("bb2.billItemPk.billItemNumber",
                EngineeringUtil.getString("BomTreeTableModel.Column.Item"), false, new CenteredRenderer()));
        result.add(HyperElementTable.createClientProperty("bb2.partPk",
                EngineeringUtil.getString("BomTreeTableModel.Column.PartType"), false,
                new PartOnlyWithPARenderer(), new PartTypeComparator()));
        // 增加HS编号
        result.add(HyperElementTable.createClientProperty("bb2.commodityCode",
                WareHouseUtil.getString("InventoryListResu.CommodityCode"), false));
        result.add(HyperElementTable.createClientProperty("bb2.partQuantity",
                EngineeringUtil.getString("BomTreeTableModel.Column.Qty"), false,
                new NumberRenderer()));
        result.add(HyperElementTable.createClientProperty("bb2.bill",
                EngineeringUtil.getString("BomTreeTableModel.Column.BOM"), false, new BOMRenderer()));
        result.add(HyperElementTable.createClientProperty("bb2.partUnit",
                EngineeringUtil.getString("BomTreeTableModel.Column.Unit"), false, new CenteredRenderer()));
        // One column built from both the weight and weightUnit properties, as the attribute string
        // names them.
        result
                .add(HyperElementTable
                        .createClientProperty(
                                "bb2.Object:bb.gui.base.WeightUnit(java.lang.Float,java.lang.String):weight+weightUnit",
                                EngineeringUtil.getString("BomTreeTableModel.Column.WT_unit"), false,
                                new RightRenderer()));
        result.add(HyperElementTable.createClientProperty("bb2.description",
                EngineeringUtil.getString("BomTreeTableModel.Column.Description"), false, true));
        result.add(HyperElementTable.createClientProperty("bb2.comments",
                EngineeringUtil.getString("BomTreeTableModel.Column.Comments"), false, true));
        result.add(HyperElementTable.createClientProperty("bb2.buyerCode",
                EngineeringUtil.getString("BomTreeTableModel.Column.BuyerCode"), false, new BuyerCodeRenderer()));
        return result;
    }
}
