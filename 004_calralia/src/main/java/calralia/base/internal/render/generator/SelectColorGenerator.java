package calralia.base.internal.render.generator;

public class SelectColorGenerator {
}
