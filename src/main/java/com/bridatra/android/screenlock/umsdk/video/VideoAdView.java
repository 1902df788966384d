/*
 * Hosts a video ad in a relative layout. The constructor parses the JSON into a model, builds the
 * container and control bar, and may arm a start timeout. Attaching to a window starts loading,
 * which plays a cached file directly or fetches a new ad on a background executor. Playback builds
 * a player controller wired back to this view's completion, error and prepared callbacks.
 * Completion, error, timeout, detach and hiding all lead to release, which tears down the views,
 * sends a handler message chosen by the completed and errored flags, and requests the next ad.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.bridatra.android.screenlock.umsdk.strings.AdEventLogger;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache.CacheStore;
import com.bridatra.android.screenlock.umsdk.libs.core.net.state.NetworkUtil;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.sdk.TaskExecutor;
import com.bridatra.android.screenlock.umsdk.libs.runtime.log.Logger;
import com.bridatra.android.screenlock.umsdk.video.controls.ControlBar;
import com.bridatra.android.screenlock.umsdk.video.controls.VideoPlayerController;
import com.bridatra.android.screenlock.umsdk.video.model.AdModel;
import com.bridatra.android.screenlock.umsdk.video.model.VideoInfoModel;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class VideoAdView extends RelativeLayout implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {
	/**
	 * Shared with the fetch and result tasks, which reload it from the new JSON before playback.
	 */
	AdModel adModel;

	private RelativeLayout videoContainer;

	private VideoPlayerController videoController;

	private Context context;
	/**
	 * Set at the end of every release and cleared on attach; detach releases only while it is
	 * still false.
	 */
	boolean finished;

	/**
	 * Set by onError and the timeout; release uses it to skip message 4 once, then resets it.
	 */
	boolean errored;

	private VideoInfoModel videoInfo;

	Handler handler;

	/**
	 * Becomes true on the first completion; it picks message 1 in release and stops completion and
	 * prepared events from being logged again.
	 */
	private boolean completed = false;

	/**
	 * Keeps event 15 from being logged more than once per view.
	 */
	private boolean prepared = false;

	 /**
	  * The timeout is armed before attachment, so it also covers fetch time. With delaySeconds 3
	  * the task fires after 3000 ms unless onPrepared or release cancels the timer first. Any
	  * exception is printed and leaves the view partly built.
	  */
	 public VideoAdView(Context context,  JSONObject json,Handler handler, int layoutMode) {
		super(context);
		this.layoutMode = layoutMode;
		try {

			this.setBackgroundColor(Color.TRANSPARENT);
			this.handler = handler;
			this.context = context;
			this.adJSON = json;
			this.adModel= new AdModel();
			this.adModel.loadFromJson(this.adJSON);
			this.adManager = VideoAdManager.getInstance(context);
			initViews();
			if (VideoConfig.delaySeconds > 0) {
				// A daemon timer, so a pending timeout does not keep the process alive.
				timer = new Timer(true);
				if (timerTask != null) {
					timerTask.cancel();
				}
				timerTask = new TimeoutTask(this);
				timer.schedule(timerTask, VideoConfig.delaySeconds * 1000);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * True from startLoading until release, so reattaching during a load does not start a second
	 * one.
	 */
	private boolean loading = false;

	/**
	 * Shows the control bar, then plays the cached file when it exists or hands a fetch to the
	 * executor. When the key lookup returns null it releases and sends message 0.
	 */
	private void startLoading() {

		try {
			this.loading = true;
			String adKey = JsonUtils.optString(this.adJSON, "", null);
			if (adKey != null) {
				this.controlBar.setVisibility(View.VISIBLE);
				File cachefile = new File(this.adModel.cachePath);
				if (cachefile.exists()) {
					playVideo();
					this.adManager.recordModel(this.adModel);
				} else {
					TaskExecutor.execute(new VideoFetchTask(this));
				}
			} else {
				release();
				if (this.handler != null) {
					handler.sendEmptyMessage(0);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private ControlBar controlBar;

	protected static int defaultPadding = 24;

	protected int scaleMode = 1;

	@SuppressLint("ClickableViewAccessibility")
	private void initViews() {
		try {

			this.setGravity(Gravity.CENTER);
			this.setBackgroundColor(Color.parseColor(""));
			videoContainer = new RelativeLayout(this.context);
			LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			this.addView(videoContainer, p);
			controlBar = new ControlBar(this.context, true, 1);
			controlBar.setFullscreen(layoutMode == 1 ? true : false);
			this.addView(controlBar.getView());
			controlBar.setVisibility(View.GONE);
			if (VideoConfig.closeListener != null) {
				this.closeListener = VideoConfig.closeListener;
			}
			controlBar.setOnCloseBtnListener(this.closeListener);

		} catch (Exception ex) {
		}

	}

	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Records the model and JSON, stores a video info entry and caches the JSON. It then builds a
	 * new controller and registers this view for its callbacks before starting. Playback starts
	 * only when the device is connected and the model url is not blank; otherwise the controller
	 * stays hidden.
	 */
	final void playVideo() {
		try {

			handler.sendEmptyMessage(5);
			if (this.videoInfo == null) {
				this.videoInfo = new VideoInfoModel();
			}
			adManager.recordModel(this.adModel, this.adJSON);
			this.videoInfo.productInfoModel(adModel);
			CacheStore.getInstance(context).putEntry(VideoConfig.userAgent,
					this.adJSON.toString(), -1l);
			adManager.infoStore.addVideoInfo(videoInfo);
			this.videoController = new VideoPlayerController(this.context,
					videoContainer, adModel, controlBar);
			videoController.getVideoView().setOnCompletionListener(this);
			videoController.getVideoView().setOnErrorListener(this);
			videoController.getVideoView().setOnPreparedListener(this);
			videoController.setVisibility(View.GONE);
			if (NetworkUtil.isConnected(this.context)
					&& !StringUtils.isAnyBlank(this.adModel.url)
					&& videoController != null) {
				videoController.start();
			} else {
				videoController.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sends message 1 after completion; otherwise it sends message 4 unless errored, and clears
	 * errored. It then asks the manager for another ad with the same ids. The finished flag is set
	 * last so that a later detach skips a second release.
	 */
	public void release() {
		// Cancelling first stops a pending timeout from releasing the view again.
		if (this.timer != null) {
			this.timer.cancel();
		}
		try {
			if (completed) {
				if (this.handler != null) {
					this.handler.sendEmptyMessage(1);
				}
			} else {
				if (!this.errored) {
					if (this.handler != null) {
						this.handler.sendEmptyMessage(4);
					}
				}
				this.errored = false;
			}

			videoContainer.removeAllViews();

			this.removeAllViews();
			if (videoController != null) {
				videoController.release();
			}
			videoContainer = null;
			videoController = null;

			this.adManager.requestAd(1, this.adModel.adId + "",
					this.adModel.unitId);
		} catch (Exception ex) {
		}
		this.loading = false;
		this.finished = true;
	}

	/**
	 * Has no effect before playback starts or after release, because the controller is null then.
	 */
	public void pauseVideo() {

		if (this.videoController != null) {
			this.videoController.pause();
		}

	}

	public void resumeVideo() {
		if (this.videoController != null) {
			this.videoController.resume();
		}

	}

	@Override
	protected void onAttachedToWindow() {
		// Loads only when no load is in progress. Clearing finished lets a later detach release
		// the view.
		if (!this.loading) {
			finished = false;
			this.startLoading();
		}
		super.onAttachedToWindow();
	}

	private int layoutMode = 0;

	JSONObject adJSON;

	VideoAdManager adManager;

	private View.OnClickListener closeListener = new AdViewCloseClickListener(this);

	/**
	 * Records the completion time and logs event 10 only on the first completion. Completed is set
	 * before release, so release sends message 1.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {

		try {
			if (videoController != null&&!completed) {
				this.adManager.recordCompletion(System.currentTimeMillis());
				AdEventLogger.logEvent(context, this.adModel, 10);

			}
			if (this.controlBar != null) {
				this.controlBar.onCompleted();
			}
			completed = true;
		} catch (Exception ex) {
		}
		this.release();
	}

	/**
	 * Rotation in degrees at the last animated change, starting at 0.
	 */
	private int lastRotation;

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		int rotation, defaultHeight, defaultWidth;
		super.onConfigurationChanged(newConfig);
		if (VideoConfig.debugMode) {
			Display display = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			defaultWidth = display.getWidth();
			defaultHeight = display.getHeight();
			rotation = 90 * display.getRotation();
			if (rotation != this.lastRotation) {
				float startAngle = lastRotation - rotation;
				if (startAngle > 180.0f) {
					startAngle -= 360.0f;
				} else if (startAngle < -180.0f) {
					startAngle += 360.0f;
				}
				final int componentWidth = defaultWidth, componentHeight = defaultHeight;
				final Animation animation = new RotateAnimation(startAngle,
						0.0f, Animation.RELATIVE_TO_PARENT, pivotX,
						Animation.RELATIVE_TO_PARENT, pivotY);
				Interpolator interpolatorIn = new OvershootInterpolator(
						overshootTension);
				animation.setDuration(animationDurationMs);
				animation.setFillEnabled(true);
				animation.initialize(defaultWidth, defaultHeight,
						componentWidth, componentHeight);
				animation.setInterpolator(interpolatorIn);
				animation
						.setAnimationListener(new RotationAnimationListener(
								this));
				ViewParent parent = this.getParent();
				if (parent != null && parent instanceof View) {
					((View) parent).startAnimation(animation);
				} else {
					this.startAnimation(animation);
				}

				lastRotation = rotation;
			}
		}
	}

	private final int closeButtonId = 1001;

	private final float startAngle = 0.0f;

	/**
	 * Together with pivotY, puts the pivot at the centre of the parent.
	 */
	private final float pivotX = 0.5f;

	private final float pivotY = 0.5f;

	/**
	 * Higher than the OvershootInterpolator default of 2, so the rotation overshoots further.
	 */
	private final float overshootTension = 3.0f;

	private final long animationDurationMs = 1000l;

	@Override
	protected void onDetachedFromWindow() {
		if (!this.finished) {
			this.release();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			if (this.handler != null) {
				this.handler.sendEmptyMessage(0);
			}
			this.errored = true;

			Logger.logError("error ,Incomplete or video file does not support this type of video file formats");
			// This is the code pair that onPrepared passes for a non-positive duration.
			if (what == -2098&&extra==-1) {
				Logger.logError("video duration less than 0");
			}

			if (this.adModel != null) {
				File file = new File(this.adModel.cachePath);
				if (file != null && file.exists()) {
					file.delete();
				}
			}
		} catch (Exception ex) {
		}
		this.release();
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			if (videoController != null) {
				videoController.onPrepared();
			}
			if (!this.completed&&!prepared) {
				AdEventLogger.logEvent(context, this.adModel, 15);
				prepared = true;
			}

			// A video without a positive duration is handled as a playback error
			if (videoController != null &&videoController.getVideoView().getDuration() <= 0) {
				onError(null,-2098,-1);
			} else {
				if (this.timer != null) {
					this.timer.cancel();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		if (visibility != View.VISIBLE) {
			this.release();
		}
		super.setVisibility(visibility);
	}

}
