/*
 * Translates the bridge's result at index 0 into a reply code: Success gives 0, Exception gives 3,
 * and any other value gives 4. If getResult throws or returns null, the reply is null, because
 * switching on a null enum throws NullPointerException, which is caught.
 */
package com.bridatra.android.screenlock.umsdk.os.jsaction;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.BridgeResult;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;

import org.json.JSONObject;

public final class ResultCodeAction extends ParamsJsonHandler {

    @Override
    protected JSONObject buildResponse(Bridge bridge, BridgeHost host, JSONObject params)
    {
        JSONObject response = null;
        do
        {
            try
            {
                BridgeResult err = bridge.getResult(0);
                switch (err)
                {
                    case Success:
                        response = errorJson(0);
                        break;

                    case Exception:
                        response = errorJson(3);
                        break;

                    default:
                        response = errorJson(4);
                        break;
                }
            }
            catch (Throwable e)
            {
            }

        } while (false);
        return response;
    }

}
