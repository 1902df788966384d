/*
 * Captures ArrayList<Exchange> as a Gson TypeToken; ExchangeFragment reads its getType once to
 * deserialize the exchange_list array.
 */
package com.bridatra.android.screenlock.fragment;

import com.google.gson.reflect.TypeToken;
import com.bridatra.android.screenlock.entity.Exchange;

import java.util.ArrayList;

class ExchangeListType extends TypeToken<ArrayList<Exchange>> {

	final ExchangeFragment fragment;

	ExchangeListType(ExchangeFragment fragment) {
		this.fragment = fragment;
	}
}
