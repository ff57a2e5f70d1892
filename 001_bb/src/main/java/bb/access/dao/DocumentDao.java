/*
 * Stores and queries document metadata through the inherited BaseDao helpers. It covers
 * document-server settings for parts and tools, part documents, the wider AllPartDocuments set,
 * order documents, tool documents, and access logs for part and tool documents. Most lookups build
 * an HQL string piece by piece, collect named parameters in a HashMap, run the query through query
 * or getCount with firstIndex/maxLength paging, and turn persistent rows into value objects with
 * PVFactory. Paged search methods have count twins that repeat the same filter rules, so a caller
 * pairs the two to page a result. Part-document log writes are throttled by isNeedLog, and
 * isPathRepeated cross-checks storage paths across both server-settings tables.
 */
package bb.access.dao;

import bb.access.po.AllPartDocuments;
import bb.access.po.DocumentServer;
import bb.access.po.LogPartDocument;
import bb.access.po.LogToolDocument;
import bb.access.po.OrderDocument;
import bb.access.po.PVFactory;
import bb.access.po.PartDocument;
import bb.access.po.ToolDocument;
import bb.access.po.ToolDocumentServer;
import bb.common.AllPartDocumentsPK;
import bb.common.AllPartDocumentsVO;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.DocumentInfoAgent;
import bb.common.DocumentServerVO;
import bb.common.OrderDocumentVO;
import bb.common.PartDocumentPK;
import bb.common.PartDocumentVO;
import bb.common.ToolDocumentPK;
import bb.common.ToolDocumentServerVO;
import bb.common.ToolDocumentVO;
import bb.common2.BB2Account;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Uses query, getCount, isExist, queryObject, getObjectCount, add, update, delete, deletePO and
 * the findByPk/findPoByPk lookups from BaseDao; the methods here supply the query text, the
 * parameters and the VO/PO conversion around those calls.
 */
public class DocumentDao extends BaseDao {

    /**
     * The account is passed unchanged to BaseDao, and this class declares no fields, so every
     * method works only through the inherited helpers.
     */
    public DocumentDao(BB2Account account) {
        super(account);
    }

    // ALL DOCUMENT SERVER SETTINGS 相关
    public List findAllDocumentServerSettings(int firstIndex, int maxLength) throws DBAccessException {
        // Returns an unfiltered, unordered page: firstIndex and maxLength go straight to query,
        // and PVFactory turns the resulting persistent objects into value objects.
        List poList = query("from DocumentServer", firstIndex, maxLength);
        return PVFactory.getInstance().getVOList(poList);
    }

    /**
     * Gives the total row count that goes with findAllDocumentServerSettings, for sizing its
     * pages. The null map means the HQL carries no named parameters.
     */
    public int getAllDocumentServerSettings() throws DBAccessException {
        String hql = "select count(*) from DocumentServer";
        return getCount(hql, null);
    }

    /**
     * Converts the VO to a DocumentServer and stores it, passing its document type as add's second
     * argument. The object that add returns is converted back, so the caller gets a VO built from
     * add's result, not the input object.
     */
    public DocumentServerVO addDocumentServerSettings(DocumentServerVO vo) throws DBAccessException {
        DocumentServer po = (DocumentServer) PVFactory.getInstance().getPO(vo);
        DocumentServer po2 = (DocumentServer) add(po, po.getDocumentType());
        return (DocumentServerVO) PVFactory.getInstance().getVO(po2);
    }

    /**
     * Converts the VO first, then hands the persistent object to the private overload below, which
     * only calls update.
     */
    public void updateDocumentServerSettings(DocumentServerVO vo) throws DBAccessException {
        DocumentServer po = (DocumentServer) PVFactory.getInstance().getPO(vo);
        updateDocumentServerSettings(po);
    }

    private void updateDocumentServerSettings(DocumentServer po) throws DBAccessException {
        update(po);
    }

    /**
     * Returns the value-object form of the settings row keyed by document type.
     * findDocumentServerPoByPk below returns the persistent object for the same key.
     */
    public DocumentServerVO findDocumentServerByPk(String docType) throws DBAccessException {
        return (DocumentServerVO) findByPk(DocumentServer.class, docType);
    }

    public DocumentServer findDocumentServerPoByPk(String docType) throws DBAccessException {
        return (DocumentServer) findPoByPk(DocumentServer.class, docType);
    }

    /**
     * Missing keys are ignored: when findPoByPk yields null, nothing is deleted and no error is
     * raised here.
     */
    public void deleteDocumentServerByPk(String docType) throws DBAccessException {
        DocumentServer po = (DocumentServer) findPoByPk(DocumentServer.class, docType);
        if (po != null) {
            delete(po);
        }

    }

    public boolean isDocumentServerExist(String docType) throws DBAccessException {
        // A null, empty or whitespace-only type returns true, the same answer as for an existing
        // row, without touching the database. Otherwise the result is whether findPoByPk finds a
        // DocumentServer under that exact key.
        if (docType == null || docType.trim().equalsIgnoreCase("")) {
            return true;
        }
        else {
            DocumentServer po = (DocumentServer) findPoByPk(DocumentServer.class, docType);
            if (po != null) {
                return true;
            }
            else {
                return false;
            }
        }

    }

    // PART DOCUMENTS 相关
    public void addPartDocument(PartDocumentVO vo) throws DBAccessException {
        // Converts the VO through PVFactory and stores it with null as add's second argument. The
        // server-settings and AllPartDocuments inserts pass a key there instead.
        PartDocument po = (PartDocument) PVFactory.getInstance().getPO(vo);
        add(po, null);
    }

    /**
     * Persistent-object overload; add again receives null as its second argument.
     */
    public void addPartDocument(PartDocument po) throws DBAccessException {
        add(po, null);
    }

    /**
     * Deletes by primary key through BaseDao.deletePO without loading the row here first.
     */
    public void deletePartDocument(PartDocumentPK pk) throws DBAccessException {
        deletePO(PartDocument.class, pk);
    }

