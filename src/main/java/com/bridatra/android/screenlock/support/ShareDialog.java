/*
 * Builds a bottom dialog from dialog_share: a GridView fed by a SimpleAdapter from two parallel
 * arrays, and a cancel view. The constructor shows it at once, so listeners are attached while it
 * is already visible, and the caller closes it with dismiss. An item click reports a position,
 * which indexes NAMES in the same order.
 */
package com.bridatra.android.screenlock.support;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.bridatra.android.screenlock.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The invite share panel at the bottom of the screen: one item a target, each a map whose
 * "ItemText" names it, and a cancel button. It shows itself when made.
 */
public class ShareDialog {
	/**
	 * NAMES and IMAGES are parallel: entry i of each forms grid item i, so both must keep the same
	 * length and order.
	 */
	private static final String[] NAMES = { "QQ", "QQ空间", "二维码", "微信", "朋友圈" };
	private static final int[] IMAGES = { R.drawable.logo_qq, R.drawable.logo_qzone,
			R.drawable.logo_qrcode, R.drawable.logo_wechat, R.drawable.logo_wechatmoments };

	private final Dialog dialog;
	private final GridView grid;
	private final View cancelButton;

	public ShareDialog(Context context) {
		dialog = new Dialog(context, R.style.dialog);
		View content = View.inflate(context, R.layout.dialog_share, null);
		grid = (GridView) content.findViewById(R.id.share_grid);
		cancelButton = content.findViewById(R.id.share_cancel);
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < NAMES.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			// These keys must match the from array given to SimpleAdapter, which binds the Integer
			// drawable id to the ImageView as a resource.
			item.put("ItemImage", IMAGES[i]);
			item.put("ItemText", NAMES[i]);
			items.add(item);
		}
		grid.setAdapter(new SimpleAdapter(context, items, R.layout.item_share,
				new String[] { "ItemImage", "ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText }));
		dialog.setContentView(content);
		// Bottom gravity with full width and wrap height lays the dialog along the screen's bottom
		// edge.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Shown before any listener is set, so a tap that comes earlier does nothing.
		dialog.show();
	}

	/** The cancel button's listener. */
	public void setOnClickListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		grid.setOnItemClickListener(listener);
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
