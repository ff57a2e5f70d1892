package calralia.base.internal.util;

public class BeanUtil {
}
