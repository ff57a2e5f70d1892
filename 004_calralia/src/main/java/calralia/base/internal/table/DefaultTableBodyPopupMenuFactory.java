package calralia.base.internal.table;

public class DefaultTableBodyPopupMenuFactory {
}
