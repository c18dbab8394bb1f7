/*
 * Implements the printer service by recording draw calls as PrintCommand objects in queue and
 * replaying them on the device only when Output runs. Init clears the queue and probes the device,
 * and the Draw methods append jobs. Output resets the hardware, executes each queued job through
 * service, clears the queue and turns the final print status into a GediException. Paper usage and
 * status are read separately, and ResetPaperUsage and Status hold the lock on service while they
 * talk to the binder held in ServiceRegistry. Init, Output and Status refuse to run when
 * batteryLevel is 5 or lower.
 */
package gedi.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_PRNTR_e_BarCodeType;
import br.com.alvonia.gedi.enums.GEDI_PRNTR_e_Status;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_BarCodeConfig;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_StringConfig;

import java.util.ArrayList;
import java.util.Iterator;

import app.device.ServiceRegistry;

/**
 * 
 * Implementation of the gedi.Printer service.
 *
 */
public final class GediPrinter extends br.com.alvonia.gedi.PrinterBase {

	public static final Logger LOG = Logger.getLogger(GediPrinter.class.getSimpleName());

	/**
	 * Device client shared with PrintCommand, which calls its print methods while Output replays
	 * the queue; it also serves as the lock object around the direct binder calls in
	 * ResetPaperUsage and Status.
	 */
	public GediFactoryClient service;

	/**
	 * Pending PrintCommand jobs in the order the Draw methods were called; Output runs them front
	 * to back and empties the list only after every job succeeded, while Init empties it
	 * unconditionally.
	 */
	public ArrayList queue;

	/**
	 * Checked before Init, Output and Status: any value of 5 or below makes them throw
	 * POWER_NO_BATTERY without touching the device.
	 */
	public int batteryLevel;

	/**
	 * Maps the barcode enum to the integer code that printText expects; DrawBarCode calls this
	 * only for types other than PDF_417. A type not listed throws PRNTR_ERROR, and a null argument
	 * fails in the switch itself with a NullPointerException.
	 */
	public static int toNativeBarCode(GEDI_PRNTR_e_BarCodeType barcodeType) throws GediException {
		switch (barcodeType) {
		case QR_CODE: return 12;
		case PDF_417: return 11;
		case UPC_A: return 15;
		case UPC_E: return 16;
		case EAN_8: return 7;
		case EAN_13: return 8;
		case ITF: return 9;
		case CODE_39: return 3;
		case CODE_128: return 5;
		case CODABAR: return 2;
		case CODE_93: return 4;
		case AZTEC: return 1;
		case DATA_MATRIX: return 6;
		case MAXICODE: return 10;
		case RSS_14: return 13;
		case RSS_EXPANDED: return 14;
		case UPC_EAN_EXTENSION: return 17;
		default: break;
		}

		throw new GediException(GEDI_e_Ret.PRNTR_ERROR, "Invalid barcode type" + barcodeType);
	}
	
	/**
	 * Draws msg into a bitmap as wide as the printable area left after the offset, wrapping lines
	 * to that width; for example offset 32 gives a 352-pixel-wide bitmap, which DrawStringExt then
	 * prints starting at column 32.
	 */
	public static Bitmap renderText(GEDI_PRNTR_st_StringConfig strConfig, String msg) {
		
        int width = 384 - strConfig.offset;
        
        android.text.Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        switch (strConfig.paint.getTextAlign()) {
        case CENTER:
            alignment = Layout.Alignment.ALIGN_CENTER;
            break;
        case RIGHT:
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
            break;
        case LEFT:
            alignment = Layout.Alignment.ALIGN_NORMAL;
        }

        // StaticLayout already places each line according to alignment, so the paint is forced to
        // LEFT to keep it from shifting the glyphs a second time; this changes the paint stored in
        // strConfig.
        strConfig.paint.setTextAlign(Paint.Align.LEFT);
        StaticLayout layout = new StaticLayout(msg,
                new TextPaint(strConfig.paint), width, alignment, 1.0F,
                strConfig.lineSpace, false);
        // Height is the laid-out text plus one more lineSpace below the last line.
        int height = layout.getHeight() + strConfig.lineSpace;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        return bitmap;
    }

	@Override
	public void DrawBarCode(GEDI_PRNTR_st_BarCodeConfig config, String data) {
		LOG.debug("[DrawBarCode]");
		// Only records the job, and nothing reaches the device until Output; the queued job holds
		// a clone() of the config, not the caller's instance.
		queue.add(new PrintCommand(this, "DrawBarCode", new Object[] { config == null ? null : config.clone(), data}));
	}

