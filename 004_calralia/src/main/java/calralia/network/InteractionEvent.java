package calralia.network;

import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

/**
 * InteractionEvent object used to inform the caller the changes of network panel.
 */
public class InteractionEvent extends EventObject {

    /**
     * This field is constant that indicates the InteractinoEvent object is for element creating.
     */
    public static final int ELEMENT_CREATED = 1;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element moving.
     */
    public static final int ELEMENT_SMOOTH_MOVING = 2;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element moved.
     */
    public static final int ELEMENT_SMOOTH_MOVED = 3;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element leap moving.
     */
    public static final int ELEMENT_LEAP_MOVING = 4;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element leap moved.
     */
    public static final int ELEMENT_LEAP_MOVED = 5;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element resizing.
     */
    public static final int ELEMENT_RESIZING = 6;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element resized.
     */
    public static final int ELEMENT_RESIZED = 7;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element point's moving.
     */
    public static final int ELEMENT_POINT_MOVING = 8;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element point's moved.
     */
    public static final int ELEMENT_POINT_MOVED = 9;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element point's added.
     */
    public static final int ELEMENT_POINT_ADDED = 10;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element point's re-moved.
     */
    public static final int ELEMENT_POINT_REMOVED = 11;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element leap moving was canceled.
     */
    public static final int ELEMENT_LEAP_MOVING_CANCELED = 12;
    /**
     * This field is constant that indicates the InteractinoEvent object is for resizing element was canceled.
     */
    public static final int ELEMENT_RESIZING_CANCELED = 13;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element deleting.
     */
    public static final int ELEMENT_DELETED = 14;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element choosing.
     */
    public static final int ELEMENT_CLICKED = 15;
    /**
     * This field is constant that indicates the InteractinoEvent object is for attachment clicking.
     */
    public static final int ATTACHMENT_CLICKED = 16;
    /**
     * This field is constant that indicates the InteractinoEvent object is for component attachment minimized state's change.
     */
    public static final int COMPONENT_ATTACHMENT_MINIMIZED_CHANGED = 17;
    /**
     * This field is constant that indicates the InteractinoEvent object is for component attachment shriked state's change.
     */
    public static final int COMPONENT_ATTACHMENT_SHRINKED_CHANGED = 18;
    /**
     * This field is constant that indicates the InteractinoEvent object is for component attachment closing.
     */
    public static final int COMPONENT_ATTACHMENT_CLOSED = 19;
    /**
     * This field is constant that indicates the InteractinoEvent object is for element's dropping.
     */
    public static final int ELEMENT_DROPPED = 20;
    /**
     * Type stays -1 only if a subclass bypasses the constructors; every constructor shown sets it.
     */
    private int type = -1;
    /**
     * The user object is the only field with a setter, so listeners can attach data while the
     * event is passed along.
     */
    private Object userObject = null;
    private MouseEvent mouseEvent = null;
    private DropTargetDropEvent dropTargetDropEvent = null;

    /**
     * Creates a InteractionEvent object.
     * @param source the object which has fired the event.
     * @param type the changed type to identify the event.
     */
    public InteractionEvent(Object source, int type) {
        super(source);
        this.type = type;
    }

    /**
     * Creates a InteractionEvent object.
     * @param source the object which has fired the event.
     * @param type the changed type to identify the event.
     * @param mouseEvent the mouse event asisty to decribe the event.
     */
    public InteractionEvent(Object source, int type, MouseEvent mouseEvent) {
        // The user object stays null with this constructor; setUserObject can fill it later.
        super(source);
        this.type = type;
        this.mouseEvent = mouseEvent;
    }

    /**
     * Creates a InteractionEvent object of type ELEMENT_DROPPED.
     * @param source the object which has fired the event.
     * @param dropTargetDropEvent the drop target drop event
     */
    public InteractionEvent(Object source, DropTargetDropEvent dropTargetDropEvent) {
        super(source);
        // This constructor always produces ELEMENT_DROPPED and leaves the mouse event and user
        // object null.
        this.type = InteractionEvent.ELEMENT_DROPPED;
        this.dropTargetDropEvent = dropTargetDropEvent;
    }

    /**
     * Creates a InteractionEvent object.
     * @param source the object which has fired the event.
     * @param type the changed type to identify the event.
     * @param userObject the user object related to this interaction event.
     * @param mouseEvent the mouse event asisty to decribe the event.
     */
    public InteractionEvent(Object source, int type, Object userObject, MouseEvent mouseEvent) {
        // Either of userObject and mouseEvent may be null; getters return them as given.
        super(source);
        this.type = type;
        this.userObject = userObject;
        this.mouseEvent = mouseEvent;
    }

    /**
     * Returns the type of the event.
     * @return the type of the event.
     */
    public int getType() {
        return type;
    }

    /**
     * returns the user object of the event.
     * @return the user object of the event.
     */
    public Object getUserObject() {
        return userObject;
    }

    /**
     * Sets the user object of the event.
     * @param userObject the user object of the event.
     */
    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    /**
     * Returns the mouse event of the event.
     * @return the mouse event of the event.
     */
    public MouseEvent getMouseEvent() {
        return mouseEvent;
    }

    /**
     * Returns the drop target drop event for the InteractionEvent
     * @return the drop target drop event for the InteractionEvent
     */
    public DropTargetDropEvent getDropTargetDropEvent() {
        return dropTargetDropEvent;
    }
}
