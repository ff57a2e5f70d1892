package calralia.base.util;

public class ElementRefresher {
}
