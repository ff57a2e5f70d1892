package calralia.base.util.swing;

import javax.swing.DefaultListCellRenderer;

import calralia.CalraLiaUtil;

/**
 * A list cell renderer with the text alignment named by a string (left, center, right).
 */
public class AlignmentListCellRenderer extends DefaultListCellRenderer {

    public AlignmentListCellRenderer(String alignment) {
        // The renderer returns itself for every cell, so the alignment set here holds for all
        // cells.
        CalraLiaUtil.setHorizontalAlignment(this, alignment);
    }
}
