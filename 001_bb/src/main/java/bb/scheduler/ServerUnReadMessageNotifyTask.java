/*
 * For each notice the common DAO returns for the window ending now, the task logs the user's
 * unread count and sends them one notice listing those messages. The per-user log lines form the
 * task's result.
 */
package bb.scheduler;

import bb.access.dao.BB2CommonDao;
import bb.access.po.Message;
import bb.common.BB2Notice;
import bb.common.BB2Util;
import bb.common2.ServerUnReadMessageNotice;

import java.util.Collection;
import java.util.Date;

/**
 * Mails each user the subjects of the messages sent to them since the last successful run (or
 * since the start of today) that they have not read yet.
 */
public class ServerUnReadMessageNotifyTask extends BB2ReadSchedulerTask {

	public ServerUnReadMessageNotifyTask(TaskTime time, String system, String name, String description) {
		super(time, system, name, description);
	}

	protected BB2TaskResult read() {
		try {
			Date to = new Date();
			// With no getIi() there is no run history to look up, so the window starts at midnight
			// today: at 14:30 with no earlier success it covers 00:00 to 14:30.
			Date from = getIi() == null ? null : BB2TaskLogger.getLogger(getAccount().getSystem()).getLastestSuccessDateById(getIi());
			if (from == null)
				from = BB2Util.getDateWithMinTime(to);
			Collection<ServerUnReadMessageNotice> notices = new BB2CommonDao(getAccount()).getServerUnReadMessageNotices(from, to);
			StringBuffer log = new StringBuffer();
			for (ServerUnReadMessageNotice n : notices) {
				log.append(n.getUserName()).append(": ").append(n.getContexts().size()).append(" unread\n");
				// A user with no email address is still counted in the log but is sent no mail.
				if (BB2Util.isEmptyString(n.getEmail()))
					continue;
				StringBuffer text = new StringBuffer();
				// Each message becomes one line, and the lines are joined with <br>.
				for (Message m : n.getContexts()) {
					text.append(m.getSendDate()).append(" ").append(m.getSendFrom()).append(": ").append(m.getSubject()).append("<br>");
				}
				BB2Notice notice = new BB2Notice();
				notice.setNeedReply(false);
				notice.setSubject(n.getContexts().size() + " unread messages");
				notice.setNoticeText(text.toString());
				notice.setSentTo(new String[] { n.getEmail() });
				BB2TaskMailer.getMailer(getAccount().getSystem()).send(notice);
			}
			return new BB2TaskResult(true, log.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return new BB2TaskResult(false, e.getMessage());
		}
	}
}
