import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.net.URL;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Panel that repeatedly zooms the selected image in from a small size, once despliega has been
 * called. Runs its own animation thread.
 */
public class PanelLetreros extends JPanel implements Runnable {

  // Imagenes a desplegar.
  Vector imagenes;
  int indice;
  // Transformada de la imagen.
  AffineTransform trans;
  int delay = 50;
  boolean pintaImagen;
  int width, height;
  int centroX, centroY;

  public PanelLetreros(String imagen,int width,int height){
    this.width = width;
    this.height = height;
    centroX = width / 2;
    centroY = height / 2;
    setPreferredSize(new Dimension(width, height));
    // Prepara la imagen.
    imagenes = new Vector();
    // Every image is scaled once, at load time, to the panel size. Later zooming only applies
    // trans.
    imagenes.add(cargaImagen(imagen).getScaledInstance(width,height, Image.SCALE_SMOOTH));
    indice = 0;
    setOpaque(false);
    trans = new AffineTransform();
    // Arranca el hilo.
    new Thread(this).start();
  }

  public void addImagen(String imagen){
    imagenes.add(cargaImagen(imagen).getScaledInstance(width,height, Image.SCALE_SMOOTH));
  }

  public void addImagen(String imagen,int ind){
    // ind must be between 0 and the current count, inclusive. Later images shift up by one, so
    // indices already passed to despliega may point elsewhere.
    imagenes.add(ind,cargaImagen(imagen).getScaledInstance(width,height, Image.SCALE_SMOOTH));
  }

  private void calculaTrans(float escala){
    System.out.println("Escala ="+escala);
    // Offset is centro*(1-escala). With centroX 350 and escala 0.5, cx = 175. It is applied before
    // the scale, so it is in panel units and the image stays centred.
    float cx = centroX*escala;
    float cy = centroY*escala;
    cx = centroX - cx;
    cy = centroY - cy;
    trans = new AffineTransform();
    trans.translate(cx, cy);
    trans.scale(escala,escala);
  }

  /**
   * Metodo para desplegar la imagen indice.
   * <p>
   * @param ind Indice de la imagen que se desplegara.
   */
  public synchronized void despliega(int ind){
    indice = ind;
    // Restarts the zoom from its smallest step.
    esc = 1;
    pintaImagen = true;
  } 

  /**
   * Metodo para dejar de desplegar una imagen.
   */
  public synchronized void detente(){
    pintaImagen=false;
  }

  public synchronized void paint(Graphics g){
    super.paint(g);
    if (pintaImagen){
      Graphics2D g2 = (Graphics2D)g;
      // indice must name an existing image, otherwise elementAt throws during painting.
      Image tmp = (Image)imagenes.elementAt(indice);
      g2.drawImage(tmp, trans, this);
    }
  }
  float esc = 1;
  /**
   * Copies delay once, at construction, so the zoom has 50 steps even if delay changes later.
   */
  int cuant = delay;

  public void run(){
    try{
      while (true){
	// Se muestra la imagen
	esc = (esc + 1) % cuant;
	// esc runs 1, 2 … 49 and then wraps back to 1, so the scale never reaches 0 or a full 1.0.
	if (esc == 0)
	  esc=1;
	// Step 25 of 50 gives a scale of 0.5.
	float normalized = (float)(esc/(cuant+0.0));
	calculaTrans(normalized);
	repaint(0);
	Thread.sleep(delay);
      }
    }catch(Exception e)
      {
	e.printStackTrace();
	// Any failure in the animation, including an interrupt, ends the whole process.
	System.exit(0);
      }
  }

  private Image cargaImagen(String fichero){
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    URL rl = getClass().getResource(fichero);
    Image image = toolkit.getImage(rl);
    MediaTracker mediaTracker = new MediaTracker(this);
    mediaTracker.addImage(image, 0);
    try {
      mediaTracker.waitForID(0);
    }catch (InterruptedException ie){
      System.err.println(ie);
      System.exit(1);
    }
    return image;
  }

}
