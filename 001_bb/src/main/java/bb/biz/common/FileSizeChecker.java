package bb.biz.common;

import bb.biz.BaseChecker;
import bb.common.BIZReason;
import bb.common.BizException;

/**
 * It will throw exception if the file content is null or empty
 */
public class FileSizeChecker extends BaseChecker {
    public FileSizeChecker(String name, byte[] value) {
        super(name, value);
    }

    public void execute() throws BizException {
        if (getValue() == null) {
            throw new BizException(getName(), BIZReason.CAN_NOT_NULL);
        }
        // A zero-length array gets its own reason, which keeps an empty file apart from a missing
        // one.
        if (((byte[]) getValue()).length <= 0) {
            throw new BizException(getName(), BIZReason.CAN_NOT_ZERO_SIZE_FILE);
        }
    }
}
