package calralia.network;

import calralia.network.inputhandler.CreateLinkInputHandler;
import calralia.network.inputhandler.CreateNodeInputHandler;
import calralia.network.inputhandler.CreatePolyInputHandler;
import calralia.network.inputhandler.CreateShapeLinkInputHandler;
import calralia.network.inputhandler.DefaultInputHandler;
import calralia.network.inputhandler.EagerMoveInputHandler;
import calralia.network.inputhandler.InputHandler;
import calralia.network.inputhandler.InteractionInputHandler;
import calralia.network.inputhandler.LazyMoveInputHandler;
import calralia.network.inputhandler.MagnifierInputHandler;
import calralia.network.inputhandler.PanInputHandler;
import calralia.network.inputhandler.PopupMenuInputHandler;
import calralia.network.inputhandler.ResizeInputHandler;
import calralia.network.inputhandler.SelectionInputHandler;
import calralia.network.inputhandler.ZoomToRectInputHandler;

/**
 * A factory class to create interaction mode object.
 * @see calralia.network.InteractionMode
 */
public class InteractionModeFactory {

    /**
     * Returns a create link interaction mode which enable you to create link instance.
     * @param network the TNetwork instance.
     * @param linkclass the link class to create.
     * @return a create link interaction mode.
     */
    public static InteractionMode getCreateLinkMode(TNetwork network, Class linkclass) {
        // Every mode puts DefaultInputHandler first, and the mode's own handler follows it in the
        // array.
        InputHandler[] listeners = new InputHandler[]{
                new DefaultInputHandler(network),
                new CreateLinkInputHandler(network, linkclass)
        };
        return new InteractionMode(listeners);
    }

    /**
     * Returns a create poly interaction mode which enable you to create poly instance.
     * @param network the TNetwork instance.
     * @return a create poly interaction mode.
     */
    public static InteractionMode getCreatePolyMode(TNetwork network) {
        InputHandler[] listeners = new InputHandler[]{
                new DefaultInputHandler(network),
                new CreatePolyInputHandler(network)
        };
        return new InteractionMode(listeners);
    }


    /**
     * Returns a create shapeLink interaction mode which enable you to create shapeLink instance.
     * @param network the TNetwork instance.
     * @return a create shapeLink interaction mode.
     */
    public static InteractionMode getCreateShapeLinkMode(TNetwork network) {
        InputHandler[] listeners = new InputHandler[]{
                new DefaultInputHandler(network),
                new CreateShapeLinkInputHandler(network)
        };
        return new InteractionMode(listeners);
    }

    /**
     * Returns a create node interaction mode which enable you to create node instance.
     * @param network the TNetwork instance.
     * @return a create node interaction mode.
     */
    public static InteractionMode getCreateNodeMode(TNetwork network) {
        InputHandler[] listeners = new InputHandler[]{
                new DefaultInputHandler(network),
                new CreateNodeInputHandler(network)
        };
        return new InteractionMode(listeners);
    }

    /**
     * Returns a create node interaction mode which enable you to create node instance.
     * @param network the TNetwork instance.
     * @param elementType the element type to create.
     * @return a create node interaction mode.
     */
    public static InteractionMode getCreateNodeMode(TNetwork network, Class elementType) {
        InputHandler[] listeners = new InputHandler[]{
                new DefaultInputHandler(network),
                new CreateNodeInputHandler(network, elementType)
        };
        return new InteractionMode(listeners);
    }

    /**
     * Returns a pan interaction mode which enable you to pan the canvas.
     * @param network the TNetwork instance.
     * @return a pan interaction mode.
     */
    public static InteractionMode getPanMode(TNetwork network) {
        InputHandler[] listeners = new InputHandler[]{
                new DefaultInputHandler(network),
                new PanInputHandler(network)
        };
        return new InteractionMode(listeners);
    }

    /**
     * Returns a magnifier interaction mode.
     * @param network the TNetwork instance.
     * @return a magnifier interaction mode.
     */
    public static InteractionMode getMagnifierMode(TNetwork network) {
        // Same handler set as the default mode except the popup-menu handler is replaced by the
        // magnifier handler.
        InputHandler[] listeners = new InputHandler[]{
                new DefaultInputHandler(network),
                new ResizeInputHandler(network),
                new SelectionInputHandler(network),
                new EagerMoveInputHandler(network),
                new InteractionInputHandler(network),
                new MagnifierInputHandler(network)
        };
        return new InteractionMode(listeners);
    }

    /**
     * Returns a default zooToRect interaction mode which enable you to zoom the selection area.
     * @param network the TNetwork instance.
     * @return a default zooToRect interaction mode.
     */
    public static InteractionMode getZoomToRectMode(TNetwork network) {
        InputHandler[] listeners = new InputHandler[]{
                new DefaultInputHandler(network),
                new ZoomToRectInputHandler(network)
        };
        return new InteractionMode(listeners);
    }

    /**
     * Returns a default interaction mode which enable you to select/move/resize elements and do interaction.
     * @param network the TNetwork instance.
     * @return a default interaction mode.
     */
    public static InteractionMode getDefaultMode(TNetwork network) {
        // Eager moving of elements; the lazy variant below differs only by using
        // LazyMoveInputHandler.
        InputHandler[] listeners = new InputHandler[]{
                new DefaultInputHandler(network),
                new ResizeInputHandler(network),
                new SelectionInputHandler(network),
                new EagerMoveInputHandler(network),
                new InteractionInputHandler(network),
                new PopupMenuInputHandler(network)
        };
        return new InteractionMode(listeners);
    }

    /**
     * Returns a default interaction mode which moves elements lazily instead of eagerly.
     * @param network the TNetwork instance.
     * @return a default interaction mode.
     */
    public static InteractionMode getDefaultLazySelectionMode(TNetwork network) {
        // The order matches the default mode so both modes initialize their handlers the same way.
        InputHandler[] listeners = new InputHandler[]{
                new DefaultInputHandler(network),
                new ResizeInputHandler(network),
                new SelectionInputHandler(network),
                new LazyMoveInputHandler(network),
                new InteractionInputHandler(network),
                new PopupMenuInputHandler(network)
        };
        return new InteractionMode(listeners);
    }
}
