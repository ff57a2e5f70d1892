package calralia.base.internal.filter;

public class NetworkMovableFilter {
}
