package bb.gui.swing;

import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.server.EngServerActionManager;

import java.lang.reflect.Method;

/**
 * Helpers for the lines of orders.
 */
public class OrderUtil {

    private OrderUtil() {
    }

    /**
     * Sets the line's description to the part's description in the order's language.
     */
    public static void restItemPartDescription(Object order, Object item) {
        restItemPartDescription(order, item, "description");
    }

    /**
     * Sets the line's property (descriptionProperty) to the description of its part in the
     * order's language; a line without a part, or a part without a description, is left alone.
     */
    public static void restItemPartDescription(Object order, Object item, String descriptionProperty) {
        // An empty number or "NA" means the line has no part, so nothing is looked up.
        Object number = HyperElementTable.getPropertyValue(item, "partNumber");
        Object type = HyperElementTable.getPropertyValue(item, "partType");
        if (number == null || number.toString().length() == 0 || "NA".equalsIgnoreCase(number.toString()))
            return;
        Object language = HyperElementTable.getPropertyValue(order, "language");
        try {
            // A missing type or language is sent as an empty string.
            PartBasicInfo info = EngServerActionManager.getInstance().getPartBasicInfo(
                    new PartPK(number.toString(), type == null ? "" : type.toString()), language == null ? "" : language.toString());
            if (info != null && info.getDescription() != null && info.getDescription().length() > 0)
                setProperty(item, descriptionProperty, info.getDescription());
        } catch (Exception ex) {
            // The error is shown and the line keeps its description.
            ClientUtil.showException(ex);
        }
    }

    /**
     * A new sales order line takes the ship date, ship via and tax rate of the line before it.
     */
    public static void copySalesOrderItemDefaultValue(Object lastItem, Object item) {
        String[] properties = new String[] { "deliveryDate", "shipVia", "taxRate" };
        for (int i = 0; i < properties.length; i++) {
            // A null on the line before is not copied, so the new line keeps its own value.
            Object value = HyperElementTable.getPropertyValue(lastItem, properties[i]);
            if (value != null)
                setProperty(item, properties[i], value);
        }
    }

    private static void setProperty(Object bean, String property, Object value) {
        // For example, "taxRate" gives setTaxRate.
        String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        Method[] methods = bean.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            // The first public one-argument setter of that name whose parameter type accepts the
            // value is called. Class.isInstance is false for primitive types, so a setter taking
            // one never matches. No match leaves the bean as it was.
            if (m.getName().equals(name) && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(value)) {
                try {
                    m.invoke(bean, new Object[] { value });
                } catch (Exception e) {
                    // a setter that fails leaves the line as it was
                }
                return;
            }
        }
    }
}
