/*
 * Builds JButtons that show their caption in a centered label and a shortcut hint in a
 * right-aligned label along the bottom. A property listener on each button keeps the two labels in
 * step whenever the button's font or text is set later.
 */
package pos.swing;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

public class ShortcutButtonActionManager {

    public static JButton createButton(String shortcut) {
        return createButton("", shortcut);
    }

    public static JButton createButton(String text, String shortcut) {
        JButton button = new JButton();
        button.setLayout(new BorderLayout());
        // The button's own text stays empty (see the listener below), so what is shown comes from
        // the two child labels laid out by the BorderLayout.
        button.setVerticalTextPosition(SwingConstants.TOP);
        //ShortCut Label
        final JLabel lbShortCut = new JLabel();
        lbShortCut.setText(shortcut);
        lbShortCut.setHorizontalAlignment(SwingConstants.RIGHT);
        // A fresh JMenuItem supplies the default menu text colour, so the hint is coloured like a
        // menu item.
        lbShortCut.setForeground(new JMenuItem().getForeground());
        button.add(lbShortCut, BorderLayout.SOUTH);
        //Text Label
        final JLabel textLabel = new JLabel();
        textLabel.setText(text);
        textLabel.setFont(button.getFont());
        button.add(textLabel, BorderLayout.CENTER);
        //Font Change Handle
        button.addPropertyChangeListener(new PropertyChangeListener() {
            private boolean adjusting = false;

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equalsIgnoreCase("font")) {
                    textLabel.setFont(button.getFont());
                    //Adjust ShortCut Label
                    int fontSize = textLabel.getFont().getSize();
                    // The hint is half the caption size, so a 14pt button font gives a 7pt
                    // shortcut label.
                    lbShortCut.setFont(textLabel.getFont().deriveFont((float) fontSize / 2));
                }
                //Move the button text to the text label and keep the button itself empty
                if (evt.getPropertyName().equalsIgnoreCase("text") && !adjusting) {
                    // Clearing the button text fires another text event. The flag makes that
                    // nested event skip this block, so the label keeps the caption instead of
                    // being blanked.
                    adjusting = true;
                    textLabel.setText(button.getText());
                    button.setText("");
                    adjusting = false;
                }
            }
        });
        return button;
    }
}
