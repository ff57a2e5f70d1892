/*
 * Stores and reads label templates through the base DAO, converting between value objects and
 * persistent objects with the shared PVFactory. Writes turn a value object into its persistent
 * form, save it, and convert the result back. Reads either load a row by key or run HQL queries.
 * updateLabelTemplate and activeLabelTemplate both reset the active flag on the other templates of
 * the same label type before saving, so after either one the saved template is the only active one
 * of its type. addLabelTemplate does no such reset.
 */
package bb.access.dao;

import bb.access.po.LabelTemplate;
import bb.access.po.PVFactory;
import bb.common.DBAccessException;
import bb.common.LabelTemplateVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.HashMap;

public class WarehouseLabelTemplateDao extends BaseDao  {


    public WarehouseLabelTemplateDao(BB2Account account) {
        super(account);
    }
    
    public LabelTemplateVO addLabelTemplate(LabelTemplateVO vo) throws DBAccessException {
    	
    	LabelTemplate po = (LabelTemplate)PVFactory.getInstance().getPO(vo);
    	
    	// The template's own key is passed to add. The object that add returns, not the one built
    	// from the value object, is the one converted back.
    	po = (LabelTemplate)add(po, po.getIi());
		
		return (LabelTemplateVO)PVFactory.getInstance().getVO(po);
    }
    
    public void updateLabelTemplate(LabelTemplateVO vo) throws DBAccessException {
		
    	LabelTemplate po = (LabelTemplate)findPoByPk(LabelTemplate.class, vo.getIi());
    	if (vo.isActive()) {
    		// The reset uses the label type from the incoming value object, so if the type
    		// changes, the templates of the new type lose their flag. The template itself is
    		// excluded by key, and its own flag comes from the copy that follows.
    		clearActiveLabelTemplateByType(vo.getLabelType(), vo.getIi());
    	}
		PVFactory.getInstance().copyVOToPO(vo, po);
		update(po);
    }
    
    public LabelTemplateVO getLabelTemplate(Integer ii) throws DBAccessException {
    	return (LabelTemplateVO) findByPk(LabelTemplate.class, ii);
    }
    
    public LabelTemplate getLabelTemplatePO(Integer ii) throws DBAccessException {
    	return  (LabelTemplate)findPoByPk(LabelTemplate.class, ii);
    }

    public boolean isLabelTemplateExist(Integer ii) throws DBAccessException {
        String hql = "select count(*) from LabelTemplate where ii = :II" ;
        HashMap map = new HashMap();
        map.put("II", ii);
        return isExist(hql, map);
    }

    public void deleteLabelTemplate(Integer ii) throws DBAccessException {
    	deletePO(LabelTemplate.class, ii);
    }

    public Collection<LabelTemplateVO> findAllLabelTemplate(int firstIndex, int maxLength) throws DBAccessException {
        String hql="select ii as ii, " +
        		" labelType as labelType, " +
        		" active as active, " +
        		" portraitOrientation as portraitOrientation, " +
        		" name as name, " +
        		" comments as comments, " +
        		" width as width, " +
        		" height as height, " +
        		" lastChangeUser as lastChangeUser, " +
        		" lastChangeDate as lastChangeDate, " +
        		" adate as adate, " +
        		" origin as origin, " +
        		" version as version" +
        		" from LabelTemplate order by ii asc";
        // The aliases match the value object's property names so the transformer can fill
        // LabelTemplateVO directly. Ordering by key keeps pages that start at firstIndex stable,
        // and getAllLabelTemplateCount gives the matching total.
        return  findByHqlTransformer(hql, LabelTemplateVO.class, firstIndex, maxLength);
    }

    public int getAllLabelTemplateCount() throws DBAccessException {
    	String hql = "select count(*) from LabelTemplate";
    	return getCount(hql, null);
    }
    
    public LabelTemplateVO getActiveLabelTemplateByType(String labelType) throws DBAccessException {
    	String hql = "from LabelTemplate where labelType=:LABELTYPE and active='1'";
    	HashMap map = new HashMap();
    	map.put("LABELTYPE", labelType);
    	return (LabelTemplateVO)PVFactory.getInstance().getVO((LabelTemplate)getPo(hql, map));
    }
    
    public void activeLabelTemplate(int ii) throws DBAccessException {
    	LabelTemplate po = getLabelTemplatePO(ii);
    	clearActiveLabelTemplateByType(po.getLabelType(), ii);
    	po.setActive(true);
    	update(po);
    }
    
    private void clearActiveLabelTemplateByType(String labelType, int ii) throws DBAccessException {
    	// Excluding the template's own key keeps this bulk update from touching the template being
    	// activated, so its flag is set only by the update that follows.
    	String hql = "update LabelTemplate set active='0' where labelType=:LABELTYPE and ii!=:II";
    	HashMap map = new HashMap();
    	map.put("LABELTYPE", labelType);
    	map.put("II", ii);
    	updateByHql(hql, map);
    }
}