    /**
     * Converts the VO and updates it. The overload below skips the conversion for a PartDocument
     * that is already persistent.
     */
    public void updatePartDocument(PartDocumentVO vo) throws DBAccessException {
        PartDocument po = (PartDocument) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    public void updatePartDocument(PartDocument po) throws DBAccessException {
        update(po);
    }

    /**
     * Counts through getObjectCount with the entity name, so the result covers every PartDocument
     * row regardless of type or part number.
     */
    public int getAllPartDocumentsCount() throws DBAccessException {
        return getObjectCount("PartDocument");
    }

    public List findAllPartDocuments(int firstIndex, int maxLength) throws DBAccessException {
        String hql = "from PartDocument as pd";
        // Rows are ordered by part number ascending before paging, so firstIndex counts positions
        // in that order.
        hql += " order by pd.pk.partNumber asc";
        return PVFactory.getInstance().getVOList(query(hql, firstIndex, maxLength));
    }

    public int getAllPartDocumentsCountByDocumentType(String documentType) throws DBAccessException {
        String hql = "select count(*) from PartDocument as pd ";
        // Matches the document type exactly, with no trimming or case change.
        // findAllPartDocumentsByDocumentType below applies the same condition.
        hql += " where pd.pk.documentType = :DOCUMENT_TYPE ";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("DOCUMENT_TYPE", documentType);
        return getCount(hql, map);

    }

    /**
     * Uses the same type condition as the count above plus part-number ordering, so the total from
     * the count matches the rows this pages through.
     */
    public List findAllPartDocumentsByDocumentType(
            String documentType,
            int firstIndex,
            int maxLength) throws DBAccessException {
        String hql = "from PartDocument as pd ";
        hql += " where pd.pk.documentType = :DOCUMENT_TYPE ";
        hql += " order by pd.pk.partNumber asc ";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("DOCUMENT_TYPE", documentType);
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }

    /**
     * Count companion of the three-argument findPartDocumentByPartNumber. The part number must
     * match exactly as given.
     */
    public int getPartDocumentCountByPartNumber(String partNumber) throws DBAccessException {
        String hql = "select count(*) from PartDocument as pd where pd.pk.partNumber = :PN";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("PN", partNumber);
        return getCount(hql, map);
    }

    public List findPartDocumentByPartNumber(
            String partNumber,
            int firstIndex,
            int maxLength) throws DBAccessException {
        // Puts the newest rows first: ordered by lastChangeDate descending and, for equal dates,
        // by docVersion descending.
        String hql =
                "from PartDocument as pd where pd.pk.partNumber = :PN order by pd.lastChangeDate desc, pd.pk.docVersion desc";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("PN", partNumber);
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));

    }

    public int getPartDocumentCountByPartNumber(String partNumber, String documentType) throws DBAccessException {
        String hql = "select count(*) from PartDocument as pd ";
        // "1 = 1" lets each optional filter below start with "and", whether or not an earlier one
        // was added.
        hql += " where 1 = 1 ";
        HashMap<String, String> map = new HashMap<String, String>();
        // A blank or null argument drops its filter, so passing both blank counts every
        // PartDocument. For example, ("P100", null) counts the rows for part P100 of any type.
        if (partNumber != null && !partNumber.trim().equalsIgnoreCase("")) {
            hql += " and pd.pk.partNumber = :PN";
            map.put("PN", partNumber);
        }
        if (documentType != null && !documentType.trim().equalsIgnoreCase("")) {
            hql += " and pd.pk.documentType = :DOCUMENT_TYPE ";
            map.put("DOCUMENT_TYPE", documentType);
        }
        return getCount(hql, map);
    }

    /**
     * Paged counterpart of the two-filter count above, with the same rules for skipping blank
     * arguments. No order by clause is added, so row order is left to the database.
     */
    public List findPartDocumentByPartNumber(
            String partNumber,
            String documentType,
            int firstIndex,
            int maxLength) throws DBAccessException {
        String hql = "from PartDocument as pd ";
        hql += " where 1 = 1 ";
        HashMap<String, String> map = new HashMap<String, String>();
        if (partNumber != null && !partNumber.trim().equalsIgnoreCase("")) {
            hql += " and pd.pk.partNumber = :PN";
            map.put("PN", partNumber);
        }
        if (documentType != null && !documentType.trim().equalsIgnoreCase("")) {
            hql += " and pd.pk.documentType = :DOCUMENT_TYPE ";
            map.put("DOCUMENT_TYPE", documentType);
        }
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }

    /**
     * 获取所有的TECHSHEET.
     *
     * @param firstIndex int
     * @param maxLength int
     * @throws DBAccessException
     * @return List
     */
    public List findAllTechsheet(int firstIndex, int maxLength) throws DBAccessException {
        // Matches the fixed type literal TECH_SHEET with no bound parameter and no ordering.
        // findAllTechSheet below counts the same rows.
        String hql = "from PartDocument as pd where pd.pk.documentType = 'TECH_SHEET'";
        return PVFactory.getInstance().getVOList(query(hql, firstIndex, maxLength));
    }

    /**
     * 获取所有的TECHSHEET的数量
     *
     * @return int
     * @throws DBAccessException
     */
    public int findAllTechSheet() throws DBAccessException {
        // Returns a count, not rows, using the same TECH_SHEET condition as findAllTechsheet.
        String hql = "select count(*) from PartDocument as pd where pd.pk.documentType = 'TECH_SHEET'";
        return getCount(hql, null);
    }


    /**
     * Returns the value-object form; getPartDocumentPoByPk below returns the persistent object for
     * the same key.
     */
    public PartDocumentVO getPartDocumentByPk(PartDocumentPK pk) throws DBAccessException {
        return (PartDocumentVO) findByPk(PartDocument.class, pk);
    }

    public PartDocument getPartDocumentPoByPk(PartDocumentPK pk) throws DBAccessException {
        return (PartDocument) findPoByPk(PartDocument.class, pk);
    }

    // 判断表中是否已存在该文件(zip)
    public boolean isPartDocumentExist(
            DocumentInfoAgent agent) throws DBAccessException {
        // Binds every agent field even when it is null, so the check is a five-way match: part
        // number, type, the agent's part revision against docVersion, language, and an extension
        // fixed to zip.
        String hql = "select count(*) from PartDocument where 1=1 ";

        HashMap map = new HashMap();

        hql += " and pk.partNumber = :PN ";
        map.put("PN", agent.getPartNumber());

        hql += " and pk.documentType = :PT ";
        map.put("PT", agent.getDocumentType());

        hql += " and pk.docVersion = :VERSION ";
        map.put("VERSION", agent.getPartRevision());

        hql += " and pk.language = :LANGUAGE ";
        map.put("LANGUAGE", agent.getLanguage());

        // Only rows with extension zip count, so a document stored under another extension for the
        // same key does not make this return true.
        hql += " and extension = :EXT ";
        map.put("EXT", "zip");

        // isExist turns the count query into the boolean result.
        return isExist(hql, map);

    }


    // ALL PART DOCUMENT相关
    public AllPartDocumentsVO getPartDocument(AllPartDocumentsPK pk) throws DBAccessException {
        // AllPartDocuments counterpart of getPartDocumentByPk, keyed by the AllPartDocumentsPK
        // built from part number, type, language and version.
        return (AllPartDocumentsVO) findByPk(AllPartDocuments.class, pk);

    }

    public AllPartDocuments getPartDocumentPo(AllPartDocumentsPK pk) throws DBAccessException {
        return (AllPartDocuments) findPoByPk(AllPartDocuments.class, pk);

    }

    public void addPartDocument(AllPartDocumentsVO vo) throws DBAccessException {
        AllPartDocuments po = (AllPartDocuments) PVFactory.getInstance().getPO(vo);
        // Unlike the PartDocument inserts, this passes the primary key object as add's second
        // argument.
        add(po, po.getPk());
    }

    public void addPartDocumentPo(AllPartDocuments po) throws DBAccessException {
        add(po, po.getPk());
    }

    public void updateDocument(AllPartDocuments po) throws DBAccessException {
        update(po);
    }

    /**
     * Converts first, then updates in the same way as the persistent-object overload above.
     */
    public void updateDocument(AllPartDocumentsVO vo) throws DBAccessException {
        AllPartDocuments po = (AllPartDocuments) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    public void deletePartDocumenmt(AllPartDocumentsPK pk) throws DBAccessException {
        // Loads the persistent row by key, then passes that object to delete.
        AllPartDocuments po = (AllPartDocuments) findPoByPk(AllPartDocuments.class, pk);
        delete(po);
    }

    public boolean isPartDocumentExist(AllPartDocumentsPK pk) throws DBAccessException {
        String hql = "select count(*) from ";
        hql += " AllPartDocuments doc ";
        // Checks the four key columns explicitly with named parameters instead of loading the
        // entity. Each value is bound exactly as held in the key, without trimming or case change.
        hql += " where doc.pk.partNumber = :PARTNUMBER ";
        hql += " and doc.pk.documentType = :DOCUMENTTYPE ";
        hql += " and doc.pk.language = :LANGUAGE ";
        hql += " and doc.pk.docVersion = :DOCVERSION ";

        HashMap map = new HashMap();
        map.put("PARTNUMBER", pk.getPartNumber());
        map.put("DOCUMENTTYPE", pk.getDocumentType());
        map.put("LANGUAGE", pk.getLanguage());
        map.put("DOCVERSION", pk.getDocVersion());

        return isExist(hql, map);
    }


    /**
     * Searches AllPartDocuments joined to Part and builds each AllPartDocumentsVO by hand, because
     * the select list is a projection of columns rather than whole entities. Null or blank text
     * filters are skipped. pnLike is a prefix match when isPnLike is true and an exact match
     * otherwise. getAllDocumentsCount applies the same filters for the paging total.
     */
    public List findAllDocuments(
            String pnLike,
            String documentType,
            String language,
            String isPublic,
            String description,
            String comments,
            boolean isCurrentVersion, boolean isPnLike,
            int firstIndex,
            int maxLength) throws DBAccessException {
        // The column order here fixes the array positions read in the loop below, from partNumber
        // at index 0 to extension at index 10. Adding or reordering a column means updating every
        // cast. distinct removes any repeated rows the join yields.
        String hql =
                "select distinct doc.pk.partNumber, doc.pk.documentType, doc.pk.language, doc.pk.docVersion, doc.lastChangeDate, doc.lastChangeUser, doc.publicDoc, doc.description, doc.comments, doc.documentLengthByte, doc.extension ";
        hql += " from AllPartDocuments doc, Part ps";
        // This is an inner join on part number, so a document whose part number has no Part row is
        // never returned. The join also makes the Part revision available to the current-version
        // filter.
        hql += " where doc.pk.partNumber = ps.pk.partNumber ";
        // Values are typed Object because the public flag is bound as a Boolean next to String
        // parameters.
        HashMap<String, Object> map = new HashMap<String, Object>();

        // 零件号
        if (pnLike != null && !pnLike.trim().equalsIgnoreCase("")) {
            // The input is trimmed and upper-cased in both branches. With isPnLike, " ab12 "
            // becomes the pattern "AB12%"; without it, the exact value "AB12".
            if (isPnLike) {
                hql += " and doc.pk.partNumber like :PN ";
                map.put("PN", pnLike.trim().toUpperCase() + "%");
            }
            else {
                hql += " and doc.pk.partNumber = :PN ";
                map.put("PN", pnLike.trim().toUpperCase());
            }

        }

        // 文档类型
        if (documentType != null && !documentType.trim().equalsIgnoreCase("") &&
            !documentType.trim().toUpperCase().equalsIgnoreCase("ALL")) {
            // "ALL" in any case and a blank value both mean no type filter. A real type is trimmed
            // and upper-cased, so " drawing " binds "DRAWING".
            hql += " and doc.pk.documentType = :DOCUMENTTYPE ";
            map.put("DOCUMENTTYPE", documentType.trim().toUpperCase());
        }

        // 文档语言
        if (language != null && !language.trim().toLowerCase().equalsIgnoreCase("")) {
            // Two locale codes expand to literal patterns instead of a bound value. zh_CN accepts
            // languages starting with cn or equal to zh_CN; en_US accepts anything starting with
            // en, such as en or en_US. Any other code must match the stored language exactly.
            if (language.equals("zh_CN")) {
                hql += " and (doc.pk.language like 'cn%' or  doc.pk.language = 'zh_CN')";
            }
            else if (language.equals("en_US")) {
                hql += " and (doc.pk.language like 'en%')";
            }
            else {
                hql += " and doc.pk.language = :LANGUAGE ";
                map.put("LANGUAGE", language);
            }
        }

        // 文档是否公开
        if (isPublic != null && !isPublic.trim().equalsIgnoreCase("")) {
            // toPublicDocFlag turns the text into a Boolean. "1" or "true" in any case selects
            // public documents; any other non-blank value, such as "0" or "yes", selects
            // non-public ones.
            hql += " and doc.publicDoc = :PUBLIC_DOC ";
            map.put("PUBLIC_DOC", toPublicDocFlag(isPublic));
        }

        // 描述
        if (description != null && !description.trim().equalsIgnoreCase("")) {
            // The text is trimmed and wrapped in % on both sides, so "pump" binds "%pump%" and
            // matches anywhere in the description. Unlike the part number, it keeps its case.
            hql += " and doc.description like :DOC_DESC ";
            map.put("DOC_DESC", "%" + description.trim() + "%");
        }

        // 备注
        if (comments != null && !comments.trim().equalsIgnoreCase("")) {
            // Applies the same contains-match as the description, to the comments column.
            hql += " and doc.comments like :DOC_COMMENTS ";
            map.put("DOC_COMMENTS", "%" + comments.trim() + "%");
        }

        // 最新版本
        if (isCurrentVersion) {
            // Keeps only the document version equal to the joined Part's revision.
            hql += " and doc.pk.docVersion = ps.revision ";
        }
        // Puts the newest change first, then the higher docVersion among rows with the same
        // timestamp.
        hql += " order by doc.lastChangeDate desc, doc.pk.docVersion desc";
        // The map holds only the parameters whose filters were appended, so each key in it has a
        // matching placeholder in the HQL.
        List poList = query(hql, map, firstIndex, maxLength);

        ArrayList<AllPartDocumentsVO> result = new ArrayList<AllPartDocumentsVO>();
        Iterator iter = poList.iterator();
        while (iter.hasNext()) {
            Object[] values = null;
            // Each row is an Object[] because of the multi-column select. The casts assume the
            // columns map to String, Date, Boolean and Long as listed.
            values = ( (Object[]) iter.next());
            String partNumber = (String) values[0];
            String documentTypeVaule = (String) values[1];
            String languageVaule = (String) values[2];
            String docVersion = (String) values[3];
            Date lastChangeDate = (Date) values[4];
            String lastChangeUser = (String) values[5];
            // publicDoc is unboxed to a primitive, so each returned row needs a non-null value in
            // that column.
            boolean publicDoc = ( (Boolean) values[6]).booleanValue();
            String descriptionValue = (String) values[7];
            String commentsValue = (String) values[8];
            Long documentLengthByte = (Long) values[9];
            String extension = (String) values[10];

            // Rebuilds the key from the first four columns and passes the next five to the VO
            // constructor. Length and extension are set afterwards through setters.
            AllPartDocumentsPK pk = new AllPartDocumentsPK(partNumber, documentTypeVaule, languageVaule, docVersion);
            AllPartDocumentsVO vo = new AllPartDocumentsVO(pk, lastChangeDate, lastChangeUser, publicDoc, descriptionValue,
                    commentsValue);
            vo.setDocumentLengthByte(documentLengthByte);
            vo.setExtension(extension);
            result.add(vo);

        }
        // The result is a new ArrayList in query order; a query with no rows gives an empty list.
        return result;
    }


    /**
     * Count twin of findAllDocuments, with the same trimming, upper-casing, ALL and locale rules
     * for each filter.
     */
    public int getAllDocumentsCount(
            String pnLike,
            String documentType,
            String language,
            String isPublic,
            String description,
            String comments,
            boolean isCurrentVersion, boolean isPnLike) throws DBAccessException {
        String hql = "select count(*) from ";
        hql += " AllPartDocuments doc, Part ps";
        hql += " where doc.pk.partNumber = ps.pk.partNumber ";
        // Also excludes documents whose part number is the empty string.
        hql += " and doc.pk.partNumber <> ''";
        HashMap<String, Object> map = new HashMap<String, Object>();

        // 零件号
        if (pnLike != null && !pnLike.trim().equalsIgnoreCase("")) {
            if (isPnLike) {
                hql += " and doc.pk.partNumber like :PN ";
                map.put("PN", pnLike.trim().toUpperCase() + "%");
            }
            else {
                hql += " and doc.pk.partNumber = :PN ";
                map.put("PN", pnLike.trim().toUpperCase());
            }
        }

        // 文档类型
        if (documentType != null && !documentType.trim().equalsIgnoreCase("") &&
            !documentType.trim().toUpperCase().equalsIgnoreCase("ALL")) {
            hql += " and doc.pk.documentType = :DOCUMENTTYPE ";
            map.put("DOCUMENTTYPE", documentType.trim().toUpperCase());
        }

        // 文档语言
        if (language != null && !language.trim().toLowerCase().equalsIgnoreCase("")) {
            //英语分en和en_US所以要特殊处理
            if (language.equals("zh_CN")) {
                hql += " and (doc.pk.language like 'cn%' or  doc.pk.language = 'zh_CN')";
            }
            else if (language.equals("en_US")) {
                hql += " and (doc.pk.language like 'en%')";
            }
            else {
                hql += " and doc.pk.language = :LANGUAGE ";
                map.put("LANGUAGE", language);
            }
        }

        // 文档是否公开
        if (isPublic != null && !isPublic.trim().equalsIgnoreCase("")) {
            hql += " and doc.publicDoc = :PUBLIC_DOC ";
            map.put("PUBLIC_DOC", toPublicDocFlag(isPublic));
        }

        // 描述
        if (description != null && !description.trim().equalsIgnoreCase("")) {
            hql += " and doc.description like :DOC_DESC ";
            map.put("DOC_DESC", "%" + description.trim() + "%");
        }

        // 备注
        if (comments != null && !comments.trim().equalsIgnoreCase("")) {
            hql += " and doc.comments like :DOC_COMMENTS ";
            map.put("DOC_COMMENTS", "%" + comments.trim() + "%");
        }

        // 最新版本
        if (isCurrentVersion) {
            hql += " and doc.pk.docVersion = ps.revision ";
        }

        // Groups by the four key columns, giving one group per distinct document key. The grouped
        // query goes to getCount as is.
        hql +=
                " group by doc.pk.partNumber,doc.pk.documentType,doc.pk.language,doc.pk.docVersion";

        return getCount(hql, map);
    }


    /**
     * Writes the log row only when isNeedLog allows it. An identical entry within ten minutes of
     * the last logged one is dropped without an error.
     */
    public void addPartDocumentLog(LogPartDocument po) throws DBAccessException {
        if (isNeedLog(po)) {
            add(po, null);
        }
    }

    /**
     * Finds the latest lastChangeDate among earlier log rows that match this entry on ten fields:
     * part, type, language, version, action, user, WAN IP, LAN IP, MAC address and document
     * length. With no match the date is null and the entry is logged.
     */
    private boolean isNeedLog(LogPartDocument po) throws DBAccessException {
        String hql = "select max(lastChangeDate) from LogPartDocument log ";
        hql += " where log.partNumber = :PN ";
        hql += " and log.documentType = :DOC_TYPE ";
        hql += " and log.language = :LANGUAGE ";
        hql += " and log.docVersion = :DOC_VERSION ";
        hql += " and log.action = :ACTION ";
        hql += " and log.lastChangeUser = :USER ";
        hql += " and log.wanIp = :WAN_IP ";
        hql += " and log.lanIp = :LAN_IP ";
        hql += " and log.macAddress = :MAC_ADDR ";
        hql += " and log.documentLengthByte = :DOC_LENGTH ";

        HashMap map = new HashMap();
        map.put("PN", po.getPartNumber());
        map.put("DOC_TYPE", po.getDocumentType());
        map.put("LANGUAGE", po.getLanguage());
        map.put("DOC_VERSION", po.getDocVersion());
        map.put("ACTION", po.getAction());
        map.put("USER", po.getLastChangeUser());
        map.put("WAN_IP", po.getWanIp());
        map.put("LAN_IP", po.getLanIp());
        map.put("MAC_ADDR", po.getMacAddress());
        map.put("DOC_LENGTH", po.getDocumentLengthByte());
        // The max aggregate yields one Date, or null when no earlier row matched.
        Date date = (Date) queryObject(hql, map);
        boolean result = false;

        if (date == null) {
            result = true;
        }
        else {
            // Measures age in milliseconds against the application clock; 10 * 60 * 1000 is 600000
            // ms. A last match 4 minutes ago gives 240000, which is not above the limit, so
            // nothing is logged. A match 11 minutes ago gives 660000, so the entry is written.
            // Exactly ten minutes is still skipped because the test is strictly greater.
            if ( (new Date().getTime() - date.getTime()) > 10 * 60 * 1000) {
                result = true;
            }
        }

        return result;
    }


    /**
     * Paged search of part-document access logs. Part number, operator, WAN IP, LAN IP and MAC
     * address are prefix matches, description is a contains-match, and type, action, language and
     * public flag are exact. Blank arguments, and a type of ALL, drop their filter.
     */
    public List findPartDocumentLog(
            String partNumber,
            String docType,
            String language,
            String action,
            String operator,
            String wanIp,
            String lanIp,
            String macAddress,
            String isPublicDoc,
            String description,
            Date dateFrom,
            Date dateTo,
            int firstIndex,
            int maxLength) throws DBAccessException {
        // Both bounds go through BB2Util before binding. Each stays null when absent, so the range
        // branches below can tell which bounds were given.
        dateFrom = dateFrom == null ? null : BB2Util.getDateWithMinTime(dateFrom);
        dateTo = dateTo == null ? null : BB2Util.getDateWithMaxTime(dateTo);

        String hql = "from LogPartDocument log ";
        hql += " where 1=1 ";

        HashMap<String, Object> map = new HashMap<String, Object>();

        if (partNumber != null && !partNumber.trim().equalsIgnoreCase("")) {
            hql += " and log.partNumber like :PN ";
            map.put("PN", partNumber.trim().toUpperCase() + "%");
        }

        if (docType != null && !docType.trim().equalsIgnoreCase("") &&
            !docType.trim().equalsIgnoreCase("ALL")) {
            hql += " and log.documentType = :DOC_TYPE ";
            map.put("DOC_TYPE", docType.trim().toUpperCase());
        }

        if (language != null && !language.trim().equalsIgnoreCase("")) {
            if (language.equals("zh_CN")) {
                // Unlike the document searches, the locale codes here map to exact values only.
                // zh_CN matches cn or zh_CN, and en_US matches en or en_US, so a log stored as
                // en_GB is not found under en_US.
                hql += " and (log.language = 'cn' or  log.language = 'zh_CN')";
            }
            else if (language.equals("en_US")) {
                hql += " and (log.language = 'en' or log.language = 'en_US')";
            }
            else {
                hql += " and log.language = :LANGUAGE ";
                map.put("LANGUAGE", language);
            }
        }

        if (action != null && !action.trim().equalsIgnoreCase("")) {
            hql += " and log.action = :ACTION ";
            // The action is trimmed and upper-cased, so "view" binds "VIEW".
            map.put("ACTION", action.trim().toUpperCase());
        }

        if (operator != null && !operator.trim().equalsIgnoreCase("")) {
            // The operator prefix keeps its case, unlike the IP and MAC prefixes below, which are
            // upper-cased.
            hql += " and log.lastChangeUser like :OPERATOR ";
            map.put("OPERATOR", operator.trim() + "%");
        }

        if (wanIp != null && !wanIp.trim().equalsIgnoreCase("")) {
            hql += " and log.wanIp like :WAN_IP ";
            // Upper-casing leaves digits and dots unchanged, so "10.0." binds "10.0.%". For MAC
            // addresses it changes hex letters, so "0a:1b" binds "0A:1B%".
            map.put("WAN_IP", wanIp.trim().toUpperCase() + "%");
        }

        if (lanIp != null && !lanIp.trim().equalsIgnoreCase("")) {
            hql += " and log.lanIp like :LAN_IP ";
            map.put("LAN_IP", lanIp.trim().toUpperCase() + "%");
        }

        if (macAddress != null && !macAddress.trim().equalsIgnoreCase("")) {
            hql += " and log.macAddress like :MAC_ADDR ";
            map.put("MAC_ADDR", macAddress.trim().toUpperCase() + "%");
        }

        if (isPublicDoc != null && !isPublicDoc.trim().equalsIgnoreCase("")) {
            hql += " and log.publicDoc = :PUBLIC_DOC ";
            map.put("PUBLIC_DOC", toPublicDocFlag(isPublicDoc));
        }

        if (description != null && !description.trim().equalsIgnoreCase("")) {
            hql += " and log.description like :DESC ";
            map.put("DESC", "%" + description.trim() + "%");
        }

        // There are three range shapes. Both bounds use between, which includes both ends; dateTo
        // alone sets only an upper limit; dateFrom alone sets only a lower one. With neither,
        // dates are not filtered. Bounds are bound as java.sql.Timestamp built from their
        // millisecond values.
        if (dateFrom != null && dateTo != null) {
            hql += " and log.lastChangeDate between :FROM_DATE and :TO_DATE ";
            map.put("FROM_DATE", new Timestamp(dateFrom.getTime()));
            map.put("TO_DATE", new Timestamp(dateTo.getTime()));
        }
        else if (dateFrom == null && dateTo != null) {
            hql += " and log.lastChangeDate <= :TO_DATE ";
            map.put("TO_DATE", new Timestamp(dateTo.getTime()));
        }
        else if (dateFrom != null && dateTo == null) {
            hql += " and log.lastChangeDate >= :FROM_DATE ";
            map.put("FROM_DATE", new Timestamp(dateFrom.getTime()));
        }

        // Puts the newest log entries first.
        hql += " order by log.lastChangeDate desc ";
        List poList = query(hql, map, firstIndex, maxLength);
        return PVFactory.getInstance().getVOList(poList);
    }

    /**
     * Count twin of findPartDocumentLog. A filter changed there must be changed here too, or page
     * totals drift from the rows returned.
     */
    public int getfindPartDocumentLogCount(String partNumber,
                                           String docType,
                                           String language,
                                           String action,
                                           String operator,
                                           String wanIp,
                                           String lanIp,
                                           String macAddress,
                                           String isPublicDoc,
                                           String description,
                                           Date dateFrom,
                                           Date dateTo) throws DBAccessException {
        dateFrom = dateFrom == null ? null : BB2Util.getDateWithMinTime(dateFrom);
        dateTo = dateTo == null ? null : BB2Util.getDateWithMaxTime(dateTo);
        String hql = "select count(*) from LogPartDocument log ";
        hql += " where 1=1 ";
        HashMap<String, Object> map = new HashMap<String, Object>();

        if (partNumber != null && !partNumber.trim().equalsIgnoreCase("")) {
            hql += " and log.partNumber like :PN ";
            map.put("PN", partNumber.trim().toUpperCase() + "%");
        }

        if (docType != null && !docType.trim().equalsIgnoreCase("") &&
            !docType.trim().equalsIgnoreCase("ALL")) {
            hql += " and log.documentType = :DOC_TYPE ";
            map.put("DOC_TYPE", docType.trim().toUpperCase());
        }

        if (language != null && !language.trim().equalsIgnoreCase("")) {
            if (language.equals("zh_CN")) {
                hql += " and (log.language = 'cn' or  log.language = 'zh_CN')";
            }
            else if (language.equals("en_US")) {
                hql += " and (log.language = 'en' or  log.language = 'en_US')";
            }
            else {
                hql += " and log.language = :LANGUAGE ";
                map.put("LANGUAGE", language);
            }

        }

        if (action != null && !action.trim().equalsIgnoreCase("")) {
            hql += " and log.action = :ACTION ";
            map.put("ACTION", action.trim().toUpperCase());
        }

        if (operator != null && !operator.trim().equalsIgnoreCase("")) {
            hql += " and log.lastChangeUser like :OPERATOR ";
            map.put("OPERATOR", operator.trim() + "%");
        }

        if (wanIp != null && !wanIp.trim().equalsIgnoreCase("")) {
            hql += " and log.wanIp like :WAN_IP ";
            map.put("WAN_IP", wanIp.trim().toUpperCase() + "%");
        }

        if (lanIp != null && !lanIp.trim().equalsIgnoreCase("")) {
            hql += " and log.lanIp like :LAN_IP ";
            map.put("LAN_IP", lanIp.trim().toUpperCase() + "%");
        }

        if (macAddress != null && !macAddress.trim().equalsIgnoreCase("")) {
            hql += " and log.macAddress like :MAC_ADDR ";
            map.put("MAC_ADDR", macAddress.trim().toUpperCase() + "%");
        }

        if (isPublicDoc != null && !isPublicDoc.trim().equalsIgnoreCase("")) {
            hql += " and log.publicDoc = :PUBLIC_DOC ";
            map.put("PUBLIC_DOC", toPublicDocFlag(isPublicDoc));
        }

        if (description != null && !description.trim().equalsIgnoreCase("")) {
            hql += " and log.description like :DESC ";
            map.put("DESC", "%" + description.trim() + "%");
        }

        if (dateFrom != null && dateTo != null) {
            hql += " and log.lastChangeDate between :FROM_DATE and :TO_DATE ";
            map.put("FROM_DATE", new Timestamp(dateFrom.getTime()));
            map.put("TO_DATE", new Timestamp(dateTo.getTime()));
        }
        else if (dateFrom == null && dateTo != null) {
            hql += " and log.lastChangeDate <= :TO_DATE ";
            map.put("TO_DATE", new Timestamp(dateTo.getTime()));
        }
        else if (dateFrom != null && dateTo == null) {
            hql += " and log.lastChangeDate >= :FROM_DATE ";
            map.put("FROM_DATE", new Timestamp(dateFrom.getTime()));
        }

        return getCount(hql, map);

    }


    /**************************************** 订单文档 ***********************************/
    public void addOrderDocumentPo(OrderDocument po) throws DBAccessException {
        // Stores the document with its ii value as add's second argument. That Long is also the
        // key used by getOrderDocumentPOByID and deleteOrderDocumentByPk.
        add(po, po.getIi());
    }

    public void addOrderDocumentVo(OrderDocumentVO vo) throws DBAccessException {
        OrderDocument po = (OrderDocument) PVFactory.getInstance().getPO(vo);
        add(po, po.getIi());
    }

    public void updateOrderDocument(OrderDocument po) throws DBAccessException {
        update(po);
    }

    public List< OrderDocumentVO > findOrderDocumentInfo(String orderNumber) throws DBAccessException {
        String hql = "from OrderDocument doc_pdf ";
        // Matches the order number exactly. Results come back in ascending ii order with no
        // paging, so every matching document is loaded.
        hql += " where orderNumber = :ORDER_NUMBER ";
        hql += " order by ii asc ";

        HashMap map = new HashMap();
        map.put("ORDER_NUMBER", orderNumber);

        return PVFactory.getInstance().getVOList(query(hql, map));
    }

    /**
     * controlNumber is used as the OrderDocument key, the same Long that deleteOrderDocumentByPk
     * receives as ii.
     */
    public OrderDocument getOrderDocumentPOByID(Long controlNumber) throws DBAccessException {
        return (OrderDocument) this.findPoByPk(OrderDocument.class, controlNumber);
    }

    public void deleteOrderDocumentByPk(Long ii) throws DBAccessException {
        // Missing rows are ignored, with no delete and no error.
        OrderDocument po = (OrderDocument) findPoByPk(OrderDocument.class, ii);
        if (po != null) {
            delete(po);
        }
    }

    public List< OrderDocumentVO > findOrderDocumentListByOrderNumber(String orderNumber)
            throws DBAccessException {
        String hql = " from OrderDocument where 1= 1 ";

        HashMap map = new HashMap();
        // The order-number filter is added only when BB2Util.isNotAllString accepts the argument.
        // Otherwise every order document is returned, still in ii order.
        if (BB2Util.isNotAllString(orderNumber)) {
            hql += " and orderNumber = :ORDERNUMBER ";
            map.put("ORDERNUMBER", orderNumber);
        }

        hql += " order by ii asc ";
        return PVFactory.getInstance().getVOList(query(hql, map));
    }





    // TOOL DOCUMENT & ALL TOOL DOCUMENTS


    public List findToolDocumentByToolNumber(String partNumber,
                                           int firstIndex,
                                           int maxLength) throws DBAccessException {
        // Tool documents keep the tool number in the pk.partNumber field. It is matched exactly as
        // given, and the rows are paged.
        String                  hql =
                "from ToolDocument as td where td.pk.partNumber = :PN order by td.pk.partNumber asc";
        HashMap< String, String> map = new HashMap< String, String > ();

        map.put("PN", partNumber);

        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex,
                maxLength));

    }

    public ToolDocument getToolDocumentPoByPk(ToolDocumentPK pk) throws
            DBAccessException {
        return (ToolDocument) findPoByPk(ToolDocument.class, pk);
    }

    public ToolDocument getToolDocumentPo(ToolDocumentPK pk) throws
            DBAccessException {
        return (ToolDocument) findPoByPk(ToolDocument.class, pk);
    }

    public void deleteToolDocument(ToolDocumentPK pk) throws DBAccessException {
        // Loads the persistent ToolDocument by key, then passes it to delete.
        ToolDocument po = (ToolDocument) findPoByPk(ToolDocument.class, pk);
        delete(po);
    }

    public void deleteToolDocument(PartDocumentPK pk) throws DBAccessException {
        deletePO(ToolDocument.class, pk);
    }


    public ToolDocumentVO getToolDocument(ToolDocumentPK pk) throws
            DBAccessException {
        return (ToolDocumentVO) findByPk(ToolDocument.class, pk);

    }

    public boolean isToolDocumentExist(ToolDocumentPK pk) throws
            DBAccessException {
        // Runs the same four-column existence check as isPartDocumentExist(AllPartDocumentsPK),
        // against ToolDocument.
        String hql = "select count(*) from ";
        hql += " ToolDocument doc ";
        hql += " where doc.pk.partNumber = :PARTNUMBER ";
        hql += " and doc.pk.documentType = :DOCUMENTTYPE ";
        hql += " and doc.pk.language = :LANGUAGE ";
        hql += " and doc.pk.docVersion = :DOCVERSION ";

        HashMap map = new HashMap();
        map.put("PARTNUMBER", pk.getPartNumber());
        map.put("DOCUMENTTYPE", pk.getDocumentType());
        map.put("LANGUAGE", pk.getLanguage());
        map.put("DOCVERSION", pk.getDocVersion());

        return isExist(hql, map);
    }


    public void addToolDocumentPo(ToolDocument po) throws DBAccessException {
        // Passes the key object as add's second argument, as the AllPartDocuments insert does.
        add(po, po.getPk());
    }

    public void updateToolDocument(ToolDocument po) throws DBAccessException {
        update(po);
    }

    /**
     * Count twin of findAllToolDocuments, joined to Tool instead of Part. The tool number is a
     * prefix match here; there is no exact-match option.
     */
    public int getAllToolDocumentsCount(String pnLike,
                                        String documentType,
                                        String language,
                                        String isPublic,
                                        String description,
                                        String comments,
                                        boolean isCurrentVersion) throws
            DBAccessException {
        String hql = "select count(*) from ";

        hql += " ToolDocument doc, Tool tm";
        hql += " where doc.pk.partNumber = tm.pk.partNumber";
        hql += " and doc.pk.partNumber <> ''";
        HashMap<String, Object> map = new HashMap<String, Object>();

        //工装号
        if (pnLike != null && !pnLike.trim().equalsIgnoreCase("")) {
            hql += " and doc.pk.partNumber like :PN ";
            // The tool number is trimmed and upper-cased into a prefix, so " t-7 " binds "T-7%".
            map.put("PN", pnLike.trim().toUpperCase() + "%");
        }

        //文档类型
        if (documentType != null &&
            !documentType.trim().equalsIgnoreCase("")
            &&
            !documentType.trim().toUpperCase().equalsIgnoreCase("ALL"))
        {
            hql += " and doc.pk.documentType = :DOCUMENTTYPE ";
            map.put("DOCUMENTTYPE", documentType.trim().toUpperCase());
        }

        // 文档语言
        if (language != null && !language.trim().toLowerCase().equalsIgnoreCase("")) {
            //英语分en和en_US所以要特殊处理
            if (language.equals("zh_CN")) {
                hql += " and (doc.pk.language like 'cn%' or  doc.pk.language = 'zh_CN')";
            }
            else if (language.equals("en_US")) {
                hql += " and (doc.pk.language like 'en%')";
            }
            else {
                hql += " and doc.pk.language = :LANGUAGE ";
                map.put("LANGUAGE", language);
            }
        }

        // 文档是否公开
        if (isPublic != null && !isPublic.trim().equalsIgnoreCase("")) {
            hql += " and doc.publicDoc = :PUBLIC_DOC ";
            map.put("PUBLIC_DOC", toPublicDocFlag(isPublic));
        }

        // 描述
        if (description != null && !description.trim().equalsIgnoreCase("")) {
            hql += " and doc.description like :DOC_DESC ";
            map.put("DOC_DESC", "%" + description.trim() + "%");
        }

        // 备注
        if (comments != null && !comments.trim().equalsIgnoreCase("")) {
            hql += " and doc.comments like :DOC_COMMENTS ";
            map.put("DOC_COMMENTS", "%" + comments.trim() + "%");
        }

        // 最新版本
        if (isCurrentVersion) {
            // Keeps only the document version equal to the joined Tool's revision.
            hql += " and doc.pk.docVersion = tm.revision ";
        }

        // Groups the same way as getAllDocumentsCount, one group per document key.
        hql +=
                " group by doc.pk.partNumber,doc.pk.documentType,doc.pk.language,doc.pk.docVersion";

        return getCount(hql, map);
    }


    /**
     * 所有的工装文档.
     *
     * @param pnLike
     * @param documentType
     * @param language
     * @param isPublic
     * @param description
     * @param comments
     * @param isCurrentVersion
     * @param firstIndex
     * @param maxLength
     * @throws DBAccessException
     * @return List
     */
    public List findAllToolDocuments(
            String pnLike,
            String documentType,
            String language,
            String isPublic,
            String description,
            String comments,
            boolean isCurrentVersion, 
            int firstIndex,
            int maxLength) throws DBAccessException {
        // The projection has the same column order as findAllDocuments, so the same index mapping
        // applies. Rows come back as AllPartDocumentsVO objects even though they are read from
        // ToolDocument.
        String hql =
                "select distinct doc.pk.partNumber, doc.pk.documentType, doc.pk.language, doc.pk.docVersion, doc.lastChangeDate, doc.lastChangeUser, doc.publicDoc, doc.description, doc.comments, doc.documentLengthByte, doc.extension ";
        hql += " from ToolDocument doc, Tool tm";
        // This is an inner join with Tool, so a document is listed only when a Tool row shares its
        // number.
        hql += " where doc.pk.partNumber = tm.pk.partNumber ";
        HashMap<String, Object> map = new HashMap<String, Object>();
        // 零件号
        if (pnLike != null && !pnLike.trim().equalsIgnoreCase("")) {
            hql += " and doc.pk.partNumber like :PN ";
            map.put("PN", pnLike.trim().toUpperCase() + "%");
        }

        // 文档类型
        if (documentType != null &&
            !documentType.trim().equalsIgnoreCase("")
            &&
            !documentType.trim().toUpperCase().equalsIgnoreCase("ALL"))
        {
            hql += " and doc.pk.documentType = :DOCUMENTTYPE ";
            map.put("DOCUMENTTYPE", documentType.trim().toUpperCase());
        }

        // 文档语言
        if (language != null &&
            !language.trim().toLowerCase().equalsIgnoreCase("")) {
            if (language.equals("zh_CN")) {
                hql +=
                        " and (doc.pk.language like 'cn%' or  doc.pk.language = 'zh_CN')";
            }
            else if (language.equals("en_US")) {
                hql += " and (doc.pk.language like 'en%')";
            }
            else {
                hql += " and doc.pk.language = :LANGUAGE ";
                map.put("LANGUAGE", language);
            }
        }

        // 文档是否公开
        if (isPublic != null && !isPublic.trim().equalsIgnoreCase("")) {
            hql += " and doc.publicDoc = :PUBLIC_DOC ";
            map.put("PUBLIC_DOC", toPublicDocFlag(isPublic));
        }

        // 描述
        if (description != null && !description.trim().equalsIgnoreCase("")) {
            hql += " and doc.description like :DOC_DESC ";
            map.put("DOC_DESC", "%" + description.trim() + "%");
        }

        // 备注
        if (comments != null && !comments.trim().equalsIgnoreCase("")) {
            hql += " and doc.comments like :DOC_COMMENTS ";
            map.put("DOC_COMMENTS", "%" + comments.trim() + "%");
        }

        // 最新版本
        if (isCurrentVersion) {
            hql += " and doc.pk.docVersion = tm.revision ";
        }
        // Sorted by tool number ascending, unlike the date-first order of findAllDocuments.
        hql +=  " order by doc.pk.partNumber asc ";
        List poList = query(hql, map, firstIndex, maxLength);
        ArrayList< AllPartDocumentsVO> result = new ArrayList< AllPartDocumentsVO > ();
        Iterator iter = poList.iterator();
        while (iter.hasNext()) {
            Object[] values = null;
            // Each row is an Object[] in select order. Indices 0 to 3 rebuild the key, 4 to 8 go
            // to the constructor, and 9 and 10 go through setters.
            values = ( (Object[]) iter.next());
            String partNumber = (String) values[0];
            String documentTypeVaule = (String) values[1];
            String languageVaule = (String) values[2];
            String docVersion = (String) values[3];
            Date lastChangeDate = (Date) values[4];
            String lastChangeUser = (String) values[5];
            // publicDoc is unboxed, so the column must be non-null in each row.
            boolean publicDoc = ((Boolean) values[6]).booleanValue();
            String descriptionValue = (String) values[7];
            String commentsValue = (String) values[8];
            Long documentLengthByte = (Long) values[9];
            String extension = (String) values[10];

            AllPartDocumentsPK pk = new AllPartDocumentsPK(partNumber,
                    documentTypeVaule, languageVaule, docVersion);
            AllPartDocumentsVO vo = new AllPartDocumentsVO(pk, lastChangeDate,
                    lastChangeUser, publicDoc, descriptionValue,
                    commentsValue);
            vo.setDocumentLengthByte(documentLengthByte);
            vo.setExtension(extension);
            result.add(vo);

        }
        return result;
    }


    /**
     * Inserts every tool log entry directly. There is no isNeedLog-style check here, so repeated
     * accesses each add a row.
     */
    public void addToolDocumentLog(LogToolDocument po) throws DBAccessException {
        add(po, null);
    }

    /**
     * Uses the same filter, locale and date-range rules as findPartDocumentLog, against
     * LogToolDocument.
     */
    public List findToolDocumentLog(
            String partNumber,
            String docType,
            String language,
            String action,
            String operator,
            String wanIp,
            String lanIp,
            String macAddress,
            String isPublicDoc,
            String description,
            Date dateFrom,
            Date dateTo,
            int firstIndex,
            int maxLength) throws DBAccessException {
        // The bounds are normalized by BB2Util exactly as in the part-document log search, so both
        // log screens treat date inputs alike.
        dateFrom = dateFrom == null ? null : BB2Util.getDateWithMinTime(dateFrom);
        dateTo = dateTo == null ? null : BB2Util.getDateWithMaxTime(dateTo);

        String hql = "from LogToolDocument log ";
        hql += " where 1=1 ";

        HashMap<String, Object> map = new HashMap<String, Object>();

        if (partNumber != null && !partNumber.trim().equalsIgnoreCase("")) {
            hql += " and log.partNumber like :PN ";
            map.put("PN", partNumber.trim().toUpperCase() + "%");
        }

        if (docType != null && !docType.trim().equalsIgnoreCase("") &&
            !docType.trim().equalsIgnoreCase("ALL")) {
            hql += " and log.documentType = :DOC_TYPE ";
            map.put("DOC_TYPE", docType.trim().toUpperCase());
        }

        if (language != null && !language.trim().equalsIgnoreCase("")) {
            if (language.equals("zh_CN")) {
                hql += " and (log.language = 'cn' or  log.language = 'zh_CN')";
            }
            else if (language.equals("en_US")) {
                hql += " and (log.language = 'en' or log.language = 'en_US')";
            }
            else {
                hql += " and log.language = :LANGUAGE ";
                map.put("LANGUAGE", language);
            }
        }

        if (action != null && !action.trim().equalsIgnoreCase("")) {
            hql += " and log.action = :ACTION ";
            map.put("ACTION", action.trim().toUpperCase());
        }

        if (operator != null && !operator.trim().equalsIgnoreCase("")) {
            hql += " and log.lastChangeUser like :OPERATOR ";
            map.put("OPERATOR", operator.trim() + "%");
        }

        if (wanIp != null && !wanIp.trim().equalsIgnoreCase("")) {
            hql += " and log.wanIp like :WAN_IP ";
            map.put("WAN_IP", wanIp.trim().toUpperCase() + "%");
        }

        if (lanIp != null && !lanIp.trim().equalsIgnoreCase("")) {
            hql += " and log.lanIp like :LAN_IP ";
            map.put("LAN_IP", lanIp.trim().toUpperCase() + "%");
        }

        if (macAddress != null && !macAddress.trim().equalsIgnoreCase("")) {
            hql += " and log.macAddress like :MAC_ADDR ";
            map.put("MAC_ADDR", macAddress.trim().toUpperCase() + "%");
        }

        if (isPublicDoc != null && !isPublicDoc.trim().equalsIgnoreCase("")) {
            hql += " and log.publicDoc = :PUBLIC_DOC ";
            map.put("PUBLIC_DOC", toPublicDocFlag(isPublicDoc));
        }

        if (description != null && !description.trim().equalsIgnoreCase("")) {
            hql += " and log.description like :DESC ";
            map.put("DESC", "%" + description.trim() + "%");
        }

        if (dateFrom != null && dateTo != null) {
            hql += " and log.lastChangeDate between :FROM_DATE and :TO_DATE ";
            map.put("FROM_DATE", new Timestamp(dateFrom.getTime()));
            map.put("TO_DATE", new Timestamp(dateTo.getTime()));
        }
        else if (dateFrom == null && dateTo != null) {
            hql += " and log.lastChangeDate <= :TO_DATE ";
            map.put("TO_DATE", new Timestamp(dateTo.getTime()));
        }
        else if (dateFrom != null && dateTo == null) {
            hql += " and log.lastChangeDate >= :FROM_DATE ";
            map.put("FROM_DATE", new Timestamp(dateFrom.getTime()));
        }

        // Puts the newest tool log entries first, matching the part-document log order.
        hql += " order by log.lastChangeDate desc ";
        List poList = query(hql, map, firstIndex, maxLength);
        return PVFactory.getInstance().getVOList(poList);
    }

    /**
     * Count twin of findToolDocumentLog, with the same filters, range branches and blank handling.
     */
    public int getToolDocumentLogCount(String partNumber,
                                       String docType,
                                       String language,
                                       String action,
                                       String operator,
                                       String wanIp,
                                       String lanIp,
                                       String macAddress,
                                       String isPublicDoc,
                                       String description,
                                       Date dateFrom,
                                       Date dateTo) throws DBAccessException {
        dateFrom = dateFrom == null ? null : BB2Util.getDateWithMinTime(dateFrom);
        dateTo = dateTo == null ? null : BB2Util.getDateWithMaxTime(dateTo);
        String hql = "select count(*) from LogToolDocument log ";
        hql += " where 1=1 ";
        HashMap<String, Object> map = new HashMap<String, Object>();

        if (partNumber != null && !partNumber.trim().equalsIgnoreCase("")) {
            hql += " and log.partNumber like :PN ";
            map.put("PN", partNumber.trim().toUpperCase() + "%");
        }

        if (docType != null && !docType.trim().equalsIgnoreCase("") &&
            !docType.trim().equalsIgnoreCase("ALL")) {
            hql += " and log.documentType = :DOC_TYPE ";
            map.put("DOC_TYPE", docType.trim().toUpperCase());
        }

        if (language != null && !language.trim().equalsIgnoreCase("")) {
            if (language.equals("zh_CN")) {
                hql += " and (log.language = 'cn' or  log.language = 'zh_CN')";
            }
            else if (language.equals("en_US")) {
                hql += " and (log.language = 'en' or  log.language = 'en_US')";
            }
            else {
                hql += " and log.language = :LANGUAGE ";
                map.put("LANGUAGE", language);
            }

        }

        if (action != null && !action.trim().equalsIgnoreCase("")) {
            hql += " and log.action = :ACTION ";
            map.put("ACTION", action.trim().toUpperCase());
        }

        if (operator != null && !operator.trim().equalsIgnoreCase("")) {
            hql += " and log.lastChangeUser like :OPERATOR ";
            map.put("OPERATOR", operator.trim() + "%");
        }

        if (wanIp != null && !wanIp.trim().equalsIgnoreCase("")) {
            hql += " and log.wanIp like :WAN_IP ";
            map.put("WAN_IP", wanIp.trim().toUpperCase() + "%");
        }

        if (lanIp != null && !lanIp.trim().equalsIgnoreCase("")) {
            hql += " and log.lanIp like :LAN_IP ";
            map.put("LAN_IP", lanIp.trim().toUpperCase() + "%");
        }

        if (macAddress != null && !macAddress.trim().equalsIgnoreCase("")) {
            hql += " and log.macAddress like :MAC_ADDR ";
            map.put("MAC_ADDR", macAddress.trim().toUpperCase() + "%");
        }

        if (isPublicDoc != null && !isPublicDoc.trim().equalsIgnoreCase("")) {
            hql += " and log.publicDoc = :PUBLIC_DOC ";
            map.put("PUBLIC_DOC", toPublicDocFlag(isPublicDoc));
        }

        if (description != null && !description.trim().equalsIgnoreCase("")) {
            hql += " and log.description like :DESC ";
            map.put("DESC", "%" + description.trim() + "%");
        }

        if (dateFrom != null && dateTo != null) {
            hql += " and log.lastChangeDate between :FROM_DATE and :TO_DATE ";
            map.put("FROM_DATE", new Timestamp(dateFrom.getTime()));
            map.put("TO_DATE", new Timestamp(dateTo.getTime()));
        }
        else if (dateFrom == null && dateTo != null) {
            hql += " and log.lastChangeDate <= :TO_DATE ";
            map.put("TO_DATE", new Timestamp(dateTo.getTime()));
        }
        else if (dateFrom != null && dateTo == null) {
            hql += " and log.lastChangeDate >= :FROM_DATE ";
            map.put("FROM_DATE", new Timestamp(dateFrom.getTime()));
        }

        return getCount(hql, map);
    }




    public ToolDocumentServerVO addToolDocumentServerSettings(ToolDocumentServerVO vo)
                                                            throws DBAccessException {
        // Converts the VO to a ToolDocumentServer and stores it with its document type as add's
        // second argument. The object add returns is converted back for the caller.
        ToolDocumentServer po = (ToolDocumentServer) PVFactory.getInstance().
                                getPO(vo);

        return (ToolDocumentServerVO) PVFactory.getInstance().getVO((
                ToolDocumentServer) add(po, po.getDocumentType()));
    }

    // delete PO
    public void deleteToolDocumentServerByPk(String docType) throws DBAccessException {
        // Missing keys are ignored, as in deleteDocumentServerByPk.
        ToolDocumentServer po = (ToolDocumentServer) findPoByPk(
                ToolDocumentServer.class, docType);
        if (po != null) {
            delete(po);
        }

    }

    public ToolDocumentServer findToolDocumentServerPoByPk(String docType)
                                                         throws DBAccessException {
        return (ToolDocumentServer) findPoByPk(ToolDocumentServer.class,
                docType);
    }

    // return vo
    public ToolDocumentServerVO findToolDocumentServerByPk(String docType)
                                                        throws DBAccessException {
        // Loads the persistent object and converts it here with PVFactory.getVO, instead of going
        // through findByPk as findDocumentServerByPk does.
        ToolDocumentServer po = (ToolDocumentServer) findPoByPk(
                ToolDocumentServer.class, docType);
        return (ToolDocumentServerVO) PVFactory.getInstance().getVO(po);
    }

    public boolean isToolDocumentServerExist(String docType) throws
            DBAccessException {
        // Uses BB2Util.isEmptyString in place of the inline trim check in isDocumentServerExist.
        // An empty type returns true without a lookup; otherwise the result says whether the key
        // exists.
        if (BB2Util.isEmptyString(docType)) {
            return true;
        }
        else {
            ToolDocumentServer po = (ToolDocumentServer) findPoByPk(
                    ToolDocumentServer.class, docType);
            if (po != null) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    public void updateToolDocumentServerSettings(ToolDocumentServerVO vo)
            throws DBAccessException {
        // Converts the VO, then the private overload below calls update on the persistent object.
        ToolDocumentServer po = (ToolDocumentServer) PVFactory.getInstance().
                                getPO(vo);
        updateToolDocumentServerSettings(po);
    }

    private void updateToolDocumentServerSettings(ToolDocumentServer po) throws
            DBAccessException {
        update(po);
    }

    public List findAllToolDocumentServerSettings(int firstIndex, int maxLength) throws
            DBAccessException {
        // Returns an unfiltered, unordered page of tool server settings, converted to value
        // objects by PVFactory.
        List< ToolDocumentServer> poList = query("from ToolDocumentServer",
                firstIndex, maxLength);
        return PVFactory.getInstance().getVOList(poList);
    }

    public int getAllToolDocumentServerSettings() throws DBAccessException {
        // Gives the total that goes with findAllToolDocumentServerSettings; no parameters are
        // bound.
        String hql = "select count(*) from ToolDocumentServer";
        return getCount(hql, null);
    }


    //检测存放路径是否在其他地方被使用到
    //@return boolean true-路径没有被使用,false-路径被使用
    public boolean isPathRepeated(boolean isSaveToFtp, String documentType,
                                  String localPath, String partFrom) throws
            DBAccessException {
        // Runs two count queries in order, DocumentServer first, then ToolDocumentServer. If the
        // first finds a row the method returns false and the second never runs. hql and map1 are
        // rebuilt for the second query, so no condition or parameter carries over.
        String hql;
        HashMap map1;
        //路径不能在零件文档设置中使用过
        {
            hql = "select count(*) from DocumentServer where 1 = 1";
            map1 = new HashMap();
            // With partFrom INVENTORY (compared ignoring case), rows of the same document type are
            // left out of this part-settings check, so that type's own row never counts against
            // its path. Any other partFrom value excludes nothing from this table.
            if ("INVENTORY".equalsIgnoreCase(partFrom)) { //如果是从零件界面过来的路径设置
                //1. 排除本类型
                hql += " and documentType <> :PARTTYPE";
                map1.put("PARTTYPE", documentType);
            }
            //2. 路径不为空时,按FTP路径或本地路径比较
            if (BB2Util.isNotEmptyString(localPath)) {
                // isSaveToFtp chooses the compared column, ftpPath when true and localPath when
                // false, but the bound value is localPath either way. For example, true with
                // "/docs/a" counts rows whose ftpPath equals "/docs/a".
                if (isSaveToFtp) {
                    hql += " and ftpPath = :LOCALPATH"; //只能在ftp的文件路径中比较
                }
                else {
                    hql += " and localPath = :LOCALPATH";
                }
                map1.put("LOCALPATH", localPath);
            }
            // When localPath is empty, no path condition is added, so the count covers every
            // remaining row and any configured server makes the method return false.
            if (getCount(hql, map1) > 0) {
                return false;
            }

        }
        //路径不能在工装文档设置中使用过
        {
            hql = "select count(*) from ToolDocumentServer where 1 = 1";
            map1 = new HashMap();
            // Only partFrom TOOL ROOM, ignoring case, excludes the same document type from the
            // tool-settings check.
            if ("TOOL ROOM".equalsIgnoreCase(partFrom)) { //如果是从工装界面过来的路径设置
                //1. 排除本类型
                hql += " and documentType <> :PARTTYPE";
                map1.put("PARTTYPE", documentType);
            }
            //2. 路径不为空时,按FTP路径或本地路径比较
            if (BB2Util.isNotEmptyString(localPath)) {
                if (isSaveToFtp) {
                    hql += " and ftpPath = :LOCALPATH"; //只能在ftp的文件路径中比较
                }
                else {
                    hql += " and localPath = :LOCALPATH";
                }
                map1.put("LOCALPATH", localPath);
            }
            if (getCount(hql, map1) > 0) {
                return false;
            }

        }
        // Reached only when neither table has a matching row.
        return true;
    }

    /**
     * Callers check for null and blank before calling. The value is trimmed, then "1" or "true" in
     * any case gives TRUE and anything else gives FALSE: " TRUE " gives TRUE, and "Y" gives FALSE.
     */
    private static Boolean toPublicDocFlag(String value) {
        String flag = value.trim();
        return Boolean.valueOf("1".equals(flag) || "true".equalsIgnoreCase(flag));
    }

}
