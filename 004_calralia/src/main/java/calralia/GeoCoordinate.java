package calralia;

import java.io.Serializable;

public class GeoCoordinate implements Serializable {
}
