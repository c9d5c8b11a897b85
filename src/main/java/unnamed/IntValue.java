/*
 * Holds one int as a linked node exposed through the IntegerNode interface, plus a helper that
 * draws a MainBuffer's image and, if drawing throws, asks the component to repaint instead.
 */
package unnamed;

import java.awt.Graphics;

import net.runelite.api.IntegerNode;

public class IntValue extends Node3 implements IntegerNode {

    public int value;

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void setValue(int value) {
        this.value = value;
    }

    public static void drawMainBuffer(MainBuffer mainBuffer, Graphics graphics, int x, int y) {
        try {
            graphics.drawImage(mainBuffer.image, x, y, mainBuffer.component);
        } catch (Exception exception) {
            mainBuffer.component.repaint();
        }

    }

    public IntValue(int value) {
        this.value = value;
    }

}
