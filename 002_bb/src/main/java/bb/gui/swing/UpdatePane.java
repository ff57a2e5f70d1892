/*
 * Places the steps in centerPane and tracks the step on show in currentIndex. The switching flag
 * silences the tab listener while code moves the tab itself. OK runs finishWizard, Cancel runs
 * cancelWizard, and Help is passed to the current step. Both closing paths set normalClose first,
 * so UpdateUI's close confirmation is skipped. Every step is cast to Component, so each must also
 * be a Swing component.
 */
package bb.gui.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An update wizard: its steps, one tab each (a single step is shown alone), and OK and Cancel.
 * Leaving a tab asks the step (beforeLeave); OK, enabled while the step shown is finishable, asks
 * every step in order (beforeLeave, as steps gather their fields there, then beforeFinish), showing
 * the first that refuses, then runs the finish action and closes; Cancel closes.
 */
public class UpdatePane extends UpdateUI {

    private static final long serialVersionUID = 1L;

    /**
     * Empty until setWizardSteps replaces it in the constructor.
     */
    private UpdateStep[] steps = new UpdateStep[0];

    private UpdateFinishAction finishAction;

    private JPanel centerPane = new JPanel(new BorderLayout());

    /**
     * Stays null when there is only one step; showStep checks for this.
     */
    private JTabbedPane tabbedPane = null;

    /**
     * The step last accepted as shown; while stepChanged decides, the tab's selection is already
     * ahead of it.
     */
    private int currentIndex = 0;

    /**
     * True while code changes the selected tab, so stepChanged ignores the event that change
     * fires.
     */
    private boolean switching = false;

    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,cancel");

