package calralia.table;

public interface TablePaging {
}
