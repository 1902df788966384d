package com.bridatra.android.screenlock;

import com.bridatra.android.screenlock.activity.ZhuanTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void hall() throws Exception {
        Device.freshProcess();
        Device.server();
        Device.loggedIn("13000000001", "hall01");
        ZhuanTaskActivity hall = Device.open(ZhuanTaskActivity.class, null);
        for (int j = 0; j < 50; j++) { Device.advance(100); Thread.sleep(60); }
        System.out.println("HALL " + Device.texts(hall));
    }
}
