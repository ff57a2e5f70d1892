/*
 * Variant of the parent PartInSITUI whose isShowMRP override always returns false.
 */
package bb.app.lite2.eng.part;

public class PartInSITUI extends bb.gui.eng.part.PartInSITUI
{
    public boolean isShowMRP()
    {
        return false;
    }
}
