/*
 * Records a keyboard shortcut typed into a text field, building its text from key press and
 * release events instead of typed characters. The text is the modifier names joined by "+" and
 * then the key name, for example "Ctrl+S". keyPressed builds and shows the combination and rejects
 * any that is on the reserved list. keyReleased either freezes the result through the shared
 * finished flag or falls back to the modifiers still held. Losing focus drops an unfinished
 * combination, and the static onEdit flag tells other code whether any of these fields currently
 * has focus.
 */
package bb.gui.company;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class HotKeySetupTextField extends JTextField {
    private static String CTRL = "Ctrl";
    private static String SHIFT = "Shift";
    private static String ALT = "Alt";

    /**
     * Set by keyReleased when a non-modifier key is let go over a complete combination, and
     * cleared on every press, so later modifier releases keep the finished text.
     */
    private boolean finished = false;

    /**
     * Static, so it is shared by every instance: true from focus gained until focus lost.
     */
    public static boolean onEdit = false;

    /**
     * Static list shared by all instances, and each constructor call appends to it again. Only
     * contains() reads it, so repeated entries do not change the result.
     */
    private static ArrayList<String> reserveHotKeys = new ArrayList<String>();

    public HotKeySetupTextField() {
        loadReserveHotKeys();
        addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                onEdit = true;
            }

            @Override
            public void focusLost(FocusEvent e) {
                onEdit = false;

                String t = getText();
                // Text that ends in a bare modifier name means only modifiers were held, so the
                // half-built shortcut is discarded.
                if (t.endsWith(CTRL) || t.endsWith(SHIFT) || t.endsWith(ALT)) {
                    setText("");
                }
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // Typed characters are ignored; the text is built from key presses.
                e.consume();
            }

            @Override
            public void keyPressed(KeyEvent e) {
                finished = false;

                if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                    setText("");
                    return;
                }

                String text = KeyEvent.getModifiersExText(e.getModifiersEx());
                String code = KeyEvent.getKeyText(e.getKeyCode());
                // When the pressed key is itself a modifier, its name is already in the modifier
                // text, so it is not appended twice. For example, pressing Ctrl gives "Ctrl", then
                // S with Ctrl held gives "Ctrl"+"+"+"S" = "Ctrl+S".
                if (!Arrays.asList(text.split("\\+")).contains(code)) {
                    if ("".equals(text)) {
                        text = code;
                    } else {
                        text = text + "+" + code;
                    }
                }
                // An exact string match, so a reserved entry must be spelled and ordered exactly
                // as the built text.
                if (reserveHotKeys.contains(text)) {
                    // Shortcut is reserved by the application.
                    CommonUI.showMessage(HotKeySetupTextField.this,
                            CompanySettingsUtil.getString("HotKeySetupTextField.ReserveShortcut"));
                    setText("");
                    return;
                }
                setText(text);
                // Consumed so the field's default key handling does not change the text that was
                // just set.
                e.consume();
            }

            @Override
            public void keyReleased(KeyEvent e) {
                if (finished) {
                    return;
                }

                if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                    return;
                }

                String text = KeyEvent.getModifiersExText(e.getModifiersEx());
                String code = KeyEvent.getKeyText(e.getKeyCode());
                // Releasing an ordinary key over text that does not end in a modifier means the
                // combination is complete, so it is kept and frozen.
                if (!(code.equals(CTRL) || code.equals(SHIFT) || code.equals(ALT))) {
                    String t = getText();
                    if (!(t.endsWith(CTRL) || t.endsWith(SHIFT) || t.endsWith(ALT))) {
                        finished = true;
                        return;
                    }
                } else {
                    text.replaceFirst(code, "");
                }
                // Otherwise the text falls back to the modifiers that the release event still
                // reports.
                setText(text);
            }
        });
    }

    /**
     * Entries use the same "Mod+Key" format that keyPressed builds, so contains() can compare them
     * directly.
     */
    private void loadReserveHotKeys() {
        reserveHotKeys.add("Ctrl+Alt+Shift+Enter");
        reserveHotKeys.add("Alt+Left");
        reserveHotKeys.add("Alt+Right");
        reserveHotKeys.add("Ctrl+P");
        reserveHotKeys.add("Ctrl+E");
        reserveHotKeys.add("F12");
        reserveHotKeys.add("F4");
        reserveHotKeys.add("F6");
        reserveHotKeys.add("F8");
        reserveHotKeys.add("Escape");
    }

    /**
     * Opens the field alone in a frame so it can be tried by hand.
     */
    public static void main(String[] args) {
        JFrame f = new JFrame("test");
        HotKeySetupTextField hotKey = new HotKeySetupTextField();
        f.add(hotKey);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ClientUtil.setupWindow(f);
        f.pack();
        f.setVisible(true);
    }
}
