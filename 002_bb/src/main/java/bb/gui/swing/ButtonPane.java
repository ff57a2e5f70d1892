package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintDetailSettingUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The button bar at the bottom of a window, built by ButtonPaneFactory from a specification
 * such as "help,print,refresh,edit,add,lookup|close": the names before "|" go to the left pane,
 * the others to the right pane, in that order; "name@false" builds the button hidden. A window
 * adds its own buttons to getLeftButtonPane, or to getRightLeftButtonPane just before the right
 * buttons.
 * <p>
 * Buttons that act by themselves: close, cancel and addCancel close the window; ok closes it
 * after its other listeners have run (okWithoutClose does not); help opens nothing (no help pages ship);
 * print opens the print settings of a printable window; notice opens the notice and mail window.
 * For a window given to the factory that is a DetailUI, refresh reloads its record and the look
 * up pane loads the record of the typed number; edit and add open the window's getUpdateUI and
 * getAddUI.
 */
public class ButtonPane extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The left pane wraps its buttons onto further rows when the bar is narrow, and reports the
     * height of those rows so that the bar grows to show them all.
     */
    private JPanel leftButtonPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0) {
        private static final long serialVersionUID = 1L;

        private int wrappedHeight = 0;

        /**
         * As high as the rows the buttons wrap into at the pane's width, so that no row is cut off.
         */
        public Dimension preferredLayoutSize(Container target) {
            Dimension size = super.preferredLayoutSize(target);
            // Before the first layout there is no width to wrap against, so FlowLayout's
            // single-row size is used.
            if (target.getWidth() == 0)
                return size;
            // The width left for buttons after the gap FlowLayout keeps at each side; a 300 pixel
            // pane with a gap of 5 leaves 290.
            int maxWidth = target.getWidth() - getHgap() * 2;
            int x = 0, y = 0, rowHeight = 0;
            for (int i = 0; i < target.getComponentCount(); i++) {
                Component c = target.getComponent(i);
                // Hidden buttons, such as those built from "name@false", take no room.
                if (!c.isVisible())
                    continue;
                Dimension d = c.getPreferredSize();
                // A button that would pass the edge starts a new row, unless it is the first in
                // its row, so a button wider than the pane sits alone. Within 290 pixels,
                // 100-pixel buttons end at 100 and 205, and the third, ending at 310, wraps.
                if (x > 0 && x + d.width > maxWidth) {
                    y += rowHeight + getVgap();
                    x = 0;
                    rowHeight = 0;
                }
                x += (x > 0 ? getHgap() : 0) + d.width;
                rowHeight = Math.max(rowHeight, d.height);
            }
            // The vertical gap is added above and below the rows, as FlowLayout does.
            size.height = y + rowHeight + getVgap() * 2;
            return size;
        }

        /**
         * Lays the buttons out, then has the bar laid out again when their rows need another height
         * (once this layout is done: the one under way would mark the bar valid again).
         */
        public void layoutContainer(final Container target) {
            super.layoutContainer(target);
            int height = preferredLayoutSize(target).height;
            // Revalidating only when the height changes keeps the layout from looping.
            if (height != wrappedHeight) {
                wrappedHeight = height;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ((JComponent) target).revalidate();
                    }
                });
            }
        }
    }) {
        private static final long serialVersionUID = 1L;

        /**
         * A button added to the shown bar (as a window's record gives it one) is laid out at once.
         */
        protected void addImpl(Component comp, Object constraints, int index) {
            super.addImpl(comp, constraints, index);
            revalidate();
        }
    };

    private JPanel rightLeftButtonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    private JPanel rightButtonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    private JButton helpButton = null;

    private JButton printButton = null;

    private JButton refreshButton = null;

    private JButton updateButton = null;

    private JButton addButton = null;

    private JButton noticeButton = null;

    private JButton okButton = null;

    private JButton cancelButton = null;

    private JButton closeButton = null;

    private GeneralLookUpPane lookUpPane = null;

    private Component detailUI = null;

    public ButtonPane() {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        leftButtonPane.setOpaque(false);
        rightLeftButtonPane.setOpaque(false);
        rightButtonPane.setOpaque(false);
        JPanel east = new JPanel(new BorderLayout());
        east.setOpaque(false);
        east.add(rightLeftButtonPane, BorderLayout.CENTER);
        east.add(rightButtonPane, BorderLayout.EAST);
        // The left pane takes the center, so its width is whatever the right buttons leave, and
        // that is the width it wraps against.
        add(leftButtonPane, BorderLayout.CENTER);
        add(east, BorderLayout.EAST);
    }

    /**
     * A component added to the bar itself, without a place, joins the left buttons.
     */
    protected void addImpl(Component comp, Object constraints, int index) {
        // Components added with a BorderLayout place still go to the bar itself; the index is kept
        // in the left pane.
        if (constraints == null)
            leftButtonPane.add(comp, index);
        else
            super.addImpl(comp, constraints, index);
    }

    /**
     * Builds the buttons of a specification; see the class comment. Unknown names are skipped.
     */
    public ButtonPane(String specification) {
        this();
        // Without a "|", every name goes to the left pane.
        String left = specification;
        String right = "";
        // Only the first "|" splits. A later one stays inside a right-hand name, which then
        // matches nothing and is skipped: in "a|b|c", "b|c" is dropped.
        int bar = specification.indexOf('|');
        if (bar >= 0) {
            left = specification.substring(0, bar);
            right = specification.substring(bar + 1);
        }
        addButtons(left, leftButtonPane);
        addButtons(right, rightButtonPane);
    }

    private void addButtons(String names, JPanel pane) {
        String[] tokens = names.split(",");
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i].trim();
            if (token.length() == 0)
                continue;
            boolean visible = true;
            int at = token.indexOf('@');
            if (at >= 0) {
                // Only "false", in any case, hides the button; any other text after "@" leaves it
                // visible.
                visible = !"false".equalsIgnoreCase(token.substring(at + 1).trim());
                token = token.substring(0, at);
            }
            JComponent c = createButton(token);
            // Unknown names give null and are skipped without error.
            if (c != null) {
                c.setVisible(visible);
                pane.add(c);
            }
        }
    }

    /**
     * Each getter field holds the last button of its kind built. Edit and editWithoutClose share
     * the update field, ok and okWithoutClose share the ok field, and cancel and addCancel share
     * the cancel field.
     */
    private JComponent createButton(String name) {
        if ("help".equalsIgnoreCase(name)) {
            helpButton = new BB2UIButton(BB2Translator.getString("ButtonPane.Help"));
            helpButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    helpAction();
                }
            });
            return helpButton;
        } else if ("print".equalsIgnoreCase(name)) {
            printButton = new PrintButton();
            printButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    printAction();
                }
            });
            return printButton;
        } else if ("refresh".equalsIgnoreCase(name)) {
            refreshButton = new RefreshButton();
            refreshButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    refreshAction();
                }
            });
            return refreshButton;
        } else if ("edit".equalsIgnoreCase(name)) {
            updateButton = new EditButton();
            updateButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Edit closes this window after showing the edit screen; editWithoutClose and
                    // add keep it open.
                    showUIOf("getUpdateUI", true);
                }
            });
            return updateButton;
        } else if ("editWithoutClose".equalsIgnoreCase(name)) {
            updateButton = new EditWithoutCloseButton();
            updateButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showUIOf("getUpdateUI", false);
                }
            });
            return updateButton;
        } else if ("add".equalsIgnoreCase(name)) {
            addButton = new AddButton();
            addButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showUIOf("getAddUI", false);
                }
            });
            return addButton;
        } else if ("notice".equalsIgnoreCase(name)) {
            noticeButton = new BB2UIButton(BB2Translator.getString("NoticeButton.Notice"), IconStore.USER_ICON);
            noticeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    noticeAction();
                }
            });
            return noticeButton;
        } else if ("lookup".equalsIgnoreCase(name)) {
            lookUpPane = new GeneralLookUpPane() {
                private static final long serialVersionUID = 1L;

                protected void lookup() {
                    lookupAction(getLookupText());
                }
            };
            return lookUpPane;
        } else if ("ok".equalsIgnoreCase(name)) {
            okButton = new BB2UIButton(BB2Translator.getString("ButtonPane.OK"), IconStore.OK_ICON);
            // Added first, so it runs after the listeners the window adds later.
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    closeWindow();
                }
            });
            return okButton;
        } else if ("okWithoutClose".equalsIgnoreCase(name)) {
            // No close listener: the window's own listeners decide whether to close.
            okButton = new OKWithoutCloseButton();
            return okButton;
        } else if ("cancel".equalsIgnoreCase(name) || "addCancel".equalsIgnoreCase(name)) {
            cancelButton = new CancelButton();
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    closeWindow();
                }
            });
            return cancelButton;
        } else if ("close".equalsIgnoreCase(name)) {
            closeButton = new CloseButton();
            closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    closeWindow();
                }
            });
            return closeButton;
        }
        return null;
    }

    /**
     * The window whose record refresh and look up act on.
     */
    public void setDetailUI(Component detailUI) {
        this.detailUI = detailUI;
    }

    /**
     * A window set through setDetailUI wins over the screen found by walking up from the bar.
     */
    private Component getOwnerUI() {
        if (detailUI != null)
            return detailUI;
        return ClientUtil.getClientUIForComponent(this);
    }

    /**
     * Closes the screen that holds this bar, or the dialog when it is not on a screen.
     */
    public void closeWindow() {
        // A screen is disposed as a whole. A bar outside any screen closes its window only when
        // that window is a dialog, so a frame is never closed from here.
        ClientUI ui = ClientUtil.getClientUIForComponent(this);
        if (ui != null) {
            ui.dispose();
            return;
        }
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window instanceof Dialog)
            window.dispose();
    }

    private void helpAction() {
        // No help pages ship with the client, so a window's help key (HelpTarget) opens nothing.
    }

    private void printAction() {
        Component ui = getOwnerUI();
        // Windows that are not printable ignore the print button.
        if (ui instanceof PrintableDetailUI) {
            PrintableDetailUI printable = (PrintableDetailUI) ui;
            PrintSettingPane settingPane = printable.getConcretSettingPane();
            // no pane and no generator: the screen refused, with its own message, or has nothing to print
            if (settingPane == null && printable.getConcretGenerator() == null)
                return;
            // The settings window opens even without a pane, as long as a generator exists.
            PrintDetailSettingUI settingUI = new PrintDetailSettingUI(printable);
            settingUI.setPrintSettingPane(settingPane);
            settingUI.setVisible(true);
        }
    }

    private void noticeAction() {
        Component ui = getOwnerUI();
        // Only a screen can be the subject of a notice; other windows ignore the button.
        if (ui instanceof ClientUI) {
            NoticeAndEmailSendUI noticeUI = new NoticeAndEmailSendUI((ClientUI) ui);
            bb.gui.AbstractMainUI.getInstance().showTab(noticeUI);
        }
    }

    /**
     * Edit and add: shows the screen that the window's public getUpdateUI or getAddUI gives
     * (UpdateableUI); edit then closes the window, whose record the finished edit opens again.
     * Windows without the method wire the button themselves.
     */
    private void showUIOf(String getter, boolean close) {
        Component ui = getOwnerUI();
        Method m;
        try {
            // getMethod finds only public methods, inherited ones included; a window without the
            // method leaves the button doing nothing.
            m = ui == null ? null : ui.getClass().getMethod(getter, new Class[0]);
        } catch (NoSuchMethodException ex) {
            return;
        }
        try {
            if (m != null)
                m.setAccessible(true); // also on a window's own subclass
            Object shown = m == null ? null : m.invoke(ui, new Object[0]);
            // A null result or one that is not a screen shows nothing and does not close the
            // window.
            if (!(shown instanceof ClientUI))
                return;
            // The new screen is shown before this one closes.
            bb.gui.AbstractMainUI.getInstance().showTab((ClientUI) shown);
            if (close)
                closeWindow();
        } catch (InvocationTargetException ex) {
            // The exception thrown inside the getter is shown, not the reflection wrapper around
            // it.
            ClientUtil.showException(this, ex.getCause());
        } catch (Exception ex) {
            ClientUtil.showException(this, ex);
        }
    }

    private void refreshAction() {
        Component ui = getOwnerUI();
        if (!(ui instanceof DetailUI))
            return;
        try {
            // With no key given, the window retrieves its own record again; a null result changes
            // nothing and shows no message.
            Object vo = ((DetailUI) ui).retrieveVO(null);
            if (vo != null)
                setVO(ui, vo);
        } catch (Exception ex) {
            ClientUtil.showException(this, ex);
        }
    }

    private void lookupAction(String text) {
        Component ui = getOwnerUI();
        // Empty look up text, or a window that is not a DetailUI, does nothing.
        if (!(ui instanceof DetailUI) || text == null || text.length() == 0)
            return;
        try {
            DetailUI detail = (DetailUI) ui;
            Object vo = detail.retrieveVO(detail.getLookUpPK(text));
            // Unlike refresh, a number with no record tells the user so.
            if (vo == null) {
                CommonUI.showNoData(this);
                return;
            }
            setVO(ui, vo);
        } catch (Exception ex) {
            ClientUtil.showException(this, ex);
        }
    }

    /**
     * Calls the window's public setVO whose parameter takes the record.
     */
    private static void setVO(Component ui, Object vo) throws Exception {
        // getMethods gives public methods only, inherited ones included, in no fixed order. The
        // first setVO whose parameter accepts the record is called; if none does, nothing happens
        // and no error is raised.
        Method[] methods = ui.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (m.getName().equals("setVO") && m.getParameterTypes().length == 1
                    && m.getParameterTypes()[0].isInstance(vo)) {
                m.invoke(ui, new Object[] { vo });
                return;
            }
        }
    }

    public JPanel getLeftButtonPane() {
        return leftButtonPane;
    }

    public JPanel getRightButtonPane() {
        return rightButtonPane;
    }

    public JPanel getRightLeftButtonPane() {
        return rightLeftButtonPane;
    }

    /**
     * The index-th component of the left pane.
     */
    public JComponent getLeftPaneButton(int index) {
        // The index counts every component of the left pane, hidden ones and those the window
        // added, in the order they were added.
        return (JComponent) leftButtonPane.getComponent(index);
    }

    public JButton getHelpButton() {
        return helpButton;
    }

    public JButton getPrintButton() {
        return printButton;
    }

    public JButton getRefreshButton() {
        return refreshButton;
    }

    public JButton getUpdateButton() {
        return updateButton;
    }

    public JButton getAddButton() {
        return addButton;
    }

    public JButton getNoticeButton() {
        return noticeButton;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getCloseButton() {
        return closeButton;
    }

    public GeneralLookUpPane getLookUpPane() {
        return lookUpPane;
    }
}
