/*
 * Push button that starts a drag whose text payload names an element class. It also wraps its
 * button model in a dynamic proxy that never reports rollover. The constructor registers a drag
 * gesture recognizer with this button as the listener, then swaps in the proxy model.
 * dragGestureRecognized builds the payload and starts the drag through the dragSource field.
 */
package calralia.network.toolbar;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.ButtonModel;

import calralia.CalraLiaUtil;
import calralia.network.TNetwork;

public class BaseNetworkDnDButton extends BaseNetworkButton implements DragGestureListener, DragSourceListener {

    /**
     * Starts each drag from dragGestureRecognized, with this button as the drag source listener.
     */
    private DragSource dragSource = new DragSource();

    /**
     * Class whose full name goes into the drag payload; it must be non-null by the time a drag
     * starts.
     */
    private Class elementType = null;

    public BaseNetworkDnDButton(TNetwork network, Class elementType) {
        super(network);
        this.elementType = elementType;
        DragSource d = new DragSource();
        // Recognizes copy or move gestures on this button and calls back dragGestureRecognized on
        // it.
        d.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);

        try {
            // Saves the model the superclass installed so the proxy handler can forward calls to
            // it; this has to happen before setModel replaces it.
            buttonModel = getModel();

            ButtonModel proxyModel = (ButtonModel) Proxy.newProxyInstance(BaseNetworkDnDButton.class.getClassLoader(),
                    new Class[]{ButtonModel.class},
                    new ProxyModelHandler());
            setModel(proxyModel);
        } catch (Exception ex) {
            CalraLiaUtil.handleError(null, ex);
        }
    }

    /**
     * Target of every forwarded call; the initializer runs before the constructor body, so the
     * assignment in the constructor is what stays.
     */
    private ButtonModel buttonModel = null;

    // delegates to the original model but never reports a rollover
    class ProxyModelHandler implements InvocationHandler {

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String methodName = method.getName();
            if ("isRollover".equals(methodName)) {
                return false;
            } else {
                // Any other ButtonModel method runs on the saved original model with its arguments
                // unchanged.
                return method.invoke(buttonModel, args);
            }
        }
    }

    /**
     * Disabled buttons ignore the drag gesture. The payload is the text "className:" followed by
     * the full class name, e.g. "className:calralia.Node".
     */
    public void dragGestureRecognized(DragGestureEvent evt) {
        if (this.isEnabled()) {
            Transferable t = new StringSelection("className:" + elementType.getName());
            dragSource.startDrag(evt, DragSource.DefaultCopyDrop, t, this);
        }
    }

    /**
     * The drag source callbacks are empty; the button only starts the drag and reacts to nothing
     * after that.
     */
    public void dragDropEnd(DragSourceDropEvent dsde) {
    }

    public void dragEnter(DragSourceDragEvent dsde) {
    }

    public void dragExit(DragSourceEvent dse) {
    }

    public void dragOver(DragSourceDragEvent dsde) {
    }

    public void dropActionChanged(DragSourceDragEvent dsde) {
    }
}
