package com.telvelix.mailservices;

import com.telvelix.PosLog;
import com.telvelix.config.AppConfig;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class MailService {

	/**
	 * Mails the POS log file to the address the request names, through the SMTP server of the
	 * settings smtp_host, smtp_port and smtp_sender. Failures are logged.
	 */
	public static void doSendEmailPosLogFile(String requestJson) {
		String email = new JSONObject(requestJson).optString("email"); //$NON-NLS-1$
		if (StringUtils.isBlank(email)) {
			PosLog.error(MailService.class, "Log file request without an email address."); //$NON-NLS-1$
			return;
		}
		try {
			Properties properties = new Properties();
			properties.put("mail.smtp.host", StringUtils.defaultString(AppConfig.getString("smtp_host"), "localhost")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			properties.put("mail.smtp.port", StringUtils.defaultString(AppConfig.getString("smtp_port"), "25")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			properties.put("mail.smtp.connectiontimeout", "5000"); //$NON-NLS-1$ //$NON-NLS-2$
			MimeMessage message = new MimeMessage(Session.getInstance(properties));
			message.setFrom(new InternetAddress(StringUtils.defaultString(AppConfig.getString("smtp_sender"), "pos@localhost"))); //$NON-NLS-1$ //$NON-NLS-2$
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(email));
			message.setSubject("POS log file"); //$NON-NLS-1$
			MimeBodyPart text = new MimeBodyPart();
			text.setText("The POS log file is attached."); //$NON-NLS-1$
			MimeBodyPart attachment = new MimeBodyPart();
			attachment.attachFile(PosLog.getLogFile());
			message.setContent(new MimeMultipart(text, attachment));
			Transport.send(message);
			PosLog.info(MailService.class, "Log file sent to " + email); //$NON-NLS-1$
		} catch (Exception e) {
			PosLog.error(MailService.class, e);
		}
	}
}
