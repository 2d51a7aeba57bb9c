/*
 * Holds the application's Brazilian Portuguese text as public, non-final String instance fields,
 * grouped by the screen or feature that shows them, and doubles as the base type for other
 * languages. Every value is fixed by a field initializer, so a plain new PortuguesBrasilDefault()
 * is complete with no setup call. A language subclass such as Ingles overwrites the same fields in
 * its constructor after these initializers have run, so both classes must use identical field
 * names for a translation to take effect. Besides display text, a few fields carry a format code
 * and report file names.
 */
package agil.id.languane;

/**
 * No constructor is declared, so Java supplies a public no-argument one. A subclass's implicit
 * super() call reaches that constructor, which runs every initializer below before the subclass
 * constructor body. Because the fields are neither final nor private, any code holding an instance
 * can replace a value at run time, and every other reader of that same object then sees the
 * change.
 */
public class PortuguesBrasilDefault {
    
    //WinDefault
    public String TITULO_APLICACAO = "Supervisório Ágil";
    /**
     * Each initializer is also the fallback text. A subclass that does not reassign a field leaves
     * this Portuguese value in place, so a new field needs its value here first.
     */
    public String BOTAO_NOVO = "Novo";
    public String BOTAO_NOVA_SEQUENCIA = "Nova Sequencia";
    public String BOTAO_SALVAR = "Salvar";
    public String BOTAO_REMOVER = "Remover";
    public String BOTAO_REMOVER_TODOS = "Remover Todos";
    public String BOTAO_RESTORE = "Restaurar Padrões";
    /**
     * BOTAO_OK and PRINCIPAL_STATUS_OK hold equal text but are separate fields. Changing one
     * leaves the other as it is.
     */
    public String BOTAO_OK = "OK";
    public String BOTAO_CANCELAR = "Cancelar";
    public String PESQUISA = "Pesquisar";
    public String MSG_SELECIONE_REGISTRO = "Selecione um Registro";
    public String MSG_REMOVIDO_SUCESSO = "Registro Removido com Sucesso!";
    public String MSG_CONFIRMACAO_TITLE = "Confirmação";
    public String MSG_SALVO_SUCESSO = "Registro Salvo com Sucesso!";
    public String MSG_CONFIRMA_REMOVER = "Você aceita remover o registro selecionado?";   
    
    //Menu Principal
    public String PRINCIPAL_MENU_SISTEMA = "Sistema";
    public String PRINCIPAL_MENU_CONFIGURACOES = "Configurações";
    public String PRINCIPAL_MENU_LOG = "Log de Leitura";
    public String PRINCIPAL_MENU_CADASTRO = "Cadastro";
    public String PRINCIPAL_MENU_LISTA_EQUIPAMENTOS = "Lista de Equipamentos";
        
    public String PRINCIPAL_MENU_DISPLAYS = "Displays";
    public String PRINCIPAL_MENU_LIMPAR_DISPLAYS = "Limpar Displays";

    public String PRINCIPAL_MENU_REGISTRADORES = "Registradores";
    public String PRINCIPAL_MENU_NOVO_REGISTRADOR = "Novo Registrador";
    public String PRINCIPAL_MENU_LISTAR_REGISTRADORES = "Lista de Registradores";
    public String PRINCIPAL_MENU_EXPORTAR = "Exportar Registradores";
    public String PRINCIPAL_MENU_IMPORTAR = "Importar Registradores";

    public String PRINCIPAL_MENU_RELATORIOS = "Relatórios";
    public String PRINCIPAL_MENU_RELATORIOS_POR_REGISTRADOR = "Relatório por Registrador";
    public String PRINCIPAL_MENU_RELATORIOS_GRAFICO_BARRAS = "Gráfico Barras por Registrador";
    public String PRINCIPAL_MENU_RELATORIOS_GRAFICO_LINHAS = "Gráfico Linhas por Registrador";
    public String PRINCIPAL_MENU_RELATORIOS_EXPORTAR = "Exportar em Excel (CSV)";
    
