/*
 * Builds a Swing panel for picking a font: a list of every font family installed in the local
 * graphics environment on the left, and style and size lists above a preview label on the right.
 * The component registers itself as selection listener on all three lists. Each change derives a
 * new currentFont and pushes it to the preview label through applyFont or applyDerivedFont. The
 * size text field and the size list mirror each other, and every numeric size is read through
 * getSizeFromField. The static showDialog wraps a chooser in a modal FontChooserDialog and returns
 * the font held by its FontSelection listener once the dialog closes.
 */
package calralia.table.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

public class FontChooser 
    extends JComponent 
    implements ListSelectionListener
{
    /**
     * 字号无法解析时使用的默认字号
     */
    protected static final float defaultSize = 8.0f;
    /**
     * 预览面板变化时使用的属性名
     */
    public static final String PREVIEW_PANEL_PROPERTY = "previewPanel";
    /**
     * 当前字体，默认为TUIManager的默认字体
     * @see calralia.TUIManager
     */
    private Font currentFont;
    /**
     * Holds the family names in the same order as fonts, so a selected index here indexes fonts
     * directly.
     */
    private JList fontNameList;
    private JList fontSizeList;
    private JList fontStyleList;
    private JTextField sizeField;
    /**
     * Plain 12pt fonts, one per family name, used as base fonts that applyDerivedFont re-derives
     * with the chosen style and size.
     */
    private Font[] fonts;
    /**
     * Label that shows the current font; it must be set through setPreviewPanel before any apply
     * method runs, because each one writes to it.
     */
    private JLabel previewPanel;
    // sample strings for styles
    private Object[] styleNames = 
    {
        CalraLiaUtil.getString("PLAIN"),
        CalraLiaUtil.getString("BOLD"),
        CalraLiaUtil.getString("ITALIC"),
        CalraLiaUtil.getString("BOLDITALIC")};
   /**
    * 字体粗细代码
    */
    private int[] styleCodes = 
    {
        Font.PLAIN, 
        Font.BOLD, 
        Font.ITALIC, 
        Font.BOLD + Font.ITALIC
    };
    public FontChooser()
    {
        this(TUIManager.getDefaultFont());
    }
    /**
     * 
     * @param currentFont 如果为null，则使用默认字体
     */
    public FontChooser(Font currentFont)
    {
        // A null argument falls back to the same default as the no-arg constructor, so currentFont
        // is non-null when buildLayout reads its size and sets the preview.
        this.currentFont = (currentFont == null ? TUIManager
                .getDefaultFont() : currentFont);
        buildLayout();
    }
    private void buildLayout()
    {
        setLayout(new GridLayout(1, 2, 5, 5));
        
        // font name panel
        GraphicsEnvironment gEnv = 
            GraphicsEnvironment.getLocalGraphicsEnvironment();
        
        JPanel fontcontainer = new JPanel(new BorderLayout(5, 5));
        fontcontainer.add(new JLabel(CalraLiaUtil.getString("FONT")),
                "North");
        
        String[] names = gEnv.getAvailableFontFamilyNames();
        // Built parallel to names; valueChanged relies on an index in fontNameList matching this
        // array.
        fonts = new Font[names.length];
        for (int i = 0; i < names.length; i++)
        {
            fonts[i] = new Font(names[i], Font.PLAIN, 12);
        }
        fontNameList = new JList(names);
        JScrollPane fontNamesScroll = new JScrollPane(fontNameList);
        fontNameList.addListSelectionListener(this);
        fontcontainer.add(fontNamesScroll, "Center");
        // make font-style panel
        JPanel fontStylePanel = new JPanel(new BorderLayout(5, 5));
        fontStyleList = new JList(styleNames);
        JScrollPane fontStylesScroll = new JScrollPane(fontStyleList);
        // Plain is preselected before the listener is attached, so this first selection does not
        // trigger applyStyle.
        fontStyleList.setSelectedIndex(0);
        fontStyleList.addListSelectionListener(this);
        fontStylePanel.add(new JLabel(CalraLiaUtil.getString("STYLE")),
                "North");
        fontStylePanel.add(fontStylesScroll, "Center");
        // make font-size panel
        JPanel fontSizePanel = new JPanel(new BorderLayout(5, 5));
        List sizes = new ArrayList();
        // Sizes 2 through 79 are stored as strings such as "12", so setSelectedValue can match
        // them by equals against field text and Integer.toString of a font size.
        for (int i = 2; i < 80; i ++)
        {
            sizes.add(i + "");
        }
        fontSizeList = new JList(sizes.toArray());
        JScrollPane fontSizesScroll = new JScrollPane(fontSizeList);
        fontSizeList.addListSelectionListener(this);
        
        sizeField = new JTextField(5);
        sizeField.setEditable(true);
        sizeField.setText(Integer.toString(currentFont.getSize()));
        // Pressing Enter selects the list entry equal to the typed text and then applies the size
        // parsed from the field; unparsable text yields defaultSize.
        sizeField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (e.getSource() == sizeField) {
                    fontSizeList.setSelectedValue(sizeField.getText(), true);
                    applySize(getSizeFromField());
                }
            }
        });

        fontSizePanel.add(new JLabel(CalraLiaUtil.getString("SIZE")),
                "North");
        fontSizePanel.add(fontSizesScroll, "Center");
  
        JPanel other = new JPanel(new GridLayout(1, 2));
        other.add(fontStylePanel);
        other.add(fontSizePanel);
       
        // The style and size lists share the top half of the right column, and the preview takes
        // the bottom half.
        JPanel examplePanel = new JPanel(new GridLayout(2, 1));
        examplePanel.add(other);
        
        // make sample text panel
        JLabel previewPane = new JLabel();
        previewPane.setFont(currentFont);
        previewPane.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), CalraLiaUtil.getString("PREVIEW")));
        
        // Routed through setPreviewPanel, so a PREVIEW_PANEL_PROPERTY change is fired for the
        // initial label as well.
        setPreviewPanel(previewPane);
        
        examplePanel.add(previewPanel);
        previewPanel.setBackground(getBackground());
        // This must run after previewPanel is set, because selecting list entries here fires
        // valueChanged, which updates the preview.
        syncSelection(currentFont);
        add(fontcontainer);
        add(examplePanel);
        validate();
    }

    /**
     * Moves the size list, size field, family list and style list to match font; each selection
     * change can fire valueChanged, so currentFont is re-derived along the way. Any style value
     * other than the three handled cases selects the plain entry.
     */
    private void syncSelection(Font font)
    {
        if (font == null)
        {
            return;
        }
        fontSizeList.setSelectedValue(Integer.toString(font.getSize()), true);
        sizeField.setText(Integer.toString(font.getSize()));
        fontNameList.setSelectedValue(font.getFamily(), true);
        int style = font.getStyle();
        switch (style) {
        case Font.BOLD:
            fontStyleList.setSelectedValue(styleNames[1], false);
            break;

        case Font.ITALIC:
            fontStyleList.setSelectedValue(styleNames[2], false);
            break;

        case Font.BOLD + Font.ITALIC:
            fontStyleList.setSelectedValue(styleNames[3], false);
            break;

        default:
            fontStyleList.setSelectedValue(styleNames[0], false);
            break;
        }
    }

    /**
     * Makes f the current font and shows its name, drawn in that font, on the preview label; null
     * is ignored, so currentFont keeps its previous value.
     */
    private void applyFont(Font f)
    {
        if (f == null)
        {
            return;
        }
        currentFont = f;
        previewPanel.setFont(currentFont);
        previewPanel.setText(currentFont.getName());
        previewPanel.repaint();
    }

    /**
     * Replaces currentFont with font re-derived to style and size; for example, a plain 12pt
     * family font with BOLD and 14 gives a bold 14pt font of that family. The preview then shows
     * the family font's name.
     */
    private void applyDerivedFont(Font font, int style, float size)
    {
        if (font != null)
        {
            currentFont = font.deriveFont(style, size);
        }
        previewPanel.setFont(currentFont);
        previewPanel.setText(font.getName());
        previewPanel.repaint();
    }

    private void applySize(float size)
    {
        applyFont(currentFont.deriveFont(size));
    }

    private void applyStyle(int style)
    {
        applyFont(currentFont.deriveFont(style));
    }

    /**
     * Returns the chooser's selected font, not the component font set through super.setFont.
     */
    public Font getFont()
    {
        return currentFont;
    }

    /**
     * A null font changes only the component font, because applyFont and syncSelection both return
     * early.
     */
    public void setFont(Font font)
    {
        super.setFont(font);
        applyFont(font);
        syncSelection(font);
    }
    /**
     * Dispatches on which list fired. A family change re-derives from the plain base font with the
     * current style and the field size. A size change copies the list value into sizeField before
     * applying it. A style change maps the selected index through styleCodes.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        Object source = e.getSource();
        if (source == fontNameList)
        {
            // An index of -1, when the family selection is cleared, leaves the font unchanged.
            int index = fontNameList.getSelectedIndex();
            if (index >= 0)
            {
                Font f = fonts[index];
                applyDerivedFont(f, getSelectedStyle(), getSizeFromField());
            }
        }
        else if (source == fontSizeList)
        {
            sizeField.setText((String) fontSizeList.getSelectedValue());
            applySize(getSizeFromField());
        }
        else if (source == fontStyleList)
        {
            applyStyle(getSelectedStyle());
        }
    }

    private float getSizeFromField()
    {
        float size;
        try {
            size = Integer.parseInt(sizeField.getText());
        } catch (NumberFormatException e) {
            size = defaultSize;
        }
        return size;
    }

    /**
     * Maps the style list index to its Font constant; for example, index 3 gives BOLD + ITALIC.
     * With nothing selected, the current font's style is kept.
     */
    private int getSelectedStyle()
    {
        int index = fontStyleList.getSelectedIndex();
        return index < 0 ? currentFont.getStyle() : styleCodes[index];
    }

    /**
     * 
     * @param font 如果为null，则使用默认字体
     * @see calralia.TUIManager
     */
    public static Font showDialog(Component component, String title, Font font)
    {
        FontChooser pane = new FontChooser(font ==null ?TUIManager.getDefaultFont():font);
        // FontSelection serves as the OK listener and holds the chosen font, which is read back
        // after the dialog closes.
        FontSelection ok = new FontSelection(pane);
        JDialog dialog = FontChooser.createDialog(component, title, true, pane, ok, null);
        dialog.addWindowListener(new FontChooserDialog.WindowCloseListener());
        dialog.addComponentListener(new FontChooserDialog.DialogComponentListener());
        // The dialog is created modal, so setVisible blocks until it closes and the result is read
        // only afterwards.
        dialog.setVisible(true);
        return ok.getSelectedFont();
    }
    public static JDialog createDialog(Component c, String title, boolean modal, FontChooser chooserPane,
            ActionListener okListener, ActionListener cancelListener)
    {
        return new FontChooserDialog(c,title,modal,chooserPane,okListener,cancelListener);
    }

    /**
     * Fires PREVIEW_PANEL_PROPERTY only when the reference actually changes; the new label is not
     * added to the layout here.
     */
    public void setPreviewPanel(JLabel newPanel)
    {
        if (previewPanel != newPanel)
        {
            JComponent oldPreview = previewPanel;
            previewPanel = newPanel;
            firePropertyChange(PREVIEW_PANEL_PROPERTY, oldPreview, newPanel);
        }
    }
}