    public UpdatePane(String title, UpdateStep[] steps, UpdateFinishAction finishAction) {
        super();
        this.finishAction = finishAction;
        setTitle(title);
        setLayout(new BorderLayout());
        centerPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        add(centerPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Runtime failures from the steps or the finish action are shown in a dialog, and
                // the wizard stays open.
                try {
                    finishWizard();
                } catch (RuntimeException ex) {
                    bb.gui.ClientUtil.showException(UpdatePane.this, ex);
                }
            }
        });
        buttonPane.getCancelButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelWizard();
            }
        });
        buttonPane.getHelpButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getCurrentStep().doHelp();
            }
        });
        // The steps must be stored before layoutSteps, which reads this.steps.
        setWizardSteps(steps);
        layoutSteps();
    }

    private void layoutSteps() {
        // Cleared so that building the view again does not stack old views.
        centerPane.removeAll();
        // With one step there is no tab strip and no change listener, so stepChanged never runs.
        if (steps.length == 1) {
            centerPane.add(new JScrollPane(new StepView((Component) steps[0])), BorderLayout.CENTER);
        } else {
            tabbedPane = new JTabbedPane();
            for (int i = 0; i < steps.length; i++) {
                // The tab title comes from a public getTitle, then from a title field up the class
                // chain, and then from the position; a third step with neither gets "3".
                String title = callText(steps[i], "getTitle");
                if (title == null)
                    title = fieldText(steps[i], "title");
                // The result of getDescription, or null, becomes the tab's tooltip.
                tabbedPane.addTab(title == null ? String.valueOf(i + 1) : title, null,
                        new JScrollPane(new StepView((Component) steps[i])), callText(steps[i], "getDescription"));
            }
            tabbedPane.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    stepChanged();
                }
            });
            centerPane.add(tabbedPane, BorderLayout.CENTER);
        }
        // No change event fires for the tab selected at start, so the first step is activated
        // here.
        if (steps.length > 0)
            steps[0].afterActive();
        // OK and Cancel start out enabled according to the first step.
        updateButtons();
    }

    public void setWizardSteps(UpdateStep[] steps) {
        // Only stores the array; the view is built by layoutSteps.
        this.steps = steps;
        currentIndex = 0;
    }

    public UpdateStep[] getWizardSteps() {
        return steps;
    }

    public JPanel getCenterPane() {
        return centerPane;
    }

    public ButtonPane getButtonPane() {
        return buttonPane;
    }

    public UpdateStep getCurrentStep() {
        return steps[currentIndex];
    }

    private void stepChanged() {
        if (switching)
            return;
        // By the time the listener runs, the tabbed pane already shows the new tab.
        int index = tabbedPane.getSelectedIndex();
        if (index == currentIndex)
            return;
        // The step being left can veto the move; if it does, the old tab is put back.
        if (!steps[currentIndex].beforeLeave()) {
            switching = true;
            tabbedPane.setSelectedIndex(currentIndex);
            switching = false;
            return;
        }
        // The new step becomes current only after the old one has agreed.
        currentIndex = index;
        steps[currentIndex].afterActive();
        updateButtons();
    }

    private void updateButtons() {
        // With no steps there is nothing to ask, and the buttons keep their state.
        if (steps.length == 0)
            return;
        buttonPane.getOkButton().setEnabled(getCurrentStep().isFinishable());
        buttonPane.getCancelButton().setEnabled(getCurrentStep().isCancelable());
    }

    private void finishWizard() {
        // Stops at the first refusal. With three steps where the second refuses, the third is
        // never asked and the second is shown.
        for (int i = 0; i < steps.length; i++) {
            if (!steps[i].beforeLeave()) {
                showStep(i);
                return;
            }
        }
        // beforeFinish runs only once every beforeLeave has passed.
        for (int i = 0; i < steps.length; i++) {
            if (!steps[i].beforeFinish()) {
                showStep(i);
                return;
            }
        }
        // Without a finish action the wizard closes at once; a false from finish keeps it open.
        if (finishAction == null || finishAction.finish()) {
            setNormalClose(true);
            dispose();
        }
    }

    private void showStep(int index) {
        if (tabbedPane != null && index != currentIndex) {
            // Keeps stepChanged from asking the step being left; showStep is only called for a
            // step that refused.
            switching = true;
            tabbedPane.setSelectedIndex(index);
            switching = false;
            currentIndex = index;
            // The shown step gets afterActive, as it would after a switch by the user.
            steps[currentIndex].afterActive();
        }
    }

    /**
     * Closes without saving; the first step with a public beforeCancel is asked first, its answer
     * the wizard's.
     */
    private void cancelWizard() {
        for (int i = 0; i < steps.length; i++) {
            try {
                // getMethod finds only public methods with no arguments, inherited ones included.
                Method m = steps[i].getClass().getMethod("beforeCancel", new Class[0]);
                Object answer = m.invoke(steps[i], new Object[0]);
                // Only an explicit FALSE stops the close; null, void or any other result counts as
                // yes.
                if (Boolean.FALSE.equals(answer))
                    return;
                // Once one step has answered, no later step is asked.
                break;
            } catch (NoSuchMethodException e) {
                // the step has nothing to do on cancel
            } catch (Exception e) {
                // This catches an exception thrown inside beforeCancel, which arrives wrapped by
                // invoke, as well as an inaccessible method; the error is shown and the wizard
                // stays open.
                bb.gui.ClientUtil.showException(this, e);
                return;
            }
        }
        // This is the same flag the finish path sets, so closing the tab asks no confirmation.
        setNormalClose(true);
        dispose();
    }

    /**
     * A step in its scroll pane: as wide as the window, as its layout's fill columns declare, and
     * scrolled only up and down when taller.
     */
    private static class StepView extends JPanel implements Scrollable {

        private static final long serialVersionUID = 1L;

        StepView(Component step) {
            super(new BorderLayout());
            add(step, BorderLayout.CENTER);
        }

        public Dimension getPreferredScrollableViewportSize() {
            return getPreferredSize();
        }

        public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
            // Each arrow click scrolls 16 pixels.
            return 16;
        }

        public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
            // A page scroll moves one full visible height, or one full visible width.
            return orientation == SwingConstants.VERTICAL ? visible.height : visible.width;
        }

        public boolean getScrollableTracksViewportWidth() {
            // The view is always as wide as the viewport, so no horizontal scrollbar appears.
            return true;
        }

        public boolean getScrollableTracksViewportHeight() {
            // A viewport 400 pixels high with a 300-pixel step stretches the step to 400; with a
            // 600-pixel step it keeps 600 and scrolls.
            return getParent().getHeight() > getPreferredSize().height;
        }
    }

    private static String callText(Object step, String name) {
        try {
            // Any failure, such as a missing, non-public or throwing method, gives null.
            Method m = step.getClass().getMethod(name, new Class[0]);
            Object text = m.invoke(step, new Object[0]);
            return text == null ? null : text.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text of a step's field of that name (as a step without getTitle holds its title), or null.
     */
    private static String fieldText(Object step, String name) {
        // Walks up to Object, because getDeclaredField only sees fields declared by the class it
        // is called on.
        for (Class c = step.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Lets private fields be read.
                f.setAccessible(true);
                Object text = f.get(step);
                return text == null ? null : text.toString();
            } catch (Exception e) {
                // not declared here
            }
        }
        return null;
    }
}
