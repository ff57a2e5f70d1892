/*
 * Builds a diagram of one work order item: an overlapping stack of boxes for the item quantity, a
 * staircase of instruction-sequence boxes joined by arrows with small time-entry squares under
 * each, and a stack per component part linked back to the item stack. The constructor runs init,
 * initCalraLia and reloadData in that order. reloadData fills the four data fields in an
 * AbstractDetailThread and then calls installData, which clears the data box and rebuilds every
 * element from those fields. Nodes and links are assigned to the "node" and "link" layers, which
 * initCalraLia registers.
 */
package bb.app.dashboard;

import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemPartDetailItemResult;
import bb.common.WorkOrderItemPartDetailResult;
import bb.common.WorkOrderItemTimeDetailResult;
import bb.common.WorkOrderItemTimeDetailVO;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderWorkInstructionPK;
import bb.common.WorkOrderWorkInstructionSequenceVO;
import bb.common.WorkOrderWorkInstructionVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WorkOrderServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import free.MainUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.Layer;
import calralia.Link;
import calralia.MovableFilter;
import calralia.Node;
import calralia.ResizableNode;
import calralia.TDataBox;
import calralia.CalraLiaUtil;
import calralia.Text;
import calralia.base.OrthogonalLinkDirectionType;
import calralia.network.TNetwork;
import calralia.network.background.ColorBackground;
import calralia.network.ui.ElementUI;
import calralia.network.ui.ResizableNodeUI;

public class A_WoDetailChartUI extends ClientUI {
    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("refresh|ok");
    
    /**
     * Overriding sendToTop with a no-op keeps elements in the order they were added, so each
     * overlapping stack keeps its front-to-back drawing order.
     */
    private TDataBox box = new TDataBox() {
        @Override
        public void sendToTop(Element element) {
            // ignore sendToTop
        }
    };
    
    /**
     * Nodes whose user object is a WorkOrderWorkInstructionSequenceVO get a UI that draws a
     * partial fill over the normal node; every other element gets the default UI. The cast to
     * ResizableNode holds because installData builds sequence nodes with createProductElement.
     */
    private TNetwork network = new TNetwork(box) {
        @Override
        public ElementUI createElementUI(Element element) {
            if (element.getUserObject() instanceof WorkOrderWorkInstructionSequenceVO) {
                return new ResizableNodeUI(network, (ResizableNode) element) {
                    private Integer percent = null;
                    
                    @Override
                    public void paint(Graphics2D g2d) {
                        super.paint(g2d);
                        
                        WorkOrderWorkInstructionSequenceVO seq = (WorkOrderWorkInstructionSequenceVO) element.getUserObject();
                        
                        if (percent == null) percent = CalraLiaUtil.getRandomInt(100);
                        
                        g2d.setColor(Color.cyan.darker());
                        // The fill rectangle is inset by one pixel on the top and left, and its
                        // width is then scaled by percent. For example, width 150 becomes 149, and
                        // at 60 percent it becomes 149*60/100 = 89, since the multiplication
                        // happens before the integer division.
                        Rectangle bounds = getElement().getBounds();
                        bounds.x = bounds.x + 1;
                        bounds.y = bounds.y + 1;
                        bounds.width = bounds.width - 1;
                        bounds.height = bounds.height - 1;
                        bounds.width = bounds.width * percent/100;
                        g2d.fill(bounds);
                        
                        // Draws a vertical line in the node's outline colour at the right edge of
                        // the fill, across the node's full height, marking where the filled part
                        // ends.
                        g2d.setColor(getNode().getCustomDrawOutlineColor());
                        g2d.drawLine(getElement().getBounds().x + bounds.width, getElement().getBounds().y, getElement().getBounds().x + bounds.width, getElement().getBounds().y + getElement().getBounds().height);
                    }
                };
            }
            return super.createElementUI(element);
        }
    };
    
    /**
     * These four fields are written by the query thread and read only by installData. They carry
     * the item, its part requirements, its work instruction and its time entries.
     */
    private WorkOrderItemVO woiVO = null;
    private Set<WorkOrderItemPartDetailItemResult> detailItems = null;
    private WorkOrderWorkInstructionVO wi = null;
    private List<WorkOrderItemTimeDetailVO> times = null;
    
    /**
     * This is the middle box of the item stack. It is the start of the sequence arrow chain and
     * the target of each part-stack link, and it stays null when the item has no quantity.
     */
    private Node parentNode = null;
    /**
     * Each element created below names one of these layers through setLayerID, so the layers must
     * be in the layer model before any element is added.
     */
    private Layer nodeLayer = new Layer("node");
    private Layer linkLayer = new Layer("link");
    
