package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.WangPosManager;

import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import app.device.ServiceRegistry;
import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.GediNative;
import br.com.alvonia.service.FactoryService;
import gedi.impl.GediImpl;
import gedi.impl.ServiceBase;
import wangpos.sdk4.base.BaseService;
import wangpos.sdk4.base.BinderPoolService;
import wangpos.sdk4.base.Card;
import wangpos.sdk4.keymanager.KeyManagerService;

/**
 * The host's part of the stand-in terminal under Robolectric: registers the terminal's services
 * for the intents the library binds, sets the device model, sends battery broadcasts, and puts
 * cards in. start() brings the library up through GEDI.init.
 */
public final class Terminal {
    /**
     * ShadowBuild sets this model in the constructor.
     */
    public static final String MODEL = "WPOS-3";
    public final Application app;
    /**
     * keyManager is created first, because base shares its keys and factory takes it whole.
     */
    public final KeyManagerService keyManager = new KeyManagerService();
    public final BaseService base = new BaseService(keyManager.keys);
    public final FactoryService factory = new FactoryService(keyManager);
    public GediImpl gedi;

    public Terminal(Application app) {
        this.app = app;
        ShadowBuild.setModel(MODEL);
        ShadowApplication host = shadowOf(app);
        // bindService then calls onServiceConnected at once instead of posting it to the looper.
        host.setBindServiceCallsOnServiceConnectedDirectly(true);
        bind(host, new Intent("wangpos.sdk4.base.service.BinderPoolService").setPackage("wangpos.sdk4.base"),
                new BinderPoolService("wangpos.sdk4.base.IBinderPool", base));
        bind(host, new Intent("wangpos.sdk4.keymanager.service.BinderPoolService").setPackage("wangpos.sdk4.keymanager"),
                new BinderPoolService("wangpos.sdk4.keymanager.IBinderPool", keyManager));
        ComponentName factoryName = new ComponentName("br.com.alvonia.service", FactoryService.class.getName());
        // The factory service is declared with an intent filter and also bound by its explicit
        // component.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(factoryName);
        shadowOf(app.getPackageManager()).addIntentFilterForService(factoryName, new IntentFilter("br.com.alvonia.service.FactoryService"));
        host.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("br.com.alvonia.service.FactoryService").setComponent(factoryName), factoryName, factory);
    }

    private static void bind(ShadowApplication host, Intent intent, BinderPoolService pool) {
        host.setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(intent.getPackage(), intent.getAction()), pool);
    }

    /**
     * Starts the library on this terminal with a full battery and waits until it is up and its
     * reader threads have opened the readers. The statics of an earlier start in this class loader
     * are cleared first, so each test gets its own terminal.
     */
    public GediImpl start() throws InterruptedException {
        GEDI.setInstance(null);
        ServiceRegistry.instance = null;
        ServiceRegistry.binderService = null;
        ServiceBase.cardService = null;
        ReflectionHelpers.setStaticField(GediNative.class, "instance", null);
        GEDI.init(app);
        // A single 10-second deadline covers both waits. When it passes, start returns whatever
        // state it has reached.
        long end = System.currentTimeMillis() + 10000;
        // The looper has to run for GEDI.init's queued work to finish.
        while (GEDI.getInstance() == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        // This is null if init did not finish before the deadline.
        gedi = (GediImpl) GEDI.getInstance();
        battery(100);
        // The reader threads set these flags themselves, so this loop only sleeps and does not run
        // the looper.
        while (!(base.readers[1] && base.readers[2]) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return gedi;
    }

    public void battery(int level) {
        // GenericReceiver kind 4 stores this "level" extra as the battery level.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
        idle();
    }

    /** Swipes a card: the terminal keeps the tracks for its reader and reports them by broadcast. */
    public void swipe(String track1, String track2, String track3) {
        // The reader's tracks are set before the broadcast. If all three strings are empty, the
        // receiver records NO_DATA.
        base.swiped = Card.swipe(track1, track2, track3);
        app.sendBroadcast(new Intent("com.wpos.cardinfo.callback").putExtra("track1", track1.getBytes())
                .putExtra("track2", track2.getBytes()).putExtra("track3", track3.getBytes()));
        idle();
    }

    /**
     * Unlike swipe and removeContact, this only sets the card and sends no broadcast.
     */
    public void tap(Card card) {
        base.contactless = card;
    }

    public void insert(Card card) {
        base.contact = card;
    }

    public void removeContact() {
        base.contact = null;
        app.sendBroadcast(new Intent("com.wpos.printer_card"));
        idle();
    }

    public WangPosManager manager() {
        // Throws NullPointerException if start has not run yet.
        return (WangPosManager) gedi.state.provSdk;
    }

    public static void idle() {
        // Runs every task already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
