/*
 * JUnit tests for sync logging, id lookups, connection settings, two e-mail senders and chart
 * building. Most run against real services: a database freshly built by TesteBanco, or an
 * in-process SMTP server on a free port. Each test starts and stops its own resources, so they do
 * not depend on run order. The database test needs a local PostgreSQL server that accepts the
 * login TesteBanco uses.
 */
package agil.id.bdconnections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import agil.id.TesteBanco;
import agil.id.grafico.GraficoTipo;
import agil.id.grafico.JGrafico;
import agil.id.supervisorioagil.Email;

import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.XYPlot;
import org.junit.jupiter.api.Test;
import org.subethamail.smtp.server.SMTPServer;

/** The public calls that nothing in the program calls yet. */
class ChamadasPublicasTest {

    @Test
    void registroDeSincronizacao() throws Exception {
        Postgres db = TesteBanco.criar("teste_sincronizacao");
        db.sql_insert("insert into slave (nome) values ('A'), ('B')");
        // Per the assertions below, a registered insert stores the new row's id with tipo 0 and an
        // empty command, and an update stores its command text with tipo 1 and id 0. The insert
        // into sincronizacao_registros itself is not recorded, so two rows result.
        db.geraSincronizacao("insert into slave (nome) values ('B')");
        db.geraSincronizacao("update slave set nome = 'C' where id = 1");
        db.geraSincronizacao("insert into sincronizacao_registros (tabela) values ('x')");
        ResultSet rs = db.listar("select tabela, tabela_id, tipo, comando from sincronizacao_registros order by id");
        // getRows leaves the cursor on the first row, since that row is read next without calling
        // next; listar does the same further down.
        assertEquals(2, db.getRows(rs));
        assertEquals("slave 2 0 ", rs.getString(1) + " " + rs.getString(2) + " " + rs.getInt(3) + " " + rs.getString(4));
        rs.next();
        assertEquals("slave 0 1 update slave set nome = 'C' where id = 1", rs.getString(1) + " " + rs.getString(2) + " " + rs.getInt(3) + " " + rs.getString(4));

        // With banco_id_seq empty, getIdSinc gives "0"; after one row is inserted there, it gives
        // "1".
        assertEquals("0", db.getIdSinc());
        db.sql_insert("insert into banco_id_seq (numero, meu) values (1, 1)");
        assertEquals("1", db.getIdSinc());
        assertEquals("1", db.ultimoIdWithSinc("slave"));
        assertEquals("2", db.ultimoId("slave"));

        // The flag of sql_insert registers the insert; a dropped connection is opened again.
        assertTrue(db.sql_insert("insert into slave (nome) values ('D')", true));
        rs = db.listar("select tabela, tabela_id, tipo from sincronizacao_registros order by id desc");
        assertEquals("slave 3 0", rs.getString(1) + " " + rs.getString(2) + " " + rs.getInt(3));
        // The connection is closed underneath the Postgres; ultimoId still answers 3, the id of
        // row D.
        db.conn.close();
        assertEquals("3", db.ultimoId("slave"));
        // An unknown table gives an empty string rather than an exception.
        assertEquals("", db.ultimoId("tabela_inexistente"));
        db.desconectar();

        // The database and the port asked for are the ones used.
        Postgres outro = new Postgres("teste_sincronizacao");
        outro.senha = "admin";
        assertTrue(outro.conectar());
        outro.desconectar();
        // Nothing is expected to listen on port 1, so conectar returning false shows that setPorta
        // is honoured.
        outro.setPorta("1");
        assertFalse(outro.conectar());
    }

    @Test
    void emailDoAlarmeEnviaCadaChamadaComoFoiFeita() throws Exception {
        List<String> recebidos = new CopyOnWriteArrayList<>();
        // Port 0 lets the server pick a free port, read back with getPortAllocated. Each message
        // is recorded as its sender, recipients and raw data.
        SMTPServer smtp = SMTPServer.port(0).messageHandler((ctx, de, para, dados) -> recebidos.add(de + " " + para + " " + new String(dados))).build();
        smtp.start();
        agil.id.functions.Email email = new agil.id.functions.Email();
        email.host = "localhost";
        email.port = "" + smtp.getPortAllocated();
        // With a null sender, the assertion below expects a default sender to be filled in.
        email.enviar(null, null, "a@teste.example", "um", "um", null, null);
        email.enviar("alarme@teste.example", "Alarme", "b@teste.example", "dois", "dois", null, null);
        // Delivery is asynchronous, so the test polls up to 100 times at 100 ms, about 10 seconds,
        // for both messages.
        for (int i = 0; i < 100 && recebidos.size() < 2; i++) {
            Thread.sleep(100);
        }
        smtp.stop();
        assertTrue(recebidos.stream().anyMatch(m -> m.startsWith("sender@mail.example a@teste.example") && m.contains("Subject: um")), "" + recebidos);
        assertTrue(recebidos.stream().anyMatch(m -> m.startsWith("alarme@teste.example b@teste.example") && m.contains("Subject: dois")), "" + recebidos);
    }

    @Test
    void emailSimplesEntregaOuFalha() {
        List<String> recebidos = new CopyOnWriteArrayList<>();
        SMTPServer smtp = SMTPServer.port(0).messageHandler((ctx, de, para, dados) -> recebidos.add(new String(dados))).build();
        smtp.start();
        // This is the Email class from the supervisorioagil package, not the functions one used
        // above, and its enviar takes fewer arguments and returns a boolean.
        Email email = new Email();
        email.host = "localhost";
        email.port = "" + smtp.getPortAllocated();
        // Addresses separated by semicolons, with an empty entry between them, arrive as one
        // message whose To header lists both addresses separated by a comma.
        assertTrue(email.enviar("a@teste.example;;b@teste.example", "Alarme", "<b>valor</b>", null, ""));
        // The server is stopped before the second send, so that call must report false rather than
        // throw.
        smtp.stop();
        assertEquals(1, recebidos.size());
        assertTrue(recebidos.get(0).contains("To: a@teste.example, b@teste.example"));
        assertFalse(email.enviar("a@teste.example", "Alarme", "x", null, ""));
    }

    @Test
    void graficosDeLinhaBarraETempo() {
        JGrafico grafico = new JGrafico();
        // Each row holds a value and then its category label; three rows give three bar columns.
        grafico.setDados(new Object[][]{{1.5, "jan"}, {2.5, "fev"}, {3.5, "mar"}});
        grafico.Formato = GraficoTipo.TIPO_GRAFICO_BARRA;
        grafico.Gerar();
        assertEquals(3, ((CategoryPlot) grafico.Chart.getPlot()).getDataset().getColumnCount());
        // The dataset is cleared before switching to a time series, whose rows hold a value and
        // then a yyyy-MM-dd date; two rows give two items in series 0.
        grafico.clearDataSet();
        grafico.addTimeSerie(new Object[][]{{1.0, "2026-01-01"}, {2.0, "2026-01-02"}}, "kWh");
        grafico.GerarTimeSerie();
        assertEquals(2, ((XYPlot) grafico.Chart.getPlot()).getDataset().getItemCount(0));
    }
}