    public A_WoDetailChartUI() {
        init();
        initCalraLia();
        reloadData();
        ClientUtil.setupWindow(this);
    }
    
    private void init() {
        setTitle("Work Order Detail");
        
        JPanel centerPane = new JPanel(new BorderLayout());
        centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        centerPane.add(network, BorderLayout.CENTER);
        add(centerPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
        
        // Removing and re-adding the refresh button moves it to the end of the left button pane.
        buttonPane.getLeftButtonPane().remove(buttonPane.getRefreshButton());
        buttonPane.getLeftButtonPane().add(buttonPane.getRefreshButton());
        buttonPane.getRefreshButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reloadData();
            }
        });
        
        final JButton btnRefresh = buttonPane.getRefreshButton();
        btnRefresh.setText(Util.getString("DialChartUI.Refresh"));
        // When the window is shown, refresh becomes the main window's default button. invokeLater
        // defers this until the current show event has been handled.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent event) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        MainUI.getInstance().getRootPane().setDefaultButton(btnRefresh);
                    }
                });
            }
        });
    }
    
    private void initCalraLia() {
        network.setToolbar(null);
        
        // Returning false for every element prevents dragging, so the computed layout stays fixed.
        network.setMovableFilter(new MovableFilter() {
            @Override
            public boolean isMovable(Element element) {
                return false;
            }
        });
        
        network.setNetworkBackground(new ColorBackground(Color.white));
        
        box.getLayerModel().addLayer(linkLayer);
        box.getLayerModel().addLayer(nodeLayer);
    }
    
    /**
     * The four queries run in queryFromServer, and their results are kept in fields rather than
     * returned. actionPerformed then draws them through installData.
     */
    private void reloadData() {
        try {
            AbstractDetailThread thread = new AbstractDetailThread(this) {
                @Override
                public Object queryFromServer() throws ServerActionException {
                    // woiVO, detailItems and wi are each set to null before their own query, while
                    // times is only replaced when its query succeeds.
                    woiVO = null;
                    
                    // The item is looked up by work order "W120117", item "001". The instruction
                    // key below copies both numbers from this key.
                    WorkOrderItemPK pk = new WorkOrderItemPK();
                    pk.setWorkOrderNumber("W120117");
                    pk.setWorkOrderItemNumber("001");
                    woiVO = WorkOrderServerActionManager.getInstance().getWorkOrderItemById(pk);
                    
                    detailItems = null;
                    WorkOrderItemPartDetailResult detailVO = WorkOrderServerActionManager.getInstance()
                            .getPartDetailResult(pk);
                    detailItems = detailVO.getItems();
                    
                    wi = null;
                    WorkOrderWorkInstructionPK wowiPk = new WorkOrderWorkInstructionPK();
                    wowiPk.setWorkOrderNumber(pk.getWorkOrderNumber());
                    wowiPk.setWorkOrderItemNumber(pk.getWorkOrderItemNumber());
                    wi = WorkOrderServerActionManager.getInstance().getWorkOrderWorkInstructionByPk(wowiPk);
                    
                    WorkOrderItemTimeDetailResult timeResult = WorkOrderServerActionManager.getInstance()
                            .getTimeDetailResult(pk);
                    times = timeResult.getItems();
                    return null;
                }
                
                @Override
                public void actionPerformed(Object vo) throws Exception {
                    installData();
                }
            };
            thread.execute();
        } catch (Exception ex) {
            // This shows exceptions raised while creating or starting the thread.
            ClientUtil.showException(this, ex);
        }
    }
    
    private void installData() {
        // The box is cleared and the anchor reset first, so a refresh never leaves elements from
        // an earlier load.
        box.clear();
        
        this.parentNode = null;
        
        if (woiVO != null) {
            int qty = woiVO.getQuantity().intValue();
            int qtyFinished = woiVO.getQuantityAsm().intValue();
            
            // Quantities above 50 are scaled down to a 50-box stack, and the finished count is
            // scaled by the same factor. For example, qty 200 with 130 finished gives scale 0.25,
            // so qty becomes 50 and finished becomes (int) 32.5 = 32.
            if (qty > 50) {
                double scale = 50.0 / qty;
                qty = (int) (qty * scale);
                qtyFinished = (int) (qtyFinished * scale);
            }
            
            Text partNameElement = createPartText(woiVO.getPartNumber(), woiVO.getPartType(), woiVO.getDescription(), 100, 80);
            box.addElement(partNameElement);
            
            int y = 0;
            
            // Each box sits 5 px right and 2 px below the one before, starting at (100,100). y
            // ends at the bottom of the last box, and the part section is placed below that point.
            for (int i = 0; i < qty; i++) {
                boolean finished = i < qtyFinished;
                ResizableNode node = createProductElement(finished, 80, 50);
                node.setLocation(100 + i * 5, 100 + i * 2);
                box.addElement(node);
                
                y = node.getLocation().y + node.getHeight();
                
                // The middle box of the stack is kept as the anchor for links; with qty 0 no box
                // is made and parentNode stays null, so the steps below skip what needs it.
                if (i == qty / 2) {
                    this.parentNode = node; 
                }
            }
            
            // Sequence boxes are 15 px tall. seqY centres the first one on the anchor box (parent
            // centre minus 7). Each later box moves 220 px right and 50 px down, which forms a
            // staircase.
            if (wi != null && parentNode != null) {
                Set<WorkOrderWorkInstructionSequenceVO> seqs = wi.getSequences();
                int x = 700;
                int seqY = parentNode.getLocation().y + parentNode.getHeight()/2 - 7;
                
                // Because the chain starts at the anchor, the first arrow runs from the item stack
                // to the first sequence.
                Node lastSeqNode = this.parentNode;
                
                for (WorkOrderWorkInstructionSequenceVO seq : seqs) {
                    Node node = createProductElement(seq.isFinished(), 150, 15);
                    node.setLocation(x, seqY);
                    node.setName(seq.getPk().getWorkInstructionSequence());
                    node.putLabelPosition(6);
                    
                    String description = seq.getDescription();
                    // Newlines become <br> because the tooltip is rendered as HTML.
                    description = description.replace("\n", "<br>");
                    node.setToolTipText("<html>" + description);
                    // This user object selects the progress-drawing UI in the network's
                    // createElementUI.
                    node.setUserObject(seq);
                    
                    box.addElement(node);
                    x += 220;
                    seqY += 50;
                    
                    // create arrow link here between two sequence nodes
                    Link link = createLine(lastSeqNode, node);
                    link.putLinkToArrow(true);
                    link.putLinkToArrowStyle(4);
                    link.putLinkOrthogonalDirection(OrthogonalLinkDirectionType.Y_TO_X);
                    box.addElement(link);
                    
                    lastSeqNode = node;
                    
                    // Time entries are matched to this sequence by a case-insensitive comparison
                    // of sequence ids, scanning the full list once for each sequence.
                    ArrayList<WorkOrderItemTimeDetailVO> thisSeqTimes = new ArrayList();
                    
                    if (times != null) {
                        for (WorkOrderItemTimeDetailVO timeVO : times) {
                            if (timeVO.getWorkInstructionSequence()
                                    .equalsIgnoreCase(seq.getPk().getWorkInstructionSequence())) {
                                thisSeqTimes.add(timeVO);
                            }
                        } 
                    }
                    
                    int timeCount = thisSeqTimes.size();
                    
                    for (int i = 0; i < timeCount; i++) {
                        WorkOrderItemTimeDetailVO timeVO = thisSeqTimes.get(i);
                        Node time = createTimeElement(20, 20);
                        String tip = "<html>" + timeVO.getEmployee();
                        tip += "<br>" + ClientUtil.getTimeLocalString(timeVO.getTimeOn());
                        tip += "<br>" + ClientUtil.getTimeLocalString(timeVO.getTimeOff());
                        time.setToolTipText(tip);
                        time.setUserObject(timeVO);
                        
                        // Every entry except the last is filled dark cyan, so only the most recent
                        // entry keeps the white fill from createTimeElement.
                        if (i < timeCount - 1) {
                            time.putCustomDrawFillColor(Color.cyan.darker());
                            if (CalraLiaUtil.getRandomInt(10) == 1) {
                                time.putCustomDrawFillColor(Color.red);
                            }
                        }
                        
                        // A non-zero quantity becomes the label, with a trailing ".0" removed. For
                        // example, 2 shows as "2" and 2.5 stays "2.5". A null or zero quantity
                        // leaves the square unlabelled.
                        if (timeVO.getQty() != null && timeVO.getQty().compareTo(BigDecimal.ZERO) != 0) {
                            String name = timeVO.getQty().doubleValue() + "";
                            if (name.endsWith(".0")) {
                                name = name.substring(0, name.length() - 2);
                            }
                            time.setName(name);
                            time.putLabelPosition(1);
                        }
                        
                        // Squares form a grid three wide, 30 px apart, starting 35 px right of and
                        // 70 px below the sequence box. For example, i = 4 gives column 1 and row
                        // 1, which is (x+65, y+100).
                        int timeX = node.getLocation().x + 35 + i%3 *30;
                        int timeY = node.getLocation().y + 70 + i/3 *30;
                        time.setLocation(timeX, timeY);
                        
                        box.addElement(time);
                        
                        // This reuses the link variable for a light-grey connector from the
                        // sequence box to its time square.
                        link = createLine(node, time);
                        link.putLinkColor(Color.lightGray);
                        link.setLinkType(4);
                        link.putLinkFromPosition(1);
                        link.putLinkToPosition(1);
                        
                        box.addElement(link);
                    }
                }
            }
            
            // Each part is drawn below the previous content: a text label 20 px under the current
            // y, then its stack 20 px further down. Quantity, issued and on-hand counts are capped
            // at 50 with the same scaling as the item stack.
            for (WorkOrderItemPartDetailItemResult item : detailItems) {
                qty = item.getQuantity().intValue();
                int qtyIssued = item.getQuantityIssued().intValue();
                int qtyOnhand = item.getOnhand().intValue();
                
                if (qty > 50) {
                    double scale = 50.0 / qty;
                    qty = (int) (qty * scale);
                    qtyIssued = (int) (qtyIssued * scale);
                    qtyOnhand = (int) (qtyOnhand * scale);
                }
                
                y += 20;
                partNameElement = createPartText(item.getPartPk().getPartNumber(), item.getPartPk().getPartType(), item.getDescription(), 400, y);
                box.addElement(partNameElement);
                y += 20;
                int elementY = y;
                ResizableNode itemNode = null;
                
                for (int i = 0; i < qty; i++) {
                    // Issued units are filled, and units not yet issued stay white with the
                    // thinnest square outline.
                    boolean issued = i < qtyIssued;
                    ResizableNode node = createProductElement(issued, 50, 40);
                    node.putCustomDrawShapeFactory(15);
                    if (!issued) node.putCustomDrawOutlineStroke("square.thinnest");
                    
                    // A unit is short when its index is at or beyond issued plus on-hand. For
                    // example, qty 10, issued 3 and on-hand 4 give short units 7, 8 and 9, which
                    // are filled red.
                    boolean onshort = (i - qtyIssued - qtyOnhand) >= 0;
                    
                    if (onshort) {
                        node.putCustomDrawFillColor(Color.red);
                    }
                            
                    node.setLocation(400 + i * 5, elementY + i * 2);
                    box.addElement(node);
                    
                    // y tracks the bottom of the latest box, so the next part's label starts below
                    // this stack.
                    y = node.getLocation().y + node.getHeight();
                    
                    // The middle box of each part stack is linked to the item anchor when the
                    // anchor exists.
                    if (i == qty / 2) {
                        itemNode = node; 
                        if (parentNode != null) box.addElement(createLine(parentNode, itemNode));
                    }
                }
            }
        }
    }
    
    /**
     * This creates the box used for item units, sequences and part units. The fill is dark cyan
     * when finished is true and white otherwise, with a black outline, no gradient, and placement
     * on the node layer.
     */
    private ResizableNode createProductElement(boolean finished, int width, int height) {
        ResizableNode node = new ResizableNode();
        
        node.putCustomDraw(true);
        node.putCustomDrawShapeFactory(2);
        if (finished) {
            node.putCustomDrawFillColor(Color.cyan.darker());
        } else {
            node.putCustomDrawFillColor(Color.white);
        }
        node.putCustomDrawGradient(false);
        node.putCustomDrawOutline(true);
        node.putCustomDrawOutlineColor(Color.black);
        node.setSize(width, height);
        node.setLayerID("node");
        return node;
    }
    
    /**
     * This creates the small time-entry square: white fill, black outline, no gradient, on the
     * node layer. Its shape factory differs from the one in createProductElement.
     */
    private ResizableNode createTimeElement(int width, int height) {
        ResizableNode node = new ResizableNode();
        
        node.putCustomDraw(true);
        node.putCustomDrawShapeFactory(1);
        node.putCustomDrawFillColor(Color.white);
        node.putCustomDrawGradient(false);
        node.putCustomDrawOutline(true);
        node.putCustomDrawOutlineColor(Color.black);
        node.setSize(width, height);
        node.setLayerID("node");
        return node;
    }
    
    /**
     * The label is HTML with the part number in bold, then the part type, and the description on a
     * second line. Java string concatenation prints a null argument as "null".
     */
    private Text createPartText(String pn, String pa, String description, int x, int y) {
        String name = "<html><b>" + pn + "</b>, " + pa + "<br>" + description;
        Text element = new Text();
        element.setName(name);
        element.setLocation(x, y);
        element.putLabelPosition(12);
        return element;
    }
    
    /**
     * This creates a 1 px black link on the link layer. Callers override the colour, type or arrow
     * settings as needed.
     */
    private Link createLine(Node from, Node to) {
        Link link = new Link(from, to);
        link.putLinkWidth(1);
        link.putLinkOutlineWidth(0);
        link.putLinkColor(Color.black);
        link.setLinkType(3);
        link.setLayerID("link");
        return link;
    }
}
