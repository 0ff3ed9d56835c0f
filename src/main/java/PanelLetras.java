import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.JPanel;

/**
 * Clase que simula un textpad pero a demas contiene una imagen de fondo.
 * <p>
 * El metodo que se utiliza para presentar el texto es  {@link #pintaString(String) pintaString}.
 */
public class PanelLetras extends JPanel implements Runnable, MouseListener {

  Image globo; // Imagen de fondo.
  /**
   * True while the run thread is parked in espera, waiting for pintaString to hand it new text.
   */
  volatile boolean espera;
  String fichero; // Nombre del fichero de la imagen.
  /** Transformada de la imagen.*/
  AffineTransform trans=new AffineTransform();
  /** Retardo del hilo.*/
  int delay = 100;
  // Cadenas que se pintaran.
  volatile String mensaje2 = "";
  String mensaje1 = "";
  /** Limite donde se pintara el texto en el display.*/
  Rectangle boundText;
  /** Contador de la cantidad de renglones pintados.*/
  int renglones = 0;
  /** Posicion en x del texto de la pantalla.*/
  int textX = 10;
  /** Posicion en y del texto para la pantalla.*/
  int textY = 20;
  /** Siguiente indice de texto que se desplegara.*/
  int indiceTexto = 1;
  // Tamano de una linea de texto.
  int tamanoLinea;
  // Imagen donde se pintara el texto correpondiente.
  BufferedImage scrollImages;

  TextAreaScrollMouse mouseText;


  /**
   * Starts the typing thread as its last step, so the thread finds mouseText and the scale already
   * set.
   */
  public PanelLetras(String imagen,int xsize, int ysize){
    fichero = imagen;
    setPreferredSize(new Dimension(xsize, ysize));

    boundText = new Rectangle(textX, textY, xsize, ysize);
    // Contrucion del text pad para mostrar los mensajes.
    int margenX = 0,margenY = 0;
    mouseText = new TextAreaScrollMouse(textX, textY, xsize - margenX, ysize - margenY);

    setOpaque(false);
    setLayout(null);
    add(mouseText);
    // Prepara la imagen.
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    // The path is resolved through the class loader, relative to this class's package.
    URL rl = getClass().getResource(fichero);
    globo = toolkit.getImage(rl);

    MediaTracker mediaTracker = new MediaTracker(this);
    mediaTracker.addImage(globo, 0);
    try {
      // Blocks until the image is fully loaded. Before that, getWidth and getHeight may return -1,
      // which would give negative scale factors. An interrupt ends the process with status 1.
      mediaTracker.waitForID(0);
    }catch (InterruptedException ie){
      System.err.println(ie);
      System.exit(1);
    }
    // Scale that stretches the image to the panel. For example, a 350x75 image in a 700x150 panel
    // gives 2.0 on both axes.
    double propX = (xsize + 0.0) / (globo.getWidth(this) + 0.0);
    double propY = (ysize + 0.0) / (globo.getHeight(this) + 0.0);
    trans.scale(propX, propY);
    // The panel listens on the text area because the area covers the panel and receives the
    // presses.
    mouseText.addMouseListener(this);
    // Arranca el hilo.
    new Thread(this).start(); 
  } // Fin del constructor del PanelLetras

  /**
   * Constructor del panel de letras con la imagen por default.
   * @param xsize Tamano en x de la ventana del panel.
   * @param ysize Tamano en y de la ventana del panel.
   */
  public PanelLetras(int xsize, int ysize){
    this("imagenes/marco.png", xsize, ysize);
  }

  /**
   * Establece los limites donde se pintara el texto.
   * <p>
   * @param r Rectangulo que es el limite.
   */
  public void setBoundsTetx(Rectangle r){
    boundText = r;
  }

  /**
   * El String que se pintara en el panel.
   * @param text String a pintar.
   */
  public void  pintaString(String text){
    // The new text replaces the old one at once, but indiceTexto is not reset here. If typing is
    // under way, the new text continues from the current character count, or, when that count is
    // already past its end, it is typed from its first character.
    mensaje2 = text;
    despierta();
  }

  /**
   * Polls every delay milliseconds until despierta clears the flag or there is a text to show
   * other than the one shown. The panel is enabled while idle and disabled while typing.
   */
  private void espera(){
    espera = true;
    setEnabled(true);
    while(espera && (mensaje1.equals(mensaje2) || mensaje2.length() == 0))
      try{
	Thread.sleep(delay);
      }catch(Exception e){}
    despierta();
  }

  private void despierta(){
    espera = false;
    setEnabled(false);
  }

  /**
   * Pinta el panel.
   * @param g Contexto de graficos.
   */
  public synchronized void paint(Graphics g){
    Graphics2D g2 = (Graphics2D)g;
    // La imagen de fondo va primero, para que el texto se pinte encima.
    g2.drawImage(globo, trans, this);
    super.paint(g);
  }

  /**
   * Typing loop. Each tick shows one more character of mensaje2, starting from a single character.
   * When the whole string is shown, it resets to 1 and waits for the next pintaString.
   */
  public void run(){
    try{
      espera();
      while (true){
	// Se muestra el texto letra por letra.
	if (indiceTexto<=mensaje2.length()){
	  mensaje1=mensaje2.substring(0,indiceTexto);
	  indiceTexto++;
	  mouseText.setText(mensaje1);
	  repaint(0);
	}
	else{
	  indiceTexto=1;
	  espera();
	}
	Thread.sleep(delay);
      }
    }catch(Exception e)
      {
	e.printStackTrace();
      }
  }

  public void mouseClicked(MouseEvent e){}
  public void mouseEntered(MouseEvent e){}
  public void mouseExited(MouseEvent e){}
  public void mousePressed(MouseEvent e){
    // While the button is held, the reveal runs about eight times faster. Integer division
    // truncates, so 100 becomes 12 on press and 96 on release.
    delay/=8;
  }
  public void mouseReleased(MouseEvent e){
    delay*=8;
  }
}
