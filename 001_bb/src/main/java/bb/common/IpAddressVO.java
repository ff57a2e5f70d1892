package bb.common;

import java.io.Serializable;

/**
 * Value object of the ip address, copied to and from bb.access.po.IpAddress by PVFactory.
 */
public class IpAddressVO extends VO implements Serializable {


    public IpAddressVO() {
    }
}
