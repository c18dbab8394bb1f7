/*
 * Holds one deferred draw job queued by GediPrinter: the command name, its arguments and the
 * printer whose service will print it. execute switches on the name, turns the arguments into a
 * bitmap or a barcode request, and sends it to printer.service. It converts any nonzero return
 * into a GediException. Arguments are read by position, so each case depends on the order
 * GediPrinter put them in. A name that matches no case makes execute return without doing
 * anything.
 */
package gedi.impl;

import android.graphics.Bitmap;
import android.graphics.Paint;

import br.com.alvonia.gedi.enums.GEDI_PRNTR_e_Alignment;
import br.com.alvonia.gedi.enums.GEDI_PRNTR_e_BarCodeType;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_BarCodeConfig;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_StringConfig;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 
 * Class that enapsulates the execution of a Printing command.
 * 
 *
 */
public final class PrintCommand {

	public final GediPrinter printer;

	/**
	 * Arguments by position: index 0 holds the config or the height, and index 1 holds the data or
	 * the bitmap.
	 */
	public final ArrayList params;

	public final String command;

	/**
	 * @param printer
	 *            The printer that will be used to execute the command.
	 * @param command
	 *            The command to be executed.
	 * @param params
	 *            An array with the parameters that the method uses.
	 */
	public PrintCommand(GediPrinter printer, String command, Object... params) {
		this.printer = printer;
		this.command = command;
		this.params = new ArrayList();
		// GediPrinter passes an explicit Object[], which Java uses as the varargs array itself, so
		// each element becomes one entry; the list is built fresh here, so later changes to that
		// array do not reach params.
		this.params.addAll(Arrays.asList(params));
	}

