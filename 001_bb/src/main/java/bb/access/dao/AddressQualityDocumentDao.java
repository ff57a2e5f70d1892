/*
 * Stores and queries quality documents attached to addresses, keyed by a Long ii and converted
 * between AddressQualityDocuments and its VO through PVFactory. VO-based add and update reload the
 * row by ii after writing, so the caller gets what was stored; the PO-based variants return or
 * keep the PO itself. Listing and counting share one addressId filter, exact or prefix, so counts
 * line up with the listed pages. Deletion runs an HQL delete by ii.
 */
package bb.access.dao;

import bb.access.po.AddressQualityDocuments;
import bb.access.po.PVFactory;
import bb.common.AddressQualityDocumentsVO;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.HashMap;
import java.util.List;

public class AddressQualityDocumentDao extends BaseDao {
	public AddressQualityDocumentDao(BB2Account bb2account) {
		super(bb2account);
	}


    public AddressQualityDocumentsVO addAddressQualityDocuments(AddressQualityDocumentsVO addressQualityDocumentsVO) throws DBAccessException {

		AddressQualityDocuments po = (AddressQualityDocuments)PVFactory.getInstance().getPO(addressQualityDocumentsVO);
		// The ii read from the PO that add returns is used to reload the row as a VO.
		po = (AddressQualityDocuments) add(po, po.getIi());
		return getAddressQualityDocument(po.getIi());
    }

    
    public AddressQualityDocuments addAddressQualityDocuments(AddressQualityDocuments po) throws DBAccessException {
		po = (AddressQualityDocuments) add(po, po.getIi());
		return po;
    }

    public void deleteAddressQualityDocuments(Long ii) throws DBAccessException
    {	
    	// A null ii returns without touching the database.
    	if(ii==null)
    		return;
    	String hql = "delete from AddressQualityDocuments  where ii = :II ";
		HashMap<String, Long> map = new HashMap<String, Long>();
		map.put("II", ii);
		// Runs as a bulk HQL delete by key, so no entity has to be loaded first.
		delete(hql, map);
    }

    public AddressQualityDocuments getAddressQualityDocumentPo(Long ii)
    		throws DBAccessException {
        return (AddressQualityDocuments)findPoByPk(AddressQualityDocuments.class, ii);
    }
    public AddressQualityDocumentsVO getAddressQualityDocument(Long ii)
	throws DBAccessException {
    return (AddressQualityDocumentsVO)findByPk(AddressQualityDocuments.class, ii);
    }
    

    public AddressQualityDocumentsVO updateAddressQualityDocuments(AddressQualityDocumentsVO addressQualityDocumentsVO) throws DBAccessException
    {
        AddressQualityDocuments po = (AddressQualityDocuments)PVFactory.getInstance().getPO(addressQualityDocumentsVO);
        update(po);
        return this.getAddressQualityDocument(po.getIi());
    }

    public void updateAddressQualityDocumentsPo(AddressQualityDocuments po) throws DBAccessException
    {
        update(po);
    }

    public List<AddressQualityDocumentsVO>  findAddressQualityDocumentsInfo(String addressId,boolean useLikeMatch, int firstIndex, int maxLength) throws DBAccessException
    {
    	String hql = " from AddressQualityDocuments doc "+
                    " where 1=1 ";
         HashMap<String,String> map = new HashMap<String,String>();
         // A null or blank addressId adds no filter, so every document is listed.
         if (addressId != null && !addressId.trim().equalsIgnoreCase("")) 
         {
         	if(useLikeMatch){
 	           // Prefix match: for example, A1 matches every addressId that starts with A1.
 	           hql += " and addressId like :ADDRESSID ";
 	            map.put("ADDRESSID", addressId + "%");
 	       }else{
 	            hql += " and addressId = :ADDRESSID ";
 	            map.put("ADDRESSID", addressId);    
 	       }
         } 
         List list = this.query(hql, map,firstIndex, maxLength);
         return (List<AddressQualityDocumentsVO>)PVFactory.getInstance().getVOList(list);
    }
    
    public int  getAccressQualityDocumentsCount(String addressId,boolean useLikeMatch) throws DBAccessException
    {
       // Same filter as findAddressQualityDocumentsInfo, so this count matches the rows that
       // method pages through.
       String hql = "select count(*) from AddressQualityDocuments doc "+
                    " where 1=1 ";
        HashMap<String,String> map = new HashMap<String,String>();
        if (addressId != null && !addressId.trim().equalsIgnoreCase("")) 
        {
        	if(useLikeMatch){
	           hql += " and addressId like :ADDRESSID ";
	            map.put("ADDRESSID", addressId + "%");
	       }else{
	            hql += " and addressId = :ADDRESSID ";
	            map.put("ADDRESSID", addressId);    
	       }
        } 
        return this.getCount(hql, map);
    }
    
    public List<AddressQualityDocumentsVO> findAddressQualityDocumentsByCategory(String category,String id)throws DBAccessException{
    	String hql = " from AddressQualityDocuments doc  where 1=1 ";
    	HashMap<String,String> map = new HashMap<String,String>();
    	// With an empty category no filter is applied and id is ignored, so every document is
    	// returned; otherwise both the category and the addressId must match.
    	if(BB2Util.isNotEmptyString(category)){
    		 hql += " and doc.category= :CATEGORY and doc.addressId = :ID";
    		 map.put("CATEGORY", category);
    		 map.put("ID", id);
    	}
    	// Index 0 and Integer.MAX_VALUE fetch every matching row in one query.
    	List list = query(hql,map,0,Integer.MAX_VALUE);
    	return (List<AddressQualityDocumentsVO>)PVFactory.getInstance().getVOList(list);
    }
}
