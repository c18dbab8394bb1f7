/*
 * Integer string resource identifiers, grouped under a nested class named string so lookups read
 * AppResources.string.name, as with generated R classes.
 */
package br.com.alvonia;

public final class AppResources {
   /**
    * Private constructors on both classes stop instantiation; only the static fields are used.
    */
   private AppResources() {
   }
   public static final class string {
      /**
       * These fields are not final, so they can be reassigned at runtime and cannot serve as
       * switch case labels.
       */
      public static int app_name = 0x7f0d0001;
      public static int button_clear = 0x7f0d000d;
      public static int button_cancel = 0x7f0d000c;
      public static int button_enter = 0x7f0d000e;
      public static int button0 = 0x7f0d0002;
      public static int button1 = 0x7f0d0003;
      public static int button2 = 0x7f0d0004;
      public static int button3 = 0x7f0d0005;
      public static int button4 = 0x7f0d0006;
      public static int button5 = 0x7f0d0007;
      public static int button6 = 0x7f0d0008;
      public static int button7 = 0x7f0d0009;
      public static int button8 = 0x7f0d000a;
      public static int button9 = 0x7f0d000b;
      public static int output_textbox = 0x7f0d0033;
      private string() {}
   }
}
