package calralia;

public class DataBoxJarReader {
}
