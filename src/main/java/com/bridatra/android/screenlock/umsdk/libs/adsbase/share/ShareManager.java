/*
 * Singleton that carries a picture-based share across the asynchronous image download. Three maps
 * keyed by String hash codes hold its state. pendingShares maps the image URL to its ShareData,
 * progressDialogs maps the same URL to its progress dialog, and shareCodes maps the ad id to the
 * share type. When the downloader reports the URL as loaded or failed, onLoadComplete finds the
 * data and share type, sends through ShareDispatcher or shows a failure toast, and then cancels
 * the dialog. The dialog's ShareCancelListener then removes all three entries.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.res.AdDefaults;
import com.bridatra.android.screenlock.umsdk.libs.core.net.http.callback.ImageLoadListener;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

public class ShareManager implements ImageLoadListener {

    private static ShareManager instance;
    /**
     * The application context stored by init. Sending and toasts in onLoadComplete use it, so init
     * must run before any callback arrives.
     */
    private Context context;
    SparseArray pendingShares = new SparseArray();
    SparseArray progressDialogs = new SparseArray();
    SparseIntArray shareCodes = new SparseIntArray();

    private ShareManager() {
    }

    public static synchronized ShareManager getInstance() {
        if(instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * Does nothing for a null activity, a blank URL or a blank ad id. A dialog already stored for
     * the same URL is reused and re-shown if hidden, so repeated taps on the same image do not
     * stack dialogs.
     */
    public void showProgress(Activity act, String bigUrl, String adId) {
        if(act != null && !StringUtils.isAnyBlank(bigUrl) && !StringUtils.isAnyBlank(adId)) {
            try {
                int urlHash = bigUrl.hashCode();
                int adHash = adId.hashCode();
                ProgressDialog pd = (ProgressDialog)this.progressDialogs.get(urlHash);
                if(pd != null) {
                    if(!pd.isShowing()) {
                        pd.show();
                    }
                } else {
                    pd = new ProgressDialog(act);
                    pd.setIndeterminate(true);
                    pd.setMessage(AdDefaults.getLoadingMessage());
                    pd.setIcon(android.R.drawable.progress_indeterminate_horizontal);
                    // The ad id's hash goes to the listener as its third argument, because that is
                    // the key under which putShareCode stored the share type.
                    pd.setOnCancelListener(new ShareCancelListener(this, urlHash, adHash));
                    pd.show();
                    this.progressDialogs.put(urlHash, pd);
                }
            } catch (Exception e) {
            }

        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onLoadFailed(String bigUrl) {
        // A failure takes the same path with a null bitmap, which shows the failure toast and then
        // cancels the dialog.
        this.onLoadComplete(bigUrl, (Bitmap)null);
    }

    public void putShareCode(String adId, int shareType) {
        if(!StringUtils.isAnyBlank(adId)) {
            this.shareCodes.put(adId.hashCode(), shareType);
        }

    }

    @Override
    public void onLoadComplete(String bigUrl, Bitmap bitmap) {
        int hash = bigUrl.hashCode();
        ShareData sdata = (ShareData)this.pendingShares.get(hash);
        if(sdata != null) {
            // -1 means no share type is recorded, for example because a cancelled dialog already
            // cleared the entries. In that case nothing happens, not even a dialog cancel.
            int shareType = this.shareCodes.get(sdata.adId.hashCode(), -1);
            if(shareType != -1) {
                // A recycled bitmap is treated like a failed download.
                if(bitmap != null && !bitmap.isRecycled()) {
                    // For any other content type nothing is sent, but the dialog is still
                    // cancelled below.
                    switch(sdata.contentType) {
                        case 0:
                            ShareDispatcher.sendPageWithThumb(this.context, shareType, sdata, bitmap);
                            break;
                        case 1:
                            ShareDispatcher.sendImage(this.context, shareType, sdata, bitmap);
                    }
                } else {
                    Toaster.showCenter(this.context, "当前分享失败，请稍后重试");
                }

                ProgressDialog pd = (ProgressDialog)this.progressDialogs.get(hash);
                if(pd != null) {
                    // cancel, unlike dismiss, fires the ShareCancelListener, which clears this
                    // share's entries from all three maps.
                    pd.cancel();
                }

            }
        }
    }

    public void putShareData(String bigUrl, ShareData data) {
        if(!StringUtils.isAnyBlank(bigUrl) && data != null) {
            this.pendingShares.put(bigUrl.hashCode(), data);
        }

    }
}
