package bb.gui.swing;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.swing.JComboBox;

/**
 * A combo box whose items are the values of the public static String constants of the class
 * that getClazz names, in declaration order.
 */
public abstract class ClassGenerateComboBox extends JComboBox {

    private static final long serialVersionUID = 1L;

    /**
     * Runs getClazz from the constructor, before subclass fields are set, so it must not depend on
     * them.
     */
    public ClassGenerateComboBox() {
        super();
        Field[] fields = getClazz().getFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            // Any public static String is taken, inherited or not final; other field types are
            // skipped.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                try {
                    addItem(field.get(null));
                } catch (IllegalAccessException e) {
                    // public field: cannot happen
                }
            }
        }
    }

    protected abstract Class getClazz();
}
