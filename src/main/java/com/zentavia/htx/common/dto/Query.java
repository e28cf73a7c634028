/*
 * A serializable request pairing a QueryRequest with an optional parameter list, both set and read
 * through plain accessors.
 */
package com.zentavia.htx.common.dto;

import com.zentavia.comm.dto.dx.QueryRequest;

import java.io.Serializable;
import java.util.List;

/**
 * A request for data with an optional list of parameters.
 */
public class Query implements Serializable {
	private static final long serialVersionUID = 1L;

	private QueryRequest request_;
	private List<Object> params_;

	public Query() {
	}

	@Override
	public String toString() {
		// Parameters follow after a space only when the list is non-null; an empty list still
		// prints, as [].
		return request_ + (params_ != null ? " " + params_ : "");
	}

	public QueryRequest getRequest() {
		return request_;
	}

	public void setRequest(QueryRequest request) {
		request_ = request;
	}

	public List<Object> getParams() {
		return params_;
	}

	public void setParams(List<Object> params) {
		params_ = params;
	}
}
