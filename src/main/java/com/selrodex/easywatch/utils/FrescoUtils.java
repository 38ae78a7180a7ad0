/*
 * Loads an image into a Fresco drawee view, with the decoded size capped by resize options. Every
 * overload funnels into the five-argument method. The preset-size and plain width/height forms
 * shrink the size by the shared rate factor, while the ResizeOptions forms pass compress as false
 * and keep the given size. String URLs are parsed to a Uri first.
 */
package com.selrodex.easywatch.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoUtils {

	public static final int SIZE_AVATAR = 1;
	public static final int SIZE_BANNER = 2;
	public static final int SIZE_QUESTION_IMAGE = 3;
	public static final int SIZE_VIDEO_COVER = 4;
	public static final int SIZE_AVATAR_SMALL = 5;
	public static final int SIZE_TOPIC_ITEM_COVER = 6;

	/**
	 * rate is public and mutable; any change affects every later compressed load in the process.
	 */
	public static final float defaultRate = 0.6f;
	public static float rate = defaultRate;

	public static void showImageWithCompress(SimpleDraweeView imageView,
			String url, int imageSize) {
		showImageWithCompress(imageView, Uri.parse(url), imageSize);
	}

	public static void showImageWithCompress(SimpleDraweeView imageView,
			Uri url, int imageSize) {

		int width = 0;
		int height = 0;

		// An unknown imageSize leaves width and height at 0.
		switch (imageSize) {
		case SIZE_AVATAR:
			width = 104;
			height = 104;
			break;
		case SIZE_BANNER:
			width = 720;
			height = 428;
			break;
		case SIZE_QUESTION_IMAGE:
			width = 192;
			height = 192;
			break;
		case SIZE_VIDEO_COVER:
			width = 320;
			height = 180;
			break;
		case SIZE_AVATAR_SMALL:
			width = 72;
			height = 72;
			break;
		case SIZE_TOPIC_ITEM_COVER:
			width = 338;
			height = 364;
			break;
		}
		showImageWithCompress(imageView, url, width, height);
	}

	public static void showImageWithCompress(SimpleDraweeView imageView,
			Uri uri, ResizeOptions resize) {
		showImageWithCompress(imageView, uri, resize.width, resize.height,
				false);
	}

	public static void showImageWithCompress(SimpleDraweeView imageView,
			String url, ResizeOptions resize) {
		showImageWithCompress(imageView, Uri.parse(url), resize.width,
				resize.height, false);
	}

	public static void showImageWithCompress(SimpleDraweeView imageView,
			String url, int width, int height) {
		showImageWithCompress(imageView, Uri.parse(url), width, height);
	}

	public static void showImageWithCompress(SimpleDraweeView imageView,
			Uri uri, int width, int height) {
		showImageWithCompress(imageView, uri, width, height, true);
	}

	public static void showImageWithCompress(SimpleDraweeView imageView,
			Uri uri, int width, int height, boolean compress) {

		if (compress) {
			// The cast truncates: with rate 0.6 the avatar preset 104x104 becomes 62x62 (from
			// 62.4), and the banner 720x428 becomes 432x256 (from 256.8).
			width = (int) (width * rate);
			height = (int) (height * rate);
		}

		ResizeOptions resizeOption = new ResizeOptions(width, height);

		ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(uri)
				.setResizeOptions(resizeOption)
				.build();

		// Passing the view's current controller lets Fresco reuse it instead of building a fresh
		// one for each load.
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setOldController(imageView.getController())
				.setImageRequest(request).build();
		imageView.setController(controller);
	}

}
