package calralia.base.util;

public class ComponentUtil {
}
