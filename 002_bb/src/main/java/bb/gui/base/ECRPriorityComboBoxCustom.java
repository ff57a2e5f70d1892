/*
 * Combo box of priority strings rendered with spaces and slashes removed. Besides the item-based
 * constructors, the no-argument one loads priorities from the server through
 * getAllPriorityWithALL, keeps only each code before its first space, prepends a translated ALL
 * entry, and then attaches the renderer in translate.
 */
package bb.gui.base;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;

import java.awt.Component;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * ECR優先度コンボボックス
 *  
 */

public class ECRPriorityComboBoxCustom extends JComboBox {

	public ECRPriorityComboBoxCustom(String[] item) {
		super.setModel(new DefaultComboBoxModel(item));

		translate();
	}

	public ECRPriorityComboBoxCustom(String[] item, boolean isWithALL) {
		if (isWithALL) {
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
    public ECRPriorityComboBoxCustom() {
        // The fetched list has no ALL entry; it is prepended below, so the model is ALL followed
        // by the trimmed codes, or ALL alone when the server call failed.
        String[] priority = getAllPriorityWithALL();
        String[] items = new String[priority.length + 1];
        items[0] = EngineeringUtil.getString("ECRPriorityComboBox.ALL");
        for (int i = 0; i < priority.length; i++){
            items[i+1] = priority[i];
        }
        super.setModel(new DefaultComboBoxModel(items));
        translate();
    }
	private void translate() {
		this.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {

				super.getListCellRendererComponent(list, value, index,
						isSelected, cellHasFocus);
				if (value != null) {
					setText(getLabelString(value));
				}
				return this;
			}
		});
	}

	/**
	 * value must be non-null because toString is called on it; spaces and slashes are stripped,
	 * e.g. "2 / Low" becomes "2Low".
	 */
	public static String getLabelString(Object value) {
		if (!ClientUtil.isNullObject(value.toString())) {
			String str = value.toString().replaceAll(" ", "").replaceAll("/",
					"");
			return str;
		}
		return "";
	}

    /**
     * Converts the server collection to an array, then trims each entry in place; e.g. "2 Normal"
     * has its first space at 1, so substring(0, 1) gives "2".
     */
    public static String[] getAllPriorityWithALL(){
        String[] priorityInfo = null;
        try {
            Collection<String> priorityCollection =EngServerActionManager
                    .getInstance().getAllECRPriorityInfo();
            priorityInfo = priorityCollection
                    .toArray(new String[priorityCollection.size()]);
        } catch (ServerActionException e) {
            // After a server failure priorityInfo is empty, so no priorities are listed.
            e.printStackTrace();
            priorityInfo = new String[0];
        }
        // keep only the part before the first space
        for (int i = 0; i< priorityInfo.length ; i++){
            priorityInfo[i]=priorityInfo[i].substring(0,priorityInfo[i].indexOf(" "));
        }

        return priorityInfo;
    }
}
