/*
 * Builds reports of recorded readings for one device and register over a chosen period: a tabular
 * report, a bar chart and a line chart through compiled JasperReports templates, and a CSV file
 * through a direct query. Each of the four public methods opens the FiltroRelatorio dialog and,
 * when it ends with OK, turns its fields into a parameter map holding the owner's name and CNPJ,
 * the device and register, the period as display text and as a quoted SQL fragment, and a GROUPBY
 * fragment chosen from the interval and whether the period stays within one date. The three report
 * methods load a template from the relatorio folder and fill it on a background handle over
 * Principal.db.conn, keeping the shared loading dialog up until the viewer opens or an error is
 * shown. The CSV export binds the period into its own query and writes one line per group.
 */
package agil.id.relatorio;

import agil.id.supervisorioagil.Principal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.fill.AsynchronousFillHandle;
import net.sf.jasperreports.engine.fill.AsynchronousFilllListener;
import net.sf.jasperreports.engine.fill.FillListener;
import net.sf.jasperreports.engine.util.JRLoader;

public class Relatorios {

    /**
     * Starts empty and is set once by the constructor; every template path and SUBREPORT_DIR is
     * built from it.
     */
    String path = "";
    /**
     * Replaced by the owner query on each run of any of the four methods, so it only ever holds
     * the latest result.
     */
    ResultSet proprietario;
    /**
     * One non-modal loading dialog per instance, shared by all four methods; it is shown before a
     * fill or query starts and hidden by the fill callbacks, the CSV path or the catch blocks.
     */
    Loading loading = new Loading(null, false);

    public Relatorios() {
        // Built with the platform's separator and a trailing one, so template names and
        // SUBREPORT_DIR can be appended to it directly.
        path = System.getProperty("user.dir") + File.separator + "relatorio" + File.separator;
    }

