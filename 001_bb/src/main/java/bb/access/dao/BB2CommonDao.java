package bb.access.dao;

import bb.access.po.Message;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BB2WeightInfoResult;
import bb.common.BillPK;
import bb.common.BizBoxUserEmployeeResult;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.MessageAgent;
import bb.common.MessageVO;
import bb.common.Money;
import bb.common.NoticeUserEmployeeListResult;
import bb.common.OrderPK;
import bb.common.PartBasicInfo;
import bb.common.PartManufacturerAgent;
import bb.common.PartManufacturerPK;
import bb.common.PartManufacturerVO;
import bb.common.PartVendorPK;
import bb.common.PartVendorVO;
import bb.common.SalesBomResult;
import bb.common.SalesPartListResult;
import bb.common.ToolManufacturerVO;
import bb.common.ToolVendorVO;
import bb.common.VendorPriceAgent;
import bb.common2.BB2Account;
import bb.common2.ServerUnReadMessageNotice;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BB2CommonDao extends BaseDao {
	//<用户名,未阅读消息数量>
	private static final ConcurrentHashMap<String,Integer> cachedUnreadMessageCounts=new ConcurrentHashMap<String, Integer>();
	private static long cachedLastUpdate=0;
	private static synchronized long getCachedLastUpdateTime(){
		return cachedLastUpdate;
	}
	private static synchronized void setCachedLastUpdateTime(long newTime){
		cachedLastUpdate=newTime;
	}
	public static int getCachedUnreadMessageCounts(BB2Account account) throws DBAccessException{
		long now=System.currentTimeMillis();
		long time=now-getCachedLastUpdateTime();
		int min=(int)(time/1000/60);
		if (min>5){
			cachedUnreadMessageCounts.clear();
			String sql = "select receiver receiver, count(*) value from message where status=0 group by receiver";
			BaseDao dao=new BaseDao(account);
			List<Map> records=dao.queryMapWithSql(sql, null, 0, Integer.MAX_VALUE);
			if (records!=null){
				for (Map item:records){
					String receiver=(String)item.get("receiver");
					int value=((Number)item.get("value")).intValue();
					cachedUnreadMessageCounts.put(receiver, value);
					setCachedLastUpdateTime(System.currentTimeMillis());
					System.out.println("Unread message count cache updated.");
				}
			}			
		}
		
		String receiver=account.getUserName();
		Integer value=cachedUnreadMessageCounts.get(receiver);
		if (value==null || value<0){
			value=0;
		}
		return value;
	}
	private static void addUnreadMessageCount(String receiver,int add){
		Integer value=cachedUnreadMessageCounts.get(receiver);
		if (value==null){
			cachedUnreadMessageCounts.put(receiver, add);
		}else{
			cachedUnreadMessageCounts.put(receiver, value+add);
		}
	}

	public BB2CommonDao(BB2Account account) {
		super(account);
	}

	public String getBB2PartDescription(BB2Part bb2Part,String language)
			throws DBAccessException {
		if (bb2Part == null || bb2Part.getPartPk() == null){
			return "";
		}
		
		String ps="Part";
		String pd="PartDescription";
		if (bb2Part.getPartFrom().equalsIgnoreCase("TOOL ROOM")){
			ps="Tool";
			pd="ToolDescription";
		}
		
		HashMap map=new HashMap();
		map.put("PN",bb2Part.getPartPk().getPartNumber());
		map.put("PTYPE",bb2Part.getPartPk().getPartType());
		String hql="select ps.description from "+ps+" as ps where ps.pk.partNumber=:PN and ps.pk.partType=:PTYPE";
		if (language!=null && !language.trim().equals("")){
			hql="select pd.description from "+pd+" as pd where pd.pk.partNumber=:PN and pd.pk.partType=:PTYPE and pd.pk.languageCode=:LANGUAGE";
			map.put("LANGUAGE", language.trim());
		}
		Object obj=queryObject(hql, map);
		return obj==null?"":(String)obj;
	}

	public BigDecimal[] getBB2PartListPriceStdCostAvgCost(BB2Part bb2Part)
			throws DBAccessException {
		BigDecimal[] results = new BigDecimal[] { //
		BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		
		if (bb2Part == null || bb2Part.getPartPk() == null){
			return results;
		}
		
		String pt = "PartInventory";
		if (bb2Part.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
			pt = "ToolInventory";
		}
		
		HashMap map=new HashMap();
		map.put("PN",bb2Part.getPartPk().getPartNumber());
		map.put("PTYPE",bb2Part.getPartPk().getPartType());
		String hql="select pt.listPrice, pt.standardCost,pt.averageCost from "+pt+" as pt where pt.pk.partNumber=:PN and pt.pk.partType=:PTYPE";
		Object obj=queryObject(hql, map);
		if (obj!=null){
			Object[] items=(Object[])obj;
			if (items.length>0){
				results[0]=new BigDecimal(items[0].toString());
			}
			if (items.length>1){
				results[1]=new BigDecimal(items[1].toString());
			}
			if (items.length>2){
				results[2]=new BigDecimal(items[2].toString());
			}				
		}
		return results;
	}

	public SalesBomResult getSalesBomResult(BillPK salesPk, String partFrom)
			throws DBAccessException {
		if (partFrom.equalsIgnoreCase("TOOL ROOM")){
			return new ToolListDao(getBB2Account()).getSalesBomResult(salesPk);
		}else{
			return new BillDao(getBB2Account()).getSalesBomResult(salesPk);
		}
	}

	public SalesPartListResult getSalesPartListResult(BillPK salesPk, String partFrom)
			throws DBAccessException {
		if (partFrom.equalsIgnoreCase("TOOL ROOM")){
			return new ToolListDao(getBB2Account()).getSalesPartListResult(salesPk);
		}else{
			return new BillDao(getBB2Account()).getSalesPartListResult(salesPk);
		}
	}

	@SuppressWarnings("rawtypes")
	public void addMessage(Message po) throws DBAccessException {
		if (po.getStatus().equals("0")){
			addUnreadMessageCount(po.getReceiver(),1);
		}
		add(po,null);
	}
	
	@SuppressWarnings("rawtypes")
	public MessageAgent getMessageAgent(String userGroup, String orderNumber,
			String content) throws DBAccessException {
		String module = "";
		String actionType = "";

		if (userGroup.indexOf("_") > 0) {
			String[] parts = userGroup.split("_");
			module = parts[1];
			actionType = parts[0];
		} else {
			module = userGroup;
		}

		String receivers = this.getReciversByUserGroup(userGroup);
		if (receivers == null || "".equals(receivers.trim())) {
			return null;
		}

		MessageAgent agent = new MessageAgent();
		String subject = "";
		String orderNumberWithLink = BB2CommonDao
				.createNoticeHyperLink(orderNumber, orderNumber);
		if (actionType.equals("ADD")) {
			subject = actionType + " New " + module;
			content = "<html>" + actionType + " New " + module + " "
					+ orderNumberWithLink + " " + content;
		} else {
			subject = actionType + " " + module;
			content = "<html>" + actionType + " " + module
					+ orderNumberWithLink + " " + content;
		}

		agent.setContext(content);
		agent.setReceivers(receivers);
		agent.setSubject(subject);
		return agent;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public String getReciversByUserGroup(String userGroupName)throws DBAccessException {
		ArrayList result = null;
		result = (ArrayList) new UserGroupDao(this.getBB2Account())
				.findNoticeUserEmployee("", "",
						userGroupName, 0, Integer.MAX_VALUE);
		if (result != null && !result.isEmpty()) {
			return getReceiver(result);
		}
		return "";
	}
	public static String createNoticeHyperLink(String orderNumber,
			String displayText) {
		return "<a href='Http://" + orderNumber + ".bb2.com'>" + displayText
				+ "</a>";
	}
	@SuppressWarnings("rawtypes")
	private String getReceiver(ArrayList user) {
		String receivers = "";
		if (user == null) {
			return receivers;
		}

		for (Iterator itor = user.iterator(); itor.hasNext();) {
			Object obj = itor.next();
			String receiver = "";
			if (obj instanceof NoticeUserEmployeeListResult) {
				NoticeUserEmployeeListResult o = (NoticeUserEmployeeListResult) obj;
				receiver = "<" + o.getUserName() + ">";
				if (o.getSystemUserName() != null) {
					receiver = o.getSystemUserName() + receiver;
				}
				if (receivers.length() > 0) {
					receivers = receivers + ";" + receiver;
				} else {
					receivers = receivers + receiver;
				}
			} else if (obj instanceof BizBoxUserEmployeeResult) {
				BizBoxUserEmployeeResult o = (BizBoxUserEmployeeResult) obj;
				receiver = "<" + o.getUserName() + ">";
				if (o.getSystemUserName() != null) {
					receiver = o.getSystemUserName() + receiver;
				}
				if (receivers.length() > 0) {
					receivers = receivers + ";" + receiver;
				} else {
					receivers = receivers + receiver;
				}
			}
		}
		return receivers;
	}

	public String getChangeContent(PO po1, PO po2) {
		return "";
	}
	@SuppressWarnings("rawtypes")
	public void readMessage(Long pk) throws DBAccessException {
		Message po = (Message) findPoByPk(Message.class, pk);
		if (po != null && po.getStatus()!=null && po.getStatus().equalsIgnoreCase("0")) {
			po.setStatus("1");
			update(po);
			addUnreadMessageCount(po.getReceiver(),-1);
		}
	}
	@SuppressWarnings("rawtypes")
	public void removeMessage(Message po) throws DBAccessException {
		deleteMessage(po);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void removeAllSendMessageBySendFrom(Message po)
			throws DBAccessException {
		if (po == null) {
			return;
		}
		if (BB2Util.isEmptyString(po.getAllReceiver())
				|| BB2Util.isEmptyString(po.getSubject())
				|| po.getSendDate() == null || po.getSendFrom() == null) {
			return;
		}
		HashMap prams = new HashMap();
		prams.put("ALLRECEIVER", po.getAllReceiver());
		prams.put("SUBJECT", po.getSubject());
		prams.put("SENDDATE", po.getSendDate());
		prams.put("SENDFROM", po.getSendFrom());
		String sql = " delete from message ";
		sql += "  where all_receiver = :ALLRECEIVER ";
		sql += "  and subject = :SUBJECT ";
		sql += "  and sendDate = :SENDDATE ";
		sql += "  and sendFrom = :SENDFROM ";
		sql += "  and receiver_removed = 1";
		updateBySql(sql, prams);

		sql = " update message set removed = 1 ";
		sql += "  where all_receiver = :ALLRECEIVER ";
		sql += "  and subject = :SUBJECT ";
		sql += "  and sendDate = :SENDDATE ";
		sql += "  and sendFrom = :SENDFROM ";
		updateBySql(sql, prams);
	}
	@SuppressWarnings("rawtypes")
	public void unreadMessage(Long pk) throws DBAccessException {
		Message po = (Message) findPoByPk(Message.class, pk);
		if (po != null && po.getStatus()!=null) {
			po.setStatus("0");
			update(po);
			addUnreadMessageCount(po.getReceiver(),1);
		}
	}
	@SuppressWarnings("rawtypes")
	public void deleteMessage(Message po) throws DBAccessException {
		if (po != null && po.getStatus().equals("1")) {
			delete(po);
		}
	}

	public void updateMessage(Message po) throws DBAccessException {
		update(po);
	}

	public MessageVO getMessage(Long pk) throws DBAccessException {
		return (MessageVO) findByPk(Message.class, pk);
	}

	public Message getMessagePO(Long pk) throws DBAccessException {
		return (Message) findPoByPk(Message.class, pk);
	}

	@SuppressWarnings("unchecked")
	public void deleteMessages(Date sendDate) throws DBAccessException {
		String hql = "delete from Message where sendDate<=:TDATE ";
		HashMap<String, Date> besithMap = new HashMap<String, Date>();
		besithMap.put("TDATE", new java.sql.Date(BB2Util
				.getDateWithMaxTime(sendDate).getTime()));
		delete(hql, besithMap);
	}

	public String getSendUserName(Long pk) throws DBAccessException {
		String hql = "select sendUsername from Message where id=:ID";
		@SuppressWarnings("unchecked")
		HashMap map = new HashMap();
		map.put("ID", pk);
		return (String) queryObject(hql, map);
	}


	public List<MessageVO> findMessages(String subject, Date minSendDate,
			Date maxSendDate, int startPosition, int rows)
			throws DBAccessException {
		return findMessages(null, null, null, true, subject, null,
				minSendDate, maxSendDate, null, startPosition, rows);

	}

	public int getUnreadReceivedMessagesCount()
			throws DBAccessException {
		return 0;
	}
	public Collection<MessageVO> findUnreadReceivedMessages(long nextMinId, int limit)
			throws DBAccessException {
		String hql = " from Message ";
		hql += " where receiver = :RECEIVER ";
		hql += " and id > :NEXTMINID ";
		HashMap params = new HashMap();
		params.put("RECEIVER", getBB2Account().getUserName());
		params.put("NEXTMINID", nextMinId);
		return PVFactory.getInstance().getVOList(query(hql, params, Integer.MIN_VALUE, limit));
	}
	
	public List<MessageVO> findAllReceivedMessages(String sendUserName,
			String sendFrom, String subject, String contect, Date startDate,
			Date endDate, int startPosition, int rows)
			throws DBAccessException {
		Map clientMap = new HashMap();
		clientMap.put("isReceiver", true);
		return findMessages(getBB2Account().getUserName(), sendUserName,
				sendFrom, true, subject, contect, startDate, endDate,
				clientMap, startPosition, rows);
	}

	public int getAllReceivedMessagesCount(String sendUserName, 
			String sendFrom, String subject, String contect, Date startDate,
			Date endDate) throws DBAccessException {
		Map clientMap = new HashMap();
		clientMap.put("isReceiver", true);
		return getMessagesCount(getBB2Account().getUserName(), sendUserName, 
				sendFrom, true, subject, contect, startDate, endDate,
				clientMap);
	}

	public List<MessageVO> findAllSentMessages(String reciver, String subject,
			String contect, Date startDate, Date endDate, int startPosition,
			int rows) throws DBAccessException {
		Map clientMap = new HashMap();
		clientMap.put("isReceiver", false);
		return findMessages(reciver, getBB2Account().getUserName(), null, true,
				subject, contect, startDate, endDate, clientMap, startPosition,
				rows);
	}
	
	public int getAllSentMessagesCount(String reciver, String subject,
			String contect, Date startDate, Date endDate) throws DBAccessException {
		Map clientMap = new HashMap();
		clientMap.put("isReceiver", false);
		return getMessagesCount(reciver, getBB2Account().getUserName(), null, true,
				subject, contect, startDate, endDate, clientMap);
	}

	@SuppressWarnings("unchecked")
	private List<MessageVO> findMessages(String receiver, String sendUserName,
			String sendFrom, boolean readId, String subject,
			String context, Date startDate, Date endDate, Map clientMap,
			int startPosition, int rows) throws DBAccessException {
		Date fDate = BB2Util.getDateWithMinTime(startDate);
		Date tDate = BB2Util.getDateWithMaxTime(endDate);
		String hql = "select m from Message m where 1=1 ";

		HashMap map = new HashMap();
		if (receiver != null && !receiver.trim().equals("")) {
			hql += " and receiver like :RECEIVER";
			map.put("RECEIVER", receiver.trim());
		}
		if (sendUserName != null && !sendUserName.trim().equals("")) {
			hql += " and sendUsername like :SENDUSERNAME ";
			map.put("SENDUSERNAME", sendUserName.trim());
		}

		if (clientMap != null && clientMap.get("isReceiver") != null) {
			boolean isReceiver = ((Boolean) clientMap.get("isReceiver"))
					.booleanValue();
			if (!isReceiver) {
				hql += " and removed=0 ";
			}
		}
		if (BB2Util.isNotEmptyString(sendFrom)) {
			hql += " and sendFrom like :SENDFROM ";
			map.put("SENDFROM", sendFrom + "%");
		}
		if (BB2Util.isNotEmptyString(context)) {
			hql += " and context like :CONTENT ";
			map.put("CONTENT", "%" + context + "%");
		}
		if (subject != null && !subject.equals("")) {
			hql += " and subject like :SUBJECT";
			map.put("SUBJECT", subject + "%");
		}
		if (startDate != null && endDate != null) {
			hql += " and sendDate between :FROMDATE and :TODATE ";
			map.put("FROMDATE", new Timestamp(fDate.getTime()));
			map.put("TODATE", new Timestamp(tDate.getTime()));
		} else if (startDate != null && endDate == null) {
			hql += " and sendDate >= :FROMDATE ";
			map.put("FROMDATE", new Timestamp(fDate.getTime()));
		} else if (startDate == null && endDate != null) {
			hql += " and sendDate <= :TODATE ";
			map.put("TODATE", new Timestamp(tDate.getTime()));
		}

		return PVFactory.getInstance().getVOList(query(hql, map, startPosition, rows));
	}
	
	public int getAllOldMessageCount() throws DBAccessException{
		String hql="select count(*) from Message m where receiver = ''";
		return getCount(hql, null);
	}
	
	public List findAllOldMessgeId() throws DBAccessException{
		String hql = "select id from Message m where receiver = ''";
		return query(hql);
	}
	
	public void dealOldMessage(Long id) throws DBAccessException{
		Message message = getMessagePO(id);
		if(message == null){
			return ;
		}
		String[] receivers = message.getAllReceiver().split(";");
		for (String receiverAndUserName : receivers) {
			String receiver = receiverAndUserName.substring(receiverAndUserName.indexOf("<") + 1, receiverAndUserName.length() - 1);
			String receiverUsername = receiverAndUserName.substring(0, receiverAndUserName.indexOf("<"));
			Message po = new Message();
			boolean removed = message.getStatus().toLowerCase().contains("<" + receiver.toLowerCase() + ">=" + 2);
			if(message.getStatus().equals("2")){
				removed = true;
			}
			if(removed){// 被删除的信件忽略
				continue;
			}
			if(receiver == null || receiver.isEmpty()){
				continue;
			}
			po.setContext(message.getContext());
			po.setSendDate(message.getSendDate());
			po.setSendFrom(message.getSendFrom());
			po.setSendUsername(message.getSendUsername());
			String oldStatus = message.getStatus();
			String status = oldStatus.toLowerCase().contains("<" + receiver.toLowerCase() + ">=" + 1) ? "1" : "0";
			if(oldStatus.equals("1")){
				status = "1";
			}else if (oldStatus.equals("0")){
				status = "0";
			}
			po.setStatus(status);
			po.setReceiver(receiver);
			po.setReceiverUserName(receiverUsername);
			po.setSubject(message.getSubject());
			po.setRefId(String.valueOf(message.getId()));
			po.setAllReceiver(message.getAllReceiver());
			addMessage(po);
		}
		delete(message);
	}
	/**
	 * 按照旧备份表中的收信人状态,处理数据库中对应的信件
	 * (1)旧备份中已删除的收信人,其信件在数据库中也删除
	 * (2)旧备份中已读的收信人,其信件在数据库中更新为已读
	 * @param para
	 * @throws DBAccessException
	 */
	public void dealOldMessageByBackup(Map para) throws DBAccessException {
		AppStoreDao dao = new AppStoreDao(getBB2Account());
		String backup = "20130529_messag";
		boolean b = dao.isTableExist(backup);
		if(!b){
			b = dao.isTableExist("backup_message");
			backup = "backup_message";
		}
		boolean dealed = dao.isAppTableColumnExist(backup,  "dealed");
		if(!dealed){
			String sql = " alter table " + backup + " add column dealed varchar(1)  default '0'";
			updateBySql(sql);
		}
		String sql = "select ii,context,subject,status,sendDate from " + backup + " where dealed = '0' and (receiver = '' or receiver = all_receiver) and ii = 10298";
		List list = queryMapWithSql(sql, null, 0, 10);
		
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			Map map = (Map) iterator.next();
			Long.valueOf(map.get("ii").toString());
			String context = (String) map.get("context");
			String subject = (String) map.get("subject");
			String status = (String) map.get("status");
			Date sendDate = (Date) map.get("sendDate");
			
			String hql = "from Message m where subject = :Subject and sendDate = :SendDate";
			HashMap parameters = new HashMap();
			parameters.put("Subject", subject);
			parameters.put("SendDate", sendDate);
			List pos = query(hql, parameters, 0, 1000);
			if(pos == null || pos.isEmpty()){
				continue;
			}
			for (Iterator iterator2 = pos.iterator(); iterator2.hasNext();) {
				Message po = (Message) iterator2.next();
				String receiver = po.getReceiver();
				if(!po.getContext().equals(context)){
					continue;
				}
				boolean removed = status.toLowerCase().contains("<" + receiver.toLowerCase() + ">=" + 2);
				if(removed){// 被删除的信件,在数据库中也需要被删除 
					delete(po);
					continue;
				}
				if(po.getStatus().toLowerCase().contains("<" + receiver.toLowerCase() + ">=" + 1)){
					po.setStatus("1");
					update(po);
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private int getMessagesCount(String receiver, String sendUserName,
			String sendFrom, boolean readId, String subject,
			String context, Date startDate, Date endDate, Map clientMap)
			throws DBAccessException {
		Date fDate = BB2Util.getDateWithMinTime(startDate);
		Date tDate = BB2Util.getDateWithMaxTime(endDate);
		String hql = "select count(*) from Message where 1=1 ";

		HashMap map = new HashMap();
		if (receiver != null && !receiver.trim().equals("")) {
			hql += " and receiver like :RECEIVER";
			map.put("RECEIVER", receiver.trim());
		}
		if (sendUserName != null && !sendUserName.trim().equals("")) {
			hql += " and sendUsername like :SENDUSERNAME ";
			map.put("SENDUSERNAME", sendUserName.trim());
		}

		if (clientMap != null && clientMap.get("isReceiver") != null) {
			boolean isReceiver = ((Boolean) clientMap.get("isReceiver"))
					.booleanValue();
			if (!isReceiver) {
				hql += " and removed=0 ";
			}
		}
		if (BB2Util.isNotEmptyString(sendFrom)) {
			hql += " and sendFrom like :SENDFROM ";
			map.put("SENDFROM", sendFrom + "%");
		}
		if (BB2Util.isNotEmptyString(context)) {
			hql += " and context like :CONTENT ";
			map.put("CONTENT", "%" + context + "%");
		}
		if (subject != null && !subject.equals("")) {
			hql += " and subject like :SUBJECT";
			map.put("SUBJECT", subject + "%");
		}
		if (startDate != null && endDate != null) {
			hql += " and sendDate between :FROMDATE and :TODATE ";
			map.put("FROMDATE", new Timestamp(fDate.getTime()));
			map.put("TODATE", new Timestamp(tDate.getTime()));
		} else if (startDate != null && endDate == null) {
			hql += " and sendDate >= :FROMDATE ";
			map.put("FROMDATE", new Timestamp(fDate.getTime()));
		} else if (startDate == null && endDate != null) {
			hql += " and sendDate <= :TODATE ";
			map.put("TODATE", new Timestamp(tDate.getTime()));
		}

		return getCount(hql, map);
	}

	public Collection<ServerUnReadMessageNotice> getServerUnReadMessageNotices(
			Date startTime, Date endTime) throws DBAccessException {
		HashMap<String, ServerUnReadMessageNotice> um=new HashMap<String, ServerUnReadMessageNotice>();
		String hql="from Message where status like :UNREAD ";
		HashMap map=new HashMap();
		map.put("UNREAD", "%>=0%");
		if (startTime != null && endTime != null) {
			hql+= " and sendDate between :FROMDATE and :TODATE ";
			map.put("FROMDATE", new Timestamp(startTime.getTime()));
			map.put("TODATE", new Timestamp(endTime.getTime()));
		} else if (startTime != null && endTime == null) {
			hql+= " and sendDate >= :FROMDATE ";
			map.put("FROMDATE", new Timestamp(startTime.getTime()));
		} else if (startTime == null && endTime != null) {
			hql+= " and sendDate <= :TODATE ";
			map.put("TODATE", new Timestamp(endTime.getTime()));
		}

		List<Message> ms=query(hql,map);
		
		for (Message m:ms){
			String[] vs=BB2Util.splitStrings(m.getStatus(), ";");
			for (String v:vs){
				if (v.matches("^<[0-9A-Za-z]{1,}>=0$")){
					String uname=v.substring(1, v.length()-3);
					if (!um.containsKey(uname)){
						um.put(uname, getServerUnReadMessageNoticeFor(uname));
					}
					um.get(uname).getContexts().add(m);
				}
			}
		}
		return um.values();
	}
	@SuppressWarnings("unchecked")
	private ServerUnReadMessageNotice getServerUnReadMessageNoticeFor(
			String username) throws DBAccessException {
		ServerUnReadMessageNotice res=new ServerUnReadMessageNotice(username);
		String hql="select emp.userName,emp.email,emp.mobile from EmployeeCard emp, BizboxUser user where user.refId=emp.id and user.userName=:UNAME";
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("UNAME", username);
		Object obj=queryObject(hql, map);
		if (obj!=null){
			Object[] values=(Object[])obj;
			if (values.length>0){
				res.setSystemUserName(values[0].toString());
			}
			if (values.length>1){
				res.setEmail(values[1].toString());
			}
			if (values.length>2){
				res.setMobile(values[2].toString());
			}			
		}
		return res;
	}
	
	public void flushCurrentHibernateSession() throws DBAccessException {
		super.flushCurrentSession();
	}

	public HashMap<BB2Part, BB2WeightInfoResult> getWeightInfo(HashSet<BB2Part> parts)
			throws DBAccessException {
		HashMap<BB2Part, BB2WeightInfoResult> res=new HashMap<BB2Part, BB2WeightInfoResult>();
		
		CompanySettingsDao dao=new CompanySettingsDao(getBB2Account());
		HashMap<String,BigDecimal> wuMap=dao.getWeightUnitRateToKG();
		
		BigDecimal weight=BigDecimal.ZERO;
		String weightUnit="";
		BigDecimal volume=BigDecimal.ZERO;
		String volumeUnit="";
		if (parts!=null && !parts.isEmpty()){
			for (BB2Part part:parts){
				BB2WeightInfoResult item=new BB2WeightInfoResult();
				weight=BigDecimal.ZERO;
				weightUnit="";
				volume=BigDecimal.ZERO;
				volumeUnit="";
				item.setPart(part);
				item.setWeight(weight);
				item.setWeightUnit(weightUnit);
				if (part.getPartNumber()==null || "".equals(part.getPartNumber().trim()) || "NA".equals(part.getPartNumber().trim().toUpperCase())){
					res.put(part, item);
					continue;
				} 
				PartBasicInfo pbinfo=getPartBasicInfo(part);
				if (pbinfo!=null){
					weight=new BigDecimal(pbinfo.getWeight());
					weightUnit=pbinfo.getWeightUnit();
					volume=pbinfo.getVolume();
					volumeUnit=pbinfo.getVolumeUnit();
				}
				BigDecimal rate=BigDecimal.ONE;
				if (wuMap.containsKey(weightUnit)){
					rate=wuMap.get(weightUnit);
				}
				item.setWeight(weight.multiply(rate).setScale(4, BigDecimal.ROUND_HALF_UP));
				item.setWeightUnit("kg");
				item.setVolume(volume);
				item.setVolumeUnit(volumeUnit);
				res.put(part, item);
			}			
		}
		return res;
	}

	@SuppressWarnings("unchecked")
	public String getVendorID(BB2Part part, Byte vendorIndex) throws DBAccessException {
		String id="";
		PartVendorPK pk=new PartVendorPK(part.getPartNumber(),part.getPartType(),vendorIndex);
		if (part.getPartFrom()!=null && "TOOL ROOM".equals(part.getPartFrom().trim().toUpperCase())){
			ToolVendorVO vo=new ToolDao(getBB2Account()).getPartVendorByPk(pk);
			if (vo!=null){
				id=vo.getVendorId();
			}
		}else{
			PartVendorVO vo=new PartDao(getBB2Account()).getPartVendorByPk(pk);
			if (vo!=null){
				id=vo.getVendorId();
			}
		}
		return id;
	}

	@SuppressWarnings("unchecked")
	public VendorPriceAgent getVendorPriceAgent(BB2Part part, BigDecimal qty, String vendorNumber) throws DBAccessException {
		VendorPriceAgent agent=new VendorQtyPriceDao(getBB2Account()).getVendorPriceAgent(part, qty, vendorNumber);
		
		if (agent==null){
			//以最后一次更新的单价为准
			String pv="PartVendor";
			if (part.getPartFrom()!=null && "TOOL ROOM".equals(part.getPartFrom().trim().toUpperCase())){
				pv="ToolVendor";
			}
			String hql="select vendorPrice,vendorCurrency from "+pv+" where pk.partNumber=:PN and pk.partType=:PA and vendorId=:ID order by effectiveDate desc";
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("PN", part.getPartNumber().trim().toUpperCase());
			map.put("PA", part.getPartType().trim().toUpperCase());
			map.put("ID", vendorNumber.trim().toUpperCase());
			Object obj=queryObject(hql, map);
			BigDecimal price=BigDecimal.ZERO;
			BigDecimal discount=BigDecimal.ZERO;
			String currency="RMB";
			if (obj!=null){
				Object[] items=(Object[])obj;
				if (items.length>0){
					price=new BigDecimal(items[0].toString());
				}
				if (items.length>1){
					currency=items[1].toString();                                                                             
				}
			}
			agent=new VendorPriceAgent();
			agent.setDiscount(discount);
			agent.setPrice(new Money(currency, price));
		}
		return agent;
	}

	public PartBasicInfo getPartBasicInfo(BB2Part part)
			throws DBAccessException {
		PartBasicInfo res=null;
		if (part.getPartFrom()!=null && part.getPartFrom().trim().toUpperCase().equals("TOOL ROOM")){
			res=new ToolDao(getBB2Account()).getToolBasicInfo(part.getPartPk());
		}else{
			res=new PartDao(getBB2Account()).getPartBasicInfo(part.getPartPk());			
		}
		return res;
	}

	public PartManufacturerAgent getPartManufacturerAgent(BB2Part part, Short manuIndex)
			throws DBAccessException {
		PartManufacturerAgent res=new PartManufacturerAgent();
		PartManufacturerPK pk=new PartManufacturerPK(part.getPartNumber(),part.getPartType(),manuIndex);
		if (part.getPartFrom()!=null && part.getPartFrom().trim().toUpperCase().equals("TOOL ROOM")){
			ToolManufacturerVO vo=new ToolDao(getBB2Account()).getToolManufacturerByPk(pk);
			if (vo!=null){
				res.setMfg(vo.getManufacturerName());
				res.setMpn(vo.getManufacturerPartNumber());
				res.setMpnRev(vo.getManufacturerPartRev());
			}
		}else{
			PartManufacturerVO vo=new PartDao(getBB2Account()).getPartManufacturerByPk(pk);
			if (vo!=null){
				res.setMfg(vo.getManufacturerName());
				res.setMpn(vo.getManufacturerPartNumber());
				res.setMpnRev(vo.getManufacturerPartRev());
			}			
		}
		return res;
	}

	public String getDCode(BB2Part part) throws DBAccessException {
		String pt="PartInventory";
		if (part.getPartFrom()!=null && "TOOL ROOM".equals(part.getPartFrom().trim().toUpperCase())){
			pt="ToolInventory";
		}
		String hql="select DCode from "+pt+" where pk.partNumber=:PN and pk.partType=:PA";
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		return (String)queryObject(hql, map);
	}

	public boolean isOrderItemExist(OrderPK pk) throws DBAccessException {
		if (pk==null || pk.getOrderNumber()==null || "".equals(pk.getOrderNumber().trim())){
			return false;
		}
		pk.setOrderNumber(pk.getOrderNumber().trim().toUpperCase());
		if (!pk.getOrderNumber().startsWith("W") && !pk.getOrderNumber().startsWith("S") && !pk.getOrderNumber().startsWith("P") && !pk.getOrderNumber().startsWith("MP") && 
				!pk.getOrderNumber().startsWith("Q") && !pk.getOrderNumber().startsWith("IR") && !pk.getOrderNumber().startsWith("TSH") ){
			return false;
		}
		if (pk.getItemNumber()==null || "".equals(pk.getItemNumber().trim()) ){
			return false;
		}
		pk.setItemNumber(pk.getItemNumber().trim().toUpperCase());
		String hql="select 0";
		HashMap<String, String> map=new HashMap<String, String>();
		if (pk.getOrderNumber().startsWith("W")){
			hql="select count(*) from WorkOrderItem where pk.workOrderNumber=:WO and pk.workOrderItemNumber=:WI";
			map.put("WO", pk.getOrderNumber());
			map.put("WI", pk.getItemNumber());
		}else if (pk.getOrderNumber().startsWith("S")){
			hql="select count(*) from SalesOrderItem where pk.salesOrderNumber=:SO and pk.salesOrderItemNumber=:SI";
			map.put("SO", pk.getOrderNumber());
			map.put("SI", pk.getItemNumber());
		}else if (pk.getOrderNumber().startsWith("P") || pk.getOrderNumber().startsWith("MP") ){
			hql="select count(*) from PurchaseOrderItem where pk.purchaseOrderNumber=:PO and pk.purchaseOrderItemNumber=:PI";
			map.put("PO", pk.getOrderNumber());
			map.put("PI", pk.getItemNumber());
		}else if (pk.getOrderNumber().startsWith("Q")) {
			hql = "select count(*) from QuoteItem "
				+ "where pk.quoteNumber = :QUOTENUMBER and pk.quoteItemNumber = :QUOTEITEMNUMBER ";
			map.put("QUOTENUMBER", pk.getOrderNumber());
			map.put("QUOTEITEMNUMBER", pk.getItemNumber());
			
		}else if (pk.getOrderNumber().startsWith("IR")){
			hql = "select count(*) from InspectionConformanceReportItem "
				+ "where pk.icrNumber = :ICRNUMBER and pk.icrItemNumber = :ICRITEMNUMBER ";
			map.put("ICRNUMBER", pk.getOrderNumber());
			map.put("ICRITEMNUMBER", pk.getItemNumber());
		}else if(pk.getOrderNumber().startsWith("TSH")){
			hql = "select count(*) from TransferShipperItem tsh " +
					"where tsh.pk.transferShipperNumber = :TS and pk.transferShipperItemNumber = :TSI ";
			map.put("TS", pk.getOrderNumber());
			map.put("TSI", pk.getItemNumber());
		}
		
		return isExist(hql, map);
	}

	/**
	 * 若公司设置了自动删除已阅件,则删除指定的消息
	 * @param idSet
	 * @throws DBAccessException
	 */
	public void deleteReveivedMessage(Set idSet) throws DBAccessException {
		if(idSet == null || idSet.size() < 1)
			return;
		CompanySettingsDao coDao = new CompanySettingsDao(getBB2Account());
		CompanyVO company = coDao.getCompanySettings();
		if(company == null)
			return;
		boolean auto_remove_received_notice = company.getExtBooleanProperty("auto_remove_received_notice");
		if(auto_remove_received_notice){
			String sql = " delete from message where ii in (:IDS) ";
			HashMap params = new HashMap();
			params.put("IDS", idSet.toArray());
			updateBySql(sql, params);
		}
	}
}
