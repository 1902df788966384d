/*
 * Serializable page of share ads that also records its page index and per-page count. The backing
 * list is created on the first add, so a list that was never filled reports size 0.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享广告列表
 */
public class ShareAdObjectList implements Serializable {

  private ArrayList items;
  private int pageIndex;
  private int limit;

  private synchronized void ensureItems() {
    if (items == null) {
      items = new ArrayList();
    }
  }

  void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  void setLimit(int limit) {
    this.limit = limit;
  }

  /**
   * 添加一个项
   */
  public boolean add(ShareAdObject object) {
    // Null is rejected with false and does not create the list.
    if (object == null) {
      return false;
    }
    ensureItems();
    return items.add(object);
  }

  /**
   * 返回某项
   */
  public ShareAdObject get(int index) {
    // An out-of-range index, or any index before the first add, gives null rather than an
    // exception; with 3 items, get(3) is null.
    return items == null || index < 0 || index >= items.size() ? null
        : (ShareAdObject) items.get(index);
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public int getPerPageNumber() {
    return limit;
  }

  /**
   * 是否为空
   */
  public boolean isEmpty() {
    return size() <= 0;
  }

  /**
   * 返回项数
   */
  public int size() {
    return items == null ? 0 : items.size();
  }
}
