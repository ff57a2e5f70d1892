package calralia.base.internal.geometry.blinking;

public interface BlinkingListener extends java.util.EventListener {
}
