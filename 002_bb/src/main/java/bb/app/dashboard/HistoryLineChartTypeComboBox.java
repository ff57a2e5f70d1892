/*
 * Offers chart line types as Integer items and shows each with a localized label through a custom
 * renderer. The chart UI reads the chosen value with getSelectedLineChartType and passes it to the
 * line chart. Item 2 is added first, so it becomes the initial selection.
 */
package bb.app.dashboard;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class HistoryLineChartTypeComboBox extends JComboBox
{
    /*Constructor*/
    public HistoryLineChartTypeComboBox()
    {
        // Line chart types: 2 = area, 1 = line, 3 = pole
        this.addItem( 2 );
        this.addItem( 1 );
        this.addItem( 3 );
        
        this.setRenderer( 
            new DefaultListCellRenderer()
            {
               @Override
               public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
               {
                  // The super call sets colors and default text. The checks then replace the text
                  // only for the three known values; any other value keeps its default string.
                  super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
                  if( value.equals( 2 ) )
                      setText( Util.getString("HistoryLineChartTypeComboBox.AreaChart") );
                  if( value.equals( 1 ) )
                      setText( Util.getString("HistoryLineChartTypeComboBox.LineChart") );
                  if( value.equals( 3 ) )
                      setText( Util.getString("HistoryLineChartTypeComboBox.PoleChart") );
                  return this;
               }
            }
        );
    }
    
    public int getSelectedLineChartType()
    {
        // The cast unboxes the selected Integer; it relies on the items being only the integers
        // added in the constructor.
        return ( Integer )this.getSelectedItem();
    }
}
