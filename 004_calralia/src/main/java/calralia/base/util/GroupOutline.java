package calralia.base.util;

public class GroupOutline {
}
