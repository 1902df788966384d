/*
 * Opens the clicked exchange item. Item id 1000 goes through CreditLauncher only when its status
 * is 0; otherwise a toast blocks entry. Every other item opens BrowserActivity with a
 * BrowserObject built from the item's title and URL.
 */
package com.bridatra.android.screenlock.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.bridatra.android.screenlock.activity.BrowserActivity;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.entity.Exchange;
import com.bridatra.android.screenlock.support.CreditLauncher;

class ExchangeItemClickListener implements OnItemClickListener {
	
	final ExchangeFragment fragment;

	ExchangeItemClickListener(ExchangeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes fragment.exchanges, which ExchangeHandler sets together with the
		// adapter.
		Exchange exchange = fragment.exchanges.get(position);
		int itemId = exchange.getItem_ids();
		int taskStatus = exchange.getItem_status();
		if (itemId == 1000) {
			if (taskStatus == 0) {
				CreditLauncher.openCredit(fragment.activity, exchange.getItem_url(),
						exchange.getItem_title());
			} else {
				Toast.makeText(fragment.activity,
						"您还没有完成新手任务，无法进入兑换页面！", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Intent intent = new Intent(fragment.activity, BrowserActivity.class);
			BrowserObject bo = new BrowserObject();
			bo.setType(101);
			bo.setTitle(exchange.getItem_title());
			bo.setWebsite(exchange.getItem_url());
			// The object travels as an intent extra under browser_object, the same key
			// LockZhuanImageListener uses for banner clicks.
			intent.putExtra("browser_object", bo);
			fragment.startActivity(intent);
		}
	}
}
