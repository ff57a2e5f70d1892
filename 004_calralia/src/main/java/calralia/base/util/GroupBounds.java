package calralia.base.util;

public class GroupBounds {
}
