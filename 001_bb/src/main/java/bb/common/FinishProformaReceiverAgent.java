/*
 * Serializable holder of two flags, receiveAllSo and receiveAllWo, with no other state or
 * behaviour.
 */
package bb.common;

import java.io.Serializable;

public class FinishProformaReceiverAgent implements Serializable {
    /**
     * Primitive booleans, so an instance whose flags are never set reads false for both rather
     * than null.
     */
    private boolean receiveAllSo = false;
    private boolean receiveAllWo = false;
    public FinishProformaReceiverAgent() {
    }
    public boolean isReceiveAllSo() {
        return receiveAllSo;
    }

    public void setReceiveAllSo(boolean receiveAllSo) {
        this.receiveAllSo = receiveAllSo;
    }

    public boolean isReceiveAllWo() {
        return receiveAllWo;
    }

    public void setReceiveAllWo(boolean receiveAllWo) {
        this.receiveAllWo = receiveAllWo;
    }


}
