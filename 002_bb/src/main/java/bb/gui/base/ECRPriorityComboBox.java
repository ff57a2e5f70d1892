/*
 * Combo box of priority strings whose renderer shows each value with spaces and slashes removed,
 * while the model keeps the original strings. The constructors take given items, the same items
 * with a translated ALL entry prepended, or a fixed list; each installs the model and then calls
 * translate to attach the renderer.
 */
package bb.gui.base;

import bb.gui.ClientUtil;
import bb.gui.eng.EngineeringUtil;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * ECR優先度コンボボックス
 *  
 */

public class ECRPriorityComboBox extends JComboBox {

	public ECRPriorityComboBox(String[] item) {
		super.setModel(new DefaultComboBoxModel(item));

		translate();
	}

	public ECRPriorityComboBox(String[] item, boolean isWithALL) {
		if (isWithALL) {
            // ALL goes at index 0 and the given items shift by one, e.g. {"1","2"} becomes
            // {ALL,"1","2"}.
            String[] items = new String[item.length + 1];
            items[0] = EngineeringUtil.getString("ECRPriorityComboBox.ALL");
            for (int i = 0; i < item.length; i++){
				items[i+1] = item[i];
			}
			super.setModel(new DefaultComboBoxModel(items));
			translate();
		}else{
			super.setModel(new DefaultComboBoxModel(item));
			translate();
		}
	}
    public ECRPriorityComboBox() {

            String[] item = {"00","1","2","3","4","5"};

            super.setModel(new DefaultComboBoxModel(item));
            translate();
    }
	private void translate() {
		this.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {

				super.getListCellRendererComponent(list, value, index,
						isSelected, cellHasFocus);
				// A null value keeps the default rendering from the superclass call.
				if (value != null) {
					setText(getLabelString(value));
				}
				return this;
			}
		});
	}

	/**
	 * Calls toString on value, so value must be non-null; e.g. "1 / High" renders as "1High", and
	 * a string ClientUtil.isNullObject rejects gives "".
	 */
	public static String getLabelString(Object value) {
		if (!ClientUtil.isNullObject(value.toString())) {
			String str = value.toString().replaceAll(" ", "").replaceAll("/",
					"");
			return str;
		}
		return "";
	}

}
