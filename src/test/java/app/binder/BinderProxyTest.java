package app.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {
    @Test
    public void handsBinderDescriptorAndTypeToTheBase() {
        Binder binder = new Binder();
        BinderProxy proxy = new BinderProxy(binder, "app.IRemote", 2);

        assertSame(binder, proxy.asBinder());
        assertEquals("app.IRemote", proxy.descriptor);
        assertEquals(2, proxy.type);
    }
}