	@Override
	public void DrawBlankLine(int height) {
		LOG.debug("[DrawBlankLine]");
		// The height is boxed into the params list; values of 0 or below are rejected when the job
		// executes, not here.
		queue.add(new PrintCommand(this, "DrawBlankLine", new Object[] { height}));
	}

	@Override
	public void DrawPictureExt(GEDI_PRNTR_st_PictureConfig config, Bitmap bmp) {
		LOG.debug("[DrawPictureExt]");
		// The bitmap is copied with its own config and mutability, so later edits by the caller to
		// that bitmap do not change what Output prints; a null bitmap is queued as null and
		// rejected only at execute time.
		queue.add(new PrintCommand(this, "DrawPictureExt", new Object[] { config == null ? null : config.clone(),
				bmp == null ? null : bmp.copy(bmp.getConfig(), bmp.isMutable())}));
	}

	@Override
	public void DrawStringExt(GEDI_PRNTR_st_StringConfig config, String data) {
		LOG.debug("[DrawStringExt]");
		queue.add(new PrintCommand(this, "DrawStringExt", new Object[] { config == null ? null : config.clone(), data}));
	}

	@Override
	public int GetPaperUsage() throws GediException {
		// readDeviceInfo fills these four bytes, which are combined big-endian below.
		byte[] usage = new byte[4];
		try {
			int ret = service.readDeviceInfo(usage);
			if (ret != 0) {
				throw new GediException(GEDI_e_Ret.PRNTR_ERROR.getValue(), "[GetPaperUsage] getPrinterPaperUsage returned " + ret);
			}
		} catch (RemoteException e) {
			LOG.error("[GetPaperUsage] Exception.", e);
			throw new GediException(GEDI_e_Ret.PRNTR_ERROR.getValue(), "[GetPaperUsage] Exception.", e);
		}
		int paperUsage = 0;
		for (int i = 0; i < 4; i++) {
			// Byte 0 is the most significant, so bytes 00 00 01 2C give 300; masking with 0xFF
			// keeps each byte unsigned, and a first byte of 0x80 or above makes the result
			// negative.
			paperUsage += (usage[i] & 0xFF) << (3 - i) * 8;
		}
		return paperUsage;
	}

	@Override
	public void Init() throws GediException {
		if (batteryLevel <= 5) {
			throw new GediException(GEDI_e_Ret.POWER_NO_BATTERY, "[Init] Exception");
		}
		try {
			// Discards jobs left over from an earlier Output that failed partway; getMode's result
			// is discarded, and any exception from it is rethrown as PRNTR_ERROR.
			queue.clear();
			
			service.getMode();
		} catch (Exception ex) {
			LOG.error("[Init] Exception.", ex);
			throw new GediException(GEDI_e_Ret.PRNTR_ERROR, "[Init] Exception.", ex);
		}
	}

