// Tests of the main window's reading pass and alarm: the meter stand-in on a socat pty pair, a test database and an SMTP server.
package agil.id.supervisorioagil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import agil.id.TesteBanco;
import agil.id.bdconnections.Postgres;
import agil.id.functions.Functions;
import agil.id.modbus.Master;
import agil.id.updatedb.UpdateDB;

import com.ghgande.j2mod.modbus.slave.ModbusSlave;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import medidor.MedidorSimulado;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.subethamail.smtp.server.SMTPServer;

/**
 * Tests depend on order: the alarm count builds on the first reading, and the meter is closed
 * last.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PrincipalTest {

    static Postgres db;
    static Process socat;
    static ModbusSlave medidor;
    static Master master;
    static SMTPServer smtp;
    static List<String> mensagens = new CopyOnWriteArrayList<>();
    static Principal principal;

    @BeforeAll
    static void iniciar() throws Exception {
        // US locale makes the displays show "2305.0" and "15.00" with a dot.
        Locale.setDefault(Locale.US);
        db = TesteBanco.criar("teste_principal");
        new UpdateDB(db);
        // socat links two pseudo-terminals, so bytes written to one are read from the other. The
        // loop waits until both links exist.
        socat = new ProcessBuilder("socat", "pty,link=/tmp/principal-a,raw,echo=0", "pty,link=/tmp/principal-b,raw,echo=0").start();
        while (!new File("/tmp/principal-a").exists() || !new File("/tmp/principal-b").exists()) {
            Thread.sleep(50);
        }
        // The readings asserted below come from it: 2305 in register 10 and 15 in register 11 of
        // slave 7.
        medidor = MedidorSimulado.iniciar(new String[]{"/tmp/principal-a", "7", "10", "2305", "7", "11", "15"});
        master = new Master("/tmp/principal-b");
        assertTrue(master.Start());
        // Port 0 takes any free port. Each message is stored as recipient and body, in a list safe
        // for the server's threads.
        smtp = SMTPServer.port(0).messageHandler((c, de, para, dados) -> mensagens.add(para + "\n" + new String(dados))).build();
        smtp.start();
        Functions fx = new Functions(null, null);
        // A missing port makes Principal's own connection fail. The 3600 s interval keeps it from
        // retrying, so readings happen only through lerEquipamentos with this master.
        fx.setConfig("porta", "/tmp/principal-nao-existe");
        fx.setConfig("intervalo_leitura", "3600");
        fx.setConfig("smtp_porta", "" + smtp.getPortAllocated());
        db.sql_insert("insert into proprietario (nome, email) values ('P', 'dono@teste.example')");
        db.sql_insert("insert into slave (nome, endereco) values ('Medidor', 7)");
        // Tensao, max 2500, has alarm on with tolerance 1; Corrente has no alarm. Decimals 1 and 2
        // give "2305.0 V" and "15.00 A".
        db.sql_insert("insert into registrador (nome, endereco, min, max, decimal, unidade_medida, alarme, tolerancia)"
                + " values ('Tensao', 10, 0, 2500, 1, 'V', 1, 1), ('Corrente', 11, 0, 100, 2, 'A', 0, 0)");
        principal = new Principal(db, 1, 101);
    }

    @AfterAll
    static void parar() {
        master.Destroy();
        medidor.close();
        socat.destroy();
        smtp.stop();
        principal.dispose();
        db.desconectar();
    }

    /** The status line followed by every display, once the Swing thread has shown what was sent to it. */
    static String tela() throws Exception {
        StringBuilder t = new StringBuilder();
        // Reading inside invokeAndWait means display updates queued earlier have already run.
        SwingUtilities.invokeAndWait(() -> {
            t.append(principal.jStatus.getText());
            for (JLabel l : principal.displays.values()) {
                t.append("|").append(l.getText());
            }
        });
        return t.toString();
    }

    static int linhas(String sql) {
        return db.getRows(db.listar(sql));
    }

    static void ler(int valor) {
        // Sets Tensao (slave 7, register 10), then runs one reading pass.
        medidor.getProcessImage(7).getRegister(10).setValue(valor);
        principal.lerEquipamentos(master);
    }

    @Test
    @Order(1)
    void guardaEMostraCadaRegistradorComStatusOK() throws Exception {
        // Waits up to 10 s for the failure status from Principal's own connection attempt.
        long fim = System.currentTimeMillis() + 10000;
        while (!tela().equals("STATUS: FALHA DE CONEXÃO COM A PORTA SERIAL - TENTANDO NOVAMENTE EM 3600s") && System.currentTimeMillis() < fim) {
            Thread.sleep(100);
        }
        assertEquals("STATUS: FALHA DE CONEXÃO COM A PORTA SERIAL - TENTANDO NOVAMENTE EM 3600s", tela());
        principal.lerEquipamentos(master);
        String tela = tela();
        assertTrue(tela.startsWith("STATUS: OK|"), tela);
        assertTrue(tela.contains("Medidor - Tensao: 2305.0 V") && tela.contains("Medidor - Corrente: 15.00 A"), tela);
        // Counts the stored rows whose value matches each register: 2305 for address 10, 15
        // otherwise.
        assertEquals(2, linhas("select * from registro r join registrador g on g.id = r.registrador_id"
                + " where r.slave_id = 1 and r.valor = case g.endereco when 10 then 2305 else 15 end"));
    }

    @Test
    @Order(2)
    void alarmaQuandoPassaDaToleranciaUmaVezPorSequencia() throws Exception {
        // 2600 is the first reading over max 2500, so no alarm yet. 2700, the second in a row,
        // raises one. 2800 adds none; 2000 ends the run. The next run raises its alarm at 2900,
        // its second reading over.
        ler(2600);
        assertEquals(0, linhas("select * from alarme_registrador_slave"));
        ler(2700);
        assertEquals(1, linhas("select * from alarme_registrador_slave where registrador_id = 1 and slave_id = 1"));
        ler(2800);
        ler(2000);
        ler(2600);
        assertEquals(1, linhas("select * from alarme_registrador_slave"));
        ler(2900);
        assertEquals(2, linhas("select * from alarme_registrador_slave"));
        long fim = System.currentTimeMillis() + 10000;
        while (mensagens.size() < 2 && System.currentTimeMillis() < fim) {
            Thread.sleep(100);
        }
        // The extra wait gives a third message time to arrive, so a count of 2 is not just read
        // too early.
        Thread.sleep(500);
        assertEquals(2, mensagens.size());
        assertTrue(mensagens.get(0).startsWith("dono@teste.example\n") && mensagens.get(0).contains("Medidor")
                && mensagens.get(0).contains("Tensao") && mensagens.get(0).contains("2700.0"), mensagens.get(0));
        assertTrue(mensagens.get(1).contains("2900.0"), mensagens.get(1));
    }

    @Test
    @Order(3)
    void falhaDeLeituraComOMedidorFechado() throws Exception {
        // With the meter closed, the next pass fails to read and the status reports it.
        medidor.close();
        principal.lerEquipamentos(master);
        assertEquals("STATUS: FALHA DE LEITURA", tela().split("\\|")[0]);
    }
}
