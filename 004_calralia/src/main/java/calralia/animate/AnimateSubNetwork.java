package calralia.animate;

public class AnimateSubNetwork {
}
