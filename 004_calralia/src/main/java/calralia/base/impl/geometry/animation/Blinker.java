package calralia.base.impl.geometry.animation;

public class Blinker {
}
