package calralia;

public interface TView {
}
