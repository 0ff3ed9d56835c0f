import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Applet that shows a NumerosTransformers panel on a white background. It can also run as a
 * desktop application through main.
 */
public class NumerosTransformersAplet extends JApplet {
  NumerosTransformers juego;
  
    public NumerosTransformersAplet(){}

  /**
   * Constructor del aplet.
   *@param xsize Dimencion en x del apple.
   *@param ysize Dimencion en y del apple.
   *@param archInst Archivo xml con el cual se construira la gazeta.
   */
  public NumerosTransformersAplet(int xsize,int ysize,String archInst) {
    // Builds the whole interface at once, for use when the applet is created by hand rather than
    // by the browser.
    construye(xsize,ysize,archInst);
  }

  /**
   * Construira el applete con las dimensiones que se le introducen y un archivo de instrucciones.
   * @param xsize Dimension X de la ventana del aplet.
   * @param ysize Dimension Y de la ventana del aplet.
   * @param instrucciones Archivo con instrucciones xml.
   */
  public void construye(int xsize,int ysize, String instrucciones) {
    // The listener only logs when the applet is shown or hidden. Moving and resizing are ignored,
    // so the child panel keeps its initial size.
    addComponentListener(new ComponentListener(){
	public void componentHidden(ComponentEvent e){
	  System.out.println("Hiden applet");
	}
	public void componentMoved(ComponentEvent e){}
	public void componentResized(ComponentEvent e){}
	public void componentShown(ComponentEvent e){
	  System.out.println("focus applet");
	}
      });
    juego = new NumerosTransformers(Color.white,xsize, ysize);
    // Paenl principal.
    JPanel panel = new JPanel();
    panel.setBackground(Color.white);
    panel.add(juego);
    getContentPane().add(panel);
    // Asks for keyboard focus after the panel is in the content pane, so the first keystrokes
    // reach the juego.
    juego.requestFocusInWindow();
  }

  public void init() {
    // The size comes from the applet's declared size, so the panel is built to fill it. With a
    // zero size, the panel is built with zero dimensions.
    int x=getSize().width;
    int y=getSize().height;
    // Obtencion del fichero de las instrucciones.
    String archi = getParameter("archivo");
    // Without an "archivo" parameter, the bundled default instruction file is used.
    if (archi == null) archi = "instrucciones/instrucciones.xml";
    // Construccion del applet.
    construye(x,y,archi);
  }

  public void start() {}

  public void stop() {}

  public void destroy() {}

  /**
   * Metodo para utilizar como aplicacion.
   * @param args Primer argumento el archivo.
   */
  public static void main(String[] args) {

    int x = 700,y = 150;
    JFrame frame =  new JFrame();
    frame.addWindowListener(new WindowAdapter() {      
	public void windowClosing(WindowEvent e) {
	  // Both closing and closed end the process with status 3.
	  System.exit(3);
	}
	public void windowClosed(WindowEvent e){
	  System.exit(3);
	}
      });  
    // The frame is 20 by 30 pixels larger than the panel, to leave room for the window borders and
    // title bar.
    frame.setSize(x + 20, y + 30);    
    // args must hold at least one element, the instruction file. Otherwise this line throws before
    // the frame is shown.
    NumerosTransformersAplet applet = new NumerosTransformersAplet(x, y,  args[0]);
    JPanel panel = new JPanel();
    panel.setOpaque(true);
    panel.add(applet);
    frame.getContentPane().add(panel);
    frame.setVisible(true);
  }
}
