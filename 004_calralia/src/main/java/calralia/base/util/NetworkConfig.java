package calralia.base.util;

public class NetworkConfig {
}
