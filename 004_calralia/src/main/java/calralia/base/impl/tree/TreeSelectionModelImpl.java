package calralia.base.impl.tree;

public class TreeSelectionModelImpl {
}
