/*
 * Stores and retrieves PrintTemplate records, exchanging PrintTemplateVO objects with callers and
 * converting through PVFactory. Lookups are by the numeric key ii or, for paging, by an optional
 * class name, with a matching count method for each paged finder.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.PrintTemplate;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PrintTemplateVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.HashMap;

public class PrintTemplateDao extends BaseDao{

	public PrintTemplateDao(BB2Account account) {
		super(account);
	}
	
	public PrintTemplateVO addPrintTemplate(PrintTemplateVO vo) throws DBAccessException {
		PrintTemplate po = (PrintTemplate)PVFactory.getInstance().getPO(vo);
		// A null key is passed, and the object add returns is converted back so the caller gets
		// the stored record rather than its own input.
		PrintTemplate result = (PrintTemplate)add(po, null);
		return (PrintTemplateVO)PVFactory.getInstance().getVO(result);
	}
	
	public void updatePrintTemplate(PrintTemplateVO vo) throws DBAccessException {
		// Loads the stored record by the VO's ii and copies the VO onto it, so update works on the
		// loaded object rather than on a fresh conversion.
		PrintTemplate po = (PrintTemplate)findPoByPk(PrintTemplate.class, vo.getIi());
		PVFactory.getInstance().copyVOToPO(vo, po);
		update(po);
	}
	
	public PrintTemplateVO getPrintTemplate(int id) throws DBAccessException {
		return (PrintTemplateVO)findByPk(PrintTemplate.class, id);
	}
	
	/**
	 * Takes the key as a String, unlike the int-keyed VO lookup, and returns the persistent object
	 * itself.
	 */
	public PrintTemplate getPrintTemplatePO(String id) throws DBAccessException {
		return (PrintTemplate)findPoByPk(PrintTemplate.class, id);
	}
	
	public boolean isPrintTemplateExist(int id) throws DBAccessException {
		String hql = "select count(*) from PrintTemplate where ii = :ID";
		HashMap map = new HashMap();
		map.put("ID", id);
		return isExist(hql, map);
	}

	public void deletePrintTemplate(int id) throws DBAccessException {
		deletePO(PrintTemplate.class, id);
	}	
	
	public Collection<PrintTemplateVO> findPrintTemplatebyClazz(String clazz, int firstIndex, int maxLength) throws DBAccessException {
		// The constant 1 = 1 condition lets the class-name filter be appended with "and" whether
		// or not it is used; a null or empty clazz lists every template.
		String hql = " from PrintTemplate pt where 1 = 1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(clazz)) {
			hql += " and pt.clazzName = :CLAZZNAME ";
			// The name is trimmed before binding, so " Invoice " matches a stored "Invoice".
			map.put("CLAZZNAME", clazz.trim());
		}
		hql += " order by pt.ii asc ";
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	public int getPrintTemplatebyClazzCount(String clazz) throws DBAccessException {
		String hql = "select count(*) from PrintTemplate pt where 1 = 1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(clazz)) {
			hql += " and pt.clazzName = :CLAZZNAME ";
			map.put("CLAZZNAME", clazz.trim());
		}
		return getCount(hql, map);
	}	
		
	public Collection<PrintTemplateVO> findAllPrintTemplate(int firstIndex, int maxLength) throws DBAccessException {
		// Each property is aliased to its own name so findByHqlTransformer can map the row onto
		// PrintTemplateVO; properties not listed here are not selected.
		String hql = "select ii as ii,  comments as comments,  lastChangeUser as lastChangeUser,  lastChangeDate as lastChangeDate,  adate as adate,  origin as origin,  version as version,  fileName as fileName from PrintTemplate pt order by ii asc";
		return findByHqlTransformer(hql, PrintTemplateVO.class, firstIndex, maxLength);
	}
	
	public int getAllPrintTemplateCount() throws DBAccessException {
		String hql = "select count(*) from PrintTemplate";
		return getCount(hql, null);
	}
	
}
