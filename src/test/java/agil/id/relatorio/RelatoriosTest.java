// Tests of the reports, the chart reports and the CSV export of Relatorios, driven through FiltroRelatorio.
package agil.id.relatorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import agil.id.TesteBanco;
import agil.id.bdconnections.Postgres;
import agil.id.functions.Functions;
import agil.id.languane.Ingles;
import agil.id.languane.PortuguesBrasilDefault;
import agil.id.supervisorioagil.Principal;
import agil.id.updatedb.UpdateDB;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test waits on Swing windows that may never appear: esperar alone can poll for about 30 s
 * (300 × 100 ms), and several waits run per test. A 90-second limit on a separate thread stops a
 * stuck modal dialog from hanging the whole run.
 */
@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class RelatoriosTest {

    /**
     * Shared connection set once by banco. The sql helper and every report in the tests read the
     * same rows.
     */
    static Postgres db;

    @BeforeAll
    static void banco() throws Exception {
        db = TesteBanco.criar("teste_relatorios");
        // UpdateDB brings the schema up before any row is inserted.
        new UpdateDB(db);
        // These static fields of Principal are set to the test database, so code that reads them
        // works against these rows.
        Principal.db = db;
        Principal.fx = new Functions(db, null);
        sql("insert into proprietario (nome, cnpj) values (?, ?)", "Agil", "12.345.678/0001-90");
        sql("insert into slave (nome, endereco) values (?, ?)", "Medidor 1", 1);
        sql("insert into registrador (nome, endereco, unidade_medida, decimal) values (?, ?, ?, ?)", "Tensão", 0, "V", 1);
        // This second register is flagged excluido. filtroRecusaOKSemRegistradorEncontrado uses it
        // as id 2.
        sql("insert into registrador (nome, endereco, excluido) values (?, ?, ?)", "Corrente", 1, 1);
        // Value, time and excluido flag per reading of slave 1, register 1. The 999 at 10:00:20 is
        // flagged excluded and never appears below. The 300 on 11/03 only falls inside the two-day
        // period of the line chart.
        String[][] registros = {{"220", "2024-03-10 10:00:05", "0"}, {"999", "2024-03-10 10:00:20", "1"}, {"221.5", "2024-03-10 10:00:40", "0"},
            {"219", "2024-03-10 10:01:10", "0"}, {"225", "2024-03-10 11:00:30", "0"}, {"230", "2024-03-10 11:30:00", "0"}, {"300", "2024-03-11 08:00:00", "0"}};
        // Values go in as strings and are bound in order to valor, datahora and excluido.
        for (String[] r : registros) {
            sql("insert into registro (slave_id, registrador_id, valor, datahora, excluido) values (1, 1, ?, ?, ?)", r[0], r[1], r[2]);
        }
    }

    @Test
    void relatorioEGraficosMostramOMaiorValorDeCadaIntervalo() throws Exception {
        Principal.idioma = new PortuguesBrasilDefault();
        Relatorios r = new Relatorios();
        // Interval index 1 gives one row per minute. The 10:00 minute holds 220 at :05 and 221.5
        // at :40, so it yields a single row, 10:00:40 with 221.5.
        JasperPrint jp = emitir(r::relatorio, "10/03/2024 00:00:00", "10/03/2024 23:59:59", 1);
        // Index 1 is the header block. From index 2 come the three column titles, then date, value
        // and unit for each row.
        List<String> t = textos(jp);
        assertEquals("Relatorio", jp.getName());
        assertTrue(t.get(1).startsWith("Proprietário: Agil\nCNPJ: 12.345.678/0001-90\nEmissão: "));
        assertTrue(t.get(1).endsWith("\nPeríodo: 10/03/2024 00:00:00 até 10/03/2024 23:59:59\nEquipamento: Medidor 1\nRegistrador: Tensão"));
        // Expected numbers use one decimal in the default locale, matching the register's decimal
        // = 1 and whichever separator that locale uses.
        DecimalFormat d = new DecimalFormat("0.0");
        assertEquals(List.of("Data", "Valor", "Unidade", "10/03/2024 10:00:40", d.format(221.5), "V", "10/03/2024 10:01:10", d.format(219), "V",
                "10/03/2024 11:00:30", d.format(225), "V", "10/03/2024 11:30:00", d.format(230), "V"), t.subList(2, t.size()));

        // Index 2 groups by hour. The 10h readings 220, 221.5 and 219 give column 10:01:10 (the
        // latest time) with 221.5 (the largest value). The 11h readings give 11:30:00 with 230.
        CategoryPlot barras = grafico(emitir(r::graficoBarra, "10/03/2024 00:00:00", "10/03/2024 23:59:59", 2));
        assertTrue(barras.getRenderer() instanceof BarRenderer);
        assertEquals(List.of("10/03/2024 10:01:10", "10/03/2024 11:30:00"), barras.getDataset().getColumnKeys());
        assertEquals(List.of(221.5, 230.0), List.of(barras.getDataset().getValue(0, 0), barras.getDataset().getValue(0, 1)));

        // Several days by hour; the starting hour leaves out the readings of 10:00.
        CategoryPlot linhas = grafico(emitir(r::graficoLinha, "10/03/2024 10:01:00", "11/03/2024 23:59:59", 2));
        assertTrue(linhas.getRenderer() instanceof LineAndShapeRenderer);
        assertEquals(List.of("10/03/2024 10:01:10", "10/03/2024 11:30:00", "11/03/2024 08:00:00"), linhas.getDataset().getColumnKeys());
        // Third column: the single 11/03 reading at 08:00:00.
        assertEquals(300.0, linhas.getDataset().getValue(0, 2));
    }

    @Test
    void emInglesUsaOModeloEN() throws Exception {
        Principal.idioma = new Ingles();
        // Principal.idioma is static and read by the other tests, so finally puts Portuguese back
        // even when an assertion fails.
        try {
            JasperPrint jp = emitir(new Relatorios()::relatorio, "10/03/2024 00:00:00", "10/03/2024 23:59:59", 3);
            assertEquals("RelatorioEN", jp.getName());
            assertTrue(textos(jp).get(1).contains("\nPeriod: 10/03/2024 00:00:00 to 10/03/2024 23:59:59\nEquipment: Medidor 1\nRegister: Tensão"));
            // With index 3 the first row is dated 11:30:00, the day's last reading, so all of
            // 10/03 falls in that one row.
            assertEquals(List.of("Date", "Value", "Unit", "10/03/2024 11:30:00"), textos(jp).subList(2, 6));
        } finally {
            Principal.idioma = new PortuguesBrasilDefault();
        }
    }

    @Test
    void exportarCSVEscreveUmaLinhaPorIntervaloENadaSemLeituras(@TempDir Path dir) throws Exception {
        Principal.idioma = new PortuguesBrasilDefault();
        // A one-element array lets the helper thread's lambda hand the message back to the test
        // thread.
        String[] sucesso = new String[1];
        // The helper answers each window in the order exportarCSV opens them: filter, file
        // chooser, then the success message.
        filtrar("10/03/2024 00:00:00", "10/03/2024 23:59:59", "1", 1, () -> {
            JFileChooser fc = (JFileChooser) esperar(JFileChooser.class::isInstance);
            // Selection and approval are queued on the Swing thread rather than done from the
            // helper thread.
            SwingUtilities.invokeLater(() -> {
                // The name is given without an extension. The file read back is dados.csv.
                fc.setSelectedFile(dir.resolve("dados").toFile());
                fc.approveSelection();
            });
            JOptionPane aviso = (JOptionPane) esperar(JOptionPane.class::isInstance);
            sucesso[0] = (String) aviso.getMessage();
            SwingUtilities.invokeLater(() -> aviso.setValue(JOptionPane.OK_OPTION));
        });
        new Relatorios().exportarCSV();
        assertEquals("Arquivo emitido com sucesso!", sucesso[0]);
        // Lines are the title, the period, the header, then one line per minute. Values appear as
        // plain decimals with a dot, each field ends in a semicolon, and the file is read as
        // ISO-8859-1 because of "até".
        assertEquals(List.of("REGISTROS", "10/03/2024 00:00:00 até 10/03/2024 23:59:59", "Data Registro;Valor;Unidade;",
                "10/03/2024 10:00:40;221.5;V;", "10/03/2024 10:01:10;219.0;V;", "10/03/2024 11:00:30;225.0;V;", "10/03/2024 11:30:00;230.0;V;"),
                Files.readAllLines(dir.resolve("dados.csv"), StandardCharsets.ISO_8859_1));

        // The 2020 period has no readings. No follow-up is given, because a chooser or message
        // here would block exportarCSV until the timeout. The folder still holding only dados.csv
        // shows nothing was written.
        filtrar("01/01/2020 00:00:00", "01/01/2020 23:59:59", "1", 1, null);
        new Relatorios().exportarCSV();
        assertEquals(1, dir.toFile().list().length);
    }

    @Test
    void falhaNaConsultaAvisaEEscondeOAguarde() throws Exception {
        Principal.idioma = new PortuguesBrasilDefault();
        Relatorios r = new Relatorios();
        // An hour of 25 makes the report fail, driving its error path.
        filtrar("10/03/2024 25:00:00", "10/03/2024 23:59:59", "1", 1, null);
        // relatorio returns with the warning still showing, so the warning is read on this thread.
        r.relatorio();
        JOptionPane p = (JOptionPane) esperar(JOptionPane.class::isInstance);
        // Message and loading visibility are sampled while the warning still shows, and joined so
        // a failed assertion prints both.
        String aviso = p.getMessage() + " " + r.loading.isVisible();
        // Waiting for the close keeps esperar at the CSV step from finding this same pane again.
        SwingUtilities.invokeAndWait(() -> p.setValue(JOptionPane.OK_OPTION));
        assertTrue(aviso.startsWith("Falha ao emitir o relatório:") && aviso.endsWith(" false"), aviso);

        String[] avisoCSV = new String[1];
        // exportarCSV does not return until its warning is closed, so that pane is answered from
        // the helper thread.
        filtrar("10/03/2024 25:00:00", "10/03/2024 23:59:59", "1", 1, () -> {
            JOptionPane q = (JOptionPane) esperar(JOptionPane.class::isInstance);
            avisoCSV[0] = "" + q.getMessage();
            SwingUtilities.invokeLater(() -> q.setValue(JOptionPane.OK_OPTION));
        });
        r.exportarCSV();
        // Concatenating with "" turns a missing message into "null", which still fails the check
        // and prints.
        assertTrue(("" + avisoCSV[0]).startsWith("Falha ao emitir o relatório:") && !r.loading.isVisible(), avisoCSV[0]);
    }

    @Test
    void filtroRecusaOKSemRegistradorEncontrado() throws Exception {
        Principal.idioma = new PortuguesBrasilDefault();
        // A modal dialog: setVisible below blocks the test thread until it closes, so every click
        // comes from the rodar thread.
        FiltroRelatorio f = new FiltroRelatorio(null, true);
        String[] aviso = new String[1];
        rodar(() -> {
            // Waits until this very dialog instance is showing.
            esperar(f::equals);
            SwingUtilities.invokeLater(() -> {
                f.jEquipamentoId.setText("1");
                f.jRegistradorId.setText("2");  // excluded
                clicarOK(f);
            });
            JOptionPane p = (JOptionPane) esperar(JOptionPane.class::isInstance);
            // "true" shows the dialog is still open after the warning, so OK was refused.
            aviso[0] = p.getMessage() + " " + f.isShowing();
            SwingUtilities.invokeAndWait(() -> p.setValue(JOptionPane.OK_OPTION));
            // A second OK with register 1 closes the dialog and lets setVisible return with the
            // names filled in.
            SwingUtilities.invokeLater(() -> {
                f.jRegistradorId.setText("1");
                clicarOK(f);
            });
        });
        f.setVisible(true);
        assertEquals("Selecione um Registro true", aviso[0]);
        assertTrue(f.OK);
        assertEquals("Medidor 1 Tensão", f.jEquipamentoNome.getText() + " " + f.jRegistradorNome.getText());
    }

    /**
     * Like Runnable, but may throw checked exceptions, so helpers can call esperar and
     * invokeAndWait.
     */
    interface Acao {

        void executar() throws Exception;
    }

    /**
     * Binds the values by position: valores[i] goes to parameter i + 1.
     */
    static void sql(String sql, Object... valores) throws Exception {
        try (PreparedStatement ps = db.conn.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            ps.execute();
        }
    }

    /**
     * Exceptions on this thread are only printed. A failure here shows up as the test thread's
     * wait or assertion failing.
     */
    static void rodar(Acao a) {
        new Thread(() -> {
            try {
                a.executar();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }

    /** From another thread: fills the filter once it shows, clicks OK, then goes on with depois. */
    static void filtrar(String ini, String fin, String registrador, int intervalo, Acao depois) {
        // Runs on its own thread because the filter is modal and blocks the thread that asked for
        // the report.
        rodar(() -> {
            FiltroRelatorio f = (FiltroRelatorio) esperar(FiltroRelatorio.class::isInstance);
            // Example: "10/03/2024 00:00:00" splits into the date field "10/03/2024" and the time
            // field "00:00:00".
            SwingUtilities.invokeLater(() -> {
                f.jDataIni.setText(ini.split(" ")[0]);
                f.jHoraIni.setText(ini.split(" ")[1]);
                f.jDataFin.setText(fin.split(" ")[0]);
                f.jHoraFin.setText(fin.split(" ")[1]);
                f.jEquipamentoId.setText("1");
                f.jRegistradorId.setText(registrador);
                // intervalo is the combo box index, not a length of time.
                f.jIntervalo.setSelectedIndex(intervalo);
                clicarOK(f);
            });
            // depois runs on this same helper thread, after the click has only been queued.
            if (depois != null) {
                depois.executar();
            }
        });
    }

    /** Runs a report with this filter and returns what its viewer shows, closing the viewer. */
    static JasperPrint emitir(Runnable relatorio, String ini, String fin, int intervalo) throws Exception {
        // relatorio.run runs on the calling thread while the helper fills and confirms the filter.
        filtrar(ini, fin, "1", intervalo, null);
        relatorio.run();
        Visualizador v = (Visualizador) esperar(Visualizador.class::isInstance);
        v.dispose();
        // The viewer's jp field is still read after dispose.
        return v.jp;
    }

    /**
     * Matches the current language's BOTAO_OK text, so the click works under any Principal.idioma.
     */
    static void clicarOK(FiltroRelatorio f) {
        ((JButton) achar(f, c -> c instanceof JButton && ((JButton) c).getText().equals(Principal.idioma.BOTAO_OK))).doClick();
    }

    /**
     * Polls up to 300 times at 100 ms and returns the first match in Window.getWindows order.
     * Windows not showing are skipped, so closed dialogs and disposed viewers from earlier steps
     * are never returned.
     */
    static Component esperar(Predicate<Component> p) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                Component c = w.isShowing() ? achar(w, p) : null;
                if (c != null) {
                    return c;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("não apareceu");
    }

    /**
     * Depth-first search with the parent tested before its children; the first match wins. A
     * non-container has no children to search.
     */
    static Component achar(Component c, Predicate<Component> p) {
        if (p.test(c)) {
            return c;
        }
        for (Component filho : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            Component x = achar(filho, p);
            if (x != null) {
                return x;
            }
        }
        return null;
    }

    /**
     * Only page 1 is read, keeping the elements in the order the page lists them.
     */
    static List<String> textos(JasperPrint jp) {
        List<String> t = new ArrayList<>();
        for (JRPrintElement e : jp.getPages().get(0).getElements()) {
            if (e instanceof JRPrintText) {
                t.add(((JRPrintText) e).getFullText());
            }
        }
        return t;
    }

    /** The chart's plot, kept by Jasper's renderer in a private field. */
    static CategoryPlot grafico(JasperPrint jp) throws Exception {
        // The first image element on page 1 is taken as the chart.
        for (JRPrintElement e : jp.getPages().get(0).getElements()) {
            if (e instanceof JRPrintImage) {
                Object r = ((JRPrintImage) e).getRenderer();
                // getDeclaredField looks only in the renderer's own class and throws
                // NoSuchFieldException if that class declares no field named chart.
                Field f = r.getClass().getDeclaredField("chart");
                f.setAccessible(true);
                return ((JFreeChart) f.get(r)).getCategoryPlot();
            }
        }
        throw new AssertionError("sem gráfico");
    }
}
