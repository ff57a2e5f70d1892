package calralia.base.impl.icon;

public class SizedIcon {
}
