/*
 * Carries the results of a Query, typed by T, and supplies that query's request as the enum filter
 * required by SessionLoggableFilter.
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.SessionLoggableFilter;

import java.util.List;

public class QueryReply<T> implements SessionLoggableFilter {

    private Query      query_;
    private List<T>    result_;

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

    @Override
    public Enum getEnumFilter() {
        // A query must be set first, or this call fails with a NullPointerException.
        return query_.getRequest();
    }
}
