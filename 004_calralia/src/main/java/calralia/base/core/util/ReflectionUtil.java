package calralia.base.core.util;

public class ReflectionUtil {
}
