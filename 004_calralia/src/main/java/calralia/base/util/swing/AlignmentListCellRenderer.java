package calralia.base.util.swing;

public class AlignmentListCellRenderer {
}
