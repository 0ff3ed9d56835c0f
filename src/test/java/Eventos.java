import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/** Envía a los componentes los eventos de un usuario, en el hilo de Swing. */
class Eventos {

	static {
		// La clase MouseEvent se inicia antes de abrir ventanas: si se inicia mientras el
		// toolkit de X despacha un evento del puntero, los dos hilos se bloquean para siempre.
		MouseEvent.getMouseModifiersText(0);
	}

	interface Accion {
		void corre() throws Exception;
	}

	static void enSwing(Accion accion) throws Exception {
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				accion.corre();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
	}

	/** Espera hasta cinco segundos a que se cumpla la condición. */
	static boolean espera(BooleanSupplier condicion) throws Exception {
		for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		return condicion.getAsBoolean();
	}

	/**
	 * Arranca un programa con su main y devuelve el componente del tipo dado
	 * que muestra su ventana.
	 */
	static <T> T arranca(Accion main, Class<T> tipo) throws Exception {
		enSwing(main);
		for (Frame ventana : Frame.getFrames()) {
			if (ventana.isVisible()) {
				return busca(ventana, tipo);
			}
		}
		return null;
	}

	static <T> T busca(Container c, Class<T> tipo) {
		for (Component hijo : c.getComponents()) {
			T res = tipo.isInstance(hijo) ? tipo.cast(hijo)
					: hijo instanceof Container ? busca((Container) hijo, tipo) : null;
			if (res != null) {
				return res;
			}
		}
		return null;
	}

	/** Oculta las ventanas sin cerrarlas, pues cerrarlas termina el proceso. */
	static void ocultaVentanas() throws Exception {
		enSwing(() -> {
			for (Window ventana : Window.getWindows()) {
				ventana.setVisible(false);
			}
		});
	}

	static void clic(Component... componentes) throws Exception {
		for (Component c : componentes) {
			enSwing(() -> {
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED,
						MouseEvent.MOUSE_CLICKED }) {
					c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
							InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false));
				}
			});
		}
	}

	static void teclea(Component c, String teclas) throws Exception {
		for (char ch : teclas.toCharArray()) {
			int codigo = KeyEvent.getExtendedKeyCodeForChar(ch);
			enSwing(() -> {
				long t = System.currentTimeMillis();
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, t, 0, codigo, ch));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, ch));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, t, 0, codigo, ch));
			});
		}
	}
}
