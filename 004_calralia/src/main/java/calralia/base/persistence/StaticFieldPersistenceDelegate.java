/*
 * Shared delegate for classes whose instances are held in public static final fields: such an
 * instance is encoded as Field.get(null) on the matching field, so decoding returns that same
 * constant. Classes are collected with register and installed on an encoder by registerDelegates,
 * so register must be called for a class before registerDelegates for that encoder.
 */
package calralia.base.persistence;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Expression;
import java.beans.XMLEncoder;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import calralia.CalraLiaUtil;

public class StaticFieldPersistenceDelegate extends DefaultPersistenceDelegate {

    private static StaticFieldPersistenceDelegate instance = null;

    private List registeredClasses = new ArrayList();

    private StaticFieldPersistenceDelegate() {
    }

    public static StaticFieldPersistenceDelegate getInstance() {
        if (instance == null) {
            instance = new StaticFieldPersistenceDelegate();
        }
        return instance;
    }

    public void register(Class clazz) {
        // Duplicates are ignored, so each class is installed once per encoder.
        if (!registeredClasses.contains(clazz)) {
            registeredClasses.add(clazz);
        }
    }

    public void registerDelegates(final XMLEncoder encoder) {
        for (int i = 0; i < registeredClasses.size(); i++) {
            encoder.setPersistenceDelegate((Class) registeredClasses.get(i), this);
        }
    }

    protected Expression instantiate(Object oldInstance, Encoder out) {

        Class targetClass = oldInstance.getClass();
        // getFields returns only public fields, inherited ones included, so a constant declared in
        // a superclass or interface can also match.
        Field[] fields = targetClass.getFields();

        int i = 0;
        for (i = 0; i < fields.length; i++) {
            Field field = fields[i];
            int modifiers = field.getModifiers();

            try {
                // encode the instance as a read of the public constant that holds it
                if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers) && Modifier.isFinal(modifiers)) {
                    // Identity comparison: an equal but distinct object does not match any
                    // constant.
                    if (field.get(null) == oldInstance) {
                        return new Expression(oldInstance, field, "get", new Object[]{null});
                    }
                }
            } catch (Exception ex) {
                // A field that cannot be read is reported and the search moves on to the next
                // field.
                CalraLiaUtil.handleError(null, ex);
            }
        }

        // No constant holding this exact instance yields null.
        return null;
    }
}
