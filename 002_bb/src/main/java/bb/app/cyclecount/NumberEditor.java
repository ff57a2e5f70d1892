/*
 * Supplies a table cell editor whose combo box lists the integers 1 to 54; the nested combo class
 * can also be built on its own with another maximum.
 */
package bb.app.cyclecount;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class NumberEditor extends DefaultCellEditor{

	public NumberEditor() 
	{
		super(new NumberComboBox(54));
	}
	
	public static class NumberComboBox extends JComboBox
	{
		public NumberComboBox(int max)
		{
			  DefaultComboBoxModel aModel = new DefaultComboBoxModel();
			  for (int i = 1; i <= max; i++) {
				  aModel.addElement(i);
			  }
			  this.setModel(aModel);
		}
	}
}
