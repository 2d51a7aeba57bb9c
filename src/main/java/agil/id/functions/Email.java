/*
 * Sends an HTML email over SMTP with Apache Commons Email, taking server, login and security
 * settings from public fields and message details from the arguments of enviar. enviar stores its
 * arguments on the object, copies them into final locals and starts a thread that builds and sends
 * the message. The call returns before sending finishes, and send errors reach only the console.
 */
package agil.id.functions;

import java.io.File;

import org.apache.commons.mail.DefaultAuthenticator;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

public class Email {

    public String host = "smtp.gmail.com";
    public String port = "465";
    public String userName = "";
    public String user = "sender@mail.example";
    public String pass = "YOUR_PASSWORD";
    /**
     * Inside the thread the security flags are applied in the order ssl, tls, starttls, and a
     * later block overrides an earlier one, so with tls and starttls both true the starttls block
     * leaves setTLS(false).
     */
    public boolean ssl = false, tls = false, starttls = false, debug = true;
    public String de, nomeDe;
    public String para, assunto, msg;
    public File[] anexos;

    public String cco;

    /**
     * Always returns true once the thread starts. The thread sends the sender, recipients, subject,
     * body and attachments given to this call, even when a later call on the same object follows.
     */
    public boolean enviar(String vde, String vnomeDe, String vpara, String vassunto, String vmsg, File[] vanexos, String vcco) {

        this.de = vde;
        this.nomeDe = vnomeDe;
        this.para = vpara;
        this.assunto = vassunto;
        this.msg = vmsg;
        this.anexos = vanexos;
        this.cco = vcco;

        if (this.cco == null) {
            this.cco = "";
        }

        // Only these message values are fixed per call. The thread reads host, port, the flags,
        // user, pass and userName from the fields when it runs, so changing them right after
        // enviar can affect this send.
        final String de = this.de, nomeDe = this.nomeDe, para = this.para, assunto = this.assunto, msg = this.msg, cco = this.cco;
        final File[] anexos = this.anexos;
        // Sending happens on a background thread; the result is always true
        Thread env = new Thread() {
            @Override
            public void run() {
                HtmlEmail email = new HtmlEmail();
                email.setHostName(host);
                // A port that is not a decimal integer throws NumberFormatException here, outside
                // the try, which ends the thread with no message sent.
                email.setSmtpPort(Integer.valueOf(port));

                if (ssl) {
                    email.setSSLCheckServerIdentity(true);
                    email.setSSLOnConnect(true);
                }

                email.setAuthenticator(new DefaultAuthenticator(user, pass));

                if (tls) {
                    email.setSslSmtpPort(port);
                    email.setStartTLSEnabled(true);
                    email.setSSLOnConnect(false);
                    email.setSSL(false);
                    email.setTLS(true);
                }

                if (starttls) {
                    email.setSslSmtpPort(port);
                    email.setStartTLSEnabled(true);
                    email.setSSLOnConnect(false);
                    email.setSSL(false);
                    email.setTLS(false);
                    email.setStartTLSRequired(false);
                }

                try {
                    // A null or empty sender falls back to the login account, with userName as the
                    // display name.
                    if (de == null || de.equals("")) {
                        email.setFrom(user, userName);
                    } else {
                        email.setFrom(de, nomeDe);
                    }
                    email.setDebug(debug);
                    email.setSubject(assunto);
                    email.setHtmlMsg(msg);
                    String[] destinatarios = para.split(";");

                    for (int i = 0; i < destinatarios.length; i++) {
                        String destinatario = destinatarios[i];
                        if (destinatario != null && !destinatario.equals("") && !destinatario.toLowerCase().equals("null")) {
                            email.addTo(destinatario);
                        }
                    }

                    // Turning a null cco into an empty string earlier lets this check run without
                    // a null test.
                    if (!cco.equals("")) {
                        String[] copiaOculta = cco.split(";");
                        for (int i = 0; i < copiaOculta.length; i++) {
                            String copia = copiaOculta[i];
                            if (copia != null && !copia.equals("") && !copia.equals("null")) {
                                email.addBcc(copia);
                            }
                        }
                    }

                    if (anexos != null) {
                        for (int i = 0; i < anexos.length; i++) {
                            File f = anexos[i];
                            if (f != null) {
                                email.attach(f);
                            }
                        }
                    }

                    // send returns the message ID, which is printed.
                    System.out.println(email.send());
                } catch (EmailException e) {
                    e.printStackTrace();
                }
            }
        };
        env.start();
        return true;
    }

}
