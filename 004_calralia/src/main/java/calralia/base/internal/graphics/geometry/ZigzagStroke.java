package calralia.base.internal.graphics.geometry;

public class ZigzagStroke {
}
