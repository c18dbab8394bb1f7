package app.binder;

import static org.junit.Assert.assertSame;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {
    @Test
    public void answersWithItsBinder() {
        Binder binder = new Binder();

        assertSame(binder, new BinderProxy(binder, "app.IRemote", 2).asBinder());
    }
}
