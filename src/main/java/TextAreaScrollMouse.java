import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Clase para mostar peque~nos textos que se desplazan arrastrando el mouse.
 * <p>
 * El tamano maximo del texto que se pueda dibujar esta limitado por el tamano de archivo de BufferedImage.
 * La imagen que se genera con el texto en su interior tendra que tener el mismo ancho 
 * que el area disponible para mostrar el texto, en caso de que la impresion del texto en esa imagen no alcance
 * para mostrar todo el texto simplemente se crea una nueva imagen del doble de tamano y se continua la impresion, 
 * si una palabra es mas ancha que la imagen se escribe esa palabra sola en su propio renglon.
 * <p>Cuando se quiere mostar el texto se desplaza la imagen donde esta dibujado el texto a lo largo de tantos
 * pixeles marque el usuario con el mouse.
 * <p>
 * Ejemplo:
 * <p>
 * <code>JFrame</code> frame = new <code>JFrame</code>();
 * <p> frame.setSize(500,500);
 * <p> Dimension d = new Dimension(100,100);
 * <p> TextAreaScrollMouse text = new <code>TextAreaScrollMouse</code>(10,10,d.width,d.height);   
 * <p> <code>JPanel</code> panel = new <code>JPanel</code>();   
 * <p> panel.setLayout(new <code>FlowLayout</code>());  
 * <p> panel.add(text);
 * <p>frame.getContentPane().add(panel);
 * <p>frame.setVisible(true);
*/
public class TextAreaScrollMouse extends JComponent implements MouseMotionListener,MouseListener{

  /** Area donde este panel estara dentro de otro componente.*/
  Rectangle bounds;
  /** Imagen donde se dibuja el texto.*/
  BufferedImage display;
 
  /** Posicion del texto cuando se le recorre en el eje X.*/
  int posicionX;
  /** Posicion que tiene el texto en el eje Y.*/
  int posicionY;
  
  /** Ultimas coordenadas que ha tenido el mouse en el eje x.*/
  int posX;
  /** Ultimas coordenadas que ha tenido el mos en el eje y.*/
  int posY;

  /** String del ese texto de la imagen.*/
  String texto = "";
  /** Color que tendra el texto.*/
  Color color;

  /**
   * Constructor.
   * @param x coordenada en x donde se colocara layout manager donde se colocara este componente.
   * @param y  coordenada en y donde se colocara layout manager donde se colocara este componente.
   * @param width ancho que tendra el componente.
   * @param height alto que tendra el componente.
   * <p>
   */
  public TextAreaScrollMouse(int x,int y,int width,int height){
    setPreferredSize(new Dimension(width, height));
    bounds = new Rectangle(x,y,width,height);
    // Setting the bounds here gives getWidth and getHeight real values under a null layout, which
    // setText relies on.
    setBounds(bounds);
    display = new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
    posicionX = 0;
    posicionY = 0;
    color = new Color(7,4,104);
    addMouseListener(this);
    addMouseMotionListener(this);
    setCursor(new Cursor(Cursor.MOVE_CURSOR));
  }
  

  /**
   * Devuelve el texto que se muestra en este componente.
   * <p>
   * @return <code>String</code>Exto de este componente.
   */
  public String getText(){
    return texto;
  }

  /**
   * Establece el texto que se mostra en este componente.
   * <p>
   * @param tex Text que se puede mostrar, de preferencia que tenga parrafos para separar los diferentes textos.
   */
  public void setText(String tex){
    posicionX = 0;
    posicionY = 0;
    texto = tex;
    // Starts from a canvas the size of the component. Both sizes must be positive, or
    // BufferedImage throws.
    display = new BufferedImage(getWidth(),getHeight(),BufferedImage.TYPE_INT_ARGB);
    StringTokenizer  tok = new StringTokenizer(tex,"\n");
    String tmp;
    Graphics2D g2 = display.createGraphics();
    g2.setFont(new Font("SansSerif",Font.PLAIN,14));
    g2.setColor(color);
    FontMetrics fontM = g2.getFontMetrics();// Metrica del texto.
    int lineSpace = fontM.getHeight();
    // Text starts 10 pixels in. Combined with the width limit minus 15, this leaves a 5-pixel
    // right margin. The first baseline is one ascent down, so the first line is not cut at the top.
    int posLetraX = 10;
    int posLetraY = fontM.getAscent();
    int contLineas = 0;
    BufferedImage tmpBuff;
    // Recorrera todos los tokens, en ellos se separan los textos por parrafo.
    while(tok.hasMoreTokens()){
      // Each newline starts a new paragraph. Empty lines produce no tokens, so they add no space.
      tmp = tok.nextToken().trim();
      // Recorrera cada uno de los parrafos.
      while(tmp.length()>0){
	tmp = tmp.trim();// Se recorta la cadena.
	String tmp1 = tmp;
	int widthTmp = fontM.stringWidth(tmp1);
	int indice2 = tmp1.length();		
	// Mientras la nueva cadena sea mas ancha que la imagen se le restaran letras al final de la cadena.
	// Para quitar mas rapido letras de la cadena se optara por quitar la ultima palabra de la cadena.
	while(widthTmp > display.getWidth(this)-15){
	  // Drops the last word, not single letters, until the line fits.
	  indice2 = tmp1.lastIndexOf(" ");
	  // Una sola palabra mas ancha que la imagen se pinta completa.
	  if(indice2 <= 0) break;
	  // tmp is already trimmed, so tmp1 stays a prefix of tmp and the substring below yields
	  // exactly the remaining words.
	  tmp1 = tmp1.substring(0,indice2).trim();
	  widthTmp = fontM.stringWidth(tmp1);
	}
	// Se pinta el texto.
	g2.setFont(new Font("SansSerif",Font.PLAIN,14));
	g2.setColor(color);
	g2.drawString(tmp1,posLetraX,posLetraY);
	posLetraY += lineSpace;
	// A word wider than the area is drawn alone on its line and may be clipped. The loop still
	// advances because the whole word is consumed.
	tmp = tmp.substring(tmp1.length()).trim();
	// Se verifica que sea posible continuar escribiendo en la imagen si no lo es se crea una nueva el doble de grande y 
	// se procede a copiar los dibujos realizados.
	if(posLetraY >= display.getHeight()-lineSpace){
	  // Doubles the height when the next line would not fit, copying what is drawn so far. Drawing
	  // continues through the new graphics, g3.
	  tmpBuff = new BufferedImage(display.getWidth(this),display.getHeight(this)*2,BufferedImage.TYPE_INT_ARGB);
	  Graphics2D g3 = tmpBuff.createGraphics();
	  g3.drawImage(display,0,0,this);
	  display = tmpBuff;
	  g2 = g3;
	}
      }// Fin del while del parrafo.
    }// Fin del while de los tokens.
    // Trims the canvas to the text's height, but never below the component's height. This keeps
    // the scroll limits in trasladaDisplay valid.
    if(display.getHeight(this) > posLetraY){
      if(posLetraY < getHeight())
	tmpBuff = new BufferedImage(display.getWidth(this),getHeight(),BufferedImage.TYPE_INT_ARGB);
      else
	tmpBuff = new BufferedImage(display.getWidth(this),posLetraY,BufferedImage.TYPE_INT_ARGB);
      Graphics2D g3 = tmpBuff.createGraphics();
      g3.drawImage(display,0,0,this);
      display = tmpBuff;
      g2 = g3;
    }
    posicionX = 0;
    if(display.getHeight(this) > getHeight()){
      // Scrolls so the last lines are visible. For example, a 300-pixel canvas in a 100-pixel
      // component gives posicionY = -200. This keeps the newest characters in view while
      // PanelLetras types.
      posicionY = getHeight() - display.getHeight(this);
    }
    else
      posicionX = 0;
    repaint(0);
  }

