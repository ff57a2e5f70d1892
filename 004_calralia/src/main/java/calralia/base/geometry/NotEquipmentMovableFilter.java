/*
 * Movability filter that lets every element move except Equipment instances; it holds no state,
 * and the private constructor leaves INSTANCE as the only object.
 */
package calralia.base.geometry;

import calralia.Element;
import calralia.Equipment;
import calralia.MovableFilter;

public class NotEquipmentMovableFilter
    implements MovableFilter
{
    public static final NotEquipmentMovableFilter INSTANCE = new NotEquipmentMovableFilter();

    private NotEquipmentMovableFilter() {}

    public boolean isMovable(Element element)
    {
        return !(element instanceof Equipment);
    }
}
