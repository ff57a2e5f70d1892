package calralia.animate;

public class AnimateCenterLocation {
}
