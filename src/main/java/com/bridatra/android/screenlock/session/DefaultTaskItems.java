/*
 * Static factories for four fixed task-hall rows. Each call builds a fresh ZhuanTaskItem, so
 * changing one row never changes another.
 */
package com.bridatra.android.screenlock.session;

import com.bridatra.android.screenlock.entity.ZhuanTaskItem;

/**
 * The four partner offer-wall rows (type 102) that the task hall always lists.
 */
public class DefaultTaskItems {

	public static ZhuanTaskItem firstItem() {
		return item(ZhuanTaskItem.ZHUAN_LIST_DINALE, "点乐任务", "下载应用，赚取积分");
	}

	public static ZhuanTaskItem secondItem() {
		return item(ZhuanTaskItem.ZHUAN_LIST_DINARU, "点入任务", "下载应用，赚取积分");
	}

	public static ZhuanTaskItem thirdItem() {
		return item(ZhuanTaskItem.ZHUAN_LIST_DOMOB, "多盟任务", "下载应用，赚取积分");
	}

	public static ZhuanTaskItem fourthItem() {
		return item(ZhuanTaskItem.ZHUAN_LIST_ZHONGYI, "中亿任务", "下载应用，赚取积分");
	}

	/**
	 * Every row gets the typed-list type and a point value of 1; only the name constant, title and
	 * description differ.
	 */
	private static ZhuanTaskItem item(int name, String title, String desc) {
		ZhuanTaskItem item = new ZhuanTaskItem();
		item.setType(ZhuanTaskItem.ZHUAN_TASK_TYPED_LIST);
		item.setName(name);
		item.setTitleString(title);
		item.setDescString(desc);
		item.setPointInt(1);
		return item;
	}
}
