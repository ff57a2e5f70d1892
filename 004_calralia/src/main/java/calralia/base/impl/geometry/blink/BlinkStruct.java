package calralia.base.impl.geometry.blink;

public class BlinkStruct {
}
