/*
 * Starts the Terminal and checks how GediImpl reaches its services: the base binder published in
 * ServiceRegistry, the key manager obtained from the card-service pool, the factory service bound
 * through a service connection, the swipe delivered as a broadcast, and the device-manager strings
 * that the INFO calls read. setUp gets a new GediImpl from terminal.start() for each test.
 * Terminal.idle() has to run after a bind or broadcast so that its callbacks arrive.
 */
package gedi.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Binder;

import app.device.ServiceRegistry;

import br.com.alvonia.gedi.enums.GEDI_INFO_e_Module;
import br.com.alvonia.gedi.enums.GEDI_LED_e_Id;
import br.com.alvonia.gedi.enums.GEDI_MSR_e_Status;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_MSR_st_Tracks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import example.Terminal;
import wangpos.sdk4.base.BinderPoolService;

/**
 * GediImpl on the stand-in terminal: the pool and factory connections, the named calls of the
 * base service, the swipe broadcast and the device manager that DeviceInfo reads.
 */
@RunWith(RobolectricTestRunner.class)
public class GediImplServicesTest {
    private Terminal terminal;
    private GediImpl gedi;

    @Before
    public void setUp() throws Exception {
        terminal = new Terminal(RuntimeEnvironment.getApplication());
        gedi = terminal.start();
    }

    @Test
    public void basePoolCarriesTheNamedCalls() throws Exception {
        // The registry holds the base service's own binder, so calls reach terminal.base directly.
        assertSame(terminal.base, ServiceRegistry.binderService.asBinder());
        // registerCaller at start-up, then the buzzer and the LEDs through the helper.
        assertEquals(terminal.app.getPackageManager().getNameForUid(Binder.getCallingUid()), terminal.base.caller);
        // One Beep call counts once, so start-up itself does not beep.
        gedi.getAUDIO().Beep();
        assertEquals(1, terminal.base.beeps);
        gedi.getLED().Set(GEDI_LED_e_Id.GEDI_LED_ID_CONTACTLESS_BLUE, true);
        assertEquals(Boolean.TRUE, terminal.base.leds.get("blue"));
        // Only the blue LED was set; LEDs left alone have no entry in the map.
        assertEquals(1, terminal.base.leds.size());
    }

    @Test
    public void keyManagerPoolIsConnectedBeforeTheKeyManagerReadsIt() {
        // The key manager created during start-up; its binder comes from the pool, which is
        // connected before the key manager is built.
        KeyManager keyManager = gedi.state.keyService;
        assertSame(terminal.keyManager, keyManager.service.asBinder());
        // The key manager registered its own package name with the service.
        assertEquals(keyManager.packageName, terminal.keyManager.registered);
    }

    @Test
    public void keyManagerStartsWhenThePoolHasNoService() {
        // This pool's remote has a null service and replaces the shared cardService, so a new
        // KeyManager finds nothing to connect to.
        CardServiceProxy pool = new CardServiceProxy();
        pool.remote = new BinderPoolService("wangpos.sdk4.keymanager.IBinderPool", null);
        ServiceBase.cardService = pool;
        KeyManager keyManager = new KeyManager(terminal.app);
        assertNull(keyManager.service);
        // The constructor still completes without a service, and logging is on.
        assertTrue(keyManager.logEnabled);
    }

    @Test
    public void factoryServiceBindsThroughItsConnection() {
        // Binding is asynchronous; idle runs the connection callback that stores the factory
        // proxy.
        gedi.state.bindFactoryService();
        Terminal.idle();
        assertSame(terminal.factory, ((FactoryProxy) gedi.state.factoryInterface).remote);
    }

    @Test
    public void swipeBroadcastIsReadOnce() throws Exception {
        // Delivers tracks 1, 2 and 3 as the swipe broadcast, with track 3 empty.
        terminal.swipe("B4111111111111111^TEST/CARD^2512", "4111111111111111=2512", "");
        GEDI_MSR_st_Tracks tracks = gedi.getMSR().Read();
        assertArrayEquals("4111111111111111=2512".getBytes(), tracks.abTk2Buf);
        assertEquals(GEDI_MSR_e_Status.SUCCESS, gedi.getMSR().LastErrorGet().peTk1Err);
        // The first Read consumes the tracks, so a second Read gets null.
        assertNull(gedi.getMSR().Read());
        // A callback without tracks is a swipe without data.
        terminal.app.sendBroadcast(new Intent("com.wpos.cardinfo.callback"));
        Terminal.idle();
        assertNull(gedi.getMSR().Read());
        assertEquals(GEDI_MSR_e_Status.NO_DATA, gedi.getMSR().LastErrorGet().peTk2Err);
    }

    @Test
    public void firmwareVersionComesFromTheDeviceManager() throws Exception {
        // Only the first four underscore-separated fields are kept: SP_V1.30_B0T0_240101_EXTRA
        // becomes SP_V1.30_B0T0_240101.
        terminal.base.firmware = "SP_V1.30_B0T0_240101_EXTRA";
        assertEquals("SP_V1.30_B0T0_240101", gedi.getINFO().FirmwareVersionGet());
        // An empty version is an error except on the GPOS700, which has a fixed one.
        terminal.base.firmware = "";
        try {
            gedi.getINFO().FirmwareVersionGet();
            fail();
        } catch (GediException e) {
            assertEquals(GEDI_e_Ret.INFO_ERROR, e.getErrorCode());
        }
        // The model is checked each time the version is read, so setting it after the earlier
        // calls still changes the result.
        ShadowBuild.setModel("GPOS700");
        assertEquals("SP_V1.21_B0T0_170920", gedi.getINFO().FirmwareVersionGet());
        // The module versions come from the other string call of the base service.
        assertEquals("WPOS-3-SW V1.1", gedi.getINFO().ModuleVersionGet(GEDI_INFO_e_Module.EMV_L1));
    }
}
