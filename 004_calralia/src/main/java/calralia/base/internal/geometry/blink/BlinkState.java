package calralia.base.internal.geometry.blink;

public class BlinkState {
}
