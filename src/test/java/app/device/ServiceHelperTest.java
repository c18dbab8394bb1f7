/*
 * Tests how ServiceHelper encodes a button's screen bounds for each display rotation and writes
 * shorts as bytes. The hdpi qualifier makes the 400x800 dp screen 600x1200 pixels, which is the
 * size the rotated coordinates are taken from.
 */
package app.device;

import static org.junit.Assert.assertArrayEquals;

import android.widget.Button;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-hdpi")
public class ServiceHelperTest {
    /**
     * Encodes one 50x40 button at (100, 200) for the given rotation and reads back the four
     * little-endian shorts: left, top, right, bottom.
     */
    private static int[] bounds(int rotation) {
        // 50x40, at (100, 200) on the screen
        Button button = new Button(RuntimeEnvironment.getApplication()) {
            @Override
            public void getLocationOnScreen(int[] location) {
                location[0] = 100;
                location[1] = 200;
            }
        };
        button.layout(100, 200, 150, 240);
        byte[] bytes = new byte[8];
        ServiceHelper.encodeButtonBounds(button, bytes, RuntimeEnvironment.getApplication(), rotation);
        ByteBuffer in = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        return new int[]{in.getShort(), in.getShort(), in.getShort(), in.getShort()};
    }

    @Test
    public void encodesEachRotationOnA600x1200Screen() {
        assertArrayEquals(new int[]{100, 200, 150, 240}, bounds(0));
        // Rotation 1 maps (x, y) to (1200 - y, x), so the button's top 200 and bottom 240 become
        // 1000 and 960.
        assertArrayEquals(new int[]{960, 100, 1000, 150}, bounds(1));
        assertArrayEquals(new int[]{450, 960, 500, 1000}, bounds(2));
        assertArrayEquals(new int[]{200, 450, 240, 500}, bounds(3));
        // An unknown rotation leaves all eight bytes zero.
        assertArrayEquals(new int[4], bounds(4));
    }

    @Test
    public void shortToBytesIsLittleEndian() {
        // 300 is 0x012C, so the low byte 0x2C comes first.
        assertArrayEquals(new byte[]{0x2C, 0x01}, ServiceHelper.shortToBytes((short) 300));
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFF}, ServiceHelper.shortToBytes((short) -1));
    }
}