	@Override
	public void Output() throws GediException {
		ArrayList queue = this.queue;
		GediFactoryClient service = this.service;
		LOG.debug("[Output] Init.");

		if (batteryLevel <= 5) {
			throw new GediException(GEDI_e_Ret.POWER_NO_BATTERY, "[Output] Exception");
		}
		try {
			try {
				// The hardware and the service are reset before the first job runs; if a job
				// throws, the loop stops and the queue keeps every job, including those already
				// sent.
				service.resetHardware();
				service.reset();
				for (Iterator iterator = queue.iterator(); iterator.hasNext();) {
					PrintCommand command = (PrintCommand) iterator.next();
					command.execute();
				}
				queue.clear();

				// printInfo's result decides the outcome: 6, 138 and 139 become PRNTR_NOT_READY,
				// PRNTR_OUT_OF_PAPER and PRNTR_OVERHEAT, and any other nonzero value becomes
				// PRNTR_ERROR.
				int ret = service.printInfo();
				LOG.debug("[Output] printPaper_Trade return=" + ret);
				if (ret != 0) {
					if (ret == 6) {
						throw new GediException(GEDI_e_Ret.PRNTR_NOT_READY, "[Output] Native method returned: " + ret);
					} 
					if (ret == 138) {
						throw new GediException(GEDI_e_Ret.PRNTR_OUT_OF_PAPER, "[Output] Native method returned: " + ret);
					} 
					if (ret == 139) {
						throw new GediException(GEDI_e_Ret.PRNTR_OVERHEAT, "[Prntr] Native method returned: " + ret);
					} else {
						throw new GediException(GEDI_e_Ret.PRNTR_ERROR, "[Output] Native method returned: " + ret);
					}
				}
			}
			catch (GediException geDiEx) {
				// Rethrown with an [Output] prefix and the same error code; the outer catch below
				// still runs.
				throw new GediException(geDiEx.getErrorCode(), "[Output] " + geDiEx.getMessage(), geDiEx.getCause());
			}
			catch (Exception e) {
				LOG.error("[Output] Exception.", e);
				throw new GediException(GEDI_e_Ret.PRNTR_ERROR, "[Output] Exception.", e);
			}
			
		}
		catch (Throwable t) {
			// getMode is called after printing on both the failing and the successful path; its
			// own failures are only printed, so they never replace the original error.
			try {
				LOG.debug("[Output] printFinish() return=" + service.getMode());
			} catch (Exception e) {
				e.printStackTrace();
			}
			throw t;
		}
		
		try {
			LOG.debug("[Output] printFinish() return=" + service.getMode());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override 
	public void ResetPaperUsage() throws GediException {
		try {
			int ret;
			synchronized (service) {
				byte[] usage = new byte[4];
				// Bypasses the client and builds the Parcel by hand; the reply must be read in the
				// order exception, int status, then the four-byte array, and both Parcels are
				// recycled even if transact throws.
				RemoteProxy proxy = (RemoteProxy) ServiceRegistry.binderService;
				// Direct binder call to the base service (transaction 97, arguments 0 and 4)
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
					data.writeInt(0);
					data.writeInt(4);
					if (!proxy.remote.transact(97, data, reply, 0)) {
						int fallback = BaseServiceStub.NONE;
					}
					reply.readException();
					ret = reply.readInt();
					reply.readByteArray(usage);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			// This throw is caught by the handler below, like any other exception, and reaches the
			// caller as PRNTR_ERROR wrapping it.
			if (ret != 0) {
				throw new GediException(GEDI_e_Ret.PRNTR_ERROR.getValue(), "[ResetPaperUsage] getPrinterPaperUsage returned " + ret);
			}
		} catch (Exception e) {
			LOG.error("[GetPaperUsage] Exception.", e);
			throw new GediException(GEDI_e_Ret.PRNTR_ERROR.getValue(), "[ResetPaperUsage] Exception.", e);
		}
	}

	@Override
	public GEDI_PRNTR_e_Status Status() throws GediException {
		// One-element out array that getPrinterStatus fills with the status code.
		int status[] = new int[1];

		int ret;
		if (batteryLevel <= 5) {
			throw new GediException(GEDI_e_Ret.POWER_NO_BATTERY, "[Status] Exception");
		}
		try {
			synchronized (service) {
				ret = ((RemoteProxy) ServiceRegistry.binderService).getPrinterStatus(status);
			}
			// A return of -101 is reported as POWER_NO_BATTERY; any other return value is ignored
			// and only status[0] is examined.
			if (ret == -101) {
				LOG.error("[Status] Exception.", ret);
				throw new GediException(GEDI_e_Ret.POWER_NO_BATTERY, "[Status] Exception." + ret);
			}
			// Status 0 gives OK, 138 OUT_OF_PAPER and 139 OVERHEAT, and any unlisted code gives
			// UNKNOWN_ERROR; codes 1 and 6 throw INVALID_PARAMETER and PRNTR_ERROR instead of
			// returning a status.
			int returnStatus = status[0];
			if (returnStatus == 0) {
				return GEDI_PRNTR_e_Status.OK;
			}
			if (returnStatus == 1) {
				throw new GediException(GEDI_e_Ret.INVALID_PARAMETER);
			}
			if (returnStatus == 6) {
				throw new GediException(GEDI_e_Ret.PRNTR_ERROR);
			}
			if (returnStatus == 138) {
				return GEDI_PRNTR_e_Status.OUT_OF_PAPER;
			}
			if (returnStatus == 139) {
				return GEDI_PRNTR_e_Status.OVERHEAT;
			}

			return GEDI_PRNTR_e_Status.UNKNOWN_ERROR;
		} catch (RemoteException e) {
			LOG.error("[getPrinterStatus] Exception.", e);
			throw new GediException(GEDI_e_Ret.PRNTR_ERROR.getValue(), "[getPrinterStatus] Exception.", e);
		}

	}
}
