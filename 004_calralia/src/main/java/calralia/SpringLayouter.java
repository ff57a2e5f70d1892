package calralia;

public class SpringLayouter {
}
