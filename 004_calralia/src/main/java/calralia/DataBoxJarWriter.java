package calralia;

public class DataBoxJarWriter {
}
