import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Diálogo que muestra una página HTML, con desplazamiento, y un botón para
 * cerrarlo.
 */
public class InfoDialog extends JDialog {

	/** Panel donde se muestra la página. */
	JEditorPane pagina;

	/** Constructor con el dueño, la página, el título y el icono de cerrar. */
	public InfoDialog(Frame dueno, URL pagina, String titulo, ImageIcon cerrar) {
		super(dueno, titulo);
		this.pagina = new JEditorPane();
		this.pagina.setEditable(false);
		cambiaPagina(pagina);

		JButton boton = new JButton(cerrar);
		boton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});

		getContentPane().add(new JScrollPane(this.pagina), BorderLayout.CENTER);
		getContentPane().add(boton, BorderLayout.SOUTH);
		setSize(400, 300);
	}

	/**
	 * Carga en el diálogo la página dada.
	 * 
	 * @param pagina
	 *            Dirección de la página.
	 */
	public void cambiaPagina(URL pagina) {
		try {
			this.pagina.setPage(pagina);
		} catch (IOException e) {
			System.out.println("No pude cargar la página " + pagina);
		}
	}
}
