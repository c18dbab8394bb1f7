// Stand-in for the terminal's platform manager class that the library reaches by reflection.
package android.os;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The methods the library looks up by name. It keeps what it is given: the customer serial number, installed keys and
 * certificates, the default launcher, installed, removed and system update files, and the
 * scheduled reboot.
 */
public class WangPosManager {
    public String customerSN = "", factoryKey, enhancedKey, customerKey, launcher, scheduledReboot = "";
    public boolean scheduledRebootActive;
    public final List<String> installed = new ArrayList<>(), removed = new ArrayList<>(), updates = new ArrayList<>();

    public String getCustomerSN() {
        return customerSN;
    }

    public void setCustomerSN(String sn) {
        customerSN = sn;
    }

    public Integer setFactoryKey(String path) {
        factoryKey = path;
        return 0;
    }

    public Integer setEnhancedKey(String path) {
        enhancedKey = path;
        return 0;
    }

    public int setCustomerKey(String path) {
        customerKey = path;
        return 0;
    }

    /** Installs an existing package file; a missing file fails. */
    public Boolean silentInstallKeepUserdata(String path) {
        if (!new File(path).isFile()) return false;
        installed.add(path);
        return true;
    }

    public boolean silentUninstall(String pkg) {
        return removed.add(pkg);
    }

    public void systemUpdate(String path) {
        updates.add(path);
    }

    public void setDefaultLauncher(String pkg, String activity) {
        launcher = pkg + "/" + activity;
    }

    public void enableScheduledReboot(String flag) {
        scheduledRebootActive = "1".equals(flag);
    }

    public String getScheduledReboot() {
        return scheduledReboot;
    }

    public void setScheduledReboot(String time) {
        scheduledReboot = time;
    }

    public boolean isScheduledRebootActive() {
        return scheduledRebootActive;
    }
}
