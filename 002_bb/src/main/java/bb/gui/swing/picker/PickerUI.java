/*
 * Builds a modal picker over one or more PickerTarget objects, each with its own TargetPane. With
 * one target the pane fills the window; with several, each pane sits in a tab titled by its
 * target's window title. The OK button and a double click in a pane's table both call pick, which
 * turns the shown pane's selected records into results through that pane's target and disposes the
 * window. Cancel clears the results and disposes. Callers read getSelectedObject or
 * getSelectedObjects after the modal window has closed.
 */
package bb.gui.swing.picker;

import bb.gui.ClientUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import calralia.ElementAttribute;

/**
 * A modal window to find and pick records of one or more targets (one tab each). After it
 * closes, getSelectedObject gives what the target makes of the picked record, or null when the
 * user cancelled.
 */
public class PickerUI extends JDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps the targets in constructor order, so the iterator in getCurrentPane yields the first
     * pane, which is the only pane when there are no tabs.
     */
    private Map<PickerTarget, TargetPane> map = new LinkedHashMap<PickerTarget, TargetPane>();

    /**
     * Stays null when there is exactly one target; getCurrentPane uses that to tell the two
     * layouts apart.
     */
    private JTabbedPane tabbedPane = null;

    /**
     * Closing is left to pick and the cancel listener, which both call dispose themselves.
     */
    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|okWithoutClose,cancel");

    /**
     * Results of the last pick, already mapped through getResult; Cancel empties it, so an empty
     * list means nothing was picked.
     */
    private List<Object> selectedObjects = new ArrayList<Object>();

    public PickerUI(Window owner, PickerTarget target) {
        this(owner, new PickerTarget[] { target }, false);
    }

    public PickerUI(Window owner, PickerTarget target, boolean multiple) {
        this(owner, new PickerTarget[] { target }, multiple);
    }

    public PickerUI(Window owner, PickerTarget[] targets) {
        this(owner, targets, false);
    }

    public PickerUI(Window owner, PickerTarget[] targets, boolean multiple) {
        // The title comes from the first target. An empty targets array gives an empty title and
        // takes the else branch, which adds an empty tab set. Application modality blocks the
        // application's other windows until dispose.
        super(owner, targets.length > 0 ? targets[0].getWindowTitle() : "", Dialog.ModalityType.APPLICATION_MODAL);
        getContentPane().setLayout(new BorderLayout());
        if (targets.length == 1) {
            TargetPane pane = new TargetPane(this, targets[0], multiple);
            map.put(targets[0], pane);
            getContentPane().add(pane, BorderLayout.CENTER);
        } else {
            tabbedPane = new JTabbedPane();
            for (int i = 0; i < targets.length; i++) {
                TargetPane pane = new TargetPane(this, targets[i], multiple);
                map.put(targets[i], pane);
                tabbedPane.addTab(targets[i].getWindowTitle(), pane);
            }
            getContentPane().add(tabbedPane, BorderLayout.CENTER);
        }
        getContentPane().add(buttonPane, BorderLayout.SOUTH);
        // Runs after every pane is in the map, so each target can reach its own pane through
        // getMap and add inputs to it.
        for (int i = 0; i < targets.length; i++) {
            targets[i].setupComponent(this);
        }
        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pick();
            }
        });
        buttonPane.getCancelButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clearing first makes getSelectedObject return null after a cancel, even if the
                // list still held results from an earlier pick.
                selectedObjects.clear();
                dispose();
            }
        });
        ClientUtil.setupWindow(this);
        setSize(600, 450);
        setLocationRelativeTo(owner);
    }

    /**
     * The target panes by target.
     */
    public Map<PickerTarget, TargetPane> getMap() {
        return map;
    }

    /**
     * With tabs, the selected tab's component is the pane; without them, the map's first value is
     * the only pane.
     */
    private TargetPane getCurrentPane() {
        if (tabbedPane != null)
            return (TargetPane) tabbedPane.getSelectedComponent();
        return map.values().iterator().next();
    }

    /**
     * Takes the selected records of the shown target and closes.
     */
    void pick() {
        TargetPane pane = getCurrentPane();
        List objects = pane.getSelectedObjects();
        // An empty selection leaves the window open and the earlier results untouched, so OK with
        // no row chosen does nothing.
        if (objects.isEmpty())
            return;
        selectedObjects.clear();
        for (int i = 0; i < objects.size(); i++) {
            // Each record becomes whatever its target's getResult returns. For example, two
            // selected rows in multiple mode give a two-element list, in the order
            // table.getSelectedObjects lists them.
            selectedObjects.add(pane.getTarget().getResult(objects.get(i)));
        }
        dispose();
    }

    public Object getSelectedObject() {
        // Gives only the first result; in multiple mode the rest are reached through
        // getSelectedObjects.
        return selectedObjects.isEmpty() ? null : selectedObjects.get(0);
    }

    public List<Object> getSelectedObjects() {
        // Returns the field itself, so any change a caller makes to the list alters what later
        // calls see.
        return selectedObjects;
    }

    /**
     * A read-only column of a picker table; extend lets it take the width left over.
     */
    public static ElementAttribute createColumn(String key, String name, boolean extend) {
        return HyperElementTable.createClientProperty(key, name, false, extend);
    }
}
