package gedi.impl;

import android.os.RemoteException;

import app.device.ServiceRegistry;

/**
 * Reads the version of the terminal's devices from the base service.
 */
public final class DeviceManager {

    /**
     * The firmware version the base service reports, or an empty string when it reports none.
     */
    public String getDevicesVersion() throws RemoteException {
        // The cast needs the registry's binder service to be a RemoteProxy; any other type throws
        // ClassCastException.
        final String version = ((RemoteProxy) ServiceRegistry.binderService).getName();
        return version == null ? "" : version;
    }
}
