/*
 * Sends one HTML email over SMTP with Apache Commons Email, using the public fields for server,
 * port, sender and security options. enviar builds an HtmlEmail from those fields, adds
 * recipients, blind copies and attachments, and sends it. It returns true on success, or prints
 * the stack trace and returns false on EmailException.
 */
package agil.id.supervisorioagil;

import java.io.File;

import org.apache.commons.mail.DefaultAuthenticator;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

public class Email {

    public String host = "mail.alerts.example";
    public String port = "25";
    public String userName = "ALARM - Supervisório";
    public String user = "alarm@alerts.example";
    public String pass = "changeme";
    public boolean ssl = false;
    public boolean tls = false;
    public boolean debug = false;
        
    public boolean enviar(String para, String assunto, String msg, File[] anexos, String cco) {
        HtmlEmail email = new HtmlEmail();        
        email.setHostName(host);
        // port is a string and must parse as an integer; otherwise Integer.valueOf throws
        // NumberFormatException, which the catch below does not cover.
        email.setSmtpPort(Integer.valueOf(port));
        if (ssl){
            email.setSSLCheckServerIdentity(true);
            email.setSSLOnConnect(true);
        }
        email.setAuthenticator(new DefaultAuthenticator(user, pass));
        // When both ssl and tls are set, this block runs second, so SSL on connect ends up off and
        // STARTTLS is used on the same port.
        if (tls){
            email.setSslSmtpPort(port);
            email.setStartTLSEnabled(true);
            email.setSSLOnConnect(false);
            email.setSSL(false);
            email.setTLS(true);
        }
        try {
            email.setFrom(user, userName);
            email.setDebug(debug);
            email.setSubject(assunto);
            email.setHtmlMsg(msg);
            // Recipients are separated by semicolons, and empty pieces, such as the middle one in
            // "a;;b", are skipped.
            String[] destinatarios = para.split(";");
            for (int i = 0; i < destinatarios.length; i++) {
                String destinatario = destinatarios[i];
                if (destinatario!=null && !destinatario.equals("")){
                    email.addTo(destinatario);
                }
                
            }
            // An empty cco adds no blind copies; otherwise it is split on semicolons like para.
            if (!cco.equals("")){
                String[] copiaOculta = cco.split(";");
                for (int i = 0; i < copiaOculta.length; i++) {
                    String copia = copiaOculta[i];
                    if(copia!=null && !copia.equals("")){
                        email.addBcc(copia);
                    }                
                }
            }
            if (anexos!=null){
                for (int i = 0; i < anexos.length; i++) {
                    File f = anexos[i];
                    if (f!=null){
                        email.attach(f);
                    }
                }
            }        
            // send returns the message id, which is printed.
            System.out.println(email.send());
        } catch (EmailException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }        

}
