package calralia.base.internal.table.sort;

public class ComparatorFactory {
}
