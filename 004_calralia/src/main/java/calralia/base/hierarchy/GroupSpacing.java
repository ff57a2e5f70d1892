package calralia.base.hierarchy;

public class GroupSpacing {
}
