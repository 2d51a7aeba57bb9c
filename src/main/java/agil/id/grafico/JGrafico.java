/*
 * A Swing panel that draws JFreeChart charts from arrays of {Double value, String label} rows.
 * setDados and addSerie fill one category dataset, which Gerar renders as a line chart or a 3D bar
 * chart depending on Formato. addTimeSerie fills a separate time-series collection, which only
 * GerarTimeSerie renders. Title and axis texts are read when a chart is built, so set them before
 * calling Gerar or GerarTimeSerie. Each of those two calls discards the previous chart panel and
 * lays out a new one that fills the panel.
 */
package agil.id.grafico;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class JGrafico extends javax.swing.JPanel {

    public String TituloGrafico = "Sem título";
    public String LegendaGrafico = "Sem legenda";
    public String EixoY = "Valores";
    /**
     * setDados uses this as the series key, not as an axis label; the charts take LegendaGrafico
     * as the domain-axis label.
     */
    public String EixoX = "Meses";
    public JFreeChart Chart;
    /**
     * Any value other than TIPO_GRAFICO_LINHA, not just TIPO_GRAFICO_BARRA, produces the 3D bar
     * chart.
     */
    public int Formato = GraficoTipo.TIPO_GRAFICO_LINHA;

    DefaultCategoryDataset dataset = new DefaultCategoryDataset();
    /**
     * clearDataSet replaces this collection with a new instance instead of clearing it.
     */
    TimeSeriesCollection datasetTime = new TimeSeriesCollection();

    /**
     * Seeds two points, both valued 10 and labelled "Mes 1" and "Mes 2", under the series "Meses",
     * so a new panel shows a flat line chart.
     */
    public JGrafico() {
        initComponents();
        Object[][] valores = new Object[2][2];
        for (int i = 0; i < 2; i++) {
            valores[i][0] = Double.valueOf(10);
            valores[i][1] = "Mes " + (1 + i);
        }
        setDados(valores);
        Gerar();
    }

    public void Gerar() {

        Chart = null;
        // Removing the old ChartPanel keeps repeated calls from stacking charts in the panel.
        this.removeAll();

        if (Formato == GraficoTipo.TIPO_GRAFICO_LINHA) {
            Chart = ChartFactory.createLineChart(TituloGrafico, LegendaGrafico, EixoY, dataset, PlotOrientation.VERTICAL, true, true, false);
        } else {
            Chart = ChartFactory.createBarChart3D(TituloGrafico, LegendaGrafico, EixoY, dataset, PlotOrientation.VERTICAL, true, true, false);
        }

        ChartPanel myChartPanel = new ChartPanel(Chart, true);
        myChartPanel.setVisible(true);
        // The new GroupLayout replaces the one from initComponents and stretches the chart panel
        // in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);

        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(myChartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(myChartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // The CategoryPlot casts that follow hold because both factory calls above build category
        // charts; the 3-pixel stroke applies only to the first series (index 0).
        Chart.setBackgroundPaint(new Color(240, 240, 240));

        ((CategoryPlot) Chart.getPlot()).getDomainAxis().setAxisLinePaint(Color.gray);
        ((CategoryPlot) Chart.getPlot()).setDomainGridlinePaint(Color.gray);
        ((CategoryPlot) Chart.getPlot()).setRangeGridlinePaint(Color.gray);
        ((CategoryPlot) Chart.getPlot()).setRangeGridlinesVisible(true);
        ((CategoryPlot) Chart.getPlot()).getRenderer().setSeriesStroke(0, new BasicStroke(3.0f));
        Chart.getPlot().setBackgroundPaint(Color.white);

        // Paints at once with the panel's current Graphics rather than queuing a repaint.
        this.update(this.getGraphics());
    }

    /**
     * Clears the data first, so only the rows passed here remain. An element [0] that is not a
     * Double, such as an Integer 10, throws ClassCastException. A repeated label overwrites the
     * earlier value.
     */
    public void setDados(Object valores[][]) {
        dataset.clear();
        for (int i = 0; i < valores.length; i++) {
            Object valor[] = valores[i];
            double n = (Double) valor[0];
            String data = (String) valor[1];
            dataset.addValue(n, EixoX, data);
        }
    }

    public void clearDataSet() {
        dataset.clear();
        this.datasetTime = new TimeSeriesCollection();
    }

    /**
     * Does not clear, so calling it with series "A" and then "B" over the same labels gives two
     * lines or bar groups per label.
     */
    public void addSerie(Object valores[][], String serie) {
        for (int i = 0; i < valores.length; i++) {
            Object valor[] = valores[i];
            double n = (Double) valor[0];
            String data = (String) valor[1];
            dataset.addValue(n, serie, data);
        }
    }

    /**
     * Each call builds one new series. Rows whose date is not in yyyy-MM-dd form are logged and
     * skipped. Two rows on the same day keep only the later value.
     */
    public void addTimeSerie(Object valores[][], String serie) {
        TimeSeries s1 = new TimeSeries(serie);
        for (int i = 0; i < valores.length; i++) {
            Object valor[] = valores[i];
            double n = (Double) valor[0];
            String data = (String) valor[1];
            try {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date myDate = df.parse(data);
                s1.addOrUpdate(new Day(myDate), n);
            } catch (ParseException ex) {
                Logger.getLogger(JGrafico.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        this.datasetTime.addSeries(s1);
    }

    /**
     * Same steps as Gerar, but it always makes an XY time chart from datasetTime and ignores
     * Formato.
     */
    public void GerarTimeSerie() {

        this.Chart = null;
        this.removeAll();

        this.Chart = ChartFactory.createTimeSeriesChart(TituloGrafico, LegendaGrafico, EixoY, datasetTime, true, true, false);

        ChartPanel myChartPanel = new ChartPanel(this.Chart, true);
        myChartPanel.setVisible(true);
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);

        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(myChartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(myChartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        this.Chart.setBackgroundPaint(new Color(240, 240, 240));

        ((XYPlot) this.Chart.getPlot()).getDomainAxis().setAxisLinePaint(Color.gray);
        ((XYPlot) this.Chart.getPlot()).setDomainGridlinePaint(Color.gray);
        ((XYPlot) this.Chart.getPlot()).setRangeGridlinePaint(Color.gray);
        ((XYPlot) this.Chart.getPlot()).setRangeGridlinesVisible(true);
        ((XYPlot) this.Chart.getPlot()).getRenderer().setSeriesStroke(0, new BasicStroke(3.0f));
        this.Chart.getPlot().setBackgroundPaint(Color.white);

        this.update(this.getGraphics());
    }

    public String getTituloGrafico() {
        return TituloGrafico;
    }

    public void setTituloGrafico(String TituloGrafico) {
        this.TituloGrafico = TituloGrafico;
    }

    public String getLegendaGrafico() {
        return LegendaGrafico;
    }

    public void setLegendaGrafico(String LegendaGrafico) {
        this.LegendaGrafico = LegendaGrafico;
    }

    public String getEixoY() {
        return EixoY;
    }

    public void setEixoY(String EixoY) {
        this.EixoY = EixoY;
    }

    public String getEixoX() {
        return EixoX;
    }

    public void setEixoX(String EixoX) {
        this.EixoX = EixoX;
    }

    public int getFormato() {
        return Formato;
    }

    /**
     * Takes effect only on the next Gerar call.
     */
    public void setFormato(int Formato) {
        this.Formato = Formato;
    }

    /**
     * Until Gerar replaces this layout, the empty panel has a preferred size of 416 by 160 pixels.
     * It can grow without limit.
     */
    private void initComponents() {
        this.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 416, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 160, Short.MAX_VALUE)
        );
    }

    /**
     * Resize events end here with no action; the chart follows the panel size through the layout.
     */
    private void formComponentResized(java.awt.event.ComponentEvent evt) {
    }

}
