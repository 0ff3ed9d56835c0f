import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

/**
 * Si se le pone texto con la propiedad setText o se la página por medio de la
 * propiedad setPage, el objeto comenzará su desvanecimiento hacia la
 * transparencia. Si se coloca nuevamente algún texto o página, el proceso
 * inicia nuevamente. Mientras el objeto no sea visible, la animación sigue
 * corriendo pero no avanza. Para volver a recomenzar con la animación, se
 * puede llamar al método inicializaAnim().
 * 
 */
public class FadaText extends JEditorPane implements Runnable {

	/** Retardo en milisegundos entre cada paso de la animación. */
	int retardo = 10;

	/** Cantidad que disminuye el alfa en cada paso de la animación. */
	int incremento;

	/**
	 * Nivel actual del alfa (intensidad)del componente, acceder esta propiedad
	 * significa obtener el nivel actual de transparencia del componente. El 255
	 * significa visible y 0 invisible.
	 * 
	 */
	int actual;

	/*
	 * Se ocupa para terminar la animación.
	 */
	volatile boolean listo;

	/** Hilo de la animación en curso. */
	Thread hilo;

	/*
	 * Color actual del fondo del componente.
	 */
	Color actualC;

	/** Numeros para el color. */
	int r, g, b;

	/**
	 * Construye el objeto con el tiempo dado en milisegundos.
	 */
	public FadaText(int tiempoTotal) {
		init(tiempoTotal);
	}

	/**
	 * Este objeto también se puede construir con una página valida de Internet
	 * (La variable tiempoTotal tiene las unidades en milisegundos).
	 */
	public FadaText(int tiempoTotal, URL cual) throws IOException {
		super(cual);
		init(tiempoTotal);
	}

	/**
	 * Método común a los llamados de construcción.
	 * 
	 * @param tiempoTotal
	 *            tiempo base de la animación en milisegundos.
	 */
	private void init(final int tiempoTotal) {
		// tiempoTotal must be at least 10, or retardo is 0 and the next division throws
		// ArithmeticException. With 1000, retardo is 100 ms and incremento is 10, so alpha goes
		// 255, 245 … 5 in 25 steps, about 2.5 s.
		retardo = tiempoTotal / 10;
		incremento = tiempoTotal / retardo;
		// Alfa inicial.
		actual = 255;
		listo = false;
		Color tmp = getBackground();
		actualC = new Color(tmp.getRed(), tmp.getGreen(), tmp.getBlue(), actual);
	}

	/**
	 * Inicializa proceso de animación. Con esta llamada se inicializan las
	 * variables para el proceso de Animación.
	 */
	public void inicializaAnim() {
		// Setting listo and waiting one delay lets a running animation thread leave its loop; the
		// join makes sure it has left before alpha is reset and the new thread starts.
		listo = true;
		try {
			Thread.sleep(retardo);
			if (hilo != null)
				hilo.join();
		} catch (Exception e) {
		}
		actual = 255;
		Color tmp = getBackground();
		actualC = new Color(tmp.getRed(), tmp.getGreen(), tmp.getBlue(), actual);
		listo = false;
		hilo = new Thread(this);
		hilo.start();
	}

	/**
	 * Coloca en este objeto FadaText la página que se le haya pasado y se
	 * desaparece de nuevo.
	 */
	public void setPage(URL dir) throws IOException {
		super.setPage(dir);
		inicializaAnim();
	}

	/**
	 * Coloca en este objeto FadaText el siguiente String y se desaparece de
	 * nuevo.
	 */
	public void setText(String text) {
		super.setText(text);
		inicializaAnim();
	}

	/** @see javax.swing.text.JTextComponent#paint(Graphics) */
	public void paint(Graphics g) {
		super.paint(g);
		// The background colour is painted over the content at alpha actual, so the content shows
		// through more as actual falls.
		g.setColor(actualC);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	/** @see java.lang.Runnable#run() */
	public void run() {
		//Animación
		while (!listo) {
			try {
				// While the component is hidden, alpha stays the same but the thread keeps
				// looping.
				if (isVisible()) {
					// disminuye la animacion
					actual = actual - incremento;
				}
				// Recupera valores para el actualC y a la transparencia (alpha).
				Color tmp = getBackground();
				actualC = new Color(tmp.getRed(), tmp.getGreen(), tmp.getBlue(),
						actual);

				repaint(0);

				// The loop stops while actual is still above 0, so the Color alpha stays between 1
				// and 255.
				if (actual <= incremento) {
					// finaliza el componente.
					listo = true;
				}
				// Coloca un retardo en milisegundos.
				Thread.sleep(retardo);
			} catch (Exception e) {
			}
		}
		System.out.println("Listo");
	}
}
