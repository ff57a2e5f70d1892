/*
 * Works out a sales order's effective status from its item statuses and returns it from getValue
 * without changing the order. Only items that are OPEN or CLOSED are counted; other item statuses
 * count toward neither total.
 */
package bb.biz.sales.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;

import java.util.Iterator;

public class SalesOrderStatusFilter extends BaseFilter {
    public SalesOrderStatusFilter(Object salesOrderVo, String name,
        String methodName, String oldStatus) {
        super(salesOrderVo, name, methodName, oldStatus);
    }

    public Object getValue() throws BizException {
        SalesOrderVO soVo = (SalesOrderVO) getSource();

        int openItems = 0;
        int closedItems = 0;

        String filtedStatus = soVo.getStatus();

        // NOT REVIEWED orders, and orders with a null or empty item list, keep their own status.
        if (!soVo.getStatus().equals("NOT REVIEWED") &&
                (soVo.getSalesOrderItems() != null) &&
                (soVo.getSalesOrderItems().size() > 0)) {
            Iterator iter = soVo.getSalesOrderItems().iterator();

            while (iter.hasNext()) {
                SalesOrderItemVO soiVo = (SalesOrderItemVO) iter.next();

                if (soiVo.getStatus().equals("CLOSED")) {
                    closedItems++;
                } else if (soiVo.getStatus()
                                    .equals("OPEN")) {
                    openItems++;
                }
            }

            // Any OPEN item makes the order OPEN, and the order becomes CLOSED only when every
            // item is CLOSED. For example, items CLOSED and CANCELLED give 1 of 2 closed, so the
            // order's own status is kept.
            if (openItems > 0) {
                filtedStatus = "OPEN";
            } else if ((closedItems > 0) &&
                    (closedItems == soVo.getSalesOrderItems().size())) {
                filtedStatus = "CLOSED";
            }
        }

        return filtedStatus;
    }
}
