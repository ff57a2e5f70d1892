/*
 * Variant of the parent PartInSIPUI whose isShowMRP override always returns false.
 */
package bb.app.lite2.eng.part;

public class PartInSIPUI extends bb.gui.eng.part.PartInSIPUI
{
    public boolean isShowMRP()
    {
        return false;
    }
}
