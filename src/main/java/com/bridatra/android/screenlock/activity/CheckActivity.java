/*
 * Shows a random set of digits through CheckView and reports by toast whether what the user typed
 * matches them. The digits are drawn once in onCreate after the views are bound, and the same
 * array serves both for display and for the comparison in PinUtils.isPinMatch.
 */
package com.bridatra.android.screenlock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.util.store.PinUtils;
import com.bridatra.android.screenlock.view.CheckView;

public class CheckActivity extends Activity implements View.OnClickListener {

	private CheckView checkView;
	private EditText inputView;
	private int[] checkNums = null;

	public void initViews() {
		checkView = (CheckView) findViewById(R.id.check_numbers);
		inputView = (EditText) findViewById(R.id.check_input_numbers);
		findViewById(R.id.check_buttton).setOnClickListener(this);
	}

	public void loadCheckNums() {
		// The button compares against this array, so any new draw must also be pushed to checkView
		// to keep the shown digits and the expected ones the same.
		checkNums = PinUtils.randomDigits();
		checkView.setCheckNum(checkNums);
		checkView.refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_buttton:
			if (PinUtils.isPinMatch(inputView.getText().toString(), checkNums))
				Toast.makeText(this, "通过", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this, "未通过", Toast.LENGTH_SHORT).show();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check);
		initViews();
		loadCheckNums();
	}
}
