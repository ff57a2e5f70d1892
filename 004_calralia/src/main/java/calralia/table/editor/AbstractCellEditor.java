package calralia.table.editor;

public abstract class AbstractCellEditor extends javax.swing.DefaultCellEditor {
}
