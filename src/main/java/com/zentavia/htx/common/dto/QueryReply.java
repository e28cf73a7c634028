package com.zentavia.htx.common.dto;

import com.zentavia.comm.SessionLoggableFilter;

import java.io.Serializable;
import java.util.List;

/**
 * The answer to a query: the query itself and the list of objects found.
 */
public class QueryReply<T> implements Serializable, SessionLoggableFilter {
	private static final long serialVersionUID = 1L;

	private Query query_;
	private List<T> result_;

	public QueryReply() {
	}

	/**
	 * Names the query and the number of results only, as a result list can be long.
	 */
	@Override
	public String toString() {
		return "QueryReply " + query_ + " (" + (result_ != null ? result_.size() : 0) + ")";
	}

	public Query getQuery() {
		return query_;
	}

	public void setQuery(Query query) {
		query_ = query;
	}

	public List<T> getResult() {
		return result_;
	}

	public void setResult(List<T> result) {
		result_ = result;
	}

	/**
	 * The request of the query, by which the session may leave the reply out of its log.
	 */
	@Override
	public Enum getEnumFilter() {
		// Null when no query is set. Otherwise it is the query's request, which may itself be
		// null.
		return query_ != null ? query_.getRequest() : null;
	}
}
