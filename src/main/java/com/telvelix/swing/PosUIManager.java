/*
 * getSize returns a new Dimension of exactly the width and height passed in.
 */
package com.telvelix.swing;

import java.awt.Dimension;

public class PosUIManager {
	public static Dimension getSize(int width, int height) {
		return new Dimension(width, height);
	}
}
