import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <p>
 * Applet en el cual se puede manejar una calculadora que únicamente realiza las
 * operaciones de suma, resta, multiplicación y división.
 * </p>
 */
public class Calculadora extends JApplet {
	// Componente.
	CalculadoraE calculadora;

	/** Contructor. */
	public Calculadora() {
	}

	/**
	 * Contructor que le pide la dimensión y un archivo <i>xml</i> con las
	 * instrucciones.
	 * 
	 * @param width
	 *            Ancho
	 * @param heigth
	 *            alto
	 * @param archInst
	 *            archivo.
	 */
	public Calculadora(int width, int heigth, String archInst) {
		construye(width, heigth, archInst);
	}

	/**
	 * Construye en el applet todo los componentes que se necesitan.
	 * 
	 * @param xsize
	 *            Ancho
	 * @param ysize
	 *            Alto
	 * @param instrucciones
	 *            Instrucciones para cada uno de los componentes.
	 */
	public void construye(int xsize, int ysize, String instrucciones) {
		// Focus goes back to the calculator whenever the applet is shown or hidden, because only
		// that panel listens for keys. These callbacks run after construye has finished, so
		// calculadora is set by then.
		this.addComponentListener(new ComponentListener() {
			public void componentHidden(ComponentEvent e) {
				System.out.println("Hiden applet");
				calculadora.requestFocus();
			}

			public void componentMoved(ComponentEvent e) {
			}

			public void componentResized(ComponentEvent e) {
			}

			public void componentShown(ComponentEvent e) {
				System.out.println("focus applet");
				calculadora.requestFocus();
			}
		});

		// With a null step counter, operator presses are still counted but are reported nowhere.
		calculadora = new CalculadoraE(xsize, ysize, null);
		JPanel tmp = new JPanel();
		tmp.setBackground(Color.white);
		tmp.add(calculadora);

		getContentPane().add(tmp);

		calculadora.requestFocusInWindow();
	}

	/** Inicializa el applet. */
	public void init() {
		int x = getSize().width;
		int y = getSize().height;

		// The "archivo" applet parameter is optional; without it a relative default path is used.
		String archi = getParameter("archivo");
		if (archi == null) {
			archi = "instrucciones/instrucciones.xml";
		}
		construye(x, y, archi);
	}

	/** Metodo que arranca el applet. */
	public void start() {
	}

	/** Metodo que para el applet. */
	public void stop() {
	}

	/** Metodo que destruye el applet. */
	public void destroy() {
	}

	/**
	 * Método estático que construye el applet en un frame.
	 * 
	 * No tiene que ser llamada por el API, pues las llamadas al applet ya sea
	 * por appletviewer o por el navegador (browser), no llaman este método, sin
	 * embargo también se puede llamar en la línea de comendo, y probar el
	 * applet.
	 * 
	 * @param args
	 *            Argumentos
	 */
	public static void main(String[] args) {
		int x = 700;
		int y = 150;
		JFrame frame = new JFrame();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the process with status 3.
				System.exit(3);
			};

			public void windowClosed(WindowEvent e) {
				System.exit(3);
			};
		});
		// The frame is 20 by 30 pixels larger than the 700 by 150 calculator, 720 by 180 in all.
		frame.setSize(x + 20, y + 30);
		// The first command-line argument is taken as the instructions file, so at least one must
		// be given. init is not called on this path, so the sizing constructor builds the content.
		Calculadora applet = new Calculadora(x, y, args[0]);
		JPanel panel = new JPanel();

		panel.setOpaque(true);
		panel.add(applet);
		frame.getContentPane().add(panel);

		frame.setVisible(true);
	}
}
