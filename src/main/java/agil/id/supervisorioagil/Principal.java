// Main window: the Reports menu, a status line and one display per register read, fed by the meter reading loop, which also raises the alarms.
package agil.id.supervisorioagil;

import agil.id.bdconnections.Postgres;
import agil.id.functions.Email;
import agil.id.functions.Functions;
import agil.id.languane.Alemao;
import agil.id.languane.Espanhol;
import agil.id.languane.Idiomas;
import agil.id.languane.Ingles;
import agil.id.languane.PortuguesBrasilDefault;
import agil.id.modbus.Master;
import agil.id.relatorio.Relatorios;

import com.serotonin.modbus4j.BatchResults;
import com.serotonin.modbus4j.exception.ErrorResponseException;
import com.serotonin.modbus4j.exception.ModbusTransportException;

import java.awt.BorderLayout;
import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * db, fx and idioma are static and read by other classes, for example FiltroRelatorio uses
 * Principal.db and Principal.idioma. db and fx are set only in the constructor, so those readers
 * need a Principal to have been built first.
 */
public class Principal extends javax.swing.JFrame {

    public static Postgres db;
    public static Functions fx;
    /**
     * Runs when the class loads, before any constructor, with a Functions that has no database,
     * because reading the settings file needs none.
     */
    public static PortuguesBrasilDefault idioma = carregarIdioma();
    /**
     * The upper bound on how many equipment rows each pass reads, used as the SQL limit.
     */
    int numeroEquipamentos;
    JLabel jStatus = new JLabel();
    JPanel jDisplays = new JPanel();
    /** One display per "slave id_registrador id", touched only on the Swing thread. */
    Map<String, JLabel> displays = new HashMap<>();
    /** Consecutive out-of-range readings per "slave id_registrador id", touched only by the reading pass. */
    Map<String, Integer> foraDaFaixa = new HashMap<>();

    public Principal(Postgres vdb, int numeroEquipamentos, int versao) {
        db = vdb;
        // Replaces the static fx each time a Principal is built.
        fx = new Functions(db, null);
        this.numeroEquipamentos = numeroEquipamentos;
        setTitle(idioma.TITULO_APLICACAO);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        JMenu relatorios = new JMenu(idioma.PRINCIPAL_MENU_RELATORIOS);
        // Each menu choice builds a fresh Relatorios, so no report state carries over between
        // choices.
        item(relatorios, idioma.PRINCIPAL_MENU_RELATORIOS_POR_REGISTRADOR).addActionListener(e -> new Relatorios().relatorio());
        item(relatorios, idioma.PRINCIPAL_MENU_RELATORIOS_GRAFICO_BARRAS).addActionListener(e -> new Relatorios().graficoBarra());
        item(relatorios, idioma.PRINCIPAL_MENU_RELATORIOS_GRAFICO_LINHAS).addActionListener(e -> new Relatorios().graficoLinha());
        item(relatorios, idioma.PRINCIPAL_MENU_RELATORIOS_EXPORTAR).addActionListener(e -> new Relatorios().exportarCSV());
        JMenuBar barra = new JMenuBar();
        barra.add(relatorios);
        setJMenuBar(barra);
        jDisplays.setLayout(new BoxLayout(jDisplays, BoxLayout.Y_AXIS));
        jDisplays.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jStatus.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        jStatus.setText(idioma.PRINCIPAL_STATUS_TITLE + ": " + idioma.PRINCIPAL_STATUS_INICIANDO);
        add(new JScrollPane(jDisplays), BorderLayout.CENTER);
        add(jStatus, BorderLayout.SOUTH);
        setSize(700, 500);
        setLocationRelativeTo(null);
        // Reading runs off the Swing thread, so blocking serial I/O and sleeps never freeze the
        // window. As a daemon thread it does not keep the JVM alive once the window exits.
        Thread leitura = new Thread(this::ler);
        leitura.setDaemon(true);
        leitura.start();
    }

    /**
     * An unknown or missing idioma value, including the empty default, falls back to Brazilian
     * Portuguese.
     */
    static PortuguesBrasilDefault carregarIdioma() {
        String nome = new Functions(null, null).getConfig("idioma", "");
        if (nome.equals(Idiomas.LanguaneEnglish)) {
            return new Ingles();
        } else if (nome.equals(Idiomas.LanguaneEspanhol)) {
            return new Espanhol();
        } else if (nome.equals(Idiomas.LanguaneAlemao)) {
            return new Alemao();
        }
        return new PortuguesBrasilDefault();
    }

