/*
 * Level as text, plus score and nextScore as boxed doubles; any of them is null when not set.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

/**
 * 人员动态数据: 等级与积分
 */
public class MPersonDynam implements Serializable {

	private String level;
	private Double score;
	private Double nextScore;

	public String getLevel() {
		return level;
	}

	public Double getScore() {
		return score;
	}

	public Double getNextScore() {
		return nextScore;
	}
}
