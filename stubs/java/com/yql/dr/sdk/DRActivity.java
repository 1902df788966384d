/*
 * Stand-in for the Dianru offer wall's screen (an ad service that can't be had): a plain screen
 * naming the wall. The other walls' stand-ins open it too, with the extra "wall".
 */
package com.yql.dr.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class DRActivity extends Activity {

    /** Opens the plain offer-wall screen for the named wall. */
    public static void open(Context context, String wall) {
        Intent intent = new Intent(context, DRActivity.class);
        intent.putExtra("wall", wall);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String wall = getIntent().getStringExtra("wall");
        TextView text = new TextView(this);
        text.setText((wall != null ? wall : "Dianru") + " offer wall (stand-in)");
        setContentView(text);
    }
}
