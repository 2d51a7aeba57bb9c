// Connection dialog: asks for the PostgreSQL host, port and password, and keeps them once a connection with them works.
package agil.id.supervisorioagil;

import agil.id.bdconnections.Postgres;
import agil.id.functions.Functions;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * OK becomes true only after a test connection with the typed values succeeds and those values are
 * saved, so after OK the settings file holds values that connected at that moment.
 */
public class ConexaoBancoDados extends javax.swing.JDialog {

    public boolean OK = false;
    JTextField jHost = new JTextField(20);
    JTextField jPorta = new JTextField();
    JPasswordField jSenha = new JPasswordField();
    JButton jOK = new JButton("OK");
    JButton jCancelar = new JButton("Cancelar");

    public ConexaoBancoDados(java.awt.Frame parent, boolean modal, Functions fx) {
        super(parent, modal);
        setTitle("Conexão com o banco de dados");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The fields start from the saved settings, falling back to localhost and PostgreSQL's
        // usual port 5432 on first run; the password field always starts empty.
        jHost.setText(fx.getConfig("host", "localhost"));
        jPorta.setText(fx.getConfig("port", "5432"));
        JPanel rotulos = new JPanel(new GridLayout(3, 1, 5, 5));
        rotulos.add(new JLabel("Servidor:"));
        rotulos.add(new JLabel("Porta:"));
        rotulos.add(new JLabel("Senha:"));
        JPanel campos = new JPanel(new GridLayout(3, 1, 5, 5));
        campos.add(jHost);
        campos.add(jPorta);
        campos.add(jSenha);
        JPanel painel = new JPanel(new BorderLayout(10, 0));
        painel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        painel.add(rotulos, BorderLayout.WEST);
        painel.add(campos, BorderLayout.CENTER);
        JPanel botoes = new JPanel();
        botoes.add(jOK);
        botoes.add(jCancelar);
        add(painel, BorderLayout.CENTER);
        add(botoes, BorderLayout.SOUTH);
        jOK.addActionListener(e -> {
            // A throwaway connection, used only to test the typed values.
            Postgres db = new Postgres();
            db.host = jHost.getText().trim();
            db.porta = jPorta.getText().trim();
            db.senha = new String(jSenha.getPassword());
            // Uses the postgres maintenance database, which a server normally has, so the test
            // checks host, port and password without needing the application database to exist.
            db.banco = "postgres";
            if (db.conectar()) {
                // Closed at once; only the values are kept.
                db.desconectar();
                // Saved only after a successful connection, so a failed attempt never overwrites
                // the previous values.
                fx.setConfig("host", db.host);
                fx.setConfig("port", db.porta);
                fx.setConfig("dbpassword", db.senha);
                OK = true;
                dispose();
            } else {
                // On failure the dialog stays open with the typed values, ready to be corrected.
                JOptionPane.showMessageDialog(this, "Não foi possível conectar ao PostgreSQL em " + db.host + ":" + db.porta
                        + ".\nVerifique o servidor, a porta e a senha.", getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        });
        jCancelar.addActionListener(e -> dispose());
        // Enter in any field presses OK.
        getRootPane().setDefaultButton(jOK);
        pack();
        setLocationRelativeTo(parent);
    }
}
