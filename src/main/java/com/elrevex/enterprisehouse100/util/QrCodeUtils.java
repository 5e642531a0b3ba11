/*
 * Encodes a string as a QR code with ZXing, using UTF-8 and high error correction, and paints each
 * module black or white into an ARGB bitmap. It can draw a logo over the center, then writes the
 * result as a JPEG to targetFile. Success is reported only through the boolean result. Null or
 * empty text, encoding or file errors, and a failed logo overlay all give false.
 */
package com.elrevex.enterprisehouse100.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具类
 *
 */
public class QrCodeUtils {

	/**
	 * 生成二维码图片(可带中间logo)并以JPEG格式保存到文件
	 */
	public static boolean generateQrCodeToFile(String str, int widthPix, int heightPix, Bitmap logo, String targetFile) {
		boolean saved = false;
		try {
			if (str == null || "".equals(str)) {
				return false;
			}

			// 配置参数
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			// Level H gives the most redundancy, which lets a code whose center is covered by the
			// logo still decode.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 容错级别
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

			// 图像数据转换，使用了矩阵转换
			BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			// Pixels are indexed row by row: with widthPix 200, the module at x 3, y 2 lands at
			// 2*200+3 = 403.
			int[] pixels = new int[widthPix * heightPix];
			// 按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					if (matrix.get(x, y)) {
						pixels[y * widthPix + x] = 0xff000000;
					} else {
						pixels[y * widthPix + x] = 0xffffffff;
					}
				}
			}
			// 生成二维码图片的格式，使用ARGB_8888
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if(logo != null){
				bitmap = overlayCenterBitmap(bitmap, logo);
			}
			if (bitmap != null){
				// try-with-resources closes the stream even if compress throws. JPEG drops alpha,
				// which these opaque pixels do not use.
				try (FileOutputStream out = new FileOutputStream(targetFile)) {
					saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				}
			}
		} catch (WriterException | IOException e) {
			e.printStackTrace();
		}
		return saved;
	}
	/**
	 * 二维码中间添加logo
	 */
	private static Bitmap overlayCenterBitmap(Bitmap codeBitmap, Bitmap logoBitmap) {
		Bitmap aim = null;
		if (codeBitmap == null) {
			return aim;
		} else if(logoBitmap == null){
			return codeBitmap;
		}
		int cw = codeBitmap.getWidth();
		int ch = codeBitmap.getHeight();
		int lw = logoBitmap.getWidth();
		int lh = logoBitmap.getHeight();
		// A zero-size code yields null, and a zero-size logo returns the code bitmap unchanged.
		if (cw != 0 && ch != 0) {
			if (lw != 0 && lh != 0) {
				// Scales the logo to one fifth of the code width: cw 400 and lw 100 give 0.8, so
				// the logo is drawn 80 px wide, and its height uses the same factor.
				float scale = 1.0f * cw / 5 / lw;
				aim = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
				try {
					Canvas canvas = new Canvas(aim);
					canvas.drawBitmap(codeBitmap, 0, 0, null);
					// Scaling around the center keeps the logo centered, because it is placed at
					// the center in unscaled coordinates.
					canvas.scale(scale, scale, cw / 2, ch / 2);
					canvas.drawBitmap(logoBitmap, (cw - lw) / 2, (ch - lh) / 2, null);
					canvas.save(Canvas.ALL_SAVE_FLAG);
					canvas.restore();
				} catch (Exception e) {
					aim = null;
					e.getStackTrace();
				}
			} else {
				aim = codeBitmap;
			}
		}
		return aim;
	}

}
