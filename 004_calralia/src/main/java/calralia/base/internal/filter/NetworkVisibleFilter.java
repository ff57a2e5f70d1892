package calralia.base.internal.filter;

public class NetworkVisibleFilter {
}
