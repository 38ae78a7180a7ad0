/*
 * Turns images into JPEG bytes within rough size limits. A file is first decoded at a sample size
 * that fits the screen; then it, like an in-memory bitmap, is recompressed at falling quality
 * until it fits, and the decoded bitmap is recycled. scaleBitmap instead resizes to given pixel
 * dimensions and encodes once at quality 90.
 */
package com.selrodex.easywatch.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.selrodex.easywatch.engine.AppEngine;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	public static byte[] compressFileToBytes(String imagePath) {
		return compressFile(imagePath).toByteArray();
	}

	public static byte[] compressBitmapToBytes(Bitmap bitmap) {
		return compressBitmap(bitmap).toByteArray();
	}

	public static ByteArrayOutputStream compressFile(String imagePath) {
		int options = 90;
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		Bitmap bitmap = decodeSampledBitmap(imagePath);

		if (bitmap != null) {

			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);

				// Size is checked in whole kilobytes, so 154,623 bytes (/1024 = 150) already stops
				// the loop. Each pass lowers quality by 5 (90, 85, 80...); below 0 compress
				// throws, the catch swallows it, and the reset stream is returned.
				while (os.toByteArray().length / 1024 > 150) {
					os.reset();
					options -= 5;
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
				}

				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}

			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		return os;
	}

	public static ByteArrayOutputStream compressBitmap(Bitmap bitmap) {
		int options = 90;
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		if (bitmap != null) {

			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);

				// Same loop as compressFile, but with an 80 KB limit.
				while (os.toByteArray().length / 1024 > 80) {
					os.reset();
					options -= 5;
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
				}

				// This recycles the caller's own bitmap, so it must not be drawn after this call.
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}

			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		return os;
	}

	public static ByteArrayOutputStream scaleBitmap(Bitmap bitmap, double width,
			double height) {

		// The factors map the source to exactly width by height. For example, a 640x480 bitmap
		// asked for 320x320 gets 0.5 and about 0.667, so the aspect ratio is not kept.
		float scaleWidth = ((float) width) / bitmap.getWidth();
		float scaleHeight = ((float) height) / bitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {

			bm.compress(Bitmap.CompressFormat.JPEG, 90, os);

			if (!bm.isRecycled()) {
				bm.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return os;
	}

	private static Bitmap decodeSampledBitmap(String fileName) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels; the second
		// decode then uses the chosen sample size.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(fileName, options);

		options.inSampleSize = calculateInSampleSize(options);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(fileName, options);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options) {

		int inSampleSize = 1;

		final int height = options.outHeight;
		final int width = options.outWidth;

		DisplayMetrics dm = AppEngine.getInstance().getApplicationContext().getResources()
				.getDisplayMetrics();
		int screenHeight = dm.heightPixels;
		int screenWidth = dm.widthPixels;

		// Example: a 4000x3000 image on a 1080x1920 screen gives ceil(3000/1920)=2 and
		// ceil(4000/1080)=4, so 4 is used; images within the screen keep 1.
		if (height > screenHeight || width > screenWidth) {

			final int heightRatio = (int) Math
					.ceil((float) height / screenHeight);
			final int widthRatio = (int) Math
					.ceil((float) width / screenWidth);

			inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
}
