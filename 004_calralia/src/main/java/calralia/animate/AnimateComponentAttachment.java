package calralia.animate;

public class AnimateComponentAttachment {
}
