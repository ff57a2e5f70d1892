/*
 * Toolbar button that redoes the last undone change in the network's data box and stays enabled
 * only while redo is possible. One listener object is attached to the current data box's undo/redo
 * manager. Whenever the network reports a "databox" change, the listener is moved from the old box
 * to the new one. Every undo, redo, add, remove or reset notification re-reads canRedo.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import calralia.TDataBox;
import calralia.UndoRedoListener;
import calralia.network.TNetwork;

public class NetworkRedoButton extends BaseNetworkButton {

    /**
     * This is kept as a single field so that the same instance can later be removed from an old
     * manager; a fresh instance would never match.
     */
    private UndoRedoListener undoRedoListener = new UndoRedoListener() {
        public void undid(Object event) {
            updateRedoEnabled();
        }

        public void redid(Object event) {
            updateRedoEnabled();
        }

        public void eventAdded(Object event) {
            updateRedoEnabled();
        }

        public void eventRemoved(Object event) {
            updateRedoEnabled();
        }

        public void reset() {
            updateRedoEnabled();
        }        
    };

    public NetworkRedoButton(final TNetwork network) {
        super(network);        
        network.getDataBox().getUndoRedoManager().addUndoRedoListener(undoRedoListener);
        network.addPropertyChangeListener("databox", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                TDataBox oldBox = (TDataBox) evt.getOldValue();
                if(oldBox != null){
                    oldBox.getUndoRedoManager().removeUndoRedoListener(undoRedoListener);
                }

                TDataBox newBox = (TDataBox) evt.getNewValue();
                if(newBox != null){
                    newBox.getUndoRedoManager().addUndoRedoListener(undoRedoListener);
                }
                updateRedoEnabled();
            }
        });
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                network.getDataBox().getUndoRedoManager().redo();
            }
        });
        // Sets the starting state, because no notification arrives until the history first
        // changes.
        updateRedoEnabled();
    }

    private void updateRedoEnabled() {
        // Goes through the network each time, so it reads whichever data box the network holds at
        // that moment.
        setEnabled(network.getDataBox().getUndoRedoManager() .canRedo());
    }
}
