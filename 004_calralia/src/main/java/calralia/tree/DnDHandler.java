package calralia.tree;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Strategy for starting drags and handling drops on a TTree.
 */
public interface DnDHandler {

    public void drag(TTree tree, DragGestureEvent e);

    public void drop(TTree tree, DropTargetDropEvent e, Object userObject);

}
