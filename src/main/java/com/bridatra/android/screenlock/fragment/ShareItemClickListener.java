/*
 * Handles a tap on an item in the share panel, dispatching on the clicked item's "ItemText". QQ,
 * QZone, WeChat and WeChat Moments share the same parameters through ShareSDK, each with a fresh
 * ShareListener. The QR item opens a QR dialog of fragment.inviteUrl, and any other text shows an
 * error toast. The panel is dismissed after every choice.
 */
package com.bridatra.android.screenlock.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.util.store.QrDialogs;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ApprenticeFragment fragment;
    private String shareUrl;
    private String imageUrl;

    /**
     * shareUrl and imageUrl are fixed at construction, while the QR branch reads
     * fragment.inviteUrl at tap time.
     */
    public ShareItemClickListener(ApprenticeFragment fragment, String shareUrl, String imageUrl) {
        this.fragment = fragment;
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Initialized on every tap, before any platform is fetched.
        ShareSDK.initSDK(fragment.activity);

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(fragment.activity.getString(R.string.share_text));
        shareParams.setTitleUrl(shareUrl);
        shareParams.setText("示例应用，注册立送5元红包，填写邀请码加送1元，完成任务更多红包等你来拿。" + shareUrl);
        shareParams.setImageUrl(imageUrl);

        // The panel's adapter must supply HashMap items keyed by "ItemText"; the label text alone
        // decides the branch.
        @SuppressWarnings("unchecked")
        HashMap<String, Object> item= (HashMap<String, Object>) parent.getItemAtPosition(position);
        if (item.get("ItemText").equals("QQ")) {
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(new ShareListener(fragment));
            qq.share(shareParams);
        } else if (item.get("ItemText").equals("QQ空间")) {
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            qzone.setPlatformActionListener(new ShareListener(fragment));
            // QZone alone also gets a site URL.
            shareParams.setSiteUrl(shareUrl);
            qzone.share(shareParams);
        } else if (item.get("ItemText").equals("二维码")) {
            fragment.qrDialog = QrDialogs.createInviteDialog( fragment.activity, fragment.inviteUrl);
            fragment.qrDialog.show();
        } else if (item.get("ItemText").equals("微信")) {
            Platform wechatFriend = ShareSDK.getPlatform(Wechat.NAME);
            wechatFriend.setPlatformActionListener(new ShareListener(fragment));
            shareParams.setUrl( shareUrl );
            // Both WeChat branches set the same URL and share type and differ only in the
            // platform.
            shareParams.setShareType( 4 );
            wechatFriend.share(shareParams);
        } else if (item.get("ItemText").equals("朋友圈")) {
            Platform wechatCircle = ShareSDK.getPlatform(WechatMoments.NAME);
            wechatCircle.setPlatformActionListener(new ShareListener(fragment));
            shareParams.setUrl( shareUrl );
            shareParams.setShareType( 4 );
            wechatCircle.share(shareParams);
        } else {
            Toast.makeText( fragment.activity, "您选择了不合法平台", Toast.LENGTH_SHORT).show();
        }
        // Runs after every branch, including the QR one, so the QR dialog stays open while the
        // panel closes.
        fragment.sharePanel.dismiss();
    }
}
