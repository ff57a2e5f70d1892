/*
 * Combo box whose items are the integer keys of a given map, sorted ascending, each shown as the
 * key followed by the matching entry's description.
 */
package bb.gui.swing;

import bb.common.CustomerInstructionVO;

import java.awt.Component;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.TreeMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import calralia.swing.TComboBox;

public class CIComboBox extends TComboBox {

    HashMap ciMap = null;

    public CIComboBox(HashMap bp) {
        this.ciMap = bp;
        init();
    }

    private void init() {
    	if(ciMap != null){
			// Copying into a TreeMap sorts the keys, which therefore must be comparable with each
			// other; a null map leaves the default model and renderer.
			TreeMap<Integer,String> treeMap = new TreeMap<Integer,String>(ciMap);
			this.setModel(new DefaultComboBoxModel(treeMap.keySet().toArray()));
	        this.setRenderer(new DefaultListCellRenderer() {
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
					super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					if(value != null && !"".equalsIgnoreCase(value.toString())){
						this.setText(getLabelText(value));
					}
					return this;
				}

			});
    	}
    }

    /**
     * Parses the shown value back to an Integer to find the entry, e.g. key 5 renders as "5   "
     * plus its describe text. A non-numeric value, an unmatched key or an entry without
     * getDescribe falls back to the bare value text.
     */
    private String getLabelText(Object value){
    	String text = "";
    	Object o = null;
    	Integer inttext = 0;
    	try {
    		if(value == null){
        		return text;
        		}
			text = value.toString();
			inttext = Integer.valueOf(text);
			o = ciMap.get(inttext);
			if(o == null){
				return text;
			}
			Method m = o.getClass().getMethod("getDescribe");
			if(m == null){
				return text;
			}
			if (o != null) {
				CustomerInstructionVO cusvo = (CustomerInstructionVO)o;
				text = text +"   "+cusvo.getDescribe();
			}
			return text;
		} catch (Exception e) {
			e.printStackTrace();
			return text;
		}
    }
}
