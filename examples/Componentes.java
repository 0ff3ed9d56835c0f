/*
 * Demo that puts a PanelLetras, a PanelLetreros and a plain panel with a CromeBorder side by side
 * in one frame, each sized by its constructor or by a preferred size. Only after the frame is
 * visible does it give the letter panel its text and tell the sign panel to start showing image 1.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Ejemplo de un programa que usa los componentes PanelLetras, PanelLetreros y
 * CromeBorder. Se arranca con: java -cp target/classes examples/Componentes.java
 */
public class Componentes {

	public static void main(String[] args) {
		JFrame frame = new JFrame("Componentes");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new FlowLayout());

		PanelLetras letras = new PanelLetras(220, 120);
		frame.getContentPane().add(letras);

		PanelLetreros letreros = new PanelLetreros("imagenes/marco.png", 200, 120);
		letreros.addImagen("imagenes/fondo.gif");
		frame.getContentPane().add(letreros);

		JPanel bordeado = new JPanel();
		bordeado.setPreferredSize(new Dimension(200, 120));
		bordeado.setBorder(new CromeBorder(bordeado));
		frame.getContentPane().add(bordeado);

		frame.setSize(700, 200);
		frame.setVisible(true);
		// The text is handed over after setVisible, once the panel is on screen.
		letras.pintaString("Hola, este texto se escribe letra por letra sobre la imagen de fondo.");
		letreros.despliega(1);
	}
}
