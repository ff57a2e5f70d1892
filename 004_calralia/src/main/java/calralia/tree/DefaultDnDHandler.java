package calralia.tree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Collection;
import java.util.Iterator;

import calralia.Element;
import calralia.Group;
import calralia.TDataBox;
import calralia.CalraLiaUtil;
import calralia.UndoRedoEvent;
import calralia.base.internal.util.ClassUtil;

/**
 * Drag source produces a fixed string marker. On drop, that marker means "move the current
 * selection"; any other string is treated as a class name to instantiate.
 */
public class DefaultDnDHandler implements DnDHandler {

    public static final StringSelection TRANSFERABLE = new StringSelection("box.selected.elements");

    public void drag(TTree tree, DragGestureEvent e) {
        e.startDrag(DragSource.DefaultMoveDrop, TRANSFERABLE, null);
    }

    public void drop(TTree tree, DropTargetDropEvent e, Object userObject) {
        // A drop is only accepted onto a tree node. Copy is preferred over move when the source
        // offers both.
        if (userObject != null && userObject instanceof AbstractTTreeNode) {
            if ((e.getSourceActions() & DnDConstants.ACTION_COPY) != 0) {
                e.acceptDrop(DnDConstants.ACTION_COPY);
            } else if ((e.getSourceActions() & DnDConstants.ACTION_MOVE) != 0) {
                e.acceptDrop(DnDConstants.ACTION_MOVE);
            } else {
                e.rejectDrop();
                return;
            }

            try {
                Element targetElement = null;
                // A drop onto a non-element node such as DataBoxNode leaves the target null, so
                // moved or created elements get no parent.
                if (userObject instanceof ElementNode) {
                    targetElement = ((ElementNode) userObject).getElement();
                }

                if (e.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    String className = (String) e.getTransferable().getTransferData(DataFlavor.stringFlavor);
                    if ("box.selected.elements".equals(className)) {
                        dropProcess(tree, targetElement);
                    } else {
                        dropProcess(tree, targetElement, className);
                    }
                } else {
                    dropProcess(tree, targetElement, e);
                }
                e.dropComplete(true);
                tree.requestFocus();
            } catch (Exception ex) {
                CalraLiaUtil.handleError(null, ex);
                e.rejectDrop();
            }
        } else {
            e.rejectDrop();
        }
    }

    protected void dropProcess(TTree tree, Element targetElement, DropTargetDropEvent e) {
    }

    /**
     * The string may carry a "className:" prefix, which is stripped. The new element is named
     * after the simple class name, e.g. "a.b.Node" gives "Node". It is placed at (100, 100) and
     * added to the data box under the target.
     */
    protected void dropProcess(TTree tree, Element targetElement, String className) {
        if(className == null){
            return;
        }
        else if (className.startsWith("className:")) {
            className = className.substring("className:".length());
        }

        try {
            Element element = (Element) ClassUtil.forName(className).newInstance();
            element.setName(className.substring(className.lastIndexOf(".") + 1));
            element.setLocation(100.0, 100.0);
            element.setParent(targetElement);
            preProcess(element);
            tree.getDataBox().addElement(element);
        } catch (Exception e) {
            CalraLiaUtil.handleError(null, e);
        }
    }

    protected void preProcess(Element element){
        
    }


    /**
     * Moves every selected element under the target. Nothing happens when the selection is empty
     * or contains the target itself.
     */
    protected void dropProcess(TTree tree, Element targetElement) {
        Collection selectedElements = tree.getDataBox().getSelectionModel().getAllSelectedElement();
        if (selectedElements == null || selectedElements.isEmpty()) {
            return;
        }
        if (selectedElements.contains(targetElement)) {
            return;
        }
        TDataBox dataBox = tree.getDataBox();
        Iterator iteratory = selectedElements.iterator();
        while (iteratory.hasNext()) {
            Element element = (Element) iteratory.next();
            //can not set child element as its parent's parent.
            if (targetElement != null && targetElement.isDescendantOf(element)) {
                continue;
            }
            UndoRedoEvent event = null;
            // Undo is recorded only when the undo limit is positive. Property-change tracking is
            // suspended around setParent so the move produces one explicit reparent event instead
            // of a property event too.
            if (dataBox.getUndoRedoManager().getLimit() > 0) {
                event = new UndoRedoEvent(element, element.getParent(), targetElement);
            }
            tree.getDataBox().getUndoRedoManager().setIgnorePropertyChange(true);
            element.setParent(targetElement);
            tree.getDataBox().getUndoRedoManager().setIgnorePropertyChange(false);
            if (event != null) {
                dataBox.getUndoRedoManager().addEvent(event);
            }

        }
        // The receiving group is expanded so the moved elements become visible.
        if (targetElement instanceof Group) {
            ((Group) targetElement).setExpand(true);
        }
    }
}
