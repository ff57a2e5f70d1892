/*
 * Draws a timeline of work order items whose status is OPEN or SETUP, one 10 px bar per item,
 * where the horizontal axis is hours since the earliest start date. reloadData runs
 * findOpenWorkOrderItems in an AbstractDetailThread and then replaces the box contents with the
 * returned bars. findOpenWorkOrderItems also sets nowX, which the background painter reads to
 * shade the span up to the current hour. Bars whose end lies before nowX are turned red.
 */
package bb.app.dashboard;

import bb.common.BB2Util;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.JDatePicker;

import free.FreeUtil;
import free.MainUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import calralia.ResizableNode;
import calralia.TDataBox;
import calralia.network.TNetwork;
import calralia.network.background.ColorBackground;

public class A_WoProgressNetworkChartUI extends ClientUI {
    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("refresh|ok");
    private TDataBox box = new TDataBox();
    private TNetwork network = new TNetwork(box);
    private JDatePicker txtFromDate = new JDatePicker(BB2Util.getCurrentYearFirstDate());
    /**
     * This holds the hours from the earliest start among the loaded items to now. It is 0 until
     * the first load finishes.
     */
    private int nowX = 0;
    
    public A_WoProgressNetworkChartUI() {
        init();
        initCalraLia();
        reloadData();
        ClientUtil.setupWindow(this);
    }
    
    private void init() {
        setTitle("Work Order Progress");
        
        JPanel centerPane = new JPanel(new BorderLayout());
        centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        centerPane.add(network, BorderLayout.CENTER);
        add(centerPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
        
        buttonPane.getLeftButtonPane().add(txtFromDate);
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
        // The background paints white and then shades a raised band from x = 0 to nowX over the
        // full height.
        network.setNetworkBackground(new ColorBackground(Color.white) {
            @Override
            public void paint(Graphics g, double zoom, Rectangle bounds) {
                super.paint(g, zoom, bounds);
                g.setColor(FreeUtil.OUTLOOK_LIST_SELECTED_COLOR);
                g.fill3DRect(0, 0, nowX, bounds.height, true);
            }
        });
    }
    
    private void reloadData() {
        try {
            AbstractDetailThread thread = new AbstractDetailThread(this) {
                @Override
                public Object queryFromServer() throws ServerActionException {
                    return findOpenWorkOrderItems();
                }
                
                @Override
                public void actionPerformed(Object vo) throws Exception {
                    // The raw cast relies on queryFromServer returning the ArrayList built by
                    // findOpenWorkOrderItems.
                    ArrayList<ResizableNode> elements = (ArrayList) vo;
                    box.clear();
                    box.addElements(elements);
                }
            };
            thread.execute();
        } catch (Exception ex) {
            ClientUtil.showException(this, ex);
        }
    }
    
    private ArrayList<ResizableNode> findOpenWorkOrderItems() throws ServerActionException {
        HashMap<String, Object> param = new HashMap();
        
        // Each date column is reduced to its date part, and rows are ordered by delivery, so bars
        // stack top to bottom in delivery order.
        String sql = "select wo,wi,qty,asm,status, ";
        sql += " date(enter_date) as enter_date, ";
        sql += " date(setup_date) as setup_date, ";
        sql += " date(start_date) as start_date, ";
        sql += " date(desired) as desired, ";
        sql += " date(delivery) as delivery, ";
        sql += " date(original) as original, ";
        sql += " date(actual) as actual ";
        sql += " from woi ";
        sql += " where 1=1 ";
        sql += " and (status = 'OPEN' or status = 'SETUP') ";
        sql += " order by delivery, wo, wi";
        
        // The bounds 0 to Integer.MAX_VALUE request every matching row.
        Collection<Map> data = CompanySettingServerActionManager.getInstance().findAppDataBySql(sql, param, 0, Integer.MAX_VALUE);
        
        ArrayList<ResizableNode> elements = new ArrayList();
        int minStartX = Integer.MAX_VALUE;
        // The first bar is drawn at y = 50, and each later bar 11 px lower, leaving a 1 px gap
        // between 10 px bars.
        int lastY =50;
        
        for (Map map : data) {
            String wo = (String) map.get("wo");
            String wi = (String) map.get("wi");
            String status = (String) map.get("status");
            // The start is the first non-null of start_date, setup_date and enter_date, checked in
            // that order.
            ArrayList<Date> fromDates = new ArrayList();
            fromDates.add((Date) map.get("start_date"));
            fromDates.add((Date) map.get("setup_date"));
            fromDates.add((Date) map.get("enter_date"));
            Date from = null;
            
            for (Date fromDate : fromDates) {
                if (from == null && fromDate != null) {
                    from = fromDate;
                    break;
                }
            }
            
            // The end is the first of desired, delivery, original and actual that falls strictly
            // after the start. For example, with setup on day 3, desired on day 1 and delivery on
            // day 10, the bar runs from day 3 to day 10.
            ArrayList<Date> toDates = new ArrayList();
            toDates.add((Date) map.get("desired"));
            toDates.add((Date) map.get("delivery"));
            toDates.add((Date) map.get("original"));
            toDates.add((Date) map.get("actual"));
            Date to = null;
            
            for (Date toDate : toDates) {
                if (to == null && toDate != null && from != null && toDate.after(from) ) {
                    to = toDate;
                    break;
                }
            }
            
            // When no end date is later than the start, the bar gets zero width at its start.
            if (to == null && from != null) {
                to = from;
            }
            
            // Rows with no usable start are logged to standard output and skipped.
            if (from == null || to == null || to.before(from)) {
                System.out.println("ignore bad work order:" + wo + "." + wi);
                continue;
            }
            
            // Milliseconds since the epoch are converted to whole hours, so one pixel is one hour
            // and a day is 24 px wide.
            int startX = (int) (from.getTime() /1000L /60L /60L);
            
            if (startX < minStartX) minStartX = startX;
            
            int endX = (int) (to.getTime() /1000L /60L /60L);
            int width = endX - startX;
            ResizableNode node = new ResizableNode();
            node.setSize(width, 10);
            node.setLocation(startX, lastY);
            lastY += 11;
            node.putCustomDraw(true);
            node.putCustomDrawShapeFactory(2);
            node.putCustomDrawGradient(false);
            node.putCustomDrawFillColor(FreeUtil.CONTENT_PANE_BACKGROUND);
            node.setName(wo + "." + wi.toUpperCase());
            node.putLabelPosition(5);
            if (status.equalsIgnoreCase("CLOSED")) {
                node.putCustomDrawFillColor(Color.lightGray);
            }
            elements.add(node);
        }
        
        // nowX uses the same hour scale, measured from the earliest start.
        long now = System.currentTimeMillis() /1000L /60L /60L;
        nowX = (int) now - minStartX;
        
        // Bars are shifted so that the earliest start lands at x = 10.
        for (ResizableNode node : elements) {
            node.setLocation(node.getLocation().x - minStartX + 10, node.getLocation().y);
            
            // A bar counts as delayed when its right edge is left of nowX. A delayed bar turns red
            // unless its fill was set to light grey.
            boolean delay = node.getLocation().x + node.getWidth() < nowX;
            
            if (delay && node.getCustomDrawFillColor() != Color.lightGray) {
                node.putCustomDrawFillColor(Color.red);
            }
        }
        
        return elements;
    }
}