    JMenuItem item(JMenu menu, String texto) {
        return menu.add(new JMenuItem(texto));
    }

    /** The reading loop: opens the port, retrying until it opens, then reads every intervalo_leitura seconds. */
    void ler() {
        Master master = new Master(fx.getConfig("porta", "/dev/ttyUSB0"));
        // Each serial parameter defaults to the value Master already holds, so only keys present
        // in the settings change it; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException on this thread.
        master.setBaudRate(Integer.valueOf(fx.getConfig("bits_segundo", "" + master.getBaudRate())));
        master.setDataBits(Integer.valueOf(fx.getConfig("bits_dados", "" + master.getDataBits())));
        master.setStopBits(Integer.valueOf(fx.getConfig("bits_parada", "" + master.getStopBits())));
        master.setParity(Integer.valueOf(fx.getConfig("paridade", "" + master.getParity())));
        // Seconds between passes and between port retries; for example, 5 gives sleeps of 5000 ms.
        int intervalo = Integer.valueOf(fx.getConfig("intervalo_leitura", "5"));
        try {
            // Start is retried until it succeeds, and the status line reports each failure.
            while (!master.Start()) {
                status(idioma.PRINCIPAL_STATUS_FALHA_PORTA + idioma.TENTANDO_NOVAMENTE + " " + intervalo + "s");
                Thread.sleep(intervalo * 1000L);
            }
            // This loop only ends on an exception; an interrupt ends it through the catch below.
            // SQL and Modbus errors are handled inside each pass.
            while (true) {
                lerEquipamentos(master);
                Thread.sleep(intervalo * 1000L);
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** One reading pass: every register of each equipment, shown, stored and checked for its alarm. */
    void lerEquipamentos(Master master) {
        String status = idioma.PRINCIPAL_STATUS_OK;
        // The three statements are prepared once per pass and closed when it ends. The register
        // query is scrollable so that the same ResultSet can be walked once per equipment.
        try (PreparedStatement slaves = db.conn.prepareStatement("select id, nome, endereco from slave where excluido = 0 order by id limit ?");
                Statement registradores = db.conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                PreparedStatement registro = db.conn.prepareStatement("insert into registro (slave_id, registrador_id, valor) values (?, ?, ?)")) {
            slaves.setInt(1, numeroEquipamentos);
            ResultSet slave = slaves.executeQuery();
            ResultSet reg = registradores.executeQuery("select * from registrador where excluido = 0 order by id");
            // last followed by getRow gives the row count that sizes the array. With three
            // registers the length is 3, and each row's 1-based getRow fills index getRow - 1;
            // with no registers the array is empty.
            reg.last();
            int[] enderecos = new int[reg.getRow()];
            reg.beforeFirst();
            while (reg.next()) {
                enderecos[reg.getRow() - 1] = reg.getInt("endereco");
            }
            while (slave.next()) {
                BatchResults<String> results;
                try {
                    // One batch read of every register address from this equipment's Modbus
                    // address. A transport error or error response marks the pass as a read
                    // failure and skips only this equipment.
                    results = master.getValuesArray(slave.getInt("endereco"), enderecos);
                } catch (ModbusTransportException | ErrorResponseException ex) {
                    Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
                    status = idioma.PRINCIPAL_STATUS_FALHA_LEITURA;
                    continue;
                }
                // Rewinds the shared register cursor for each equipment.
                reg.beforeFirst();
                while (reg.next()) {
                    // Values are keyed reg_ plus the register address, which is how getValuesArray
                    // names them, as MasterTest shows with reg_0 and reg_1.
                    double valor = ((Number) results.getValue("reg_" + reg.getInt("endereco"))).doubleValue();
                    // The display key is the equipment id, an underscore, then the register id.
                    // The decimal column sets the precision, so decimal 2 prints 12.3456 as 12.35,
                    // using the default locale's separator.
                    mostrar(slave.getInt("id") + "_" + reg.getInt("id"), slave.getString("nome") + " - " + reg.getString("nome") + ": "
                            + String.format("%." + reg.getInt("decimal") + "f", valor) + " " + reg.getString("unidade_medida"));
                    registro.setInt(1, slave.getInt("id"));
                    registro.setInt(2, reg.getInt("id"));
                    registro.setDouble(3, valor);
                    registro.executeUpdate();
                    // The alarm check runs after the insert, so a reading that raises an alarm has
                    // already been stored.
                    alarme(slave, reg, valor);
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
            // Any SQL error ends the whole pass, leaving later equipment unread this time, and
            // replaces an earlier read-failure status.
            status = idioma.PRINCIPAL_STATUS_FALHA_GRAVACAO;
        }
        // The status is set once per pass, so OK shows only when the pass met no error.
        status(status);
    }

    /** Once the run of out-of-range readings goes past tolerancia: one alarm row and one e-mail to the owner. */
    void alarme(ResultSet slave, ResultSet reg, double valor) throws SQLException {
        String chave = slave.getInt("id") + "_" + reg.getInt("id");
        // A register with its alarm off, or a value within min and max with both ends included,
        // clears the run, so only consecutive out-of-range readings count.
        if (reg.getInt("alarme") != 1 || (valor >= reg.getDouble("min") && valor <= reg.getDouble("max"))) {
            foraDaFaixa.remove(chave);
            return;
        }
        // merge counts the run, and the alarm fires only when the count equals tolerancia + 1.
        // With tolerancia 2, the 1st and 2nd out-of-range readings stay quiet, the 3rd fires, and
        // the 4th and later stay quiet until a reading back in range resets the count.
        if (foraDaFaixa.merge(chave, 1, Integer::sum) != reg.getInt("tolerancia") + 1) {
            return;
        }
        String para;
        // The alarm row is inserted before any mail is sent, so it is kept even if the mail fails.
        try (PreparedStatement ps = db.conn.prepareStatement("insert into alarme_registrador_slave (registrador_id, slave_id) values (?, ?)");
                Statement st = db.conn.createStatement()) {
            ps.setInt(1, reg.getInt("id"));
            ps.setInt(2, slave.getInt("id"));
            ps.executeUpdate();
            ResultSet proprietario = st.executeQuery("select email from proprietario order by id");
            // Only the first owner by id is mailed; no owner row, or an empty address, means no
            // mail is sent.
            para = proprietario.next() ? proprietario.getString("email") : null;
        }
        if (para != null && !para.isEmpty()) {
            Email email = new Email();
            // The SMTP settings are read from the file again at each alarm, so edits take effect
            // without a restart. User and password fall back to the Email object's own defaults.
            email.host = fx.getConfig("smtp_host", "localhost");
            email.port = fx.getConfig("smtp_porta", "25");
            email.user = fx.getConfig("smtp_usuario", email.user);
            email.pass = fx.getConfig("smtp_senha", email.pass);
            String assunto = idioma.REGISTRADOR_ALARME + ": " + slave.getString("nome") + " - " + reg.getString("nome");
            // Sent on the reading thread, so a slow mail server delays the rest of the pass.
            email.enviar("", idioma.TITULO_APLICACAO, para, assunto, "<p>" + idioma.FILTRO_EQUIPAMENTO + ": " + slave.getString("nome")
                    + "<br>" + idioma.FILTRO_REGISTRADOR + ": " + reg.getString("nome") + "<br>" + idioma.CSV_VALOR + ": " + valor
                    + " " + reg.getString("unidade_medida") + "<br>" + idioma.REGISTRADOR_MIN + ": " + reg.getDouble("min")
                    + "<br>" + idioma.REGISTRADOR_MAX + ": " + reg.getDouble("max") + "</p>", null, "");
        }
    }

    void mostrar(String chave, String texto) {
        // Every change to the displays happens on the Swing thread, which is why the displays map
        // is only touched there.
        SwingUtilities.invokeLater(() -> {
            JLabel display = displays.get(chave);
            // A label is created the first time a key is seen and reused after that. Labels appear
            // in the order their readings first arrive and are never removed.
            if (display == null) {
                display = new JLabel();
                display.setFont(display.getFont().deriveFont(Font.BOLD, 18f));
                displays.put(chave, display);
                jDisplays.add(display);
                // revalidate lets the layout make room for the new label.
                jDisplays.revalidate();
            }
            display.setText(texto);
        });
    }

    void status(String texto) {
        // Called from the reading thread; the text change is posted to the Swing thread.
        SwingUtilities.invokeLater(() -> jStatus.setText(idioma.PRINCIPAL_STATUS_TITLE + ": " + texto));
    }
}
