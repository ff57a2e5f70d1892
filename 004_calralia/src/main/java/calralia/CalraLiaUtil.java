package calralia;

public class CalraLiaUtil {
}
