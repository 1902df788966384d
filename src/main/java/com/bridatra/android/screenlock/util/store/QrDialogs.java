/*
 * Builds three styled dialogs from layout resources and renders QR codes as bitmaps with ZXing.
 * Each create method inflates a layout, fills its views, then sets the dia_layout container as the
 * dialog's content. The most recent dialog is also kept in a static field shared across calls.
 * createInviteDialog uses createQrCode to turn a URL into a square image.
 */
package com.bridatra.android.screenlock.util.store;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.support.StringUtils;

import java.util.Hashtable;

/**
 * 功能：二维码
 * */
public class QrDialogs {
	/**
	 * Every create call overwrites this, so it always refers to the last dialog built.
	 */
	private static Dialog dialog;

	// 空白
	public static Dialog createBlankDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_confirm_blank, null);

		// The container found inside the inflated tree becomes the content, not the tree's root.
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.dia_layout);

		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return dialog;
	}

	// 邀请
	public static Dialog createInviteDialog(Context context, String url) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_confirm_qrinvite, null);

		LinearLayout layout = (LinearLayout) view.findViewById(R.id.dia_layout);

		dialog = new Dialog(context, R.style.dialog);
		TextView message = (TextView) view.findViewById(2131427681);
		// The combined text goes through Html.fromHtml, so any markup that colorize adds is
		// rendered rather than shown as text.
		String appText = "扫描二维码，下载"
					+ StringUtils.colorize("示例应用", "#e75735");
		message.setText(Html.fromHtml("邀请好友"+appText));
		
		ImageView img = (ImageView) view.findViewById(R.id.dia_qr_img);
		// createQrCode ignores its size argument, so the view's height here has no effect on the
		// bitmap.
		Bitmap bitmap = createQrCode(url, img.getHeight());
		// A null bitmap leaves the image view as the layout defines it.
		if (bitmap != null) {
			img.setImageBitmap(bitmap);
		}
		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return dialog;
	}

	// 确认
	public static Dialog createConfirmDialog(Context context, String title,
			View.OnClickListener listener) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);

		LinearLayout layout = (LinearLayout) view.findViewById(R.id.dia_layout);

		dialog = new Dialog(context, R.style.dialog);
		TextView message = (TextView) view.findViewById(R.id.dia_text);
		message.setText(title);
		View confirm = view.findViewById(R.id.dia_confirm);
		// Only the confirm button gets the listener, and nothing here dismisses the dialog.
		confirm.setOnClickListener(listener);

		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return dialog;
	}


	/**
	 * 生成二维码
	 * 
	 * @param url
	 *            二维码内容
	 * @param size
	 *            未使用，尺寸固定为 1000
	 * @return bitmap
	 */
	public static Bitmap createQrCode(String url, int size) {
		Bitmap qrBitmap = null;
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		// The UTF-8 hint lets non-ASCII text in the content encode correctly.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		try {
			// Requests 1000 x 1000; the loops below use the matrix's own width and height.
			BitMatrix matrix = new MultiFormatWriter().encode(url,
					BarcodeFormat.QR_CODE, 1000, 1000, hints);
			int width = matrix.getWidth(), height = matrix.getHeight();
			// New int arrays are all 0, which is fully transparent in ARGB_8888, so only set
			// modules come out opaque black.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						// Row-major index: in a 1000-wide matrix, the module at x=3, y=2 goes to
						// index 2003.
						pixels[y * width + x] = 0xff000000;
					}
				}
			}
			qrBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (WriterException e) {

		}
		// null when encoding throws WriterException, for example when the text is too long for a
		// QR code.
		return qrBitmap;
	}

}
