package calralia.base;

public class SerializablePoint2D {
}
