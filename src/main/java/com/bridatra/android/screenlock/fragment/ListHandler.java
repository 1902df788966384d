/*
 * Applies the results of a task-list request to a TaskListFragment. Message 1000 starts the
 * refresh spinner, 2001 hands the response to handleResponse, and 3001 ends loading and shows the
 * network-error layout if the stub is still uninflated. A parsed page appends its items to
 * fragment.items and stores the fts and lts paging ids and the total. The adapter is created on
 * the first page and is given the same list afterwards.
 */
package com.bridatra.android.screenlock.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.adapter.AppDetailAdapter;
import com.bridatra.android.screenlock.support.StringUtils;
import com.google.gson.Gson;

class ListHandler extends Handler{

	private TaskListFragment fragment;
	ListHandler( TaskListFragment fragment){
		this.fragment = fragment;
	}

	private void handleResponse( Message msg ){
		fragment.loading = false;
		if( msg.obj == null ){
			fragment.emptyStub.setLayoutResource(R.layout.layout_list_error);
			fragment.emptyStub.inflate();
		}else{
			FragmentActivity activity = fragment.getActivity();
			if( activity == null ){
				// Returning here skips clearing the refresh spinner and the load-more state at the
				// end of the method.
				return;
			}
			try{
				parseResponse((String) msg.obj);
				if( fragment.adapter == null ){
					fragment.adapter = new AppDetailAdapter(activity, fragment.items);
					fragment.listView.setAdapter(fragment.adapter);
				}else{
					fragment.adapter.setItems(fragment.items);
				}
			}catch( Throwable t ){
			}
		}
		fragment.refreshLayout.setRefreshing(false);
		fragment.listView.onLoadComplete();

	}

	private void parseResponse( String response ) throws JSONException {
		JSONObject json = new JSONObject( response );
		int ret = json.optInt("c");
		if( ret == 0 ){
			JSONObject data = json.optJSONObject("d");
			JSONArray list = data.optJSONArray("list");
			String desc = data.optString( "desc" );
			fragment.fromTaskId = data.optInt("fts");
			fragment.lastTaskId = data.optInt("lts");
			fragment.ratio = data.optDouble("total");

			// An empty first page shows the empty stub; an empty later page only toasts that there
			// is no more data.
			if( list.length() <= 0 && fragment.adapter == null ){
				fragment.emptyStub.inflate();
			}else if( list.length() <= 0  ) {
				Toast.makeText(fragment.getActivity(), "没有更多数据了！", Toast.LENGTH_SHORT).show();
			}else{
				// Gson builds the elements from fragment.itemsType, and they are appended, so the
				// list grows with each page.
				ArrayList items = (ArrayList) new  Gson().fromJson(list.toString(), fragment.itemsType);

				fragment.items.addAll(items);

				// A total of 1.5 renders as the colorized "1.5" followed by the unit.
				String text = "" + fragment.ratio;
				text = StringUtils.colorize( text, "#C93437" );
				fragment.emptyView.setText( Html.fromHtml( text + " 元" ) );
				fragment.errorView.setText(desc);
			}
		}else{
			fragment.emptyStub.setLayoutResource(R.layout.layout_list_error);
			fragment.emptyStub.inflate();
		}
	}

	// Called when this receives a message
	public void handleMessage(Message inputMessage) {
		super.handleMessage(inputMessage);

		switch (inputMessage.what) {

			case 1000:
				fragment.refreshLayout.setRefreshing(true);
				break;

			case 2001:  // task request succeeded
				handleResponse( inputMessage );
				break;
			case 3001:
				fragment.loading = false;
				fragment.refreshLayout.setRefreshing(false);
				fragment.listView.onLoadComplete();
				// The stub inflates once; after that its layout stays.
				if (fragment.emptyStub.getParent() != null) {
					fragment.emptyStub.setLayoutResource(R.layout.layout_network_error);
					fragment.emptyStub.inflate();
				}
				break;
			default:
				break;
		}
	}
}
