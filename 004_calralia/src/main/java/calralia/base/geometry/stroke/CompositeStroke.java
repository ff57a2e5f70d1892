package calralia.base.geometry.stroke;

public class CompositeStroke {
}
