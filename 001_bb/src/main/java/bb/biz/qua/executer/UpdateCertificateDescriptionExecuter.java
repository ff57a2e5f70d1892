/*
 * Updates a stored certificate description. The constructor queues a not-null check, a not-empty
 * check and an upper-case filter on the incoming VO, loads the stored record, then queues
 * existence and usage checks on that record's description. execute copies the VO onto the loaded
 * record, saves it and returns a fresh read from the database.
 */
package bb.biz.qua.executer;

import bb.access.dao.QualityCertificateDao;
import bb.access.po.CertificateDescription;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.qua.checker.CercificateDescriptionUsingChecker;
import bb.biz.qua.checker.CertificateDescriptionExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CertificateDescriptionVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * 更新证书描述信息
 */
public class UpdateCertificateDescriptionExecuter extends Executer
{
	private CertificateDescriptionVO vo;
	/**
	 * Loaded in the constructor and later overwritten with the VO's values in execute.
	 */
	private CertificateDescription po;
	private QualityCertificateDao dao;

	public UpdateCertificateDescriptionExecuter(CertificateDescriptionVO certificateDescVo ,
			BB2Account account) throws BizException
	{
		// The account must be set before the DAO is built, because the DAO takes getAccount().
		this.setAccount(account);
		dao = new QualityCertificateDao(getAccount());
		try
		{
	        this.append(new NotNullChecker("CERTIFICATION_DESC_VO", certificateDescVo))
	        .append(new NotEmptyStringChecker("CERTIFICATION_DESC", certificateDescVo.getDescription()))
	        /* 客户端在添加证书描述中可能是大写也可能是小写，因此filter一下 */ 
	        .append(new ToUpcaseTextFilter(certificateDescVo , "CERTIFICATION_DESC" , "setDescription" , certificateDescVo.getDescription()));

	        /* 找出该证书信息对应的PO，供以下checker使用 */
	        po = dao.getCertificateDescPoByPk(certificateDescVo.getId());
	        if (po == null)
		        throw new BizException("CERTIFICATE_DESCRIPTION",
						  BIZReason.CERTIFICATE_DESCRIPTION_NOT_EXIST, certificateDescVo.getId());
        }
        catch (DBAccessException e)
        {
	        e.printStackTrace();
        }
	        
        // These checks are given the stored description from before the update, not the new text
        // in the VO.
        this.append(new CertificateDescriptionExistChecker("CERTIFICATION_DESC", po.getDescription()))
            .append(new CercificateDescriptionUsingChecker("CERTIFICATION_DESC", po.getDescription(), false));
        vo = certificateDescVo;
    }

	@Override
    public Object execute() throws BizException
	{
        CertificateDescriptionVO result = null;
        try
        {        
            /* 将传进来的VO复制给PO */
            PVFactory.getInstance().copyVOToPO(vo, po);
          /* 保存到数据库中 */
            dao.updateCertificateDescriptionPo(po);
            
          /* 从数据库捞出保存完的VO返回给客户端 */
            result = dao.getCertificateDescByPk(vo.getId());
            
        }
        catch (DBAccessException e)
        {
            throw new BizException(e, "CERTIFICATE_DESCRIPTION", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }

}
