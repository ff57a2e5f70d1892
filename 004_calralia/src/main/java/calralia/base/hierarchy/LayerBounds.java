package calralia.base.hierarchy;

public class LayerBounds {
}
