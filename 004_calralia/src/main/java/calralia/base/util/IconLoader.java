package calralia.base.util;

public class IconLoader {
}