    /**
     * Opens the filter, builds the parameter map and starts an asynchronous fill of the
     * RELATORIO_JASPER template; the method returns as soon as the fill starts, and the finished
     * report is shown from the fill listener.
     */
    public void relatorio() {
        try {
            // f.OK is read right after setVisible returns, so this relies on the dialog blocking
            // until the user closes it.
            FiltroRelatorio f = new FiltroRelatorio(null, true);
            f.setVisible(true);

            if (f.OK) {
                // The period bounds use the database date format plus the typed time; they feed
                // only PERIODO_SQL, while PERIODO below uses the BR format for display.
                String periodoIni = f.jDataIni.getDateDB() + " " + f.jHoraIni.getText();
                String periodoFin = f.jDataFin.getDateDB() + " " + f.jHoraFin.getText();

                Map parametros = new HashMap();

                parametros.put("SUBREPORT_DIR", path);
                // Name and CNPJ for the report header come from the proprietario table.
                proprietario = Principal.db.listar("select * from proprietario");
                parametros.put("PROPRIETARIO", proprietario.getString("nome"));
                parametros.put("CNPJ", proprietario.getString("cnpj"));
                // Only this method honours the language's date format for DATA; the chart and CSV
                // methods always use the BR form.
                if (Principal.idioma.RELATORIO_FORMATO_DATA.equals("BR")) {
                    parametros.put("DATA", Principal.fx.dataHoraAtualBR());
                } else {
                    parametros.put("DATA", Principal.fx.dataHoraAtualMySql());
                }

                parametros.put("SLAVE_ID", f.jEquipamentoId.getText());
                parametros.put("SLAVE_NOME", f.jEquipamentoNome.getText());
                parametros.put("REGISTRADOR_ID", f.jRegistradorId.getText());
                parametros.put("REGISTRADOR_NOME", f.jRegistradorNome.getText());

                // Display text laid out as start date, start time, the language's
                // FILTRO_PERIODO_ATE word, end date, end time.
                parametros.put("PERIODO", f.jDataIni.getDateBR() + " " + f.jHoraIni.getText() + " " + Principal.idioma.FILTRO_PERIODO_ATE + " " + f.jDataFin.getDateBR() + " " + f.jHoraFin.getText());
                // The fragment starts with " and ", so it can only extend a condition the report's
                // query already has; literalSql quotes each bound so a stray quote in the time
                // text stays inside the literal.
                parametros.put("PERIODO_SQL", " and r.datahora between " + literalSql(periodoIni) + " and " + literalSql(periodoFin));
                // Passed as the raw combo index, boxed as an Integer.
                parametros.put("INTERVALO", f.jIntervalo.getSelectedIndex());
                // Each GROUPBY fragment ends with a comma because the query appends more group-by
                // columns after it. The chosen unit comes with every larger unit of the day; across
                // several days, day, month and year are added. Index 3 groups by day, month and
                // year. Only indexes 0 to 3 set GROUPBY.
                if (f.jIntervalo.getSelectedIndex() == 0) {
                    // Same-day is decided by comparing the date text only, so a start and end on
                    // one date with any times skip the day, month and year columns.
                    if (f.jDataIni.getDateBR().equals(f.jDataFin.getDateBR())) {
                        parametros.put("GROUPBY", " EXTRACT(hour from datahora), EXTRACT(minute from datahora), EXTRACT(second from datahora),  ");
                    } else {
                        parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora), EXTRACT(hour from datahora), EXTRACT(minute from datahora), EXTRACT(second from datahora),  ");
                    }
                } else if (f.jIntervalo.getSelectedIndex() == 1) {
                    if (f.jDataIni.getDateBR().equals(f.jDataFin.getDateBR())) {
                        parametros.put("GROUPBY", " EXTRACT(hour from datahora), EXTRACT(minute from datahora),  ");
                    } else {
                        parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora), EXTRACT(hour from datahora), EXTRACT(minute from datahora),  ");
                    }
                } else if (f.jIntervalo.getSelectedIndex() == 2) {
                    if (f.jDataIni.getDateBR().equals(f.jDataFin.getDateBR())) {
                        parametros.put("GROUPBY", " EXTRACT(hour from datahora),  ");
                    } else {
                        parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora), EXTRACT(hour from datahora),  ");
                    }
                } else if (f.jIntervalo.getSelectedIndex() == 3) {
                    parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora),  ");
                }
                // The dialog is shown before the template loads, so the wait for loading and
                // filling is covered; as it is non-modal the method carries on at once.
                loading.setVisible(true);
                loading.jProgressBar1.setString(Principal.idioma.CARREGANDO);
                // Indeterminate because the page count is not known until the fill ends; only this
                // method sets it.
                loading.jProgressBar1.setIndeterminate(true);

                // The file name comes from the language settings, so each language can point to
                // its own compiled template in the relatorio folder.
                JasperReport report = (JasperReport) JRLoader.loadObject(new File(path + Principal.idioma.RELATORIO_JASPER));
                // The handle runs the fill on its own thread once startFill is called, using the
                // application's shared connection for the report's query.
                final AsynchronousFillHandle handle
                        = AsynchronousFillHandle.createHandle(report, parametros, Principal.db.conn);
                handle.addFillListener(new FillListener() {

                    @Override
                    public void pageUpdated(JasperPrint jasperPrint, int pageIndex) {
                    }

                    @Override
                    public void pageGenerated(JasperPrint jasperPrint, int pageIndex) {
                        // Each generated page replaces the bar text with the loading message and
                        // that page's index, giving progress while the total is unknown.
                        loading.jProgressBar1.setString(Principal.idioma.CARREGANDO_EMITINDO_PAGINA + " " + pageIndex);
                    }
                });
                // Decides how the run ends: on success the loading dialog closes and a
                // Visualizador opens on the filled print; on a fill error the dialog closes and
                // the message is shown and logged.
                handle.addListener(new AsynchronousFilllListener() {
                    @Override
                    public void reportFinished(JasperPrint jp) {
                        loading.setVisible(false);
                        Visualizador vis = new Visualizador(jp);
                        vis.setVisible(true);
                    }

                    @Override
                    public void reportCancelled() {
                    }

                    @Override
                    public void reportFillError(Throwable thrwbl) {
                        loading.setVisible(false);
                        JOptionPane.showMessageDialog(null, Principal.idioma.RELATORIO_FALHA + ":\n" + thrwbl.getMessage());
                        Logger.getLogger(Relatorios.class.getName()).log(Level.SEVERE, null, thrwbl);
                    }
                });
                // Called only after both listeners are attached so no page or end event is fired
                // before they are in place.
                handle.startFill();
            }
        } catch (JRException ex) {
            // Reached for failures before the fill starts, such as a missing or unreadable
            // template or a failed owner query; errors during the fill go to reportFillError
            // instead.
            JOptionPane.showMessageDialog(null, Principal.idioma.RELATORIO_FALHA + ":\n" + ex.getMessage());
            Logger.getLogger(Relatorios.class.getName()).log(Level.SEVERE, null, ex);
            loading.setVisible(false);
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, Principal.idioma.RELATORIO_FALHA + ":\n" + ex.getMessage());
            Logger.getLogger(Relatorios.class.getName()).log(Level.SEVERE, null, ex);
            loading.setVisible(false);
        }
    }

    /**
     * Same flow as relatorio but fills the RELATORIO_BARRAS template, always stamps DATA in the BR
     * format and leaves the progress bar in its current mode.
     */
    public void graficoBarra() {
        try {
            FiltroRelatorio f = new FiltroRelatorio(null, true);
            f.setVisible(true);
            if (f.OK) {
                String periodoIni = f.jDataIni.getDateDB() + " " + f.jHoraIni.getText();
                String periodoFin = f.jDataFin.getDateDB() + " " + f.jHoraFin.getText();

                Map parametros = new HashMap();

                parametros.put("SUBREPORT_DIR", path);
                proprietario = Principal.db.listar("select * from proprietario");
                parametros.put("PROPRIETARIO", proprietario.getString("nome"));
                parametros.put("CNPJ", proprietario.getString("cnpj"));
                // DATA is fixed to the BR form here, whatever RELATORIO_FORMATO_DATA says.
                parametros.put("DATA", Principal.fx.dataHoraAtualBR());

                parametros.put("SLAVE_ID", f.jEquipamentoId.getText());
                parametros.put("SLAVE_NOME", f.jEquipamentoNome.getText());
                parametros.put("REGISTRADOR_ID", f.jRegistradorId.getText());
                parametros.put("REGISTRADOR_NOME", f.jRegistradorNome.getText());

                parametros.put("PERIODO", f.jDataIni.getDateBR() + " " + f.jHoraIni.getText() + " " + Principal.idioma.FILTRO_PERIODO_ATE + " " + f.jDataFin.getDateBR() + " " + f.jHoraFin.getText());
                parametros.put("PERIODO_SQL", " and r.datahora between " + literalSql(periodoIni) + " and " + literalSql(periodoFin));
                parametros.put("INTERVALO", f.jIntervalo.getSelectedIndex());
                // Same grouping table as relatorio: index 0 adds seconds, 1 minutes, 2 hours, 3
                // whole days, with day, month and year added when the dates differ.
                if (f.jIntervalo.getSelectedIndex() == 0) {
                    if (f.jDataIni.getDateBR().equals(f.jDataFin.getDateBR())) {
                        parametros.put("GROUPBY", " EXTRACT(hour from datahora), EXTRACT(minute from datahora), EXTRACT(second from datahora),  ");
                    } else {
                        parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora), EXTRACT(hour from datahora), EXTRACT(minute from datahora), EXTRACT(second from datahora),  ");
                    }
                } else if (f.jIntervalo.getSelectedIndex() == 1) {
                    if (f.jDataIni.getDateBR().equals(f.jDataFin.getDateBR())) {
                        parametros.put("GROUPBY", " EXTRACT(hour from datahora), EXTRACT(minute from datahora),  ");
                    } else {
                        parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora), EXTRACT(hour from datahora), EXTRACT(minute from datahora),  ");
                    }
                } else if (f.jIntervalo.getSelectedIndex() == 2) {
                    if (f.jDataIni.getDateBR().equals(f.jDataFin.getDateBR())) {
                        parametros.put("GROUPBY", " EXTRACT(hour from datahora),  ");
                    } else {
                        parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora), EXTRACT(hour from datahora),  ");
                    }
                } else if (f.jIntervalo.getSelectedIndex() == 3) {
                    parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora),  ");
                }
                loading.setVisible(true);
                loading.jProgressBar1.setString(Principal.idioma.CARREGANDO);
                // The bar chart template is picked by the language setting, like the tabular one.
                JasperReport report = (JasperReport) JRLoader.loadObject(new File(path + Principal.idioma.RELATORIO_BARRAS));
                final AsynchronousFillHandle handle
                        = AsynchronousFillHandle.createHandle(report, parametros, Principal.db.conn);
                handle.addFillListener(new FillListener() {

                    @Override
                    public void pageUpdated(JasperPrint jasperPrint, int pageIndex) {
                    }

                    @Override
                    public void pageGenerated(JasperPrint jasperPrint, int pageIndex) {
                        loading.jProgressBar1.setString(Principal.idioma.CARREGANDO_EMITINDO_PAGINA + " " + pageIndex);
                    }
                });
                handle.addListener(new AsynchronousFilllListener() {
                    @Override
                    public void reportFinished(JasperPrint jp) {
                        loading.setVisible(false);
                        Visualizador vis = new Visualizador(jp);
                        vis.setVisible(true);
                    }

                    @Override
                    public void reportCancelled() {
                    }

                    @Override
                    public void reportFillError(Throwable thrwbl) {
                        loading.setVisible(false);
                        JOptionPane.showMessageDialog(null, Principal.idioma.RELATORIO_FALHA + ":\n" + thrwbl.getMessage());
                        Logger.getLogger(Relatorios.class.getName()).log(Level.SEVERE, null, thrwbl);
                    }
                });
                handle.startFill();
            }
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(null, Principal.idioma.RELATORIO_FALHA + ":\n" + ex.getMessage());
            Logger.getLogger(Relatorios.class.getName()).log(Level.SEVERE, null, ex);
            loading.setVisible(false);
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, Principal.idioma.RELATORIO_FALHA + ":\n" + ex.getMessage());
            Logger.getLogger(Relatorios.class.getName()).log(Level.SEVERE, null, ex);
            loading.setVisible(false);
        }
    }

    /**
     * Same flow as graficoBarra but fills the RELATORIO_LINHAS template and uses a coarser
     * grouping for index 0.
     */
    public void graficoLinha() {
        try {
            FiltroRelatorio f = new FiltroRelatorio(null, true);
            f.setVisible(true);
            if (f.OK) {
                String periodoIni = f.jDataIni.getDateDB() + " " + f.jHoraIni.getText();
                String periodoFin = f.jDataFin.getDateDB() + " " + f.jHoraFin.getText();

                Map parametros = new HashMap();

                parametros.put("SUBREPORT_DIR", path);
                proprietario = Principal.db.listar("select * from proprietario");
                parametros.put("PROPRIETARIO", proprietario.getString("nome"));
                parametros.put("CNPJ", proprietario.getString("cnpj"));
                parametros.put("DATA", Principal.fx.dataHoraAtualBR());

                parametros.put("SLAVE_ID", f.jEquipamentoId.getText());
                parametros.put("SLAVE_NOME", f.jEquipamentoNome.getText());
                parametros.put("REGISTRADOR_ID", f.jRegistradorId.getText());
                parametros.put("REGISTRADOR_NOME", f.jRegistradorNome.getText());

                parametros.put("PERIODO", f.jDataIni.getDateBR() + " " + f.jHoraIni.getText() + " " + Principal.idioma.FILTRO_PERIODO_ATE + " " + f.jDataFin.getDateBR() + " " + f.jHoraFin.getText());
                parametros.put("PERIODO_SQL", " and r.datahora between " + literalSql(periodoIni) + " and " + literalSql(periodoFin));
                parametros.put("INTERVALO", f.jIntervalo.getSelectedIndex());

                // Unlike the tabular and bar reports, index 0 groups by minute here, exactly as
                // index 1, so the line chart never gets one point per second.
                if (f.jIntervalo.getSelectedIndex() == 0) {
                    if (f.jDataIni.getDateBR().equals(f.jDataFin.getDateBR())) {
                        parametros.put("GROUPBY", " EXTRACT(hour from datahora), EXTRACT(minute from datahora),  ");
                    } else {
                        parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora), EXTRACT(hour from datahora), EXTRACT(minute from datahora),  ");
                    }
                } else if (f.jIntervalo.getSelectedIndex() == 1) {
                    if (f.jDataIni.getDateBR().equals(f.jDataFin.getDateBR())) {
                        parametros.put("GROUPBY", " EXTRACT(hour from datahora), EXTRACT(minute from datahora),  ");
                    } else {
                        parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora), EXTRACT(hour from datahora), EXTRACT(minute from datahora),  ");
                    }
                } else if (f.jIntervalo.getSelectedIndex() == 2) {
                    if (f.jDataIni.getDateBR().equals(f.jDataFin.getDateBR())) {
                        parametros.put("GROUPBY", " EXTRACT(hour from datahora),  ");
                    } else {
                        parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora), EXTRACT(hour from datahora),  ");
                    }
                } else if (f.jIntervalo.getSelectedIndex() == 3) {
                    parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora),  ");
                }
                loading.setVisible(true);
                loading.jProgressBar1.setString(Principal.idioma.CARREGANDO);
                // The line chart template is picked by the language setting.
                JasperReport report = (JasperReport) JRLoader.loadObject(new File(path + Principal.idioma.RELATORIO_LINHAS));
                final AsynchronousFillHandle handle
                        = AsynchronousFillHandle.createHandle(report, parametros, Principal.db.conn);
                handle.addFillListener(new FillListener() {

                    @Override
                    public void pageUpdated(JasperPrint jasperPrint, int pageIndex) {
                    }

                    @Override
                    public void pageGenerated(JasperPrint jasperPrint, int pageIndex) {
                        loading.jProgressBar1.setString(Principal.idioma.CARREGANDO_EMITINDO_PAGINA + " " + pageIndex);
                    }
                });
                handle.addListener(new AsynchronousFilllListener() {
                    @Override
                    public void reportFinished(JasperPrint jp) {
                        loading.setVisible(false);
                        Visualizador vis = new Visualizador(jp);
                        vis.setVisible(true);
                    }

                    @Override
                    public void reportCancelled() {
                    }

                    @Override
                    public void reportFillError(Throwable thrwbl) {
                        loading.setVisible(false);
                        JOptionPane.showMessageDialog(null, Principal.idioma.RELATORIO_FALHA + ":\n" + thrwbl.getMessage());
                        Logger.getLogger(Relatorios.class.getName()).log(Level.SEVERE, null, thrwbl);
                    }
                });
                handle.startFill();
            }
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(null, Principal.idioma.RELATORIO_FALHA + ":\n" + ex.getMessage());
            Logger.getLogger(Relatorios.class.getName()).log(Level.SEVERE, null, ex);
            loading.setVisible(false);
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, Principal.idioma.RELATORIO_FALHA + ":\n" + ex.getMessage());
            Logger.getLogger(Relatorios.class.getName()).log(Level.SEVERE, null, ex);
            loading.setVisible(false);
        }
    }

    /**
     * Runs the same filter and grouping as graficoLinha, but queries the readings itself on the
     * calling thread and writes them to a semicolon-separated file chosen by the user instead of
     * filling a template.
     */
    public void exportarCSV() {
        try {
            FiltroRelatorio f = new FiltroRelatorio(null, true);
            f.setVisible(true);

            if (f.OK) {
                String periodoIni = f.jDataIni.getDateDB() + " " + f.jHoraIni.getText();
                String periodoFin = f.jDataFin.getDateDB() + " " + f.jHoraFin.getText();

                Map parametros = new HashMap();

                parametros.put("SUBREPORT_DIR", path);
                proprietario = Principal.db.listar("select * from proprietario");
                parametros.put("PROPRIETARIO", proprietario.getString("nome"));
                parametros.put("CNPJ", proprietario.getString("cnpj"));
                parametros.put("DATA", Principal.fx.dataHoraAtualBR());

                parametros.put("SLAVE_ID", f.jEquipamentoId.getText());
                parametros.put("SLAVE_NOME", f.jEquipamentoNome.getText());
                parametros.put("REGISTRADOR_ID", f.jRegistradorId.getText());
                parametros.put("REGISTRADOR_NOME", f.jRegistradorNome.getText());

                parametros.put("PERIODO", f.jDataIni.getDateBR() + " " + f.jHoraIni.getText() + " " + Principal.idioma.FILTRO_PERIODO_ATE + " " + f.jDataFin.getDateBR() + " " + f.jHoraFin.getText());
                parametros.put("PERIODO_SQL", " and r.datahora between " + literalSql(periodoIni) + " and " + literalSql(periodoFin));
                parametros.put("INTERVALO", f.jIntervalo.getSelectedIndex());
                // Grouping matches graficoLinha, so indexes 0 and 1 both give one line per minute.
                if (f.jIntervalo.getSelectedIndex() == 0) {
                    if (f.jDataIni.getDateBR().equals(f.jDataFin.getDateBR())) {
                        parametros.put("GROUPBY", " EXTRACT(hour from datahora), EXTRACT(minute from datahora),  ");
                    } else {
                        parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora), EXTRACT(hour from datahora), EXTRACT(minute from datahora),  ");
                    }
                } else if (f.jIntervalo.getSelectedIndex() == 1) {
                    if (f.jDataIni.getDateBR().equals(f.jDataFin.getDateBR())) {
                        parametros.put("GROUPBY", " EXTRACT(hour from datahora), EXTRACT(minute from datahora),  ");
                    } else {
                        parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora), EXTRACT(hour from datahora), EXTRACT(minute from datahora),  ");
                    }
                } else if (f.jIntervalo.getSelectedIndex() == 2) {
                    if (f.jDataIni.getDateBR().equals(f.jDataFin.getDateBR())) {
                        parametros.put("GROUPBY", " EXTRACT(hour from datahora),  ");
                    } else {
                        parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora), EXTRACT(hour from datahora),  ");
                    }
                } else if (f.jIntervalo.getSelectedIndex() == 3) {
                    parametros.put("GROUPBY", " EXTRACT(day from datahora), EXTRACT(month from datahora), EXTRACT(year from datahora),  ");
                }
                // No fill listener hides this dialog; the CSV path hides it itself after writing,
                // after the statement closes, or in the catch block.
                loading.setVisible(true);
                loading.jProgressBar1.setString(Principal.idioma.CARREGANDO);
                // Each group yields its highest reading and latest timestamp; the register's unit,
                // min, max and decimal are grouped too because they are selected without an
                // aggregate. GROUPBY is spliced into the text rather than bound, since a parameter
                // cannot stand for column expressions, and its trailing comma joins it to those
                // fixed columns. Rows with excluido other than 0 are left out, and output follows
                // each group's latest time.
                PreparedStatement consulta = Principal.db.conn.prepareStatement(
                        " select max(r.valor) as valor, max(r.datahora) as datahora, re.unidade_medida,  re.min, re.max, re.decimal from registro r\n"
                        + " inner join registrador re\n"
                        + " on re.id = r.registrador_id\n"
                        + " where re.id = ?\n"
                        + " and r.slave_id = ?\n"
                        + " and r.excluido = 0\n "
                        + " and r.datahora between ? and ?\n"
                        + " group by " + parametros.get("GROUPBY") + " re.unidade_medida, re.min, re.max, re.decimal\n"
                        + " order by max(r.datahora) ");
                // The connection's stringtype=unspecified lets these strings meet the integer and
                // timestamp columns.
                consulta.setString(1, f.jRegistradorId.getText());
                consulta.setString(2, f.jEquipamentoId.getText());
                // Bound as plain strings in the database date format built at the top, so no
                // quoting with literalSql is needed here.
                consulta.setString(3, periodoIni);
                consulta.setString(4, periodoFin);
                ResultSet xls = consulta.executeQuery();
                // With no rows nothing is asked or written and no message appears; the code falls
                // through to close the statement and hide the dialog.
                if (xls.next()) {
                    JFileChooser fileChooser = new JFileChooser();
                    FileNameExtensionFilter filter = new FileNameExtensionFilter("CSV", "csv");
                    fileChooser.setFileFilter(filter);
                    if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                        File file = fileChooser.getSelectedFile();
                        String nome = file.getAbsolutePath();
                        // The check is case-sensitive, so a chosen name ending in .CSV still gets
                        // .csv appended.
                        if (!nome.endsWith(".csv")) {
                            nome = nome + ".csv";
                        }

                        // The file is written in ISO-8859-1, and try-with-resources closes it even
                        // if a row fails to read.
                        try (PrintWriter writer = new PrintWriter(nome, "ISO-8859-1")) {

                            // Three header lines precede the data: the title, the display period
                            // and the column names, each column ending with a semicolon.
                            writer.println(Principal.idioma.CSV_TITULO);
                            writer.println(parametros.get("PERIODO"));
                            writer.println(Principal.idioma.CSV_DATA + ";" + Principal.idioma.CSV_VALOR + ";" + Principal.idioma.CSV_UNIDADE + ";");

                            String valor = "";
                            double value = 0;
                            // A do-while is needed because the earlier next() already moved onto
                            // the first row; a plain while would skip it.
                            do {
                                value = xls.getDouble("valor");

                                // Registers with no decimals get the value cast to int, which
                                // truncates toward zero, so 12.7 prints as 12 and -3.9 as -3;
                                // otherwise Double's own text is used, such as 12.5.
                                if (xls.getInt("decimal") == 0) {
                                    valor = "" + (int) value;
                                } else {
                                    valor = "" + value;
                                }

                                // Each data line is date;value;unit; with a trailing semicolon,
                                // matching the header.
                                writer.print(Principal.fx.dateToStrHora(xls.getString("datahora")) + ";");
                                writer.print(valor + ";");
                                writer.println(xls.getString("unidade_medida") + ";");

                            } while (xls.next());

                        }
                        // Reached only after the file is written and closed, so the success
                        // message never shows for a cancelled chooser.
                        loading.setVisible(false);
                        JOptionPane.showMessageDialog(null, Principal.idioma.CSV_SUCESSO);
                    }
                }
                // Runs whether or not rows were found or a file was chosen, closing the statement
                // before the dialog is hidden.
                consulta.close();
                loading.setVisible(false);
            }
        } catch (SQLException | FileNotFoundException | UnsupportedEncodingException ex) {
            // Covers a failed query, a file that cannot be created and an encoding the platform
            // lacks; the dialog is hidden here since the normal path was cut short.
            JOptionPane.showMessageDialog(null, Principal.idioma.RELATORIO_FALHA + ":\n" + ex.getMessage());
            Logger.getLogger(Relatorios.class.getName()).log(Level.SEVERE, null, ex);
            loading.setVisible(false);
        }
    }

    /**
     * Wraps a value in single quotes after doubling each backslash and each single quote, so the
     * text stays one literal: x'y becomes 'x''y' and a\b becomes 'a\\b'.
     */
    private static String literalSql(String valor) {
        return "'" + valor.replace("\\", "\\\\").replace("'", "''") + "'";
    }
}
