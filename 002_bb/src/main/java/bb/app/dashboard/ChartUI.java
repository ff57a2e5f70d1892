/*
 * Base window for charts fed by arrays of date-to-amount maps. reloadData, triggered by the
 * refresh button, first asks checkInput whether to go on. It then clears the data box, sets the
 * window title from chartTitle and runs getHistoryData as the query step, with dataLoaded
 * receiving its result. This constructor only builds the layout and does not load data.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import calralia.TDataBox;

public abstract class ChartUI extends ClientUI {

    /**
     * Protected so subclasses can add controls, place charts in the center panel and fill the box.
     */
    protected ButtonPane buttonPane;
    protected JPanel centerPane;
    protected TDataBox box;

    public ChartUI() {
        buttonPane = ButtonPaneFactory.createButtonPane("refresh|ok");
        centerPane = new JPanel(new BorderLayout());
        box = new TDataBox();
        init();                
    }

    private void init() {
        add(centerPane, BorderLayout.CENTER);
        add(buttonPane,BorderLayout.SOUTH);
        buttonPane.getRefreshButton().addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e){
                reloadData();
            }
        });
        final JButton btnRefresh=buttonPane.getRefreshButton();
        btnRefresh.setText(Util.getString("HistoryBaseChartUI.Search"));
        addComponentListener(new ComponentAdapter() {
        // make the refresh button the default button when the component is shown
        @Override
        public void componentShown(ComponentEvent e) {
            // Deferred so it runs after the show event; the refresh button becomes the main
            // window's default, so Enter reloads.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    MainUI.getInstance().getRootPane().setDefaultButton(btnRefresh);
                }
            });
        }
    });
    }
    protected void reloadData(){
        try{
            // A false result stops the reload before the box is cleared, so the current chart
            // stays as it is.
            if(!checkInput() ){
                return;
            }
            box.clear();
            setTitle(chartTitle());
            AbstractDetailThread thread= new AbstractDetailThread(this) {
                public Object queryFromServer() throws ServerActionException {
                    return getHistoryData();
                }

                public void actionPerformed(Object object) throws Exception {
                    // The result is cast to an array of TreeMaps, so getHistoryData must return
                    // that type; each map is ordered by date.
                    dataLoaded((TreeMap<Date,BigDecimal>[])object);
                }
            };
            thread.execute();
        }catch(Exception ex){
            ClientUtil.showException(this, ex);
        }
    }
    protected boolean checkInput() throws ServerActionException{
        return true;
    }
    protected String chartTitle(){
        return "";
    }
    abstract public TreeMap<Date,BigDecimal>[] getHistoryData() throws ServerActionException;
    abstract public void dataLoaded(TreeMap<Date,BigDecimal>[] data) throws ServerActionException;
}
