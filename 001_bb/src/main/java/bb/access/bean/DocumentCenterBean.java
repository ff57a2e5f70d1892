package bb.access.bean;

import bb.access.dao.DocumentDao;
import bb.common.AllPartDocumentsPK;
import bb.common.AllPartDocumentsVO;
import bb.common.BB2Document;
import bb.common.BB2File;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DocumentInfoAgent;
import bb.common.InvokeException;
import bb.common.LogPartDocumentVO;
import bb.common.LogToolDocumentVO;
import bb.common.PartDocumentPK;
import bb.common.PartDocumentVO;
import bb.common.ToolDocumentPK;
import bb.common.ToolDocumentVO;
import bb.common.box.DocumentBox;
import bb.common2.BB2Account;
import bb.doc.FTPDeleteExecuter;
import bb.doc.FTPDownloader;
import bb.doc.FTPUploader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.Date;

/**
 * 统一文档中心
 */
public class DocumentCenterBean extends BasicBean implements DocumentBox {

	/**
	 * Constructor of DocumentCenterBean.
	 */
	public DocumentCenterBean(BB2Account account) {
		super(account);
	}
	
	/**
	 * 删除文档FTP服务器上的附件文件
	 * @param documentVO 附件详细信息
	 * @throws InvokeException
	 */  
	public void deleteFtpDocument(DocumentInfoAgent documentVO) throws InvokeException {
		try {
			// The third argument false selects the part-document variant; deleteFtpToolDocument
			// passes true for tool documents. Only BizException is wrapped into InvokeException,
			// so any unchecked exception from the executer reaches the caller unchanged.
			FTPDeleteExecuter ftpExecuter = new FTPDeleteExecuter(documentVO, this.getBB2Account(), false);
			ftpExecuter.execute();
		} catch (BizException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 获取所有文档的数量
	 * @return int 文档数量
	 * @throws InvokeException
	 */
	public int getAllPartDocumentsCount() throws InvokeException {
		try {
			// Every method builds a fresh DocumentDao bound to this bean's account, so no DAO
			// state is shared between calls and each query runs with the current account.
			return new DocumentDao(this.getBB2Account()).getAllPartDocumentsCount();
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 获取所有文档
	 * @param firstIndex int 页数
	 * @param maxLength int 每页最大数量
	 * @return Collection 所有文档详细信息
	 * @throws InvokeException
	 */
	public Collection<PartDocumentVO> findAllDocument(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pair this with getAllPartDocumentsCount to page results; firstIndex and maxLength
			// are handed to the DAO without any range check, so zero or negative values reach it
			// as given.
			return new DocumentDao(this.getBB2Account()).findAllPartDocuments(firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据文档类型获取文档数量
	 * @param documenttype String 文档类型
	 * @return int 文档数量
	 * @throws InvokeException
	 */
	public int getAllPartDocumentsCountByDocumentType(String documenttype) throws InvokeException {
		try {
			// The document type string is forwarded as given, with no null or empty check in this
			// layer.
			return new DocumentDao(this.getBB2Account()).getAllPartDocumentsCountByDocumentType(documenttype);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据文档类型获取文档
	 * @param documenttype String 文档类型
	 * @param firstIndex int 页数
	 * @param maxLength int 每页最大数量
	 * @return Collection 文档详细信息
	 * @throws InvokeException
	 */
	public Collection<PartDocumentVO> findAllDocumentByDocumentType(String documenttype, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new DocumentDao(this.getBB2Account()).findAllPartDocumentsByDocumentType(documenttype, firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 判断文档是否存在
	 * @param pk AllPartDocumentsPK
	 * @return boolean 存在返回true，否则返回false
	 * @throws InvokeException
	 */
	public boolean isPartDocumentExist(AllPartDocumentsPK pk) throws InvokeException {
		try {
			// Returns the DAO's answer directly; a database failure surfaces as InvokeException
			// rather than as false.
			return new DocumentDao(this.getBB2Account()).isPartDocumentExist(pk);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据主键获取零件文档
	 * @param pk PartDocumentPK 主键
	 * @return PartDocumentVO 零件文档
	 * @throws InvokeException
	 */
	public PartDocumentVO getPartDocumentByPk(PartDocumentPK pk) throws InvokeException {
		try {
			return new DocumentDao(this.getBB2Account()).getPartDocumentByPk(pk);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据零件号模糊查询符合条件的文档数
	 * @param partnumber String 零件号
	 * @throws InvokeException 
	 */
	public int getPartDocumentCountByPartNumber(String partnumber) throws InvokeException {
		try {
			// Overloaded with a two-argument form that also filters by document type; callers must
			// use the count overload that matches the find overload they page with, or the totals
			// will disagree.
			return new DocumentDao(this.getBB2Account()).getPartDocumentCountByPartNumber(partnumber);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据零件号模糊查询文档
	 * @param partnumber String 零件号
	 * @param firstIndex int 页数
	 * @param maxLength int 每页最大数量
	 * @return Collection 零件文档详细信息自身
	 * @throws InvokeException 
	 */
	public Collection<PartDocumentVO> findPartDocumentByPartNumber(String partnumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new DocumentDao(this.getBB2Account()).findPartDocumentByPartNumber(partnumber, firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据零件号和文档类型模糊查询文档总数
	 * @param partNumber String 零件号
	 * @param documenttype String 文档类型
	 * @return 文档总数
	 * @throws InvokeException
	 */
	public int getPartDocumentCountByPartNumber(String partNumber, String documenttype) throws InvokeException {
		try {
			// Matches the four-argument findPartDocumentByPartNumber; both take the same part
			// number and document type filters.
			return new DocumentDao(this.getBB2Account()).getPartDocumentCountByPartNumber(partNumber, documenttype);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据零件号和文档类型模糊查询
	 * @param partnumber String 零件号
	 * @param documenttype String 文档类型
	 * @param firstIndex int 页数
	 * @param maxLength int 每页最大数量
	 * @return Collection 文档详细信息自身
	 * @throws InvokeException 
	 */
	public Collection<PartDocumentVO> findPartDocumentByPartNumber(String partnumber, String documenttype, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new DocumentDao(this.getBB2Account()).findPartDocumentByPartNumber(partnumber, documenttype, firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 上传文档
	 * @throws InvokeException
	 */  
	public void upLoad() throws InvokeException {
		
	}
	
	/**
	 * 下载文档
	 * @throws InvokeException
	 */  
	public void downLoad() throws InvokeException {
		
	}

	/**
	 * Stores the part's document through bb.doc (on the FTP server or in the local folder that the
	 * settings of its document type name) and records it; securityLevel "true" makes it public.
	 * Without an extension the document is kept as a zip, as FTPUploader records it.
	 */
	public void uploadPartDocument(BB2Document doc, String extension, String securityLevel) throws InvokeException {
		try {
			DocumentInfoAgent agent = new DocumentInfoAgent();
			agent.setPartNumber(doc.getPartNumber());
			agent.setPartRevision(doc.getVersion() == null ? "A" : doc.getVersion());
			agent.setLanguage(BB2Util.filtrateLanguage(doc.getLanguage()));
			agent.setDocumentType(doc.getDocumentType());
			agent.setExtention(BB2Util.isNotEmptyString(extension) ? extension.trim() : "zip");
			agent.setPublic("true".equalsIgnoreCase(securityLevel));
			agent.setComments(doc.getComments());
			byte[] bytes = doc.getBytes() == null ? new byte[0] : doc.getBytes();
			new FTPUploader(agent, new ByteArrayInputStream(bytes), this.getBB2Account()).upload();
		} catch (BizException ex) {
			throw new InvokeException(ex);
		}
	}

	/**
	 * The content of the part's document, read through bb.doc, under its stored file name; null
	 * when no such document is recorded.
	 */
	public BB2File downloadPartDocument(AllPartDocumentsPK pk) throws InvokeException {
		try {
			AllPartDocumentsVO vo = new DocumentDao(this.getBB2Account()).getPartDocument(pk);
			if (vo == null) {
				return null;
			}
			DocumentInfoAgent agent = new DocumentInfoAgent();
			agent.setPartNumber(pk.getPartNumber());
			agent.setPartRevision(pk.getDocVersion());
			agent.setLanguage(pk.getLanguage());
			agent.setDocumentType(pk.getDocumentType());
			agent.setExtention(vo.getExtension());
			agent.setPublic(vo.isPublicDoc());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			new FTPDownloader(agent, out, this.getBB2Account()).download();
			BB2File file = new BB2File();
			file.setFilename(agent.getFileName());
			file.setContext(out.toByteArray());
			return file;
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		} catch (BizException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据主键获取文档信息
	 * @param pk AllPartDocumentsPK 主键
	 * @return AllPartDocumentsVO 文档信息
	 * @throws InvokeException
	 */  
	public AllPartDocumentsVO getPartDocumentInfo(AllPartDocumentsPK pk) throws InvokeException {
		try {
			// Returns AllPartDocumentsVO, unlike getPartDocumentByPk which takes a PartDocumentPK
			// and returns PartDocumentVO.
			return new DocumentDao(this.getBB2Account()).getPartDocument(pk);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}

	/**
	 * 根据各种条件获取文档总数
	 * @param pnLike String 零件号
	 * @param documentType String 文档类型
	 * @param language String 文档语言
	 * @param isPublic String 是否公开
	 * @param description String 文档描述
	 * @param comments String 备注
	 * @param isCurrentVersion boolean 是否是当前版本的文档
	 * @param isPnLike boolean 是否通过零件号模糊查询
	 * @return int 文档数量
	 * @throws InvokeException
	 */
	public int getAllDocumentsCount(String pnLike, String documentType,
			                                        String language, String isPublic, String description, 
			                                        String comments, boolean isCurrentVersion, 
			                                        boolean isPnLike) throws InvokeException {
		try {
			// Count counterpart of findAllDocuments; the eight filter arguments must be passed in
			// the same order to both so page totals match the rows returned.
			return new DocumentDao(this.getBB2Account()).getAllDocumentsCount(pnLike, documentType, language, isPublic, description, comments, isCurrentVersion, isPnLike);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
}
		
	}

	/**
	 * 根据各种条件获取文档信息
	 * @param pnLike String 零件号
	 * @param documentType String 文档类型
	 * @param language String 文档语言
	 * @param isPublic String 是否公开
	 * @param description String 文档描述
	 * @param comments String 备注
	 * @param isCurrentVersion boolean 是否是当前版本的文档
	 * @param isPnLike boolean 是否通过零件号模糊查询
	 * @param firstIndex int 页数
	 * @param maxLength int 每页最大个数
	 * @return Collection
	 * @throws InvokeException
	 */
	public Collection<AllPartDocumentsVO> findAllDocuments(String pnLike, String documentType,
			                                               String language, String isPublic, String description, 
			                                               String comments, boolean isCurrentVersion, 
			                                               boolean isPnLike, int firstIndex, 
			                                               int maxLength) throws InvokeException {
		try {
		    // Argument order must match the DAO signature exactly, since several adjacent
		    // parameters are Strings and a swap would still compile.
		    return new DocumentDao(this.getBB2Account()).findAllDocuments(pnLike, documentType, language, isPublic, description, comments, isCurrentVersion, isPnLike, firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
	    }
	}
	
	/**
	 * 根据查询条件查询文档上传下载日志
	 * @param partNumber String 零件号
	 * @param docType String 文档类型
	 * @param language String 文档语言
	 * @param action String 操作
	 * @param operator String 操作人
	 * @param wanIp String 公有IP地址
	 * @param lanIp String 私有IP地址
	 * @param macAddress String Mac地址
	 * @param isPublicDoc String 是否公开
	 * @param descripstion String 描述
	 * @param dateFrom Date 查询的开始日期
	 * @param dateTo Date 查询的结束日期
	 * @param firstIndex int 页数
	 * @param maxLength int 每页个数
	 * @return Collection<LogPartDocumentVO> 零件文档操作日志信息
	 * @throws InvokeException
	 */
	public Collection<LogPartDocumentVO> findPartDocumentLog(String partNumber, String docType, String language, String action, String operator, 
			                                                 String wanIp, String lanIp, String macAddress, String isPublicDoc, String descripstion, 
			                                                 Date dateFrom, Date dateTo, 
			                                                 int firstIndex, int maxLength) throws InvokeException {
		try {
			// Fourteen positional arguments, ten of them Strings; the order here must match the
			// DAO, as a swapped pair such as wanIp and lanIp would compile silently.
			return new DocumentDao(this.getBB2Account()).findPartDocumentLog(partNumber, docType, language, action, operator, wanIp, lanIp, macAddress, isPublicDoc, descripstion, dateFrom, dateTo, firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据查询条件查询文档上传下载日志数量
	 * @param partNumber String 零件号
	 * @param docType String 文档类型
	 * @param language String 文档语言
	 * @param action String 操作
	 * @param operator String 操作人
	 * @param wanIp String 公有IP地址
	 * @param lanIp String 私有IP地址
	 * @param macAddress String Mac地址
	 * @param isPublicDoc String 是否公开
	 * @param descripstion String 描述
	 * @param dateFrom Date 查询的开始日期
	 * @param dateTo Date 查询的结束日期
	 * @return int 零件文档操作日志数量
	 * @throws InvokeException
	 */
	public int getfindPartDocumentLogCount(String partNumber, String docType, String language, String action, String operator, 
            							   String wanIp, String lanIp, String macAddress, String isPublicDoc, String descripstion, 
            							   Date dateFrom, Date dateTo) throws InvokeException {
		try {
			// Count counterpart of findPartDocumentLog; it takes the same twelve filters without
			// the paging pair.
			return new DocumentDao(this.getBB2Account()).getfindPartDocumentLogCount(partNumber, docType, language, action, operator, wanIp, lanIp, macAddress, isPublicDoc, descripstion, dateFrom, dateTo);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据刀具号模糊查询刀具文档
	 * @param toolNumber String 刀具号
	 * @param firstIndex int 页数
	 * @param maxLength int 每页最大数量
	 * @return Collection 刀具文档详细信息自身
	 * @throws InvokeException 
	 */
	public Collection<ToolDocumentVO> findToolDocumentByToolNumber(String toolNumber, int firstIndex, int maxLength) throws Exception {
		try {
			// Only DBAccessException is wrapped here; because the method declares throws
			// Exception, any other checked exception from the DAO passes through unwrapped, unlike
			// the part-document methods which declare only InvokeException.
			return new DocumentDao(this.getBB2Account()).findToolDocumentByToolNumber(toolNumber, firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 删除刀具文档FTP服务器上的附件文件
	 * @param documentVO 附件详细信息
	 * @throws InvokeException
	 */  
	public void deleteFtpToolDocument(DocumentInfoAgent documentVO) throws InvokeException {
		try {
			// Same executer as deleteFtpDocument but with the flag set to true, marking the
			// attachment as a tool document rather than a part document.
			FTPDeleteExecuter ftpExecuter = new FTPDeleteExecuter(documentVO, this.getBB2Account(), true);
			ftpExecuter.execute();
		} catch (BizException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据主键获取刀具文档信息
	 * @param pk ToolDocumentPK 主键
	 * @return ToolDocumentVO 文档信息
	 * @throws InvokeException
	 */  
	public ToolDocumentVO getToolDocumentInfo(ToolDocumentPK pk) throws Exception{
		try {
			// Declares throws Exception, so callers must handle a broader type than the
			// InvokeException named in the Javadoc; database failures still arrive wrapped as
			// InvokeException.
			return new DocumentDao(this.getBB2Account()).getToolDocument(pk);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 判断刀具文档是否存在
	 * @param pk ToolDocumentPK
	 * @return boolean 存在返回true，否则返回false
	 * @throws InvokeException
	 */
	public boolean isToolDocumentExist(ToolDocumentPK pk) throws Exception {
		try {
			// Declares throws Exception like the other tool-document lookups; a DBAccessException
			// is still converted to InvokeException before leaving this method.
			return new DocumentDao(this.getBB2Account()).isToolDocumentExist(pk);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
	    }
	}

	/**
	 * 根据各种条件获取刀具文档总数
	 * @param pnLike String 刀具号
	 * @param documentType String 文档类型
	 * @param language String 文档语言
	 * @param isPublic String 是否公开
	 * @param description String 文档描述
	 * @param comments String 备注
	 * @param isCurrentVersion boolean 是否是当前版本的文档
	 * @return int 文档数量
	 * @throws InvokeException
	 */
	public int getAllToolDocumentsCount(String pnLike, String documentType,
			                                        String language, String isPublic, String description, 
			                                        String comments, boolean isCurrentVersion
			                                       ) throws InvokeException {
		try {
			// Unlike getAllDocumentsCount, there is no isPnLike flag here; pnLike is passed
			// straight through as the tool-number filter.
			return new DocumentDao(this.getBB2Account()).getAllToolDocumentsCount(pnLike, documentType, language, isPublic, description, comments, isCurrentVersion);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
}
		
	}

	/**
	 * 根据各种条件获取刀具文档信息
	 * @param pnLike String 零件号
	 * @param documentType String 文档类型
	 * @param language String 文档语言
	 * @param isPublic String 是否公开
	 * @param description String 文档描述
	 * @param comments String 备注
	 * @param isCurrentVersion boolean 是否是当前版本的文档
	 * @param firstIndex int 页数
	 * @param maxLength int 每页最大个数
	 * @return Collection
	 * @throws InvokeException
	 */
	public Collection<ToolDocumentVO> findAllToolDocuments(String pnLike, String documentType,
			                                               String language, String isPublic, String description, 
			                                               String comments, boolean isCurrentVersion, 
			                                                int firstIndex, 
			                                               int maxLength) throws InvokeException {
		try {
		    // Count counterpart is getAllToolDocumentsCount with the same seven filters in the
		    // same order.
		    return new DocumentDao(this.getBB2Account()).findAllToolDocuments(pnLike, documentType, language, isPublic, description, comments, isCurrentVersion, firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
	    }
	}
	
	/**
	 * 根据查询条件查询刀具文档上传下载日志
	 * @param partNumber String 零件号
	 * @param docType String 文档类型
	 * @param language String 文档语言
	 * @param action String 操作
	 * @param operator String 操作人
	 * @param wanIp String 公有IP地址
	 * @param lanIp String 私有IP地址
	 * @param macAddress String Mac地址
	 * @param isPublicDoc String 是否公开
	 * @param descripstion String 描述
	 * @param dateFrom Date 查询的开始日期
	 * @param dateTo Date 查询的结束日期
	 * @param firstIndex int 页数
	 * @param maxLength int 每页个数
	 * @return Collection<LogToolDocumentVO> 刀具文档操作日志信息
	 * @throws InvokeException
	 */
	public Collection<LogToolDocumentVO> findToolDocumentLog(String partNumber, String docType, String language, String action, String operator, 
			                                     String wanIp, String lanIp, String macAddress, String isPublicDoc, String descripstion, 
			                                     Date dateFrom, Date dateTo, 
			                                     int firstIndex, int maxLength) throws InvokeException {
		try {
			// Same positional order as findPartDocumentLog but queries the tool-document log and
			// returns LogToolDocumentVO.
			return new DocumentDao(this.getBB2Account()).findToolDocumentLog(partNumber, docType, language, action, operator, wanIp, lanIp, macAddress, isPublicDoc, descripstion, dateFrom, dateTo, firstIndex, maxLength);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
	
	/**
	 * 根据查询条件查询刀具文档上传下载日志数量
	 * @param partNumber String 刀具号
	 * @param docType String 文档类型
	 * @param language String 文档语言
	 * @param action String 操作
	 * @param operator String 操作人
	 * @param wanIp String 公有IP地址
	 * @param lanIp String 私有IP地址
	 * @param macAddress String Mac地址
	 * @param isPublicDoc String 是否公开
	 * @param descripstion String 描述
	 * @param dateFrom Date 查询的开始日期
	 * @param dateTo Date 查询的结束日期
	 * @return int 刀具文档操作日志数量
	 * @throws InvokeException
	 */
	public int getToolDocumentLogCount(String partNumber, String docType, String language, String action, String operator, 
            							   String wanIp, String lanIp, String macAddress, String isPublicDoc, String descripstion, 
            							   Date dateFrom, Date dateTo) throws InvokeException {
		try {
			// Count counterpart of findToolDocumentLog with identical filters minus paging.
			return new DocumentDao(this.getBB2Account()).getToolDocumentLogCount(partNumber, docType, language, action, operator, wanIp, lanIp, macAddress, isPublicDoc, descripstion, dateFrom, dateTo);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}
}
