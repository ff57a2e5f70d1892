package bb.access.po;

import java.io.Serializable;

/**
 * Persistent ip address; PVFactory copies it to and from IpAddressVO.
 */
public class IpAddress extends PO implements Serializable {


    public IpAddress() {
    }
}
