package calralia.base.internal.column;

public class TableColumnLoader {
}
