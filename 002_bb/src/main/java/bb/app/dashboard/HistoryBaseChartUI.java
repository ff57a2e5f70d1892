/*
 * Builds the shared input row and titles for the history line charts: a part number field, part
 * type list, from-date picker and line-type selector are placed into the inherited custom pane.
 * Subclasses switch these inputs on or off by overriding the boolean hooks. Those hooks are read
 * by init while the base constructor runs, before any subclass field is assigned, so they must
 * return fixed answers. checkInput shows a message and returns false when a required part is blank
 * or unknown on the server. createChartTitle and chartTitle build the titles from the normalized
 * part key and the chart name.
 */
package bb.app.dashboard;

import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import calralia.chart.LineChart;

public abstract class HistoryBaseChartUI extends BaseChartUI
{
    private PartNumberBrowsePane txtPartNumber = new PartNumberBrowsePane();
    private PartTypeWithAllComboBox cbPartType = new PartTypeWithAllComboBox();
    private JPanel extraComponentPane = new JPanel( new FlowLayout( FlowLayout.LEADING, 0, 0 ) );
    private HistoryLineChartTypeComboBox cbLineChartType = new HistoryLineChartTypeComboBox();
    /**
     * The picker is built during field initialization, so an override of getPreferredFromDate runs
     * before the subclass is initialized; the default null is handed to the picker unchanged.
     */
    private JDatePicker txtFromDate = new JDatePicker( getPreferredFromDate() );
    
    /*Constructor*/
    public HistoryBaseChartUI()
    {
        init();
        
        // Still inside the base constructor, after init: charts that need a part wait for the
        // user, because checkInput rejects a blank part number; all others press refresh at once
        // to load data.
        if( !isPartInputRequired() )
            getRefreshButton().doClick();// Generate data by default
    }
    
    private void init()
    {
        JPanel pane = getCustomPane();
        
        // Only the selector is conditional; the extra pane itself is always added below, so
        // subclasses can add their own components through getExtraComponentPane.
        if( showLineChartTypeComboBox() )
            getExtraComponentPane().add( cbLineChartType );
        
        final LineChart lineChart = getLineChart();
        
        // The listener keeps the chart in step with later choices; the direct call after it sets
        // the first type, because the combo box already selected its first item before this
        // listener existed.
        cbLineChartType.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed( ActionEvent e )
                    {
                        lineChart.setLineType( cbLineChartType.getSelectedLineChartType() );
                    }
                }
        );
        
        lineChart.setLineType( cbLineChartType.getSelectedLineChartType() );
        
        pane.add( extraComponentPane );
        extraComponentPane.setOpaque( false );
        
        if( isShowPartInput() )
        {
            String partLabelText = Util.getString("HistoryBaseChartUI.PartNumber");
            // When the part is required, the label is passed through the requisite-label helper so
            // the field is marked as mandatory.
            if( isPartInputRequired() )
                partLabelText = ClientUtil.getRequisiteLabelString(partLabelText);
            pane.add( new JLabel( partLabelText ) );
            pane.add( txtPartNumber );
            pane.add( cbPartType );
        }
        
        if( isFromDateInputRequired() )
            pane.add( txtFromDate );
        
        if( isShowPartInput() )
        {
            // Request focus on the part number field whenever this panel is shown.
            this.addComponentListener(
                     new ComponentAdapter() 
                     {  
                          public void componentShown( ComponentEvent arg0 ) 
                          {  
                               // invokeLater defers the focus request to a later event-queue turn,
                               // after the show event has been handled.
                               SwingUtilities.invokeLater(
                                       new Runnable() 
                                       {
                                          public void run() 
                                          {
                                        	  txtPartNumber.requestFocus();
                                          }
                                        }
                                    );  
                           }  
                      }  
            );
        }
        
        // setColumns runs first, so the preferred width read on the next line already reflects ten
        // columns; the height is copied from the refresh button so the row lines up.
        txtPartNumber.getTextField().setColumns( 10 );
        txtPartNumber.setPreferredSize( new Dimension( txtPartNumber.getPreferredSize().width, getRefreshButton().getPreferredSize().height ) );
    }
    
    protected Date getPreferredFromDate()
    {
        return null;
    }
    
    /**
     * Writes the normalized text back into the field, so every caller, including the titles, sees
     * the same key: " ab12 " becomes "AB12". The part type is cast from the combo's selected item.
     */
    public PartPK getPartPK()
    {
        txtPartNumber.setText( txtPartNumber.getText().trim().toUpperCase() );// Normalize the part number to trimmed upper case
        return new PartPK( txtPartNumber.getText(), ( String )cbPartType.getSelectedItem() );
    }
    
    public Date getFromDate()
    {
        return txtFromDate.getSelectedDate();
    }
    
    protected JPanel getExtraComponentPane()
    {
        return this.extraComponentPane;
    }
    
    @Override
    protected boolean checkInput() throws ServerActionException
    {
        if( this.isPartInputRequired() )
        {
            // Blank input is rejected before the server lookup, so no request is sent for an empty
            // number.
            if( this.txtPartNumber.getText().trim().isEmpty() )
            {
                CommonUI.showMessage( this,  Util.getString("HistoryBaseChartUI.PartRequired") );
                return false;
            }
            
            // A ServerActionException from the lookup propagates to the caller; a null result
            // means the part does not exist.
            PartBasicInfo vo = EngServerActionManager.getInstance().getPartBasicInfo( this.getPartPK() );
            if( vo == null || this.txtPartNumber.getText().trim().isEmpty() )
            {
                CommonUI.showMessage( this,  Util.getString("HistoryBaseChartUI.PartNotExist", this.txtPartNumber.getText()) );
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    protected String createChartTitle( Date minDate, Date maxDate ) throws ServerActionException
    {
        String title = "<html><center>";
        
        // The part line appears only when the number is non-empty, the part exists and part input
        // is shown. For example, "<html><center><b>AB12, X</b><br>desc<br>" is followed by the
        // chart name and "<br>min ~ max".
        if( !this.txtPartNumber.getText().trim().isEmpty() )
        {
            PartBasicInfo vo = EngServerActionManager.getInstance().getPartBasicInfo( this.getPartPK() );
            if( vo != null && this.isShowPartInput() )
            {
                title += "<b>" + this.getPartPK().getPartNumber() + ", " + this.getPartPK().getPartType() + "</b>";
                title += "<br>" + vo.getDescription() + "<br>";
            }
        }
        
        title += this.getChartName();
        title += "<br>" + Util.getDateSqlString( minDate ) + " ~ " + Util.getDateSqlString( maxDate );
        
        return title;
    }
    
    /**
     * Defaults: part input shown but optional, from-date shown, line-type selector shown.
     */
    protected boolean isShowPartInput()
    {
        return true;
    }
    
    protected boolean isPartInputRequired()
    {
        return false;
    }
    
    protected boolean isFromDateInputRequired()
    {
        return true;
    }
    
    protected boolean showLineChartTypeComboBox()
    {
        return true;
    }
    
    @Override
    protected String chartTitle()
    {
        String title = this.getChartName();
        
        // A non-blank part number is prefixed, e.g. "AB12 " plus the chart name; getPartPK also
        // normalizes the field here.
        String pn = this.getPartPK().getPartNumber();
        if( pn != null && !pn.trim().isEmpty() )
            title = pn + " " + title;
        
        return title;
    }
}
