package calralia.base.impl.config;

public class TableConfigManager {
}
