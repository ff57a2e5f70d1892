package calralia.base.internal.network;

import calralia.TDataBox;

/**
 * How a view draws the links between the same two nodes: gaps and offsets of parallel and
 * straight links, and whether bundles are compact and alternate sides.
 */
public interface LinkBundleConfig {

    public TDataBox getDataBox();

    public boolean isLinkBundleCompact();

    public boolean isLinkBundleAlternate();

    public int getParallelLinkGap();

    public int getParallelLinkOffset();

    public int getStraightLinkGap();

    public int getStraightLinkOffset();
}
