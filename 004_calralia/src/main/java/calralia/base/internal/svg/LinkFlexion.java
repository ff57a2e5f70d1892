package calralia.base.internal.svg;

public class LinkFlexion {
}
