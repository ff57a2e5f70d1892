/*
 * Lazily loads company lookup lists (buyer codes, weight unit names, pack types, document types
 * and payment terms) from the server and caches each in a static array. A getter fetches only
 * while its array is null, so a result stays until clearCache or the matching clear method resets
 * it. If the server call throws ServerActionException, the error is shown, the array stays null
 * and that getter returns null; the next call tries again. The last three methods are not cached:
 * every call goes to the server, and on failure it shows the error and returns null.
 */
package bb.gui.company;

import bb.common.AccountingSettingsVO;
import bb.common.BB2DoubleString;
import bb.common.BuyerCodeVO;
import bb.common.CompanyVO;
import bb.common.PartTypeVO;
import bb.common.WeightUnitVO;
import bb.gui.CacheManager;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.util.Collection;
import java.util.Iterator;

public final class CompanySettingConst {

    static {
        // The cache-clearing method is passed by name as a string, so this text must match the
        // clearCache method below.
        CacheManager.registerCache(CompanySettingConst.class, "clearCache");
    }

    private static String[] buyerCodes = null;

    private static String[] weightUnit = null;

    private static String[] documentTypes = null;

    private static BB2DoubleString[] terms = null;

    private static String[] packTypes = null;

    public static String[] getBuyerCodes() {
        if (buyerCodes == null) {
            try {
                // The largest int is passed as the upper bound so the request is not cut short;
                // the result is fetched before any array is assigned.
                Collection c = CompanySettingServerActionManager.getInstance().findAllBuyerCode(0, Integer.MAX_VALUE);
                buyerCodes = new String[c.size()];
                int i = 0;
                // i advances in the loop header together with the iterator, so each array slot
                // matches the item's position in the collection.
                for (Iterator it = c.iterator(); it.hasNext(); i++) {
                    BuyerCodeVO vo = (BuyerCodeVO) it.next();
                    buyerCodes[i] = vo.getBuyerCode();
                }
            } catch (ServerActionException e) {
                ClientUtil.showException(e);
            }
        }
        return buyerCodes;
    }

    public static String[] getWeightUnit() {
        if (weightUnit == null) {
            try {
                Collection c = CompanySettingServerActionManager.getInstance().findAllWeightUnit(0, Integer.MAX_VALUE);
                weightUnit = new String[c.size()];
                int i = 0;
                for (Iterator it = c.iterator(); it.hasNext(); i++) {
                    WeightUnitVO vo = (WeightUnitVO) it.next();
                    // Names are stored upper-cased, so callers get, for example, "KG" for a stored
                    // "kg".
                    weightUnit[i] = vo.getWeightUnitName().toUpperCase();
                }
            } catch (ServerActionException e) {
                ClientUtil.showException(e);
            }
        }
        return weightUnit;
    }

    public static String[] getPackType() {
        if (packTypes == null) {
            try {
                String pt = CompanySettingServerActionManager.getInstance().getPackType();
                packTypes = new String[25];
                // The comma-separated server string becomes the array: "BOX,BAG" gives
                // {"BOX","BAG"}, and split drops trailing empties, so "BOX,BAG," also gives two
                // entries.
                packTypes = pt.split(",");
            } catch (ServerActionException e) {
                ClientUtil.showException(e);
            }
        }
        return packTypes;
    }

    public static String[] getAllDocumentTypes() {
        if (documentTypes == null) {
            try {
                Collection types = CompanySettingServerActionManager.getInstance().findAllDocumentType();
                // A null or empty result is cached as a one-element array holding "", so a
                // successful load never returns an empty array.
                if (types == null || types.size() == 0) {
                    documentTypes = new String[] { "" };
                } else {
                    documentTypes = new String[types.size()];
                    Iterator it = types.iterator();
                    for (int index = 0; it.hasNext(); index++) {
                        // Each element must be a PartTypeVO; its part type string is what is
                        // cached.
                        documentTypes[index] = ((PartTypeVO) it.next()).getPartType();
                    }
                }
            } catch (ServerActionException se) {
                ClientUtil.showException(se);
            }

        }
        return documentTypes;
    }

    public static BB2DoubleString[] getTerms() {
        if (terms == null) {
            try {
                Collection c = CompanySettingServerActionManager.getInstance().getAllTerms();
                terms = new BB2DoubleString[c.size()];
                int i = 0;
                for (Iterator it = c.iterator(); it.hasNext(); i++) {
                    // Terms are cached as the BB2DoubleString objects themselves, not as copied
                    // strings.
                    terms[i] = (BB2DoubleString) it.next();
                }
            } catch (ServerActionException e) {
                ClientUtil.showException(e);
            }

        }
        return terms;
    }

    /**
     * Resets all five lists at once, so each getter goes back to the server on its next call.
     */
    public static void clearCache() {
        buyerCodes = null;
        documentTypes = null;
        weightUnit = null;
        terms = null;
        packTypes = null;
    }

    /**
     * These single-list resets let a caller refresh one list without refetching the others.
     */
    public static void clearTerms() {
        terms = null;
    }

    public static void clearWeightUnit() {
        weightUnit = null;
    }

    public static void clearBuyerCodes() {
        buyerCodes = null;
    }

    public static void cleardocumentTypes() {
        documentTypes = null;
    }

    public static void clearPackTypes() {
        packTypes = null;
    }

    /**
     * Fetches on every call; null means the fetch failed and the error was already shown.
     */
    public static AccountingSettingsVO getAccountingSettings() {
        try {
            return CompanySettingServerActionManager.getInstance().getAccountingSettings();
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return null;
        }
    }

    public static CompanyVO getCompanySettings() {
        try {
            return CompanySettingServerActionManager.getInstance().getCompanySettings();
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return null;
        }
    }

    /**
     * currency and isAR are passed through unchanged; a failure gives null after the error dialog.
     */
    public static String getAccountByCurrency(String currency, boolean isAR) {
        try {
            return CompanySettingServerActionManager.getInstance().getAccountByCurrency(currency, isAR);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
        return null;
    }
}
