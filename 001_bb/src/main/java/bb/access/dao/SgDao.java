/*
 * DAO base for SG data, with its default SG setting turned on in the constructor, plus paged
 * module lookup. findModules and getModulesCount build their filter through the same moduleWhere,
 * so a page of modules and the total count use the same condition.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.ModuleVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.HashMap;

public class SgDao extends BaseDao
{

    public SgDao( BB2Account BB2Account ) 
    {
        super( BB2Account );
        setDefaultSG( true );
    }

    /**
     * The modules whose module type starts with the text given (all of them when it is empty).
     */
    public Collection<ModuleVO> findModules(String moduleType, int firstIndex, int maxLength) throws DBAccessException
    {
        HashMap<String, String> map = new HashMap<String, String>();
        // Sorting by moduleType, then ii, keeps the paging order fixed.
        String hql = "from Module" + moduleWhere(moduleType, map) + " order by moduleType, ii";
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }

    public int getModulesCount(String moduleType) throws DBAccessException
    {
        HashMap<String, String> map = new HashMap<String, String>();
        return getCount("select count(*) from Module" + moduleWhere(moduleType, map), map);
    }

    /**
     * Returns the WHERE text and puts the TYPE parameter into the caller's map. A type of " ab "
     * becomes LIKE 'ab%'. An empty type adds nothing to either, which matches every module.
     */
    private static String moduleWhere(String moduleType, HashMap<String, String> map)
    {
        if (BB2Util.isNotEmptyString(moduleType))
        {
            map.put("TYPE", moduleType.trim() + "%");
            return " where moduleType like :TYPE";
        }
        return "";
    }

}
