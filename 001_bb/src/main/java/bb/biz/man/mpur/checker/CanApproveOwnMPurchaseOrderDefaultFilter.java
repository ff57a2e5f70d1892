/*
 * Supplies "N" as the fallback for the own-approval setting by handing it to the parent string
 * filter. After the filter runs, it logs the value that the filter settled on.
 */
package bb.biz.man.mpur.checker;

import bb.biz.common.EmptyStringFilter;
import bb.common.BizException;

import org.apache.log4j.Logger;

/**
 * 자신의 입고프로세스결재권 기본 설정값 필터
 */
public class CanApproveOwnMPurchaseOrderDefaultFilter extends EmptyStringFilter {

	private static Logger logger = Logger.getLogger(CanApproveOwnMPurchaseOrderDefaultFilter.class);

	public CanApproveOwnMPurchaseOrderDefaultFilter(Object source, String name, String methodName, String value) {
		super(source, name, methodName, value, "N");
		// 값이 입력되지 않으면 기본값이 설정됨.
		// 기본값 설정 - N
	}

	public void execute() throws BizException {
		// Runs the parent filter first, so that getFilteredValue already holds the result when it
		// is logged.
		super.execute();
		logger.debug("## CanApproveOwnMPurchaseOrderDefaultFilter : " + this.getName() + " default as'" + getFilteredValue() + "'.");

	}

}
