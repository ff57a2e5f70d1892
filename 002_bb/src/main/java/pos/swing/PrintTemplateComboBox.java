/*
 * Offers the POS print templates in a combo box whose items are template ids, in the order the
 * template collection returns them. A renderer shows each id as its template name. Both the model
 * and the renderer depend on templateMap, which is filled once in the constructor.
 */
package pos.swing;

import bb.common.CommonPrintTemplateVO;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import pos.report.PosPrintTemplateActionManage;

/**
 * pos打印模版选择框
 */
public class PrintTemplateComboBox extends JComboBox {

	private ArrayList<Integer> ids = new ArrayList<Integer>();
	
	private HashMap<Integer, CommonPrintTemplateVO> templateMap = new HashMap<Integer, CommonPrintTemplateVO>();

	public PrintTemplateComboBox() {

		Collection<CommonPrintTemplateVO> templates = PosPrintTemplateActionManage.findAllPrintTemplate();
		// With no templates the default empty model is kept.
		if (!templates.isEmpty()) {
			for (CommonPrintTemplateVO vo : templates) {
				ids.add(vo.getId());
				templateMap.put(vo.getId(), vo);
			}
			this.setModel(new DefaultComboBoxModel(ids.toArray()));
		}
		this.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof Integer) {
					int id = (Integer)value;
					// getSelectedItem therefore yields an Integer id, and the name is looked up
					// for each rendered row.
					CommonPrintTemplateVO vo = templateMap.get(id);
					setText(vo.getTemplateName());
				}
				return this;
			}
		});
	}

}
