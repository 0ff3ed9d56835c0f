/*
 * Swing panel for a digit-transformation game: the player starts from one number and must reach a
 * target number on a calculator without using its clear key, and the panel checks the result.
 * Three fixed tables hold the puzzles, one per level. pressFacil, pressInter and pressDificil pick
 * a row through the shared index pregunta, store the start and target in numers, hand the start to
 * the calculator and render the changed digits as HTML through creaInformacion. verifica later
 * compares the calculator's result with numers[1] and shows a success or retry image in the upper
 * pane. The constructor builds the menu, central and calculator columns, then loads the first easy
 * puzzle.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Random;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class NumerosTransformers
  extends JPanel {

  /**
   * Index of the next row to load in the current level's table. Each press method reads that row
   * and then increments the index, so while a puzzle is shown it points one past that puzzle's
   * row.
   */
  int pregunta = 0;

  /**
   * Rows are {start, target, digit position, second position or mode}. Positions count from the
   * left of the zero-padded digit strings. A fourth value of 0 or more is a second position, -1
   * means one position only, -2 highlights every digit equal to the one at the first position, and
   * -3 uses a fixed title. For {35, 39, 1, -1} the digit 5 at position 1 becomes 9.
   */
  int[][] numFaciles = {{35, 39, 1, -1}, {40, 43, 1, -1}, {62, 68, 1, -1},
      {19, 11, 1, -1}, {23, 27, 1, -1}, {17, 10, 1, -1},
      {66, 61, 1, -1}, {55, 50, 1, -1}, {34, 38, 1, -1},
      {67, 61, 1, -1}, {48, 45, 1, -1}, {69, 60, 1, -1},
      {8, 0, 0, -1}, {10, 30, 0, -1}, {36, 96, 0, -1},
      {42, 22, 0, -1}, {122, 128, 2, -1}, {130, 150, 1, -1},
      {95, 85, 0, -1}, {171, 141, 1, -1}};

    /**
     * Same row layout as numFaciles. In {746, 46, 0, -1} the target is padded to 046, so position
     * 0 reads as 7 becoming 0.
     */
    int[][] numInter = {{123, 133, 1,-1}, {205, 245, 1,-1},
                        {456, 406, 1,-1}, {377, 388, 1,-2},
                        {819, 811, 2,-1}, {664, 604, 1,-1},
                        {528, 628, 0,-1}, {187, 887, 0, -1},
                        {1039, 1539, 1,-1},{910, 923, 1, 2},
                        {1250, 1200, 2,-1},{746, 46, 0,-1},
                        {110, 220, 0,-2}, {300, 100, 0,-1},
                        {656, 696, 1,-1},{800, 930, 0,1},
                        {476, 878, 0,2},{1729, 1529, 1,-1},
                        {1000, 1444, 1, -2},{519, 500, 1, 2},
                        {3809, 6809, 0, -1}
    };

  /**
   * Same row layout. In {476, 878, 0, 2} both positions turn into 8, so creaInformacion1 words it
   * as a single change of two digits into the same digit.
   */
  int[][] numDificil = {{423, 432, 1, 2}, {103, 501, 0, 2}, {259, 207, 1, 2},
      {188, 322, 0, 1}, {810, 600, 0, 1}, {695, 674, 1, 2},
      {773, 718, 1, 2}, {170, 560, 0, 1}, {2043, 163, 0, 1},
      {444, 333, 0, -2}, {1250, 1710, 1, 2}, {396, 494, 0, 2},
      {661, 1, 0, -2}, {800, 999, 0, -3}, {857, 652, 0, 2},
      {1035, 1115, 1, 2}, {276, 456, 0, 1}, {1929, 1828, 1, -2},
      {1006, 1226, 1, -2}, {539, 500, 1, 2}, {3202, 7272, 0, 2},
  };


    /**
     * Built with this panel as its owner; verifica reads its result, and muestraSolo and verifica
     * switch its enabled state.
     */
    CalculadoraE calculadora;

    InfoDialog info;

    /**
     * Resource paths go through getClass().getResource, so they resolve relative to this class's
     * package on the classpath.
     */
    String dir = "imagenes/menu/";
    String dir_ver = "imagenes/botones/verificar/";

    JEditorPane arriba, enmedio;

    /**
     * Current level, holding FACILES, INTER or DIFICILES. Its default 0 equals FACILES, so the
     * constructor's first pressFacil does not reset pregunta, which is already 0.
     */
    int nivel;
    int numPasos = 0;
    /**
     * While true, verifica returns without checking; muestraSolo clears it.
     */
    boolean instruccion = false;
    boolean primero = false;
    /**
     * Start and target of the current puzzle; verifica compares the calculator result against
     * index 1.
     */
    int[] numers = new int[2];
    String anteriorS = "";

    JLabel pasos;

    /**
     * Indexed by the constants below. The constructor and the two panel builders fill all nine
     * slots before the constructor's styling loop reads them.
     */
    protected final JButton[] botones = new JButton[9];

    /**
     * These constants index botones. FACILES, DIFICILES and INTER also serve as the level codes
     * stored in nivel.
     */
    private final int FACILES = 0;
    private final int DIFICILES = 1;
    private final int SIGUIENTE = 2;
    private final int ANTERIOR = 3;
    private final int VERIFICAR = 4;
    private final int INSTRUCCION = 5;
    private final int ACERCADE = 6;
    private final int INTER = 7;
    private final int OTRO = 8;

    final String msg = "<html><body><font FACE='Arial' color='#447f10' " +
        "STYLE='font-size: 12pt' >Para jugar n\u00fameros transformers la \u00fanica " +
        "regla es que <font color='#1189f9'>NO SE VALE BORRAR</font> en la " +
        "calculadora. Puedes usar cualquier tecla menos \"<font color='#1189f9'>C" +
        "</font>\". Se trata de cambiar unas cifras por otras en el menor " +
        "n\u00famero de pasos.</font></body></html>";


  /**
   * Lays out three columns of width/6, 3*width/6+10 and 2*width/6-30, about width-20 in total. It
   * also builds the one dialog that both the instruction and about buttons reuse.
   */
  public NumerosTransformers(Color fondo, int width, int height) {
    setBackground(fondo);
    setPreferredSize(new Dimension(width, height));

        info = new InfoDialog(JOptionPane.getFrameForComponent(this),
                              getClass().getResource("instrucciones/about.html"), "Acerca de",
                              new ImageIcon(getImage(dir + "cerrar1.gif")));

    JPanel verificar = new JPanel();
     verificar.setOpaque(false);
     verificar.setPreferredSize(new Dimension(2 * width / 6 - 30, height));

     botones[VERIFICAR] = new JButton(new ImageIcon(getImage(dir_ver + "verificar2.gif")));
             botones[VERIFICAR].setSelectedIcon(new ImageIcon(getImage(dir_ver + "verificar2.gif")));

     botones[VERIFICAR].setPressedIcon(new ImageIcon(getImage(dir_ver + "verificar1.gif")));
     // The enabled check keeps a disabled button from calling verifica.
     botones[VERIFICAR].addMouseListener(new java.awt.event.MouseAdapter() {
              public void mouseClicked(MouseEvent e) {
                    if (botones[VERIFICAR].isEnabled())
                        verifica();
              }
            });

            // The calculator fills the right column and 80% of the height minus 10, and receives
            // this panel.
            calculadora = new CalculadoraE(2 * width / 6 - 30, 8 * height /
                                          10 - 10, this);
            calculadora.desactivaTeclaCe();

      verificar.add(calculadora);
     verificar.add(botones[VERIFICAR]);


     // The panel builders must run before the loop below, since they create the buttons it styles.
     add(hazMenuBotones(width / 6, height));
     add(hazPanelCentral(3 * width / 6 + 10, height));

     add(verificar);

     Random random = new Random();

     // Gives every button transparent painting, no focus ring or border, a hand cursor and a
     // random background with components from 0 to 254.
     for (int i = 0; i < botones.length; ++i) {
         botones[i].setContentAreaFilled(false);
         botones[i].setFocusPainted(false);
         botones[i].setBorderPainted(false);
         botones[i].setBackground(new Color(random.nextInt(255), random.nextInt(255),
                                            random.nextInt(255)));
         botones[i].setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
     // Loads the first easy puzzle; nivel is still FACILES, so pregunta stays 0 and row 0 is
     // shown.
     pressFacil();

  }

  /**
   * Builds the middle column: a title pane, a pane for the puzzle description, the step counter
   * label and the row of previous, same and next buttons. These take 3/12, 7/12 minus 40, and 2/12
   * of the height.
   */
  private JPanel hazPanelCentral(int w, int h) {
    JPanel centro = new JPanel();

        centro.setPreferredSize(new Dimension(w, h));
        centro.setOpaque(false);
        centro.setLayout(new FlowLayout(FlowLayout.CENTER));

        try {

            // Both panes start from HTML pages loaded from the classpath; a failure here is only
            // printed.
            arriba = new JEditorPane(getClass().getResource(
                "instrucciones/vacio2.html"));
            enmedio = new FadaText(1000,getClass().getResource(
                "instrucciones/vacio.html"));
        }
        catch (Exception e) {
            System.out.println("No pude cargar el documento - hazPanelCentral");
        }

        Dimension texto = new Dimension(w, 3 * h / 12);
        arriba.setPreferredSize(texto);
        arriba.setEnabled(false);

        texto = new Dimension(w, 7 * h / 12 - 40);
        enmedio.setPreferredSize(texto);
        enmedio.setEnabled(false);

        // Initial title text, closed here because creaTituloPasos only opens the page.
        String tmpString = creaTituloPasos( -1) + "</body></html>";

        // A RuntimeException from the first setText triggers one more attempt with the same text.
        try {
          arriba.setText(tmpString);
        }
        catch (RuntimeException e) {
          arriba.setText(tmpString);
        }

        JPanel next = new JPanel();
        next.setPreferredSize(new Dimension(w, 2 * h / 12));
        next.setOpaque(false);

        next.setLayout(new GridLayout(1, 3));
        //botones
        botones[SIGUIENTE] = new JButton(new ImageIcon(getImage(dir + "siguiente1.gif")));
                    botones[SIGUIENTE].setSelectedIcon(new ImageIcon(getImage(dir + "siguiente1.gif")));

        botones[SIGUIENTE].setPressedIcon(new ImageIcon(getImage(dir + "siguiente2.gif")));
        botones[SIGUIENTE].setPreferredSize(new Dimension(102, 32));
        // Siguiente reloads through the current level's press method. That method already advanced
        // pregunta, so this shows the next row.
        botones[SIGUIENTE].addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
            switch (nivel) {
              case FACILES: pressFacil();
                break;
              case DIFICILES: pressDificil();
                break;
              case INTER: pressInter();
                                break;
              default:
                System.out.println("\u00bfQUE....? click Siguiente");

            }
          }
        });

        botones[ANTERIOR] = new JButton(new ImageIcon(getImage(dir + "anterior1.gif")));
                    botones[ANTERIOR].setSelectedIcon(new ImageIcon(getImage(dir + "anterior1.gif")));

        botones[ANTERIOR].setPressedIcon(new ImageIcon(getImage(dir + "anterior2.gif")));
        botones[ANTERIOR].addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(MouseEvent e) {

            pressAnterior();

          }
        });

        botones[OTRO] = new JButton(new ImageIcon(getImage(dir + "mismo1.gif")));
                    botones[OTRO].setSelectedIcon(new ImageIcon(getImage(dir + "mismo1.gif")));

        botones[OTRO].setPressedIcon(new ImageIcon(getImage(dir + "mismo2.gif")));
        botones[OTRO].addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(MouseEvent e) {

            pressOtro();

          }
        });

        // Step counter, shown as text next to an icon; actualizaPasos rewrites the text.
        pasos = new JLabel("0",
            new ImageIcon(getClass().getResource("imagenes/mensajes/pasos.gif")),
        JLabel.CENTER);
        pasos.setForeground(new Color(0x44, 0x7f, 0x10));

        next.add(botones[ANTERIOR]);
        next.add(botones[OTRO]);
        next.add(botones[SIGUIENTE]);

        centro.add(arriba);
        centro.add(enmedio);
        centro.add(pasos);
        centro.add(next);
        return centro;
  }

  /**
   * Builds the left column: the three level buttons in a sub-panel taking 65% of the height, then
   * the instruction and about buttons. Default icons go through getImage, while selected and
   * pressed icons load as ImageIcon from the resource URL. muestraSolo swaps a level button
   * between these two icons to mark the active level.
   */
  private JPanel hazMenuBotones(int w, int h) {
    JPanel menu = new JPanel();

    menu.setPreferredSize(new Dimension(w, h));
    menu.setOpaque(false);

    botones[FACILES] = new JButton(new ImageIcon(getImage(dir + "faciles1.gif")));
    botones[FACILES].setSelectedIcon(new ImageIcon(getClass().getResource(dir +
        "faciles1.gif")));
    botones[FACILES].setPressedIcon(new ImageIcon(getClass().getResource(dir +
        "faciles2.gif")));

    botones[INTER] = new JButton(new ImageIcon(getImage(dir + "inter1.gif")));
    botones[INTER].setSelectedIcon(new ImageIcon(getClass().getResource(dir +
                    "inter1.gif")));
       botones[INTER].setPressedIcon(new ImageIcon(getClass().getResource(dir +
               "inter2.gif")));

    botones[DIFICILES] = new JButton(new ImageIcon(getImage(dir + "dificil1.gif")));
    botones[DIFICILES].setSelectedIcon(new ImageIcon(getClass().getResource(dir +
        "dificil1.gif")));
    botones[DIFICILES].setPressedIcon(new ImageIcon(getClass().getResource(dir +
        "dificil2.gif")));

    botones[INSTRUCCION] = new JButton(new ImageIcon(getImage(dir +
                                                              "instrucciones1.gif")));
    botones[INSTRUCCION].setSelectedIcon(new ImageIcon(getClass().getResource(dir +
        "instrucciones1.gif")));
    botones[INSTRUCCION].setPressedIcon(new ImageIcon(getClass().getResource(dir +
        "instrucciones2.gif")));

    botones[ACERCADE] = new JButton(new ImageIcon(getImage(dir + "acerca1.gif")));
    botones[ACERCADE].setSelectedIcon(new ImageIcon(getClass().getResource(dir +
        "acerca1.gif")));
    botones[ACERCADE].setPressedIcon(new ImageIcon(getClass().getResource(dir +
        "acerca2.gif")));

    botones[ACERCADE].setBorder(new EmptyBorder(0, 0, 0, 0));



    // Reuses the shared dialog, switching its page and title before showing it.
    botones[ACERCADE].addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {


        info.cambiaPagina(getClass().getResource("instrucciones/about.html"));
        info.setTitle("Acerca de ...");
        info.show();

      }
    });

    // Clicking the active level does nothing, so it neither resets nor advances pregunta.
    botones[FACILES].addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (nivel == FACILES) return;
        pressFacil();
      }

    });

        botones[INTER].addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
            if (nivel == INTER) return;
            pressInter();
          }
        });

    botones[DIFICILES].addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (nivel == DIFICILES) return;
        pressDificil();
      }
    });

    botones[INSTRUCCION].addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        pressInstruccion();
      }
    });

    JPanel tmp = new JPanel();
    tmp.setPreferredSize(new Dimension(w, 65 * h / 100));
    tmp.setOpaque(false);

    tmp.add(botones[FACILES]);
    tmp.add(botones[INTER]);
    tmp.add(botones[DIFICILES]);


    menu.add(tmp);
    menu.add(botones[INSTRUCCION]);
    menu.add(botones[ACERCADE]);


    return menu;
  }


  /**
   * Rebuilds two two-digit numbers from the four digits cambioFacil returns; for example, {4, 7,
   * 4, 3} gives 47 and 43. It passes them with position 1 to creaInformacion for the middle pane.
   */
  private void transformaNumerosFacil(int[] n) {


    int tmp1[] = new int[2];
    int tmp2[] = new int[2];
    int ind1[] = new int[1];
    int ind2[] = new int[1];

    tmp1[0] = n[0] * 10 + n[1];
    tmp2[0] = n[2] * 10 + n[3];

    ind1[0] = 1;

      String tmp = creaInformacion(tmp1[0], tmp2[0],ind1);

      enmedio.setText(tmp);
    }

  private void transformaNumerosDificil(int[] n) {


  }

  /**
   * If the calculator's borrarDisplay flag is false, it first calls the calculator's verifica,
   * then compares getResultado with the target. On a match it shows the success image, disables
   * the calculator and hides the verify button until muestraSolo shows it again. Otherwise it
   * shows the retry image and leaves everything enabled.
   */
  public void verifica() {
    if (instruccion)
        return;
    if (!(calculadora.borrarDisplay)) {
      calculadora.verifica();
    }
    if (calculadora.getResultado() == numers[1]) {

      String tmp = creaTituloPasos(numPasos, true);
      arriba.setText(tmp);
      calculadora.setEnabled(false);
      botones[VERIFICAR].setVisible(false);
    }
    else {
      String tmp = creaTituloPasos(numPasos, false);
      arriba.setText(tmp);
    }
  }

  /**
   * Goes back one puzzle and resets the step count. pregunta is one past the shown row, so
   * subtracting 2 reaches the row before: showing row 3 leaves pregunta at 4, it drops to 2, and
   * pressAlgo loads row 2. On row 0 it becomes -1, clamps to 0 and reloads row 0.
   */
  final void pressAnterior() {
    actualizaPasos(0);
    pregunta -= 2;
    if (pregunta < 0)
      pregunta = 0;
    pressAlgo();
  }


  /**
   * Reloads the shown puzzle with the step count at 0, since dropping pregunta by 1 brings it back
   * to the shown row.
   */
  final void pressOtro() {
    actualizaPasos(0);
    pregunta -= 1;
    if (pregunta < 0)
      pregunta = 0;
    pressAlgo();
  }

  /**
   * Loads the row at pregunta through the current level's press method; nivel values other than
   * the three levels do nothing.
   */
  private void pressAlgo() {
    switch (nivel) {
      case FACILES:
        pressFacil();
        break;
      case DIFICILES:
        pressDificil();
        break;
          case INTER:
              pressInter();
              break;
      default:

        ;
    }
  }

  /**
   * Common reset for a level switch or puzzle load. It clears the flags, enables the calculator
   * and shows the navigation and verify buttons. It marks only the chosen level button with its
   * pressed icon, records the level in nivel and resets the title pane. cualBoton must be one of
   * the level constants, since it is stored as nivel.
   */
  private void muestraSolo(int cualBoton) {
    instruccion = false;
    primero = false;
    calculadora.setEnabled(true);

    botones[FACILES].setIcon(botones[FACILES].getSelectedIcon());
    botones[DIFICILES].setIcon(botones[DIFICILES].getSelectedIcon());
        botones[INTER].setIcon(botones[INTER].getSelectedIcon());

    botones[ANTERIOR].setVisible(true);
    botones[SIGUIENTE].setVisible(true);
    botones[VERIFICAR].setVisible(true);

    JButton cual = botones[cualBoton];

    cual.setIcon(cual.getPressedIcon());

    nivel = cualBoton;

    String tmp = creaTituloPasos(0);
    arriba.setText(tmp);
  }


  final void pressFacil() {
    // Checked before muestraSolo, which overwrites nivel; in the other order a level change would
    // never restart at row 0.
    if (nivel != FACILES) {
      pregunta = 0;
    }
    muestraSolo(FACILES);

    // Past the last row pregunta wraps to 0, so Siguiente cycles through the list. Then it reads
    // the row and advances.
    if (pregunta >= numFaciles.length) {
      pregunta = 0;
    }
    int[] n = numFaciles[pregunta];

    pregunta++;

    // The row's third and fourth columns become the positions or mode that creaInformacion reads.
    int[] n2 = {
        n[2], n[3]};

    numers[0] = n[0];
    numers[1] = n[1];

    // The start number goes to the calculator as text.
    calculadora.setPregunta(numers[0] + "");

    String tmp = creaInformacion(n[0], n[1], n2);

    enmedio.setText(tmp);
  }

  final void pressInstruccion() {
    info.cambiaPagina(getClass().getResource("instrucciones/ins.html"));
    info.setTitle("Instrucciones");
    info.show();
  }


    /**
     * Same steps as pressFacil, over numInter.
     */
    final void pressInter() {
        if (nivel != INTER) {
            pregunta = 0;
        }
        muestraSolo(INTER);

        if (pregunta >= numInter.length) {
            pregunta = 0;
        }
        int[] n = numInter[pregunta];

        pregunta++;

        int[] n2 = {
            n[2], n[3]};

        numers[0] = n[0];
        numers[1] = n[1];

        calculadora.setPregunta(numers[0] + "");

        String tmp = creaInformacion(n[0], n[1], n2);

        enmedio.setText(tmp);
            }

  /**
   * Same steps as pressFacil, over numDificil.
   */
  final void pressDificil() {
    if (nivel != DIFICILES) {
      pregunta = 0;
    }
    muestraSolo(DIFICILES);

    if (pregunta >= numDificil.length) {
      pregunta = 0;
    }
    int[] n = numDificil[pregunta];

    pregunta++;

    int[] n2 = {
        n[2], n[3]};

    numers[0] = n[0];
    numers[1] = n[1];

    calculadora.setPregunta(numers[0] + "");

    String tmp = creaInformacion(n[0], n[1], n2);

    enmedio.setText(tmp);
  }

  /**
   * Builds a random puzzle. For FACILES, nextInt(99) gives 0 to 98, values below 10 get 10 added,
   * and the result goes to cambioFacil. For DIFICILES a number from 10 to 999998 goes to
   * cambioDificil. Any other op prints a message and returns an all-zero array of four.
   */
  private int[] numerosTransformers(int op) {
    Random random = new Random();
    int[] nums = new int[4];
    switch (op) {
      case FACILES:
        int r = random.nextInt(99);
        if (r < 10) {
          r += 10;
        }
        nums = cambioFacil(r);
        break;
      case DIFICILES:
        r = random.nextInt(999999);
        if (r < 10) {
          r += 10;
        }
        nums = cambioDificil(r);
        break;
      default:
        System.out.println("\u00bfError !!!?");
        break;
    }
    return nums;

  }

  /**
   * Makes an easy puzzle by changing the last digit of a number with at least two digits. The new
   * digit is drawn from 0 to 8 and redrawn until it differs from the old one. It returns {tens,
   * old ones, tens, new ones} and sets numers; for 47 with new digit 3 it returns {4, 7, 4, 3} and
   * sets numers to 47 and 43.
   */
  private int[] cambioFacil(int original) {
    String original_s = original + "";
    int tam = original_s.length();

    int invalido = Integer.valueOf(original_s.charAt(tam - 1) + "").intValue();
    int cambio = new Random().nextInt(9);

    while (cambio == invalido) {
      cambio = new Random().nextInt(9);
    }

    int[] returner = {
        Integer.valueOf(original_s.substring(tam - 2, tam - 1)).intValue(),
        invalido,
        Integer.valueOf(original_s.substring(tam - 2, tam - 1)).intValue(),
        cambio};

    numers[0] = original;
    numers[1] = Integer.valueOf(original_s.substring(tam - 2, tam - 1) + cambio).
        intValue();
    return returner;
  }

  /**
   * Makes a hard puzzle by replacing a two-digit window of the number with another value from 10
   * to 98. The window starts at a random pos from 0 to tam-3, so the last digit is never inside
   * it. tam must be at least 3, because nextInt needs a positive bound. It returns {prefix, old
   * pair, suffix, prefix, new pair, suffix}, with prefix 0 when pos is 0.
   */
  private int[] cambioDificil(int original) {
    String original_s = original + "";
    int tam = original_s.length();

    int pos = new Random().nextInt(tam - 2);
    int cambio = new Random().nextInt(99);

    if (cambio < 10) {
      cambio += 10;
    }

    // invalido can be below 10 when the window starts with 0; for example, "05" reads as 5. cambio
    // is at least 10, so in that case the loop below exits at once.
    int invalido = Integer.valueOf(original_s.substring(pos, pos + 2)).intValue();

    while (cambio == invalido) {
      cambio = new Random().nextInt(99);
      if (cambio < 10) {
        cambio += 10;
      }
    }
    // With pos 0 there is no prefix: for 3471 and cambio 80 the result is {0, 34, 71, 0, 80, 71}
    // and the target is 8071.
    if (pos == 0) {
      int[] returner = {
          0,
          invalido,
          Integer.valueOf(original_s.substring(pos + 2, tam)).intValue(), 0,
          cambio,
          Integer.valueOf(original_s.substring(pos + 2, tam)).intValue()};
      numers[0] = original;
      numers[1] = Integer.valueOf(cambio +
                                  original_s.substring(pos + 2, tam)).intValue();
      return returner;
    }
    else {

      // For example, 52718 with pos 1 and cambio 64 gives {5, 27, 18, 5, 64, 18} and the target
      // 56418. A suffix with leading zeros loses them when parsed into the array, but not in the
      // target, which is built from the strings.
      int[] returner = {
          Integer.valueOf(original_s.substring(0, pos)).intValue(),
          invalido,
          Integer.valueOf(original_s.substring(pos + 2, tam)).intValue(),
          Integer.valueOf(original_s.substring(0, pos)).intValue(),
          cambio,
          Integer.valueOf(original_s.substring(pos + 2, tam)).intValue()};

      numers[0] = original;
      numers[1] = Integer.valueOf(original_s.substring(0, pos) + cambio +
                                  original_s.substring(pos + 2, tam)).intValue();
      return returner;
    }
  }

  /**
   * Loads a classpath image and blocks until the MediaTracker reports it loaded. An interrupt
   * while waiting prints the exception and ends the JVM with status 1.
   */
  protected Image getImage(String ruta) {
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    MediaTracker mediaTracker = new MediaTracker(this);
    URL url = getClass().getResource(ruta);
    Image boton = toolkit.getImage(url);

    mediaTracker.addImage(boton, 0);
    try {
      mediaTracker.waitForID(0);
    }
    catch (InterruptedException ie) {
      System.err.println(ie);
      System.exit(1);
    }

    return boton;

  }


    /**
     * Builds the description for mode -3. The title is fixed text naming the digits 8, 0 and 9,
     * and the only table row using -3 is {800, 999, 0, -3}; indices is not read. The numbers are
     * shown unhighlighted, on either side of the arrow image.
     */
    private String creaInformacion3(String nume1,String nume2,int[] indices){
	String colorT = "<font FACE='Arial' color='#1189f9'>";
	String endFont = "</font>";
    
	return "<center>"+
	       "<b>"+
	       "<font FACE='Arial' color='#447f10'>"+
	       "<p>Transforma el "+colorT+8+endFont+" y el "+colorT+0+endFont+" en "+colorT+9+endFont+"</p>"+
	       colorT + nume1 + "&#09;"+
	       "<img src='../"+dir+"flecha2.gif"+"'  align='middle' >"+
	       " &#09;" + nume2 + endFont+ endFont +"</center>";
    }


    /**
     * Builds the description for mode -2. It takes the digit at indices[0] and highlights every
     * position where the start holds that same digit, in both numbers. For {377, 388, 1, -2} the
     * digit 7 sits at positions 1 and 2, so both are colored and the title says the 7s become 8.
     */
    private String creaInformacion2(String nume1,String nume2,int[] indices){
        String colorT = "<font FACE='Arial' color='#1189f9'>";
        String endFont = "</font>";
        char[] num1 = nume1.toCharArray();
        char[] num2 = nume2.toCharArray();
        String numero1 = "";
        String numero2 = "";

        char cambiar = num1[indices[0]];

        String res = "<center><b><font FACE='Arial' color='#447f10'><p>Transforma los "+ colorT + num1[indices[0]] + endFont +" en "+colorT+ num2[indices[0]] + endFont + "</p>";

        for(int i = 0; i < num1.length; ++i){
          if(cambiar == num1[i]) {
              String tmp = colorT + num1[i] + endFont;
              numero1 += tmp;
              tmp = colorT + num2[i] + endFont;
              numero2 += tmp;
          }
          else {
              numero1 += num1[i];
              numero2 += num2[i];
          }

        }

        res += numero1+"&#09;"+
                    "<img src='../"+dir+"flecha2.gif"+"'  align='middle' >"+
                    " &#09;" + numero2 + endFont+"</center>";

        return res;
    }


    /**
     * Builds the description for the positions given in indices. Positions are matched in one
     * left-to-right pass, with j stepping through indices, so they must be ascending, and a -1
     * entry never matches. If both positions are valid and their target digits are equal, the
     * changes merge into one phrase ending with that digit. Otherwise each change is written as
     * old digit into new digit, joined by " y el ".
     */
    private String creaInformacion1(String nume1,String nume2,int[] indices){
        String colorT = "<font FACE='Arial' color='#1189f9'>";
        String endFont = "</font>";
        String res = "<center><b><font FACE='Arial' color='#447f10'><p>Transforma el ";
        char[] num1 = nume1.toCharArray();
        char[] num2 = nume2.toCharArray();
        boolean mismo =false;
        // For {476, 878, 0, 2} both target digits are 8, so the title turns the 4 and the 6 into
        // 8. For {423, 432, 1, 2} they are 3 and 2, giving two separate phrases.
        if (indices[0]>-1&&indices[1]>-1) mismo = num2[indices[0]] == num2[indices[1]];
        String numero1 = "";
        String numero2 = "";

        Vector numerosT = new Vector();

        for( int i = 0, j = 0 ; i < num1.length ; ++i) {
	    	if(  j < indices.length && j != -1 && indices[j] == i ){
                String tmp1 = colorT + num1[i] + endFont;
                numero1 += tmp1;
                String tmp2 = colorT + num2[i] + endFont;
                numero2 += tmp2;
                if(!mismo) {
                    numerosT.add( tmp1 + " en " + tmp2);
                }
                else {
                    numerosT.add(tmp1);
                }
                ++j;
            }
            else {
                numero1 += num1[i];
                numero2 += num2[i];
            }
        }
        String ademas = " y el ";
        for(int i = 0; i < numerosT.size();++i) res += numerosT.elementAt(i) + ademas;

        // Removes the joiner appended after the last phrase.
        res = res.substring(0, res.length()-ademas.length());

        if(mismo){
            res += " en " + colorT + num2[indices[0]] + endFont;
        }

        res += "</p>";

        res += numero1+"&#09;"+
                    "<img src='../"+dir+"flecha2.gif"+"'  align='middle' >"+
                    " &#09;" + numero2 + endFont+"</center>";

        return  res;

    }

    /**
     * Pads the shorter number with leading zeros so positions line up; for example, 746 and 46
     * become 746 and 046. It then picks the renderer by indices[1]: 0 or more, or -1, goes to
     * creaInformacion1, -2 goes to creaInformacion2, and -3 goes to creaInformacion3. Other
     * negative values give an empty string.
     */
    private String creaInformacion(int numero1, int numero2,int[] indices){
        String res = "";

        String tmp1 = numero1 + "";
        String tmp2 = numero2 + "";
        while (tmp1.length() != tmp2.length()) {
          if (tmp1.length() < tmp2.length()) {
            tmp1 = "0" + tmp1;
          }
          if (tmp1.length() > tmp2.length()) {
            tmp2 = "0" + tmp2;
          }
        }

        if( indices[1] > -1 ) {
            return creaInformacion1(tmp1,tmp2,indices);
        }
        switch (indices[1]){
            case -1:
                res = creaInformacion1(tmp1,tmp2,indices);
                break;
            case -2:
                res = creaInformacion2(tmp1,tmp2,indices);
                break;
            case -3:
                res = creaInformacion3(tmp1,tmp2,indices);
                break;
        }

        return res;
    }

    /**
     * Returns only the opening of the title page, whatever the argument; callers append the rest
     * and the closing tags.
     */
    private String creaTituloPasos(int numPasos) {
      String res = "<html><body></center>"
          ;

      return res;
    }

    /**
     * Builds the title page after a check: the success image when gano is true, the retry image
     * otherwise, then the closing tags.
     */
    private String creaTituloPasos(int numPas, boolean gano) {
        String tmp;
        tmp = creaTituloPasos(numPas);
        if (gano) {
          tmp += "<center><br><img src='../imagenes/mensajes/bien.gif'></center>";
        }
        else {
          tmp += "<center><br><img src='../imagenes/mensajes/intenta.gif'></center>";
        }

        tmp += "</body></html>";
        return tmp;

    }

    /**
     * Stores the step count and shows it in the label; pressAnterior and pressOtro set it back to
     * 0.
     */
    public void actualizaPasos(int pas) {
        numPasos = pas;
        pasos.setText(pas + "");

    }

}