    //Parte Principal
    public String PRINCIPAL_STATUS_TITLE = "STATUS";
    public String PRINCIPAL_STATUS_ESPERANDO_EQUIPAMENTO = "ESPERANDO COMUNICAÇÃO";
    public String PRINCIPAL_STATUS_INICIANDO = "INICIANDO";
    public String PRINCIPAL_STATUS_OK = "OK";
    public String PRINCIPAL_STATUS_FALHA_PORTA = "FALHA DE CONEXÃO COM A PORTA SERIAL";
    public String PRINCIPAL_STATUS_FALHA_LEITURA = "FALHA DE LEITURA";
    public String PRINCIPAL_STATUS_FALHA_GRAVACAO = "FALHA NA GRAVAÇÃO DOS DADOS";
    public String PRINCIPAL_MSG_CONFIRMA_LIMPAR_DISPLAYS = "Confirma limpar todos os displays?";
    public String PRINCIPAL_MSG_DISPLAYS_LIMPOS_SUCESSO = "Displays limpos com sucesso!";
    public String PRINCIPAL_EXPORTADO_SUCESSO = "Arquivo de registradores exportado com sucesso!";
    public String PRINCIPAL_CONFIRMA_IMPORTAR = "Confirma limpar a base e importar o novo conjunto de registradores?";
    public String PRINCIPAL_SELECIONE_COLUNA_VALIDA = "Selecione uma coluna válida para definir o registrador";
    public String MSG_SELECIONE_ARQUIVO_TITLE = "Selecione o arquivo para importar";
    public String PRINCIPAL_ALTERAR_EQUIPAMENTO = "Alterar Equipamento";
        
    //Configuracoes
    public String CONFIGURACAO_TITLE = "Configurações do Sistema";
    public String CONFIGURACAO_TITLE_1 = "Configurações de Porta Serial";
    public String CONFIGURACAO_TITLE_2 = "Fonte do Display";
    public String CONFIGURACAO_TITLE_3 = "Idioma";
    public String CONFIGURACAO_PORTA = "Porta";
    public String CONFIGURACAO_BITSSEGUNDO = "Bits por Segundo";
    public String CONFIGURACAO_BITSDADOS = "Bits de Dados";
    public String CONFIGURACAO_PARIDADE = "Paridade";
    public String CONFIGURACAO_BITSPARADA = "Bits de parada";
    public String CONFIGURACAO_TAB1 = "Porta Serial";
    public String CONFIGURACAO_TAB2 = "Display";
    public String CONFIGURACAO_TAB3 = "Idioma";
    public String CONFIGURACAO_TAMANHO_A = "Tamanho A";
    public String CONFIGURACAO_TAMANHO_B = "Tamanho B";
    public String CONFIGURACAO_ALTURA_DISPLAY = "Altura do Display";
    public String CONFIGURACAO_NUMERO_DISPLAYS = "Número de Displays por Coluna";
    public String CONFIGURACAO_IDIOMA_SELECIONAR = "Selecionar";
    public String CONFIGURACAO_CONFIRMACAO_RESTORE = "Confirma restaurar padrões do sistema?";
    public String CONFIGURACAO_SALVA_SUCESSO = "Configuração salva com sucesso!";
    public String CONFIGURACAO_ABA_PROPRIETARIO = "Dados da Empresa";
    public String CONFIGURACAO_ABA_PROPRIETARIO_NOME = "Nome";
    public String CONFIGURACAO_ABA_PROPRIETARIO_EMAIL = "E-mail";
    public String CONFIGURACAO_ATUALIZAR_LICENCA = "Atualizar Licença";
    public String CONFIGURACAO_INTERVALO_LEITURA = "Intervalo de Leitura";
    /**
     * This lowercase unit word sits in its own field next to the interval label above it, and the
     * two other LEITURAS fields follow the same pattern. Those two hold the same text, "leituras",
     * but stay separate fields, so each can be reworded alone.
     */
    public String CONFIGURACAO_INTERVALO_LEITURA_SEGUNDOS = "segundos";
    public String CONFIGURACAO_INTERVALO_GRAVACAO = "Intervalo Gravação";
    public String CONFIGURACAO_INTERVALO_GRAVACAO_LEITURAS = "leituras";
    
    //Equipamento
    public String EQUIPAMENTO_TITLE = "Lista de Equipamentos";
    public String EQUIPAMENTO_FORM_TITLE = "Dados do Equipamento";
    public String EQUIPAMENTO_CODIGO = "Código";
    public String EQUIPAMENTO_NOME = "Nome";
    public String EQUIPAMENTO_ENDERECO = "Endereço";
    public String EQUIPAMENTO_EQUIPAMENTO_PADRAO = "Equipamento Padrão do Display";
    public String EQUIPAMENTO_MSG_INFORME_ENDERECO = "Por favor, informe o endereço do equipamento.";        
    
