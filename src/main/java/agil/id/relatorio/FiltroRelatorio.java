// Report filter dialog: period, equipment, register and interval, read by Relatorios once it closes.
package agil.id.relatorio;

import agil.id.languane.PortuguesBrasilDefault;
import agil.id.supervisorioagil.Principal;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Callers show it modally and, once it returns, read OK and the public fields directly; only the
 * two ids are checked here, the dates and hours are not.
 */
public class FiltroRelatorio extends JDialog {

    /**
     * Set only by confirmar after both names resolve; Cancel, the close box or a failed check
     * leave it false.
     */
    public boolean OK = false;
    public CampoData jDataIni = new CampoData(), jDataFin = new CampoData();
    /**
     * The defaults span the whole day, so an untouched filter runs from midnight of the start date
     * to the last second of the end date.
     */
    public JTextField jHoraIni = new JTextField("00:00:00", 6), jHoraFin = new JTextField("23:59:59", 6);
    public JTextField jEquipamentoId = new JTextField(4), jEquipamentoNome = new JTextField(25);
    public JTextField jRegistradorId = new JTextField(4), jRegistradorNome = new JTextField(25);
    public JComboBox<String> jIntervalo;

    public FiltroRelatorio(Frame parent, boolean modal) {
        super(parent, modal);
        PortuguesBrasilDefault idioma = Principal.idioma;
        setTitle(idioma.FILTRO_RELATORIO_TITULO);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jIntervalo = new JComboBox<>(new String[]{idioma.FILTRO_INTERVALO_COMBO1, idioma.FILTRO_INTERVALO_COMBO2, idioma.FILTRO_INTERVALO_COMBO3, idioma.FILTRO_INTERVALO_COMBO4});
        // The table names are fixed literals, and nome splices them into its SQL text.
        buscarNome(jEquipamentoId, jEquipamentoNome, "slave");
        buscarNome(jRegistradorId, jRegistradorNome, "registrador");
        JButton ok = new JButton(idioma.BOTAO_OK), cancelar = new JButton(idioma.BOTAO_CANCELAR);
        ok.addActionListener(e -> confirmar());
        cancelar.addActionListener(e -> dispose());
        setLayout(new GridLayout(0, 1));
        add(linha(idioma.FILTRO_PERIODO, jDataIni, jHoraIni, new JLabel(idioma.FILTRO_PERIODO_ATE), jDataFin, jHoraFin));
        add(linha(idioma.FILTRO_EQUIPAMENTO, jEquipamentoId, jEquipamentoNome));
        add(linha(idioma.FILTRO_REGISTRADOR, jRegistradorId, jRegistradorNome));
        add(linha(idioma.FILTRO_INTERVALO, jIntervalo, new JLabel(idioma.FILTRO_INTERVALO_INFO)));
        // The empty label keeps the buttons in line with the fields above, because linha always
        // adds a fixed-width label first.
        add(linha("", ok, cancelar));
        pack();
        setLocationRelativeTo(parent);
    }

    private JPanel linha(String rotulo, JComponent... campos) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel l = new JLabel(rotulo);
        // The fixed width starts the fields of every row in one column, whatever the length of the
        // label.
        l.setPreferredSize(new Dimension(110, 20));
        p.add(l);
        for (JComponent c : campos) {
            p.add(c);
        }
        return p;
    }

    /** Fills the name from the typed id when the id field loses focus or on Enter. */
    private void buscarNome(JTextField id, JTextField nome, String tabela) {
        // The name is only ever set by lookup, never typed, so an empty name means the id matched
        // no row.
        nome.setEditable(false);
        id.addActionListener(e -> nome.setText(nome(tabela, id.getText())));
        id.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                nome.setText(nome(tabela, id.getText()));
            }
        });
    }

    /** The name of the row of tabela (slave or registrador) with this id, not excluded; "" when none. */
    private String nome(String tabela, String id) {
        // Only the id is bound as a parameter; the ResultSet is closed along with its statement
        // when the try block ends.
        try (PreparedStatement ps = Principal.db.conn.prepareStatement("select nome from " + tabela + " where id = ? and excluido = 0")) {
            // A blank or non-numeric id throws NumberFormatException here, and that becomes "",
            // the same result as no match; surrounding spaces are trimmed first.
            ps.setInt(1, Integer.parseInt(id.trim()));
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString("nome") : "";
        } catch (NumberFormatException ex) {
            return "";
        } catch (SQLException ex) {
            // A database error also yields "", so confirmar refuses the filter just as it does for
            // an unknown id.
            Logger.getLogger(FiltroRelatorio.class.getName()).log(Level.SEVERE, null, ex);
            return "";
        }
    }

    private void confirmar() {
        // Both names are looked up again so that OK reflects the ids as they are now, even if the
        // last edit fired no focus or Enter event.
        jEquipamentoNome.setText(nome("slave", jEquipamentoId.getText()));
        jRegistradorNome.setText(nome("registrador", jRegistradorId.getText()));
        // For example, an equipment id that matches a row with a register id that matches none
        // gives an empty register name, so the message is shown, the dialog stays open and OK
        // stays false.
        if (jEquipamentoNome.getText().isEmpty() || jRegistradorNome.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, Principal.idioma.MSG_SELECIONE_REGISTRO);
            return;
        }
        OK = true;
        // dispose ends the modal show and returns control to the caller, which then reads the
        // fields.
        dispose();
    }

    /** A date typed as dd/MM/yyyy, today unless changed. */
    public static class CampoData extends JFormattedTextField {

        public CampoData() {
            // The formatter parses what is typed and also displays the value as dd/MM/yyyy.
            // SimpleDateFormat is lenient by default, so a day of 32 in January is read as the 1st
            // of February.
            super(new SimpleDateFormat("dd/MM/yyyy"));
            setValue(new Date());
            setColumns(7);
        }

        public String getDateDB() {
            return formatar("yyyy-MM-dd");
        }

        public String getDateBR() {
            return formatar("dd/MM/yyyy");
        }

        private String formatar(String formato) {
            try {
                // commitEdit copies the typed text into the value, so a date changed without
                // leaving the field is still used.
                commitEdit();
            } catch (ParseException ex) {
                // Text that is no date leaves the last valid one.
            }
            return new SimpleDateFormat(formato).format(getValue());
        }
    }
}
