package calralia.base.internal.geometry.blinking;

public class BlinkingManager {
}
