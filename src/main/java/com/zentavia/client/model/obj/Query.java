/*
 * Pairs a QueryRequest with an ordered list of parameters, built up one at a time through
 * addParam.
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.dto.dx.QueryRequest;

import java.util.ArrayList;
import java.util.List;

public class Query {

    private QueryRequest request_;
    private List<Object> params_;

    public Query() {
        // Empty CTOR
    }

    /**
     * Chains through the request-only constructor, then adds param even when it is null.
     */
    public Query(QueryRequest request, Object param) {
        this(request);
        addParam(param);
    }

    public Query(QueryRequest request) {
        this();
        setRequest(request);
    }

    public void addParam(Object param) {
        // The list is created on first use, so getParams returns null until addParam or setParams
        // runs.
        if (params_ == null) {
            params_ = new ArrayList<Object>();
        }
        params_.add(param);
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