  /**
   * Color que se utilizara para mostrar el texto desplegado.
   * @param color Color para el texto.
   */
  public void setForeground(Color color){
    this.color = color;
  }

  /**
   * Metodo utilizado para refrescar el estado de la ventana.
   * @param g Contexto de graficos para dibujar.
   */
  public synchronized void paint(Graphics g){
    super.paint(g);
    Graphics2D g2 = (Graphics2D)g;
    g2.drawImage(display,posicionX,posicionY,this);
  }

  /**
   * Metodo para recorrer el texto.
   */
  private void trasladaDisplay(int x,int y){
    posicionX += x;
    posicionY += y;
    // limY and limX use the offset before clamping. That is enough, because a positive offset is
    // reset to 0 below.
    int limY = display.getHeight(this)+posicionY, limX = display.getWidth(this)+posicionX; 
    // The offset is kept within display size minus component size and 0, so no empty area shows
    // past the text edges.
    if(posicionY > 0) posicionY = 0;
    // Checked after the top limit. If the canvas were shorter than the component, the text would
    // align to the bottom.
    if(limY < getHeight()) posicionY= getHeight() - display.getHeight(this);
    if (posicionX > 0) posicionX = 0;
    if(limX < getWidth()) posicionX = getWidth()- display.getWidth(this);
  }

  /*******************
   * Escuchan los eventos del mouse.
   ******************/

  public void mouseMoved(MouseEvent e){}
  public void mouseDragged(MouseEvent e){
    // Moves by the distance since the last press or drag event, so the text follows the pointer.
    trasladaDisplay(e.getX()-posX,e.getY()-posY);
    posX = e.getX();
    posY = e.getY();
    repaint(0);
  }
  public void mouseClicked(MouseEvent e){}
  public void mouseEntered(MouseEvent e){}
  public void mouseExited(MouseEvent e){}
  public void mousePressed(MouseEvent e){
    // Records the start point, so the first drag does not jump from an old position.
    posX = e.getX();
    posY= e.getY();
  }
  public void mouseReleased(MouseEvent e){
   
  }
  /**
   * Pruebas
   */
  static public void main(String []args){
    try{
    JFrame frame = new JFrame();
    frame.setSize(500,500);
    JPanel outer = new JPanel();
    outer.setBackground(Color.black);
    JPanel inner = new JPanel();
    TextAreaScrollMouse area =  new TextAreaScrollMouse(0,0,200,100);
    
    area.setText("Hola, esperando a que est\u00f2 ya quede para largarme pronto a mi casa si mayor retraxoz \n jkadfkjasdkjfhaksdj jkadhfkajs dkjhd fkjashd\ndashjdfajshdjahsgd\u00ecj hjasgdjhas hjasgd jhga sdhj\nkasjdhaksjdh kajsdhkajsdhkajs \nkasjdhaksjdh kajsdhkajsdhkajs \nkasjdhaksjdh kajsdhkajsdhkajs \nkasjdhaksjdh kajsdhkajsdhkajs \n");
    inner.setPreferredSize(new Dimension(500,500));
    inner.setBackground(Color.red);
    inner.setLayout(null);
    inner.add(area);
    frame.addWindowListener(new WindowAdapter() {      
	public void windowClosing(WindowEvent e) {
	  System.exit(3);
	}
	public void windowClosed(WindowEvent e){
	  System.exit(3);
	}
      });  
    outer.add(inner);
    frame.getContentPane().add(outer);
    frame.setVisible(true);
    }catch(Exception e){
      e.printStackTrace();
    }
  }
}