    //Registrador
    public String REGISTRADOR_TITLE = "Lista de Registradores";
    public String REGISTRADOR_FORM_TITLE = "Dados do Registrador";
    public String REGISTRADOR_NOME = "Nome";
    public String REGISTRADOR_ENDERECO = "Endereço";
    public String REGISTRADOR_MIN = "Mínimo";
    public String REGISTRADOR_MAX = "Máximo";
    public String REGISTRADOR_CALCULADO = "Registrador Calculado";
    public String REGISTRADOR_TIPO_DADOS = "Tipo de Dados";
    public String REGISTRADOR_FUNCAO_LEITURA = "Função de Leitura";
    public String REGISTRADOR_FUNCAO_ESCRITA = "Função de Escrita";
    public String REGISTRADOR_FORMATO_DECIMAL = "Formato Decimal";
    public String REGISTRADOR_CONVERTER = "Converter Formato";
    public String REGISTRADOR_UNIDADE_MEDIDA = "Unidade de Medida";
    public String REGISTRADOR_FORMULA = "Fórmula";
    public String REGISTRADOR_DISPONIVEL_IMPRIMIR = "Disponível para Imprimir";
    public String REGISTRADOR_ALARME = "Alarme";
    public String REGISTRADOR_ALARME_ATIVAR = "Ativar Alarme (Min/Max)";
    public String REGISTRADOR_ALARME_TOLERANCIA = "Tolerância";
    public String REGISTRADOR_ALARME_LEITURAS = "leituras";
    
    //Filtro
    public String FILTRO_RELATORIO_TITULO = "Filtros do Relatório";
    public String FILTRO_PERIODO = "Período";
    public String FILTRO_PERIODO_ATE = "até";
    public String FILTRO_EQUIPAMENTO = "Equipamento";
    public String FILTRO_REGISTRADOR = "Registrador";
    public String FILTRO_INTERVALO = "Intervalo";
    public String FILTRO_INTERVALO_INFO = "A opção segundos pode demorar alguns minutos.";
    /**
     * The COMBO fields rise from seconds to days by their number suffix. A subclass must keep this
     * order so that the word in each slot still names the same unit.
     */
    public String FILTRO_INTERVALO_COMBO1 = "Segundos";
    public String FILTRO_INTERVALO_COMBO2 = "Minutos";
    public String FILTRO_INTERVALO_COMBO3 = "Horas";
    public String FILTRO_INTERVALO_COMBO4 = "Dias";
    
    //Pesquisa
    public String PESQUISA_TITULO = "Pesquisa";
    /**
     * The value starts with a space and a dash and has no trailing space, so anything joined after
     * it must bring its own spacing. PESQUISA_TITULO is declared before this field, while the
     * English subclass assigns the two in the opposite order. Order makes no difference, because
     * only the field name links a default to its override.
     */
    public String TENTANDO_NOVAMENTE = " - TENTANDO NOVAMENTE EM";
    public String CARREGANDO = "Aguarde...";
    public String CARREGANDO_EMITINDO_PAGINA = "Emitindo página";

    /**
     * This is a two-letter code and not display text: "BR" here, with the English subclass setting
     * "EN".
     */
    public String RELATORIO_FORMATO_DATA = "BR";
    public String RELATORIO_FALHA = "Falha ao emitir o relatório";
    /**
     * These three fields hold names of compiled JasperReports template files, chosen per language.
     * These are the names without a language suffix, and the English subclass replaces each with
     * an EN-suffixed name. Changing a value here only points to another file name; the template
     * file itself is not part of this class.
     */
    public String RELATORIO_JASPER="Relatorio.jasper";
    public String RELATORIO_BARRAS="GraficoBarra.jasper";
    public String RELATORIO_LINHAS="GraficoLinha.jasper";
    
    public String CSV_TITULO = "REGISTROS";
    public String CSV_DATA = "Data Registro";
    public String CSV_VALOR = "Valor";
    public String CSV_UNIDADE = "Unidade";
    public String CSV_SUCESSO = "Arquivo emitido com sucesso!";
    
}
