/*
 * Detail screen for a single address, fixed to the department address type.
 */
package bb.app.lite2.addr.department;

import bb.app.lite2.addr.CVAddressDetailUI;
import bb.common.Constant.CVAddressType;

public class DepartmentUI extends CVAddressDetailUI {
    public DepartmentUI(){
        super(CVAddressType.DEPARTMENT);
    }
}
