// Tests of the start: main through the connection and activation dialogs up to the main window, and the activation's refusals.
package agil.id.supervisorioagil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import agil.id.TesteBanco;
import agil.id.bdconnections.Postgres;
import agil.id.functions.Functions;
import agil.id.languane.Espanhol;
import agil.id.languane.PortuguesBrasilDefault;
import agil.id.serialnumber.SerialNumber;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class InicioTest {

    /** Waits for a showing window of the given class. */
    static <T extends Window> T esperar(Class<T> tipo) throws InterruptedException {
        // Up to 600 tries at 100 ms, about a minute, for a showing window of that class.
        for (int i = 0; i < 600; i++) {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) {
                    return tipo.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError(tipo.getSimpleName() + " não apareceu");
    }

    /** Waits for the message dialog of a JOptionPane, closes it and returns its text. */
    static String fecharMensagem() throws Exception {
        for (int i = 0; i < 600; i++) {
            for (Window w : Window.getWindows()) {
                // A message dialog is recognised as a showing JDialog whose content pane's first
                // child is a JOptionPane.
                if (w instanceof JDialog d && d.isShowing() && d.getContentPane().getComponent(0) instanceof JOptionPane p) {
                    // Disposing on the Swing thread and waiting ends the modal call that showed
                    // the dialog before the test goes on.
                    SwingUtilities.invokeAndWait(d::dispose);
                    return p.getMessage().toString();
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("mensagem não apareceu");
    }

    /** Clicks later on the EDT, since the click may open a modal message. */
    static void clicar(javax.swing.AbstractButton b) {
        // Queued so the test thread never blocks inside a modal message the click may open.
        SwingUtilities.invokeLater(b::doClick);
    }

    @Test
    void iniciaPelaConexaoEAvaliacaoAteAJanelaPrincipal() throws Exception {
        // Starts from no config file, then stores a wrong password before main runs.
        new File(Functions.ARQUIVO_CONFIG).delete();
        Functions fx = new Functions(null, null);
        fx.setConfig("dbpassword", "errada");
        // The script is copied from the project folder given by the basedir property. It is gone
        // once the start has finished.
        Files.copy(Paths.get(System.getProperty("basedir"), "src/main/sql/agildata_supervisorio.sql"), Paths.get("agildata_supervisorio.sql"), StandardCopyOption.REPLACE_EXISTING);
        Postgres adm = TesteBanco.conectar("postgres");
        // Dropping the database with FORCE makes the start create it anew.
        adm.sql_insert("DROP DATABASE IF EXISTS agildata_supervisorio WITH (FORCE)");
        adm.desconectar();
        // main runs on its own thread because its dialogs are modal.
        new Thread(() -> AgilIdSupervisorioagil.main(new String[0])).start();

        ConexaoBancoDados conexao = esperar(ConexaoBancoDados.class);
        assertEquals("localhost", conexao.jHost.getText());
        assertEquals("5432", conexao.jPorta.getText());
        // A second wrong password gives the connection error. The dialog stays open, OK stays
        // false and the stored "errada" is unchanged.
        conexao.jSenha.setText("outra");
        clicar(conexao.jOK);
        assertTrue(fecharMensagem().contains("Não foi possível conectar"));
        assertTrue(conexao.isShowing());
        assertFalse(conexao.OK);
        assertEquals("errada", fx.getConfig("dbpassword", ""));
        // "admin" connects and, as checked below, is saved.
        conexao.jSenha.setText("admin");
        clicar(conexao.jOK);

        AtivacaoSerial ativacao = esperar(AtivacaoSerial.class);
        // The read-only key shown matches a new SerialNumber's installation key.
        assertEquals(new SerialNumber().getChaveInstalacao(), ativacao.jChave.getText());
        assertFalse(ativacao.jChave.isEditable());
        clicar(ativacao.jTrial);

        Principal principal = esperar(Principal.class);
        SwingUtilities.invokeAndWait(principal::dispose);
        // After the start the script file is gone, the password is saved and a single proprietario
        // named SUPERVISORIO exists.
        assertFalse(new File("agildata_supervisorio.sql").exists());
        assertEquals("admin", fx.getConfig("dbpassword", ""));
        Postgres db = TesteBanco.conectar("agildata_supervisorio");
        ResultSet rs = db.listar("select nome from proprietario");
        assertEquals(1, db.getRows(rs));
        assertEquals("SUPERVISORIO", rs.getString("nome"));
        db.desconectar();
    }

    @Test
    void recusaSerialVazioMalFormadoOuInvalido() throws Exception {
        AtivacaoSerial ativacao = new AtivacaoSerial(null, true, new SerialNumber());
        // setVisible blocks on a modal dialog, so it runs on its own thread.
        new Thread(() -> ativacao.setVisible(true)).start();
        esperar(AtivacaoSerial.class);
        // Serial, then a fragment of the expected message: empty, malformed, and well-formed but
        // invalid for this installation.
        String[][] casos = {{"", "Informe"}, {"XYZ", "formato"}, {"AABBCC1-1-DDEEFF-1-1", "inválido para esta"}};
        for (String[] caso : casos) {
            ativacao.jSerial.setText(caso[0]);
            clicar(ativacao.jAtivar);
            assertTrue(fecharMensagem().contains(caso[1]), caso[0]);
            assertTrue(ativacao.isShowing());
            assertFalse(ativacao.OK);
        }
        clicar(ativacao.jCancelar);
        // Gives the cancel up to 5 s to close the dialog.
        for (int i = 0; i < 50 && ativacao.isShowing(); i++) {
            Thread.sleep(100);
        }
        assertFalse(ativacao.isShowing());
        assertFalse(ativacao.OK || ativacao.PROCED_TRIAL);
    }

    @Test
    void idiomaDoArquivoDeConfiguracaoEmUTF8() throws Exception {
        assertInstanceOf(PortuguesBrasilDefault.class, Principal.idioma); // loaded before, so the other tests keep Portuguese
        // "Español" only matches when the file is read as UTF-8.
        Files.writeString(Paths.get(Functions.ARQUIVO_CONFIG), "idioma=Español\n");
        assertInstanceOf(Espanhol.class, Principal.carregarIdioma());
        // Rewriting the file through setConfig must keep the non-ASCII value intact.
        new Functions(null, null).setConfig("host", "localhost");
        assertTrue(Files.readString(Paths.get(Functions.ARQUIVO_CONFIG)).contains("idioma=Español"));
        new File(Functions.ARQUIVO_CONFIG).delete();
    }
}
