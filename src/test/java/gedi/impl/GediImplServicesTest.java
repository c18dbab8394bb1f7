package gedi.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Looper;

import app.device.ServiceRegistry;

import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_Module;
import br.com.alvonia.gedi.enums.GEDI_LED_e_Id;
import br.com.alvonia.gedi.enums.GEDI_MSR_e_Status;
import br.com.alvonia.gedi.enums.GEDI_PRNTR_e_Status;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Slot;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Voltage;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IGEDI;
import br.com.alvonia.gedi.structs.GEDI_MSR_st_Tracks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

import wangpos.sdk4.base.BaseService;
import wangpos.sdk4.base.BinderPoolService;
import wangpos.sdk4.base.Card;
import wangpos.sdk4.keymanager.KeyManagerService;

/**
 * GediImpl on the stand-in terminal: the pool connections, the named calls of the base service,
 * the broadcasts it registers for and the device manager that DeviceInfo reads.
 */
@RunWith(RobolectricTestRunner.class)
public class GediImplServicesTest {
    private Application app;
    private KeyManagerService keys;
    private BaseService base;
    private BinderPoolService basePool, keyPool;
    private IGEDI gedi;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        keys = new KeyManagerService();
        base = new BaseService(keys.keys);
        basePool = new BinderPoolService("wangpos.sdk4.base.IBinderPool", base);
        keyPool = new BinderPoolService("wangpos.sdk4.keymanager.IBinderPool", keys);
        ShadowApplication host = shadowOf(app);
        host.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("wangpos.sdk4.base.service.BinderPoolService").setPackage("wangpos.sdk4.base"),
                new ComponentName("wangpos.sdk4.base", "BinderPoolService"), basePool);
        host.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("wangpos.sdk4.keymanager.service.BinderPoolService").setPackage("wangpos.sdk4.keymanager"),
                new ComponentName("wangpos.sdk4.keymanager", "BinderPoolService"), keyPool);
        // The pools are process-wide; a new terminal needs them connected afresh.
        GEDI.setInstance(null);
        ServiceRegistry.instance = null;
        ServiceBase.cardService = null;
        GEDI.init(app);
        // GediImpl waits for the pools on its own thread while the connections arrive here.
        for (int i = 0; i < 2000 && GEDI.getInstance() == null; i++) {
            idle();
            Thread.sleep(5);
        }
        gedi = GEDI.getInstance();
        assertNotNull(gedi);
        // The reader threads open the contact and contactless readers; the chip calls below use
        // the reader opened last, so they wait for both.
        for (int i = 0; i < 400 && !(base.readers[1] && base.readers[2]); i++) {
            Thread.sleep(5);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    private static GEDI_e_Ret code(ThrowingCall call) {
        try {
            call.run();
        } catch (GediException e) {
            return e.getErrorCode();
        }
        fail("no GediException");
        return null;
    }

    private interface ThrowingCall {
        void run() throws GediException;
    }

    @Test
    public void basePoolCarriesTheNamedCalls() throws Exception {
        assertSame(basePool, ((BinderPoolProxy) ServiceRegistry.instance).remote);
        assertSame(base, ServiceRegistry.binderService.asBinder());
        // registerCaller at start-up, then the buzzer and the LEDs through the helper.
        assertEquals(app.getPackageManager().getNameForUid(Binder.getCallingUid()), base.caller);
        gedi.getAUDIO().Beep();
        assertEquals(1, base.beeps);
        gedi.getLED().Set(GEDI_LED_e_Id.GEDI_LED_ID_CONTACTLESS_BLUE, true);
        assertEquals(Boolean.TRUE, base.leds.get("blue"));
        assertEquals(1, base.leds.size());
    }

    @Test
    public void keyManagerPoolIsConnectedBeforeTheKeyManagerReadsIt() {
        assertSame(keyPool, ((CardServiceProxy) ServiceBase.cardService).remote);
        KeyManager keyManager = ((GediImpl) gedi).state.keyService;
        assertSame(keys, keyManager.service.asBinder());
        assertEquals(keyManager.packageName, keys.registered);
    }

    @Test
    public void factoryServiceBindsThroughItsConnection() {
        Intent action = new Intent("br.com.alvonia.service.FactoryService");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "br.com.alvonia.service";
        info.serviceInfo.name = "br.com.alvonia.service.FactoryService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(action, info);
        ComponentName component = new ComponentName("br.com.alvonia.service", "br.com.alvonia.service.FactoryService");
        Binder factory = new Binder();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setComponent(component), component, factory);
        GediFactoryClient state = ((GediImpl) gedi).state;
        state.bindFactoryService();
        idle();
        assertSame(factory, ((FactoryProxy) state.factoryInterface).remote);
    }

    @Test
    public void swipeBroadcastIsReadOnce() throws Exception {
        broadcast(new Intent("com.wpos.cardinfo.callback")
                .putExtra("track1", "B4111111111111111^TEST/CARD^2512".getBytes())
                .putExtra("track2", "4111111111111111=2512".getBytes()));
        GEDI_MSR_st_Tracks tracks = gedi.getMSR().Read();
        assertArrayEquals("4111111111111111=2512".getBytes(), tracks.abTk2Buf);
        assertEquals(0, tracks.abTk3Buf.length);
        assertEquals(GEDI_MSR_e_Status.SUCCESS, gedi.getMSR().LastErrorGet().peTk1Err);
        assertNull(gedi.getMSR().Read());
        // A callback without tracks is a swipe without data.
        broadcast(new Intent("com.wpos.cardinfo.callback"));
        assertNull(gedi.getMSR().Read());
        assertEquals(GEDI_MSR_e_Status.NO_DATA, gedi.getMSR().LastErrorGet().peTk2Err);
    }

    @Test
    public void batteryBroadcastReachesPrinterAndSmartCard() throws Exception {
        base.contact = Card.chip(0, new byte[0], new byte[] {0x3B, 0x60, 0x00, 0x00}, null);
        assertEquals(GEDI_e_Ret.POWER_NO_BATTERY, code(() -> gedi.getPRNTR().Status()));
        assertEquals(GEDI_e_Ret.POWER_NO_BATTERY, code(() -> gedi.getSMART().ResetEMV(GEDI_SMART_e_Slot.USER, GEDI_SMART_e_Voltage.VOLTAGE_5V)));
        broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        assertEquals(GEDI_PRNTR_e_Status.OK, gedi.getPRNTR().Status());
        assertArrayEquals(base.contact.atr, gedi.getSMART().ResetEMV(GEDI_SMART_e_Slot.USER, GEDI_SMART_e_Voltage.VOLTAGE_5V).abATR);
    }

    @Test
    public void cardRemovalLeavesTheCardUnpowered() throws Exception {
        base.contact = Card.chip(0, new byte[0], new byte[] {0x3B, 0x60, 0x00, 0x00}, null);
        broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        gedi.getSMART().ResetEMV(GEDI_SMART_e_Slot.USER, GEDI_SMART_e_Voltage.VOLTAGE_5V);
        assertNotNull(gedi.getSMART().WarmResetEMV(GEDI_SMART_e_Slot.USER, GEDI_SMART_e_Voltage.VOLTAGE_5V));
        broadcast(new Intent("com.wpos.printer_card"));
        assertEquals(GEDI_e_Ret.SMART_ERROR, code(() -> gedi.getSMART().WarmResetEMV(GEDI_SMART_e_Slot.USER, GEDI_SMART_e_Voltage.VOLTAGE_5V)));
    }

    @Test
    public void firmwareVersionComesFromTheDeviceManager() throws Exception {
        base.firmware = "SP_V1.30_B0T0_240101_EXTRA";
        assertEquals("SP_V1.30_B0T0_240101", gedi.getINFO().FirmwareVersionGet());
        // An empty version is an error except on the GPOS700, which has a fixed one.
        base.firmware = "";
        ShadowBuild.setModel("WPOS-3");
        assertEquals(GEDI_e_Ret.INFO_ERROR, code(() -> gedi.getINFO().FirmwareVersionGet()));
        ShadowBuild.setModel("GPOS700");
        assertEquals("SP_V1.21_B0T0_170920", gedi.getINFO().FirmwareVersionGet());
        // The module versions come from the other string call of the base service.
        assertEquals("WPOS-3-SW V1.1", gedi.getINFO().ModuleVersionGet(GEDI_INFO_e_Module.EMV_L1));
    }
}
