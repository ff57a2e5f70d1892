/*
 * Adds no members; it is a WorkOrderOnDemandResult under a separate type name.
 */
package bb.common;

import java.io.Serializable;

public class WorkOrderNotSetupResult extends WorkOrderOnDemandResult implements Serializable {

}
