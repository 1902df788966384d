/*
 * WeChat callback activity that lets the ShareSDK base handler process each intent. It then passes
 * the launching intent, and any later intent delivered to this running instance, to the
 * DiyOfferWallManager singleton.
 */
package com.bridatra.android.screenlock.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.bridatra.android.screenlock.umsdk.os.df.DiyOfferWallManager;

public class WXEntryActivity extends WechatHandlerActivity {

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiyOfferWallManager.getInstance(this).handleIntent(getIntent());
    }
    

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed in directly, because getIntent still returns the launching
        // intent unless setIntent is called.
        DiyOfferWallManager.getInstance(this).handleIntent(intent);
    }
	
}
