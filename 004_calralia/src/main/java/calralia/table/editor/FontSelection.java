package calralia.table.editor;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK listener of a font dialog: it keeps the font of the chooser when OK is pressed.
 */
public class FontSelection implements ActionListener {

    private FontChooser chooser;
    private Font selectedFont = null;

    public FontSelection(FontChooser chooser) {
        this.chooser = chooser;
    }

    public void actionPerformed(ActionEvent e) {
        selectedFont = chooser.getFont();
    }

    public Font getSelectedFont() {
        return selectedFont;
    }
}
