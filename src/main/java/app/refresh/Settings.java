package app.refresh;

/** The loaded settings; flags refresh only once they are set. */
public final class Settings {
    /** Null until settings are loaded. */
    public static volatile Settings instance;
}
