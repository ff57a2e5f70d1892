package bb.app.dashboard;

import bb.common.BB2Util;
import bb.gui.ClientUtil;
import bb.gui.FontStyle;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.EditWithoutCloseButton;
import bb.gui.swing.JDatePicker;

import free.MainUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import calralia.Element;
import calralia.Layer;
import calralia.MovableFilter;
import calralia.ResizableFilter;
import calralia.SendToTopFilter;
import calralia.TDataBox;
import calralia.network.InteractionModeFactory;
import calralia.network.TNetwork;
import calralia.network.background.ColorBackground;

/**
 * Heat map of amounts per area on a map read from XML; double clicking an area opens that area's
 * own map in a new tab.
 */
public abstract class MapChartUI extends ClientUI{
    //slider
    private JSlider slZoom = new JSlider();

    //button pane
    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("refresh|ok");

    //track current root area name
    private String areaName = null;
    //use world or area map
    private boolean worldMap = true;
    //current data box
    private TDataBox box = new TDataBox();
    //network component
    private TNetwork network = new TNetwork(box);
    //a table to summary data in current area
    private AreaDataTable totalTable = new AreaDataTable();
    //select date, used to summary data from start date to this date
    private JDatePicker txtDate = new JDatePicker();
    //save last selected node
    private MapNode lastNode = null;

    private JScrollPane tableScroll = new JScrollPane(totalTable);
    //UI title
    private JLabel lbChartTitle = new JLabel();

    public MapChartUI(){
        // The default opens the world map; sub maps are built through the (String, boolean)
        // constructor by reflection.
        this("world",true);
    }

