package calralia.table;

public class TTablePopupMenuFactory {
}
