/*
 * Checks an asset number against the asset table after the inherited non-empty string check. It
 * fails with ASSET_NOT_EXIST or ASSET_HAS_EXIST, depending on whether the caller wants the number
 * to exist or not.
 */
package bb.biz.acc.checker;

import bb.access.dao.AssetDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * 资产编号必须存在
 */
public class AssetExistChecker extends NotEmptyStringChecker {

    private static Logger logger = Logger.getLogger(AssetExistChecker.class);
    /**
     * True requires that the asset exists, for example before it is used; false requires that it
     * is absent, for example before it is created. The default is true.
     */
    private boolean existIsMyWish = true;

    public AssetExistChecker(String name, String value, boolean existIsMyWish) {
        super(name, value);
        this.existIsMyWish = existIsMyWish;
    }

    public AssetExistChecker(String name, String value) {
        this(name, value, true);
    }

    public void execute() throws BizException {
        super.execute();
        // 获得值
        String assetNumber = (String) getValue();
        boolean isExist = false;
        // 执行
        try {
            isExist = (new AssetDao(BB2Account.getInstance(getSystem())).isAssetExist(assetNumber));
        }
        catch (DBAccessException ex) {
            // A database failure is wrapped as-is, before any existence comparison is made.
            throw new BizException(ex);
        }
        // 比较
        if (existIsMyWish && !isExist) {
            logger.debug("## IsAssetExistChecker : " + super.getName() + " " + assetNumber + " isn't exist.");
            // The asset number is passed as the message argument, so the error can name the
            // offending value.
            throw new BizException(getName(), BIZReason.ASSET_NOT_EXIST, assetNumber);
        } else if (!existIsMyWish && isExist) {
            logger.debug("## IsAssetExistChecker : " + super.getName() + " " + assetNumber + " has exist.");
            throw new BizException(getName(), BIZReason.ASSET_HAS_EXIST, assetNumber);
        }
    }
}
