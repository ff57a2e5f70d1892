/*
 * Shows a bubble chart in a client window whose data a subclass fetches and plots. The constructor
 * builds an anonymous BubbleChart that paints each bubble and then outlines it in one of four
 * shapes, and that sends tooltip and axis-label text back to hooks of the enclosing class. init
 * lays out a title label over the chart with a button pane below it. reloadData runs once from the
 * constructor and again on each refresh click: it clears the data box and hands loadBubbleData and
 * dataLoaded to an AbstractDetailThread.
 */
package bb.app.dashboard;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import free.MainUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.SelectableFilter;
import calralia.TDataBox;
import calralia.chart.Bubble;
import calralia.chart.BubbleChart;

public abstract class  BubbleChartUI
        extends ClientUI{
    private ButtonPane buttonPane;
    /**
     * Passed to the BubbleChart constructor and cleared by reloadData before each load.
     */
    private TDataBox box;
    private BubbleChart chart;
    private JLabel lbChartTitle;


    public BubbleChartUI(){
        buttonPane=ButtonPaneFactory.createButtonPane("refresh|ok");
        box = new TDataBox();
        chart=new BubbleChart(box){
            @Override
            protected void paintShape(Graphics2D g2d,Element element,Point2D.Double point,Bubble bubble,int i){
                // The base painting runs first, so the outline drawn below sits on top of it, in
                // the element's shape color and with the element's own stroke.
                super.paintShape(g2d, element, point, bubble, i);
                Shape shape=getShape(g2d, element, point, bubble, i);
                // getShape returns null for a style other than 1 to 4, and then only the base
                // painting shows.
                if(shape!=null){
                    Color color=getShapeColor(element, bubble, i);
                    g2d.setColor(color);
                    g2d.setStroke(getStroke(element));
                    g2d.draw(shape);
                }
            }
            // shape styles: 1 round, 2 diamond, 3 rectangle, 4 triangle
            private Shape getShape(Graphics2D g2d,Element element,Point2D.Double point,Bubble bubble,int i){
                int inflexionStyle=getShapeStyle(element, bubble, i);
                // The bounds are the box each outline is fitted into, taken from the chart for
                // this element, bubble and index.
                Rectangle2D.Double bounds=getShapeBounds(element, point, bubble, i);
                Shape shape=null;
                if(inflexionStyle==1){
                    float x=(float)bounds.x;
                    float y=(float)bounds.y;
                    float width=(float)bounds.width;
                    float height=(float)bounds.height;
                    shape=new Ellipse2D.Float(x,y,width,height);
                }else if(inflexionStyle==2){
                    // The diamond and triangle move the bounds object itself up and left by one
                    // pixel before their points are computed from it.
                    bounds.x-=1;
                    bounds.y-=1;
                    GeneralPath path = new GeneralPath();
                    // Diamond points are the midpoints of the top, left, bottom and right edges;
                    // bounds 10,10,20,20 shift to 9,9 and give (19,9), (9,19), (19,29) and
                    // (29,19).
                    path.moveTo((float)(bounds.x+bounds.width/2), (float)bounds.y);
                    path.lineTo((float)bounds.x, (float)(bounds.y+bounds.height/2));
                    path.lineTo((float)(bounds.x+bounds.width/2), (float)(bounds.y+bounds.height));
                    path.lineTo((float)(bounds.x+bounds.width), (float)(bounds.y+bounds.height/2));
                    path.closePath();
                    shape=path;
                }else if(inflexionStyle==3){
                    // The rectangle style returns the bounds object itself as the shape.
                    shape=bounds;
                }
                else if(inflexionStyle==4){
                    bounds.x-=1;
                    bounds.y-=1;
                    GeneralPath path = new GeneralPath();
                    // The triangle points up, with its apex at the top-edge midpoint and its base
                    // along the bottom edge.
                    path.moveTo((float)(bounds.x+bounds.width/2), (float)bounds.y);
                    path.lineTo((float)bounds.x, (float)(bounds.y+bounds.height));
                    path.lineTo((float)(bounds.x+bounds.width), (float)(bounds.y+bounds.height));
                    path.closePath();
                    shape=path;
                }
                return shape;

            }

            // Tooltip and scale-label requests are forwarded to the enclosing UI, so subclasses
            // override them without subclassing the chart; the scale hooks also get this chart,
            // which lets them read its client properties.
            protected String getToolTipText(Element element,Bubble bubble,int index){
                return BubbleChartUI.this.getToolTipText(element,bubble,index);
            }

            protected String getFormatedXScaleText(double value){
                return BubbleChartUI.this.getFormatedXScaleText(this, value);
            }
            protected String getFormatedYScaleText(double value){
                return BubbleChartUI.this.getFormatedYScaleText(this, value);
            }
        };
        lbChartTitle=new JLabel();
        // reloadData runs inside this constructor, before any subclass constructor body, so
        // subclass fields are still null during the first load.
        init();
        reloadData();
        ClientUtil.setupWindow(this);
    }
    private void init(){
        chart.getLegendPane().setVisible(false);
        chart.setShapeLineVisible(false);
        chart.setValueTextVisible(false);
        chart.setYScaleTextVisible(true);
        chart.setYScaleValueGap(1);
        chart.setXScaleTextOrientation(4);
        // A filter that rejects every element makes no bubble selectable.
        chart.addSelectableFilter(new SelectableFilter(){

            public boolean isSelectable(Element element){
                return false;
            }
        });
        chart.setXScaleValueGap(1);
        setTitle(getChartName());

        lbChartTitle.setText(getChartName());
        lbChartTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lbChartTitle.setOpaque(true);
        lbChartTitle.setBackground(chart.getBackground());
        lbChartTitle.setFont(Util.FONT_TITLE);
        JPanel centerPane=new JPanel(new BorderLayout());
        centerPane.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
        centerPane.add(lbChartTitle,BorderLayout.NORTH);
        centerPane.add(chart,BorderLayout.CENTER);
        add(centerPane,BorderLayout.CENTER);
        add(buttonPane,BorderLayout.SOUTH);
        // Refresh repeats the full load, clearing the plotted bubbles first.
        buttonPane.getRefreshButton().addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                reloadData();
            }
        });
        final JButton btnRefresh=buttonPane.getRefreshButton();
        btnRefresh.setText(Util.getString("BubbleChartUI.Refresh"));
        addComponentListener(new ComponentAdapter() {
        // make the refresh button the default button when the component is shown
        @Override
        public void componentShown(ComponentEvent e) {
            // Deferred with invokeLater so it runs after the show event is handled; making refresh
            // the main window's default button lets Enter trigger a reload.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    MainUI.getInstance().getRootPane().setDefaultButton(btnRefresh);
                }
            });
        }
        @Override
        public void componentResized(ComponentEvent e) {
            // Each resize sets both zoom factors back to 0.7.
            chart.setXZoom(0.7);
            chart.setYZoom(0.7);
        }
    });
    }

    private void reloadData(){
        try{
            // Cleared before the load starts, so old bubbles are not kept alongside the newly
            // loaded ones.
            box.clear();
            String title=getChartName();
            setTitle(title);
            AbstractDetailThread thread=new AbstractDetailThread(this) {
                public Object queryFromServer() throws ServerActionException {
                    // loadBubbleData is the query step, and the object it returns is what
                    // dataLoaded receives, together with this chart.
                    return loadBubbleData(chart);
                }

                public void actionPerformed(Object object) throws Exception {
                    dataLoaded(object,chart);
                }
            };
            thread.execute();
            // The label takes the name that was read before the load was started.
            lbChartTitle.setText(title);
        }catch(Exception ex){
            ClientUtil.showException(this, ex);
        }
    }
    protected boolean isShowPartInput(){
        return true;
    }
    protected ButtonPane getButtonPane(){
        return buttonPane;
    }




    public abstract Object loadBubbleData(BubbleChart chart) throws ServerActionException;

    public abstract void dataLoaded(Object object, BubbleChart chart) throws ServerActionException;
    public abstract String getChartName();
    protected abstract String getToolTipText(Element element,Bubble bubble,int index);
    /**
     * The default scale text is the plain double, so 3 becomes "3.0"; subclasses override this to
     * show labels or whole numbers.
     */
    protected String getFormatedXScaleText(BubbleChart chart,double value){
        return value + "";
    }
    protected String getFormatedYScaleText(BubbleChart chart,double value){
        return value + "";
    }
}
