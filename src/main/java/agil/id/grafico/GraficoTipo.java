/*
 * Integer codes that JGrafico's Formato is compared against to pick a chart type.
 */
package agil.id.grafico;

public class GraficoTipo {

    public static int TIPO_GRAFICO_LINHA = 0;
    public static int TIPO_GRAFICO_BARRA = 1;

}
