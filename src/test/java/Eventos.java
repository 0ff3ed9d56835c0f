import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Envía a los componentes los eventos de un usuario, en el hilo de Swing. */
class Eventos {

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
