package calralia.base.internal.cell;

public class TableCellSupport {
}
