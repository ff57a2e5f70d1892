/*
 * Shows one BOM as a lazily loaded tree table and computes each node's manufacturing time. A
 * node's time is its own lead time plus the largest time among its children. setVO fills the
 * general pane and the tree, expands every node, then collapses back to the root's first level and
 * computes times from the root. Each later node added to the tree's data box triggers loading of
 * that node and a full recomputation from the root. Results are stored on each node as the client
 * property "totalLeadTime", which getBomTree maps to a column. The lookup button reloads a BOM
 * through retrieveVO, which keeps the current BOM type.
 */
package bb.app.bomleadtime;

import bb.common.BillItemWithPartInfoResult;
import bb.common.BillPK;
import bb.common.BillWithPartInfoResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.eng.EngineeringUtil;
import bb.app.lite2.eng.bom.PartGeneralInfoPane;
import bb.app.lite2.eng.bom.BomTTreeTable;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.PartTypeComparator;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BOMRenderer;
import bb.gui.swing.renderer.DwgRenderer;
import bb.gui.swing.renderer.MakeBuyRenderer;
import bb.gui.swing.renderer.PartOnlyWithPARenderer;
import bb.gui.swing.renderer.RevRenderer;
import bb.gui.swing.renderer.TraceableRenderer;
import bb.gui.swing.renderer.WIRenderer;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;
import calralia.ElementAttribute;
import calralia.tree.LazyLoader;

public class BomLeadTimeUI extends ClientUI implements DetailUI, PrintableDetailUI {

    /**
     * getBomTree is static, so it can supply the columns in this field initializer before the
     * constructor body runs.
     */
    BomTTreeTable table = new BomTTreeTable(getBomTree(), true);
    ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,print,refresh,lookup|close");
    PartGeneralInfoPane generalPane = new PartGeneralInfoPane(true);
    JPanel mainPane = new JPanel(new BorderLayout());
    JTabbedPane tab = new JTabbedPane();
    /**
     * The BOM shown last; retrieveVO takes the default number and type from it, so setVO must have
     * been called first.
     */
    private BillWithPartInfoResult vo = null;

    public BomLeadTimeUI() {
        init();
    }

