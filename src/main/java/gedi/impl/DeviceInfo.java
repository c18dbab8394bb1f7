/*
 * Answers device information queries (control numbers, the firmware version and per-module version
 * strings) by delegating to the factory client in service and to the registry's device manager.
 * Two of the calls synchronize on the client, so they do not interleave with other synchronized
 * users of that object. Module versions are answered only for an allow-list of device models;
 * other models get error 10002. Failures are wrapped in GediException.
 */
package gedi.impl;

import android.os.Build;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.AbstractInfo;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_ControlNumber;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_Module;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_ModuleEng;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import app.device.ServiceRegistry;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo extends AbstractInfo {
    public static final Logger log = Logger.getLogger(DeviceInfo.class.getName());
    /**
     * Must be assigned before use. While it is null, the methods that read it fail, and
     * ControlNumberGet reports that case as an uninitialized SDK.
     */
    public GediFactoryClient service;

    @Override
    public final void setControlNumberValue(GEDI_INFO_e_ControlNumber number, String nControlNumber) throws GediException {
        try {
            // Only SN is written, by calling setCustomerSN on provSdk through reflection. SEAL and
            // CHASSIS throw NOT_SUPPORTED, but the catch below also catches that and rethrows it
            // as INFO_ERROR with the original as cause. Any other value does nothing.
            switch (number) {
                case SN:
                    GediFactoryClient client = service;
                    synchronized (client) {
                        client.provSdkClient.getMethod("setCustomerSN", String.class).invoke(client.provSdk, nControlNumber);
                    }
                    break;
                case SEAL:
                case CHASSIS:
                    throw new GediException(GEDI_e_Ret.NOT_SUPPORTED, "Control number not supported: " + number);
                default:
                    break;
            }
        } catch (Exception e) {
            log.error("[ControlNumberSet]", e);
            throw new GediException(GEDI_e_Ret.INFO_ERROR, "[ControlNumberSet] Error.", e);
        }
    }

    @Override
    public final String ControlNumberGet(GEDI_INFO_e_ControlNumber number) throws GediException {
        String controlNumber = "";
        try {
            // SEAL and CHASSIS throw code 11 and other values throw code 4. The catches below turn
            // both into 10500, keeping the original as cause.
            switch (number) {
            case SN:
                controlNumber = service.getCustomerSN();
                break;
            case SEAL:
            case CHASSIS:
                throw new GediException(11);
            default:
                throw new GediException(4);
            }
        } catch (NullPointerException e) {
            throw new GediException(10500, "[ControlNumberGet] SDK may not be initialized.", e);
        } catch (Exception e) {
            throw new GediException(10500, "[ControlNumberGet]", e);
        }
        return controlNumber;
    }

    @Override
    public final String FirmwareVersionGet() throws GediException {
        try {
            GediFactoryClient client = service;
            String firmWareNumber;
            synchronized (client) {
                // Fails when the SDK has not been connected yet
                Objects.requireNonNull(client.provSdk);
                firmWareNumber = ((DeviceManager) ServiceRegistry.deviceManager).getDevicesVersion();
            }
            // An empty answer is replaced by a fixed version on one model only; on every other
            // model it is an error.
            if (firmWareNumber.isEmpty()) {
                if (Build.MODEL.equals("GPOS700")) {
                    firmWareNumber = "SP_V1.21_B0T0_170920";
                } else {
                    throw new GediException(GEDI_e_Ret.INFO_ERROR, "getDevicesVersion() = firmWareNumber.isEmpty()");
                }
            }
            // Results longer than 20 characters are cut to their first 20. For example, a
            // 25-character version keeps characters 0 to 19.
            if (firmWareNumber.length() > 20) {
                firmWareNumber = firmWareNumber.substring(0, 20);
            }
            return firmWareNumber;
        } catch (Exception e) {
            // Every failure, including the GediException thrown above, is rewrapped as INFO_ERROR.
            throw new GediException(GEDI_e_Ret.INFO_ERROR, "[FirmwareVersionGet] Error.", e);
        }
    }

    @Override
    public final String ModuleVersionGet(GEDI_INFO_e_Module eModule) throws GediException {
        final String MODEL = Build.MODEL;
        String version;

        if (eModule == null) {
            throw new GediException(4, "[ModuleVersionGet] eModule is null.");
        }

        System.out.println("valor do modelo: "+MODEL);

        // Serves three exact model names plus any model whose name contains the given substring.
        // The else branch rejects all other models with 10002.
        if (MODEL.equals("GPOS700") || MODEL.equals("GPOS700 MINI") || MODEL.equals("GPOS700X") || MODEL.contains("WPOS")) {
            switch (eModule) {
            case EMV_L1:
                try {
                    // getVersion is expected to return JSON. The software name and version are
                    // read from L1, then Contact, then Software, and joined with one space, so
                    // name "A" and version "2" give "A 2".
                    final String emvL1 = service.getVersion();
                    // An empty answer falls back to a fixed string on one model only; on the
                    // others it throws.
                    if (emvL1.isEmpty() && MODEL.equals("GPOS700")) {
                        version = "WPOS-3-SW V1.1";
                    } else if (emvL1.isEmpty()) {
                        throw new GediException(GEDI_e_Ret.INFO_ERROR, "CertVersionEMV_L1SWGet() = CertVersionEMV_L1SWGet.isEmpty()");
                    } else {
                        JSONObject software =
                                new JSONObject(emvL1)
                                .getJSONObject("L1")
                                .getJSONObject("Contact")
                                .getJSONObject("Software");
                        version = software.getString("name") + " " +  software.getString("version");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw new GediException(GEDI_e_Ret.INFO_ERROR, "CertVersionEMV_L1SWGet() = JSON ERROR");
                } catch (Exception e) {
                    throw new GediException(GEDI_e_Ret.INFO_ERROR, "[CertVersionEMV_L1SWGet] Error.", e);
                }
                if (version.isEmpty()) {
                    throw new GediException(GEDI_e_Ret.INFO_ERROR, "CertVersionEMV_L1SWGet() = JSON parser isEmpty");
                }
                break;
            case HW:
                try {
                    // Mirrors EMV_L1 but reads the Hardware object from the same JSON.
                    final String hw = service.getVersion();
                    if (hw.isEmpty() && MODEL.equals("GPOS700")) {
                        version = "WPOS-3-HW P1";
                    } else if (hw.isEmpty()) {
                        throw new GediException(GEDI_e_Ret.INFO_ERROR, "CertVersionEMV_L1HWGet() = CertVersionEMV_L1HWGet.isEmpty()");
                    } else {
                        JSONObject hardware =
                                new JSONObject(hw)
                                        .getJSONObject("L1")
                                        .getJSONObject("Contact")
                                        .getJSONObject("Hardware");
                        version = hardware.getString("name") + " " +  hardware.getString("version");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw new GediException(GEDI_e_Ret.INFO_ERROR, "CertVersionEMV_L1HWGet() = JSON ERROR");
                } catch (Exception e) {
                    throw new GediException(GEDI_e_Ret.INFO_ERROR, "[CertVersionEMV_L1HWGet] Error.", e);
                }
                if (version.isEmpty()) {
                    throw new GediException(GEDI_e_Ret.INFO_ERROR, "CertVersionEMV_L1HWGet() = JSON parser isEmpty");
                }
                break;
            case PCI:
                // PCI reuses the firmware version, so it gets the same 20-character cut and the
                // same fallback.
                version = FirmwareVersionGet();
                break;
            default:
                throw new GediException(10002, "[ModuleVersionGet] Module version not available: " + eModule);
            }
        } else {
            throw new GediException(10002, "[ModuleVersionGet] Module version not available for " + MODEL);
        }
        return version;
    }

    @Override
    public final String getModuleVersionEng(GEDI_INFO_e_ModuleEng eModule) throws GediException {
        // Returns fixed strings for the two supported modules on the same model allow-list. It
        // makes no SDK call, so it works even while service is null.
        final String MODEL = Build.MODEL;
        String version;

        if (eModule == null) {
            throw new GediException(4, "[ModuleVersionGet] eModule is null.");
        }

        if (MODEL.equals("GPOS700") || MODEL.equals("GPOS700 MINI") || MODEL.equals("GPOS700X") || MODEL.contains("WPOS")) {
            switch (eModule) {
            case CLVWM_MP:
                version = "WPOS-3-PCD-HW P2";
                break;
            case CL_KO:
                version = "WPOS-3-PCD-SW V2.0";
                break;
            default:
                throw new GediException(10002, "[ModuleVersionGetEng] Module version not available: " + eModule);
            }
        } else {
            throw new GediException(10002, "[ModuleVersionGet] Module version not available for " + MODEL);
        }
        return version;
    }
}
