// Stand-in for the Firebase core plug-in's answer to initializeApp: the app's name and options.
package firebasecore;

public class InitializeResult {
    public final String name;
    public final OptionsMessage options;

    public InitializeResult(String name, OptionsMessage options) {
        this.name = name;
        this.options = options;
    }
}