    private void init() {
        this.setLayout(new BorderLayout());
        this.add(mainPane);
        mainPane.setBorder(ClientUtil.createEmptyBorder());
        mainPane.add(generalPane, BorderLayout.NORTH);
        mainPane.add(tab);
        tab.addTab("items", new JScrollPane(table));
        this.add(buttonPane, BorderLayout.SOUTH);
        this.setTitle("BOM Manufacturing Time");
        // The items of each BOM come from the server after setVO, one BOM at a time: each new node
        // has its own items loaded in turn, so the whole tree is read, and the times are summed
        // again from the top.
        table.getDataBox().addDataBoxListener(new DataBoxAdapter() {
            public void elementAdded(DataBoxEvent event) {
                final BB2Node node = (BB2Node) event.getElement();
                // Loading runs later on the event thread, after the add event is handled. The
                // isLoaded check keeps a node from being loaded twice.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        LazyLoader loader = table.getTree().getLazyLoader();
                        if (!loader.isLoaded(node)) {
                            loader.load(node);
                        }
                        // Every added node triggers a recomputation over the whole tree from the
                        // first root element, so new children's times move up to all their
                        // ancestors.
                        caculateLeadTime((BB2Node) table.getDataBox().getRootElements().get(0));
                        table.repaint();
                    }
                });
            }
        });
    }

    public void setVO(BillWithPartInfoResult vo) {
        this.vo = vo;
        generalPane.setVO(vo);
        table.setRoot(vo, true);
        buttonPane.getLookUpPane().setLookupText(vo.getBillPk().getBillNumber());
        // This assumes setRoot left at least one root element.
        BB2Node root = (BB2Node)table.getDataBox().getRootElements().get(0);
        // The full expansion walks every node reachable at this point; collapseAll and
        // expand(root) then leave only the root's direct children visible.
        expandNode(root);
        table.getTree().collapseAll();
        table.getTree().expand(root);
        // This first pass covers the nodes present now; the data-box listener repeats it as more
        // nodes arrive.
        caculateLeadTime(root);
    }

    /**
     * Walks the subtree, computes the manufacturing time (own lead time plus the
     * longest child time) and writes it to the tree as "totalLeadTime".
     */
    private BigDecimal caculateLeadTime(BB2Node node) {
        BillItemWithPartInfoResult bill = (BillItemWithPartInfoResult)node.getUserObject();
        // Every node needs a non-null lead time, because it is added to the child maximum below.
        BigDecimal leadTime = bill.getLeadTime();
        BigDecimal manufacturingTime = leadTime;
        Iterator<BB2Node> it = node.children();
        // Starting from zero gives a leaf its own lead time as its total. Example: a node with
        // lead time 2 whose children total 3 and 5 gets 2 + 5 = 7. Siblings are treated as
        // parallel, and part quantity is not used.
        BigDecimal maxChildTime = BigDecimal.ZERO;
        while (it.hasNext()) {
            BB2Node child = it.next();
            BigDecimal childTime = caculateLeadTime(child);
            if(maxChildTime.compareTo(childTime)<0){
                maxChildTime = childTime;
            }
        }
        manufacturingTime = leadTime.add(maxChildTime);
        // The key must match the "totalLeadTime" column in getBomTree, or the computed value is
        // not shown.
        node.putClientProperty("totalLeadTime",manufacturingTime);
        return manufacturingTime;
    }

    /**
     * expand tree by the root node.
     */
    private void expandNode(BB2Node node) {
        // expandAll is called on this node and then again on each descendant during the recursion.
        table.getTree().expandAll(node);
        Iterator<BB2Node> it = node.children();
        while (it.hasNext()) {
            BB2Node child = it.next();
            expandNode(child);
        }
    }

    /**
     * Each column is bound to a key path, and most paths start with "bb2.". The "totalLeadTime"
     * column has no prefix and reads the client property written by caculateLeadTime. The two
     * lead-time columns share the same header text.
     */
    public static List<ElementAttribute> getBomTree() {
        List<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty("bb2.billItemPk.billItemNumber",
                EngineeringUtil.getString("BomTreeTableModel.Column.Item"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partPk",
                EngineeringUtil.getString("BomTreeTableModel.Column.PartType"), false, new PartOnlyWithPARenderer(), new PartTypeComparator()));
        attributes.add(HyperElementTable.createClientProperty("bb2.makeBuy",
                EngineeringUtil.getString("BomTreeTableModel.Column.MakeBuy"), false, new MakeBuyRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partQuantity",
                EngineeringUtil.getString("BomTreeTableModel.Column.Qty"), false, new NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.bill",
                EngineeringUtil.getString("BomTreeTableModel.Column.BOM"), false, new BOMRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.drawing",
                EngineeringUtil.getString("BomTreeTableModel.Column.DWG"), false, new DwgRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.revision",
                EngineeringUtil.getString("BomTreeTableModel.Column.Revision"), false, new RevRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.detectionStandard",
                EngineeringUtil.getString("PartBasicInfo.DetectionStandard"), false, new TraceableRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.wi",
                EngineeringUtil.getString("BomTreeTableModel.Column.WI"), false, new WIRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partUnit",
                EngineeringUtil.getString("BomTreeTableModel.Column.Unit"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.WeightUnit(java.lang.Float,java.lang.String):weight+weightUnit",
                EngineeringUtil.getString("BomTreeTableModel.Column.WT_unit"), false, new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.description",
                EngineeringUtil.getString("BomTreeTableModel.Column.Description"), false, true));
        attributes.add(HyperElementTable.createClientProperty("bb2.leadTime",
                StringUtil.removeLastColon(EngineeringUtil.getString("PartInventoryPane.Lead_Time")), false, true));
        attributes.add(HyperElementTable.createClientProperty("totalLeadTime",
                StringUtil.removeLastColon(EngineeringUtil.getString("PartInventoryPane.Lead_Time")), false, true));
        attributes.add(HyperElementTable.createClientProperty("bb2.comments",
                EngineeringUtil.getString("BomTreeTableModel.Column.Comments"), false, true));
        return attributes;
    }

    @Override
    public Object getLookUpPK(String text) {
        // The lookup text is passed on unchanged as the key, with no upper-casing, unlike the
        // search pane.
        return text;
    }

    @Override
    public Object retrieveVO(Object key) throws ServerActionException {
        // The current BOM's number and type are the defaults. A non-empty key replaces only the
        // number, so looking up "B" while showing BOM "A" of type T fetches "B" of type T. A null
        // or empty key reloads the current BOM.
        BillPK pk = new BillPK(vo.getBillPk().getBillNumber(), vo.getBillPk().getBillType());
        if (key != null && !key.toString().isEmpty()) {
            pk.setBillNumber(key.toString());
        }
        BillWithPartInfoResult bom = EngServerActionManager.getInstance().getBillWithPartInfoByBillPk(
                pk, ClientContext.getLanguageCode());
        return bom;

    }

    @Override
    public TemplateGenerator getConcretGenerator() {
        return null;
    }

    @Override
    public PrintSettingPane getConcretSettingPane() {
        return null;
    }

    @Override
    public Object[] getTemplatePrintData() {
        return null;
    }
}
