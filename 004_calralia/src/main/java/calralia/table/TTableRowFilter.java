package calralia.table;

public interface TTableRowFilter extends calralia.Filter {
}
