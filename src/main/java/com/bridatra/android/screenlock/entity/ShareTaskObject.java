package com.bridatra.android.screenlock.entity;

import java.io.Serializable;

/**
 * 
 * @effect 分享任务实体
 */
public class ShareTaskObject implements Serializable {
	
}
