/*
 * Decodes a GIF resource into a drawable with ImageDecoder, then starts or stops its animation
 * when asked. setGif must come before play or pause, which do nothing while the current drawable
 * cannot animate.
 */
package com.evvitra.andspider.gp.gif;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Shows an animated GIF resource, decoded by ImageDecoder into an animated drawable.
 */
public class GifView extends ImageView {

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGif(int resId) {
		try {
			setImageDrawable(ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId)));
		} catch (IOException e) {
			// A resource that fails to decode leaves the previous drawable in place, and the error
			// is only printed.
			e.printStackTrace();
		}
	}

	public void play() {
		if (getDrawable() instanceof Animatable)
			((Animatable) getDrawable()).start();
	}

	public void pause() {
		if (getDrawable() instanceof Animatable)
			((Animatable) getDrawable()).stop();
	}
}