	public void execute() throws GediException {

		switch (command) {
		case "DrawBlankLine": {
			GediPrinter.LOG.debug("[execute] DrawBlankLine_");

			// DrawBlankLine queues a boxed int, so this value is never null.
			int iBlankLen = (Integer) params.get(0);// 参数，空行高度
			int width = 384;
			int height = iBlankLen;
			try {
				// This INVALID_PARAMETER is caught by the handler below and reaches the caller as
				// PRNTR_ERROR, with the original exception as the cause.
				if (height <= 0) {
					throw new GediException(GEDI_e_Ret.INVALID_PARAMETER, "[DrawBarCode] Height must be greater than 0.");
				}
				// A newly created bitmap has all pixels transparent, so it prints as empty space
				// height rows tall across the full 384-pixel width.
				Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);// 图片配置
				// alignment 1 = left, offset 0
				int ret = printer.service.printBitmap(image, width, height, 1, 0);// 打印
				if (ret != 0) {
					throw new GediException(GEDI_e_Ret.PRNTR_ERROR,
							"[DrawBlankLine] Error in printImageBase ret=" + ret);
				}
			} catch (Exception ex) {
				GediPrinter.LOG.error("[DrawBlankLine] Exception.", ex);
				throw new GediException(GEDI_e_Ret.PRNTR_ERROR, "[DrawBlankLine] Exception.", ex);
			}
			break;
		}

		case "DrawStringExt": {
			GediPrinter.LOG.debug("[execute] DrawStringExt_");

			GEDI_PRNTR_st_StringConfig strConfig = (GEDI_PRNTR_st_StringConfig) params.get(0);// 参数，字体配置
			String msg = (String) params.get(1);// 参数，字符串内容

			try {
				// Without a config, a default Paint is used, and offset and lineSpace take the
				// struct's own defaults.
				if (strConfig == null) {
					Paint paint = new Paint();
					strConfig = new GEDI_PRNTR_st_StringConfig(paint);
				}
				Bitmap bitmap = GediPrinter.renderText(strConfig, msg);

				// renderText made the bitmap 384 minus offset wide, so offset plus width fills the
				// 384-pixel line; alignment stays left because the text is already aligned inside
				// the bitmap.
				int ret = printer.service.printBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), 1, strConfig.offset);
				if (ret != 0) {
					throw new GediException(GEDI_e_Ret.PRNTR_ERROR, "[DrawStringExt] Error in printImageBase ret=" + ret);
				}
			} catch (Exception ex) {
				GediPrinter.LOG.error("[DrawStringExt] Exception.", ex);
				throw new GediException(GEDI_e_Ret.PRNTR_ERROR, "[DrawStringExt] Exception.", ex);
			}
			break;
		}

		case "DrawPictureExt": {
			GediPrinter.LOG.debug("[execute] DrawPictureExt_");

			GEDI_PRNTR_st_PictureConfig picConfig = (GEDI_PRNTR_st_PictureConfig) params.get(0);// 参数，图片配置
			Bitmap image = (Bitmap) params.get(1);// 参数，图片位图
			
			// Unlike the other checks, this throw sits outside the try, so the caller sees
			// INVALID_PARAMETER rather than a wrapped PRNTR_ERROR.
			if (image == null) {
				throw new GediException(GEDI_e_Ret.INVALID_PARAMETER, "[DrawPictureExt] Bitmap is null.");
			}
			if (picConfig == null) {
				picConfig = new GEDI_PRNTR_st_PictureConfig();
			}
			int offset = picConfig.offset;
			int width = picConfig.width;
			int height = picConfig.height;
			GEDI_PRNTR_e_Alignment align = picConfig.alignment;
			// A negative offset becomes 0, and a width or height of 0 or less takes the bitmap's
			// own size, so a 200x100 bitmap with width 0 and height 50 prints as 200x50.
			if (offset < 0)
				offset = 0;
			if (width <= 0)
				width = image.getWidth();
			if (height <= 0)
				height = image.getHeight();
			if (align == null) {
				align = GEDI_PRNTR_e_Alignment.LEFT;
			}
			// 1 = left, 2 = center, 3 = right
			int iPngAlign = 1;// 参数，对齐
			try {
				switch (align) {
				case CENTER:
					iPngAlign = 2;
					break;
				case RIGHT:
					iPngAlign = 3;
					break;
				case LEFT:
				default:
					iPngAlign = 1;
					break;
				}
				int ret = printer.service.printBitmap(image, width, height, iPngAlign, offset);
				if (ret != 0) {
					throw new GediException(GEDI_e_Ret.PRNTR_ERROR, "[DrawPictureExt] Error in printImageBase ret=" + ret);
				}
			} catch (Exception ex) {
				GediPrinter.LOG.error("[DrawPictureExt] Exception.", ex);
				throw new GediException(GEDI_e_Ret.PRNTR_ERROR, "[DrawPictureExt] Exception.", ex);
			}
			break;
		}

		case "DrawBarCode": {
			GediPrinter.LOG.debug("[execute] DrawBarCode_");
			GEDI_PRNTR_st_BarCodeConfig config = (GEDI_PRNTR_st_BarCodeConfig) params.get(0);
			String data = (String) params.get(1);

			try {
				if (config == null) {
					throw new GediException(GEDI_e_Ret.INVALID_PARAMETER, "[DrawBarCode] Config is null.");
				}

				GEDI_PRNTR_e_BarCodeType type = config.barCodeType;

				if (type == null) {
					throw new GediException(GEDI_e_Ret.INVALID_PARAMETER, "[DrawBarCode] Config barCodeType is null.");
				}

				int ret;
				// PDF_417 goes through readKeyInfo with width, height and white_Space and needs a
				// width above 0; every other type needs a height above 0 and is printed by
				// printText with its code from toNativeBarCode.
				if (type == GEDI_PRNTR_e_BarCodeType.PDF_417) {
					if (config.width <= 0) {
						throw new GediException(GEDI_e_Ret.INVALID_PARAMETER, "[DrawBarCode] Config width is less than or equals 0.");
					}

					ret = printer.service.readKeyInfo(config.width, config.height, config.white_Space, data);
				} else {
					if (config.height <= 0) {
						throw new GediException(GEDI_e_Ret.INVALID_PARAMETER, "[DrawBarCode] Config height is less than or equals 0.");
					}

					ret = printer.service.printText(data, GediPrinter.toNativeBarCode(type), config.height);
				}
				if (ret != 0) {
					throw new GediException(GEDI_e_Ret.PRNTR_ERROR, String.format("[DrawBarCode] Error in native print. Type=%s; ret=%d.", new Object[] { config.barCodeType, ret}));
				}
			} catch (GediException geDiEx) {
				geDiEx.printStackTrace();
				throw geDiEx;
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new GediException(GEDI_e_Ret.PRNTR_ERROR, "[DrawBarCode] Exception.", ex);
			}
			break;
		}
		}

	}
}
