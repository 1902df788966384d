/*
 * Shows the user's apprentice summary and invite tools. onCreateView binds the views, shows a
 * loading dialog and queues a request that reports to an ApprenticesHandler. That handler fills
 * the views and the inviteUrl, logoUrl and moreLevelInfo fields, which stay null until a live or
 * cached response is parsed. onClick serves the fragment's own buttons, the copy-confirm dialog
 * and the share panel alike, dispatching on view id.
 */
package com.bridatra.android.screenlock.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.activity.BrowserActivity;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.support.ShareDialog;
import com.bridatra.android.screenlock.util.store.QrDialogs;
import com.bridatra.android.screenlock.util.store.VolleyManager;
import com.bridatra.android.screenlock.view.GuideOverlayView;

public class ApprenticeFragment extends Fragment implements  View.OnClickListener{

    private View rootView;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment, so request results are handled on that thread.
     */
    Handler handler;
    Activity activity;

    /**
     * Set only in the copy case; the dia_confirm case dismisses it, so that case relies on copy
     * having run first.
     */
    private Dialog inviteDialog;
    Dialog qrDialog;

    TextView balanceText;
    TextView tudiCountText;
    TextView tusunCountText;
    TextView tudiRateText;
    TextView tusunRateText;
    TextView levelNumText;
    TextView levelNameText;
    TextView levelDescText;

    Button inviteButton;
    TextView ruleText;
    ScrollView scrollView;

    private RequestQueue requestQueue;
    private RequestFactory apiClient;
    Dialog loadingDialog;
    GuideOverlayView guideOverlay;

    /**
     * Written by the handler's parse and read later by onClick and the share listener.
     */
    String moreLevelInfo;
    String inviteUrl;
    String logoUrl;
    String strategy;
    String levelProgressText;
    String moneyProgressText;

    int levelPercent;
    int moneyPercent;

    /**
     * Replaced on each invite_btn click; share_cancel and ShareItemClickListener dismiss whichever
     * panel is current.
     */
    ShareDialog sharePanel;


    public ApprenticeFragment(){
        handler = new ApprenticesHandler(this);
    }
    /**
     * Needs rootView already inflated; it registers this fragment for more_levels, copy and
     * invite_btn clicks.
     */
    private void bindViews(){
        balanceText = (TextView) rootView.findViewById(R.id.left_money);
        tudiCountText = (TextView) rootView.findViewById(R.id.tudi_members_text);
        tusunCountText = (TextView) rootView.findViewById(R.id.tusun_members_text);

        tudiRateText = (TextView) rootView.findViewById(R.id.tudi_rates_text);
        tusunRateText = (TextView) rootView.findViewById(R.id.tusun_rates_text);

        levelNumText = (TextView) rootView.findViewById(R.id.level_num);
        levelNameText = (TextView) rootView.findViewById(R.id.level_name);
        levelDescText = (TextView) rootView.findViewById(R.id.level_desc);

		rootView.findViewById(R.id.more_levels).setOnClickListener(this);
        rootView.findViewById(R.id.copy).setOnClickListener(this);

        ruleText = (TextView) rootView.findViewById(R.id.apprens_rules_text);
        inviteButton = (Button) rootView.findViewById(R.id.invite_btn);
        inviteButton.setOnClickListener(this);
        guideOverlay = (GuideOverlayView) rootView.findViewById(R.id.guide_overlay);

    }

    /**
     * Packs type, title and site into a BrowserObject that is sent under the "browser_object"
     * extra.
     */
    private void openBrowser(int type, String title, String website){
        Intent intent = new Intent(activity, BrowserActivity.class);
        BrowserObject browserObject = new BrowserObject();
        browserObject.setType(type);
        browserObject.setTitle(title);
        browserObject.setWebsite(website);
        intent.putExtra("browser_object", browserObject);
        startActivity(intent);
    }


    /**
     * Trims surrounding whitespace before copying; url must be non-null.
     */
    public void copyInviteLink(Context context , String url) {
		ClipboardManager clipboard = (ClipboardManager)context
                .getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(url.trim());
		Toast.makeText(context, "邀请链接已经复制到剪切板！", Toast.LENGTH_SHORT).show();



	}

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.more_levels:
                // Opens the level-info URL taken from the last parsed response.
                openBrowser(101, "收徒等级", moreLevelInfo);
                break;
            case R.id.copy:
                // The dialog receives this fragment as its listener, so its dia_confirm click
                // comes back to onClick.
                inviteDialog = QrDialogs.createConfirmDialog(activity, inviteUrl, this);
                inviteDialog.show();
                break;
            case R.id.dia_confirm:
                inviteDialog.dismiss();
                copyInviteLink( activity, inviteUrl );
                break;
            case R.id.invite_btn:
                // Builds a new panel on each press; this fragment handles its share_cancel click
                // and ShareItemClickListener handles its grid items.
                sharePanel = new ShareDialog( activity );

                sharePanel.setOnClickListener(this);
                // inviteUrl and logoUrl are captured now, so later changes to those fields don't
                // reach this listener.
                sharePanel.setOnItemClickListener(new ShareItemClickListener(this, inviteUrl, logoUrl));
                break;


            case R.id.share_cancel:
                sharePanel.dismiss();
                break;

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_apprentice, container, false);
        activity = getActivity();

        scrollView = (ScrollView) rootView.findViewById(R.id.appern_root);
        bindViews();
        // Shown before the request is queued, so the handler's 2001 and 3001 cases always find a
        // dialog to dismiss.
        loadingDialog = QrDialogs.createBlankDialog(activity);
        loadingDialog.show();
        requestQueue = VolleyManager.getInstance(activity).getRequestQueue();
        apiClient = RequestFactory.getInstance();
        // The handler treats message 2001 as success with the body in obj, and 3001 as failure.
        StringRequest request = apiClient.newEncryptedQueryRequest(null, "http://api.example/lock_apprentices", handler);
        requestQueue.add(request);

        return rootView;
    }


}
