/*
 * Builds the device facade. The constructor creates one GediFactoryClient, named state, and hands
 * it to every module except system and keyboard. It then registers the modules' broadcast
 * receivers on the application context, attaches the service helpers and starts background tasks.
 * Each getter afterwards returns the module built here. The bound flag is set only by the
 * image-version check, and that check must finish before the last step, which decides whether the
 * magnetic reader task starts.
 */
package gedi.impl;

import app.refresh.GenericReceiver;

import app.connection.ServiceConnection;

import app.device.ServiceHelper;
import app.device.ServiceRegistry;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.RemoteException;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.GediNative;
import br.com.alvonia.gedi.enums.GEDI_KBD_e_Key;
import br.com.alvonia.gedi.enums.GEDI_MSR_e_Status;
import br.com.alvonia.gedi.interfaces.IAUDIO;
import br.com.alvonia.gedi.interfaces.ICL;
import br.com.alvonia.gedi.interfaces.ICLOCK;
import br.com.alvonia.gedi.interfaces.ICRYPT;
import br.com.alvonia.gedi.interfaces.IINFO;
import br.com.alvonia.gedi.interfaces.IKBD;
import br.com.alvonia.gedi.interfaces.IKMS;
import br.com.alvonia.gedi.interfaces.ILED;
import br.com.alvonia.gedi.interfaces.IMSR;
import br.com.alvonia.gedi.interfaces.IPM;
import br.com.alvonia.gedi.interfaces.IPRNTR;
import br.com.alvonia.gedi.interfaces.ISMART;
import br.com.alvonia.gedi.interfaces.ISYS;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GediImpl extends GEDI {

	private static final Logger LOGGER = Logger.getLogger(GediImpl.class.getName());

	public final MagneticReader magStripe;
	public final AudioImpl audio;
	public final LedController led;
	public final ContactlessCardReader contactless;
	public final ClockManagerImpl clock;
	public final SmartCardInit system;
	public final SmartCardImpl smartCard;
	public final PackageUpdater powerManager;
	public final KeyboardImpl keyboard;
	public final DeviceInfo info;
	public final CryptoImpl crypto;
	public final GediPrinter printer;
	public final KeyManagerModule keyManager;

	public final GediNative gediNative;
	public final GediFactoryClient state;

	public GediImpl(final Context context) {
		final Context applicationContext = context.getApplicationContext();

		// getInstance may return null; then no private directory is set, and VersionGet falls back
		// to the base class.
		this.gediNative = GediNative.getInstance(this);
		if (this.gediNative != null) {
			// Adds a trailing slash, so a files directory of /x/files is passed as /x/files/.
			this.gediNative.setPrivateDir(context.getFilesDir().getAbsolutePath() + "/");
		}
		this.state = new GediFactoryClient();
		// Starts false. Only the image-version check below sets it to true, and the end of the
		// constructor reads it.
		this.state.bound = false;
		this.state.serviceConnection = new ServiceConnection(1, this.state);
		this.state.context = applicationContext;

		this.smartCard = new SmartCardImpl();
		this.smartCard.powerOn = Boolean.FALSE;

		CardBroadcastReceiver cardInfoReceiver = new CardBroadcastReceiver();
		// The same receiver class is built twice, differing only in the int argument, and each
		// instance is registered for one action below.
		StatusReceiver cardRemovalReceiver = new StatusReceiver(this.smartCard, 0);
		this.smartCard.batteryLevel = 0;
		StatusReceiver batteryStatusReceiver = new StatusReceiver(this.smartCard, 1);
		this.smartCard.service = this.state;

		// Two receivers listen for this action, this one and magStripeReceiver, so one callback
		// reaches both modules.
		applicationContext.registerReceiver(cardInfoReceiver, new IntentFilter("com.wpos.cardinfo.callback"));
		// Three receivers are registered for battery changes (smart card, contactless and
		// printer), and each module's batteryLevel is preset to 0 before its receiver is
		// registered.
		applicationContext.registerReceiver(batteryStatusReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
		SmartCardImpl.LOG.debug("Registering smart card removal broadcast...");
		applicationContext.registerReceiver(cardRemovalReceiver, new IntentFilter("com.wpos.printer_card"));

		this.contactless = new ContactlessCardReader();
		PowerEventReceiver screenOnReceiver = new PowerEventReceiver(this.contactless, 0);
		this.contactless.screenReceiver = screenOnReceiver;
		this.contactless.batteryLevel = 0;
		PowerEventReceiver powerBatteryReceiver = new PowerEventReceiver(this.contactless, 1);
		this.contactless.device = this.state;
		// This task starts before the service helpers are attached to state below, so it may run
		// while those state fields are still unset.
		new BackgroundTask(2, this.contactless).start();

		applicationContext.registerReceiver(screenOnReceiver, new IntentFilter("android.intent.action.SCREEN_ON"));
		applicationContext.registerReceiver(powerBatteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));

		this.magStripe = new MagneticReader();
		this.magStripe.status = GEDI_MSR_e_Status.NO_DATA;
		this.magStripe.lock = new Object();
		GenericReceiver magStripeReceiver = new GenericReceiver(3, this.magStripe);
		this.magStripe.device = this.state;

		applicationContext.registerReceiver(magStripeReceiver, new IntentFilter("com.wpos.cardinfo.callback"));

		this.crypto = new CryptoImpl(this.state);

		this.keyboard = new KeyboardImpl();
		this.keyboard.pressedKey = GEDI_KBD_e_Key.NONE;

		// Takes keyboard and crypto, so both must already be built.
		this.keyManager = new KeyManagerModule(this.state, this.keyboard, this.crypto, applicationContext);

		this.info = new DeviceInfo();
		this.info.service = this.state;

		// The only module built without the shared client.
		this.system = new SmartCardInit();

		this.clock = new ClockManagerImpl(applicationContext);
		this.clock.device = this.state;
		this.clock.context = applicationContext;

		this.powerManager = new PackageUpdater();
		this.powerManager.device = this.state;
		this.powerManager.context = applicationContext;

		this.printer = new GediPrinter();
		this.printer.batteryLevel = 0;
		GenericReceiver printerBatteryReceiver = new GenericReceiver(4, this.printer);
		this.printer.queue = new ArrayList();
		this.printer.service = this.state;

		applicationContext.registerReceiver(printerBatteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));

		this.audio = new AudioImpl();
		this.audio.device = this.state;

		this.led = new LedController();
		this.led.device = this.state;

		Logger log = GediFactoryClient.LOG;

		ServiceHelper primaryServiceHelper = new ServiceHelper(0);

		ServiceRegistry.init(applicationContext);
		ServiceRegistry.binderService = BaseServiceStub.asInterface(ServiceRegistry.getBinder());
		// Outside a binder transaction, getCallingUid returns this process's own uid, so this
		// resolves to the app's own package name.
		String callingPackage = applicationContext.getPackageManager().getNameForUid(Binder.getCallingUid());
		// The cast relies on asInterface returning that proxy type. A RemoteException is only
		// printed, and construction continues.
		try {
			((RemoteProxy) ServiceRegistry.binderService).registerCaller(callingPackage);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		this.state.primaryHelper = primaryServiceHelper;
		this.state.keyService = new KeyManager(applicationContext);
		this.state.backupHelper = new ServiceHelper(applicationContext);

		ServiceHelper tertiaryServiceHelper = new ServiceHelper(0);

		// The registry is initialised and its binder wrapped again for the tertiary helper; the
		// caller package is registered only once, above.
		ServiceRegistry.init(applicationContext);
		ServiceRegistry.binderService = BaseServiceStub.asInterface(ServiceRegistry.getBinder());
		this.state.tertiaryHelper = tertiaryServiceHelper;

		try {
			// provSdkClient is set before newInstance, so if instantiation fails the class is kept
			// but provSdk stays unset; if loading fails, both stay unset.
			Class<?> wangPOSManagerClass = Class.forName("android.os.WangPosManager");
			this.state.provSdkClient = wangPOSManagerClass;
			this.state.provSdk = wangPOSManagerClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// bindFactoryService runs only when this class can be loaded; otherwise the exception
			// is ignored and nothing is bound.
			Class.forName("br.com.alvonia.ppcomp.PPComp");
			this.state.bindFactoryService();
		} catch (ClassNotFoundException e) {
		}
		try {
			String signLevel = "";
			try {
				PackageManager pm = applicationContext.getPackageManager();
				String pkgName = pm.getNameForUid(Binder.getCallingUid());
				// Looked up by reflection on the runtime PackageManager. If the method is absent
				// or the call fails, signLevel keeps its initial value and is still logged.
				Method m = pm.getClass().getMethod("getInstallKey", String.class);
				signLevel = (String) m.invoke(pm, pkgName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			log.error("Sign Level {}", signLevel);
			String version = Build.DISPLAY;
			log.info("[Kms] Image version=%s", version);
			// Images dated before 180820 set the flag that starts the magnetic reader thread below
			Pattern pattern = Pattern.compile("^(WPOS-3_V1.01|WPOS-MINI_P0_V00.01)_(\\d{6}).*");
			Matcher matcher = pattern.matcher(version);
			// A version that does not match the pattern leaves bound false.
			if (matcher.matches()) {
				String dateStr = matcher.group(2);
				// Both sides have six digits, so string order matches numeric order. For example,
				// 123456 sorts before 180820 at its second digit and sets bound.
				if (dateStr.compareTo("180820") < 0) {
					this.state.bound = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The smart card task always starts; the magnetic reader task starts only when bound was
		// set above.
		new BackgroundTask(1, this.smartCard).start();
		if (this.state.bound) {
			new BackgroundTask(0, this.magStripe).start();
		}
	}

	@Override
	public final void EnterEng(String passwrd) {
	}

	@Override
	public final String VersionGet() {
		// Single-element arrays serve as out-parameters that the native call fills. For example,
		// 1, 2, 3 and 4 are formatted as 1.2.3.4.
		int[] dstMajor = new int[1];
		int[] dstMinor = new int[1];
		int[] dstPatch = new int[1];
		int[] dstBuild = new int[1];
		if (this.gediNative == null)
			return super.VersionGet();
		this.gediNative.VersionGet(dstMajor, dstMinor, dstPatch, dstBuild);
		return String.format("%d.%d.%d.%d", dstMajor[0], dstMinor[0], dstPatch[0], dstBuild[0]);
	}

	/**
	 * Each getter returns the instance built in the constructor, so every caller of one facade
	 * shares the same module.
	 */
	@Override
	public final IAUDIO getAUDIO() {
		return this.audio;
	}

	@Override
	public final ICL getCL() {
		return this.contactless;
	}

	@Override
	public final ICLOCK getCLOCK() {
		return this.clock;
	}

	@Override
	public final ICRYPT getCRYPT() {
		return this.crypto;
	}

	@Override
	public final IINFO getINFO() {
		return this.info;
	}

	@Override
	public final IKBD getKBD() {
		return this.keyboard;
	}

	@Override
	public final IKMS getKMS() {
		return this.keyManager;
	}

	@Override
	public final ILED getLED() {
		return this.led;
	}

	@Override
	public final IMSR getMSR() {
		return this.magStripe;
	}

	@Override
	public final IPM getPM() {
		return this.powerManager;
	}

	@Override
	public final IPRNTR getPRNTR() {
		return this.printer;
	}

	@Override
	public final ISMART getSMART() {
		return this.smartCard;
	}

	@Override
	public final ISYS getSYS() {
		return this.system;
	}
}
