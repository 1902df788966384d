/*
 * No setters or constructor, so Gson fills the fields by reflection. Serializable lets it be put
 * in a Bundle.
 */
package com.bridatra.android.screenlock.entity;

import java.io.Serializable;

/**
 * One FAQ entry; Gson fills it from the keys "question" and "answer".
 */
public class Question implements Serializable {

	private String question;
	private String answer;
	public String getQuestion() {
		return question;
	}
	public String getAnswer() {
		return answer;
	}
}
