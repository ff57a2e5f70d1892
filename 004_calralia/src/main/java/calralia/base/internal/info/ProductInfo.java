package calralia.base.internal.info;

public class ProductInfo {
}