    public MapChartUI(String areaName,boolean worldMap){
        this.areaName = areaName;
        this.worldMap = worldMap;

        //create default components
        initGUI();
        //init network default property
        initNetwork();
        //reload area if needed
        reloadData();

        // reloadData has already run, so the map and table are filled before the window is set up.
        ClientUtil.setupWindow(this);

        //set default refresh button after showed
        addComponentListener(new ComponentAdapter(){
                @Override
                public void componentShown(ComponentEvent arg0) {
                    //must set at EDT dispatcher thread
                    SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                MainUI.getInstance().getRootPane().setDefaultButton(buttonPane.getRefreshButton());
                            }
                        });
                }
            });
        //set default layout
        setTotalTableVisible(true);
    }

    /**
     * Rebuilds nodes from the XML each time, so colours and extra nodes from the last load never
     * linger.
     */
    public void reloadData(){
        //clear all area
        totalTable.getDataBox().clear();
        box.clear();
        //load xml data
        List<MapNode> list = Util.parserXml(Util.getMapUrlString(areaName),30,30);
        //add element
        box.addElements(list);
        //save to hashmap (upper case) to use quickly
        HashMap<String,MapNode> nodes = new HashMap<String,MapNode>();
        for(MapNode element : list){
            //get name from property
            String name = (String)element.getClientProperty(Util.getMapPropertyName(worldMap));
            // Keys are trimmed and upper case to match AreaDataVO area names; a node without the
            // name property throws here.
            nodes.put(name.trim().toUpperCase(), element);
            //set a display name
            element.putMessageContent(name);
            //set name always on top
            element.putMessageShownOnTop(true);
            element.putMessagePosition(1);
            //no border
            element.putMessageBorderVisible(false);
            //no shadow
            element.putMessageShadowVisible(false);
            element.putMessageStyle(1);
            //no background
            element.putMessageOpaque(false);
            //text should be black
            element.putMessageForeground(Color.BLACK);
            //disable tail
            element.putMessageTail(0);
            //add tool tip
            element.setToolTipText(name);
        }
        // Mapping must be prepared before findAreaData, since the data is grouped by mapped base
        // areas.
        try{
            //check area mapping
            Util.initAreaMapping(worldMap,list,areaName);
            //prepare area mappings in local hashmap
            Util.prepareAreaMappings(areaName);

            //find data need confirm Util.area is right
            //all data should be mapped to base area
            Collection<AreaDataVO> data = findAreaData(areaName);
            //need to find max value to calc weight, must load after mapping
            BigDecimal max = BigDecimal.ZERO;
            //used to set location if the area is not defined in this xml(for example:OTHER)
            int lastY = 50;
            for(AreaDataVO vo : data){
                MapNode node = nodes.get(vo.getAreaName());
                vo.setMapped(node != null);
                // Areas not in the XML get a stacked 100x30 box, 50 pixels apart from y=50, so
                // their amounts still show.
                if (node == null){
                    //some area may not have data to process in xml
                    //provide a default shape to display this case
                    //add a node to shown not mapped area
                    node = new MapNode();
                    node.setBaseShape(new Rectangle(100,lastY,100,30));
                    box.addElement(node);
                    nodes.put(vo.getAreaName(), node);
                    lastY += 50;
                }
                // The largest amount sets the colour scale; with no positive maximum no area is
                // coloured.
                if (max.compareTo(vo.getAmount())<0){
                    max = vo.getAmount();
                }
            }

            if (max.compareTo(BigDecimal.ZERO)>0){
                for(AreaDataVO vo : data){
                    String areaName = vo.getAreaName();
                    MapNode node = nodes.get(areaName);

                    // Ratio rounded to one place; amount 30 of max 40 gives 0.8, so g = 255-204 =
                    // 51, a deep orange. The max area is pure red.
                    float factor = vo.getAmount().divide(max,1).floatValue();
                    //color is yellow(255,255,0) -> red(255,0,0)
                    int r = 255;
                    int g = 255-(int)((float)255*factor);
                    // Negative amounts give a factor below zero and g over 255, so g is capped to
                    // keep the Color valid.
                    g = g>255 ? 255:g;
                    int b = 0;

                    node.setDataColor(new Color(r,g,b));
                    String tip = "<html>";
                    // Mapped areas show their name; a blank area name shows the Unknown text.
                    if (areaName != null && !areaName.isEmpty()){
                        tip += areaName;
                    }else{
                        tip += Util.getString("MapChartUI.Unknown");
                    }
                    tip += "<br>"+ClientUtil.getNumberString(vo.getAmount(),2);
                    node.setToolTipText(tip);
                }
            }

            //fill area table data
            totalTable.installTableData(data);
        }catch(Exception ex){
            ClientUtil.showException(this, ex);
        }
        //hide glass pane if have
        MainUI.getInstance().getGlassPane().setVisible(false);
    }

    private void initGUI(){
        setTitle(Util.getString("MapChartUI.Title"));
        add(lbChartTitle,BorderLayout.NORTH);
        add(buttonPane,BorderLayout.SOUTH);
        lbChartTitle.setText(getChartName());
        lbChartTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lbChartTitle.setOpaque(true);
        lbChartTitle.setBackground(Color.WHITE);
        lbChartTitle.setFont(Util.FONT_TITLE);

        //add slide to control zoom
        JPanel zoomPane = createZoomPanel();
        //add default bounds
        zoomPane.setBounds(10, 10, 60, 150);
        //add to network as top layout component
        network.getLayeredPane().add(zoomPane, new Integer(2));

        //create container to hold network
        JPanel centerPane = new JPanel(new BorderLayout(10,0));
        centerPane.add(network,BorderLayout.CENTER);
        centerPane.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
        centerPane.add(tableScroll,BorderLayout.EAST);
        add(centerPane,BorderLayout.CENTER);
        //set refresh button text
        buttonPane.getRefreshButton().addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    reloadData();
                }
            });
        buttonPane.getRefreshButton().setText(Util.getString("MapChartUI.Search"));

        //add setup mapping button
        BB2UIButton btnSetupMapping = new EditWithoutCloseButton();
        buttonPane.getLeftButtonPane().add(btnSetupMapping);
        btnSetupMapping.setText(Util.getString("MapChartUI.MappingSetup"));
        btnSetupMapping.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    MainUI.getInstance().showTab(new AreaMappingUI(MapChartUI.this));
                }
            });

        //date picker on the button pane
        buttonPane.getLeftButtonPane().add(txtDate);
        //set default first year date
        txtDate.setSelectedDate(BB2Util.getYearFirstDate(new Date()));
        //set refresh button always the right side
        JButton btnRefresh = buttonPane.getRefreshButton();
        // Remove and re-add moves the refresh button to the end of the left pane, after the date
        // picker.
        buttonPane.getLeftButtonPane().remove(btnRefresh);
        buttonPane.getLeftButtonPane().add(btnRefresh);
    }

    private JPanel createZoomPanel(){
        //create a container in transparent
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);

        slZoom.setMaximum(500);
        slZoom.setMinimum(0);
        slZoom.setMajorTickSpacing(100);
        slZoom.setPaintLabels(true);
        slZoom.setPaintTicks(true);
        slZoom.setOpaque(false);
        slZoom.setOrientation(SwingConstants.VERTICAL);
        panel.add(slZoom);
        //create tick mark
        int max = slZoom.getMaximum();
        int min = slZoom.getMinimum();
        int gap = slZoom.getMajorTickSpacing();
        // Ticks every 100 across 0..500 give 5 gaps, so 6 labels, 0% to 500%.
        int size = (max - min)/gap;
        //create label
        Hashtable labels = new Hashtable();
        for (int i = 0; i < size + 1; i++) {
            JLabel label = new JLabel( (i * 100) + "%");
            label.setFont(new Font(FontStyle.getInstance().getCurrentFont().getName(), Font.ITALIC, 9));
            labels.put(new Integer(i * 100), label);
        }
        slZoom.setLabelTable(labels);
        //add event for the slider
        slZoom.addChangeListener(new ChangeListener(){
                @Override
                public void stateChanged(ChangeEvent e) {
                    //key point is here, set zoom directly for the network
                    network.getZoomer().setZoom(slZoom.getValue() / 100d);
                }
            });
        //set initial default value
        slZoom.setValue((int) (network.getZoom() * 100.0));
        return panel;
    }

    //init network default configuration
    private void initNetwork(){
        //disable toolbar
        network.setToolbar(null);
        //set defaut interaction mode
        network.setInteractionMode(InteractionModeFactory.getDefaultLazySelectionMode(network));
        //disable mouse wheel to zoom
        network.setEnableMouseWheelToZoom(false);
        //make sure set white background
        network.setBackground(new ColorBackground(Color.WHITE));
        //all not movable
        network.setMovableFilter(new MovableFilter(){
                @Override
                public boolean isMovable(Element element) {
                    return false;
                }
            });
        //all not resizeable
        network.setResizableFilter(new ResizableFilter(){
                @Override
                public boolean isResizable(Element element) {
                    return false;
                }
            });
        //set auto move sense element
        network.getCanvas().addMouseMotionListener(new MouseMotionAdapter(){
                @Override
                public void mouseMoved(MouseEvent e) {
                    //get current element
                    Element element = network.getElementPhysicalAt(e.getPoint());
                    // Only one node is selected at a time; the attachment direction faces away
                    // from the view center so it stays visible.
                    if (element instanceof MapNode) {
                        MapNode node = (MapNode)element;
                        if (node != null && node != lastNode) {
                            if (lastNode != null) {
                                lastNode.setSelected(false);
                            }
                            Point location = node.getCenterLocation();
                            Point center = network.getLogicalCenterPoint();
                            //pick the attachment direction by the node's quadrant relative to the center
                            if (location.x > center.x && location.y < center.y){
                                node.setAttachmentDirection(3);
                            }else if (location.x > center.x && location.y > center.y){
                                node.setAttachmentDirection(1);
                            }else if (location.x < center.x && location.y < center.y){
                                node.setAttachmentDirection(4);
                            }else{
                                node.setAttachmentDirection(2);
                            }
                            //after set all other layout direction
                            node.setSelected(true);
                        }
                        lastNode = node;
                    }
                    // Moving onto empty space clears the selection and forgets the last node.
                    if (element == null) {
                        box.getSelectionModel().clearSelection();
                        lastNode = null;
                    }
                }
            });
        //element should not be send to top
        network.setSendToTopFilter(new SendToTopFilter(){
                @Override
                public boolean isSendToToppable(Element arg0) {
                    return false;
                }
            });
        //double click to show sub map of this area
        network.addElementDoubleClickedActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (e.getSource() instanceof MapNode) {
                        showSubMap((MapNode)e.getSource());
                    }
                }
            });
        //add layer
        Layer shadowLayer = new Layer("shadow");
        box.getLayerModel().addLayer(shadowLayer);
        box.getLayerModel().moveToTop(shadowLayer);

        //make it as best zoom when resized
        addComponentListener(new ComponentAdapter(){
                @Override
                public void componentResized(ComponentEvent e) {
                    // Refits the whole map on every resize, overriding any slider zoom.
                    network.getZoomer().zoomToOverview();
                }
            });
    }

    private void showSubMap(MapNode node){
        String areaName = node.getMessageContent();
        String url = Util.getMapUrlString(areaName);
        //check url resource
        InputStream input = getClass().getResourceAsStream(url);
        if (input != null){
            try{
                // Looked up on the concrete subclass, so each subclass must declare a public
                // (String, boolean) constructor.
                Constructor<? extends MapChartUI> c = getClass().getConstructor(new Class[]{String.class,boolean.class});
                //set additional parameters
                MapChartUI chartUI = (MapChartUI)c.newInstance(new Object[]{areaName,false});
                //it always keeps same as last
                chartUI.setSelectedDate(getSelectedDate());
                if (chartUI != null){
                    MainUI.getInstance().showTab(chartUI);
                }
            }catch(Exception ex){
                ClientUtil.showException(this, ex);
            }
        }
    }

    public Date getSelectedDate(){
        return txtDate.getSelectedDate();
    }

    public void setSelectedDate(Date date){
        txtDate.setSelectedDate(date);
        // Changing the date always triggers a full reload.
        reloadData();
    }

    public String getAreaName() {
        return areaName;
    }

    public boolean isWorldMap() {
        return worldMap;
    }

    public void setDateVisible(boolean dateVisible){
        txtDate.setVisible(dateVisible);
    }

    //show either the total table or the chart title
    public void setTotalTableVisible(boolean visible){
        // The table and the title are shown one at a time.
        tableScroll.setVisible(visible);
        lbChartTitle.setVisible(!visible);
    }

    //you should provider a name as title for the chart
    //for example, show the date range, or show the chart type
    public abstract String getChartName();

    /**
     * please find data from update date(to date)
     * all area data will used to summary in total table
     * @throws ServerActionException
     */
    public abstract Collection<AreaDataVO> findAreaData(String areaName)throws ServerActionException;
}
