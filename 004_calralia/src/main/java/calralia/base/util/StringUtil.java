package calralia.base.util;

public class StringUtil {
}
