package calralia.base.internal.network;

public class LinkBundleConfig {
}
