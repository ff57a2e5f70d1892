package calralia.base.internal.filter;

public class DefaultVisibleFilters {
}
