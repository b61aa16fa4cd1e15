/*
 * One page of results of type T, with the server's page count, total item count and query time.
 * CommunitySearchActivity compares the page it requested against totalPage to decide whether more
 * pages can be loaded.
 */
package com.cydetia.mobile.esn.model.common;

import java.io.Serializable;
import java.util.List;

/**
 * 分页数据
 */
public class MPageObject<T> implements Serializable {

	private List<T> content;
	private Integer totalPage;
	private Long totalNumber;
	private String queryTime;

	public List<T> getContent() {
		return content;
	}

	public Integer getTotalPage() {
		return totalPage;
	}

	public Long getTotalNumber() {
		return totalNumber;
	}

	public String getQueryTime() {
		return queryTime;
	}
}
