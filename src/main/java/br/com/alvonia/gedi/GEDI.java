package br.com.alvonia.gedi;

import android.content.Context;

import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IAUDIO;
import br.com.alvonia.gedi.interfaces.ICL;
import br.com.alvonia.gedi.interfaces.ICLOCK;
import br.com.alvonia.gedi.interfaces.ICRYPT;
import br.com.alvonia.gedi.interfaces.IGEDI;
import br.com.alvonia.gedi.interfaces.IINFO;
import br.com.alvonia.gedi.interfaces.IKBD;
import br.com.alvonia.gedi.interfaces.IKMS;
import br.com.alvonia.gedi.interfaces.ILED;
import br.com.alvonia.gedi.interfaces.IMSR;
import br.com.alvonia.gedi.interfaces.IPM;
import br.com.alvonia.gedi.interfaces.IPRNTR;
import br.com.alvonia.gedi.interfaces.ISMART;
import br.com.alvonia.gedi.interfaces.ISYS;

import gedi.impl.GediImpl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class GEDI implements IGEDI {

   public int parseVersion(int[] MajorVersion, int[] MinorVersion, int[] Build, long[] Revision) {
      Pattern p = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)$");
      Matcher m = p.matcher(VersionGet());
      if (m.matches()) {
         MajorVersion[0] = Integer.parseInt(m.group(1));
         MinorVersion[0] = Integer.parseInt(m.group(2));
         Build[0] = Integer.parseInt(m.group(3));
         Revision[0] = Long.parseLong(m.group(4));
      }
      // OK is returned whether or not the string matched.
      return GEDI_e_Ret.OK.getValue();
   }
   @Override
   public void EnterEng(String password) throws GediException {
      throw new GediException(GEDI_e_Ret.NOT_AVAILABLE);
   }

   public GEDI() {
   }

   @Override
   public String VersionGet() {
      return "0.0.0.0";
   }

   /**
    * Exposes the monitor that getInstance(Context) holds while creating the instance, so other
    * code can synchronize on it.
    */
   public static Object getLock() {return lock;}
   /**
    * Reads the volatile field without locking and may return null.
    */
   public static GEDI peekInstance() {return instance;}
   /**
    * Only starts the init thread when no instance exists. It does not assign instance itself, so
    * getInstance() may still return null right afterwards.
    */
   public synchronized static void init (Context context) {
      if (instance == null)
         new GediInitThread(context).start();
   }
   /**
    * Never creates anything; returns null until some path has set the instance.
    */
   public static synchronized IGEDI getInstance() {
      return instance;
   }
   // create instance with the given context, or return existing one
   public synchronized static IGEDI getInstance(Context context) {
      // Holds both the class monitor and the shared lock during the null check and creation, so
      // this is serialized with code that synchronizes on getLock().
      synchronized (lock) {
         if (instance == null)
            instance = new GediImpl(context);
      }
      return instance;
   }

   public static GEDI setInstance(GEDI gedi) {
      // Replaces any existing instance with no locking and returns the argument, so it can be
      // chained.
      instance = gedi;
      return gedi;
   }

   // keep track of instance
   static private volatile GEDI instance = null;

   // something that all that want to grab the instance can wait on
   static private final Object lock = new Object();

   /**
    * Each module field stays null until its getter first runs. The getters are not synchronized.
    */
   private AudioBase audio;
   private AbstractContactless cl;
   private AbstractClock clock;
   private AbstractCrypt crypt;
   private AbstractInfo info;
   private AbstractKeyboard kbd;
   private KmsBase kms;
   private LedBase led;
   private MsrBase msr;
   private ApManagerBase pm;
   private PrinterBase prntr;
   private SmartCardBase smart;
   private SystemBase sys;
   @Override
   public IAUDIO getAUDIO () {
      if (audio == null)
         audio = new GediAudio(this);
      return audio;
   }
   @Override
   public ICL getCL() {
      if (cl == null)
         cl = new GediContactless(this);
      return cl;
   }
   @Override
   public ICLOCK getCLOCK() {
      if (clock == null)
         clock = new GediClock(this);
      return clock;
   }
   @Override
   public ICRYPT getCRYPT () {
      if (crypt == null)
         crypt = new GediCrypt(this);
      return crypt;
   }
   @Override
   public IINFO getINFO () {
      if (info == null)
         info = new GediInfo(this);
      return info;
   }
   @Override
   public IKBD getKBD() {
      if (kbd == null)
         kbd = new GediKeyboard(this);
      return kbd;
   }
   @Override
   public IKMS getKMS () {
      if (kms == null)
         kms = new GediKms(this);
      return kms;
   }
   @Override
   public ILED getLED () {
      if (led == null)
         led = new GediLed(this);
      return led;
   }
   @Override
   public IMSR getMSR () {
      if (msr == null)
         msr = new GediMsr(this);
      return msr;
   }
   @Override
   public IPM getPM () {
      if (pm == null)
         pm = new GediPackageManager(this);
      return pm;
   }
   @Override
   public IPRNTR getPRNTR () {
      if (prntr == null)
         prntr = new GediPrinter(this);
      return prntr;
   }
   @Override
   public ISMART getSMART () {
      if (smart == null)
         smart = new GediSmartCard(this);
      return smart;
   }
   public ISYS getSYS() {
      if (sys == null)
         sys = new GediSystem(this);
      return sys;
   }
}
