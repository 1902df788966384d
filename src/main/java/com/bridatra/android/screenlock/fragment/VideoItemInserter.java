package com.bridatra.android.screenlock.fragment;

import com.bridatra.android.screenlock.entity.ZhuanTaskItem;

import java.util.Random;

/**
 * Inserts one video entry at a random index in [0, size), so never last. With only the four
 * default entries the index is 0 to 3. Skipped on an empty list, and when the adapter is not set
 * because the page left before its list came.
 */
class VideoItemInserter implements Runnable {
    final TaskListHandler handler;

    VideoItemInserter(TaskListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        int size = handler.fragment.taskItems.size();
        if (size > 0 && handler.fragment.adapter != null) {
            int i = new Random().nextInt(size);
            ZhuanTaskItem item = new ZhuanTaskItem();
            item.setType(ZhuanTaskItem.ZHUAN_DETAIL_VIDEO);
            item.setVideoInfoModel(handler.fragment.videoInfo);
            handler.fragment.videoItem = item;
            handler.fragment.taskItems.add(i, handler.fragment.videoItem);
            handler.fragment.adapter.setItems(handler.fragment.taskItems);
        }
    }
}
