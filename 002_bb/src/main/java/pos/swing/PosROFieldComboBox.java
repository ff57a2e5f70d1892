/*
 * Offers the instance fields of RunningAccountOrderVO as "{fieldName}" placeholders, read by
 * reflection when the box is built. The items keep their braces, while the renderer strips them
 * and shows the display text from TemplateConstant. The selected item is therefore the placeholder
 * string, and the list shows readable labels.
 */
package pos.swing;

import bb.common.RunningAccountOrderVO;
import bb.gui.base.ReflectUtil;

import java.awt.Component;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import pos.print.TemplateConstant;

/**
 * 独立POS使用的单据字段
 *
 */

public class PosROFieldComboBox extends JComboBox {

    public PosROFieldComboBox() {
        // The list of order fields is read once, in the constructor; it does not change
        // afterwards.
        setModel(new DefaultComboBoxModel(this.convertToRegionFormat(
            ReflectUtil.getAllDeclaredFields(RunningAccountOrderVO.class)).toArray()));
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index,
                    isSelected, cellHasFocus);
                // Only the shown text changes; the item in the model keeps its "{name}" form.
                setText(getLabelString(value));
                return this;
            }
        });
    }

    private String getLabelString(Object value) {
        if (value != null && !value.toString().equals("")) {
            String field = value.toString();
            // Example: "{amount}" becomes "amount" before the lookup; text without both braces is
            // looked up as it stands.
            if (field.startsWith("{") && field.endsWith("}")) {
                field = field.substring(field.indexOf("{") + 1,
                    field.indexOf("}"));
            }
            return TemplateConstant.getDisplayText(field);
        } else {
            // A null or empty item shows as blank.
            return "";
        }
    }

    /**
     * The names of the record's fields (not the static constants) as "{name}", in the same
     * order.
     */
    private List<String> convertToRegionFormat(List<Field> fields) {
        List<String> list = new ArrayList<String>();
        for (Field field : fields) {
            // Static fields are skipped so that class constants never appear as choices.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            list.add("{" + field.getName() + "}");
        }
        return list;
    }
}
