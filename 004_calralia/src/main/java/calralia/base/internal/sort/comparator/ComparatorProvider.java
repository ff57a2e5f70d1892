package calralia.base.internal.sort.comparator;

public class ComparatorProvider {
}
