package calralia.table.editor;

public class ActionTableCellEditor {
}
